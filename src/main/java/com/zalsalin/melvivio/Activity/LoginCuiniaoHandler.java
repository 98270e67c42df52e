/*
 * Dispatches login screen messages: 8 shows progress, and 3 and 11 hide it. 101012 and 101013
 * carry the QQ login in two steps, and 310 or 311 open FindPasswordActivity with type 1 or 2.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalsalin.melvivio.qqlogin.QqLoginListener;
import com.zalsalin.melvivio.qqlogin.QqSession;
import com.zalsalin.melvivio.util.AppUtil;

final class LoginCuiniaoHandler extends Handler {
    final LoginCuiniaoActivity activity;

    LoginCuiniaoHandler(LoginCuiniaoActivity loginCuiniaoActivity) {
        super();
        activity = loginCuiniaoActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
	        case 8:
	        	activity.showProgress();
	            break;
	        case 11:
	        	activity.hideProgress();
	            break;
	        case 3:
	        	activity.hideProgress();
	            break;
            case 101012:
            	// request the QQ login result, answered with message 101013
            	com.tencent.connect.UserInfo qqRequest = new com.tencent.connect.UserInfo(
            			activity, QqSession.qqApi.getToken());
            	// The QQ user info request uses the token from QqSession.qqApi. Its listener
            	// reports to activity.loginHandler under the tag "qq_login" with code 101013.
            	qqRequest.getUserInfo(new QqLoginListener(activity,
            		activity.loginHandler, "qq_login",
            		101013));
                break;
            case 101013:
                // arg1 0 passes the raw response bytes in obj to handleLoginResponse, and arg1 1
                // shows a fixed toast and closes the screen. Any other arg1 does nothing.
                if (message.arg1 == 0) {
                	activity.handleLoginResponse((byte[]) message.obj);
                } else if(message.arg1==1){
					AppUtil.showToast(activity.getApplicationContext(), "\u56e7\uff01\u767b\u4e0d\u8fdb\u53bb\uff0c\u518d\u6765\u4e00\u6b21\uff01");
					activity.finish();
				}
                break;
            case 310:
            	Intent findPwd = new Intent(activity,FindPasswordActivity.class);
    			findPwd.putExtra("type", 1);
    			activity.startActivity(findPwd);
    			break;
            case 311:
            	Intent findID = new Intent(activity,FindPasswordActivity.class);
    			findID.putExtra("type", 2);
    			activity.startActivity(findID);
    			break;
            default:
                break;
        }
    }
}
