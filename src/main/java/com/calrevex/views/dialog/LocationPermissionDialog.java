package com.calrevex.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.calrevex.R;

public class LocationPermissionDialog extends Dialog {
    public LocationPermissionDialog(Context context) {
        super(context, R.style.Theme_FullScreenDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_citysetting_location_permisson);
        // The ARGB value's alpha of 0x80 (about 50%) over black dims the screen behind the
        // full-screen theme.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }
}
