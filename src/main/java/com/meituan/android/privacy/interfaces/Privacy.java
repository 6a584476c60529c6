package com.meituan.android.privacy.interfaces;

import android.content.Context;

/** Entry of the privacy layer: system services handed out per caller token. */
public final class Privacy {

    private Privacy() {
    }

    /** A content resolver for the caller named by token; null without a context. */
    public static PrivacyContentResolver createContentResolver(Context context, String token) {
        if (context == null || context.getContentResolver() == null) {
            return null;
        }
        return new PrivacyContentResolver(context.getContentResolver(), token);
    }
}
