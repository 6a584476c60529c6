/*
 * Stores the user's choice in the permission dialog in private preferences, keyed by business and
 * permission. forBusiness wraps a business id. report writes an action together with a timestamp,
 * and lastChoice reads the action back. One shared instance is built lazily with double-checked
 * locking.
 */
package com.meituan.android.privacy.impl.permission;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records what the user chose in the permission guard dialog, per business and permission (named
 * as the dialog calls it); kept on the device.
 */
public class InputHelper {
    public static final int ACTION_REFUSE = 0;
    public static final int ACTION_AGREE = 1;

    public static volatile InputHelper instance;

    public final SharedPreferences prefs;

    public static InputHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (InputHelper.class) {
                if (instance == null) {
                    instance = new InputHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public InputHelper(Context context) {
        prefs = context.getSharedPreferences("privacy_guard_choices", Context.MODE_PRIVATE);
    }

    public Business forBusiness(String businessId) {
        return new Business(businessId);
    }

    public class Business {
        public final String businessId;

        public Business(String businessId) {
            // A null business id is stored as empty, so its keys start with "|".
            this.businessId = businessId == null ? "" : businessId;
        }

        public void report(String permissionId, int action) {
            // For example, business "shop" and permission "Camera" store 1 (agree) under
            // "shop|Camera" and the wall-clock time under "shop|Camera|time". Both values go out
            // in one apply.
            prefs.edit().putInt(businessId + "|" + permissionId, action)
                    .putLong(businessId + "|" + permissionId + "|time", System.currentTimeMillis()).apply();
        }

        /**
         * The last choice (ACTION_*), or -1.
         */
        public int lastChoice(String permissionId) {
            // -1 means nothing recorded, which is distinct from ACTION_REFUSE (0) and ACTION_AGREE
            // (1).
            return prefs.getInt(businessId + "|" + permissionId, -1);
        }
    }
}
