package com.calrevex.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 
* MarqueeTextView   
* 类描述：  跑马灯效果文本
 */
public class MarqueeTextView extends TextView {
    /**
     * When a patch handles construction, start keeps its default false and createView does not
     * run; every constructor must set start before createView.
     */
    public MarqueeTextView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2097e4fce269f773fb815e6b0f4fb65", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2097e4fce269f773fb815e6b0f4fb65", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Defaults to the scrolling state, so isFocused reports true from the start.
        start = true;
        createView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "77210c6733936102d5bea8e6d300140e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "77210c6733936102d5bea8e6d300140e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        start = true;
        createView();
    }

    public MarqueeTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "1c8c375d7022066f33ea7b43a51e1802", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "1c8c375d7022066f33ea7b43a51e1802", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        start = true;
        createView();
    }

    /**
     * Scrolling setup: MARQUEE only scrolls while the view reports focus, which isFocused supplies
     * through start.
     */
    private void createView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "774c9a8d5457fc77a7554ab77d82293f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "774c9a8d5457fc77a7554ab77d82293f", new Class[0], Void.TYPE);
            return;
        }
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
    }

    /**设置状态*/
    private void createViewEx() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e2bf98f1562a84c7edb2bb5e9d2984c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e2bf98f1562a84c7edb2bb5e9d2984c", new Class[0], Void.TYPE);
            return;
        }
        setEllipsize(TextUtils.TruncateAt.END);
        setFocusableInTouchMode(false);
    }

    /**
     * While start is true, focus loss is not passed to TextView, so the marquee keeps running
     * after another view takes focus. Focus gain and all changes while start is false go through
     * as usual.
     */
    @Override  //view重载方法,可以注入当前进度是否获焦点状态
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(focused ? (byte)1 : (byte)0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, "0cfef797bd662b4cbf47d6087308367d", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(focused ? (byte)1 : (byte)0), new Integer(direction), previouslyFocusedRect}, this, changeQuickRedirect, false, "0cfef797bd662b4cbf47d6087308367d", new Class[]{Boolean.TYPE, Integer.TYPE, Rect.class}, Void.TYPE);
        } else if (start) {
            if (focused) {
                super.onFocusChanged(focused, direction, previouslyFocusedRect);
            }
        } else {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * Same rule as onFocusChanged: while start is true, losing window focus is hidden from
     * TextView so the marquee does not stop.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "150667b0d6a04ccb67045fd18e46e7f9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "150667b0d6a04ccb67045fd18e46e7f9", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (start) {
            if (hasWindowFocus) {
                super.onWindowFocusChanged(hasWindowFocus);
            }
        } else {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Reports focus from start rather than real focus, so TextView keeps scrolling the marquee
     * without holding focus.
     */
    @Override  // 是否支持焦点
    public boolean isFocused() {
        return start;
    }

    /**
    * setStart方法名  
    * 返回类型 void 
     */
    public void setStart(boolean start) {
        if (PatchProxy.isSupport(new Object[]{new Byte(start ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "65d1c93c0050fdb2bf49014a2cee5e61", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(start ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, "65d1c93c0050fdb2bf49014a2cee5e61", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.start = start;
        if (this.start) {
            createView();
        } else {
            createViewEx();
        }
        // Ellipsize and focus mode change how the text is laid out, so a new layout pass is
        // requested.
        requestLayout();
    }

    //标识 是否启动
    private boolean start;

    public static ChangeQuickRedirect changeQuickRedirect;
}
