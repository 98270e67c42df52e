package com.zalsalin.melvivio.model;

/**
 * One product of a ProductList.
 */
public class ProductItem {
	public String cid;
	public String name;
	public String description;
	public String proPrice;
	public String rank;
	public boolean playable;
}
