/*
 * Checks that PassportContentProviderUtils.notifyUserChanged both stores the user in
 * PassportContentProvider and fires an observer registered on the provider's user URI, and that a
 * delete on the provider clears the stored user. The observer is registered before the
 * notification so that the first change is caught, and the queries afterwards read the state that
 * the notification and the delete left in the provider.
 */
package com.meituan.passport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.common.MakerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A user change in one process reaches the others through the passport provider. */
@RunWith(RobolectricTestRunner.class)
public class PassportContentProviderTest {

    @Test
    public void userChangeIsKeptAndObserversAreTold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onChange is posted through a Handler on the main looper, so the list fills only when
        // that looper runs; the waitFor assertion below passes only once a change has arrived.
        final List<Uri> changes = new ArrayList<>();
        // The true flag also delivers URIs below /user to this observer; the first URI received
        // must equal getUri("88123", 1).
        app.getContentResolver().registerContentObserver(
                Uri.parse("content://" + PassportContentProvider.AUTHORITY + "/user"), true,
                new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        changes.add(uri);
                    }
                });

        PassportContentProviderUtils.notifyUserChanged(app, "88123");
        assertTrue(MakerTestSupport.waitFor(() -> !changes.isEmpty()));
        assertEquals(PassportContentProvider.getUri("88123", 1), changes.get(0));

        // The row read back carries the userId and type from the notification: "88123" and 1.
        Cursor c = app.getContentResolver().query(PassportContentProvider.getUri("", 0), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("88123", c.getString(c.getColumnIndex("userId")));
        assertEquals(1, c.getInt(c.getColumnIndex("type")));
        c.close();

        // logging out (delete) clears the user
        app.getContentResolver().delete(PassportContentProvider.getUri("88123", 1), null, null);
        // After the delete the cursor still has a first row, since getString(0) is read without a
        // check, and its first column is an empty string.
        c = app.getContentResolver().query(PassportContentProvider.getUri("", 0), null, null, null, null);
        c.moveToFirst();
        assertEquals("", c.getString(0));
        c.close();
    }
}
