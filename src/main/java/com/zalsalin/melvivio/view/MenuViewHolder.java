/*
 * Caches the slide menu's rows and icons. showMenu fills it once, stores it as the content view's
 * tag, and reads it back on later calls instead of looking the views up again.
 */
package com.zalsalin.melvivio.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class MenuViewHolder {
	final SharePopup owner;
	
	ImageView topIcon;
	ImageView messageIcon;
	
	ImageView personIcon;
	ImageView settingIcon;
	ImageView collectionIcon;
	ImageView contactsIcon;
	
	RelativeLayout personLayout;
	RelativeLayout messageLayout;
	
	RelativeLayout loginLayout;
	LinearLayout collectionLayout;
	LinearLayout settingLayout;
	RelativeLayout contactsLayout;
	
	
	MenuViewHolder(SharePopup owner) {
		this.owner = owner;
	}
}
