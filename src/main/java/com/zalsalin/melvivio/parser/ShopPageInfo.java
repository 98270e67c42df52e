package com.zalsalin.melvivio.parser;

import java.util.ArrayList;

/**
 * The pages of a shop list read so far: paging counts, the logo and home addresses the server
 * gives for its shops, and the shops of every page in order.
 */
public class ShopPageInfo {
	private int pageSize;
	private int totalCount;
	private String shopLogo;
	private String shopHome;
	private final ArrayList<ShopItem> shops = new ArrayList<ShopItem>();

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public String getShopLogo() {
		return shopLogo;
	}

	public void setShopLogo(String shopLogo) {
		this.shopLogo = shopLogo;
	}

	public String getShopHome() {
		return shopHome;
	}

	public void setShopHome(String shopHome) {
		this.shopHome = shopHome;
	}

	public ArrayList<ShopItem> getShops() {
		return shops;
	}
}
