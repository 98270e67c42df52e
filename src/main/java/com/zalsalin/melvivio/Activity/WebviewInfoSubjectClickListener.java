/*
 * Click handler that opens SubjectDirectoryActivity, passing the activity's relatedList as the
 * subject_directory extra along with its date, both read at the moment of the tap.
 */
package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;

final class WebviewInfoSubjectClickListener implements View.OnClickListener{
	final WebviewInfoRelatedActivity activity;
	WebviewInfoSubjectClickListener(WebviewInfoRelatedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SubjectDirectoryActivity.class);
		intent.putExtra("subject_directory", activity.relatedList);
		intent.putExtra("date", activity.date);
		activity.startActivity(intent);
	}
}
