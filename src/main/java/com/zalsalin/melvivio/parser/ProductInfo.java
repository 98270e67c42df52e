package com.zalsalin.melvivio.parser;

/**
 * One product of a product list: its id, price and whether it has a video; on the flip pages
 * also its weight type, position, tag, picture size and picture URL.
 */
public class ProductInfo {
	private long cid;
	private String price;
	private boolean playable;
	private String weightType;
	private int index;
	private String proTag;
	private boolean bigImg;
	private String imageUrl;

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	/** The id as the server writes it, a decimal string. */
	public void setCid(String cid) {
		this.cid = Long.parseLong(cid.trim());
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isPlayable() {
		return playable;
	}

	public void setPlayable(boolean playable) {
		this.playable = playable;
	}

	public void setWeightType(String weightType) {
		this.weightType = weightType;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getProTag() {
		return proTag;
	}

	public void setProTag(String proTag) {
		this.proTag = proTag;
	}

	public boolean isBigImg() {
		return bigImg;
	}

	public void setBigImg(boolean bigImg) {
		this.bigImg = bigImg;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
