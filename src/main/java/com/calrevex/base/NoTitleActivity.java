package com.calrevex.base;

import android.os.Bundle;
import android.view.Window;

import com.zenvovia.base.swipebacklibs.app.SwipeBackActivity;

public abstract class NoTitleActivity extends SwipeBackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before super.onCreate, which sets up the window
        // content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
