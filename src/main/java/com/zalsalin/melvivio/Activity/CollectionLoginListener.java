package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class CollectionLoginListener implements View.OnClickListener {

	final CollectionPageActivity_A activity;
	
	CollectionLoginListener(CollectionPageActivity_A activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Opens login without asking for a result.
		Intent intent = new Intent(activity, LoginCuiniaoActivity.class);
		activity.startActivity(intent);
	}
	
}
