/*
 * When a chat row's failure icon is long-pressed, opens the menu activity with the
 * resend/delete/cancel labels. It then registers a DownloadMessenger, built from the adapter's
 * handler and the row position, as the menu's finish callback.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.AbsCuiniaoMenu;
import com.zalsalin.melvivio.message.DownloadMessenger;
import com.zalsalin.melvivio.util.DialogLabels;

final class ChatAvatarLongClickListener implements View.OnLongClickListener {

	private final int position;

	final ChatListAdapter outer;

	ChatAvatarLongClickListener(ChatListAdapter outer2, int i) {
		outer = outer2;
		position = i;
	}

	@Override
	public final boolean onLongClick(View view) {
		Intent intent = new Intent(outer.context, AbsCuiniaoMenu.class);
		intent.putExtra(
				"items",
				DialogLabels.resendDeleteMessageCancelOptions);
		outer.context.startActivity(intent);
		// Set through a static method on the menu class right after launch, carrying the position
		// the choice belongs to.
		AbsCuiniaoMenu.setFinishCallback(new DownloadMessenger(outer.handler, position));
		// Returning true consumes the long press, so no ordinary click follows.
		return true;
	}

}
