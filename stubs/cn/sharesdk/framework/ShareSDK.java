// Stand-in for ShareSDK (cn.sharesdk), which no registry serves: sharing and third-party sign-in, so a plain stand-in: no account is ever authorised, and authorising or sharing reports an error to the listener.
// ShareSDK: the entry point: one Platform object per platform name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();
    private static Context context;

    public static synchronized void initSDK(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The appKey argument is ignored in this stub, unlike ShareSDK, which registers the app under
     * that key.
     */
    public static synchronized void initSDK(Context ctx, String appKey) {
        initSDK(ctx);
    }

    public static Platform getPlatform(Context ctx, String name) {
        if (context == null && ctx != null) {
            initSDK(ctx);
        }
        return getPlatform(name);
    }

    /** The platform of that name (SinaWeibo.NAME ...), or null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            if (SinaWeibo.NAME.equals(name)) {
                p = new SinaWeibo(context);
            } else if (QZone.NAME.equals(name)) {
                p = new QZone(context);
            } else if (TencentWeibo.NAME.equals(name)) {
                p = new TencentWeibo(context);
            } else {
                final String n = name;
                p = new Platform(context) {
                    @Override
                    public String getName() {
                        return n;
                    }
                };
            }
            PLATFORMS.put(name, p);
        }
        return p;
    }

    public static synchronized void stopSDK(Context ctx) {
        PLATFORMS.clear();
    }
}
