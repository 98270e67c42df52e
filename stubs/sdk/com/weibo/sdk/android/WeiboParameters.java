/*
 * Stand-in for the Weibo SDK 2.x (com.weibo.sdk.android.WeiboParameters): the parameters of an API
 * request, in the order they were added.
 */
package com.weibo.sdk.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void add(String key, String value) {
        values.put(key, value);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
