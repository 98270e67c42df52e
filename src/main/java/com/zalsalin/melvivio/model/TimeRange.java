/*
 * Holds a start and end time as longs plus label and note strings. The setters store values as
 * given, with no check that endTime is not before startTime.
 */
package com.zalsalin.melvivio.model;

public final class TimeRange {
	/**
	 * Both times read 0 until set.
	 */
	private long startTime;
	private long endTime;
	private String label;
	private String note;
    
	/**
	 * 设置开始时间
	 */
    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    
    /**
     * 设置结束时间
     */
    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }
    
    /**
     * 设置标签
     */
    public final void setLabel(String label) {
        this.label = label;
    }
    
    /**
     * 设置说明
     */
    public final void setNote(String note) {
        this.note = note;
    }
    
    /**
     * 获取开始时间
     */
    public final long getStartTime() {
        return startTime;
    }
    
    /**
     * 获取标签
     */
    public final String getLabel() {
        return label;
    }
}
