/*
 * Click listener that closes the education screen by finishing its activity.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;

final class EducationCloseListener implements View.OnClickListener {
    final EducationActivity activity;

    EducationCloseListener(EducationActivity educationActivity) {
	  activity = educationActivity;
    }

    public final void onClick(View view) {
	  activity.finish();
    }
}
