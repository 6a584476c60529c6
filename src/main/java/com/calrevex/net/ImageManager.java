/*
 * Keeps one shared object that passes image views and addresses on to ImageLoader2. The first
 * getInstance call fixes the context, and display forwards every call unchanged.
 */
package com.calrevex.net;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows pictures in image views; see {@link ImageLoader2}.
 */
public class ImageManager {
    private static ImageManager instance;
    private final ImageLoader2 loader;

    private ImageManager(Context context) {
        loader = ImageLoader2.getInstance(context);
    }

    public static synchronized ImageManager getInstance(Context context) {
        if (instance == null) {
            // Prefers the application context, so the kept instance does not hold on to the
            // calling screen. Contexts passed to later calls are ignored.
            instance = new ImageManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Shows the picture at url in the view. */
    public void display(ImageView view, String url) {
        loader.displayImage(view, url);
    }
}
