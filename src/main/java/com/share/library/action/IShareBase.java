package com.share.library.action;

import com.share.library.OnShareListener;
import com.share.library.ShareData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IShareBase {

    @Retention(RetentionPolicy.SOURCE)
    @interface ShareType {

    }

    /**
     * Data may be null; ShareByWeixin then returns without a callback.
     */
    void share(ShareData data, OnShareListener listener);
}
