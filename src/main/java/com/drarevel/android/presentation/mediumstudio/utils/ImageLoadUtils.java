package com.drarevel.android.presentation.mediumstudio.utils;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;

public class ImageLoadUtils {
   public static void loadImageSized(final ImageLoader imageLoader, final ImageView imageView, final String url) {
      // A null view or empty url leaves the view untouched.
      if(imageView != null && !TextUtils.isEmpty(url)) {
         int imageWidth = imageView.getMeasuredWidth();
         int imageHeight = imageView.getMeasuredHeight();
         if(imageWidth != 0 && imageHeight != 0) {
            // The spec is "/width.height/" in pixels, e.g. "/300.200/" for a 300x200 view.
            imageLoader.load(imageView, ImageUrlUtils.resizeBySpec(url, "/" + imageWidth + "." + imageHeight + "/"));
         } else {
            imageView.setImageDrawable(imageLoader.getLoadingPlaceHolder());
            // Size is not known yet: load once the view is about to be drawn.
            imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
               // The listener removes itself after the first call so the image is requested once.
               // Returning true lets this frame draw with the placeholder.
               public boolean onPreDraw() {
                  int width = imageView.getWidth();
                  int height = imageView.getHeight();
                  String spec = "/" + width + "." + height + "/";
                  imageLoader.load(imageView, ImageUrlUtils.resizeBySpec(url, spec));
                  imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                  return true;
               }
            });
         }

      }
   }
}
