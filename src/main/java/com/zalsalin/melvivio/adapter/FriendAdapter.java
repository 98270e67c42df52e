/*
 * Lists friend candidates as Option rows and gives each row an action whose label and click target
 * depend on the row's priority: add, already added (open the profile) or invite. setData swaps in
 * the list and a mode that picks the action text colour. View holders cache each row's views, and
 * every click listener reads the adapter's context to start activities.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.Option;

import java.util.ArrayList;

public final class FriendAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private int mode;
	/**
	 * Holds Option elements; getView casts each entry, so any other type throws
	 * ClassCastException.
	 */
	private ArrayList users = new ArrayList();

	Context context;

	public FriendAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, and does not call notifyDataSetChanged.
	 */
	public final void setData(ArrayList data, int mode) {
		this.users = data;
		this.mode = mode;
	}

	@Override
	public final int getCount() {
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		FriendViewHolder2 holder;
		if (convertView == null) {
			holder = new FriendViewHolder2(this);
			convertView = inflater.inflate(R.layout.listitem_weibofriends, null);
			holder.actionText = (TextView) convertView.findViewById(R.id.friend_action);
			holder.nameText = (TextView) convertView.findViewById(R.id.friend_name);
			holder.actionLayout = (RelativeLayout)convertView.findViewById(R.id.add_layout);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder2) convertView.getTag();
		}

		Option user = (Option) users.get(position);
		holder.nameText.setText(user.label);

		// Modes 0, 1 and 2 choose green, blue and red; any other mode leaves colour 0, which as an
		// ARGB value is fully transparent.
		int color = 0;
		switch (mode) {
		case 0:
			color = context.getResources().getColor(R.color.skin_green);
			break;
		case 1:
			color = context.getResources().getColor(R.color.skin_blue);
			break;
		case 2:
			color = context.getResources().getColor(R.color.skin_red);
			break;
		}

		holder.actionText.setTextColor(color);

		if (user.priority == 0) {
			// 0 非好友 可加好友
			holder.actionText.setText("添加");
			holder.actionLayout.setOnClickListener(new AddFriendClickListener(this, user));
		}
		// This is a separate if, not an else-if of the priority 0 test, but since the values
		// differ at most one branch runs for a row.
		if (user.priority == 1) {//1 好友状态 已添加
			holder.actionText.setText("已添加");
			holder.actionLayout.setOnClickListener(new ProfileClickListener(this, user));
		}
		else if (user.priority == -1) { //-1 不能加 邀请
			holder.actionText.setText("邀请");
			holder.actionLayout.setOnClickListener(new InviteClickListener(this, user));
		}

		return convertView;

	}

}
