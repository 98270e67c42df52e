/*
 * Mutable description of one file, with a selection flag, name, path, MIME type, checksum text,
 * width and height, size and creation time. Accessors do no checks, so strings read null and
 * numbers 0 until set.
 */
package com.zalsalin.melvivio.model;

/**
 * 文件
 */
public final class FileEntry {
    /**
     * Starts false, so a new entry reads as unselected until setSelected(true).
     */
    private boolean selected;

    private String name;
    private String path;
    private String mime;
    private String extra; //辅助
    private String remark; //备注
    private String md5;

    /**
     * Both stay 0 until set, so a 0 cannot be told apart from an unknown dimension.
     */
    private int width;
    private int height;

    /**
     * Longs, so values past Integer.MAX_VALUE fit; both read 0 until set.
     */
    private long size;
    private long createdAt;

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns whatever string setMd5 stored; no hashing happens in this class.
     */
    public final String getMd5() {
        return md5;
    }

    public final void setMd5(String md5) {
        this.md5 = md5;
    }

    public final void setMime(String mime) {
        this.mime = mime;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getExtra() {
        return extra;
    }

    /**
     * 设置备注
     */
    public final void setRemark(String remark) {
        this.remark = remark;
    }
}
