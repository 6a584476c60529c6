package com.zenvovia.bridge;

import android.content.Intent;
import android.net.Uri;

public class IntentRouter {

    /**
     * Builds an ACTION_VIEW intent for an in-app URI. params are alternating key and value
     * entries.
     */
    public static Intent buildIntent(String path, String... params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(buildUri(path, params));
        return intent;
    }

    public static Uri buildUri(String path, String... params) {
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme("calrevex").authority("com.calrevex.movie");
        uriBuilder.path(path);
        if (params != null) {
            int size = params.length;
            // An odd count would leave a key without a value, so it is rejected instead of
            // silently dropped.
            if (size % 2 != 0) {
                throw new IllegalArgumentException("params size must be even number");
            }
            // For example, params "id", "5", "t", "2" give the query id=5&t=2. A null array adds
            // no query.
            for (int i = 0; i < size; i += 2) {
                String key = params[i];
                String value = params[i + 1];
                uriBuilder.appendQueryParameter(key, value);
            }
        }
        return uriBuilder.build();
    }

    public static Intent buildCalendarIntent() {
        return buildIntent("dramacalendar");
    }
}
