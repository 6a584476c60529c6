/*
 * Writes a small file into the external Pictures folder, turns it into a content URI with androidx
 * FileProvider under the package name plus ".titans.fileprovider", and reads it back through the
 * content resolver, as a receiving app would. The URI resolves only if that authority is declared
 * and one of its configured paths covers the folder, so the test covers both the provider
 * declaration and its path list.
 */
package com.sankuai.titans.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/** A picture a web page captured is handed to other apps through the Titans file provider. */
@RunWith(RobolectricTestRunner.class)
public class TitansFileProviderTest {

    @Test
    public void servesACapturedPictureUnderTheTitansAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // where the capture goes: the external pictures folder (titans_file_paths.xml)
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is ignored because the folder may already exist.
        dir.mkdirs();
        File photo = new File(dir, "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // "jpeg" is four bytes in UTF-8, which is the size asserted below.
            out.write("jpeg".getBytes(StandardCharsets.UTF_8));
        }

        String authority = app.getApplicationInfo().packageName + ".titans.fileprovider";
        // getUriForFile throws IllegalArgumentException when no configured root of the authority
        // contains the file.
        Uri uri = FileProvider.getUriForFile(app, authority, photo);
        assertEquals("content", uri.getScheme());
        assertEquals(authority, uri.getAuthority());

        // the receiving app sees the picture's name and size
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("IMG_1.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(4, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The MIME type comes from the file's .jpg extension.
        assertEquals("image/jpeg", app.getContentResolver().getType(uri));
    }
}
