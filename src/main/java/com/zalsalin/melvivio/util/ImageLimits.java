/*
 * Public static integer limits for image sizes and counts, with two size caps of 600 and 300.
 */
package com.zalsalin.melvivio.util;

public final class ImageLimits {
	public static int NO_LIMIT = -1;
	public static int MIN_COUNT = 0;
	public static int MAX_SIZE_LARGE = 600;
	public static int MAX_SIZE = 300;	
}
