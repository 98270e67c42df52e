/*
 * Shows one row per contact with an avatar, a name and a colored info text, using the blacklist
 * row layout. Avatars load through AsyncImageLoader with ContactAvatarCallback. Each bind attaches
 * a BlacklistClickListener to the row and a SendMessageClickListener to the info text.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AsyncImageLoader;

import java.util.List;

public final class ContactListAdapter extends BaseAdapter {
	Handler handler;
	Context context;
	private List contacts;
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;

	public ContactListAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
	}

	/**
	 * Positions map directly to list indices; entries must be UserInfo or the cast fails.
	 */
	private UserInfo getContact(int position) {
		return (UserInfo) contacts.get(position);
	}

	/**
	 * Must be called before the list asks for getCount, which reads contacts.size() directly.
	 */
	public final void setContacts(List contacts) {
		this.contacts = contacts;
	}

	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder2 holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.blacklist_list_item, null);
			holder = new ContactViewHolder2();
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.container);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.infoText = (TextView) convertView.findViewById(R.id.msg_tv);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder2) convertView.getTag();
		}

		UserInfo contact = getContact(position);

		// The tag holds the requested URL so the callback can reject a result meant for an earlier
		// contact on a recycled row.
		holder.avatar.setTag(contact.iconSrc);
		// -1 as an ARGB int is opaque white.
		holder.avatar.setBackgroundColor(-1);
		String url = contact.iconSrc;
		ImageView tag = holder.avatar;
		imageLoader.loadDrawable(url, new ContactAvatarCallback(this, tag, url), -1);

		holder.nameText.setText(contact.username);
		// Reapplied on each bind so the current theme color shows.
		holder.infoText.setTextColor(AppConfig.themeColor);

		// New listeners on every bind capture the contact this recycled row now shows.
		holder.container.setOnClickListener(new BlacklistClickListener(this,
				contact));

		holder.infoText.setOnClickListener(new SendMessageClickListener(this, contact));

		return convertView;
	}
}
