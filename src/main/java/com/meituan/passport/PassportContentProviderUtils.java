/*
 * Notifies other processes by calling update on a content provider URI from a background Jarvis
 * thread. notifyUserChanged sends a user id, and notifyPackageChanged sends the package name, but
 * only from non-main processes. Both are fire-and-forget and swallow every Throwable, so callers
 * never learn whether the update reached the provider.
 */
package com.meituan.passport;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.meituan.passport.utils.PassportLog;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

public class PassportContentProviderUtils {

    public static void notifyUserChanged(final Context context, @NonNull final String userId) {
        // The update runs on a new thread so the cross-process call does not block the caller, and
        // the thread starts at once.
        Jarvis.newThread("multi_process_notify", new Runnable() {
            @Override
            public void run() {
                PassportLog.log("PassportContentProviderUtils.notifyUserChanged.run", "Jarvis.newThread created", null);
                try {
                    // The second argument 1 sets this URI apart from the package-change URI, which
                    // is built with 3.
                    final Uri uri = PassportContentProvider.getUri(userId, 1);
                    // A null context skips the update but still reaches the print below.
                    if (context != null) {
                        PrivacyContentResolver contentResolver = Privacy.createContentResolver(context, "com.meituan.passport");
                        if (contentResolver != null) {
                            contentResolver.update(uri, null, null, null);
                            PassportLog.log("PassportContentProviderUtils.notifyUserChanged.run", "update", null);
                        } else {
                            PassportLog.log("PassportContentProviderUtils.notifyUserChanged.run", "contentResolver is null", null);
                        }
                    }
                    System.out.println("multi_process_notify");
                } catch (Throwable ignore) {
                }
            }
        }).start();
    }

    public static void notifyPackageChanged(final Context context) {
        // Only non-main processes notify, and the main process returns without starting a thread.
        if (!ProcessUtils.isMainProcess(context) && context != null) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        PrivacyContentResolver contentResolver = Privacy.createContentResolver(context, "com.meituan.passport");
                        final Uri uri = PassportContentProvider.getUri(context.getPackageName(), 3);
                        // An empty ContentValues is passed here, while notifyUserChanged passes
                        // null.
                        ContentValues contentValues = new ContentValues();
                        if (contentResolver != null) {
                            contentResolver.update(uri, contentValues, null, null);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            };
            Jarvis.newThread("multi_process_notify", runnable).start();
        }
    }
}
