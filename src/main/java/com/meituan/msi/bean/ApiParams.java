/*
 * Immutable wrapper around one call's JSON text; the string is stored as given, so null stays
 * null.
 */
package com.meituan.msi.bean;

/**
 * One API call as the container hands it over: its JSON text.
 */
public class ApiParams {
    public final String jsonString;

    public ApiParams(String jsonString) {
        this.jsonString = jsonString;
    }

    public String getJsonString() {
        return jsonString;
    }
}
