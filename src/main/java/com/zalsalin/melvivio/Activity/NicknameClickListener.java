/*
 * Opens the text-input screen to edit the nickname when the bound view is tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.util.AppConfig;

final class NicknameClickListener implements View.OnClickListener{
	private final Activity activity;
	
	NicknameClickListener(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// 跳转到修改昵称界面
		Intent intent = new Intent(activity, InputActivity.class);
		// The title, the current user name as the hint and input type 96 are passed as they are;
		// the result comes back under request code 101.
		intent.putExtra("title", "昵称");
		intent.putExtra("hint", AppConfig.userName);
		intent.putExtra("inputtype", 96);
		activity.startActivityForResult(intent, 101);
	}
}
