/*
 * Named page of results that pairs a raw List with a long total. Nothing ties total to
 * items.size(), so callers set and read them separately.
 */
package com.zalsalin.melvivio.model;

import java.util.List;

/**
 * 列表
 */
@SuppressWarnings("rawtypes")
public final class ItemList {
    private String name;
    private long total;

    /**
     * Raw List, so elements are untyped and callers must cast; setItems stores the caller's
     * reference rather than a copy.
     */
    private List items;
    
    public final String getName() {
        return name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final void setItems(List items) {
        this.items = items;
    }
    
    public final void setTotal(long total) {
        this.total = total;
    }
    
    public final long getTotal() {
        return total;
    }
    
    public final List getItems() {
        return items;
    }
    
}
