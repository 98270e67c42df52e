/*
 * Holds a shop's name, address and phone, and can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the three strings in the same
 * order, because a parcel carries no field names.
 */
package com.zalsalin.melvivio.parser;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponShop implements Parcelable {
	private String name;
	private String address;
	private String phone;

	public CouponShop() {
		super();
	}

	public CouponShop(Parcel p) {
		name = p.readString();
		address = p.readString();
		phone = p.readString();
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(phone);
	}

	/**
	 * Raw-typed creator that the Parcel machinery looks up by the name CREATOR to rebuild single
	 * instances and typed arrays.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public CouponShop createFromParcel(Parcel p) {
			return new CouponShop(p);
		}

		@Override
		public CouponShop[] newArray(int size) {
			return new CouponShop[size];
		}
	};
}
