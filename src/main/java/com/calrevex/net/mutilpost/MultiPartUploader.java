/*
 * Sends a list of files one at a time as multipart/form-data POSTs on a worker thread and parses
 * each JSON answer with Gson into the feed class the caller gives. For each item the loop checks
 * for a cancel, asks the optional filter, then posts onItemStarted and then the result or an error
 * to the main thread. All callbacks go through one main-thread Handler, so they arrive in order
 * and onComplete always comes last. The first failure ends the loop.
 */
package com.calrevex.net.mutilpost;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.s;
import com.calrevex.model.json.UploadFeed;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.user.UserManager;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads pictures one after another as multipart/form-data posts to the picture upload service
 * and reads each answer (JSON) into the caller's feed class. Runs on its own thread; the callback
 * is called on the main thread.
 */
public class MultiPartUploader {
    public static final String TAG = "MultiPartUploader";
    private static final int TIMEOUT_MS = 30000;

    /** One file to send and what the caller wants to know about it afterwards. */
    public static class UploadItem {
        /** A local file path (or, for an already uploaded picture, its remote name). */
        public String path;
        public int width;
        public int height;
        /** The caller's position of the item. */
        public Object index;
    }

    /** Decides which items are sent; the others are skipped. */
    public interface ItemFilter {
        boolean shouldUpload(UploadItem uploadItem);
    }

    public interface UploadCallback {
        void onItemStarted(UploadItem uploadItem);

        void onItemUploaded(MultiPartUploader uploader, UploadFeed feed, UploadItem uploadItem);

        void onError(s error);

        /** After the last item; success is false once an item failed (the rest are not sent). */
        void onComplete(boolean success);
    }

    private final List<UploadItem> items;
    private ItemFilter itemFilter;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    public MultiPartUploader(List<UploadItem> items) {
        // The list is copied, so later changes to the caller's list do not affect a running
        // upload. Null gives an empty list, which leads straight to onComplete(true).
        this.items = items == null ? new ArrayList<UploadItem>() : new ArrayList<>(items);
    }

    public void setItemFilter(ItemFilter filter) {
        this.itemFilter = filter;
    }

    /** The address pictures are posted to. */
    public static String getUploadUrl() {
        return ShareUrls.baseUrl + "/upload/uploadPicture.xhtml";
    }

    /**
     * Each call starts a new thread over the same items. feedClass is the type the JSON answer is
     * read into, and that object is what onItemUploaded receives.
     */
    public void upload(final UploadCallback callback, final Class<? extends UploadFeed> feedClass) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = true;
                Gson gson = new Gson();
                for (final UploadItem item : items) {
                    // The cancel flag is checked only here, between items, so a post already
                    // running finishes and is reported. The loop then stops at the next item with
                    // success false.
                    if (cancelled) {
                        ok = false;
                        break;
                    }
                    // Skipped items get no callbacks at all and do not change success.
                    if (itemFilter != null && !itemFilter.shouldUpload(item)) {
                        continue;
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onItemStarted(item);
                        }
                    });
                    try {
                        // Any exception raised here lands in the catch below: a connection
                        // failure, an HTTP status of 400 or more, or JSON that Gson rejects.
                        final UploadFeed feed = gson.fromJson(post(new File(item.path)), feedClass);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onItemUploaded(MultiPartUploader.this, feed, item);
                            }
                        });
                    } catch (final Exception e) {
                        Log.w(TAG, "upload of " + item.path + " failed", e);
                        ok = false;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(new s(e));
                            }
                        });
                        // Leaving the loop after the first failure means the remaining items are
                        // never sent, and onError is queued before onComplete(false).
                        break;
                    }
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(success);
                    }
                });
            }
        }, TAG).start();
    }

    /** Stops after the item being sent. */
    public void cancel() {
        cancelled = true;
    }

    private static String post(File file) throws Exception {
        // A fresh boundary is built for every post from a UUID with its dashes removed, so each
        // request gets its own separator string.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(getUploadUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // The memberEncode part is written only for a logged-in user. Without it the post
            // carries the file part alone.
            if (UserManager.isLogin()) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"memberEncode\"\r\n\r\n");
                out.write(UserManager.getMemberEncode().getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            // The file is copied in 8192-byte chunks, so it is never held in memory whole.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // The closing boundary ends with two extra dashes. The stream is closed before the
            // status is asked for, so the whole body has been sent.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.close();
            int status = conn.getResponseCode();
            // A status of 400 or more becomes an IOException, which upload reports through
            // onError.
            if (status >= 400) {
                throw new java.io.IOException("http " + status);
            }
            InputStream body = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = body.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            body.close();
            return bytes.toString("UTF-8");
        } finally {
            // disconnect runs on every path, including the exceptions above.
            conn.disconnect();
        }
    }
}
