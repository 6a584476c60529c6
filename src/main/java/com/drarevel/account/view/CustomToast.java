package com.drarevel.account.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarevel.account.R;

public final class CustomToast {

    public Toast toast;//定义Toast对象

    public CustomToast(Context context, CharSequence text, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This is inflated without a parent because the Toast hosts the view.
        View toastRoot = inflater.inflate(R.layout.movie_toast_layout, null);
        TextView tv = (TextView) toastRoot.findViewById(R.id.textView1);
        tv.setText(text);

        toast = new Toast(context);
        toast.setDuration(duration);//设置Toast显示时间
        toast.setView(toastRoot);
    }

    public static CustomToast makeToast(Context context, CharSequence text, int duration) {
        return new CustomToast(context, text, duration);
    }

    public void show() {
        // The constructor always sets toast; the null checks only matter if the public field is
        // cleared later.
        if (toast != null) {
            toast.show();
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (toast != null) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
    }

}
