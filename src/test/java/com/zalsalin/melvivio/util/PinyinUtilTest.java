package com.zalsalin.melvivio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pinyin rules the friend lists sort and search by. */
public class PinyinUtilTest {
	@Test
	public void pinyinIsLowercaseWithoutTonesAndKeepsLatin() {
		assertEquals("zhangsan", PinyinUtil.toPinyin("张三"));
		assertEquals("Tomli", PinyinUtil.toPinyin("Tom李"));
		assertEquals("zs", PinyinUtil.toPinyinInitials("张三"));
		assertEquals("A1w", PinyinUtil.toPinyinInitials("A1王"));
	}

	@Test
	public void sortKeyPutsLatinAfterEveryLetter() {
		assertEquals("w", PinyinUtil.toSortKey("王"));
		assertEquals("{", PinyinUtil.toSortKey("T"));
		assertEquals("", PinyinUtil.toSortKey(null));
	}
}
