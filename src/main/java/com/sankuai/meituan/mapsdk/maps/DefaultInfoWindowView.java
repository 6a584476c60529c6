/*
 * A vertical LinearLayout that stacks two TextViews, title above snippet, on a rounded white box
 * built in code. Callers fill it through setTitle and setSnippet, and each setter also shows or
 * hides its line.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The info window shown when the host gives no InfoWindowAdapter: a white rounded box with the
 * marker's title (bold) over its snippet; an empty line is hidden.
 */
public class DefaultInfoWindowView extends LinearLayout {

    private final TextView titleView;
    private final TextView snippetView;

    public DefaultInfoWindowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // The 8 dp inner padding and 4 dp corner radius are converted to pixels; the stroke width
        // of 1 is raw pixels.
        int pad = DensityUtils.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(context, 4));
        background.setStroke(1, 0xFFCCCCCC);
        setBackground(background);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF333333);
        // TextView.setTextSize(float) takes scaled pixels, so these sizes follow the user's font
        // size.
        titleView.setTextSize(14);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        snippetView = new TextView(context);
        snippetView.setTextColor(0xFF666666);
        snippetView.setTextSize(12);
        addView(titleView);
        addView(snippetView);
        // Both lines start hidden until a setter gives them text.
        setTitle(null);
        setSnippet(null);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // TextUtils.isEmpty is true for null and for an empty string, so both hide the line and it
        // takes no space.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setSnippet(String snippet) {
        snippetView.setText(snippet);
        snippetView.setVisibility(TextUtils.isEmpty(snippet) ? View.GONE : View.VISIBLE);
    }
}
