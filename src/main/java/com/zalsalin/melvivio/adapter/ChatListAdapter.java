/*
 * Binds a list of MessagePacket objects to chat rows. Each getView call inflates a receive or send
 * layout chosen by the packet's send count, then fills name, content and time. It starts an avatar
 * download through ImageDownloader with a ChatImageCallback, and attaches click and long-click
 * listeners. The listeners read this adapter's package-private context and handler; the long-press
 * ones wrap the handler and row position in a messenger for the menu activity.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.ImageDownloader;
import com.melvivio.plug.im.ImPayload;
import com.melvivio.plug.im.MessagePacket;

import java.util.List;

@SuppressWarnings({ "rawtypes" })
public final class ChatListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	// Held by reference and never copied, so getCount always reflects the caller's list. The
	// caller must call notifyDataSetChanged after changing it.
	private List messages;
	// Package-private so the listener classes can start activities from it.
	Context context;
	// Shared with the long-press listeners, which wrap it in messengers registered as menu
	// callbacks.
	Handler handler;
	private ImageDownloader imageLoader;

	public ChatListAdapter(List msg, Context ctx, Handler h) {
		messages = msg;
		context = ctx;
		handler = h;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDownloader(context);
	}

	@Override
	public final int getCount() {
		return messages.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null; getView indexes the list itself instead of going through getItem.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		MessagePacket msgPacket = (MessagePacket) messages.get(position);
		// A new holder and a newly inflated view are made on each call when the type is 1 or 2.
		// The passed-in view is not reused in that case, so send and receive layouts are not
		// swapped through recycling.
		ChatViewHolder holder = new ChatViewHolder(this);
		holder.type = msgPacket.getSendCount();

		if (holder.type == 1) {
			view = inflater.inflate(R.layout.chatlist_item_receive, null);
			holder.avatar = (ImageView) view
					.findViewById(R.id.chat_item_receive_avatar);
			holder.name = (TextView) view
					.findViewById(R.id.chat_item_receive_name);
			holder.content = (TextView) view
					.findViewById(R.id.chat_item_receive_content);
			holder.time = (TextView) view
					.findViewById(R.id.chat_item_receive_time);
		} else if (holder.type == 2) {
			view = inflater.inflate(R.layout.chatlist_item_send, null);

			holder.avatar = (ImageView) view
					.findViewById(R.id.chat_item_send_avatar);
			holder.name = (TextView) view
					.findViewById(R.id.chat_item_send_name);
			holder.content = (TextView) view
					.findViewById(R.id.chat_item_send_content);
			holder.time = (TextView) view
					.findViewById(R.id.chat_item_send_time);

		}

		// Progress bar and failure icon use the same ids in both layouts, so they are looked up
		// once after the branch.
		holder.progress = (ProgressBar) view
				.findViewById(R.id.chat_item_progress);
		holder.failIcon = (ImageView) view.findViewById(R.id.chat_item_action);
		view.setTag(holder);

		// Maximum text width is the screen width minus 20, 102 and 5 dip in pixels. For example, a
		// 720 px screen at 2 px per dip gives 720 - 40 - 204 - 10 = 466 px.
		int scWidth = AppUtil.screenWidth
				- AppUtil.dipToPx(context, 20f) - AppUtil.dipToPx(context, 102f)
				- AppUtil.dipToPx(context, 5f);

		holder.name.setText(AppUtil
				.formatTitle(msgPacket.getTitle()));

		holder.content.setMaxWidth(scWidth);
		// Content and time both show the first payload item's text, so the packet needs at least
		// one item.
		holder.content.setText(((ImPayload) msgPacket.getItems().get(0))
				.getText());
		holder.time.setMaxWidth(scWidth);
		holder.time.setText(((ImPayload) msgPacket.getItems().get(0))
				.getText());

		// Type 1 uses AppConfig.userId and type 2 uses getCount. For example, 42 gives
		// avatarUrl + "42.jpg". Any other type leaves the URL empty.
		String avatarUrl = "";
		if (msgPacket.getSendCount() == 1)
			avatarUrl = new StringBuilder(String.valueOf(ApiUrls.avatarUrl))
					.append(AppConfig.userId).append(".jpg").toString();
		else if (msgPacket.getSendCount() == 2)
			avatarUrl = new StringBuilder(String.valueOf(ApiUrls.avatarUrl))
					.append(msgPacket.getCount()).append(".jpg").toString();
		ImageView imageView = holder.avatar;
		// The callback makes the avatar visible once the drawable arrives.
		imageLoader.download(avatarUrl, new ChatImageCallback(this, imageView));

		// The packet's page number serves as the user id and its text as the nickname for the
		// profile screen.
		int uid = msgPacket.getPage();
		String nickname = msgPacket.getText();
		holder.avatar.setOnClickListener(new ChatAvatarClickListener(this, uid, nickname));

		// Flag 1 puts the resend/delete menu on both content and failure icon. Flag 0 puts the
		// copy/delete menu on content only. Any other value attaches no long-press listener.
		byte flag = msgPacket.getFlagByte();
		if (flag == 1) {
			holder.content.setOnLongClickListener(new ChatImageLongClickListener(this,
					holder, position));
			holder.failIcon.setOnLongClickListener(new ChatAvatarLongClickListener(
					this, position));
		} else if (flag == 0) {
			holder.content.setOnLongClickListener(new ChatTextLongClickListener(this,
					holder, position));
		}

		// Send state is applied only to receive-layout rows (send count 1): total 1 shows the
		// progress bar, 3 shows the failure icon, anything else hides both. Send-layout rows keep
		// the visibility from their XML.
		int total = msgPacket.getTotal();
		if (msgPacket.getSendCount() == 1) {
			if (total == 1) {
				holder.progress.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.INVISIBLE);
			} else if (total == 3) {
				holder.failIcon.setVisibility(View.VISIBLE);
				holder.progress.setVisibility(View.INVISIBLE);
			} else {
				holder.progress.setVisibility(View.INVISIBLE);
				holder.failIcon.setVisibility(View.INVISIBLE);
			}
		}

		// A retry count of 0 hides the name with GONE so it takes no space; any other value shows
		// it.
		holder.state = msgPacket.getRetries();
		if (holder.state == 0) {
			holder.name.setVisibility(View.GONE);
		} else {
			holder.name.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
