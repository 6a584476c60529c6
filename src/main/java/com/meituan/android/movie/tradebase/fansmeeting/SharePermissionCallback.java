package com.meituan.android.movie.tradebase.fansmeeting;

import android.content.Context;

import com.meituan.android.movie.tradebase.util.PermissionHelper;

/**
 * Shares with the chosen type once storage permission is granted; a denial does nothing.
 */
public class SharePermissionCallback extends PermissionHelper.SettingsGuideCallback {

    public final MovieFansMeetingShareActivity activity;
    /**
     * Set by the tapped button: 5, 4, 3 or 1.
     */
    public final Integer shareType;

    public SharePermissionCallback(MovieFansMeetingShareActivity activity, Context context, Integer shareType) {
        super(context);
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            MovieFansMeetingShareActivity.shareWithType(activity, shareType.intValue());
        }
    }

    @Override
    public String buildMessage(String[] permissions) {
        return "需要读写权限才能进行下一步操作";
    }
}
