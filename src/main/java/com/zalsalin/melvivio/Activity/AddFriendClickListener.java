/*
 * Opens the add-friend catalog screen from the new-friend screen when the bound view is tapped;
 * the intent carries no extras.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class AddFriendClickListener implements View.OnClickListener {
	private final NewFriendActivity activity;

	AddFriendClickListener(final NewFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, AddFriendCatalog.class);
		activity.startActivity(intent);
	}
}
