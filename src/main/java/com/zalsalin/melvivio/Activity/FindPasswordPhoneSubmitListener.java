package com.zalsalin.melvivio.Activity;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;

final class FindPasswordPhoneSubmitListener implements View.OnClickListener {
    final FindPasswordActivity activity;

    FindPasswordPhoneSubmitListener(FindPasswordActivity findpasswordactivity0) {
	  activity = findpasswordactivity0;
    }

    public final void onClick(View view0) {
	  // pending ignores taps while a check is in flight. FindPasswordHandler clears it on error
	  // (9) or on a true result.
	  if(!activity.pending) {
		  InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
		  if(inputmethodmanager != null) {
		  	IBinder ibinder = view0.getWindowToken();
		  	inputmethodmanager.hideSoftInputFromWindow(ibinder, 0);
		  }
		  
		  String s = activity.inputEdit.getText().toString().trim();
		  // Only a leading "1" is checked here. Other input only toasts.
		  if(!s.startsWith("1"))
		  	AppUtil.showToast(activity, "\u4F60\u8F93\u5165\u7684\u624B\u673A\u53F7\u7801\u9519\u8BEF");
		  else
		  if(AppUtil.isNetworkAvailable(activity)) {
		  	// Set before the request so a second tap during it is ignored.
		  	activity.pending = true;
		  	FindPasswordActivity findpasswordactivity0 = activity;
		  	Handler handler0 = activity.responseHandler;
		  	HttpRequestTask httprequesttask0 = new HttpRequestTask(findpasswordactivity0, handler0, 0, (byte) 0);
			activity.requester = httprequesttask0;
			
		  	HttpRequestTask httprequesttask1 = activity.requester;
		  	StringBuilder stringbuilder = new StringBuilder(String.valueOf(ApiUrls.checkPhoneUrl));
		  	StringBuilder stringbuilder1 = stringbuilder.append("?oid=");
		  	String s1 = String.valueOf(AppConfig.userId);
		  	StringBuilder stringbuilder2 = stringbuilder1.append(s1);
		  	StringBuilder stringbuilder3 = stringbuilder2.append("&loginMoblie=");
		  	// The trimmed phone is appended as written, as the loginMoblie parameter after oid.
		  	String s2 = stringbuilder3.append(s).toString();
		  	httprequesttask1.request(s2, 0, 0);
		  } else{
		  	Activity activity1 = activity;
		  	String s3 = "\u7F51\u7EDC\u51FA\u73B0\u95EE\u9898\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u73AF\u5883\uFF01";
		  	AppUtil.showToast(activity1, s3);
		  }
	  }
    }
}
