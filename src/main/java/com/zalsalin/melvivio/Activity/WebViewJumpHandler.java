/*
 * Handler for the jump web view: 8 shows progress and 11 hides it. 9 hides progress, then either
 * toasts msg.obj or loads the error page and falls through to 4004 to enable finishing on back.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import com.zalsalin.melvivio.util.AppUtil;

final class WebViewJumpHandler extends Handler {
	final WebViewJumpActivity activity;

	WebViewJumpHandler(WebViewJumpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8:// loading
				activity.showProgress();
				break;
			case 9:// 没网络
				activity.hideProgress();
				// With arg1 0 or 1, obj is a notice string; the method returns before the error
				// page and the 4004 step.
				if (msg.arg1 == 0 || msg.arg1 == 1) {
					AppUtil.showToast(activity, (String)msg.obj);
					return;
				}
				// 下面的代码是针对errorpage的处理
				activity.webView.loadDataWithBaseURL(null, activity.webClient.getErrorPage(),
						"text/html", "utf-8", null);
			case 4004:
				WebViewJumpActivity.enableFinishOnBack(activity);
				break;

			case 11: {// loading end
				activity.hideProgress();
			}
				break;
			default:
				break;
			}
		}

}
