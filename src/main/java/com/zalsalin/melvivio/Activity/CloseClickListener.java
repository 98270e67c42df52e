/*
 * Click listener that finishes the AboutActivity it holds whenever the bound view is tapped.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class CloseClickListener implements View.OnClickListener 
{

	CloseClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	private final AboutActivity activity;
}
