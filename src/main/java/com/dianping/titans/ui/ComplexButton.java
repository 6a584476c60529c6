/*
 * A title bar button that stacks a centred TextView and a fixed-size ImageView in one frame and
 * shows at most one of them. setIconText prefers text, then an icon URL, and hides both views when
 * neither is given. setIconBitmap shows a ready bitmap instead. Remote http(s) icons load through
 * Glide, while any other URI is handed to the image view directly. The light flag turns the text
 * white and tints the icon with a white colour filter.
 */
package com.dianping.titans.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A title bar button showing text or an icon. The icon is a URL: http(s) images are fetched,
 * android.resource:// and file:// ones are read locally. "Light" buttons are drawn white.
 */
public class ComplexButton extends FrameLayout {

    /**
     * Public so the title bar can recolour the text after setIconText; the reference itself never
     * changes.
     */
    public final TextView textView;
    public final ImageView imageView;

    public ComplexButton(Context context) {
        this(context, null);
    }

    public ComplexButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp of side padding converted by screen density and truncated, e.g. 16px at density 2.0
        // or 12px at 1.5.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The icon box is a fixed 24dp square (48px at density 2.0); CENTER_INSIDE only shrinks
        // larger images to fit and leaves smaller ones at their own size.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(imageView, new LayoutParams(size, size, Gravity.CENTER));
        // Starts hidden, so until a setter runs the button shows only its empty text view.
        imageView.setVisibility(GONE);
    }

    /** Shows text (if any) or the icon at iconUrl; a click goes to the listener. */
    public void setIconText(String text, String iconUrl, boolean isLight, View.OnClickListener listener) {
        // Set before the branch so the colour holds whichever branch runs; BaseTitleBar.applyColor
        // may replace it afterwards.
        textView.setTextColor(isLight ? Color.WHITE : Color.DKGRAY);
        // Text wins: with both text and an icon URL given, the URL is ignored and the image view
        // is hidden.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            textView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            setIcon(iconUrl);
            // The tint is set or cleared on every call because the same button can switch between
            // light and dark styles.
            if (isLight) {
                imageView.setColorFilter(Color.WHITE);
            } else {
                imageView.clearColorFilter();
            }
        } else {
            textView.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }
        setOnClickListener(listener);
        // A listener alone keeps the whole button visible even when both inner views are hidden;
        // with no listener, text or icon, the button is GONE.
        setVisibility(listener != null || !TextUtils.isEmpty(text) || !TextUtils.isEmpty(iconUrl) ? VISIBLE : GONE);
    }

    public void setIconBitmap(Bitmap bitmap, View.OnClickListener listener) {
        textView.setVisibility(GONE);
        // A null bitmap hides both the icon and the whole button, whatever listener is passed.
        imageView.setVisibility(bitmap != null ? VISIBLE : GONE);
        imageView.setImageBitmap(bitmap);
        setOnClickListener(listener);
        setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    private void setIcon(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                Glide.with(getContext()).load(url).into(imageView);
            } catch (Throwable t) {
                imageView.setImageDrawable(null);
            }
        } else {
            imageView.setImageURI(Uri.parse(url));
        }
    }
}
