/*
 * Pairs a label with a long timestamp through plain getters and setters; the label starts null and
 * the timestamp 0.
 */
package com.zalsalin.melvivio.data;

public final class Stamp {
	private String label;
	private long timestamp;

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setLabel(String value) {
		label = value;
	}

	public final String getLabel() {
		return label;
	}
}
