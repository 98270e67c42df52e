package com.zalsalin.melvivio.model;

import java.util.ArrayList;

/**
 * A page of products from the server: the picture base (smallImage), the product page address
 * (productPage), the products and, for rankings, their ids.
 */
public class ProductList {
	public String smallImage;
	public String productPage;
	public ArrayList products = new ArrayList();
	public ArrayList cids = new ArrayList();
}
