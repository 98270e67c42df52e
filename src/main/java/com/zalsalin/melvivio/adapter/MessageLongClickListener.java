/*
 * On a long press, reveals the row's overlay layout and opens AbsCuiniaoMenu with the
 * DialogLabels.deleteConfirmCancelOperationOptions items. It registers a RetryMessenger built from
 * the adapter's handler and this row's position as the menu's finish callback.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.zalsalin.melvivio.Activity.AbsCuiniaoMenu;
import com.zalsalin.melvivio.message.RetryMessenger;
import com.zalsalin.melvivio.util.DialogLabels;

final class MessageLongClickListener implements View.OnLongClickListener {
	
	final MessageAdapter adapter;
	private final int position;
	private final FrameLayout layout;
	MessageLongClickListener(MessageAdapter adapter, FrameLayout layout, int pos) {
		this.adapter = adapter;
		this.layout = layout;
		this.position = pos;
	}
	
	@Override
	public final boolean onLongClick(View view) {
		this.layout.setVisibility(View.VISIBLE);
		RetryMessenger messenger = new RetryMessenger(adapter.handler, position);
		Intent intent = new Intent(adapter.context, AbsCuiniaoMenu.class);
		intent.putExtra("items", DialogLabels.deleteConfirmCancelOperationOptions);
		adapter.context.startActivity(intent);
		AbsCuiniaoMenu.setFinishCallback(messenger);
		// Returning true consumes the long press, so no click is delivered for the same touch.
		return true;
	}
		
}
