/*
 * Handler for the info page. It toggles the loading view on 8 and 11, and on 9 loads the error
 * page and falls through to 4004 to call setLoaded. On 1000 it shows the comment and praise count,
 * and it keeps the like button's image in step with isLike.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import com.zalsalin.melvivio.R;

final class WebviewInfoMainHandler extends Handler {
	final WebviewInfoRelatedActivity activity;

	WebviewInfoMainHandler(WebviewInfoRelatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 8:// loading
			activity.showLoading();
			break;

		case 9:// 没网络
			// 下面的代码是针对errorpage的处理
			activity.webView.loadDataWithBaseURL(null, activity.webClient.getErrorPage(),
					"text/html", "utf-8", null);
		case 4004:
			WebviewInfoRelatedActivity.setLoaded(activity);
			break;

		case 1000:
			activity.bottomMenu.setCount(activity.commentAndPraiseNum);
			break;

		case 11: {// loading end
			activity.hideLoading();
		}
			break;

		// 100008 and 100009 set isLike to false and true, re-enable the button and pick the
		// matching image.
		case 100008: {
			activity.isLike = false;
			WebviewInfoRelatedActivity.enableLikeButton(activity);
			activity.likeButton.setBackgroundResource(R.drawable.likebtn);
		}
			break;
		case 100009: {
			activity.isLike = true;
			WebviewInfoRelatedActivity.enableLikeButton(activity);
			activity.likeButton
					.setBackgroundResource(R.drawable.likedredbtn);
		}
			break;
		// 7 leaves isLike unchanged, only re-enabling the button with the image for its current
		// value.
		case 7: {
			if (activity.isLike) {
				WebviewInfoRelatedActivity.enableLikeButton(activity);
				activity.likeButton
						.setBackgroundResource(R.drawable.likedredbtn);
			} else {
				WebviewInfoRelatedActivity.enableLikeButton(activity);
				activity.likeButton.setBackgroundResource(R.drawable.likebtn);
			}
		}
			break;

		case 6: {
			int type = msg.arg1;

			// Types 4 and 5 come from the favorite remove and add requests; any other type is
			// parsed as a general result.
			if (type == 4 || type == 5) {
				WebviewInfoRelatedActivity.handleLikeResponse(activity, (byte[]) msg.obj, type);
			} else {
				WebviewInfoRelatedActivity.handleResultResponse(activity, (byte[]) msg.obj);
			}
			activity.hideLoading();
		}
			break;
		}
	}

}
