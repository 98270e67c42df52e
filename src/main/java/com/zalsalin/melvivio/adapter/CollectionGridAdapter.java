/*
 * Binds a list of collection items into a grid whose rows hold three image cells each, so row N
 * shows items 3N, 3N+1 and 3N+2. getView fills each cell's like count, size and image. It attaches
 * a like listener that animates and then removes the item, and an open listener that starts a
 * detail page. Images come from one shared FileCacheImageLoader through CollectionImageCallback.
 * Two view tags record the requested URL and the URL already shown, so a cell whose URL has not
 * changed is not reloaded. setCollection and setPendingId only change state that the next getView
 * reads.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.CategoryData;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.FileCacheImageLoader;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNLikeBabyView;

public final class CollectionGridAdapter extends BaseAdapter {
	CategoryData collection;
	private LayoutInflater inflater;
	Context context;
	Handler handler;
	private FileCacheImageLoader imageLoader;
	/**
	 * Passed unchanged to loadForDir on every request; nothing in this class changes it.
	 */
	private int loadMode = 1;
	/**
	 * Name of one item whose next bind loads with disk saving on; getView clears it at the first
	 * cell that matches.
	 */
	private String pendingId = "";

	public CollectionGridAdapter(Context context, Handler handler) {
		this.context = context;

		inflater = LayoutInflater.from(context);
		imageLoader = new FileCacheImageLoader(context);
		this.handler = handler;
	}

	public CollectionGridAdapter(Context context, CategoryData collection,
			Handler handler) {
		this.context = context;
		this.collection = collection;
		inflater = LayoutInflater.from(context);
		imageLoader = new FileCacheImageLoader(context);
		this.handler = handler;
	}

	/**
	 * Width of one cell: the screen width minus four 10dp gaps, split three ways. If dipToPx
	 * returns 30, a 1080px screen gives (1080 - 120) / 3 = 320.
	 */
	private int getItemSize() {
		return (AppUtil.screenWidth - AppUtil.dipToPx(context, 10f) * 4) / 3;
	}

	private void loadImage(String url, ICNLikeBabyView v,
			final boolean saveToDisk) {
		// The flag lives on the loader that all cells share, so it is set on every call rather
		// than left over from the previous request.
		if (saveToDisk) {
			imageLoader.setSaveToDisk(true);
		}else{
			imageLoader.setSaveToDisk(false);
		}		
		Logger.log("collpage", "collurl = " + url);

		// The callback keeps the URL so it can ignore the result if the cell has been rebound to
		// another image in the meantime.
		imageLoader.loadForDir(url,
				new CollectionImageCallback(this, v, url), loadMode);
	}

	public final void setCollection(final CategoryData collection) {
		this.collection = collection;
	}

	public final void setPendingId(final String pendingId) {
		this.pendingId = pendingId;
	}

	// three items per row
	@Override
	public final int getCount() {
		// Rows are the item count divided by three, rounded up: 6 items give 2 rows, and 7 give 2
		// + 1 = 3, with the last row holding one cell.
		if (collection == null) {
			return 0;
		} else if (collection.items.size() % 3 == 0) {
			return collection.items.size() / 3;
		}

		return collection.items.size() / 3 + 1;
	}

	@Override
	public final Object getItem(final int position) {
		// A row has no single backing item, so none is returned.
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		CollectionViewHolder holder;
		// A new row inflates the three-cell layout and caches its cells in a holder; a recycled
		// row takes the holder back from its tag.
		if (convertView == null) {
			holder = new CollectionViewHolder(this);
			convertView = inflater.inflate(R.layout.collection_list_item, null);
			holder.firstView = (ICNLikeBabyView) convertView
					.findViewById(R.id.first_view);
			holder.secondView = (ICNLikeBabyView) convertView
					.findViewById(R.id.second_view);
			holder.thirdView = (ICNLikeBabyView) convertView
					.findViewById(R.id.third_view);

			
			convertView.setTag(holder);
		} else {
			holder = (CollectionViewHolder) convertView.getTag();
		}
		// These are the same cells as in the holder; they are passed to the like listeners, which
		// animate them.
		final ICNLikeBabyView firstView = (ICNLikeBabyView) convertView
				.findViewById(R.id.first_view);
		final ICNLikeBabyView secondView = (ICNLikeBabyView) convertView
				.findViewById(R.id.second_view);
		final ICNLikeBabyView thirdView = (ICNLikeBabyView) convertView
				.findViewById(R.id.third_view);

		ItemInfo item = null;

		// Index of this row's first item: row 2 starts at item 6.
		final int firstPos = position * 3;

		item = (ItemInfo) collection.items.get(firstPos);

		holder.firstView.setLikeCount(item.value);
		holder.firstView.setSize(getItemSize(), getItemSize());
		long avdInfoId = item.getTimestamp();
		// The image name defaults to the item name, and a positive timestamp replaces it. With
		// prefix P, name 42 and timestamp 17, the URL is P + 17.jpg.
		String imgUrl = collection.icon + item.name + ".jpg";

		if (avdInfoId > 0)
			imgUrl = collection.icon + avdInfoId + ".jpg";
		
		
		// view_tag1 records the URL requested now, and view_tag2 holds the URL whose bitmap the
		// callback last placed. A load starts only when they differ, so rebinding the same item
		// keeps its picture.
		holder.firstView.setTag(R.id.view_tag1, imgUrl);
		String tag = (String) holder.firstView.getTag(R.id.view_tag2);
		// The pending item loads with disk saving even if it is already shown. pendingId is then
		// cleared so later binds take the normal path.
		if (pendingId.equals(item.name)) {
			// with disk cache
			loadImage(imgUrl, holder.firstView, true);
			pendingId = "";
		} else {
			if (tag == null || !tag.equals(holder.firstView.getTag(R.id.view_tag1))) {
				holder.firstView.applySize();
				loadImage(imgUrl, holder.firstView, false);
			}
		}
		// Listeners are rebuilt on every bind so that a recycled row acts on the item it now
		// shows.
		holder.firstView.getLikeIcon().setOnClickListener(
				new FirstItemClickListener(this, firstView, firstPos, item));
		holder.firstView.getImage().setOnClickListener(
				new FirstItemOpenListener(this, item, imgUrl, avdInfoId));

		// Hide the second cell when its index is past the end: with 7 items, row 2 has firstPos 6,
		// and 7 > 6.
		if (firstPos + 1 > collection.items.size() - 1) {
			holder.secondView.setVisibility(View.GONE);
		} else {
			holder.secondView.setVisibility(View.VISIBLE);
			item = (ItemInfo) collection.items.get(firstPos + 1);
			holder.secondView.setLikeCount(item.value);
			holder.secondView.setSize(getItemSize(), getItemSize());
			avdInfoId = item.getTimestamp();
			imgUrl = collection.icon + item.name + ".jpg";

			if (avdInfoId > 0)
				imgUrl = collection.icon + avdInfoId + ".jpg";
			
			
			holder.secondView.setTag(R.id.view_tag1, imgUrl);
			tag = (String) holder.secondView.getTag(R.id.view_tag2);
			if (pendingId.equals(item.name)) {
				// with disk cache
				loadImage(imgUrl, holder.secondView, true);
				pendingId = "";
			} else {
				if (tag == null
						|| !tag.equals(holder.secondView.getTag(R.id.view_tag1))) {
					holder.secondView.applySize();
					loadImage(imgUrl, holder.secondView, false);
				}
			}
			// Each like listener receives firstPos, not the cell's own index; the animation
			// listener looks the item up again by identity.
			holder.secondView.getLikeIcon().setOnClickListener(
					new SecondItemClickListener(this, secondView,
							firstPos, item));
			holder.secondView.getImage().setOnClickListener(
					new SecondItemOpenListener(this, item, imgUrl,
							avdInfoId));
		}

		// Same check for the third cell: with 8 items, row 2 has only cells 6 and 7.
		if (firstPos + 2 > collection.items.size() - 1) {
			holder.thirdView.setVisibility(View.GONE);
		} else {
			holder.thirdView.setVisibility(View.VISIBLE);
			item = (ItemInfo) collection.items.get(firstPos + 2);
			holder.thirdView.setLikeCount(item.value);
			holder.thirdView.setSize(getItemSize(), getItemSize());
			avdInfoId = item.getTimestamp();
			imgUrl = collection.icon + item.name + ".jpg";

			if (avdInfoId > 0)
				imgUrl = collection.icon + avdInfoId + ".jpg";
			
			holder.thirdView.setTag(R.id.view_tag1, imgUrl);
			tag = (String) holder.thirdView.getTag(R.id.view_tag2);
			if (pendingId.equals(item.name)) {
				// with disk cache
				loadImage(imgUrl, holder.thirdView, true);
				pendingId = "";
			} else {
				if (tag == null
						|| !tag.equals(holder.thirdView.getTag(R.id.view_tag1))) {
					holder.thirdView.applySize();
					loadImage(imgUrl, holder.thirdView, false);
				}
			}			
			holder.thirdView.getLikeIcon().setOnClickListener(
					new ThirdItemClickListener(this, thirdView,
							firstPos, item));
			holder.thirdView.getImage().setOnClickListener(
					new ThirdItemOpenListener(this, item, imgUrl,
							avdInfoId));
		}

		return convertView;
	}
}
