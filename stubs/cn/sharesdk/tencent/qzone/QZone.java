// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: sharing and third-party sign-in, so a plain stand-in: no account is ever authorised, and authorising or sharing reports an error to the listener.
// QZone: the QZone platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
