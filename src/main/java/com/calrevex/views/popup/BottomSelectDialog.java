package com.calrevex.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bottom sheet with two choice rows and a cancel button. The rows only report taps to the
 * listener; what each choice means is left to the caller.
 */
public class BottomSelectDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = BottomSelectDialog.class.getSimpleName();
    private View mRootView;
    private TextView mUp, mDown;
    private Button mCancel;
    private OnBottomSelectListener mOnBottomSelectListener;

    public BottomSelectDialog(Context context) {
        this(context, R.style.Theme_Dialog_Bottom_SelectPhoto);
        // If a Robust patch is installed for this constructor, it runs after the themed
        // constructor has finished, so the patched code sees a fully built dialog.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "47c4651dbe40c666f0dbe02eabbe858a", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "47c4651dbe40c666f0dbe02eabbe858a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public BottomSelectDialog(Context context, int style) {
        super(context, style);
        // If a patch is installed, it replaces everything below, including the view lookups. The
        // fields are then left to the patch, and the setters would fail on null views.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "3dc6e6f78b653aeb1d8df4b1f2647b2a", 6917529027641081856L, new Class[]{Context.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "3dc6e6f78b653aeb1d8df4b1f2647b2a", new Class[]{Context.class, int.class}, Void.TYPE);
            return;
        }
        // Back key and taps outside the sheet both close it without calling the listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        mRootView = View.inflate(context, R.layout.layout_bottom_select_picture, null);
        mUp = (TextView) mRootView.findViewById(R.id.tv_bottom_select_camera);
        mDown = (TextView) mRootView.findViewById(R.id.tv_bottom_select_album);
        mCancel = (Button) mRootView.findViewById(R.id.btn_cancel_photo);
        // Must stay after the findViewById calls, because binding dereferences mUp, mDown and
        // mCancel.
        onBindClickEvent();
        setContentView(mRootView);
        Window window = getWindow();
        //设置底部弹出
        window.setWindowAnimations(R.style.BottomSelectPhotoDialog);
        // getAttributes returns the window's own params, so these edits act on the window itself.
        // onWindowAttributesChanged then pushes them to the window manager.
        WindowManager.LayoutParams wlp = window.getAttributes();
        WindowManager manager = window.getWindowManager();
        wlp.x = 0;
        // Offset equal to the full display height, e.g. 1920 on a 1080x1920 screen, pushes the
        // window as far down as it can go.
        wlp.y = manager.getDefaultDisplay().getHeight();
        // Full width; the height wraps the three rows instead of filling the screen.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wlp);

    }

    private void onBindClickEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30bcdb42bc1d17dd9028d1fbae77e704", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30bcdb42bc1d17dd9028d1fbae77e704", new Class[0], Void.TYPE);
            return;
        }
         /*拍照*/
        mUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3081b093ef952e9ae9d368105d5f3548", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3081b093ef952e9ae9d368105d5f3548", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Without a listener the tap does nothing and the sheet stays open. It closes only
                // after the listener has run.
                if (null != mOnBottomSelectListener) {
                    mOnBottomSelectListener.onUpSelected();
                    dismiss();
                }
            }
        });
         /*相册*/
        mDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "17bff850b7c06040c6c7b0660fae995c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "17bff850b7c06040c6c7b0660fae995c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (null != mOnBottomSelectListener) {
                    mOnBottomSelectListener.onDownSelected();
                    dismiss();
                }
            }
        });
         /*取消*/
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b605c9d3f1354885a06e69e1227027f6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b605c9d3f1354885a06e69e1227027f6", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Cancel always closes, whether or not a listener is set.
                dismiss();
            }
        });
    }

    public void setUpText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "ef060cb520e3d02a0a760eaac772f79a", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "ef060cb520e3d02a0a760eaac772f79a", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        mUp.setText(text);
    }

    public void setUpText(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "afea82b6a1a07e754831ee49a17b4bc7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "afea82b6a1a07e754831ee49a17b4bc7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // An unknown resource id makes getString throw Resources.NotFoundException.
        mUp.setText(getContext().getString(resId));
    }

    public void setDownText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "ce0bbd93aeb50ffaf2511750df54375f", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "ce0bbd93aeb50ffaf2511750df54375f", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        mDown.setText(text);
    }

    public void setDownText(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "034e74d17e50d3bb640fb0fa87e70488", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "034e74d17e50d3bb640fb0fa87e70488", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        mDown.setText(getContext().getString(resId));
    }

    /**
     * Pass null to make the two choice rows ignore taps; Cancel still works.
     */
    public void setOnBottomSelectListener(OnBottomSelectListener onBottomSelectListener) {
        mOnBottomSelectListener = onBottomSelectListener;
    }

    public interface OnBottomSelectListener {
        /**
         * 拍照
         */
        void onUpSelected();

        /**
         * 选择相册
         */
        void onDownSelected();

    }
}
