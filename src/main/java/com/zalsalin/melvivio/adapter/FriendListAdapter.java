/*
 * Shows a ResultData's records as friend rows. getView reuses rows through FriendViewHolder and
 * shows each icon at once if AsyncImageLoader returns a drawable, or later through
 * FriendImageCallback. It hides the divider on the last row and labels the action by relation. Row
 * taps go to FriendItemClickListener and action taps to FriendActionClickListener; both read this
 * adapter's context and handler.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.ResultData;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AsyncImageLoader;
import com.zalsalin.melvivio.util.Logger;

public final class FriendListAdapter extends BaseAdapter {

	Handler handler;
	Context context;
	/**
	 * Starts as an empty ResultData and is replaced by setData; getCount and getView read its
	 * records.
	 */
	private ResultData friendList;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;

	public FriendListAdapter(Context ctx, Handler h) {
		context = ctx;
		handler = h;
		friendList = new ResultData();
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
	}

	/**
	 * Replaces the data reference; the caller must call notifyDataSetChanged.
	 */
	public final void setData(ResultData list) {
		friendList = list;
	}

	@Override
	public final int getCount() {
		return friendList.records.size();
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
	public final View getView(int position, View view, ViewGroup parent) {

		FriendViewHolder holder;
		if (view == null) {
			holder = new FriendViewHolder(this);
			view = inflater.inflate(R.layout.friendlist_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.item_icon);
			holder.name = (TextView) view.findViewById(R.id.item_name);
			holder.action = (TextView) view.findViewById(R.id.friend_action);
			holder.container = (RelativeLayout) view.findViewById(R.id.item_container);
			holder.divider = view.findViewById(R.id.item_divider);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}

		UserInfo friendItem = (UserInfo) friendList.records.get(position);

		holder.icon.setTag(friendItem.iconSrc);
		Logger.log("lybim", "icon = " + friendItem.iconSrc);
		holder.icon.setBackgroundColor(Color.WHITE);
		String url = friendItem.iconSrc;
		ImageView imageView = holder.icon;
		// A non-null return is applied at once with the same tag check the callback uses; the
		// callback covers a later load.
		Drawable cachedImage = imageLoader.loadDrawable(
				url,
				new FriendImageCallback(this, imageView, url));
		if (cachedImage != null) {
			if (imageView.getTag().equals(url)) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageDrawable(cachedImage);
			}
		}

		holder.name.setText(friendItem.username);

		holder.action.setTextColor(AppConfig.themeColor);

		// With 3 records only position 2 hides its divider; VISIBLE is reset otherwise so a
		// recycled last row shows it again.
		if (position == friendList.records.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		holder.container
				.setOnClickListener(new FriendItemClickListener(this, friendItem));

		// SELF hides the action. FRIEND shows the send-message label and any other relation the
		// add-friend label, both with a new FriendActionClickListener.
		if (friendItem.relation == UserInfo.SELF) {
			holder.action.setVisibility(View.GONE);
		} else {
			holder.action.setVisibility(View.VISIBLE);
			if (friendItem.relation == UserInfo.FRIEND) {
				holder.action.setText("发消息");
			} else {
				holder.action.setText("加为好友");
			}
			holder.action
					.setOnClickListener(new FriendActionClickListener(this, friendItem));
		}

		return view;
	}
}
