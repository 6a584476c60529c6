package com.calrevex.activity.drama.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Compound view that inflates layout_sale_remind_view into itself and tracks whether the sale
 * reminder is on. Only showRemind changes that state, and only to on.
 */
public class SaleRemindView extends LinearLayout {
    public static ChangeQuickRedirect quickRedirect;
    private static String TAG;
    private boolean remindOn = false;
    private ImageView imageView;

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "4301aa19c1cffc96df8e442279d786a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "4301aa19c1cffc96df8e442279d786a9", new Class[0], Void.TYPE);
        } else {
            TAG = SaleRemindView.class.getSimpleName();
        }
    }

    /**
     * Only the XML constructor exists, so this view must be built from a layout or with explicit
     * attrs.
     */
    public SaleRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "86505f90c68fd1f0430d43b7c6cac549", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "86505f90c68fd1f0430d43b7c6cac549", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "027f5a8b3a7c87bff33a532759c1139c", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "027f5a8b3a7c87bff33a532759c1139c", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Passing this as root attaches the inflated children to this LinearLayout. The layout
        // must contain sr_image, or imageView is null and showRemind throws.
        LayoutInflater.from(context).inflate(R.layout.layout_sale_remind_view, this);
        imageView = (ImageView) findViewById(R.id.sr_image);
    }

    public void showRemind() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "77983c1e28171bb1f5aa3104e86813ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "77983c1e28171bb1f5aa3104e86813ff", new Class[0], Void.TYPE);
            return;
        }
        // The flag is set before the image, and isRemindOn reports only the flag.
        remindOn = true;
        imageView.setImageResource(R.drawable.icon_sale_remind_on);
    }

    public boolean isRemindOn() {
        return remindOn;
    }


}
