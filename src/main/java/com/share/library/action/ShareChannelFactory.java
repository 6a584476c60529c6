package com.share.library.action;

import android.content.Context;

import com.share.library.OnShareListener;

/**
 * 分享channel
 */

public final class ShareChannelFactory {
    public static IShareBase create(Context context, int type, OnShareListener shareListener) {
        IShareBase shareChannel = null;
        switch (type) {
            // 微信
            case 3:
            // Types 3 and 4 both go to Weixin, which receives the type itself.
            case 4:
                shareChannel = new ShareByWeixin(context, type);
                break;
            // QQ
            case 2:
                shareChannel = new QqShare(context);
                break;
            // 微博
            case 1:
                shareChannel = new WeiboShare(context);
                break;
            default:
                break;
        }
        // Any other type throws, so callers never get null.
        if (null == shareChannel) {
            throw new RuntimeException("channelType为非法类型");
        }
        return shareChannel;
    }

}
