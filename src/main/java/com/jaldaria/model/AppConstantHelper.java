package com.jaldaria.model;

import android.content.SharedPreferences;

import com.calrevex.util.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Singleton store for app-wide constants, kept in the "Calrevex" shared preferences file. All reads
 * and writes go through the preferences field, and only getInstance assigns it.
 */
public class AppConstantHelper {
    /**
     * Filled by the hot-patch library when a patch covers this class; while it is null, every
     * guarded method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String tag;
    private static AppConstantHelper instance;
    private static SharedPreferences preferences;

    static {
        // If a patch takes over static initialisation, tag stays null unless the patch assigns it.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "50ad3714b3024c4efcd921e7f8095795", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "50ad3714b3024c4efcd921e7f8095795", new Class[0], Void.TYPE);
        } else {
            tag = AppConstantHelper.class.getSimpleName();
        }
    }

    /**
     * Source retention: the annotation is dropped at compile time and has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KeyType {
    }

    public AppConstantHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f7deabe76b6ff7d7df0e8cf6f690c6a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f7deabe76b6ff7d7df0e8cf6f690c6a", new Class[0], Void.TYPE);
        }
    }

    /**
     * The first call both creates the instance and opens the preferences, so AppConfig.context
     * must already be set by then. Later calls return the same object and do not reopen the
     * preferences.
     */
    public static AppConstantHelper getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8a097d6d198e7dfb748570e3c808f55f", 4611686018427387904L, new Class[0], AppConstantHelper.class)) {
            return (AppConstantHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8a097d6d198e7dfb748570e3c808f55f", new Class[0], AppConstantHelper.class);
        } else if (instance == null) {
            instance = new AppConstantHelper();
            initPreferences();
            return instance;
        } else {
            return instance;
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
     */
    private static void initPreferences() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4e8571fc1901d8191545b5407ff0b3cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4e8571fc1901d8191545b5407ff0b3cf", new Class[0], Void.TYPE);
        } else {
            preferences = AppConfig.context.getSharedPreferences("Calrevex", 0);
        }
    }


    /**
     * Requires getInstance to have run once; otherwise preferences is null and this throws
     * NullPointerException. A null value removes the key.
     */
    public void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "ec93fb8682b66c8750429882af9b12c8", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "ec93fb8682b66c8750429882af9b12c8", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so a following load
        // sees the new value.
        editor.apply();
    }

    /**
     * Keys here must match those read in loadFeed. A null field removes its key, so the next load
     * returns that key's default. A null feed throws NullPointerException.
     */
    public void saveFeed(ConstantFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "4a582e2b707781fb2e1f4d11d67e2fcf", 4611686018427387904L, new Class[]{ConstantFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "4a582e2b707781fb2e1f4d11d67e2fcf", new Class[]{ConstantFeed.class}, Void.TYPE);
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("hotline_drama", feed.getHotline_drama());
        editor.putString("hotline_movie", feed.getHotline_movie());
        editor.putString("drama_default_max_seat", feed.getDrama_default_max_seat());
        editor.putString("notification_flag", feed.getNotification_flag());
        editor.putString("notification_url", feed.getNotification_url());
        editor.putString("notification_clicked", feed.getNotification_clicked());
        editor.putString("notification_update", feed.getNotification_update());
        editor.apply();
    }

    /**
     * Missing keys yield "" for the text values and "0" for the flag-like values.
     */
    public ConstantFeed loadFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94ed64feab27a7ac6aee969c9ca2b420", 4611686018427387904L, new Class[0], ConstantFeed.class)) {
            return (ConstantFeed) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "94ed64feab27a7ac6aee969c9ca2b420", new Class[0], ConstantFeed.class);
        }
        ConstantFeed constantFeed = new ConstantFeed();
        constantFeed.setHotline_drama(preferences.getString("hotline_drama", ""));
        constantFeed.setHotline_movie(preferences.getString("hotline_movie", ""));
        constantFeed.setDrama_default_max_seat(preferences.getString("drama_default_max_seat", ""));
        constantFeed.setNotification_flag(preferences.getString("notification_flag", "0"));
        constantFeed.setNotification_url(preferences.getString("notification_url", ""));
        constantFeed.setNotification_clicked(preferences.getString("notification_clicked", "0"));
        constantFeed.setNotification_update(preferences.getString("notification_update", "0"));
        return constantFeed;
    }
}
