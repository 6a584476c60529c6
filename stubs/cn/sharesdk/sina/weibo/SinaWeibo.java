// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: sharing and third-party sign-in, so a plain stand-in: no account is ever authorised, and authorising or sharing reports an error to the listener.
// SinaWeibo: the SinaWeibo platform.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
