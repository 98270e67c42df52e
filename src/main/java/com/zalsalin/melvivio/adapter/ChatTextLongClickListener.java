/*
 * Long-press handler for text content (flag byte 0). It shows the row's time view, opens the menu
 * activity with the copy/delete/cancel labels, and registers a ProgressMessenger carrying the
 * adapter's handler and the row position as the finish callback.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.AbsCuiniaoMenu;
import com.zalsalin.melvivio.message.ProgressMessenger;
import com.zalsalin.melvivio.util.DialogLabels;

final class ChatTextLongClickListener implements View.OnLongClickListener {

	private final ChatViewHolder holder;
	private final int position;

	final ChatListAdapter outer;

	ChatTextLongClickListener(ChatListAdapter outer2, ChatViewHolder holder, int i) {
		this.outer = outer2;
		this.holder = holder;
		position = i;
	}

	@Override
	public final boolean onLongClick(View view) {
		holder.time.setVisibility(View.VISIBLE);
		Intent intent = new Intent(outer.context, AbsCuiniaoMenu.class);
		intent.putExtra("items", DialogLabels.copyDeleteCancelOptions);
		outer.context.startActivity(intent);

		// Differs from the resend-menu listeners in this messenger class and in the label set.
		AbsCuiniaoMenu.setFinishCallback(new ProgressMessenger(outer.handler, position));
		return true;
	}

}
