/*
 * Mutable notice record with an enabled flag, title and subtitle, a timestamp, count and total
 * ints and image and link URLs. The accessors store and return values unchanged.
 */
package com.zalsalin.melvivio.model;

public final class Notice {
	/**
	 * Starts false until setEnabled(true).
	 */
	private boolean enabled;
	
	private String title;
	private String subtitle;
	
	/**
	 * Long with no unit fixed here; it reads 0 until setTimestamp.
	 */
	private long timestamp;
	
	/**
	 * Count and total are independent ints; nothing here keeps count at or below total, and both
	 * read 0 until set.
	 */
	private int count;
	private int total;

	private String imageUrl;
	private String linkUrl;
	
	/**
	 * 设置是否启用
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * 设置标题
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 设置副标题
	 */
	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	/**
	 * 设置时间戳
	 */
	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
    
    /**
     * 设置数量
     */
	public final void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * 设置总数
	 */
	public final void setTotal(int total) {
		this.total = total;
	}
	
	/**
	 * 设置 IMAGE URL
	 */
	public final void setImageUrl(String imageUrl) {
	    this.imageUrl = imageUrl;
	}
	
	/**
	 * 设置链接地址
	 */
	public final void setLinkUrl(String linkUrl) {
	    this.linkUrl = linkUrl;
	}
	
	/**
	 * 获取标题
	 */
	public final String getTitle() {
		return title;
	}
	
	/**
	 * 获取副标题
	 */
	public final String getSubtitle() {
		return subtitle;
	}
	
	/**
	 * 获取时间戳
	 */
	public final long getTimestamp() {
		return timestamp;
	}
	
	/**
	 * 获取数量
	 */
	public final int getCount() {
		return count;
	}
	
    /**
     * 获取总数
     */
	public final int getTotal() {
		return total;
	}
	
	/**
	 * 获取 IMAGE URL
	 */
	public final String getImageUrl() {
	    return imageUrl;
	}
	
	/**
	 * 获取链接地址
	 */
	public final String getLinkUrl() {
	    return linkUrl;
	}
}
