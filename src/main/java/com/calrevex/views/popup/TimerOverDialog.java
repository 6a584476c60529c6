package com.calrevex.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 超时点选dialog
 */
public class TimerOverDialog extends Dialog {
    /**
     * changeQuickRedirect is the PatchProxy hook checked at the top of each method. When
     * PatchProxy.isSupport reports a replacement, accessDispatch runs it and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mRootView;
    private Button mBtnCancel;
    private Button mBtnSure;
    private TextView mTvTitleMsg;
    private View mIvDivider;
    /**
     * Either listener may be null. A button click then only dismisses the dialog.
     */
    private OnViewClickListener mButtonCancelListener;
    private OnViewClickListener mButtonSureListener;
    private static final String TAG = TimerOverDialog.class.getSimpleName();


    public interface OnViewClickListener {
        public void onClick();
    }

    private DialogInterface.OnCancelListener cancelListener;

    public TimerOverDialog(Context context) {
        this(context, R.style.Theme_Dialog);
        // This check runs after the delegating constructor has already built the dialog. A
        // replacement here adds to that setup rather than skipping it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b0775a9cae1483b6a1cb67169371a6bf", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b0775a9cae1483b6a1cb67169371a6bf", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TimerOverDialog(Context context, int themeResId) {
        super(context, themeResId);

        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "f7da1a4f22ccd2b365c2fea76475b493", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "f7da1a4f22ccd2b365c2fea76475b493", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Back press and touching outside both cancel, and cancelling invokes mButtonSureListener.
        // The one-button setup never assigns that field, so it keeps whatever an earlier
        // two-button call stored, or null.
        cancelListener = new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "2e4378c9d41468ac3cf8a113c8bba78d", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "2e4378c9d41468ac3cf8a113c8bba78d", new Class[]{DialogInterface.class}, Void.TYPE);
                } else if (mButtonSureListener != null) {
                    mButtonSureListener.onClick();
                }
            }
        };
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Views must be inflated before registerViewListener, which dereferences mBtnCancel and
        // mBtnSure.
        onCreateView();
        registerViewListener();
        setOnCancelListener(cancelListener);
    }

    private void registerViewListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf0e79632e509f329a6f994da284d5f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf0e79632e509f329a6f994da284d5f5", new Class[0], Void.TYPE);
            return;
        }
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5470ddf4bbd4cbf7c316bff5cae3f0df", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5470ddf4bbd4cbf7c316bff5cae3f0df", new Class[]{View.class}, Void.TYPE);
                } else {
                    // call methods from listeners.
                    if (v == mBtnCancel) {
                        if (mButtonSureListener != null) {
                            mButtonSureListener.onClick();
                            Log.i(TAG, "sure click");
                        }
                    } else if (v == mBtnSure) {
                        if (mButtonCancelListener != null) {
                            mButtonCancelListener.onClick();
                            Log.i(TAG, "cancel click");
                        }
                    }
                    // Either button dismisses after its listener returns, even when no listener is
                    // set. The isShowing check skips the dismiss when a listener has already
                    // closed the dialog.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }
        };
        mBtnCancel.setOnClickListener(mOnClickListener);
        mBtnSure.setOnClickListener(mOnClickListener);
    }

    private void onCreateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2fb56f7e5bd116b5c00b3330a015142", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2fb56f7e5bd116b5c00b3330a015142", new Class[0], Void.TYPE);
            return;
        }
        // Inflated with a null parent, so layout params declared on the root element are not
        // applied.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_time_over_layout, null);
        mBtnCancel = (Button) mRootView.findViewById(R.id.btn_cancel);
        mBtnSure = (Button) mRootView.findViewById(R.id.btn_sure);
        mTvTitleMsg = (TextView) mRootView.findViewById(R.id.tv_title_msg);
        mIvDivider = mRootView.findViewById(R.id.vi_divider);
        setContentView(mRootView);
    }

    /**
     * Only sets texts and listeners; the caller still has to call show(). The int arguments are
     * string resource ids, and one that does not resolve makes setText throw.
     */
    public void showTimeOverDialog(int cancelText, int sureText, int msg, OnViewClickListener sureListener, OnViewClickListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cancelText), new Integer(sureText), new Integer(msg), sureListener, cancelListener}, this, changeQuickRedirect, false, "7d3a64f9634a81ba20d52dcc2074ea8b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, OnViewClickListener.class, OnViewClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cancelText), new Integer(sureText), new Integer(msg), sureListener, cancelListener}, this, changeQuickRedirect, false, "7d3a64f9634a81ba20d52dcc2074ea8b", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, OnViewClickListener.class, OnViewClickListener.class}, Void.TYPE);
        } else {
            setButton(cancelText, sureText, msg, sureListener, cancelListener);
        }
    }

    /**
     * Single-button variant. The listener is stored in mButtonCancelListener because the click
     * handler routes mBtnSure to that field.
     */
    public void showTimeOneButtonDialog(int sureText, int msg, OnViewClickListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sureText), new Integer(msg), cancelListener}, this, changeQuickRedirect, false, "696b3de8cf4896833a0ae5378fb35e32", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, OnViewClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sureText), new Integer(msg), cancelListener}, this, changeQuickRedirect, false, "696b3de8cf4896833a0ae5378fb35e32", new Class[]{Integer.TYPE, Integer.TYPE, OnViewClickListener.class}, Void.TYPE);
        } else {
            setButton(sureText, msg, cancelListener);
        }
    }

    private void setButton(int sureText, int msg, OnViewClickListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(sureText), new Integer(msg), cancelListener}, this, changeQuickRedirect, false, "0c2e6e3fd8005eccbacea78b759c5c6b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, OnViewClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(sureText), new Integer(msg), cancelListener}, this, changeQuickRedirect, false, "0c2e6e3fd8005eccbacea78b759c5c6b", new Class[]{Integer.TYPE, Integer.TYPE, OnViewClickListener.class}, Void.TYPE);
            return;
        }
        // The divider is hidden together with the cancel button so no separator remains beside the
        // lone button.
        mBtnCancel.setVisibility(View.GONE);
        this.mButtonCancelListener = cancelListener;
        mIvDivider.setVisibility(View.GONE);
        mTvTitleMsg.setText(msg);
        mBtnSure.setText(sureText);
    }

    private void setButton(int cancelText, int sureText, int msg, OnViewClickListener sureListener, OnViewClickListener cancelListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cancelText), new Integer(sureText), new Integer(msg), sureListener, cancelListener}, this, changeQuickRedirect, false, "ab3f0f3cc0c8c77da34e0b42104d807d", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, OnViewClickListener.class, OnViewClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cancelText), new Integer(sureText), new Integer(msg), sureListener, cancelListener}, this, changeQuickRedirect, false, "ab3f0f3cc0c8c77da34e0b42104d807d", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, OnViewClickListener.class, OnViewClickListener.class}, Void.TYPE);
            return;
        }
        setTextView(cancelText, sureText, msg);
        // Both listeners are replaced on every call, so a null argument clears the earlier one.
        this.mButtonSureListener = sureListener;
        this.mButtonCancelListener = cancelListener;
    }

    private void setTextView(int cancelText, int sureText, int msg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(cancelText), new Integer(sureText), new Integer(msg)}, this, changeQuickRedirect, false, "3cc6d5fe7c5c7c6aa959917a5aab5fb0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(cancelText), new Integer(sureText), new Integer(msg)}, this, changeQuickRedirect, false, "3cc6d5fe7c5c7c6aa959917a5aab5fb0", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        mBtnCancel.setText(cancelText);
        mBtnSure.setText(sureText);
        mTvTitleMsg.setText(msg);
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21aca6fca5e8c3410cda4699d0b5edb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21aca6fca5e8c3410cda4699d0b5edb7", new Class[0], Void.TYPE);
            return;
        }
        // Exceptions from super.dismiss(), such as when the window is no longer attached, are
        // printed and swallowed. A late dismiss from a click or cancel path therefore does not
        // crash.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
