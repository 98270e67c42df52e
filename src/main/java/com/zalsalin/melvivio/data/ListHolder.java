/*
 * Mutable holder whose name and id start as empty strings and whose items start as an empty list.
 */
package com.zalsalin.melvivio.data;

import java.util.ArrayList;

public final class ListHolder {
	public String name = "";
	public String id = "";
	public ArrayList items = new ArrayList();
}
