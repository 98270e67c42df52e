/*
 * Handles a tap on a recommend card. It finds the card's page, rebuilds the adapter's pageItems
 * from that page, and opens the info page with the item's fields, the page's date and those items.
 * Any exception is caught and logged instead of reaching the click handler.
 */
package com.zalsalin.melvivio.adapter;

import android.view.View;

import com.zalsalin.melvivio.model.SearchParams;
import com.zalsalin.melvivio.util.Logger;

import java.util.ArrayList;

final class RecommendClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;
	private final int position;
	
	RecommendClickListener(RecommendAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		try {
			int pageIndex = adapter.findPage(position, 0, 0);
			// pageDates needs an entry for every page that findPage can return; otherwise get
			// throws and the catch drops the tap.
			String pageDate = (String) adapter.pageDates.get(pageIndex);
			Logger.log("RecommendAdapter", "curPage= "+pageIndex );
			Logger.log("RecommendAdapter", "currDate = "+pageDate );
			Logger.log("RecommendAdapter", "arrPageDate.size() = "
					+ adapter.pageDates.size());
			Logger.log("RecommendAdapter", "arrPageSize.size() = "
					+ adapter.pageSizes.size());
			Logger.log("RecommendAdapter", "arrPageSize.size() = "
					+ adapter.pageSizes.size());
			
			// 只取当前页的数据
			if (pageIndex < adapter.pageDates.size()) {
				
				// pageItems is rebuilt from the clicked page alone, e.g. sizes
				// [3,4,5] and page 1 give items 3 to 6. The last page runs to the end of items.
				adapter.pageItems = new ArrayList();
				// 取得之前页的数量
				int cnt = 0;
				// cnt sums the sizes of the earlier pages, which gives the page's first index in
				// items; for example, sizes [3,4,5] and page 2 give 7.
				for (int m = 0; m < pageIndex; m++) {
					cnt += ((Integer) adapter.pageSizes.get(m)).intValue();
				}
				// The last page takes all remaining items. For example, with 14 items and sizes
				// [3,4,5], page 2 holds 7 items, not 5.
				int pSize = pageIndex < adapter.pageDates.size() - 1
						? ((Integer) adapter.pageSizes.get(pageIndex)).intValue()
						: adapter.items.size() - cnt;
				// 把当前页数据找到
				for (int l = cnt; l < cnt + pSize; l++) {
					adapter.pageItems.add((SearchParams) adapter.items
							.get(l));
				}
			}
			// openInfoPage only needs this to be non-empty. It appends the item's timeout as cid;
			// for example, timeout 42 adds "&cid=42".
			String url = adapter.listUrl + "&cid="
					+ ((SearchParams) adapter.items.get(position)).getTimeout();
			adapter.openInfoPage(url,
					((SearchParams) adapter.items.get(position)).getTimeout(),
					((SearchParams) adapter.items.get(position))
							.getPageIndex(),
					((SearchParams) adapter.items.get(position)).getSort(),
					((SearchParams) adapter.items.get(position))
							.getKeyword(),
					((SearchParams) adapter.items.get(position))
							.getPageSize(),
					((SearchParams) adapter.items.get(position)).getCode(),
					pageDate, adapter.pageItems);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("RecommendAdapter", "Exception");
		}

	}
}
