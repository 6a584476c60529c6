package com.meituan.android.movie.tradebase.indep.copywriter;

import android.content.Context;

import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.bridge.MovieCopyWriterInit;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.indep.copywriter.cache.CopyWriterCache;
import com.meituan.android.movie.tradebase.indep.copywriter.interfaces.CopyWriterRefreshable;
import com.meituan.android.movie.tradebase.indep.copywriter.model.MovieCopyWriterBean;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the downloaded copy. When enabled, its text overrides string resources that have the same
 * resource entry name.
 */
public class CopyWriterStore {

    public static volatile CopyWriterStore instance = null;

    public static boolean enabled = false;

    public Context context;

    public CopyWriterCache cache;

    public MovieCopyWriterBean copyWriter;

    public List<CopyWriterRefreshable> listeners;

    /**
     * The instance comes from the MovieCopyWriterInit provider rather than a constructor. volatile
     * makes the double-checked lock publish it fully.
     */
    public static CopyWriterStore getInstance() {
        if (instance == null) {
            synchronized (CopyWriterStore.class) {
                if (instance == null) {
                    MovieCopyWriterInit init = ProviderLoader.load(ApplicationContextHolder.getAppContext(), MovieCopyWriterInit.class);
                    instance = init.getCopyWriterHelper();
                }
            }
        }
        return instance;
    }

    public int getSavedVersion() {
        return CopyWriterPrefs.getVersion(this.context);
    }

    public int getAppId() {
        return CopyWriterPrefs.getAppId(this.context);
    }

    public String getAppKey() {
        return CopyWriterPrefs.getAppKey(this.context);
    }

    /**
     * Must run before any getter, since the prefs are read through this context. The cache key
     * depends on app id and key, so changing either selects a different entry. The saved version
     * is reset to the cached bean's version, or 0 when nothing is cached.
     */
    public void init(Context context, CopyWriterCache cache) {
        this.context = context;
        this.cache = cache;
        this.cache.setKey(buildCacheKey());
        MovieCopyWriterBean bean = cache.load();
        saveVersion(bean != null ? bean.versionId : 0);
    }

    public String buildCacheKey() {
        return CommonUtils.md5(new StringBuilder().append("copyWriter").append(getAppId()).append(getAppKey()).toString());
    }

    public void saveVersion(int version) {
        CopyWriterPrefs.setVersion(this.context, version);
    }

    /**
     * Creates the list lazily and ignores duplicates.
     */
    public void addListener(CopyWriterRefreshable refreshable) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        if (!this.listeners.contains(refreshable)) {
            this.listeners.add(refreshable);
        }
    }

    public void removeListener(CopyWriterRefreshable refreshable) {
        if (this.listeners == null) return;
        if (this.listeners.contains(refreshable)) {
            this.listeners.remove(refreshable);
        }
    }

    /**
     * Calls listeners in registration order. A listener that adds or removes itself during refresh
     * makes the iterator throw ConcurrentModificationException.
     */
    public void notifyListeners() {
        if (this.listeners == null) return;
        Iterator<CopyWriterRefreshable> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().refresh();
        }
    }

    public void updateCopyWriter(MovieCopyWriterBean copyWriter) {
        // Keeps what cache.save returns, not the argument itself.
        this.copyWriter = this.cache.save(copyWriter);
        notifyListeners();
    }

    public String getText(String resName) {
        if (this.copyWriter != null) {
            return this.copyWriter.getCopyWriterRes(resName);
        }
        return null;
    }

    /**
     * A missing or empty override falls back to defaultText. Unlike getStringRes, this ignores the
     * enabled flag.
     */
    public String getTextOrDefault(String resName, String defaultText) {
        if ((this.copyWriter == null) || (this.copyWriter.getCopyWriterRes(resName) == null) || (this.copyWriter.getCopyWriterRes(resName).isEmpty())) {
            return defaultText;
        }
        return this.copyWriter.getCopyWriterRes(resName);
    }

    public String getStringRes(int resId) {
        String originStr = this.context.getResources().getString(resId);
        String name = this.context.getResources().getResourceEntryName(resId);
        // The override applies only when enabled and non-null, so an empty string still replaces
        // the resource.
        if ((isEnabled()) && (getText(name) != null)) {
            return getText(name);
        }
        return originStr;
    }

    public String getFormattedString(int resId, Object... formatObj) {
        // The resource is formatted even when it is then discarded.
        String originStr = String.format(this.context.getResources().getString(resId), formatObj);
        String name = this.context.getResources().getResourceEntryName(resId);
        if ((isEnabled()) && (getText(name) != null)) {
            // The override is used as the format string with the same arguments, so it must take
            // the same placeholders as the resource.
            return String.format(getText(name), formatObj);
        }
        return originStr;
    }

    public static void setEnabled(boolean isEnabled) {
        // A static flag shared by every instance.
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
