/*
 * Handles request messages for the user management screen. It covers four response kinds told
 * apart by arg1: remark upload (1), report (2), add to blacklist (3) and remove from blacklist
 * (4). Blacklist results update the activity's flag, relation and button, and the relation cache
 * kept by helper. A start shows progress, and a failure hides it and toasts the text.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import com.zalsalin.melvivio.data.Flag;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.Logger;

final class UserManagementMessageHandler extends Handler {
    UserManagementMessageHandler(UserManagementActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        
        case 6: // response received
            // Progress is hidden before the branch, so it clears for every response, including
            // unmatched arg1 values.
            activity.hideProgress();
            
            if (msg.arg1 == 1) { // remark uploaded
                // The result becomes RESULT_OK only when "result" is present and true. Whatever
                // the parse outcome, the screen then finishes with its result.
                try {
                    byte[] data = (byte[]) msg.obj;
                    String json = new String(data, "UTF-8");
                    json = AppUtil.decodeResponse(json);
                    Logger.log("UserManagementActivity", "json = " + json);
                    JSONObject jObject = new JSONObject(json);
                    if (!jObject.isNull("result")) {
                        if (jObject.getBoolean("result")) {
                            UserManagementActivity.markResultOk(activity);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                
                // Reached after success and after both caught parse errors, so the screen finishes
                // either way.
                activity.finishWithResult();
            } else if (msg.arg1 == 2) { // report
                UserManagementActivity.parseReportResult(activity, (byte[]) msg.obj);
            } else if (msg.arg1 == 3) { // add blacklist
                // Parsed with a newline separator; flag.enabled decides success, and flag.message
                // is appended to the failure toast.
                Flag flag = UserManagementActivity.parseBlacklistResult((byte[]) msg.obj, "\n");
                if (flag.enabled) {
                    Toast.makeText(activity, "成功加入黑名单", Toast.LENGTH_SHORT).show();
                    // Sets isBlacklisted, then relation 0, then redraws the button, so the button
                    // reflects the new state.
                    activity.isBlacklisted = true;
                    activity.relation = 0;
                    activity.updateBlacklistButton();
                    
                    // The uid comes back from the request URL stored under "mUrl". For example
                    // "...?uid=42&oid=7" gives "42", and relation 0 is cached for user 42.
                    String url = msg.getData().getString("mUrl");
                    // Integer.valueOf needs digits here, so the URL must keep the
                    // "?uid=<number>&oid=" shape the listeners build.
                    String sss = AppUtil.substringBetween(url, "?uid=", "&oid=");
                    activity.helper.updateRelation(Integer.valueOf(sss), 0);
                    
                } else {
                    Toast.makeText(activity, "加入黑名单失败" + flag.message, Toast.LENGTH_SHORT).show();
                }
            } else if (msg.arg1 == 4) { // remove blacklist
                Flag flag = UserManagementActivity.parseBlacklistResult((byte[]) msg.obj, "\n");
                if (flag.enabled) {
                    Toast.makeText(activity, "解除黑名单成功", Toast.LENGTH_SHORT).show();
                    // Mirrors the add branch with isBlacklisted false and relation 1.
                    activity.isBlacklisted = false;
                    activity.relation = 1;
                    activity.updateBlacklistButton();
                    
                    // As in the add branch, the uid between "?uid=" and "&oid=" of the stored URL
                    // is cached, here with relation 1.
                    String url = msg.getData().getString("mUrl");                    
                    String sss = AppUtil.substringBetween(url, "?uid=", "&oid=");
                    activity.helper.updateRelation(Integer.valueOf(sss), 1);
                    
                } else {
                    Toast.makeText(activity, "解除黑名单失败" + flag.message, Toast.LENGTH_SHORT).show();
                }
            }
            break;

        case 9: // request failed, obj holds the message
            activity.hideProgress();
            AppUtil.showToast(activity, (String) msg.obj);
            
            // After a failure with arg1 1, the screen finishes with its result too, as it does
            // after a parsed upload.
            if (msg.arg1 == 1) { // report
                activity.finishWithResult();
            }
            break;
            
        case 8: // request started
            activity.showProgress();
            break;
            
        default:
            break;
        }
    }

    final UserManagementActivity activity;
}
