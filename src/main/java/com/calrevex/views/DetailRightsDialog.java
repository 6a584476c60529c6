/*
 * Dialog built entirely in code: a vertical white column with an optional big logo, the name,
 * price and summary, and a close label. The column is wrapped in a ScrollView so long text
 * scrolls, and the window is made transparent and 85 percent of the screen wide. A null rights
 * still shows the dialog, with empty name, price and summary and no logo.
 */
package com.calrevex.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrevex.base.ImageUrlUtils;
import com.zalnovan.pay.model.goods.Rights;

/**
 * The detail of one order right (a gift or privilege offered with the order): its big picture,
 * name, price and description. Tapping outside or the close text dismisses it.
 */
public class DetailRightsDialog extends Dialog {

    public DetailRightsDialog(Activity activity, Rights rights) {
        super(activity);
        // Must run before setContentView, which is called at the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        float density = activity.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(Color.WHITE);

        // The logo is added only when bigLogo has text, so an empty value leaves no blank gap. The
        // path goes through ImageUrlUtils.getImageUrl before Glide loads it.
        if (rights != null && !TextUtils.isEmpty(rights.bigLogo)) {
            ImageView logo = new ImageView(activity);
            logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            logo.setAdjustViewBounds(true);
            content.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Glide.with(activity).load(ImageUrlUtils.getImageUrl(rights.bigLogo)).into(logo);
        }

        TextView name = new TextView(activity);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setTextColor(0xFF333333);
        name.setPadding(0, pad / 2, 0, 0);
        name.setText(rights == null ? "" : rights.goodsName);
        content.addView(name);

        TextView price = new TextView(activity);
        price.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        price.setTextColor(0xFFE53935);
        if (rights != null && rights.unitPrice != null) {
            // A price that is exactly the text "0" shows a fixed label instead. Any other value
            // gets the currency sign in front as given, and a null price leaves the line empty.
            price.setText("0".equals(rights.unitPrice) ? "免费" : "￥" + rights.unitPrice);
        }
        content.addView(price);

        TextView summary = new TextView(activity);
        summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        summary.setTextColor(0xFF666666);
        summary.setPadding(0, pad / 2, 0, 0);
        // A null summary becomes empty text.
        summary.setText(rights == null || rights.summary == null ? "" : rights.summary);
        content.addView(summary);

        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        close.setTextColor(0xFF333333);
        close.setPadding(0, pad, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        setContentView(scroll);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background leaves the white content as the only visible
            // surface.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The width is 85 percent of the screen (1080 pixels gives 918), and the height
            // follows the content.
            window.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
