package com.calrevex.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog弹框控件
 */
public class DetailDialog extends Dialog implements DialogInterface.OnShowListener
        , View.OnClickListener, Animation.AnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View closeBtn;
    private Activity context = null;
    public interface OnContentClickListener{
        void onClick(Dialog dialog);
    }
    public DetailDialog(Activity context, View contentView){
        // Delegates with no listener, so a click on the content dismisses the dialog.
        this(context, contentView, null);
        if (PatchProxy.isSupport(new Object[]{context, contentView}, this, changeQuickRedirect, false, "210c79d386e0ecb3c6ddce21ef733c6e", 6917529027641081856L, new Class[]{Activity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, contentView}, this, changeQuickRedirect, false, "210c79d386e0ecb3c6ddce21ef733c6e", new Class[]{Activity.class, View.class}, Void.TYPE);
        }
    }
    public DetailDialog(final Activity context, final View contentView, final OnContentClickListener listener){
        super(context, R.style.DetailDiaLog);
        if (PatchProxy.isSupport(new Object[]{context, contentView, listener}, this, changeQuickRedirect, false, "a8cfc18caec70fd41eb2b0c14ca8f714", 6917529027641081856L, new Class[]{Activity.class, View.class, OnContentClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, contentView, listener}, this, changeQuickRedirect, false, "a8cfc18caec70fd41eb2b0c14ca8f714", new Class[]{Activity.class, View.class, OnContentClickListener.class}, Void.TYPE);
            return;
        }
        // Tapping outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
        setOnShowListener(this);
        this.context = context;
        // Inflated without a parent. The layout params come from setContentView below.
        final ViewGroup contentGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.dialog_flow_view, null);
        final LinearLayout contentParent = (LinearLayout)contentGroup.findViewById(R.id.dialog_flow_content);
        // contentView must not already have a parent, because a view can sit in only one
        // ViewGroup.
        contentParent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Taps on the container around contentView dismiss the dialog.
        contentParent.setOnClickListener(this);

        // With a listener, taps on contentView go to it and the dialog stays open unless the
        // listener closes it. Without one, they dismiss.
        if(listener != null){
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a22da9b88af480ad79b15da7ed5b5cc4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a22da9b88af480ad79b15da7ed5b5cc4", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    listener.onClick(DetailDialog.this);
                }
            });
        }else{
            contentView.setOnClickListener(this);
        }

        closeBtn = contentGroup.findViewById(R.id.dialog_flow_close);
        closeBtn.setOnClickListener(this);

        setContentView(contentGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        // Sized to the activity display in pixels, e.g. 1080x1920, and pinned to the top-left
        // corner, so the dialog covers the whole display.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int contentWidth = dm.widthPixels;
        int coentHeight = dm.heightPixels;

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        lp.x = 0; //x位置;
        lp.y = 0; //y位置;
        lp.width = contentWidth;
        lp.height = coentHeight;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onShow(final DialogInterface dialog) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "c20def266da8a5f78ea84512f77ee9ea", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "c20def266da8a5f78ea84512f77ee9ea", new Class[]{Animation.class}, Void.TYPE);
            return;
        }
        // cancel() rather than dismiss(), so a registered cancel listener also fires.
        cancel();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Shared by the container, the close button, and the content when no listener was given. Each
     * of them dismisses the dialog.
     */
    @Override
    public void onClick(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a21a43aa4a5252253b19ce13fba33ed9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a21a43aa4a5252253b19ce13fba33ed9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        dismiss();
    }
}
