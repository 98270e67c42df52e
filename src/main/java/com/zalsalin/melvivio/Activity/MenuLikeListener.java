package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.PointStatistics;

/**
 * The like button of the product page: logged in, it removes or adds the like (request types 4 and
 * 5); otherwise it asks for a login.
 */
final class MenuLikeListener implements View.OnClickListener {
	final ProductPageActivity activity;

	MenuLikeListener(ProductPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (AppConfig.userId != -1 && AppConfig.userState == 1) {
			activity.netRequest = new HttpRequestTask(activity, activity.workerHandler, 1, 0);
			if (activity.liked) {
				activity.netRequest.request(ApiUrls.favoriteRemoveUrl + "?id=" + activity.productId + "&oid="
						+ AppConfig.userId + "&cid=" + activity.productId, 4, 4);
				PointStatistics.getInstance().recordEventPageValue("3502", activity, activity.productId, false);
			} else {
				activity.netRequest.request(ApiUrls.favoriteAddUrl + "?oid=" + AppConfig.userId + "&cid="
						+ activity.productId + "&plaid=1016and", 4, 5);
				PointStatistics.getInstance().recordEventPageValue("3501", activity, activity.productId, false);
			}
		} else {
			AppUtil.showToast(activity, "请登录或者注册，更多精彩内容");
			Intent intent = new Intent(activity, LoginCuiniaoActivity.class);
			intent.putExtra("isFromProduct", true);
			activity.startActivity(intent);
		}
	}
}
