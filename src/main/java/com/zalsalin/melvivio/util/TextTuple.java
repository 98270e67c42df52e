/*
 * Four package-private string fields with no behaviour, read and written directly within this
 * package.
 */
package com.zalsalin.melvivio.util;

public final class TextTuple {
	String first;
	String second;
	String third;
	String fourth;
}
