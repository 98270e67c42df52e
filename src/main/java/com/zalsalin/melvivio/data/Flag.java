/*
 * Mutable switch that starts disabled, with an empty rather than null message.
 */
package com.zalsalin.melvivio.data;

public final class Flag {
	public boolean enabled = false;
	public String message = "";
}
