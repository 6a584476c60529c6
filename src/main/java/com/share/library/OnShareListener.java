package com.share.library;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnShareListener {

    /**
     * Source-only marker for status values: 1 success, 2 failure, 3 cancel.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ShareStatus {

    }

    /**
     * 微信等分享结果回调
     *
     * @param shareType 分享所用平台
     * @param status    分享结果状态
     */
    void onShareResult(int shareType, @ShareStatus int status);
}
