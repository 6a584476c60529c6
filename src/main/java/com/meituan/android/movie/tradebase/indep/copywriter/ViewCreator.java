package com.meituan.android.movie.tradebase.indep.copywriter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Reflection fallback that builds views from tag names when AppCompat's delegate returns none.
 */
public final class ViewCreator {
    public static final String[] widgetPrefixes = {"android.widget.", "android.view.", "android.webkit."};
    public static final Class<?>[] constructorSignature = new Class[]{Context.class, AttributeSet.class};
    /**
     * Static argument array filled on each call and cleared in finally, so it never keeps a
     * Context. Calls must therefore not overlap across threads.
     */
    public static final Object[] constructorArgs = new Object[2];
    public static final Map<String, Constructor<? extends View>> constructorCache = new HashMap();

    public static View createView(Context context, String name, AttributeSet attrs) {
        if ("view".equals(name)) {
            // A <view class="..."> tag takes its real class from the class attribute.
            name = attrs.getAttributeValue(null, "class");
        }
        View view;
        try {
            constructorArgs[0] = context;
            constructorArgs[1] = attrs;
            // An unqualified name tries each prefix in order, so "TextView" becomes
            // android.widget.TextView and the first class that loads wins. A dotted name is loaded
            // as is.
            if (-1 == name.indexOf('.')) {
                for (String val : widgetPrefixes) {
                    view = createViewByName(context, name, val);
                    if (view != null) {
                        return view;
                    }
                }
            } else {
                view = createViewByName(context, name, null);
                return view;
            }
        } catch (Exception e) {
            return null;
        } finally {
            constructorArgs[0] = null;
            constructorArgs[1] = null;
        }
        return null;
    }

    public static View createViewByName(Context context, String name, String prefix) throws ClassNotFoundException, InflateException {
        View view = null;
        // Cached by bare name without the prefix. A failed load caches nothing, so later prefixes
        // are still tried. Any exception yields null.
        Constructor constructor = constructorCache.get(name);
        try {
            if (constructor == null) {
                Class clazz = context.getClassLoader().loadClass(prefix != null ? prefix + name : name).asSubclass(View.class);

                constructor = clazz.getConstructor(constructorSignature);
                constructorCache.put(name, constructor);
            }
            constructor.setAccessible(true);
            view = (View) constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return view;
        }
        return view;
    }
}
