package com.meituan.android.movie.tradebase.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public final class PhoneUtils {

    /**
     * Null, empty or blank input does nothing.
     */
    public static void dial(final Activity activity, String phones) {
        if (phones != null) {
            phones = phones.trim();
        }
        if (TextUtils.isEmpty(phones)) {
            return;
        }
        // Splits on space, |, /, comma, full-width comma or ideographic comma. For example,
        // "123/456" yields two entries and a choice dialog.
        final String[] phoneNums = phones.split("[ |/,，、]");
        if (phoneNums.length > 1) {
            showChoiceDialog(activity, phoneNums);
        } else {
            // ACTION_DIAL only fills in the dialer and places no call.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones)));
        }
    }

    public static void showChoiceDialog(Activity activity, String[] numbers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("拨打电话");
        builder.setItems(numbers, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers[which])));
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
