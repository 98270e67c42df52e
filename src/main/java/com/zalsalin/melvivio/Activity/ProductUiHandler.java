package com.zalsalin.melvivio.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalsalin.melvivio.util.AppUtil;

/**
 * UI side of ProductPageActivity: progress, the product once parsed (10), the comment list (its
 * answer comes here directly, request type 20), like results and comment-sent notices.
 */
final class ProductUiHandler extends Handler {
	final ProductPageActivity activity;

	ProductUiHandler(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 8:
			ProductPageActivity.showProgress(activity);
			break;
		case 9:
			ProductPageActivity.hideProgress(activity);
			AppUtil.showToast(activity, String.valueOf(message.obj));
			break;
		case 10:
			ProductPageActivity.hideProgress(activity);
			ProductPageActivity.showProduct(activity, activity.productInfo);
			break;
		case 6:
			if (message.arg1 == 20) {
				activity.comments = ProductPageActivity.parseComments((byte[]) message.obj);
				if (activity.comments == null || activity.comments.length == 0) {
					activity.listView.setVisibility(View.GONE);
					break;
				}
				activity.productCommentAdapter.setComments(activity.comments);
				activity.listView.removeAllViews();
				for (int i = 0; i < activity.productCommentAdapter.getCount(); i++) {
					activity.listView.addView(activity.productCommentAdapter.getView(i, null, activity.listView));
				}
				ProductPageActivity.showMoreComments(activity, activity.comments);
			}
			break;
		case 10004:
			AppUtil.showToast(activity, "已取消喜欢（" + message.getData().getString("likenum") + "人喜欢）");
			break;
		case 10005:
			AppUtil.showToast(activity, "喜欢成功（" + message.getData().getString("likenum") + "人喜欢）");
			break;
		case 113373:
			activity.showNotification("评论发布成功");
			break;
		case 113375:
			activity.showNotification("评论发布失败");
			break;
		default:
			break;
		}
	}
}
