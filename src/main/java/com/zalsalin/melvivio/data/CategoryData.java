/*
 * Mutable holder of a name, an icon string and two raw lists that start empty.
 */
package com.zalsalin.melvivio.data;

import java.util.ArrayList;

public final class CategoryData {
	public String name;
	public String icon;
	public ArrayList items = new ArrayList();
	public ArrayList children = new ArrayList();
}
