/*
 * On click, opens LabelDetailsActivity for the LabelView's label, passing its label text as title,
 * its timestamp as labelId and the view's columnId, then finishes the current screen.
 */
package com.zalsalin.melvivio.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.LabelDetailsActivity;

final class LabelClickListener implements View.OnClickListener
{
	final LabelView view;

	LabelClickListener(LabelView labelView) {
		view = labelView;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(view.context, LabelDetailsActivity.class);
		intent.putExtra("title", view.label.getLabel());
		intent.putExtra("labelId", view.label.getTimestamp());
		intent.putExtra("columnId", view.columnId);
		// finish() needs view.context to be an Activity; any other Context makes the cast below
		// throw.
		view.context.startActivity(intent);
		((Activity)view.context).finish();
	}
}
