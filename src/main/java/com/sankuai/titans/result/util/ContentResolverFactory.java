package com.sankuai.titans.result.util;

import android.content.Context;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.r;

public class ContentResolverFactory {

    /**
     * Returns whatever Privacy.createContentResolver gives for this context and requester tag.
     */
    public static r createContentResolver(Context context, String requester) {
        return Privacy.createContentResolver(context, requester);
    }

}
