package com.meituan.android.movie.tradebase.indep.copywriter.cache;

import com.meituan.android.movie.tradebase.cache.MovieStreamCache;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterBean;
import com.meituan.android.movie.tradebase.util.guava.Optional;
import com.meituan.android.movie.tradebase.util.guava.Preconditions;
import com.meituan.android.movie.tradebase.util.indep.CopywriterUtils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Setters return this so storage, serializer and key can be chained; storage and serializer reject
 * null, key does not.
 */
public class CopyWriterCache {

    public MovieStreamCache storage;

    public CopyWriterSerializer serializer;

    public String key;

    public CopyWriterCache setStorage(MovieStreamCache storage) {
        Preconditions.checkNotNull(storage);
        this.storage = storage;
        return this;
    }

    public CopyWriterCache setSerializer(CopyWriterSerializer serializer) {
        Preconditions.checkNotNull(serializer);
        this.serializer = serializer;
        return this;
    }

    public CopyWriterCache setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * Merges the incoming data into what is stored now and writes the result. Returns null if
     * load, merge or version saving throws. Write errors are only logged, so the merged bean is
     * still returned.
     */
    public MovieCopyWriterBean save(MovieCopyWriterBean data) {
        OutputStream os = null;
        MovieCopyWriterBean bean = null;
        try {
            MovieCopyWriterBean oldData = load();
            bean = CopywriterUtils.merge(oldData, data);
            // This must run before the stream is opened, because the next line's cache name
            // depends on the saved version.
            CopyWriterStore.getInstance().saveVersion(bean.versionId);
            os = storage.openOutputStream(CopyWriterStore.getInstance().buildCacheKey());// 获取改变版本号后的缓存名字
            serializer.write(os, bean);
        } catch (Throwable e) {
            CopywriterUtils.logError(e);
        } finally {
            CopywriterUtils.closeQuietly(os);
        }
        return bean;
    }

    /**
     * Returns null when nothing is stored under key or reading fails. Errors are logged, never
     * thrown.
     */
    public MovieCopyWriterBean load() {
        MovieCopyWriterBean copyWriterBean = null;
        Optional<InputStream> opt = null;
        try {
            opt = storage.loadStream(key);
            if (opt.isPresent()) {
                copyWriterBean = serializer.read(opt.get());
            }
        } catch (Throwable e) {
            CopywriterUtils.logError(e);
        } finally {
            // opt stays null if loadStream throws, and there is nothing to close when it is
            // absent.
            if (opt != null && opt.isPresent()) {
                CopywriterUtils.closeQuietly(opt.get());
            }
        }
        return copyWriterBean;
    }

}
