package com.calrevex.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog with a save button and a cancel button. The save action itself is handed to the SaveClick
 * callback set through setCallback.
 */
public class SavePicDialog extends Dialog implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    public interface SaveClick{
        void onSavePicClick();
    }
    private SaveClick mSaveClick;
    public SavePicDialog(Context context, int style) {
            super(context, style);
        // When a patch is installed for a method, isSupport returns true and the call is routed to
        // it. The body in the else branch, or after the return, then does not run. The same guard
        // opens every method in these classes.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "e196f4f7b862aa7bb6b80c2659c2eef7", 6917529027641081856L, new Class[]{Context.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "e196f4f7b862aa7bb6b80c2659c2eef7", new Class[]{Context.class, int.class}, void.class);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "63e1c047987c82ebc5c155407aaf390a", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "63e1c047987c82ebc5c155407aaf390a", new Class[]{Bundle.class}, void.class);
        } else {
            setContentView(R.layout.dialog_save_pic_layout);
            findViewById(R.id.btn_save_pic).setOnClickListener(this);
            findViewById(R.id.btn_save_pic_cancel).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1db7d8d4e20b7e136d0f6068087a0e9f", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1db7d8d4e20b7e136d0f6068087a0e9f", new Class[]{View.class}, void.class);
            return;
        }
        switch (v.getId()){
            case R.id.btn_save_pic:
                // The callback is optional, and with none set the save button does nothing. The
                // dialog stays open either way, so closing it after saving is left to the
                // callback.
                if(mSaveClick!=null){
                    mSaveClick.onSavePicClick();
                }
                break;
            case R.id.btn_save_pic_cancel:
                // cancel() also fires any OnCancelListener before the dialog is dismissed.
                cancel();
                break;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "843e1f3dc052d73c7a30d42ec0dd7288", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "843e1f3dc052d73c7a30d42ec0dd7288", new Class[0], void.class);
            return;
        }
        super.onStart();
        // This runs after super.onStart on every show, so the window is stretched to full width
        // and pinned to the bottom each time.
        WindowManager.LayoutParams window = getWindow().getAttributes();
        window.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(window);
    }
    public void setCallback(SaveClick callback){
        mSaveClick=callback;
    }
}
