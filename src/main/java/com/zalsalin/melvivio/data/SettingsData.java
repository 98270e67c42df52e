/*
 * Key/value setting that also carries an extra string, an integer type and level, and an expiry
 * time. value and extra start empty while key starts null. Only the expiry is set from text:
 * setExpireTime parses a decimal string and getExpireTime returns the long.
 */
package com.zalsalin.melvivio.data;

public final class SettingsData {
	private String key;
	private String value = "";
	private String extra = "";
	private int type;
	private long expireTime;
	private int level;

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getExtra() {
		return extra;
	}

	public final String getValue() {
		return value;
	}

	public final void setExpireTime(String time) {
		try {
			// Empty, null and non-numeric text all store 0 without printing a trace, since the
			// NullPointerException from a null is caught too; for example, "abc" gives 0.
			if (time.equals("")) {
				expireTime = 0;
			} else {
				expireTime = Long.parseLong(time);
			}
		} catch (Exception ex) {
			expireTime = 0;
		}
	}

	public final long getExpireTime() {
		return expireTime;
	}
}
