package com.calrevex.views.popup;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog that collects a phone number and passes it to OnStockOutListener. For a logged-in user
 * the field is prefilled with their phone.
 */
public class StockOutDialog extends Dialog
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = StockOutDialog.class.getSimpleName();
    
    private View mRootView;
    private EditText mEditText;
    private Button mSubmit;
    private ImageView mClose;
    
    /**
     * Minimum length that enables the submit button. check() separately requires exactly 11
     * characters.
     */
    private static final int INPUT_LENGTH = 11;
    
    private OnStockOutListener mOnStockOutListener;
    
    public interface OnStockOutListener {
        void stockOut(String phone);
    }
    
    public StockOutDialog(@NonNull Context context)
    {
        this(context, R.style.Theme_Dialog_StockOut);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "09dd6f55cc79f0d120cd04ef8ab27a54", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "09dd6f55cc79f0d120cd04ef8ab27a54", new Class[]{Context.class}, Void.TYPE);
        }
    }
    
    public StockOutDialog(@NonNull Context context, int style)
    {
        super(context, style);
        // If a patch takes over, the views stay null and none of the listeners below are bound.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "1d60a2cc7db82cd5e1711a9870108519", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "1d60a2cc7db82cd5e1711a9870108519", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        
        mRootView = View.inflate(context, R.layout.layout_stock_out_dialog, null);
        mEditText = (EditText) mRootView.findViewById(R.id.et_stock_out);
        mSubmit = (Button) mRootView.findViewById(R.id.btn_stock_out);
        mClose = (ImageView) mRootView.findViewById(R.id.ss_close);
        
        // The watcher must be bound before preInitPhone so that a prefilled number goes through
        // afterTextChanged and sets the button state. When nobody is logged in, no text change
        // happens and the button keeps whatever state the layout gives it.
        bindClickEvent();
        preInitPhone();
        
        this.setContentView(mRootView);
    }
    
    private void preInitPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec3f925edbc8db2dfce44208ee953f6b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec3f925edbc8db2dfce44208ee953f6b", new Class[0], Void.TYPE);
            return;
        }
        
        // Only logged-in users get a prefilled number. The value from UserManager.getPhone is set
        // as-is, without validation.
        if (UserManager.isLogin()) {
            mEditText.setText(UserManager.getPhone());
        }
    }
    
    private void bindClickEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54958aeb40e4110555a922acc2acbe31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54958aeb40e4110555a922acc2acbe31", new Class[0], Void.TYPE);
            return;
        }
        
        mEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "55d1d5599e03295045caadbed26353a6", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "55d1d5599e03295045caadbed26353a6", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                String text = s.toString();
                // The button is enabled at 11 or more characters. A 12-character entry therefore
                // enables it, but check() then rejects it and shows the toast instead of
                // submitting.
                if (StringUtils2.isNotEmpty(text) && text.length() >= INPUT_LENGTH) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }
            }
        });
        
        
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (PatchProxy.isSupport(new Object[]{v}, StockOutDialog.this, changeQuickRedirect, false, "a71859b923d013284444a532c8c250ce", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, StockOutDialog.this, changeQuickRedirect, false, "a71859b923d013284444a532c8c250ce", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                
                // This goes through the overridden dismiss, so the soft keyboard is hidden too.
                StockOutDialog.this.dismiss();
            }
        });
        
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (PatchProxy.isSupport(new Object[]{v}, StockOutDialog.this, changeQuickRedirect, false, "2538d49918ebdaa270f518a9af805e65", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, StockOutDialog.this, changeQuickRedirect, false, "2538d49918ebdaa270f518a9af805e65", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                submitPhone();
            }
        });
    }
    
    private void submitPhone() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f159fb3bb58afa3db542d370896fe78b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f159fb3bb58afa3db542d370896fe78b", new Class[0], Void.TYPE);
            return;
        }
        
        String phone = mEditText.getText().toString();
        // On a failed check the dialog stays open so the number can be corrected.
        if (check(phone)) {
            if (mOnStockOutListener != null) {
                mOnStockOutListener.stockOut(phone);
            }
            // The dialog is dismissed even when no listener is set, in which case the number is
            // dropped.
            this.dismiss();
        } else {
            ToastUtil.showToast("请填写正确的手机号码");
        }
    }
    
    private boolean check(String phone) {
        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, "414be8b26dd6a0869fc8a1c25ed989cd", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, "414be8b26dd6a0869fc8a1c25ed989cd", new Class[]{String.class}, Boolean.TYPE);
        }
        // Accepts exactly 11 characters beginning with "1". The remaining ten characters are not
        // checked here, so any characters after the leading "1" pass.
        return StringUtils2.isNotEmpty(phone) && phone.length() == 11 && phone.startsWith("1");
    }
    
    @Override
    public void dismiss()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6ff8b192fb9eda1e9b73e11528837d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6ff8b192fb9eda1e9b73e11528837d8", new Class[0], Void.TYPE);
            return;
        }
        // The keyboard is hidden before the window goes away. Every close path runs through here:
        // the close button, a successful submit, back press and outside touch.
        KeyboardUtils.hideSoftInput(mEditText);
        
        super.dismiss();
    }
    
    /**
     * The listener is read when submitting, so it can be set or replaced at any time before then.
     */
    public void setOnStockOutListener(OnStockOutListener mOnStockOutListener)
    {
        this.mOnStockOutListener = mOnStockOutListener;
    }
}
