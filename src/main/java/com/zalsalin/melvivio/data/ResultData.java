/*
 * Serializable holder of a code, offset, total, message and a raw record list that starts empty.
 */
package com.zalsalin.melvivio.data;

import java.io.Serializable;
import java.util.ArrayList;

public final class ResultData implements Serializable {
	public int code;
	public int offset;
	public int total;
	public String message;
	public ArrayList records = new ArrayList();
}
