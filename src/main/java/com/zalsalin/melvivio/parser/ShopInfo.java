package com.zalsalin.melvivio.parser;

/**
 * A shop's home page: its header (name, address, cover, the three scores with their percent
 * change against the trade, credit, counts), its consult and share addresses, whether the user
 * likes it, and the paging of its products (the products themselves stay with the screen).
 */
public class ShopInfo {
	private String pageSize;
	private String totalCount;
	private String serviceScore;
	private String itemScorePercent;
	private String serviceScorePercent;
	private String itemScore;
	private String picPath;
	private String deliveryScorePercent;
	private String shopAddress;
	private String shopId;
	private String shopName;
	private String smallImage;
	private String proPage;
	private String goodComtNum;
	private String shopCredit;
	private String collectNum;
	private String deliveryScore;
	private String consultUrl;
	private String shopShareUrl;
	private String storeDesc;
	private boolean like;
	private int shopType;

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getServiceScore() {
		return serviceScore;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public String getItemScorePercent() {
		return itemScorePercent;
	}

	public void setItemScorePercent(String itemScorePercent) {
		this.itemScorePercent = itemScorePercent;
	}

	public String getServiceScorePercent() {
		return serviceScorePercent;
	}

	public void setServiceScorePercent(String serviceScorePercent) {
		this.serviceScorePercent = serviceScorePercent;
	}

	public String getItemScore() {
		return itemScore;
	}

	public void setItemScore(String itemScore) {
		this.itemScore = itemScore;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getDeliveryScorePercent() {
		return deliveryScorePercent;
	}

	public void setDeliveryScorePercent(String deliveryScorePercent) {
		this.deliveryScorePercent = deliveryScorePercent;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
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

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getProPage() {
		return proPage;
	}

	public void setProPage(String proPage) {
		this.proPage = proPage;
	}

	public String getGoodComtNum() {
		return goodComtNum;
	}

	public void setGoodComtNum(String goodComtNum) {
		this.goodComtNum = goodComtNum;
	}

	public String getShopCredit() {
		return shopCredit;
	}

	public void setShopCredit(String shopCredit) {
		this.shopCredit = shopCredit;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public String getDeliveryScore() {
		return deliveryScore;
	}

	public void setDeliveryScore(String deliveryScore) {
		this.deliveryScore = deliveryScore;
	}

	public String getConsultUrl() {
		return consultUrl;
	}

	public void setConsultUrl(String consultUrl) {
		this.consultUrl = consultUrl;
	}

	public String getShopShareUrl() {
		return shopShareUrl;
	}

	public void setShopShareUrl(String shopShareUrl) {
		this.shopShareUrl = shopShareUrl;
	}

	public String getStoreDesc() {
		return storeDesc;
	}

	public void setStoreDesc(String storeDesc) {
		this.storeDesc = storeDesc;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public int getShopType() {
		return shopType;
	}

	public void setShopType(int shopType) {
		this.shopType = shopType;
	}
}
