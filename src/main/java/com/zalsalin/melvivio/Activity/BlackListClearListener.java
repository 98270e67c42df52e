/*
 * Click listener that clears the blacklist search input by setting its text to an empty string.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class BlackListClearListener implements View.OnClickListener {
	final BlackListActivity activity;
	BlackListClearListener(BlackListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.searchInput.setText("");
	}
}
