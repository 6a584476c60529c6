/*
 * Opens the web screen on the red-package page whenever the starting intent carries no link of its
 * own.
 */
package com.calrevex.usercenter;

import android.os.Bundle;

import com.calrevex.activity.common.AdActivity;

/**
 * The red-package page of the user center: the mobile site's red-package page in the web screen
 * (see {@link AdActivity#getRedPackIntent}), unless the starter names another page.
 */
public class GetRedPackageActivity extends AdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a missing link is filled in; a link passed by the starter is kept unchanged.
        if (getIntent().getStringExtra(WEB_LINK) == null) {
            getIntent().putExtras(AdActivity.getRedPackIntent(this));
        }
        super.onCreate(savedInstanceState);
    }
}
