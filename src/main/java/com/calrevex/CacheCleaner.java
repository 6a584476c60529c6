package com.calrevex;

import android.text.TextUtils;
import android.util.Log;

import com.calrevex.base.UserManager;
import com.calrevex.base.init.ContextHolder;
import com.calrevex.base.util.AppEnvironment;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.service.MovieActionConfigService;

import java.io.File;

import rx.Subscriber;

/**
 * 缓存清理
 */
public final class CacheCleaner {
    public static final String TAG = "b";

    /**
     * 清理缓存内容
     */
    public static void clearAppCaches() {
        // 清理外部缓存
        File cacheDir = ContextHolder.getContext().getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so that case is
        // skipped.
        if (cacheDir != null) {
            // Only the contents are removed; the cache directory itself is kept.
            deleteDirectory(cacheDir.getPath());
        }

        // 清理内部缓存
        File internalCacheDir = ContextHolder.getContext().getCacheDir();
        if (internalCacheDir != null) {
            deleteDirectory(internalCacheDir.getPath());
        }
    }

    /**
     * 处理服务器下发的指令
     */
    public static void handleActionConfig() {
        // Each action is matched by name ignoring case; heartbeat and unknown names do nothing,
        // and a failed fetch is only logged.
        MovieActionConfigService.create()
                .fetchActions(ContextHolder.getContext()
                        , "gwl_trade", AppEnvironment.versionName, AppEnvironment.uuid)
                .subscribe(new Subscriber<MovieActionConfigService.MovieAction>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MovieLogger.error(CacheCleaner.class, "操作下发失败", e);
                    }

                    @Override
                    public void onNext(MovieActionConfigService.MovieAction action) {
                        if ("clean_cache".equalsIgnoreCase(action.name)) {
                            // 清除数据缓存
                            clearAppCaches();
                        } else if ("sign_out".equalsIgnoreCase(action.name)) {
                            // 用户登出
                            UserManager.getInstance().logout();
                        } else if ("heartbeat".equalsIgnoreCase(action.name)) {
                            // 无需处理
                        }
                    }
                });
    }

    /**
     * Deletes everything under path, depth first, but keeps path itself. Returns false for an
     * empty path or when listFiles gives null (not a directory, or unreadable), because the loop
     * then throws and the exception is caught. Single delete results are not checked, so true does
     * not mean everything was removed.
     */
    public static boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File dir = new File(path);
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    // Emptied first because File.delete fails on a directory that still has
                    // entries.
                    deleteDirectory(file.getPath());
                }
                file.delete();
            }
            return true;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return false;
        }
    }
}
