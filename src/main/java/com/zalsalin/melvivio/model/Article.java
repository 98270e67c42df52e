/*
 * Mutable holder for one article's text fields and a long update stamp. Each accessor only reads
 * or writes a single field with no checks, so strings stay null and updatedAt stays 0 until a
 * setter runs.
 */
package com.zalsalin.melvivio.model;

public final class Article {
    private String author;
    private String cover;
    private String date;
    private String link;
    private String source;
    private String subtitle;
    private String summary;
    /**
     * All tags are kept as one String, not a list, so splitting them into separate tags is left to
     * callers.
     */
    private String tags;
    private String title;
    
    /**
     * Nothing in this class assigns it beyond setUpdatedAt, so 0 means it was never set.
     */
    private long updatedAt;
    
    public final void setAuthor(String author) {
        this.author = author;
    }
    
    /**
     * 获取封面
     */
    public final String getCover() {
        return cover;
    }
    
    public final void setCover(String cover) {
        this.cover = cover;
    }
   
    public final long getUpdatedAt() {
        return updatedAt;
    }
    
    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
    
    public final String getSource() {
        return source;
    }
    
    public final void setSource(String source) {
        this.source = source;
    }
    
    public final String getAuthor() {
        return author;
    }
    
    public final void setLink(String link) {
        this.link = link;
    }
    
    public final String getLink() {
        return link;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }
    
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public final String getSubtitle() {
        return subtitle;
    }
    
    public final void setSummary(String summary) {
        this.summary = summary;
    }
    
    /**
     * The date is kept as raw text; nothing here parses or checks its format.
     */
    public final void setDate(String date) {
        this.date = date;
    }

    public final void setTags(String tags) {
        this.tags = tags;
    }
}
