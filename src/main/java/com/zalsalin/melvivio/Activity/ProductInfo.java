package com.zalsalin.melvivio.Activity;

/**
 * The product shown by ProductPageActivity, as read from its page reply. Strings the page
 * compares start empty.
 */
final class ProductInfo {
	final ProductPageActivity activity;
	String price, name, mercUrl, buyProUrl, describe, bigImage, videoUrl, shopId, shopLogo, rateUrl;
	String mercLogo = "", shopHome = "", consultUrl = "";
	int activityType, proSource;

	ProductInfo(ProductPageActivity activity) {
		this.activity = activity;
	}
}
