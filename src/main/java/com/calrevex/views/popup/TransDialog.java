package com.calrevex.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TransDialog extends Dialog {
    /**
     * This constructor sets no content view and no close handler. Only the themed constructor
     * below inflates notice_rel and wires notice_close to dismiss.
     */
    public TransDialog(Context context) {
        super(context);
    }

    public TransDialog(Context context, int theme) {
        super(context, theme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.notice_rel, null);
        View closeView = view.findViewById(R.id.notice_close);
        setContentView(view);
        closeView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "435795a88ee433b82218971441006501", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "435795a88ee433b82218971441006501", new Class[]{View.class}, Void.TYPE);
                } else {
                    dismiss();
                }
            }
        });
    }
}
