/*
 * Turns router calls into Android intents. buildIntent makes a VIEW intent for the URL, limited to
 * this app's package and carrying params as an extra. start launches it from the activity when
 * there is one, else from a plain context in a new task. The navigation methods ignore empty URLs,
 * while openUrlWithResultCustom reports such failures to its callback, and setResult hands a
 * string back under the resultData extra.
 */
package com.meituan.android.mrn.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.module.utils.RouteResultCallback;
import com.meituan.android.mrn.utils.ReactJsonUtils;

import org.json.JSONObject;

/**
 * The default MRN page router: URLs open as VIEW intents inside this app (params go along as
 * the "params" extra, a JSON string), results go back through setResult.
 */
public class PageRouterImpl {
    /**
     * Request code for result navigation when custom gives none.
     */
    public static final int DEFAULT_REQUEST_CODE = 0x4d52;

    public void backPressed(Activity activity) {
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public Intent buildIntent(Context context, String url, String params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (context != null) {
            // Setting the package keeps resolution to this app's own activities; with a null
            // context the intent is not limited.
            intent.setPackage(context.getPackageName());
        }
        // Empty or null params add no extra, so a receiver has to treat a missing params extra as
        // no params.
        if (!TextUtils.isEmpty(params)) {
            intent.putExtra("params", params);
        }
        return intent;
    }

    /**
     * A requestCode below zero means a plain start, zero or above starts for result. Returns false
     * when nothing handles the intent, or when there is neither an activity nor a context.
     */
    public boolean start(Activity activity, Context context, Intent intent, int requestCode) {
        try {
            if (activity != null) {
                if (requestCode >= 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
                return true;
            }
            if (context != null) {
                // A non-activity context has no task to join, so startActivity needs the new-task
                // flag here; any request code is ignored on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return false;
    }

    public void go(Activity activity, Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            start(activity, context, buildIntent(context, url, null), -1);
        }
    }

    public void openUrl(Activity activity, Context context, String url, ReadableMap params, ReadableMap custom) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // ReadableMap params are sent as a JSON string in the params extra.
        start(activity, context, buildIntent(context, url, params == null ? null : ReactJsonUtils.toJsonString(params)), -1);
    }

    public void openUrlWithResultCustom(Activity activity, Context context, String url, JSONObject params,
                                       JSONObject custom, RouteResultCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailure("ERROR_URL_EMPTY", new IllegalArgumentException("url is empty"), null);
            }
            return;
        }
        // custom may override the code: {"requestCode": 7} gives 7, while a missing key or a null
        // custom gives DEFAULT_REQUEST_CODE.
        int requestCode = custom == null ? DEFAULT_REQUEST_CODE : custom.optInt("requestCode", DEFAULT_REQUEST_CODE);
        Intent intent = buildIntent(context, url, params == null ? null : params.toString());
        // A result can only come back to an activity, so without one the callback gets
        // ERROR_NO_ACTIVITY and nothing starts.
        if (activity == null) {
            if (callback != null) {
                callback.onFailure("ERROR_NO_ACTIVITY", new IllegalStateException("no current activity"), null);
            }
            return;
        }
        // Only launch failures reach the callback in this class; onSuccess is never called here.
        if (!start(activity, context, intent, requestCode) && callback != null) {
            callback.onFailure("ERROR_ACTIVITY_NOT_FOUND", new ActivityNotFoundException(url), null);
        }
    }

    public void sendMail(Activity activity, Context context, String title) {
        // An empty mailto: URI leaves the recipient to the user; only the subject is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        start(activity, context, intent, -1);
    }

    public void setResult(Activity activity, String result) {
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("resultData", result);
        // Always RESULT_OK; the result is delivered when the activity finishes.
        activity.setResult(Activity.RESULT_OK, data);
    }

    public void startActivity(Activity activity, Context context, String url, String data) {
        if (!TextUtils.isEmpty(url)) {
            start(activity, context, buildIntent(context, url, data), -1);
        }
    }

    public void startActivityForResult(Activity activity, Context context, String url, String data, int requestCode) {
        if (!TextUtils.isEmpty(url)) {
            start(activity, context, buildIntent(context, url, data), requestCode);
        }
    }
}
