package com.drarevel.account.auth;

import android.app.Activity;

/**
 * Holds the activity that each concrete login session works against.
 */
public abstract class BaseAuthLogin implements AuthSession2 {

    public Activity activity;

    public BaseAuthLogin(Activity activity) {
        this.activity = activity;
    }

}
