package com.drarevel.android.image.service.builder;

import com.drarevel.android.image.service.ImageCallback;

/**
 * Immutable once built. Referenced objects such as the callback and listener are held as given,
 * not copied.
 */
public class ImageRequestOptions {
    public final Transformation2 transformation;
    public final TargetSize size;
    public final ImageCallback callback;
    public final boolean useMemoryCache;
    public final boolean useDiskCache;
    public final RequestListener2 listener;
    public final int overrideWidth;
    public final int overrideHeight;
    public final boolean progressive;
    public final Placeholder placeholder;
    public final boolean skipCache;
    public final boolean onlyFromCache;
    public final ThumbnailSize thumbnail;

    public ImageRequestOptions(Transformation2 transformation, TargetSize size, ImageCallback callback, boolean useMemoryCache, boolean useDiskCache, RequestListener2 listener, int overrideWidth, int overrideHeight, boolean progressive, Placeholder placeholder, boolean skipCache, boolean onlyFromCache, ThumbnailSize thumbnail) {
        this.transformation = transformation;
        this.size = size;
        this.callback = callback;
        this.useMemoryCache = useMemoryCache;
        this.useDiskCache = useDiskCache;
        this.listener = listener;
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
        this.progressive = progressive;
        this.placeholder = placeholder;
        this.skipCache = skipCache;
        this.onlyFromCache = onlyFromCache;
        this.thumbnail = thumbnail;
    }

    /**
     * Fields are public, so values without a setter here are assigned directly. build() captures
     * the current values, and later edits do not change options that were already built.
     */
    public static class Builder {
        public Transformation2 transformation = null;
        public TargetSize size = null;
        public ImageCallback callback = null;
        /**
         * Memory and disk caching both default to on.
         */
        public boolean useMemoryCache = true;
        public boolean useDiskCache = true;
        public RequestListener2 listener = null;
        /**
         * Override sizes default to -1 until set.
         */
        public int overrideWidth = -1;
        public int overrideHeight = -1;
        public boolean progressive = false;
        public Placeholder placeholder = null;
        public boolean skipCache = false;
        public boolean onlyFromCache = false;
        public ThumbnailSize thumbnail = null;

        public Builder setSize(TargetSize size) {
            this.size = size;
            return this;
        }

        public ImageRequestOptions build() {
            return new ImageRequestOptions(transformation, size, callback, useMemoryCache, useDiskCache, listener, overrideWidth, overrideHeight, progressive, placeholder, skipCache, onlyFromCache, thumbnail);
        }

        /**
         * One-way. Nothing here turns skipping back off.
         */
        public Builder setSkipCache() {
            skipCache = true;
            return this;
        }

        /**
         * Has an effect only if useDiskCache was set to false directly, since it defaults to true.
         */
        public Builder enableDiskCache() {
            useDiskCache = true;
            return this;
        }

        public Builder setListener(RequestListener2 listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOverrideWidth(int width) {
            this.overrideWidth = width;
            return this;
        }

        public Builder setProgressive(boolean progressive) {
            this.progressive = progressive;
            return this;
        }
    }
}
