/*
 * Mutable metadata record for one content item: a status code, three long time stamps, a token,
 * body text, descriptive strings, images and a size. Each setter stores its argument unchanged and
 * each getter returns the field as is, with no checks or conversion.
 */
package com.zalsalin.melvivio.model;

public final class ContentInfo {
    private String doc;
    /**
     * Plain int with no defined range here; 0 is also its value before setStatus runs, so an unset
     * status cannot be told apart from a stored 0.
     */
    private int status;
    /**
     * The three time fields are longs with no unit fixed by this class, and each reads 0 until
     * set.
     */
    private long createTime;
    private long updateTime;
    private long expireTime;
    private String token;
    private String content;
    private String title;
    private String cover;
    /**
     * Kept as a long, so values above Integer.MAX_VALUE fit without overflow; it reads 0 until
     * setSize.
     */
    private long size;
    private String thumb;
    private String desc;
    private String tag;
    private String author;
    
    /**
     * 状态
     */
    public final void setStatus(int status) {
        // No check is made, so negative or unknown codes are stored exactly as given.
        this.status = status;
    }
    
    /**
     * 创建时间
     */
    public final void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    
    /**
     * 更新时间
     */
    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    
    /**
     * 过期时间
     */
    public final void setExpireTime(long expireTime) {
        // Only stored; nothing in this class compares it with the other times or decides expiry.
        this.expireTime = expireTime;
    }
    
    /**
     * 令牌
     */
    public final void setToken(String token) {
        this.token = token;
    }
    
    /**
     * 内容
     */
    public final void setContent(String content) {
        this.content = content;
    }
    
    /**
     * 标题
     */
    public final void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * 封面
     */
    public final void setCover(String cover) {
        this.cover = cover;
    }
    
    /**
     * 缩略图
     */
    public final void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /**
     * 尺寸
     */
    public final void setSize(long size) {
        this.size = size;
    }
    
    /**
     * 记录
     */
    public final void setDoc(String doc) {
        this.doc = doc;
    }
    
    /**
     * 描述
     */
    public final void setDesc(String desc) {
        this.desc = desc;
    }
    
    /**
     * 标签
     */
    public final void setTag(String tag) {
        this.tag = tag;
    }
    
    /**
     * 作者
     */
    public final void setAuthor(String author) {
        this.author = author;
    }
    
    /**
     * 获取状态
     */
    public final int getStatus() {
        return status;
    }
    
    /**
     * 获取创建时间
     */
    public final long getCreateTime() {
        return createTime;
    }
    
    /**
     * 获取更新时间
     */
    public final long getUpdateTime() {
        return updateTime;
    }
    
    /**
     * 获取标题
     */
    public final String getTitle() {
        return title;
    }
    
    /**
     * 获取大小
     */
    public final long getSize() {
        return this.size;
    }
    
    /**
     * 获取封面
     */
    public final String getCover() {
        return cover;
    }
    
    /**
     * 获取作者
     */
    public final String getAuthor() {
        return author;
    }
    
    /**
     * 获取缩略图
     */
    public final String getThumb() {
        return thumb;
    }
}
