package com.zalsalin.melvivio.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalsalin.melvivio.parser.CoquetryItem;

/**
 * An entry of CoquetryActivity. In edit mode it is taken off the list and kept in pendingItems
 * (sent when the screen stops); otherwise its product page opens.
 */
final class CoquetryItemClickListener implements AdapterView.OnItemClickListener {
	final CoquetryActivity activity;

	CoquetryItemClickListener(CoquetryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object entry = parent.getItemAtPosition(position);
		if (!(entry instanceof CoquetryItem)) {
			return;
		}
		CoquetryItem item = (CoquetryItem) entry;
		if (activity.adapter.isEditMode()) {
			ClickedItem clicked = new ClickedItem();
			clicked.id = item.getId();
			clicked.value = 1;
			activity.pendingItems.add(clicked);
			activity.products.remove(item);
			activity.adapter.notifyDataSetChanged();
		} else {
			Intent intent = new Intent(activity, ProductPageActivity.class);
			intent.putExtra("url", activity.proPage);
			intent.putExtra("cid", item.getCid());
			activity.startActivity(intent);
		}
	}
}
