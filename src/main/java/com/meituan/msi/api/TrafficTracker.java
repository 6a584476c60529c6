/*
 * Lets an API say which scopes one call needs, given the API name and the call's parameter object.
 */
package com.meituan.msi.api;

/**
 * An API that needs privacy scopes (e.g. "Calendar") for some calls: the scopes the given call
 * needs, or null when none.
 */
public interface TrafficTracker {

    String[] getScopes(String apiName, Object param);
}
