package com.calrevex.activity.wala;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.model.WalaScreen;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Shows a bottom dialog listing screen types and reports the one tapped. curScreenType holds the
 * current selection and decides which row is highlighted.
 */
public class WalaFilterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FilterListener listener;
    private Context mContext;
    private List<WalaScreen> screenTypes;
    public String curScreenType;
    private updateDesListener updateListener;

    public interface FilterListener {
        void onFilter(String str);
    }

    public interface updateDesListener {
        void onUpdateDes(String str);
    }

    public WalaFilterHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "bd5da216ec3aa49f8010d64f8570b6ca", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "bd5da216ec3aa49f8010d64f8570b6ca", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // This is the default selection until a caller sets another. The patch branch above
        // returns before this line, so no field is set on that path.
        this.curScreenType = "2";
        this.mContext = context;
        setDefScreenType();
    }

    public void setDefScreenType() {
    }

    public void showSelectDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6ea5d3dd56f15ec22c823eb7ed6b415", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6ea5d3dd56f15ec22c823eb7ed6b415", new Class[0], Void.TYPE);
            return;
        }
        // A fresh layout is inflated on every call, so rows added by addScreenText never pile up
        // across dialogs.
        View dialogView = LayoutInflater.from(this.mContext).inflate(R.layout.dialog_wala_filter, null);
        LinearLayout rowContainer = (LinearLayout) dialogView.findViewById(R.id.dialog_wala_filter_layout);
        Dialog dialog = new Dialog(this.mContext, R.style.shareDialog);
        dialog.setContentView(dialogView);
        addScreenText(dialog, rowContainer);
        Window window = dialog.getWindow();
        // Full width (MATCH_PARENT), with the height wrapped to the rows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog sits on the bottom edge of the screen.
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void addScreenText(Dialog dialog, LinearLayout rowContainer) {
        if (PatchProxy.isSupport(new Object[]{dialog, rowContainer}, this, changeQuickRedirect, false, "8f8d00ae7e457ed6695017acbd971765", 4611686018427387904L, new Class[]{Dialog.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, rowContainer}, this, changeQuickRedirect, false, "8f8d00ae7e457ed6695017acbd971765", new Class[]{Dialog.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        // A null or empty list falls back to the defaults. The fallback is stored, so later
        // dialogs reuse it until setScreenTypes replaces it.
        if (this.screenTypes == null || this.screenTypes.size() == 0) {
            this.screenTypes = DensityUtil.getDefaultWalaScreens();
        }
        for (int i = 0; i < this.screenTypes.size(); i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 1-pixel bottom margin leaves a thin gap under each row.
            layoutParams.setMargins(0, 0, 0, 1);
            rowContainer.addView(newSelectTextView(dialog, this.screenTypes.get(i)), layoutParams);
        }
    }

    private TextView newSelectTextView(Dialog dialog, WalaScreen walaScreen) {
        if (PatchProxy.isSupport(new Object[]{dialog, walaScreen}, this, changeQuickRedirect, false, "da2b1a4f891dfa730cd26313180cab1b", 4611686018427387904L, new Class[]{Dialog.class, WalaScreen.class}, TextView.class)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{dialog, walaScreen}, this, changeQuickRedirect, false, "da2b1a4f891dfa730cd26313180cab1b", new Class[]{Dialog.class, WalaScreen.class}, TextView.class);
        }
        TextView textView = new TextView(this.mContext);
        textView.setMinHeight(DensityUtil.dip2px(this.mContext, 48.0f));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(this.mContext.getResources().getColor(R.color.white));
        // screenType must not be null here, or equals throws. Only the row matching curScreenType
        // gets the theme color.
        if (walaScreen.screenType.equals(this.curScreenType)) {
            textView.setTextColor(this.mContext.getResources().getColor(R.color.theme));
        } else {
            textView.setTextColor(this.mContext.getResources().getColor(R.color.wala_filter));
        }
        // The size follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setText(walaScreen.screenInfo);
        textView.setOnClickListener(WalaFilterHelper$$Lambda$1.lambdaFactory$(this, walaScreen, dialog));
        return textView;
    }

    final void _lambda$newSelectTextView$23(WalaScreen walaScreen, Dialog dialog, View view) {
        if (PatchProxy.isSupport(new Object[]{walaScreen, dialog, view}, this, changeQuickRedirect, false, "a0fe14d236930d24530e42acf0b9cf29", 4611686018427387904L, new Class[]{WalaScreen.class, Dialog.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaScreen, dialog, view}, this, changeQuickRedirect, false, "a0fe14d236930d24530e42acf0b9cf29", new Class[]{WalaScreen.class, Dialog.class, View.class}, Void.TYPE);
            return;
        }
        // Nothing changes when the current type is tapped again or the entry's type is "-1". The
        // description listener runs before the filter listener.
        if (walaScreen != null && !"-1".equals(walaScreen.screenType) && !walaScreen.screenType.equals(this.curScreenType)) {
            this.curScreenType = walaScreen.screenType;
            if (this.updateListener != null) {
                this.updateListener.onUpdateDes(walaScreen.screenDes);
            }
            if (this.listener != null) {
                this.listener.onFilter(this.curScreenType);
            }
        }
        // The dialog closes and the tap is logged on every path, including when the selection
        // stayed the same.
        dialog.dismiss();
        EventTracker.onEvent(view.getContext(), "movie_wala_filter_btn_item", walaScreen.screenInfo);
    }

    public void setFilterListener(FilterListener filterListener) {
        this.listener = filterListener;
    }

    public void setUpdateListener(updateDesListener updatedeslistener) {
        this.updateListener = updatedeslistener;
    }

    public void setScreenTypes(List<WalaScreen> list) {
        this.screenTypes = list;
    }

    public String getCurrentScreenType() {
        return this.curScreenType;
    }

    /**
     * Sets the selection without calling either listener. The highlight reflects it only the next
     * time the dialog is built.
     */
    public void setCurrentScreenType(String screenType) {
        this.curScreenType = screenType;
    }
}
