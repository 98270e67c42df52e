package com.zalsalin.melvivio.parser;

/** One special topic: id, type, cover image, name, description, update time and end time (ms, -1 = none). */
public class SpecialItem {
	private long specId;
	private int specType;
	private String specImage;
	private String specName;
	private String specDescribe;
	private long updateDate;
	private long endDate;

	public long getSpecId() { return specId; }
	public void setSpecId(long specId) { this.specId = specId; }
	public int getSpecType() { return specType; }
	public void setSpecType(int specType) { this.specType = specType; }
	public String getSpecImage() { return specImage; }
	public void setSpecImage(String specImage) { this.specImage = specImage; }
	public String getSpecName() { return specName; }
	public void setSpecName(String specName) { this.specName = specName; }
	public String getSpecDescribe() { return specDescribe; }
	public void setSpecDescribe(String specDescribe) { this.specDescribe = specDescribe; }
	public long getUpdateDate() { return updateDate; }
	public void setUpdateDate(long updateDate) { this.updateDate = updateDate; }
	public long getEndDate() { return endDate; }
	public void setEndDate(long endDate) { this.endDate = endDate; }
}
