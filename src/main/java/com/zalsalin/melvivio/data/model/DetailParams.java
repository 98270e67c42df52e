/*
 * Holds the fields of a detail response, mostly text values and counters that default to -1 or
 * null. Unlike the parsing setters in the sibling classes, setCode and setCount ignore null or
 * empty text and keep -1. The boolean flags become true only when passed 400, and visible starts
 * true, so any other status turns it false.
 */
package com.zalsalin.melvivio.data.model;

import java.net.HttpURLConnection;

public final class DetailParams extends BaseParams {

	private int code = -1;
	private String message = null;
	
	private String token = null;
	private int pageIndex = -1;
	private boolean failed = false;
	private boolean cancelled = false;
	private int total = -1;
	private int count = -1;
	private String title = null;
	private String url = null;
	private boolean visible = true;
	
	public final String getMessage() {
		return this.message;
	}

	
	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setFailed(int status) {
		this.failed = status == HttpURLConnection.HTTP_BAD_REQUEST ? true : false;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setCancelled(int status) {
		this.cancelled = status == HttpURLConnection.HTTP_BAD_REQUEST ? true : false;
	}


	public final void setCount(String count) {
		if(count != null && count.length() > 0)
			this.count = Integer.parseInt(count);
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setCode(String code) {
		if(code != null && code.length() > 0)
			this.code = Integer.parseInt(code);
	}
	
	public final void setVisible(int visible) {
		// Passing 200, for example, hides it, because only 400 keeps it true.
		this.visible = visible == HttpURLConnection.HTTP_BAD_REQUEST ? true :false;
	}


	public final void setTitle(String title) {
		this.title = title;
	}


	public final void setUrl(String url) {
		this.url = url;
	}
	
}
