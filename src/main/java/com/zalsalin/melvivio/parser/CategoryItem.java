package com.zalsalin.melvivio.parser;

/**
 * One category of the search screens, as stored in the local category table: its parent, its own
 * id (subscribeId, under which its children are stored), its icon, and the two lines a row shows.
 */
public class CategoryItem {
	private String name;
	private long parentId;
	private String smallImage;
	private long subscribeId;
	private String childNames;
	private String displayText;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getParentId() {
		return parentId;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public long getSubscribeId() {
		return subscribeId;
	}

	public void setSubscribeId(long subscribeId) {
		this.subscribeId = subscribeId;
	}

	public String getChildNames() {
		return childNames;
	}

	public void setChildNames(String childNames) {
		this.childNames = childNames;
	}

	public String getDisplayText() {
		return displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}
}
