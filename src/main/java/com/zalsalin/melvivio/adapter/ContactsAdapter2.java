/*
 * Shows a contact list with an avatar, a name and an info text, and hides the divider under the
 * last row. Tapping a row opens the contact's detail page through ContactDetailClickListener.
 * Tapping the info text posts a message with the contact's id and name to the handler through
 * ContactMessageClickListener. Both listeners read context and handler from this adapter.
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
import com.zalsalin.melvivio.util.Logger;

import java.util.ArrayList;

public final class ContactsAdapter2 extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private ArrayList contacts;
	private AsyncImageLoader imageLoader;
	private int layoutId;
	Handler handler;

	public ContactsAdapter2(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
		// Starts empty so that getCount returns 0 before setContacts is called.
		contacts = new ArrayList();
	}

	/**
	 * Keeps the given list itself; getView reads it by index on each bind.
	 */
	public final void setContacts(final ArrayList contacts) {
		this.contacts = contacts;
	}

	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		ContactViewHolder2 holder;
		Logger.log("list", "pos =" + position);
		if (convertView == null) {
			holder = new ContactViewHolder2();
			// Inflating against the parent without attaching gives the row the list's layout
			// params.
			convertView = inflater.inflate(R.layout.fans_list_item, parent,
					false);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.avatar_iv);
			holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			holder.infoText = (TextView) convertView.findViewById(R.id.fans_msg_tv);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.fans_container);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder2) convertView.getTag();
		}

		UserInfo contact = (UserInfo) contacts.get(position);

		// The tag marks the requested URL so ContactAvatarCallback can drop a result for a row
		// recycled to another contact.
		holder.avatar.setTag(contact.iconSrc);
		String url = contact.iconSrc;
		ImageView tag = holder.avatar;
		imageLoader.loadDrawable(url, new ContactAvatarCallback(this, tag, url),
				layoutId);

		holder.nameText.setText(contact.username);
		holder.infoText.setTextColor(AppConfig.themeColor);

		// Only the last row hides its divider: with 5 contacts, that is position 4.
		if (position == contacts.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// New listeners on every bind capture the contact now shown in this row.
		holder.container.setOnClickListener(new ContactDetailClickListener(
				this, contact));

		holder.infoText.setOnClickListener(new ContactMessageClickListener(
				this, contact));

		return convertView;
	}
}
