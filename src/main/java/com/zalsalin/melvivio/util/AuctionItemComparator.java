package com.zalsalin.melvivio.util;

import com.zalsalin.melvivio.model.AuctionItem;

import java.util.Comparator;

/**
 * Orders offers by price, cheapest first.
 */
public class AuctionItemComparator implements Comparator<Object> {
	@Override
	public int compare(Object first, Object second) {
		return Float.compare(((AuctionItem) first).priceValue, ((AuctionItem) second).priceValue);
	}
}
