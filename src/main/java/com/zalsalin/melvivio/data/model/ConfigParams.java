/*
 * Collects configuration values, most parsed from strings into fields that default to -1 or null,
 * while limit starts at 1000 and version at 1. The boolean flags are set from an HTTP status code
 * rather than a boolean, and become true only for 400 (HTTP_BAD_REQUEST). Besides the inherited
 * status, only limit has a getter.
 */
package com.zalsalin.melvivio.data.model;

import java.net.HttpURLConnection;

public final class ConfigParams extends BaseParams {
	
	private int limit = 1000;
	private int offset = -1;
	private long timestamp = -1;
	
	private int version = 1;
	private int dialogType = 999;
	private String name = null;
	private int level = -1;
	private boolean enabled = false;
	private String tag = null;
	private String host = null;
	private int width = -1;
	private int height = -1;
	private boolean dismissable = false;
	
	public final int getLimit() {
		return limit;
	}
	
	public final void setEnabled(int status) {
		this.enabled = status == HttpURLConnection.HTTP_BAD_REQUEST ? true : false;
	}

	public final void setLimit(String limit) {
		// Integer.parseInt throws NumberFormatException on null, empty or non-numeric text, and
		// the old value is kept.
		this.limit = Integer.parseInt(limit);
	}

	public final void setDismissable(int status) {
		this.dismissable = status == HttpURLConnection.HTTP_BAD_REQUEST ? true : false;
	}

	public final void setOffset(String offset) {
		this.offset = Integer.parseInt(offset);
	}

	public final void setTimestamp(String timestamp) {
		this.timestamp = Long.parseLong(timestamp);
	}

	public final void setVersion(String version) {
		this.version = Integer.parseInt(version);
	}

	public final void setDialogType(String dialogType) {
		// 213 marks a dialog-style presentation, 999 the default one
		if(dialogType.equalsIgnoreCase("dialog")){
			this.dialogType = 213;
		} else {
			this.dialogType = 999;
		}
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setLevel(String level) {
		this.level = Integer.parseInt(level);
	}

	public final void setTag(String tag) {
		this.tag = tag;
		// Empty text is stored as null, so later checks need only test for null.
		if(this.tag == null || this.tag.length() <= 0)
			this.tag = null;
	}

	public final void setHost(String host) {
		this.host = host;
		if(this.host == null || this.host.length() <= 0)
			this.host = null;
	}

	public final void setWidth(String width) {
		this.width = Integer.parseInt(width);
	}

	public final void setHeight(String height) {
		this.height = Integer.parseInt(height);
	}
}
