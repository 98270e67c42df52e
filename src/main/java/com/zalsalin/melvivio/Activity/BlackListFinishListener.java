/*
 * Click listener that closes the BlackListActivity it holds by calling finish() on every click.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class BlackListFinishListener implements View.OnClickListener  {
	final BlackListActivity activity;
	BlackListFinishListener(BlackListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
