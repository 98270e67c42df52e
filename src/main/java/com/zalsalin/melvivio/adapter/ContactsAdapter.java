/*
 * Shows contacts grouped by section letter, with SectionIndexer support for jumping to a letter.
 * getView reuses rows through ContactViewHolder and loads each icon through AsyncImageLoader with
 * a ContactImageCallback keyed by URL. It shows a header where a contact's letter differs from the
 * previous one and attaches a ContactClickListener. The list is expected to be sorted by letter,
 * since headers compare neighbours and lookups take the first match.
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
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.UserInfo;
import com.zalsalin.melvivio.util.AsyncImageLoader;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public final class ContactsAdapter extends BaseAdapter implements SectionIndexer {
	Context context;
	
	private Handler handler;
	
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * Set to 1 in the constructor and passed unchanged to each loadDrawable call.
	 */
	private int loadMode;

	/**
	 * Raw list of UserInfo, replaced as a whole by setContacts.
	 */
	private ArrayList contacts;

	public ContactsAdapter(Context ctx, Handler h) {
		loadMode = 1;
		context = ctx;
		handler = h;
		contacts = new ArrayList();
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
	}

	private static void showSectionLetter(TextView sectionView,
			LinearLayout sectionContainer, char sectionLetter) {
		sectionView.setText(String.valueOf(sectionLetter));
		sectionContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the reference as given; the caller must call notifyDataSetChanged to redraw.
	 */
	public final void setContacts(ArrayList contacts) {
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
	public final long getItemId(int id) {
		return 0;
	}

	@Override
	public final int getPositionForSection(int sectionIndex) {
		// Returns the index of the first contact whose letter equals the section's character code,
		// or -1 if none matches. For example, sectionIndex 66 ('B') with letters A, A, B, C
		// returns 2.
		int post = -1;
		// '#' jumps to the last entry
		if (sectionIndex != 35) {
			for (int i = 0; i < contacts.size(); i++) {
				if (((UserInfo) contacts.get(i)).sectionLetter == sectionIndex) {
					post = i;
					break;
				}
			}
		} else {
			// An empty list gives -1 here, the same as no match.
			post = contacts.size() - 1;
		}
		return post;
	}

	@Override
	public final int getSectionForPosition(int position) {
		// Returns 0 for every position, and getSections returns null.
		return 0;
	}

	@Override
	public final Object[] getSections() {
		return null;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		ContactViewHolder holder;
		// Inflation and view lookups happen only for a new row; a recycled row carries its holder
		// in its tag.
		if (view == null) {
			holder = new ContactViewHolder(this);
			view = inflater.inflate(R.layout.contactlist_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.item_icon);
			holder.name = (TextView) view.findViewById(R.id.item_name);
			holder.container = (RelativeLayout) view.findViewById(R.id.item_container);
			view.setTag(holder);
		} else {
			holder = (ContactViewHolder) view.getTag();
		}

		// Section views are looked up on every bind rather than kept in the holder.
		LinearLayout sectionContainer = (LinearLayout) view
				.findViewById(R.id.sectionContainer);
		TextView sectionView = (TextView) view.findViewById(R.id.sectionView);

		UserInfo contact = (UserInfo) contacts.get(position);
		// Tagging the icon with its URL before loading lets the callback detect that the row was
		// rebound.
		holder.icon.setTag(contact.iconSrc);
		holder.icon.setBackgroundColor(Color.WHITE);
		String url = contact.iconSrc;
		ImageView imageView = holder.icon;
		// No returned value is used here, so the icon is set only through the callback.
		imageLoader.loadDrawable(url, new ContactImageCallback(this, imageView, url),
				loadMode);

		holder.name.setText(contact.username);

		char sectionLetter = contact.sectionLetter;
		// A header shows on row 0 and wherever the letter changes; letters A, A, B give headers at
		// rows 0 and 2. Otherwise it is hidden with GONE, because a recycled row may still show
		// one.
		if (position == 0) {
			showSectionLetter(sectionView, sectionContainer, sectionLetter);
		} else if (sectionLetter != getContact(position - 1).sectionLetter) {
			showSectionLetter(sectionView, sectionContainer, sectionLetter);
		} else {
			sectionContainer.setVisibility(View.GONE);
		}
		// A new listener is set on each bind so a recycled container opens the contact now shown.
		holder.container
				.setOnClickListener(new ContactClickListener(this, contact));

		return view;
	}

	private UserInfo getContact(int position) {
		return (UserInfo) contacts.get(position);
	}
}
