/*
 * Holds the badge, icon, title and layout views of one praise row and is stored as the row's tag
 * by PraiseListAdapter.getView.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PraiseViewHolder {
	final PraiseListAdapter adapter;
	ImageView topBadge;
	ImageView icon;
	TextView title;
	LinearLayout layout;
	
	PraiseViewHolder(PraiseListAdapter adapter){
		this.adapter = adapter;
	}

}
