/*
 * Wraps an object array as an IndexedList: size is the array length and get returns an element's
 * string form.
 */
package com.zalsalin.melvivio.adapter;

public final class ObjectIndex implements IndexedList {

	private Object[] items;
	private int position;

	private ObjectIndex(Object[] items) {
		this.items = items;
		// Nothing changes position afterwards, so getPosition always returns -1.
		position = -1;
	}

	public ObjectIndex(Object[] items, byte t) {
		this(items);
	}

	@Override
	public final int size() {
		return items.length;
	}

	@Override
	public final int indexOf(String[] filter, String value) {
		if ((value != null) && !value.equals("")) {
			for (int i = 0; i < filter.length; i++) {
				if (filter[i].equals(value)) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public final String get(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}

	@Override
	public final int getPosition() {
		return position;
	}
}
