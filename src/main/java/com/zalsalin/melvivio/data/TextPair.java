/*
 * Holds two strings that start empty rather than null.
 */
package com.zalsalin.melvivio.data;

public final class TextPair {
	public String first = "";
	public String second = "";
}
