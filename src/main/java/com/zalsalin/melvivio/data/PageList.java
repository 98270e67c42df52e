/*
 * Mutable holder of a title, page counters and a raw entry list that starts empty.
 */
package com.zalsalin.melvivio.data;

import java.util.ArrayList;

public final class PageList {
	public String title;
	public int page;
	public int total;
	public int pageSize;
	public ArrayList entries = new ArrayList();
}
