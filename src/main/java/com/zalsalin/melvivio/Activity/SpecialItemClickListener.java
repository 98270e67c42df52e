package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.melvivio.parser.SpecialItem;

/** A special of SpecialPageActivity's list opens its detail page. */
final class SpecialItemClickListener implements AdapterView.OnItemClickListener {
	final SpecialPageActivity activity;

	SpecialItemClickListener(SpecialPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object o = parent.getItemAtPosition(position);
		if (o instanceof SpecialItem) {
			SpecialItem item = (SpecialItem) o;
			Intent intent = new Intent(activity, SpecialDetailActivity.class);
			intent.putExtra("specialId", item.getSpecId());
			intent.putExtra("specialImage", item.getSpecImage());
			activity.startActivity(intent);
		}
	}
}
