/*
 * Mutable set of search inputs: paging, keyword and sort text, a code, region, language, a
 * membership flag and a timeout. It implements Serializable, and every field is a primitive or a
 * String, so the whole object can go through Java serialization as is.
 */
package com.zalsalin.melvivio.model;

import java.io.Serializable;

public final class SearchParams implements Serializable {
	/**
	 * Neither paging field has a range check, and whether pages count from 0 or 1 is not fixed
	 * here; both read 0 until set.
	 */
	private int pageIndex;
	private int pageSize;
	private String keyword;
	private String sort;
	private String code;
	private String region;
	private String language;
	/**
	 * Defaults to false until setVip(true).
	 */
	private boolean vip;
	
	/**
	 * Long with no unit fixed here; it reads 0 until setTimeout.
	 */
	private long timeout;
	
	/**
	 * 设置页码
	 */
	public final void setPageIndex(int pageIndex) {
		// Stored without checks, so negative page numbers are kept as given.
		this.pageIndex = pageIndex;		
	}
	
	/**
	 * 设置页面大小
	 */
	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	/**
	 * 设置关键字
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	/**
	 * 设置排序关键字
	 */
	public final void setSort(String sort) {
		this.sort = sort;
	}
	
	/**
	 * 设置 CODE
	 */
	public final void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * 设置地区信息
	 */
	public final void setRegion(String region) {
		this.region = region;
	}
	
	/**
	 * 设置语言信息
	 */
	public final void setLanguage(String language) {
		this.language = language;
	}
	
	/**
	 * 设置会员信息
	 */
	public final void setVip(boolean vip) {
		this.vip = vip;
	}
	
	/**
	 * 设置超时时间
	 */
	public final void setTimeout(long timeout) {
		this.timeout = timeout;
	}
	
	/**
	 * 获取页码
	 */
	public final int getPageIndex() {
		return pageIndex;
	}
	
	/**
	 * 获取页面大小
	 */
	public final int getPageSize() {
		return pageSize;
	}
	
	/**
	 * 获取搜索关键字
	 */
	public final String getKeyword() {
		return keyword;
	}
	
	/**
	 * 获取排序值
	 */
	public final String getSort() {
		return sort;
	}
	
	/**
	 * 获取地区信息
	 */
	public final String getRegion() {
		return region;
	}
	
	/**
	 * 获取语言信息
	 */
	public final String getLanguage() {
		return language;
	}
	
	/**
	 * 获取 CODE
	 */
	public final String getCode() {
		return code;
	}
	
	/**
	 * 是否会员
	 */
	public final boolean isVip() {
		return vip;
	}
	
	/**
	 * 得到超时时间
	 */
	public final long getTimeout() {
		return timeout;
	}
}
