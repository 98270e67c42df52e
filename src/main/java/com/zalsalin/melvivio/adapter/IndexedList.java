/*
 * Read-only view of an indexed list of strings, with a lookup helper and a position value.
 */
package com.zalsalin.melvivio.adapter;

public interface IndexedList {
	/**
	 * 元素个数
	 */
	public abstract int size();

	/**
	 * 返回name在filter中的索引，name为空或未找到则返回-1
	 */
	public abstract int indexOf(String[] filter, String name);

	/**
	 * 返回指定索引的元素，索引越界则返回null
	 */
	public abstract String get(int index);

	public abstract int getPosition();

}
