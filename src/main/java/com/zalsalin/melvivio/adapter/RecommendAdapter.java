/*
 * Shows SearchParams items as square commodity cards and maps each position to a dated page.
 * Callers set the page sizes, page dates, base image URL and list URL before rows are bound or
 * clicked. getView builds each image URL from baseUrl and the item's timeout and skips work when
 * the card already shows that URL, which CommodityImageCallback2 records. Clicks go to
 * RecommendClickListener, which uses findPage, pageSizes and pageDates to collect the clicked
 * page's items and then calls openInfoPage.
 */
package com.zalsalin.melvivio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalsalin.melvivio.Activity.WebviewInfoRelatedActivity;
import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.model.SearchParams;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.util.AsyncImageLoader2;
import com.zalsalin.melvivio.util.Logger;
import com.zalsalin.melvivio.view.ICNCommodityView;

import java.util.ArrayList;

public final class RecommendAdapter extends BaseAdapter {

	/**
	 * All loaded items across pages, in display order. It is package-visible for
	 * RecommendClickListener.
	 */
	ArrayList items;
	private Context context;
	private LayoutInflater inflater;
	private int imageSize;
	/**
	 * Items of one page. updateItems refills it with the latest batch, and RecommendClickListener
	 * replaces it on each click.
	 */
	ArrayList pageItems;
	String listUrl;
	/**
	 * Number of items on each page, in order, as Integer values. pageDates holds the date string
	 * of each page at the same index.
	 */
	ArrayList pageSizes;
	ArrayList pageDates;
	private String baseUrl;
	private AsyncImageLoader2 imageLoader;

	private boolean replaceMode = false;

	public RecommendAdapter(Context context) {
		this.context = context;
		items = new ArrayList();
		pageItems = new ArrayList();
		inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader2(context);
		int screenWidth = AppUtil.screenWidth;
		int padding = AppUtil.dipToPx(context, 10.0F);
		// Cards are square: the screen width minus 10dp on each side. For example, if dipToPx
		// gives 30 for 10dp, a width of 1080 gives 1020.
		imageSize = screenWidth - 2 * padding;
	}

	// 根据位置递归查找所在的页
	final int findPage(int position, int curPage, int pageStart) {
		// Pages are checked two at a time. curEnd and nextEnd are the exclusive ends of curPage
		// and curPage+1, and pageStart is where curPage begins. For example, with sizes [3,4,5]
		// and position 8, curEnd is 3 and nextEnd is 7. It then recurses with page 2 starting at
		// 7, where curEnd is 12, so it returns 2.
		int resultPage = 0;
		// setPageSizes must have run first. With a single page size, every position maps to page
		// 0.
		if (pageSizes.size() == 1) {
			// 如果不分页，则认为数据都是一个日期，直接返回0
			resultPage = 0;
		} else {
			// 计算当前页的结束位置
			int curEnd = 0;
			if (curPage <= pageSizes.size() - 1) {
				curEnd = (Integer) pageSizes.get(curPage) + pageStart;
			}
			int nextEnd = 0;
			// nextEnd stays 0 when curPage is the last page, and the check below treats that as
			// having no next page.
			if (curPage + 1 <= pageSizes.size() - 1) {
				nextEnd = curEnd + (Integer) pageSizes.get(curPage + 1);
			}
			// For example, with sizes [3,4,5], position 5 is past curEnd 3 but within nextEnd 7,
			// so the result is page 1.
			if (position > curEnd - 1) {
				if (nextEnd != 0 && position <= nextEnd - 1) {
					// nextEnd 不为 0 并且position <= nextEnd-1
					resultPage = curPage + 1;
				} else {
					
					resultPage = findPage(position, curPage + 2,nextEnd);
				}
			} else {
				resultPage = curPage;
			}
			Logger.log("RecommendAdapter", resultPage+"");
		}
		return resultPage;
	}

	public void setListUrl(String listUrl) {
		this.listUrl = listUrl;
	}

	public void openInfoPage(String url, long commodityid, int type,
			String title, String keyword, int pageSize, String image,
			String date, ArrayList arrPageItems) {
		// Only type 2 items with a non-empty url open the page; any other call does nothing. The
		// extra named url carries keyword.
		if (url != null && url.length() > 0 && type == 2) {
			Intent intent = new Intent();
			intent.setClass(context, WebviewInfoRelatedActivity.class);
			intent.putExtra("url", keyword);
			intent.putExtra("title", title);
			intent.putExtra("commodityid", commodityid);
			intent.putExtra("isLookType", true);
			intent.putExtra("type", type);
			intent.putExtra("infoType", pageSize);
			intent.putExtra("image", image);
			// A raw ArrayList goes through the Serializable overload of putExtra.
			intent.putExtra("arrlist", arrPageItems);
			intent.putExtra("date", date);
			context.startActivity(intent);
		}
	}

	public void setPageSizes(ArrayList pageSizes) {
		this.pageSizes = pageSizes;
	}

	public void setReplaceMode(boolean replaceMode) {
		this.replaceMode = replaceMode;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}



	public void setPageDates(ArrayList pageDates) {
		this.pageDates = pageDates;
	}

	/**
	 * In replace mode the batch replaces items; otherwise it is appended, so 10 items plus a batch
	 * of 5 give 15. In both modes pageItems ends up holding only this batch.
	 */
	public void updateItems(ArrayList items) {
		if (replaceMode) {
			this.items.clear();
		}
		this.items.addAll(items);
		if (pageItems != null) {
			pageItems.clear();
			pageItems.addAll(items);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		// Returns null here, and getItemId returns 0, for every position; the row code reads items
		// directly.
		return null;
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommodityViewHolder2 holder;
		if (convertView == null) {
			holder = new CommodityViewHolder2(this);
			convertView = inflater.inflate(R.layout.commodity_list_item, null);
			holder.commodityView = (ICNCommodityView) convertView
					.findViewById(R.id.commodity);
			convertView.setTag(holder);
		} else {
			holder = (CommodityViewHolder2) convertView.getTag();
		}
		Logger.log("adapter", "pos = " + position);
		SearchParams item = (SearchParams) items.get(position);

		holder.commodityView.setSize(imageSize, imageSize);
		holder.commodityView.setFitCenterScale();

		String imgUrl = null;
		// Items with pageIndex 2 also get their language as the view's plain tag, which is
		// separate from the keyed tags that track images.
		if (item.getPageIndex() == 2) {
			holder.commodityView.setTag(item.getLanguage());
		}
		// A slash is added only when baseUrl lacks one; for example, ".../img" and timeout 42 give
		// ".../img/42.jpg". setBaseUrl must have run first.
		if ((this.baseUrl).endsWith("/")) {
			imgUrl = this.baseUrl + item.getTimeout() + ".jpg";
		} else {
			imgUrl = this.baseUrl + "/" + item.getTimeout() + ".jpg";
		}

		// The wanted URL is stored before any load starts, so a callback from an earlier bind of
		// this view sees a mismatch and drops its image.
		holder.commodityView.setTag(R.id.commodity_code_class, imgUrl);

		String code = (String) holder.commodityView
				.getTag(R.id.commodity_image_code_class);
		// When commodity_image_code_class already equals this URL, the card shows this image, so
		// resizing, reloading and setting the description and VIP flag are all skipped.
		if (code == null || !code.equals(holder.commodityView.getTag(R.id.commodity_code_class))) {

			holder.commodityView.applySize();
			imageLoader.loadDrawable(imgUrl,
					new CommodityImageCallback2(this,
							holder.commodityView, imgUrl));
			holder.commodityView.setDescription(true, item.getSort(),
					item.getRegion());
			if (item.isVip()) {
				holder.commodityView.setFlagVisible(true);

			} else {
				holder.commodityView.setFlagVisible(false);

			}
		}

		// A new listener on each bind captures the current position.
		holder.commodityView.setOnClickListener(new RecommendClickListener(this,position));
		return convertView;
	}

}
