package com.zalsalin.melvivio.parser;

/**
 * One shop of a shop list page: its logo, id, name, credit ("<level>?<count>" for shop type 0),
 * whether it is in the user's city, and its platform type.
 */
public class ShopItem {
	private String picPath;
	private String shopId;
	private String shopName;
	private String shopCredit;
	private int sameCity;
	private int shopType;

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopCredit() {
		return shopCredit;
	}

	public void setShopCredit(String shopCredit) {
		this.shopCredit = shopCredit;
	}

	public int getSameCity() {
		return sameCity;
	}

	public void setSameCity(int sameCity) {
		this.sameCity = sameCity;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}
}
