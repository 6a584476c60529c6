package com.calrevex.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * the config class of glide
 */
public class CalrevexGlideModule implements GlideModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CalrevexGlideModule() {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder gBuilder) {
        // When PatchProxy reports a patch for this method, the call goes to the patch and the
        // default cache setup below is skipped.
        if (PatchProxy.isSupport(new Object[]{context, gBuilder}, this, changeQuickRedirect, false, "0e3aa08ba84f7120318d8ddd1a53d54e", 4611686018427387904L, new Class[]{Context.class, GlideBuilder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, gBuilder}, this, changeQuickRedirect, false, "0e3aa08ba84f7120318d8ddd1a53d54e", new Class[]{Context.class, GlideBuilder.class}, Void.TYPE);
        } else {
            // 10MB
            gBuilder.setMemoryCache(new LruResourceCache(10485760));
            // The pool is sized separately, so together with the memory cache this allows up to 20
            // MB.
            gBuilder.setBitmapPool(new LruBitmapPool(10485760));
        }
    }

    @Override
    public void registerComponents(Context context, Glide gRegister) {
    }
}
