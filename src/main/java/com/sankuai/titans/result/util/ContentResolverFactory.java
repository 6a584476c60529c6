package com.sankuai.titans.result.util;

import android.content.Context;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;

public class ContentResolverFactory {

    /**
     * Returns whatever Privacy.createContentResolver gives for this context and requester tag.
     */
    public static PrivacyContentResolver createContentResolver(Context context, String requester) {
        return Privacy.createContentResolver(context, requester);
    }

}
