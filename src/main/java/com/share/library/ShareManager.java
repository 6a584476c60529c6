package com.share.library;

import android.content.Context;

public class ShareManager {

    /**
     * The instance is built when the holder class is first used, that is on the first getInstance
     * call.
     */
    public static class ShareManagerHolder {
        public static ShareManager INSTANCE = new ShareManager();

        public static ShareManager getInstance() {
            return INSTANCE;
        }
    }

    public static ShareManager getInstance() {
        return ShareManagerHolder.getInstance();
    }

    private Context appContext;

    public void init(Context appContext) {
        this.appContext = appContext;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void configure(Context context, boolean isSandbox, String baseDomain) {

        ToastUtil.setEnabled(isSandbox);
        ToastUtil.logString(baseDomain);
    }
}
