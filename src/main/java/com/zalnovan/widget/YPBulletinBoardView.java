package com.zalnovan.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Single-line notice bar whose text scrolls as a marquee.
 */
public class YPBulletinBoardView extends TextView {
    public static ChangeQuickRedirect quickRedirect;
    public YPBulletinBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "7446357a2676f3e91d9cc860d2704311",
                6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false,
                    "7446357a2676f3e91d9cc860d2704311", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Runs only when no patch replaces the constructor. super must come first in Java in
            // any case.
            initView();
        }
    }

    private void initView(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d3a158b1739d7ae8da995a5672b2d8a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d3a158b1739d7ae8da995a5672b2d8a3", new Class[0], Void.TYPE);
            return;
        }
        setBackgroundColor(getResources().getColor(R.color.yp_bulletin_bg));
        setTextColor(getResources().getColor(R.color.yp_bulletin_text_color));
        setGravity(Gravity.CENTER);
        // This size is in sp; the height and padding below are raw pixels.
        setTextSize(13);
        setHeight(60);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setPadding(14,0,14,0);

        // A marquee scrolls only while focused, so the view takes focus on creation.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    public void show(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3793e16e1c8643514a29fdfff7b6b32c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3793e16e1c8643514a29fdfff7b6b32c", new Class[0], Void.TYPE);
            return;
        }
        setVisibility(View.VISIBLE);
        // Focus is requested again each time the bar becomes visible.
        requestFocus();
    }

    // always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused(){
        return true;
    }

    public void hide(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e10c8ff33bdbfe48dc6f5ed6b857764d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e10c8ff33bdbfe48dc6f5ed6b857764d", new Class[0], Void.TYPE);
            return;
        }
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        setVisibility(View.GONE);
    }

    /**
     * Shows the bar and starts its text scrolling (the marquee runs while the view is selected or
     * focused).
     */
    public void startScroll() {
        setVisibility(View.VISIBLE);
        setSelected(true);
        requestFocus();
    }
}
