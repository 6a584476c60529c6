package com.drarevel.android.service.share;

import android.app.Activity;
import android.util.SparseArray;

import com.drarevel.android.serviceloader.IProvider;

import java.util.Set;

/**
 * @description 分享SDK整合的接口
 */
public interface IShareBridge extends IProvider {
    /**
     * Shares to a single channel.
     */
    void share(Activity activity, int channel, ShareParams params);

    /**
     * Shares with a separate params object for each int key in the array.
     */
    void share(Activity activity, SparseArray<ShareParams> shareParamsSparseArray);

    Set<Integer> getHostAppImageChannelSet();

    Set<Integer> getHostAppChannelSet();

    String getMiniProgramId();
}
