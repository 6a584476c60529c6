package com.jaldaria.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.net.YPResponse;

/**
 * Flat holder of server-provided constants. AppConstantHelper stores each field under a preference
 * key equal to the field name and rebuilds the object from those keys. Renaming a field here does
 * not rename its key.
 */
public class ConstantFeed extends YPResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "28c1a9f56b8ae11fc76841d4fe8d4e76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "28c1a9f56b8ae11fc76841d4fe8d4e76", new Class[0], Void.TYPE);
        } else {
            TAG = ConstantFeed.class.getSimpleName();
        }
    }

    /**
     * All values are strings, even counts and flags, matching how AppConstantHelper saves and
     * reads them as preference strings.
     */
    private String hotline_drama;
    private String hotline_movie;
    private String drama_default_max_seat;
    private String notification_flag;
    private String notification_url;
    private String notification_clicked;
    private String notification_update;

    /**
     * Fields start null; loadFeed replaces missing ones with defaults.
     */
    public ConstantFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "207298e268b10fc6e90195b2968f6439", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "207298e268b10fc6e90195b2968f6439", new Class[0], Void.TYPE);
        }
    }

    public String getHotline_drama() {
        return hotline_drama;
    }

    public void setHotline_drama(String hotline_drama) {
        this.hotline_drama = hotline_drama;
    }

    public String getHotline_movie() {
        return hotline_movie;
    }

    public void setHotline_movie(String hotline_movie) {
        this.hotline_movie = hotline_movie;
    }

    public String getDrama_default_max_seat() {
        return drama_default_max_seat;
    }

    public void setDrama_default_max_seat(String drama_default_max_seat) {
        this.drama_default_max_seat = drama_default_max_seat;
    }

    public String getNotification_flag() {
        return notification_flag;
    }

    public void setNotification_flag(String notification_flag) {
        this.notification_flag = notification_flag;
    }

    public String getNotification_url() {
        return notification_url;
    }

    public void setNotification_url(String notification_url) {
        this.notification_url = notification_url;
    }

    public String getNotification_clicked() {
        return notification_clicked;
    }

    public void setNotification_clicked(String notification_clicked) {
        this.notification_clicked = notification_clicked;
    }

    public String getNotification_update() {
        return notification_update;
    }

    public void setNotification_update(String notification_update) {
        this.notification_update = notification_update;
    }
}
