/*
 * Holds list-query fields for a keyword, a token, paging and a count, plus a failed flag that is
 * true only for status 400.
 */
package com.zalsalin.melvivio.data.model;

import java.net.HttpURLConnection;

public final class ListParams extends BaseParams {
	
	private String keyword = null;
	private String token = null;
	private int pageIndex = -1;
	private int pageSize = -1;
	
	private boolean failed = false;
	private int count = -1;
	
	
	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setFailed(int status) {
		this.failed = status == HttpURLConnection.HTTP_BAD_REQUEST ? true : false;
	}
	
	public final void setCount(String count) {
		// Null or empty text leaves count at -1, but other non-numeric text still throws
		// NumberFormatException.
		if(count != null && count.length() > 0)
			this.count = Integer.parseInt(count);
	}
}
