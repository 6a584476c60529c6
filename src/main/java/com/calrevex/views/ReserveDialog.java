package com.calrevex.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog whose content is a layout resource given at construction and inflated only in onCreate.
 */
public class ReserveDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int layout;

    public ReserveDialog(Context context, int layout) {
        // This constructor always uses the R.style.ReverseDialog theme.
        super(context, R.style.ReverseDialog);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(layout)}, this, changeQuickRedirect, false, "39dbfcd515ce79ab6503649522eb59e7", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(layout)}, this, changeQuickRedirect, false, "39dbfcd515ce79ab6503649522eb59e7", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.layout = layout;
        }
    }

    public ReserveDialog(Context context, int theme, int layout) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme), new Integer(layout)}, this, changeQuickRedirect, false, "eed8bd715c6300835a174286f21a0d9b", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme), new Integer(layout)}, this, changeQuickRedirect, false, "eed8bd715c6300835a174286f21a0d9b", new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.layout = layout;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "74f98f08f3ffc5865e1cc62c790c93e4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "74f98f08f3ffc5865e1cc62c790c93e4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so the layout id must be valid by then.
        setContentView(layout);
        // This comes after setContentView and widens the window to MATCH_PARENT in both
        // directions, in place of the theme's size.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
