/*
 * Caches the views of one contact list row so the adapter can reuse them without looking them up
 * again.
 */
package com.zalsalin.melvivio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ViewHolder
{
  final ContactListAdapter adapter;
  RelativeLayout container;

  ImageView image;
  TextView nameText;
  TextView timeText;
  View divider;

  public ViewHolder(ContactListAdapter apt)
  {
	adapter = apt;
  }
}
