/*
 * Lists OAuthToken entries as praise rows. Each row shows openId as its title, uses accessToken as
 * the icon URL and parses refreshToken as a user id. getView recycles rows through
 * PraiseViewHolder, badges the first row, alternates row backgrounds and starts an icon load whose
 * PraiseIconCallback checks the view tag. A row click hands its token to PraiseItemClickListener,
 * which starts activities with this adapter's context.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.OAuthToken;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.util.Logger;

import java.util.ArrayList;

public final class PraiseListAdapter extends BaseAdapter{
	
	private ArrayList items;
	private LayoutInflater inflater;
	private FileCacheImageLoader imageLoader;
	/**
	 * Package-visible so that PraiseItemClickListener can start activities with it.
	 */
	Context context;

	public PraiseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = new FileCacheImageLoader(context);
		items = new ArrayList();
	}
	
	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list don't
	 * reach the adapter. A null argument throws from addAll.
	 */
	public void setItems(ArrayList items) {
		this.items.clear();
		this.items.addAll(items);
	}
	
	/**
	 * Returns null only when the list is empty; a position past the end of a non-empty list still
	 * throws from get.
	 */
	private OAuthToken getPraiseItem(int position){
		if ( items.size() > 0 ) {
			return (OAuthToken)(items.get(position));
		}
		else {
			return null;
		}
	}

	@Override
	public int getCount() {
		if ( items.size() > 0 ) {
			return items.size();
		}
		else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getPraiseItem(position);
	}

	@Override
	public long getItemId(int id) {
		
		return id;
	}
	

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	
    	Logger.log("PraiseListAdapter", "count = " + getCount());
    	
    	
    	PraiseViewHolder holder;
    	
    	if (convertView == null) {
    		holder = new PraiseViewHolder(this);
    		convertView = inflater.inflate(R.layout.praise_list_item, null);
    		holder.layout = (LinearLayout) convertView.findViewById( R.id.praise_layout );
    		holder.icon = (ImageView) convertView.findViewById(R.id.praise_icon);
    		holder.topBadge = (ImageView) convertView.findViewById(R.id.top_badge);
    		holder.title = (TextView) convertView.findViewById(R.id.praise_title);
    		convertView.setTag(holder);
		} else {
			holder = (PraiseViewHolder) convertView.getTag();
		}
    	
    	OAuthToken currItem = getPraiseItem(position);
    	
    	// Only position 0 shows the top badge. Setting GONE on the other rows also clears a badge
    	// left on a recycled row.
    	if (position == 0){
    		holder.topBadge.setVisibility(View.VISIBLE);
    	}else{
    		holder.topBadge.setVisibility(View.GONE);
    	}
    	
    	if ( position%2 == 0 ) {
    		holder.layout.setBackgroundResource(R.drawable.trade_cmd_bg1);
    	}
    	else {
    		holder.layout.setBackgroundResource(R.drawable.trade_cmd_bg2);
    	}
    	
    	holder.title.setText(currItem.getOpenId());
    	
    	Logger.log("PraiseListAdapter", "icon_url = " + currItem.getAccessToken() );

    	// refreshToken must parse as an int or this throws. When it equals AppConfig.userId
    	// the icon URL is built from that number, e.g. 42 gives prefix + "42.jpg", and disk saving
    	// stays on for all later loads from this loader.
    	if(Integer.parseInt(currItem.getRefreshToken())==AppConfig.userId){
    		String iconUrl = ApiUrls.avatarUrl + AppConfig.userId + ".jpg";
    		 Logger.log("PraiseListAdapter", "iconUrl = " + iconUrl);
    		 imageLoader.setSaveToDisk(true);
    		 holder.icon.setTag(iconUrl);
    		 loadIcon(iconUrl, holder.icon);
    	}else{
    		 // The tag and the load use the same URL, so the equality check in PraiseIconCallback
    		 // matches.
    		 holder.icon.setTag(currItem.getAccessToken());   	 
    		 loadIcon(currItem.getAccessToken(),holder.icon);
    	}
    	
    	// A new listener on each bind captures this row's current item, so a recycled row opens
    	// the right entry.
    	holder.layout.setOnClickListener(new PraiseItemClickListener(this, currItem));
    	 
	return convertView;
	}
	
	
	/**
	 * Starts loading url for image and sets the trade_cmd_bg1 placeholder as its background. The
	 * callback replaces the placeholder once the drawable arrives, provided the tag still matches.
	 */
	private void loadIcon(String url,ImageView image){
		imageLoader.load(url,
				new PraiseIconCallback(this, image, url));
		image.setBackgroundResource(R.drawable.trade_cmd_bg1);
	}

}
