/*
 * Two-way outcome of a for-result navigation: the result JSON on success, or an error code, a
 * cause and an optional result JSON on failure.
 */
package com.meituan.android.mrn.module.utils;

import org.json.JSONObject;

/**
 * Result of a page opened "for result" by the MRN router.
 */
public interface RouteResultCallback {

    void onSuccess(JSONObject resultJsonObject);

    void onFailure(String code, Throwable throwable, JSONObject resultJsonObject);
}
