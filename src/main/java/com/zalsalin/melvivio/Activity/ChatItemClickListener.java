/*
 * Item-click listener for a MessageChatActivity list that hides the soft keyboard whenever any row
 * is tapped, ignoring the row's position and id.
 */
package com.zalsalin.melvivio.Activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalsalin.melvivio.util.AppUtil;

final class ChatItemClickListener implements OnItemClickListener {
	
	private final MessageChatActivity activity;

	ChatItemClickListener(MessageChatActivity activity) 
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		AppUtil.hideSoftInput(view, activity);
	}

}
