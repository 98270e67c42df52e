/*
 * Like button handler. A logged-in user's tap disables the button and sends a favorite remove or
 * add request through a fresh HttpRequestTask that reports to the uiHandler, recording event 3502
 * or 3501. Anyone else gets a login prompt and LoginCuiniaoActivity.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.PointStatistics;

final class WebviewInfoPraiseClickListener implements View.OnClickListener{
	final WebviewInfoRelatedActivity activity;
	WebviewInfoPraiseClickListener(WebviewInfoRelatedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Logged in means userId is not -1 and userState is 1.
		if (AppConfig.userId != -1 && AppConfig.userState == 1) {
			// Blocks repeat taps while the request is pending.
			v.setClickable(false);
			activity.request = new HttpRequestTask(activity, activity.uiHandler, 0, (byte) 0);
			activity.request.prepare();
			// isLike true removes the favorite; false adds it.
			if (activity.isLike){
				// The trailing 4 and 5 match the types WebviewInfoMainHandler passes to
				// handleLikeResponse.
				activity.request.request(ApiUrls.favoriteRemoveUrl + "?id=" + activity.commodityId
						+ "&oid=" + AppConfig.userId + "&cid=" + activity.commodityId,0,4);
				PointStatistics.getInstance().recordEventPageValue("3502", activity, activity.commodityId, false);
			} else {
				activity.request.request(ApiUrls.favoriteAddUrl + "?oid=" + AppConfig.userId
						+ "&cid=" + activity.commodityId + "&plaid=1016and", 0,5);
				PointStatistics.getInstance().recordEventPageValue("3501", activity, activity.commodityId, false);
			}
		} else {
			// 未注册或者未登录
			AppUtil.showToast(activity, "请登录或者注册，更多精彩内容");
			Intent intent = new Intent();
			intent.setClass(activity, LoginCuiniaoActivity.class);
			// Passes the activity's fromProduct flag on as the isFromProduct extra.
			intent.putExtra("isFromProduct", activity.fromProduct);
			activity.startActivity(intent);
		}
	}
}
