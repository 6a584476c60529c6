/*
 * Builds a Picasso instance for the media pager and can route its load failures to a Listener. A
 * caller creates a Builder with any Context, may set a Listener, and then calls build. Each build
 * returns a new Picasso instance.
 */
package com.sankuai.titans.widget.media.fragment;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;

/** Makes the Picasso the media pager loads pictures with. */
public final class PicassoCreator {

    private PicassoCreator() {
    }

    /** Told when a picture cannot be loaded (logged by default). */
    public interface Listener {
        /**
         * A Listener that does not override this method still logs each failure as a warning.
         */
        default void onImageLoadFailed(Uri uri, Exception exception) {
            Log.w("TitansMedia", "cannot load " + uri, exception);
        }
    }

    public static final class Builder {
        private final Context context;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Picasso build() {
            // Uses the application context when one exists, so the built Picasso does not keep an
            // Activity alive. The given context is used as a fallback.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            Picasso.Builder builder = new Picasso.Builder(app);
            // Captures the listener as it is now, so a later setListener call does not change an
            // instance that was already built.
            final Listener l = listener;
            // With no listener, no Picasso listener is registered and load failures are not
            // reported here.
            if (l != null) {
                builder.listener(new Picasso.Listener() {
                    @Override
                    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                        l.onImageLoadFailed(uri, exception);
                    }
                });
            }
            return builder.build();
        }
    }
}
