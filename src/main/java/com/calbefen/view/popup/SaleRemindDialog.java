/*
 * Pre-fills the base sale-remind dialog's phone field with the last number entered. It runs the
 * inherited init first so the field exists, then writes the number in and places the cursor after
 * it.
 */
package com.calbefen.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.calbefen.R;

/**
 * The "remind me when sales open" dialog of the show module: the app's SaleRemindDialog, whose
 * phone box starts with the number used last time when there is one.
 */
public class SaleRemindDialog extends com.calrevex.views.popup.SaleRemindDialog {

    public SaleRemindDialog(Context context) {
        super(context);
    }

    /**
     * desc is the drama's name, lastMobile the number entered last time (may be empty).
     */
    public void init(String desc, String lastMobile, IRemindPhoneListener listener) {
        // The base init has to run first; the phone field is looked up only afterwards.
        init(desc, listener);
        if (!TextUtils.isEmpty(lastMobile)) {
            // A null lookup is tolerated, so a layout without this id simply shows an empty field.
            EditText phone = (EditText) findViewById(R.id.et_sale_remind);
            if (phone != null) {
                phone.setText(lastMobile);
                // The cursor is placed after the last digit so typing continues the number.
                phone.setSelection(lastMobile.length());
            }
        }
    }
}
