/*
 * Lists UserCard contacts by name. The subtitle shows an action label chosen by each card's level,
 * coloured by a single mode shared by all rows. setData replaces the list and the mode together.
 * Each row's container gets a ContactActionClickListener built with the row position.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.UserCard;

import java.util.ArrayList;

public final class FriendInviteAdapter extends BaseAdapter {
	Context context;
	Handler handler;

	/** 查询结果列表 */
	private ArrayList items;

	/** LayoutInflater */
	private LayoutInflater inflater;

	/**
	 * One mode for the whole list, set only through setData. Values 0, 1 and 2 each map to a
	 * colour resource.
	 */
	private int colorMode;

	public FriendInviteAdapter(Context p_activity, Handler handler) {
		context = p_activity;

		this.handler = handler;
		this.inflater = LayoutInflater.from(p_activity);

		this.items = new ArrayList();
	}

	public UserCard itemAt(int position) {
		// Returns null when the list is empty; otherwise the position is passed straight to the
		// list.
		return items != null && items.size() > 0 ? (UserCard) items.get(position) : null;
	}

	/**
	 * Clears and refills the adapter's own list and sets the colour mode. No notifyDataSetChanged
	 * is issued, so the caller refreshes the view.
	 */
	public void setData(ArrayList p_items, int colorMode) {
		this.items.clear();
		this.colorMode = colorMode;
		this.items.addAll(p_items);
	}

	@Override
	public int getCount() {
		return items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.friend_list_item_layout,
					null);

			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.fil_container);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.fil_name_text);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.fil_invite_status_text);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// Reads the list directly, so the position must be within 0 and getCount() - 1.
		UserCard userCard = (UserCard) items.get(position);
		String nickname = userCard.getName();
		holder.titleView.setText(nickname);

		// 未知的颜色模式使用 0 作为文字颜色
		int color = 0;
		switch (colorMode) {
		case 0:
			color = context.getResources().getColor(R.color.contact_invite);
			break;
		case 1:
			color = context.getResources().getColor(R.color.contact_added);
			break;
		case 2:
			color = context.getResources().getColor(R.color.contact_classify);
			break;
		}
		holder.subtitleView.setTextColor(color);
		// Levels -1, 0 and 1 set the three labels; other levels set no text here.
		switch (userCard.getLevel()) {
		case -1:
			holder.subtitleView.setText("邀请");
			break;
		case 0:
			holder.subtitleView.setText("添加");
			break;
		case 1:
			holder.subtitleView.setText("已添加");
			break;
		}

		// The listener gets the row position rather than the card, so it must look the card up
		// through this adapter.
		holder.layout.setOnClickListener(new ContactActionClickListener(this,
				position));

		return convertView;
	}

}
