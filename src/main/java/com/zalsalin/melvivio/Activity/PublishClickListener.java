package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.HttpRequestTask;
import com.zalsalin.melvivio.util.PointStatistics;

// 赞按钮
final class PublishClickListener implements View.OnClickListener {
	final MainSpitPraiseActivityA activity;
	PublishClickListener(MainSpitPraiseActivityA act)
	{
		activity=act;
	}
	public final void onClick(final View v) {
		
		v.setClickable(false);
		
		if(AppConfig.userId != -1 && AppConfig.userState == 1) {
			if (activity.isSending == false) {
				activity.requestTask = new HttpRequestTask(activity.context, activity.workerHandler, false, (byte) 0);
				String url = activity.buildPraiseUrl(ApiUrls.PRAISE_URL, activity.contentId);
				activity.requestTask.request(url, 4, 12);
				
				PointStatistics.getInstance().recordEventPageValue("3521", activity.context, activity.contentId, false);
			} else {
				activity.requestTask = new HttpRequestTask(activity.context, activity.workerHandler, false, (byte) 0);
				String url = activity.buildPraiseUrl(ApiUrls.CANCEL_PRAISE_URL, activity.contentId);
				activity.requestTask.request(url, 4, 13);
				
				PointStatistics.getInstance().recordEventPageValue("3527", activity.context, activity.contentId, false);
			}
		}
		else{
			Intent intent = new Intent(activity.context, LoginCuiniaoActivity.class);
			activity.context.startActivity(intent);
			v.setClickable(true);
		}
	}
}
