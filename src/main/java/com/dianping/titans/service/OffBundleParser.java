package com.dianping.titans.service;

import android.util.Log;

import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;

/**
 * Reads an offline bundle zip whose "bundle.json" entry is a JSON array describing the other
 * entries.
 */
public final class OffBundleParser {
    private static final String TAG = "knb_obpr";

    public interface ICallback {

        /**
         * Decides whether onRes gets this entry's stream. onFinish lists the entry either way.
         */
        boolean isResNeed(NetResult.OfflineBundleResponseInfo info);

        /**
         * The stream can be read only until parse returns, because the zip is closed then.
         */
        void onRes(NetResult.OfflineBundleResponseInfo info, InputStream resStream);

        /**
         * Called once, only on success, with every entry that parsed.
         */
        void onFinish(List<ServiceConfig> paths);
    }

    OffBundleParser() {

    }

    /**
     * <p/>
     * 调用{@link com.dianping.titans.service.OffBundleParser.ICallback#isResNeed(NetResult.OffBundleResInfo)}判断是否需要资源， <br/>
     * 如果需要，那么调用{@link com.dianping.titans.service.OffBundleParser.ICallback#onRes(NetResult.OffBundleResInfo,
     * java.io.InputStream)}前{@link java.util.zip.ZipFile#getInputStream(java.util.zip.ZipEntry)} <br/>
     * 最后调用{@link com.dianping.titans.service.OffBundleParser.ICallback#onFinish(java.util.List)}
     *
     * @param scope    业务类型
     * @param zipFile  离线包文件
     * @param stamp    时间戳
     * @param callback 回调接口
     * @throws Exception
     */
    static void parse(String scope, File zipFile, long stamp, ICallback callback) throws Exception {
        ZipFile zf = null;
        try {
            zf = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> zipEntries = zf.entries();
            if (zipEntries == null) {
                throw new RuntimeException("no entry");
            }
            ArrayList<ZipEntry> entries = new ArrayList<ZipEntry>();
            ZipEntry entry;

            InputStream infoInput = null;
            while (zipEntries.hasMoreElements()) {
                entry = zipEntries.nextElement();
                if ("bundle.json".equals(entry.getName())) {
                    infoInput = zf.getInputStream(entry);
                } else {
                    entries.add(entry);
                }
            }

            if (infoInput == null) {
                throw new RuntimeException("no info");
            }
            ByteArrayOutputStream tmpBytes = new ByteArrayOutputStream(10 * 1024);
            FileUtil.copyStreamWithClose(infoInput, tmpBytes);
            JSONArray infos = new JSONArray(new String(tmpBytes.toByteArray()));
            if (KNBWebManager.isDebug()) {
                Log.e(TAG, "info: " + infos);
            }

            List<ServiceConfig> paths = new ArrayList<ServiceConfig>(infos.length());

            NetResult.OfflineBundleResponseInfo info;
            for (ZipEntry e : entries) {
                String name = e.getName();
                // Every other entry name must be a decimal index into that array, so entry "2"
                // reads element 2. Any other name makes parseInt throw, which aborts the whole
                // parse.
                info = Util.fromJson(infos.optString(Integer.parseInt(name)), NetResult.OfflineBundleResponseInfo.class);
                if (info == null) {
                    continue;
                }
                // A stamp of 0 means the entry has none of its own, so the bundle stamp is used.
                if (info.stamp == 0) {
                    info.stamp = stamp;
                }
                info.scope = scope;
                // Added before the isResNeed check so that dropped entries still reach onFinish.
                paths.add(info.asServiceConfig());
                if (!callback.isResNeed(info)) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, "dropped: " + name);
                    }
                    continue;
                }
                callback.onRes(info, zf.getInputStream(e));
            }

            callback.onFinish(paths);
        } finally {
            // Close errors are swallowed so they cannot mask an exception from the body.
            try {
                if (zf != null) {
                    zf.close();
                }
            } catch (Throwable e) {
            }
        }
    }
}
