/*
 * Gives a LabelView its pressed and normal styling from raw touch events and opens
 * LabelDetailsActivity when the finger lifts.
 */
package com.zalsalin.melvivio.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.zalsalin.melvivio.Activity.LabelDetailsActivity;
import com.zalsalin.melvivio.R;

final class LabelTouchListener implements View.OnTouchListener
{
	final LabelView view;

	LabelTouchListener(LabelView labelView) {
		view = labelView;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) 
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			view.titleView.setTextColor(Color.WHITE);
			view.container.setBackgroundResource(R.drawable.labels_pressed);
			break;
		// On release, restores the normal look and sends the same extras as LabelClickListener,
		// but unlike it this path does not finish the current Activity.
		case MotionEvent.ACTION_UP:
			view.titleView.setTextColor(0xff666666);
			view.container.setBackgroundResource(R.drawable.labels_normal);
			Intent intent = new Intent(view.context, LabelDetailsActivity.class);
			intent.putExtra("title", view.label.getLabel());
			intent.putExtra("labelId", view.label.getTimestamp());
			intent.putExtra("columnId", view.columnId);
			view.context.startActivity(intent);
			break;
		// A cancelled gesture only restores the normal look and opens nothing.
		case MotionEvent.ACTION_CANCEL:
			view.titleView.setTextColor(0xff666666);
			view.container.setBackgroundResource(R.drawable.labels_normal);
			break;
		}
		// Returning true for every action, DOWN included, is what keeps the later UP or CANCEL
		// coming to this listener.
		return true;
	}
}
