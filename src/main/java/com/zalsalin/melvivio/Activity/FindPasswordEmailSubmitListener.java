/*
 * Submits the email form of password recovery: hides the keyboard, checks the address and, if it
 * is valid, sends a request whose reply goes to the activity's response handler.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class FindPasswordEmailSubmitListener implements View.OnClickListener {
    final  FindPasswordActivity activity;

    FindPasswordEmailSubmitListener(FindPasswordActivity findPasswordActivity) {
	  activity = findPasswordActivity;
    }

    public final void onClick(View view) {
	  InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	  // The input method service can be null, in which case hiding the keyboard is skipped.
	  if(imm != null) {
	  	IBinder windowToken = view.getWindowToken();
	  	imm.hideSoftInputFromWindow(windowToken, 0);
	  }
	  String email = activity.inputEdit.getText().toString().trim();
	  // An invalid address only raises a toast; no request is made and verifyRequester keeps its
	  // previous value.
	  if(!AppUtil.isValidEmail(email)) {
	  	AppUtil.showToast(activity, "\u8BF7\u586B\u5199\u6B63\u786E\u7684\u90AE\u7BB1\u5730\u5740");
	  } else {
		activity.verifyRequester = new HttpRequestTask(activity, activity.responseHandler, 0, (byte) 0);
		activity.verifyRequester.request(FindPasswordActivity.buildUrl(ApiUrls.emailFindPasswordUrl, email), 0, 0);
	  }
    }
}
