/*
 * A LinearLayout that inflates layout_sale_remind_view into itself and switches its sr_image icon
 * between an off drawable and an on drawable. mSet records which one is shown, so callers can ask
 * hasSet() before choosing between set() and reset().
 */
package com.calbefen.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbefen.R;

public class SaleRemindView extends LinearLayout {
    public static final String TAG = SaleRemindView.class.getSimpleName();
    public ImageView imageView;
    /**
     * Changed only by set() and reset(), each of which also swaps the icon, so after either call
     * the flag and the image match.
     */
    public boolean mSet = false;


    public SaleRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_sale_remind_view, this);
        imageView = (ImageView) findViewById(R.id.sr_image);
    }

    public boolean hasSet() {
        return mSet;
    }

    public void reset() {
        mSet = false;
        imageView.setImageResource(R.drawable.icon_sale_remind);
    }

    public void set() {
        mSet = true;
        imageView.setImageResource(R.drawable.icon_sale_remind_on);
    }

}
