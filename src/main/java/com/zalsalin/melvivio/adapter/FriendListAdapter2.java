/*
 * Supplies friend rows to a list view: getView inflates or reuses a row, then binds a UserInfo's
 * avatar, name and relation label and attaches two click handlers. Avatars load through
 * AsyncImageLoader with FriendAvatarLoadCallback, which checks the tag set here. A tap on the
 * content area opens the detail screen through FriendItemClickListener2. A tap on the status view
 * sends a message to the handler given to the constructor, through FriendMenuClickListener.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AsyncImageLoader;

/**
 * 好友ListAdapter
 *
 */
public final class FriendListAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Raw list of UserInfo objects; it is null until setList is called, and getCount reads its
	 * size, so setList must run before the adapter is shown.
	 */
	private List list;
	Context context;
	private AsyncImageLoader imageLoader;
	/**
	 * Handler supplied by the owning screen; FriendMenuClickListener posts its messages here.
	 */
	Handler handler;
	public FriendListAdapter2(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
	}

	public void setList(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) { 
		return getFriendAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 渲染item
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FriendViewHolder3 itemViewHolder;
		// A null view means there is no recycled row, so the layout is inflated and its child
		// views are cached in a FriendViewHolder3 kept as the view's tag; otherwise the holder
		// comes back from that tag.
		if (view == null) {
			view = inflater.inflate(com.zalsalin.melvivio.R.layout.friend_item, null);
			itemViewHolder = new FriendViewHolder3(this);
			itemViewHolder.layout = (LinearLayout) view.findViewById(com.zalsalin.melvivio.R.id.friend_item_layout);
			itemViewHolder.contentLayout = (RelativeLayout) view.findViewById(com.zalsalin.melvivio.R.id.friend_content_layout);
			itemViewHolder.avatarView = (ImageView) view.findViewById(com.zalsalin.melvivio.R.id.avatar);
			itemViewHolder.nameView = (TextView) view.findViewById(com.zalsalin.melvivio.R.id.nick_name);
			itemViewHolder.remarkView = (TextView) view.findViewById(com.zalsalin.melvivio.R.id.friend_type);
			itemViewHolder.statusView = (TextView) view.findViewById(com.zalsalin.melvivio.R.id.add_friend);
			view.setTag(itemViewHolder);
		} else {
			itemViewHolder = (FriendViewHolder3) view.getTag();
		} 
		UserInfo item = getFriendAt(position);
		
		// Tagging the avatar with its URL lets the load callback ignore an image that arrives
		// after this row was reused for another friend.
		itemViewHolder.avatarView.setTag(item.iconSrc);
		itemViewHolder.avatarView.setBackgroundColor(Color.WHITE);
		String imgUrl = item.iconSrc;
		ImageView view2 = itemViewHolder.avatarView;
		imageLoader.loadDrawable(imgUrl, new FriendAvatarLoadCallback(this, view2, imgUrl), Color.WHITE);
		itemViewHolder.nameView.setText(item.username);
		
		// Relation 0 shows the contact record and 1 a Weibo label; other values clear remarkView
		// so a recycled row does not keep its earlier text.
		if(item.userType == 0){
			itemViewHolder.remarkView.setText("通讯录：" + item.addrName);
		}else if(item.userType == 1){
			itemViewHolder.remarkView.setText("新浪微博好友");
		}else{
			itemViewHolder.remarkView.setText("");
		}
		itemViewHolder.statusView.setTextColor(AppConfig.themeColor);
		
		// New listeners are attached on every bind so that they capture this position's item, not
		// the one a recycled row showed before.
		itemViewHolder.contentLayout.setOnClickListener(new FriendItemClickListener2(this, item));
		itemViewHolder.statusView.setOnClickListener(new FriendMenuClickListener(this, item));
		return view;
	}
 
	private UserInfo getFriendAt(int position) {
		return (UserInfo) list.get(position);
	}
	  
}
