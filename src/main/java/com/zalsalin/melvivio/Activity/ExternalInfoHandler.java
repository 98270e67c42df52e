package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;

final class ExternalInfoHandler extends Handler {
	final WebviewExternalInfoRelatedActivity activity;

	ExternalInfoHandler(WebviewExternalInfoRelatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 8:// loading
				activity.showProgress();
				break;

			// No break: falls through to 4004, so back also closes the screen after loading the error
			// HTML.
			case 9:// 没网络
				// 下面的代码是针对errorpage的处理
				activity.webView.loadDataWithBaseURL(null,
						activity.webClient.getErrorPage(), "text/html", "utf-8", null);
			case 4004:
				WebviewExternalInfoRelatedActivity.enableFinishOnBack(activity);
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
