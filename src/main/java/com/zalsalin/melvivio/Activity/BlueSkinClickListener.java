package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

/** 皮肤blue: kept, and this screen repainted in it. */
final class BlueSkinClickListener implements View.OnClickListener {
	private final PersonSettingActivity activity;

	BlueSkinClickListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppConfig.backgroundStyle = 1;
		AppUtil.saveBackgroundStyle(activity, 1);
		AppConfig.themeColor = activity.getResources().getColor(R.color.skin_blue);
		activity.titleView.applyTheme(AppConfig.themeColor, 2);
		activity.exitButton.setBackgroundResource(R.drawable.login_round_blue_0);
		activity.greenSelector.setVisibility(1 == 0 ? View.VISIBLE : View.INVISIBLE);
		activity.blueSelector.setVisibility(1 == 1 ? View.VISIBLE : View.INVISIBLE);
		activity.redSelector.setVisibility(1 == 2 ? View.VISIBLE : View.INVISIBLE);
	}
}
