package com.meituan.msi.api.component.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.EditText;

import com.meituan.msi.MsiGlobals;

@SuppressLint("AppCompatCustomView")
public class BaseEditText extends EditText {
    /**
     * With no argument, the view is built on the application context rather than an activity.
     */
    public BaseEditText() {
        super(MsiGlobals.getAppContext());
    }

    public BaseEditText(Context context) {
        super(context);
    }
}
