package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class FindPasswordEmailSubmitListener implements View.OnClickListener {
    final  FindPasswordActivity activity;

    FindPasswordEmailSubmitListener(FindPasswordActivity findpasswordactivity0) {
	  activity = findpasswordactivity0;
    }

    public final void onClick(View view0) {
	  // Hides the keyboard first, whether or not the address passes.
	  InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
	  if(inputmethodmanager != null) {
	  	IBinder ibinder = view0.getWindowToken();
	  	inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
	  }
	  String s = activity.inputEdit.getText().toString().trim();
	  // The input is trimmed before the email check. An invalid address only toasts and sends
	  // nothing.
	  if(!AppUtil.isValidEmail(s)) {
	  	AppUtil.showToast(activity, "\u8BF7\u586B\u5199\u6B63\u786E\u7684\u90AE\u7BB1\u5730\u5740");
	  } else {
	  	FindPasswordActivity findpasswordactivity0 = activity;
	  	Handler handler0 = activity.responseHandler;
	  	// Each valid click creates a new task stored in verifyRequester, and its results arrive on
	  	// responseHandler.
	  	HttpRequestTask httprequesttask0 = new HttpRequestTask(findpasswordactivity0, handler0, 0, (byte) 0);
		activity.verifyRequester = httprequesttask0;
	  	HttpRequestTask httprequesttask1 = activity.verifyRequester;
		httprequesttask1.request(FindPasswordActivity.buildUrl(ApiUrls.emailFindPasswordUrl, s), 0, 0);
	  }
    }
}
