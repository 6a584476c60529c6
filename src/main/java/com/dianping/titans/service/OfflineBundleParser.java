package com.dianping.titans.service;

import android.util.Log;

import com.dianping.titans.service.NetResult.OfflineBundleResponseInfo;
import com.sankuai.meituan.android.knb.KNBWebManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class OfflineBundleParser {

    public interface ICallback {
        void onFinish(List<ServiceConfig> configs);

        void onResponse(OfflineBundleResponseInfo info, File file);
    }

    public static final String TAG = "knb_obpr";

    /**
     * Reads an unpacked bundle directory, where bundle.json holds a JSON array of response infos
     * and every other file is a payload. Throws when the directory cannot be listed or has no
     * bundle.json.
     */
    public static void parse(String scope, String group, File productDir, ICallback callback) throws Exception {
        long now = System.currentTimeMillis();
        File[] children = productDir.listFiles();
        if (children == null) {
            throw new RuntimeException("no entry");
        }
        List<File> payloads = new ArrayList<>();
        FileInputStream fisInfo = null;
        for (int i = 0; i < children.length; i++) {
            File child = children[i];
            String childName = child.getName();
            if ("bundle.json".equals(childName)) {
                fisInfo = new FileInputStream(child);
            } else {
                payloads.add(child);
            }
        }
        if (fisInfo == null) {
            throw new RuntimeException("no info");
        }

        ByteArrayOutputStream baosConfig = new ByteArrayOutputStream(10240);
        FileUtil.copyStreamWithClose(fisInfo, baosConfig);
        JSONArray arrayInfo = new JSONArray(new String(baosConfig.toByteArray()));
        if (KNBWebManager.isDebug()) {
            Log.e(TAG, "info: " + arrayInfo);
        }

        List<ServiceConfig> list = new ArrayList<>(arrayInfo.length());
        // Each payload name must parse as an integer index; a non-numeric name throws
        // NumberFormatException and aborts the parse. An index past the array end yields an empty
        // string, and the entry is skipped when fromJson returns null.
        for (File file : payloads) {
            // payload files are named by their index in bundle.json
            int id = Integer.parseInt(file.getName());
            String infoStr = arrayInfo.optString(id);
            OfflineBundleResponseInfo responseInfo = Util.fromJson(infoStr, OfflineBundleResponseInfo.class);
            if (responseInfo == null) {
                continue;
            }
            // A zero stamp is replaced by the parse start time, so all such entries share one
            // stamp.
            if (responseInfo.stamp == 0) {
                responseInfo.stamp = now;
            }
            // Scope and group come from the caller and override any values in bundle.json.
            responseInfo.scope = scope;
            responseInfo.group = group;
            list.add(responseInfo.asServiceConfig());
            callback.onResponse(responseInfo, file);
        }
        // Called once after all payloads are handled. The list holds only the entries that parsed.
        callback.onFinish(list);
    }
}
