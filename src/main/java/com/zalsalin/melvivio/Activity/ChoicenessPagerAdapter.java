/*
 * Supplies the ad carousel pages from the activity's adList. Each page is a new ImageView: the
 * activity loads its image, and a ChoicenessItemClickListener handles its clicks. With more than
 * one ad the count is Integer.MAX_VALUE and positions wrap modulo the list size, which gives an
 * endless loop. The page change listener uses the same modulo to mark the indicator.
 */
package com.zalsalin.melvivio.Activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.zalsalin.melvivio.model.FileEntry;
import com.zalsalin.melvivio.view.MyViewPager;

final class ChoicenessPagerAdapter extends PagerAdapter {
    final ChoicenessActivity activity;

	ChoicenessPagerAdapter(ChoicenessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((MyViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A single ad yields one page that cannot be swiped, while an empty or longer list reports
		// Integer.MAX_VALUE.
		return activity.adList.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView imageView = new ImageView(activity.context);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setTag(Integer.valueOf(position));
		if (activity.adList != null && activity.adList.size() > 0) {
			// Example: with 3 ads, position 7 maps to index 1.
			int index = position % activity.adList.size();// 位置数量，以便获取对应的Url
			final FileEntry item = activity.adList.get(index);
			if (item != null) {
				final String image = item.getMd5();
				// The entry's width and height carry the click type and infoType read by the
				// listener.
				final int type = item.getWidth();
				final int infoType = item.getHeight();
				final String url = item.getExtra();				
				activity.loadAdImage(image, imageView);
				imageView.setOnClickListener(new ChoicenessItemClickListener(this, type, infoType, url, item, image));
			}
		}
		((MyViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		return container == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
