/*
 * Long-press handler that ChatListAdapter puts on message content when the packet's flag byte is
 * 1. It shows the row's time view, opens the menu activity with the resend/delete/cancel labels,
 * and registers a DownloadMessenger holding the adapter's handler and the row position as the
 * finish callback.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.AbsCuiniaoMenu;
import com.zalsalin.melvivio.message.DownloadMessenger;
import com.zalsalin.melvivio.util.DialogLabels;

final class ChatImageLongClickListener implements View.OnLongClickListener {

	private final ChatViewHolder holder;
	private final int position;

	final ChatListAdapter outer;

	ChatImageLongClickListener(ChatListAdapter outer2,
			ChatViewHolder chatViewHolder, int i) {
		outer = outer2;
		holder = chatViewHolder;
		position = i;
	}

	@Override
	public final boolean onLongClick(View view) {
		// The time view is revealed before the menu opens, and nothing here hides it again.
		holder.time.setVisibility(View.VISIBLE);
		Intent intent = new Intent(outer.context, AbsCuiniaoMenu.class);
		intent.putExtra("items", DialogLabels.resendDeleteMessageCancelOptions);
		outer.context.startActivity(intent);
		AbsCuiniaoMenu.setFinishCallback(new DownloadMessenger(outer.handler, position));
		return true;
	}

}
