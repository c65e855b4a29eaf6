/*
 * Holds form fields in insertion order, which is the order NetRequest sends them; a repeated key
 * keeps its latest value.
 */
package com.example.zyh.sxylibrary.net;

import java.util.LinkedHashMap;

public class RequestParams {
    final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public void addParam(String key, Object value) {
        params.put(key, value);
    }
}
