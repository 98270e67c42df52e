/*
 * Restores the default skin when clicked. The shared AppConfig background style becomes 0 and the
 * theme colour becomes the default title colour, the title and header of the settings screen are
 * repainted, and the style is then passed to AppUtil.saveBackgroundStyle.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

/**
 * 个人中心皮肤设置按钮
 * 
 *
 */
final class PersonSettingThemeResetListener implements OnClickListener { 
	final PersonSettingActivity_A activity;

	PersonSettingThemeResetListener(PersonSettingActivity_A activity) {
	    this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		AppConfig.backgroundStyle = 0;
		AppConfig.themeColor = activity.getResources().getColor(R.color.title_column_def_bg);
		activity.titleView.applyTheme(activity.getResources().getColor(R.color.title_column_def_bg) , 2);
		activity.themeLayout.setBackgroundResource(R.drawable.bg_header_2);
		// Saving comes last, so the stored value is the one that was just assigned.
		AppUtil.saveBackgroundStyle(activity, AppConfig.backgroundStyle);
	}
	
}
