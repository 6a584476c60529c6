package com.calrevex.trade;

import rx.functions.Func1;

/**
 * Passes a Boolean through unchanged as the filter result, so a false permission result stops the
 * chain.
 */
public final class ShareResultFilter implements Func1 {

    public static final ShareResultFilter INSTANCE = new ShareResultFilter();

    private ShareResultFilter() {
    }

    @Override
    public final Object call(Object o) {
        Boolean flag = (Boolean) o;
        MovieFansMeetingShareActivity.passThrough(flag);
        return flag;
    }
}
