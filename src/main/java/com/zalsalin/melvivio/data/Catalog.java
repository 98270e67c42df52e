/*
 * Plain mutable holder of an id, name, description and three raw lists that start empty.
 */
package com.zalsalin.melvivio.data;

import java.util.ArrayList;

public final class Catalog {
	public int id;
	public String name;
	public String description;
	public ArrayList books = new ArrayList();
	public ArrayList chapters = new ArrayList();
	public ArrayList tags = new ArrayList();
}
