package com.zalsalin.melvivio.parser;

/**
 * One product of a product list: its id, price and whether it has a video.
 */
public class ProductInfo {
	private long cid;
	private String price;
	private boolean playable;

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
}
