package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calrevex.CalrevexApp;

import java.util.HashMap;
import java.util.Map;

/** The name a phone number has in the phone's contacts (null when none or not allowed to read). */
public final class ContactNameHelper {
    private static final ContactNameHelper INSTANCE = new ContactNameHelper();
    private final Map<String, String> names = new HashMap<String, String>();

    private ContactNameHelper() {
    }

    public static ContactNameHelper getInstance() {
        return INSTANCE;
    }

    public synchronized String getNameByMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }
        if (names.containsKey(mobile)) {
            return names.get(mobile);
        }
        String name = null;
        try {
            ContentResolver resolver = CalrevexApp.getAppContext().getContentResolver();
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(mobile));
            Cursor cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (RuntimeException e) {
            name = null;
        }
        names.put(mobile, name);
        return name;
    }
}
