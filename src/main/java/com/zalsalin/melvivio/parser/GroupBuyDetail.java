package com.zalsalin.melvivio.parser;

import java.util.ArrayList;

/**
 * A deal's detail: where to buy it, its shop (name, address, phone, map), picture, logo, title,
 * end date and description, the shop's other deals (datas1 and datas2) and its branches (shops).
 */
public class GroupBuyDetail {
	private String buyLink;
	private String shopName;
	private String shopAddr;
	private String shopTel;
	private String smallImage;
	private String dealTitle;
	private String endDate;
	private String dealDesc;
	private long dealId;
	private long id;
	private int mercType;
	private String mapUrl;
	private String dealLogo;
	private final ArrayList<GroupBuyItem> datas1 = new ArrayList<GroupBuyItem>();
	private final ArrayList<GroupBuyItem> datas2 = new ArrayList<GroupBuyItem>();
	private final ArrayList<CouponShop> shops = new ArrayList<CouponShop>();

	public String getBuyLink() {
		return buyLink;
	}

	public void setBuyLink(String buyLink) {
		this.buyLink = buyLink;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddr() {
		return shopAddr;
	}

	public void setShopAddr(String shopAddr) {
		this.shopAddr = shopAddr;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getDealTitle() {
		return dealTitle;
	}

	public void setDealTitle(String dealTitle) {
		this.dealTitle = dealTitle;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDealDesc() {
		return dealDesc;
	}

	public void setDealDesc(String dealDesc) {
		this.dealDesc = dealDesc;
	}

	public long getDealId() {
		return dealId;
	}

	public void setDealId(long dealId) {
		this.dealId = dealId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getMercType() {
		return mercType;
	}

	public void setMercType(int mercType) {
		this.mercType = mercType;
	}

	public String getMapUrl() {
		return mapUrl;
	}

	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}

	public String getDealLogo() {
		return dealLogo;
	}

	public void setDealLogo(String dealLogo) {
		this.dealLogo = dealLogo;
	}

	public ArrayList<GroupBuyItem> getDatas1() {
		return datas1;
	}

	public ArrayList<GroupBuyItem> getDatas2() {
		return datas2;
	}

	public ArrayList<CouponShop> getShops() {
		return shops;
	}
}
