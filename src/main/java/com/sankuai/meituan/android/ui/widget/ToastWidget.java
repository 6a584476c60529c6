/*
 * Builds a toast view in code and shows it through a platform Toast. Callers construct it from an
 * Activity or a view, chain the setters for gravity, y offset and icon, then call show. Each show
 * builds a new LinearLayout, and only the platform's short and long durations are used, so the
 * duration value just picks between them.
 */
package com.sankuai.meituan.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A dark rounded toast with a message and an optional icon (left of, above or below the text;
 * a centre icon sits above it, centred). Duration: -1 short, 0 long, -2 indefinite (shown long), or a number of
 * milliseconds (over 2 s is shown long).
 */
public class ToastWidget {

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /**
     * Only ICON_LEFT lays the box out horizontally, and only ICON_BOTTOM puts the icon after the
     * text.
     */
    private static final int ICON_LEFT = 0;
    private static final int ICON_TOP = 1;
    private static final int ICON_BOTTOM = 2;
    private static final int ICON_CENTER = 3;

    private final Context context;
    private final CharSequence text;
    private final int duration;
    /**
     * Gravity and yOffset go straight to Toast.setGravity, with an x offset of 0.
     */
    private int gravity = Gravity.CENTER;
    private int yOffset;
    private ImageView icon;
    private int iconPosition = ICON_LEFT;

    public ToastWidget(Activity activity, CharSequence text, int duration) {
        this.context = activity;
        this.text = text;
        this.duration = duration;
    }

    public ToastWidget(View anchor, CharSequence text, int duration) {
        this.context = anchor != null ? anchor.getContext() : null;
        this.text = text;
        this.duration = duration;
    }

    public static ToastWidget make(View anchor, CharSequence text, int duration) {
        return new ToastWidget(anchor, text, duration);
    }

    public ToastWidget setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToastWidget setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public ToastWidget setIcon(ImageView icon) {
        return icon(icon, ICON_LEFT);
    }

    public ToastWidget setIconTop(ImageView icon) {
        return icon(icon, ICON_TOP);
    }

    public ToastWidget setIconBottom(ImageView icon) {
        return icon(icon, ICON_BOTTOM);
    }

    public ToastWidget setIconCenter(ImageView icon) {
        return icon(icon, ICON_CENTER);
    }

    /**
     * Every icon setter replaces the icon and position set before it, so the last call wins.
     */
    private ToastWidget icon(ImageView view, int position) {
        this.icon = view;
        this.iconPosition = position;
        return this;
    }

    public ToastWidget show() {
        // Nothing is shown for a null context (a null anchor) or a finishing Activity, and show
        // still returns this so call chains keep working.
        if (context == null) {
            return this;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        // The Toast itself gets the application context when there is one, while buildView creates
        // its views with the original context.
        Toast toast = new Toast(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        toast.setView(buildView());
        toast.setDuration(isLong() ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, yOffset);
        toast.show();
        return this;
    }

    private boolean isLong() {
        // Example: 1500 ms gives a short toast and 3000 ms a long one. LENGTH_SHORT (-1) is
        // neither a long code nor over 2000, so it is short, and LENGTH_INDEFINITE is capped at
        // long.
        if (duration == LENGTH_LONG || duration == LENGTH_INDEFINITE) {
            return true;
        }
        return duration > 2000;
    }

    private View buildView() {
        // Sizes are dp converted by the screen density: at a density of 2, the padding is 24 px
        // and the corner radius 12 px.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(iconPosition == ICON_LEFT ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.argb(0xCC, 0, 0, 0));
        bg.setCornerRadius(6 * density);
        box.setBackground(bg);

        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        message.setTextSize(14);
        message.setGravity(Gravity.CENTER);

        // An ImageView can have only one parent, so an icon still attached to an earlier toast or
        // layout is detached before it is added here.
        if (icon != null && icon.getParent() instanceof ViewGroup) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        if (icon == null) {
            box.addView(message);
        } else if (iconPosition == ICON_BOTTOM) {
            box.addView(message);
            box.addView(icon);
        } else {
            box.addView(icon);
            box.addView(message);
        }
        return box;
    }
}
