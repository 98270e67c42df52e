package com.zalsalin.melvivio.Activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.PointStatistics;

//页面切换时设置tab动画和字体颜色
public final class TabPageChangeListener implements
		OnPageChangeListener {
	final MainNavigationActivityA activity;
	
	public TabPageChangeListener(MainNavigationActivityA act) {
		this.activity = act;
		tabOffset = activity.cursorOffset + activity.cursorWidth + activity.cursorOffset;;
	}
	int tabOffset;
	public final void onPageScrollStateChanged(final int state) {
	}

	public final void onPageScrolled(final int arg0, final float arg1,
			final int arg2) {
	}

	public final void onPageSelected(final int arg0) {
		Animation animation = null;
		
		long clickCount= System.currentTimeMillis() - activity.resumeTime;
		if(clickCount<0){
			clickCount=0;
		}
		switch (arg0) {
		case 0:
			PointStatistics.getInstance().recordDuration("3301", activity, clickCount);
			activity.resumeTime = System.currentTimeMillis();
			if (activity.initialTab == 1) {
				animation = new TranslateAnimation(tabOffset, 0, 0, 0);
				activity.firstTabText.setTextColor(0xFFFF5190);
				activity.secondTabText.setTextColor(0xFF000000);
			}
			break;
			
		case 1:
			PointStatistics.getInstance().recordDuration("3543", activity, clickCount);
			activity.resumeTime = System.currentTimeMillis();
			AppUtil.setBadgeCount(activity,0);
			if (activity.initialTab == 0) {
				animation = new TranslateAnimation( activity.cursorOffset, tabOffset, 0, 0);
				activity.firstTabText.setTextColor(0xFF000000);
				activity.secondTabText.setTextColor(0xFFFF5190);
			}
			break;
			
		default:
			break;
		}

		activity.initialTab = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.cursorImage.startAnimation(animation);
		activity.buildPageView(arg0);
	}
}
