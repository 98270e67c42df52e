/*
 * Holds the icon, name and clickable container of one contact row; ContactsAdapter makes one per
 * inflated view and keeps it in the view's tag.
 */
package com.zalsalin.melvivio.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ContactViewHolder {

	public ImageView icon;
	
	public TextView name;
	
	public RelativeLayout container;
	
	final ContactsAdapter outer;

	public ContactViewHolder(ContactsAdapter outer) { 
		this.outer = outer;
	}

	

}
