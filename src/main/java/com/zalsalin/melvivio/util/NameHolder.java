/*
 * Holds a name given at construction and exposes only that name for reading.
 */
package com.zalsalin.melvivio.util;

public final class NameHolder {
	private String name;
	private int count;
	private int size;

	public NameHolder(final String name) {
		this.name = name;
		this.size = 10;
		this.count = 0;
	}

	public String getName() {
		return name;
	}
}
