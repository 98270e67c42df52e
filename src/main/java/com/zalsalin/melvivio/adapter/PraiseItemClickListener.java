package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.LoginCuiniaoActivity;
import com.zalsalin.melvivio.Activity.UserDetailActivity;
import com.zalsalin.melvivio.model.OAuthToken;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.PointStatistics;

/**
 * Click handler for one praise row, bound to the item the row showed when it was last bound.
 */
final class PraiseItemClickListener implements View.OnClickListener {
	final PraiseListAdapter adapter;
	private final OAuthToken item;

	PraiseItemClickListener(PraiseListAdapter adapter, OAuthToken item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// A userId of -1 or any userState other than 1 leads to the login screen instead
		// of the detail page.
		if (AppConfig.userId == -1 || AppConfig.userState != 1) {
			// 没登录
			Intent intent = new Intent(adapter.context, LoginCuiniaoActivity.class);
			adapter.context.startActivity(intent);
		} else {
			// oid is userId and uid is the item's refreshToken, e.g. "?oid=7&uid=42".
			// refreshToken must parse as an int for the extra below.
			String uri = ApiUrls.userDetailUrl + "?oid="+AppConfig.userId+"&uid="+item.getRefreshToken();
			Intent intent = new Intent(adapter.context, UserDetailActivity.class);
			intent.putExtra("userid", Integer.parseInt(item.getRefreshToken()));
			intent.putExtra("nickname", item.getOpenId());
			intent.putExtra("url", uri);
			adapter.context.startActivity(intent);
			PointStatistics.getInstance().recordEventWithPageFlag("3539", adapter.context, false);
		}
	}
}
