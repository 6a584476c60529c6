/*
 * Adds only a constructor that forwards context, theme and listener to the base share dialog and
 * passes View.VISIBLE for each of its four channel slots.
 */
package com.calbefen.share;

import android.content.Context;
import android.view.View;

/**
 * The share panel of the show module (WeChat, moments, Weibo, QQ): the app's
 * com.calrevex.base.share.ShareDialog with all four channels shown.
 */
public class ShareDialog extends com.calrevex.base.share.ShareDialog {

    public ShareDialog(Context context, int themeResId, ShareListener shareListener) {
        super(context, themeResId, shareListener, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
    }
}
