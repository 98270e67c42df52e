/*
 * Turns text containing Chinese characters into pinyin with pinyin4j. The output is either full
 * toneless lowercase spellings, the first letter of each character, or a sort key. Characters with
 * code 128 or less pass through unchanged, except in sort keys, where each becomes '{'. Other
 * characters go through pinyin4j, and toPinyinChars keeps the first letter of each reading, while
 * the initials and sort-key methods use only the first reading.
 */
package com.zalsalin.melvivio.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

public final class PinyinUtil {
	public static String toPinyin(String str) {
		char[] chars = str.toCharArray();
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			// The test includes code 128 itself, so every ASCII character is copied as is.
			if (ch <= 128) {
				stringBuffer.append(ch);
			} else {
				// The format is rebuilt for every non-ASCII character: lowercase, no tone marks,
				// and ü written as v.
				HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
				defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
				defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
				defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
				try {
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch, defaultFormat);
					if (pinyin != null) {
						// A character with several readings appends all of them back to back. When
						// the array is null, nothing is added and the character is dropped.
						for (int j = 0; j < pinyin.length; j++) {
							stringBuffer.append(pinyin[j]);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return stringBuffer.toString();
	}

	private static char[] toPinyinChars(char ch) {
		char[] chars;
		if (ch <= 128)
			chars = new char[] { ch };
		else {
			try {
				// No format is passed here, so the default one is used, but only each reading's
				// first letter is kept.
				String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch);
				// When a character has no reading, or the lookup throws, the character itself
				// comes back, so index 0 always exists.
				if (pinyins == null)
					chars = new char[] { ch };
				else {
					chars = new char[pinyins.length];
					int i = 0;
					for (String pinyin : pinyins) {
						chars[i++] = pinyin.charAt(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				chars = new char[] { ch };
			}
		}
		return chars;
	}

	public static String toPinyinInitials(String str) {
		StringBuffer strBuffer = new StringBuffer();
		try {
			// A null str throws inside the try and is caught, so the method returns the empty
			// string.
			char[] chars = str.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				char ch = chars[i];
				if(ch<=128)
					strBuffer.append(ch);
				else
					strBuffer.append(toPinyinChars(ch)[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strBuffer.toString();
	}
	
	/**
	 * Builds a sort key: every character up to 128 becomes '{' so that it
	 * sorts after the letters, every other character is replaced by the first
	 * letter of its pinyin. On failure an empty string is returned.
	 * @param str
	 * @return
	 */
	public static String toSortKey(String str) {
		StringBuffer reVal = null;
		try {
			char[] chars = str.toCharArray();
			reVal = new StringBuffer();
			for (int i = 0; i < chars.length; i++) {
				char ch = chars[i];
				if(ch <= 128){
					// Every ASCII character becomes '{', so "ab" gives "{{", and such text sorts
					// after keys made of pinyin letters.
					reVal.append((char)('z'+1));//123 = 'z' + 1
				}else{
					char py = toPinyinChars(ch)[0];
					reVal.append(py);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An int argument sets only the buffer's capacity, so the buffer stays empty.
			reVal = new StringBuffer('z'+1);
		} 
		return reVal.toString();
	}
}
