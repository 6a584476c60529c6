package com.calrevex.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**   用户中心预约提醒功能的提醒弹框
 */
public class UserScheduleTipDialog extends Dialog{
    public static ChangeQuickRedirect changeQuickRedirect;
    private View view;
    private LayoutInflater mInflater;
    private TextView titleTV;
    private TextView btnCancel, btnOk;
    private ImageView img;
    private String title;
    private String OkTxt;

    /**
     * title and OkTxt must be set before init, which copies them into the views.
     */
    public UserScheduleTipDialog(Context context, String title, String OkTxt) {
        super(context, R.style.ClockAlarmDialog);
        if (PatchProxy.isSupport(new Object[]{context, title, OkTxt}, this, changeQuickRedirect, false, "2ef75665b67cf5f08b77e0c0435c4344", 6917529027641081856L, new Class[]{Context.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, title, OkTxt}, this, changeQuickRedirect, false, "2ef75665b67cf5f08b77e0c0435c4344", new Class[]{Context.class, String.class, String.class}, Void.TYPE);
            return;
        }
        mInflater = LayoutInflater.from(context);
        this.title = title;
        this.OkTxt = OkTxt;
        init();
    }

    /**
     * title and OkTxt stay null here, so the title and the OK button show no text.
     */
    public UserScheduleTipDialog(Context context, int theme) {
        super(context, theme);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "dd8157f60565b10fba4b1c86e7cd0828", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(theme)}, this, changeQuickRedirect, false, "dd8157f60565b10fba4b1c86e7cd0828", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mInflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90e1b12c04be5858af5855b2bcb7c853", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90e1b12c04be5858af5855b2bcb7c853", new Class[0], Void.TYPE);
            return;
        }
        // Inflated without a parent, so root layout params in dialog_clock_tip are not applied.
        // setContentView supplies the container.
        view = mInflater.inflate(R.layout.dialog_clock_tip, null);
        img= (ImageView) view.findViewById(R.id.dialog_clock_cancel);
        titleTV = (TextView) view.findViewById(R.id.dialog_clock_tiptitle);
        btnCancel = (TextView) view.findViewById(R.id.dialog_clock_tip_cancel);
        btnOk = (TextView) view.findViewById(R.id.dialog_clock_tip_ok);
        setContentView(view);
        titleTV.setText(title);
        btnOk.setText(OkTxt);
        // Cancel and the close image only dismiss. OnOkListener is not called for them.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e8d324b0118d60801a038595390bb945", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e8d324b0118d60801a038595390bb945", new Class[]{View.class}, Void.TYPE);
                } else {
                    dismiss();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6a66497f08872276fdad93f27536d424", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6a66497f08872276fdad93f27536d424", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Runs before dismiss, so the dialog is still showing while the hook runs.
                OnOkListener();
                dismiss();
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "912e9cc572333e9f7e9d60d63ee47b2a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "912e9cc572333e9f7e9d60d63ee47b2a", new Class[]{View.class}, Void.TYPE);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Hook for the OK button. It does nothing here, so a subclass overrides it to act on
     * confirmation.
     */
    public void OnOkListener(){

    }
}
