package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

/** 皮肤green: kept, and this screen repainted in it. */
final class GreenSkinClickListener implements View.OnClickListener {
	private final PersonSettingActivity activity;

	GreenSkinClickListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppConfig.backgroundStyle = 0;
		AppUtil.saveBackgroundStyle(activity, 0);
		AppConfig.themeColor = activity.getResources().getColor(R.color.skin_green);
		activity.titleView.applyTheme(AppConfig.themeColor, 2);
		activity.exitButton.setBackgroundResource(R.drawable.login_round_green_0);
		activity.greenSelector.setVisibility(0 == 0 ? View.VISIBLE : View.INVISIBLE);
		activity.blueSelector.setVisibility(0 == 1 ? View.VISIBLE : View.INVISIBLE);
		activity.redSelector.setVisibility(0 == 2 ? View.VISIBLE : View.INVISIBLE);
	}
}
