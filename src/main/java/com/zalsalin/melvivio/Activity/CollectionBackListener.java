/*
 * Finishes the collection page activity when its back button is clicked.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class CollectionBackListener implements View.OnClickListener {

	final CollectionPageActivity_A activity;
	
	CollectionBackListener(CollectionPageActivity_A activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
	
}
