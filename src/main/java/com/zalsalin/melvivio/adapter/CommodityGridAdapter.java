/*
 * Shows items two per list row: row p uses item 2p on the left and item 2p+1 on the right. Each
 * cell's image URL is data.icon plus the item's timestamp when it is positive, otherwise plus its
 * name, followed by ".jpg". Two view tags track the cell's images: grid_image_url holds the URL
 * wanted now and bitmap_url holds the URL of the bitmap shown. A load runs only when the two
 * differ, and both loadImage and CommodityImageCallback update bitmap_url once a bitmap is set.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.data.CategoryData;
import com.zalsalin.melvivio.data.ItemInfo;
import com.zalsalin.melvivio.util.ApnAwareImageLoader;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNCommodityView;

import java.util.ArrayList;

public final class CommodityGridAdapter extends BaseAdapter {
	/**
	 * Selects per-cell extras: 8 shows a computed original price, 3 shows the title and hides the
	 * flag. Other values add neither.
	 */
	private int mode;
	Context context;

	/**
	 * Starts as an empty CategoryData; setData may replace it. appendData adds to whatever object
	 * is held.
	 */
	private CategoryData data;

	/**
	 * Passed to every image load; it stays -1 until setData or appendData supplies a value.
	 */
	private int defaultIcon = -1;

	/** LayoutInflater */
	private LayoutInflater inflater;

	/** 图片缓存组件 */
	private ApnAwareImageLoader bitmapLoader;

	public CommodityGridAdapter(Context p_activity) {
		data = new CategoryData();
		context = p_activity;
		this.inflater = LayoutInflater.from(p_activity);
		bitmapLoader = new ApnAwareImageLoader(p_activity);
	}

	/**
	 * Splits the screen into two cells with three 10dp gaps. With screenWidth 1080 and 10dp =
	 * 30px, this gives (1080 - 90) / 2 = 495.
	 */
	private int calcItemWidth() {
		return (AppUtil.screenWidth - 3 * AppUtil.dipToPx(context, 10.0F)) / 2;
	}

	/**
	 * The loader may return a drawable at once. It is shown then, and bitmap_url is copied from
	 * grid_image_url so later binds skip the reload. Otherwise CommodityImageCallback does the
	 * same when the drawable arrives.
	 */
	private void loadImage(String p_imageUrl, ICNCommodityView p_imageView) {
		Drawable drawable = bitmapLoader.load(p_imageUrl,
				new CommodityImageCallback(this, p_imageView, p_imageUrl),defaultIcon);
		if (null != drawable) {
			p_imageView
					.setImage(((BitmapDrawable) drawable).getBitmap());
			p_imageView.setTag(R.id.bitmap_url,
					p_imageView.getTag(R.id.grid_image_url));
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setData(CategoryData p_data, int defaultIcon) {
		this.data = p_data;
		this.defaultIcon = defaultIcon;
	}

	/**
	 * Adds to the held item list and replaces defaultIcon. It does not reset mode or the icon
	 * prefix.
	 */
	public void appendData(ArrayList p_currentItemList, int defaultIcon) {
		this.data.items.addAll(p_currentItemList);
		this.defaultIcon = defaultIcon;
	}

	/* --- 获取当前数据总长度 --- */

	@Override
	public int getCount() {
		if (this.data == null)
			return 0;
		// Rounds up so an odd last item still gets a row. For example, 5 items give 5 / 2 + 1 = 3
		// rows, and the third row's right cell is hidden.
		return data.items.size() % 2 == 0 ? data.items.size() / 2
				: (data.items.size() / 2 + 1);
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/* --- 生成选项位置处的界面显示对象 --- */

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommodityViewHolder holder = null;
		if (convertView == null) {
			holder = new CommodityViewHolder(this);
			convertView = inflater.inflate(R.layout.commodity_item, null);

			holder.leftView = (ICNCommodityView) convertView
					.findViewById(R.id.ic_commodity_left_view);
			holder.rightView = (ICNCommodityView) convertView
					.findViewById(R.id.ic_commodity_right_view);
			convertView.setTag(holder);
		} else {
			holder = (CommodityViewHolder) convertView.getTag();
		}

		// 左边单元可用情况下
		int dataIndex = position * 2;
		// The left item always exists, because every position below getCount has 2p within the
		// list.
		ItemInfo itemInfo = (ItemInfo) data.items.get(dataIndex);

		// 设置正文
		holder.leftView.setPrice(itemInfo.value);
		
		String p_imageUrl = data.icon + itemInfo.name + ".jpg";
		long pic_timestamp = itemInfo.getTimestamp();
		if(pic_timestamp > 0 ){
			p_imageUrl = data.icon + pic_timestamp + ".jpg";
		}

		// This tag is set before the comparison below, so the check compares the new URL with the
		// bitmap last shown in this cell.
		holder.leftView.setTag(R.id.grid_image_url, p_imageUrl);
		holder.leftView.setSize(calcItemWidth(), calcItemWidth());
		holder.leftView.setFitCenterScale();
		if (mode == 8) {
			// description and value are parsed as floats and their difference is printed as a
			// float. For example, "30" and "20" give "10.0". A non-numeric value throws
			// NumberFormatException.
			float original = Float.valueOf(itemInfo.description) - Float.valueOf(itemInfo.value);
			holder.leftView.setOriginalPrice( original  + "");
		}
		else if (mode == 3) {
			holder.leftView.setDescription(false, itemInfo.getTitle(), "");
		}
		if(itemInfo.checked && mode != 3) {
			holder.leftView.setFlagVisible(true);			
		}
		else {
			holder.leftView.setFlagVisible(false);
		}

		// 检查当前图片链接和原来的链接是否一致。
		String originalLeft = (String) holder.leftView
				.getTag(R.id.grid_image_url);
		String bitmapLeft = (String) holder.leftView
				.getTag(R.id.bitmap_url);
		// bitmap_url is set to "false" so that, until the new bitmap arrives, the cell no longer
		// counts as showing any URL. The view is resized before the load.
		if (null == bitmapLeft || !bitmapLeft.equals(originalLeft)) {
			holder.leftView.setTag(R.id.bitmap_url,"false");
			holder.leftView.applySize();
			loadImage(p_imageUrl, holder.leftView);
		}

		holder.leftView.setOnClickListener(new CommodityLeftClickListener(this, itemInfo, p_imageUrl));

		// 右侧单元可用时设置
		dataIndex = position * 2 + 1;
		// Row p has no right item when 2p+1 passes the last index. For example, row 2 of 5 items
		// asks for index 5 and hides the cell.
		if (dataIndex > data.items.size() - 1) {
			holder.rightView.setVisibility(View.GONE);
		} else {
			itemInfo = (ItemInfo) data.items.get(dataIndex);
			p_imageUrl = data.icon + itemInfo.name + ".jpg";
			pic_timestamp = itemInfo.getTimestamp();
			if(pic_timestamp > 0 ){
				p_imageUrl = data.icon + pic_timestamp + ".jpg";
			}

			// 设置正文
			holder.rightView.setVisibility(View.VISIBLE);
			holder.rightView.setPrice(itemInfo.value);
			holder.rightView.setTag(R.id.grid_image_url, p_imageUrl);
			holder.rightView.setSize(calcItemWidth(), calcItemWidth());
			holder.rightView.setFitCenterScale();
			if (mode == 8) {
				float original = Float.valueOf(itemInfo.description) - Float.valueOf(itemInfo.value);
				holder.rightView.setOriginalPrice(original + "");
			}
			else if (mode == 3) {
				holder.rightView.setDescription(false, itemInfo.getTitle(), "");
			}
			if(itemInfo.checked && mode != 3) {
				holder.rightView.setFlagVisible(true);			
			}
			else {
				holder.rightView.setFlagVisible(false);
			}

			// 检查当前图片链接和原来的链接是否一致。
			String originalRight = (String) holder.rightView
					.getTag(R.id.grid_image_url);
			String bitmapRight = (String) holder.rightView
					.getTag(R.id.bitmap_url);
			if (null == bitmapRight || !bitmapRight.equals(originalRight)) {
				holder.rightView.setTag(R.id.bitmap_url, "false");
				holder.rightView.applySize();
				loadImage(p_imageUrl, holder.rightView);
			}
			
			holder.rightView.setOnClickListener(new CommodityRightClickListener(this, itemInfo, p_imageUrl));
			
		}


		return convertView;
	}

}
