package com.zalsalin.melvivio.model;

/**
 * One offer of a price comparison; isOwn marks the product the comparison was opened for.
 */
public class AuctionItem {
	public String title;
	public String link;
	public String pic;
	public String price;
	public float priceValue;
	public float priceDiff;
	public int type;
	public int sellerCount;
	public int salesVolume;
	public String userNickName;
	public String detailAddress = "";
	public String logo = "";
	public boolean isOwn;
}
