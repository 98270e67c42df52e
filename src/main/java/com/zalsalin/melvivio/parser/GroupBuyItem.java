/*
 * Carries one group-buy offer with getters and setters, and is Parcelable so it can be passed
 * between Android components. Its fields are the title, picture URL, end time, shop details,
 * bought count, sale and list prices, shop id, description, type code and distance. The Parcel
 * constructor reads the thirteen fields back in exactly the order writeToParcel writes them.
 * Prices and distance are kept as strings, so any number formatting is left to whatever fills or
 * shows the item.
 */
package com.zalsalin.melvivio.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBuyItem implements Parcelable {
	private String title;
	private String picUrl;
	private long endTime;
	private String shopName;
	private String address;
	private String phone;
	private int boughtCount;
	private String salesPrice;
	private String price;
	private long shopId;
	private String desc;
	private int mercType;
	private String distance;

	/**
	 * Strings stay null and numbers stay 0 until the setters fill them.
	 */
	public GroupBuyItem() {
		super();
	}

	/**
	 * Reads must mirror writeToParcel's order and types; adding a field to only one of the two
	 * would shift every later value, for instance turning boughtCount's int into part of a string
	 * read.
	 */
	public GroupBuyItem(Parcel p) {
		title = p.readString();
		picUrl = p.readString();
		endTime = p.readLong();
		shopName = p.readString();
		address = p.readString();
		phone = p.readString();
		boughtCount = p.readInt();
		salesPrice = p.readString();
		price = p.readString();
		shopId = p.readLong();
		desc = p.readString();
		mercType = p.readInt();
		distance = p.readString();
	}

	public final String getTitle() {
		return title;
	}

	public final void setBoughtCount(int boughtCount) {
		this.boughtCount = boughtCount;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getPicUrl() {
		return picUrl;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public final String getShopName() {
		return shopName;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getAddress() {
		return address;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setSalesPrice(String salesPrice) {
		this.salesPrice = salesPrice;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final void setMercType(int mercType) {
		this.mercType = mercType;
	}

	public final String getSalesPrice() {
		return salesPrice;
	}

	public final String getPrice() {
		return price;
	}

	public final long getShopId() {
		return shopId;
	}

	public final String getDesc() {
		return desc;
	}

	public final int getMercType() {
		return mercType;
	}

	public final String getDistance() {
		return distance;
	}

	public final void setDistance(String distance) {
		this.distance = distance;
	}

	public final int getBoughtCount() {
		return boughtCount;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(picUrl);
		dest.writeLong(endTime);
		dest.writeString(shopName);
		dest.writeString(address);
		dest.writeString(phone);
		dest.writeInt(boughtCount);
		dest.writeString(salesPrice);
		dest.writeString(price);
		dest.writeLong(shopId);
		dest.writeString(desc);
		dest.writeInt(mercType);
		dest.writeString(distance);
	}

	/**
	 * Raw-typed creator found by the name CREATOR; newArray lets typed arrays of items be
	 * unmarshalled.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public GroupBuyItem createFromParcel(Parcel p) {
			return new GroupBuyItem(p);
		}

		@Override
		public GroupBuyItem[] newArray(int size) {
			return new GroupBuyItem[size];
		}
	};
}
