/*
 * Starts the phone form of password recovery: unless a request is already pending, it hides the
 * keyboard, checks the number and the network, and asks the server about the phone number; the
 * reply goes to the activity's response handler.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class FindPasswordPhoneSubmitListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordPhoneSubmitListener(FindPasswordActivity findPasswordActivity) {
	  activity = findPasswordActivity;
    }

    public final void onClick(View view) {
	  // pending blocks repeated taps while a check is in flight; FindPasswordHandler clears it on
	  // an error message, a true result or unparseable JSON.
	  if(!activity.pending) {
		  InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		  if(imm != null) {
		  	IBinder windowToken = view.getWindowToken();
		  	imm.hideSoftInputFromWindow(windowToken, 0);
		  }
		  
		  String phone = activity.inputEdit.getText().toString().trim();
		  // Only the first digit is checked here; a number that does not start with 1 just raises
		  // a toast.
		  if(!phone.startsWith("1"))
		  	AppUtil.showToast(activity, "\u4F60\u8F93\u5165\u7684\u624B\u673A\u53F7\u7801\u9519\u8BEF");
		  else
		  if(AppUtil.isNetworkAvailable(activity)) {
		  	// pending is set only when a request is actually sent, so a failed check leaves the
		  	// button usable.
		  	activity.pending = true;
			activity.requester = new HttpRequestTask(activity, activity.responseHandler, 0, (byte) 0);
			
		  	String url = ApiUrls.checkPhoneUrl + "?oid=" + AppConfig.userId + "&loginMoblie=" + phone;
		  	activity.requester.request(url, 0, 0);
		  } else{
		  	String networkError = "\u7F51\u7EDC\u51FA\u73B0\u95EE\u9898\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u73AF\u5883\uFF01";
		  	AppUtil.showToast(activity, networkError);
		  }
	  }
    }
}
