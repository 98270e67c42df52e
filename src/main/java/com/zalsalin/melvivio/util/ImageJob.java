package com.zalsalin.melvivio.util;

/**
 * One picture to fetch: its URL, the index of its item and a flag (the slot 0..2 on a page).
 */
public final class ImageJob {
	private final String url;
	private final int index;
	private final int flag;

	public ImageJob(String url, int index, int flag) {
		this.url = url;
		this.index = index;
		this.flag = flag;
	}

	public final String getUrl() {
		return url;
	}

	public final int getIndex() {
		return index;
	}

	public final int getFlag() {
		return flag;
	}
}
