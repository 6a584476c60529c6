package com.calrevex.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.calrevex.base.BaseActivity;
import com.share.library.ShareData;
import com.share.library.ShareTarget;
import com.share.library.ShareUtil;

public abstract class ShareBaseActivity extends BaseActivity {
    public static final String SHARE_MODULE = "SHARE_MODULE";
    public static final String SHARE_TYPE = "SHARE_TYPE";

    public abstract ShareData getShareQQModule();

    public abstract ShareData getShareWXModule();

    public abstract ShareData getShareWEIBOModule();

    public abstract ShareData getShareFRIENDSModule();

    public abstract ShareUtil.BitmapProvider getShareTask();

    /** Whether the whole screen can be pulled down to refresh; screens that can return true. */
    protected boolean enableActionPull2Refresh() {
        return false;
    }

    /** The views a pull starts on; null means the whole screen. */
    protected int[] theseChildrenArePullable() {
        return null;
    }

    /** A pull-to-refresh of the screen started; screens with enableActionPull2Refresh reload here. */
    protected void onPull2RefreshStarted(View refreshView) {
    }

    /** Content for QQ zone, SMS and Tencent weibo; screens that share there return it. */
    public ShareData getShareQZONEModule() {
        return null;
    }

    public ShareData getShareSMSModule() {
        return null;
    }

    public ShareData getShareTENCENTModule() {
        return null;
    }

    /**
     * Matches the platform name ignoring case. An unknown name gives null.
     */
    public ShareData getShareModule(String type) {
        if ("QQ".equalsIgnoreCase(type))
            return getShareQQModule();
        else if ("SinaWeibo".equalsIgnoreCase(type))
            return getShareWEIBOModule();
        else if ("Wechat".equalsIgnoreCase(type))
            return getShareWXModule();
        else if ("WechatMoments".equalsIgnoreCase(type))
            return getShareFRIENDSModule();
        else if ("QZone".equalsIgnoreCase(type))
            return getShareQZONEModule();
        else if ("ShortMessage".equalsIgnoreCase(type))
            return getShareSMSModule();
        else if ("TencentWeibo".equalsIgnoreCase(type))
            return getShareTENCENTModule();
        else return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case com.calrevex.R.id.menu_item_share_qq: {
                // QQ is shared with no bitmap provider.
                ShareUtil.BitmapProvider shareimgTask = null;
                ShareUtil.shareByTarget(getApplicationContext(), getShareModule("QQ"), new ShareTarget("QQ", getResources().getString(R.string.share_qq)), shareimgTask);
                break;
            }
            case com.calrevex.R.id.menu_item_share_weibo: {
                // The default showShareImgView returns null, so the Weibo share runs unless a
                // subclass override returns a Bundle.
                Bundle shareimgTask = showShareImgView();
                if (shareimgTask == null) {
                    ShareUtil.shareByTarget(getApplicationContext(), getShareModule("SinaWeibo"), new ShareTarget("SinaWeibo", getResources().getString(R.string.share_weibo)), getShareTask());
                }
                break;
            }
            case com.calrevex.R.id.menu_item_share_wxtimeline: {
                // WeChat Moments and WeChat both use the subclass's bitmap provider from
                // getShareTask.
                ShareUtil.shareByTarget(getApplicationContext(), getShareModule("WechatMoments"), new ShareTarget("WechatMoments", getResources().getString(R.string.share_wxtimeline)), getShareTask());
                break;
            }
            case com.calrevex.R.id.menu_item_share_wx: {
                ShareData shareData = getShareModule("Wechat");
                ShareTarget shareTarget = new ShareTarget("Wechat", getResources().getString(R.string.share_wx));
                ShareUtil.shareByTarget(getApplicationContext(), shareData, shareTarget, getShareTask());
                break;
            }
            default:
                break;
        }
        // The superclass still handles every item, and its result is returned for share items too.
        return super.onOptionsItemSelected(item);
    }

    public Bundle showShareImgView() {
        return null;
    }
}
