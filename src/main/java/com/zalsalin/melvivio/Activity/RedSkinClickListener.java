package com.zalsalin.melvivio.Activity;

import android.view.View;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;

/** 皮肤red: kept, and this screen repainted in it. */
final class RedSkinClickListener implements View.OnClickListener {
	private final PersonSettingActivity activity;

	RedSkinClickListener(PersonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppConfig.backgroundStyle = 2;
		AppUtil.saveBackgroundStyle(activity, 2);
		AppConfig.themeColor = activity.getResources().getColor(R.color.skin_red);
		activity.titleView.applyTheme(AppConfig.themeColor, 2);
		activity.exitButton.setBackgroundResource(R.drawable.login_round_red_0);
		activity.greenSelector.setVisibility(2 == 0 ? View.VISIBLE : View.INVISIBLE);
		activity.blueSelector.setVisibility(2 == 1 ? View.VISIBLE : View.INVISIBLE);
		activity.redSelector.setVisibility(2 == 2 ? View.VISIBLE : View.INVISIBLE);
	}
}
