/*
 * Opens MessageChatActivity for the tapped conversation, copying getters of the captured
 * MessagePacket into intent extras and starting it from the adapter's context.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Intent;
import android.view.View;

import com.zalsalin.melvivio.Activity.MessageChatActivity;
import com.melvivio.plug.im.MessagePacket;

final class MessageItemClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final MessagePacket message;

    MessageItemClickListener(MessageAdapter adapter, MessagePacket message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, MessageChatActivity.class);
        intent.putExtra("receiverId", this.message.getCount());
        intent.putExtra("receiverName", this.message.getText());
        // A null tag is sent as an empty string, so the chat screen gets a non-null remark; the
        // other values are passed as returned.
        intent.putExtra("remark", this.message.getTag() == null ? "" : this.message.getTag());
        intent.putExtra("type", this.message.getGroup());
        intent.putExtra("chatType", this.message.getSendCount());
        intent.putExtra("state", this.message.getTotal());
        intent.putExtra("time", this.message.getTitle());
        adapter.context.startActivity(intent);
    }
    
}
