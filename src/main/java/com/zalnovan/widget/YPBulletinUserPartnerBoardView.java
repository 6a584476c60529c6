package com.zalnovan.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Same notice bar as YPBulletinBoardView, but with a drawable background and its own text color.
 */
public class YPBulletinUserPartnerBoardView extends TextView {
    public static ChangeQuickRedirect quickRedirect;
    public YPBulletinUserPartnerBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "69550daa18ec7ca6f1e943c078a36f53",
                6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false,
                    "69550daa18ec7ca6f1e943c078a36f53", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Runs only when no patch replaces the constructor. super must come first in Java in
            // any case.
            initView();
        }
    }

    private void initView(){
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c0a547bb8a540a1deedd01759a9caeb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c0a547bb8a540a1deedd01759a9caeb4", new Class[0], Void.TYPE);
            return;
        }
        setBackgroundResource(R.drawable.yp_user_partner_bulletion_bg);
        setTextColor(getResources().getColor(R.color.yp_bulletin_partner_text_color));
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
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "761db8d90366631748d70a20efea56cb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "761db8d90366631748d70a20efea56cb", new Class[0], Void.TYPE);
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
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "aeed5269dbdc703ab25209f4c6b6e5c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "aeed5269dbdc703ab25209f4c6b6e5c1", new Class[0], Void.TYPE);
            return;
        }
        // GONE also frees the bar's layout space, unlike INVISIBLE.
        setVisibility(View.GONE);
    }
}
