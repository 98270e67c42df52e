/*
 * Click listener that closes the activity it was given by calling finish on every click.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

//绑定界面的返回按钮
final class BackClickListener implements View.OnClickListener
{

	BackClickListener(android.app.Activity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	private final android.app.Activity activity;
}
