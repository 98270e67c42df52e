/*
 * Mutable static switches for statistics: debug off, reporting and buffering on.
 */
package com.zalsalin.statistics;

public final class DebugConfig {
	
	public static boolean debugMode = false;

	public static boolean reportEnabled = true;

	public static boolean bufferEnabled = true;
}
