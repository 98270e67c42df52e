package com.zalsalin.melvivio.model;

/**
 * Sequence and priority start at -1 and the strings start empty, not null.
 */
public final class Option {
	// 标识
	public long sequence = -1;
	// 标签
	public String label = "";
	// 标记
	public String tag = "";
	// 优先级
	public int priority = -1;
	// 分隔符
	public char separator = ' ';
	// 前缀
	public String prefix = "";
	// 后缀
	public String suffix = "";
}
