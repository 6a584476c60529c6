package com.meituan.android.movie.tradebase.fansmeeting;

import android.content.Context;

import com.meituan.android.movie.tradebase.util.PermissionHelper;

/**
 * Opens the fragment's image picker once storage permission is granted.
 */
public class FansMeetingPermissionCallback extends PermissionHelper.SettingsGuideCallback {

    public final FansMeetingShareFragment fragment;

    public FansMeetingPermissionCallback(FansMeetingShareFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        // Only a grant opens the picker, with request code 1; a denial does nothing here.
        if (granted) {
            fragment.startActivityForResult(fragment.createPickImageIntent(), 1);
        }
    }

    @Override
    public String buildMessage(String[] permissions) {
        return "需要读写权限才能进行下一步操作";
    }
}
