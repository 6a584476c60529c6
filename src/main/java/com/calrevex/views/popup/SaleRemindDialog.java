package com.calrevex.views.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Bottom sheet that collects a phone number for a sale reminder and hands it to an
 * IRemindPhoneListener.
 */
public class SaleRemindDialog extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = SaleRemindDialog.class.getSimpleName();
    private static final int INPUT_LENGTH = 11;

    //view
    private View mRootView;
    private TextView mDesc;
    private EditText mEditText;
    private TextView mTextView;
    private ImageView mClose;

    //listener
    private IRemindPhoneListener mIRemindPhoneListener;

    /**
     * Receives the entered text only after check() accepts it, and before the dialog closes.
     */
    public interface IRemindPhoneListener {
        void remindPhone(String phone);
    }

    public SaleRemindDialog(Context context) {
        this(context, R.style.Theme_Dialog_SaleRemind);
        // this(...) has already built the whole dialog, so a redirect here runs in addition to
        // that setup, not instead of it.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dcb734510496123635c6869db68dd720", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dcb734510496123635c6869db68dd720", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public SaleRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
        // When the proxy takes the call, the setup below is skipped entirely and every view field
        // stays null.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "95d97c6c150648495ec46ae5ad4716c9", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "95d97c6c150648495ec46ae5ad4716c9", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Back key and a tap outside both close the dialog through dismiss(), which also hides the
        // keyboard.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        mRootView = View.inflate(context, R.layout.layout_sale_remind_dialog, null);
        mDesc = (TextView) mRootView.findViewById(R.id.sr_desc);
        mEditText = (EditText) mRootView.findViewById(R.id.et_sale_remind);
        mTextView = (TextView) mRootView.findViewById(R.id.sr_submit);
        mClose = (ImageView) mRootView.findViewById(R.id.sr_close);
        mEditText.setFocusable(true);
        mEditText.requestFocus();
        bindClickEvent();
        setContentView(mRootView);
        Window win = getWindow();
        // The window settings below come after setContentView so they apply to the window that now
        // holds the layout.
        win.setWindowAnimations(R.style.BottomSelectPhotoDialog);
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager wm = win.getWindowManager();
        lp.x = 0;
        lp.y = wm.getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        // ADJUST_RESIZE shrinks the window above the keyboard. STATE_HIDDEN keeps the keyboard
        // closed on open, even though the field requested focus.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Call after construction and before show(). A logged-in user's stored phone is put in the
     * field.
     */
    public void init(String desc, IRemindPhoneListener iRemindPhoneListener) {
        if (PatchProxy.isSupport(new Object[]{desc, iRemindPhoneListener}, this, changeQuickRedirect, false, "6ad4b031902af7c97f75707dca322b75", 4611686018427387904L, new Class[]{String.class, IRemindPhoneListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{desc, iRemindPhoneListener}, this, changeQuickRedirect, false, "6ad4b031902af7c97f75707dca322b75", new Class[]{String.class, IRemindPhoneListener.class}, Void.TYPE);
            return;
        }
        mDesc.setText(desc);
        if (UserManager.isLogin()) {
            // setText fires afterTextChanged, so a stored number of 11 or more characters turns
            // the submit button on at once.
            mEditText.setText(UserManager.getPhone());
        }
        mIRemindPhoneListener = iRemindPhoneListener;
    }

    private void bindClickEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27c8133461c4340881fd36c936fe0398", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "27c8133461c4340881fd36c936fe0398", new Class[0], Void.TYPE);
            return;
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "5e3637bad8ce1dc035c13b72c2b40a23", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "5e3637bad8ce1dc035c13b72c2b40a23", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                String reason = s.toString();
                // This only gates the button by length. A 12-character entry lights it, but
                // check() still rejects it with a toast.
                if (StringUtils2.isNotEmpty(reason) && reason.length() >= INPUT_LENGTH) {
                    mTextView.setClickable(true);
                    mTextView.setTextColor(Color.parseColor("#fc4700"));
                } else {
                    mTextView.setClickable(false);
                    mTextView.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, SaleRemindDialog.this, changeQuickRedirect, false, "dc65e703d20dab8e47950e22523156fc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, SaleRemindDialog.this, changeQuickRedirect, false, "dc65e703d20dab8e47950e22523156fc", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Goes through the overridden dismiss(), so the keyboard is hidden as well.
                dismiss();
            }
        });

        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, SaleRemindDialog.this, changeQuickRedirect, false, "e14ead6f853b7eb92863a65f58c610b1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, SaleRemindDialog.this, changeQuickRedirect, false, "e14ead6f853b7eb92863a65f58c610b1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                submitPhone();
            }
        });
    }

    private void submitPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ccc2a6785bd10c38d86fa06a73801fd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ccc2a6785bd10c38d86fa06a73801fd", new Class[0], Void.TYPE);
            return;
        }
        String phone = mEditText.getText().toString();
        if (!check(phone)) {
            ToastUtil.show("请填写正确的手机号码");
            return;
        }
        // With no listener the number is dropped, but the dialog still closes.
        if (mIRemindPhoneListener != null) {
            mIRemindPhoneListener.remindPhone(phone);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb59872489540f692971552f9873662c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb59872489540f692971552f9873662c", new Class[0], Void.TYPE);
            return;
        }
        // Hide the keyboard first, while the field is still attached to the dialog window.
        KeyboardUtils.hideSoftInput(mEditText);
        super.dismiss();
    }

    private boolean check(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "577646aec94f74c279d964e375d41bd7", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "577646aec94f74c279d964e375d41bd7", new Class[]{String.class}, Boolean.TYPE);
        }
        // Accepts exactly 11 characters starting with "1", for example "13800000000". Characters
        // after the first are not checked for digits.
        return StringUtils2.isNotEmpty(phone) && phone.length() == 11 && phone.startsWith("1");
    }

    /**
     * Replaces any listener passed to init(). Passing null makes submit just close the dialog.
     */
    public void setIRemindPhoneListener(IRemindPhoneListener iRemindPhoneListener) {
        mIRemindPhoneListener = iRemindPhoneListener;
    }
}
