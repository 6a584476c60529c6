package com.calrevex.activity.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.usercenter.UserAccount2Activity;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.user.ErrorTipUtil;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Registration by mobile number using an SMS or voice code, a nickname and a password. Submitting
 * first checks the nickname with the server and registers only if it is free. Every method begins
 * with a PatchProxy check: when changeQuickRedirect provides a replacement for the method, the
 * call is dispatched there and the body below is skipped, so that check must stay first.
 */
public class UserRegisterFragment extends Fragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	private TextView tvNext;
	private TextView gotoReadPact;

	private EditText etNickname;
	private EditText etPassword;
	/** 手机号码 */
	private EditText etMobielInput;
	/** 获取短信验证码按钮 */
	private TextView btnGetDkey;
	/** 短信验证码 */
	private EditText etDkeyInput;

	private View viewRegisterPhone;
    private View viewDkeyInput;
    private View viewUserName;
    private View viewPassword;
    /** 密码明文显示开关*/
    private ImageView passwordToggle;

    private TextView voiceCheck;// 语音验证码

    private View voiceLayout;// 语音发送区域

    
    private UserAccount2Activity activity;
    
    
    private LoadingDialog loadingDialog;

	/**
	 * Validated values kept between the nickname check and the registration request.
	 */
	private String strNickName = "";
	private String strPassword = "";
	private String strDkey = "";
	private String strMobile = "";

	private static final int HANDLER_DKEY = 1;

	/**
	 * Time in milliseconds of the last successful code send; 0 means none yet. Both the 60-second
	 * gate in getDKey and the countdown read it.
	 */
	public long DKEY_START_TIME = 0;
	private int GO_READ_PACT = 1;

    private ImageView ivMobileClose;// 注册手机号码input清空按钮
    private ImageView ivNameClose;// 注册用户名input清空按钮
    
    private boolean flagMobileInput = false;// 手机号码输入框是否有字符
    private boolean flagDkeyInput = false;// 验证码输入框是否有字符
    private boolean flagUserName = false;// 用户名输入框是否有字符
    private boolean flagPassword = false;// 密码输入框是否有字符
    
    private boolean isReWidth = true;
    private boolean isShowPassword = false;//是否明文显示密码
    
    
    /**
     * Number of times the countdown has run out. See setDKeyBtnText.
     */
    private int checkCount = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "14d6b2c3d5c4c3b0f35dc7910b00facd", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "14d6b2c3d5c4c3b0f35dc7910b00facd", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
		super.onCreate(savedInstanceState);
		// The host must be a UserAccount2Activity, since any other host makes this cast throw.
		// Later steps use this reference for toasts, tracking and resources.
		activity = (UserAccount2Activity) getActivity();
        activity.doUmengCustomEvent("To_UserRegisterFragment", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2109fd6656016f0c9977ab29886cefb6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "2109fd6656016f0c9977ab29886cefb6", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
		return inflater.inflate(R.layout.user_regist, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "eb9e21f50f999f0c37507c0e98e25368", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "eb9e21f50f999f0c37507c0e98e25368", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
		super.onViewCreated(view, savedInstanceState);
		findViews(view);
		initViews();
	}

	private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d6389751f243816214cb08e43ba1f024", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d6389751f243816214cb08e43ba1f024", new Class[]{View.class}, Void.TYPE);
            return;
        }
		tvNext = (TextView) view.findViewById(R.id.tv_user_next);
		gotoReadPact = (TextView) view.findViewById(R.id.goto_read_pact);

		etNickname = (EditText) view.findViewById(R.id.et_register_user_name);
		etPassword = (EditText) view.findViewById(R.id.et_register_password);
		etMobielInput = (EditText) view.findViewById(R.id.et_register_phone);
		btnGetDkey = (TextView) view.findViewById(R.id.btn_get_dkey);
		etDkeyInput = (EditText) view.findViewById(R.id.et_dkey_number_input);
		
		viewRegisterPhone = view.findViewById(R.id.view_register_phone);
        viewDkeyInput = view.findViewById(R.id.view_dkey_number_input);
        viewUserName = view.findViewById(R.id.view_register_user_name);
        viewPassword = view.findViewById(R.id.view_register_password);
        passwordToggle = (ImageView) view.findViewById(R.id.iv_password_toggle);
        voiceCheck = (TextView) view.findViewById(R.id.account_voice);
        voiceLayout = view.findViewById(R.id.layout_voice);
        
        ivMobileClose = (ImageView) view.findViewById(R.id.iv_phone_close);
        ivNameClose = (ImageView) view.findViewById(R.id.iv_user_name_close);
        
        // Created once per view and shared by the code, nickname and registration requests.
        loadingDialog = new LoadingDialog(activity);
	}
	
	private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66f6a801d8e50ca0e773517a0da84926", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66f6a801d8e50ca0e773517a0da84926", new Class[0], Void.TYPE);
            return;
        }
	    tvNext.setText(R.string.register);
	    // All four flags start false, so the button starts disabled; the watchers added below keep
	    // it in step afterwards.
	    if(flagMobileInput && flagPassword && flagDkeyInput && flagUserName){
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
	    tvNext.setOnClickListener(registerListener);
	    gotoReadPact.setOnClickListener(this);
	    btnGetDkey.setOnClickListener(this);
	    etMobielInput.addTextChangedListener(mobileInputWatcher);
	    etDkeyInput.addTextChangedListener(dkeyInputWatcher);
	    etNickname.addTextChangedListener(userNameWatcher);
	    etPassword.addTextChangedListener(passwordWatcher);
	    
	    // Each input's underline view switches to the selected color while the input has focus and
	    // back when it loses it.
	    etMobielInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eef9260972ccd918fe2167b3890a35aa", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "eef9260972ccd918fe2167b3890a35aa", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    viewRegisterPhone.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewRegisterPhone.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
	    
	    etDkeyInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21fdfc654ae8d03ca9bc25acd3591fb2", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21fdfc654ae8d03ca9bc25acd3591fb2", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    viewDkeyInput.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewDkeyInput.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        
        etNickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e781a2babe20731f0eabe58e28f8411d", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e781a2babe20731f0eabe58e28f8411d", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    viewUserName.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewUserName.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d0c94fd74b792d4076947a6fa423eef9", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d0c94fd74b792d4076947a6fa423eef9", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    viewPassword.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewPassword.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        
        // 键盘点击done, 自动开始注册
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "d7688b26eb7016454d6d7ff0d8892460", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "d7688b26eb7016454d6d7ff0d8892460", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                }
                // Pressing Done on the password keyboard submits
                // exactly like the register button, including the tracking event. Returning false
                // leaves the action to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.doUmengCustomEvent("RegistSubmit", "");
                    goSign();
                }
                return false;
            }
        });
        
        ivMobileClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "de4527c6fda7a83813ae451721cd96cb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "de4527c6fda7a83813ae451721cd96cb", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clearing the text also fires mobileInputWatcher, which resets flagMobileInput
                // and disables the register button.
                etMobielInput.setText("");
                ivMobileClose.setVisibility(View.GONE);
            }
        });
        
        ivNameClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dd6e12dd201232f9c437400f6648ab91", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dd6e12dd201232f9c437400f6648ab91", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clearing the text also fires userNameWatcher, which resets flagUserName and
                // disables the register button.
                etNickname.setText("");
                ivNameClose.setVisibility(View.GONE);
            }
        });
        // 密码明文显示开关
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9f12f39d5b475a4095deceee8a0618e6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9f12f39d5b475a4095deceee8a0618e6", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clicks that DensityUtil.isFastClick(500) reports are dropped, so a quick double
                // tap cannot flip the state twice.
                if(DensityUtil.isFastClick(500)){
                    return;
                }
                String passWord = etPassword.getText().toString();
                
                isShowPassword = !isShowPassword;
                if(isShowPassword){
                    activity.doUmengCustomEvent("user_regist_toggle", "打开");
                    // HideReturnsTransformationMethod shows the text in clear;
                    // PasswordTransformationMethod below masks it again.
                    TransformationMethod method = HideReturnsTransformationMethod.getInstance(); 
                    etPassword.setTransformationMethod(method);  
                    passwordToggle.setImageResource(R.drawable.icon_user_account_pwon);
                } else {
                    activity.doUmengCustomEvent("user_regist_toggle", "关闭");
                    TransformationMethod method = PasswordTransformationMethod.getInstance(); 
                    etPassword.setTransformationMethod(method); 
                    passwordToggle.setImageResource(R.drawable.icon_user_account_pwoff);
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text. The length is read before the switch, which does not alter the
                // text.
                etPassword.setSelection(passWord.length());
            }
        });
        
        voiceCheck.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cd16f357e489e9b8ca19c2b7b2c76032", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cd16f357e489e9b8ca19c2b7b2c76032", new Class[]{View.class}, Void.TYPE);
                } else {
                    // The voice request skips the slide check and sends empty slide fields. It is
                    // still bound by the 60-second gate in getDKey.
                    getDKey(true, "", "");
                    activity.doUmengCustomEvent("user_regist_vcode", "点击");
                }
            }
        });
	}
	
    /**
     * Redraws the SMS button for the time elapsed since DKEY_START_TIME. It returns true while the
     * 60-second wait is running, so the caller keeps ticking, and false once the wait has ended.
     * The voice option stays disabled for the whole wait.
     */
    private boolean setDKeyBtnText(long mis) {
        if (PatchProxy.isSupport(new Object[]{new Long(mis)}, this, changeQuickRedirect, false, "a9a702f18e72fc3bd23719438317a018", 4611686018427387904L, new Class[]{Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(mis)}, this, changeQuickRedirect, false, "a9a702f18e72fc3bd23719438317a018", new Class[]{Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The cast applies to mis before the division, so this is 59 minus the whole seconds
        // elapsed. For example, 12,345 ms gives 59 - 12 = 47 and shows "47s", and 59,999 ms shows
        // "0s". From 60,000 ms on, the button text is restored instead.
        int i = 59 - (int) mis / 1000;
        if (mis < 60 * 1000) {
            btnGetDkey.setTextColor(activity.getResources().getColor(
                    R.color.account_check_normal));
            btnGetDkey.setText(i + "s");
            voiceCheck.setEnabled(false);
            return true;
        } else {
            btnGetDkey.setTextColor(activity
                    .getResources().getColor(R.color.account_check_sel));
            btnGetDkey.setText(activity
                    .getResources().getString(R.string.getDKeyCode));
            // checkCount starts at 0 and only grows here, so it is at least 1 after the first wait
            // runs out. From then on the voice option is enabled, and the next SMS request also
            // reveals the voice area.
            ++checkCount;
            if (checkCount >= 1) {
                voiceCheck.setEnabled(true);
            }
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "1a871834483377444560690d3400c305", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "1a871834483377444560690d3400c305", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.goto_read_pact:
                readPack();
                break;
            case R.id.btn_get_dkey:
                activity.doUmengCustomEvent("user_regist_ncode", "点击");
                final String mobile01 = etMobielInput.getText().toString();
                if (StringUtils2.isEmpty(mobile01)) {
                    ToastUtil.show(activity, R.string.check_null_mobile);
                } else if (!StringUtils2.isMobile(mobile01)) {
                    ToastUtil.show(activity, R.string.check_invalid_mobile);
                } else {
                    // The voice area is revealed only after a previous wait has run out.
                    if (checkCount >= 1) {
                        voiceLayout.setVisibility(View.VISIBLE);
                    }
                    // The SMS request is sent only from the slide-verification callback, using the
                    // credential and id it returns.
                    DensityUtil.verify(getActivity(), new DensityUtil.VerifyCallback() {
                        @Override
                        public void doAfterVerify(String slideCredential, String slideId) {
                            if (PatchProxy.isSupport(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "8a478d8a0d6a9de55e2733bd27ed9cf8", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{slideCredential, slideId}, this, changeQuickRedirect, false, "8a478d8a0d6a9de55e2733bd27ed9cf8", new Class[]{String.class, String.class}, Void.TYPE);
                            } else {
                                getDKey(false, slideCredential, slideId);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fbdc4aab072ac93dc2cce658ccba31d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fbdc4aab072ac93dc2cce658ccba31d6", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Pending ticks are removed so the countdown stops touching this fragment's views once it
        // is destroyed.
        myHandler.removeMessages(HANDLER_DKEY);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }
    
    private View.OnClickListener registerListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9d615a1f28db5aaed14b7ebe53169a74", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9d615a1f28db5aaed14b7ebe53169a74", new Class[]{View.class}, Void.TYPE);
                return;
            }
            activity.doUmengCustomEvent("RegistSubmit", "");
            goSign();
        }
    };

	private void goSign() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9005a43f160a292a700483ca86429a7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9005a43f160a292a700483ca86429a7b", new Class[0], Void.TYPE);
        } else {
            signMobile();
        }
	}

	/**
	 * 手机注册
	 */
	private void signMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c5b423cb5f882c1571e56791267a928", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c5b423cb5f882c1571e56791267a928", new Class[0], Void.TYPE);
            return;
        }
        activity.doUmengCustomEvent("Btn_Register", "");

        String nickname = etNickname.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        String mobile = etMobielInput.getText().toString().trim();
        String dkey = etDkeyInput.getText().toString().trim();
        // Checks run in this order, and the first failure shows its toast and stops; nothing is
        // sent until all of them pass. Values are trimmed first, so a field holding only spaces
        // enables the register button yet is rejected here. The nickname limit of 15 characters
        // applies after trimming.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(activity, R.string.check_null_mobile);
        } else if (!StringUtils2.isMobile(mobile)) {
            ToastUtil.show(activity, R.string.tip_phone_error);
        } else if (TextUtils.isEmpty(dkey)) {
            ToastUtil.show(activity, R.string.tip_sign_code_error);
        } else if (TextUtils.isEmpty(nickname)) {
            ToastUtil.show(activity, R.string.tip_username_empty);
        } else if (nickname.length() > 15) {
            ToastUtil.show(activity, R.string.tip_username_ex);
        } else if (!StringUtils2.isValidNickname(nickname)) {
            ToastUtil
                    .show(activity, R.string.check_invalid_nickname);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(activity, R.string.tip_pwd_empty);
        } else if (!StringUtils2.isValidPassword(pwd)) {
            ToastUtil
                    .show(activity, R.string.check_invalid_password);
        } else {
            // The trimmed values are kept in fields because regNickName passes only the nickname
            // on, and its callback reads these fields to build the registration request. They must
            // be set before regNickName is called.
            strNickName = nickname;
            strPassword = pwd;
            strDkey = dkey;
            strMobile = mobile;
            regNickName(nickname);
            activity.doUmengCustomEvent("user_regist_click", "点击");
        }
	}

	/**
	 * 获取验证码
	 */
	private void getDKey(final boolean isVoice, String slideCredential, String slideId) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isVoice ? (byte) 1 : (byte) 0), slideCredential, slideId}, this, changeQuickRedirect, false, "596ac3ff3265cc2932142cccefe89a04", 4611686018427387904L, new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVoice ? (byte) 1 : (byte) 0), slideCredential, slideId}, this, changeQuickRedirect, false, "596ac3ff3265cc2932142cccefe89a04", new Class[]{Boolean.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
	    activity.doUmengCustomEvent("Btn_Get_Register_Dkey", "");

		final String mobile = etMobielInput.getText().toString();
		// DKEY_START_TIME starts at 0, so the first request always goes through. Within 60 seconds
		// of the last successful send, the call does nothing and shows no message. This applies to
		// the voice path too.
		if (System.currentTimeMillis() - DKEY_START_TIME > 60 * 1000) {
			HashMap<String, String> map = new HashMap<String, String>();
            map.put("mobile", mobile);
            // For the voice path both slide fields are empty strings, because that path does not
            // go through the slide check.
            map.put("slideCredential", slideCredential);
            map.put("slideId", slideId);
            map.put("method", "com.calrevex.mobile.login.sendMobileCheckForSynergy");
			if (isVoice){
			    map.put("sendtype", "voice");
			}
			ApiRequest request = new ApiRequest(4, map, new n.a<Feed>() {
                @Override
                public void onResponse(Feed rs) {
                    if (PatchProxy.isSupport(new Object[]{rs}, this, changeQuickRedirect, false, "9bd1511a69be82affe1e44e5618772de", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{rs}, this, changeQuickRedirect, false, "9bd1511a69be82affe1e44e5618772de", new Class[]{Feed.class}, Void.TYPE);
                        return;
                    }
                    loadingDialog.dismiss();
                    if (StringUtils2.isEmpty(rs.error)) {
                        // The wait starts only on a reply without an error, so a rejected or
                        // failed request can be retried at once.
                        DKEY_START_TIME = System.currentTimeMillis();
                        if (isVoice) {
                            ToastUtil.show(activity, "语音验证码已发送，请注意接听电话。");
                        } else {
                            ToastUtil.show(activity, "验证码已发送，请注意查收。");
                        }
                        myHandler.sendEmptyMessage(HANDLER_DKEY);
                    } else {
                        ToastUtil.show(activity, rs.error);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "67a9b4a16882549e12de47bb10669c36", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "67a9b4a16882549e12de47bb10669c36", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }
                    loadingDialog.dismiss();
                }

			    @Override
			    public void onStart() {
			        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "217692718f2e62ad910d029682de12af", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "217692718f2e62ad910d029682de12af", new Class[0], Void.TYPE);
                        return;
                    }
			        loadingDialog.show();
			        loadingDialog.setMessage(R.string.getDkey_message);
			    }
			});
			ImageLoader2.with(activity)
					.add("", request, true);
		}
	}

	private void readPack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19566644b1160b0cbcc4f7553181ebad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19566644b1160b0cbcc4f7553181ebad", new Class[0], Void.TYPE);
            return;
        }
		// Opens the terms page in AdActivity with GO_READ_PACT as the request code.
		Intent intent = new Intent(activity, AdActivity.class);
		intent.putExtra("title", "服务条款");
		intent.putExtra("link",
				"http://m.ticketapp.example/service.xhtml");
		startActivityForResult(intent, GO_READ_PACT);
	}

	/**
	 * 检测用户名是否存在
	 */
	private void regNickName(final String nickName) {
        if (PatchProxy.isSupport(new Object[]{nickName}, this, changeQuickRedirect, false, "9e4b5c8fa115e205f6643c66c0e6e53a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nickName}, this, changeQuickRedirect, false, "9e4b5c8fa115e205f6643c66c0e6e53a", new Class[]{String.class}, Void.TYPE);
            return;
        }
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("nickname", nickName);
        map.put("method", "com.calrevex.mobile.login.checkNickname");
		// The dialog is shown here rather than in onStart, which is left empty. It is dismissed
		// when the nickname check answers or fails.
		loadingDialog.show();
		loadingDialog.setMessage(R.string.load_message);

		ApiRequest request = new ApiRequest(4, map, new n.a<Feed>() {
            @Override
            public void onResponse(Feed rs) {
                if (PatchProxy.isSupport(new Object[]{rs}, this, changeQuickRedirect, false, "233fbe784ca0af6f5191440bb0892b6d", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rs}, this, changeQuickRedirect, false, "233fbe784ca0af6f5191440bb0892b6d", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // The reply is cast without a check, so this request must yield a CommonResult.
                final CommonResult res = (CommonResult) rs;
                loadingDialog.dismiss();
                // The nickname counts as free when result is "true", "success" or "1", and only
                // then does registration go ahead. A server error text is shown as is. Any other
                // reply, including a null one, is reported as the nickname already being taken.
                if (res != null && res.result != null
                        && (res.result.equals("true")
                                || res.result.equals("success") || res.result
                                    .equals("1"))) {
                    userRegist(strNickName, strPassword, strDkey, strMobile);
                } else if (res != null && res.error != null) {
                    activity.showToast(res.error + "");
                } else {
                    activity.showToast("该昵称已存在！");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "75485d4c56ec2f651cef87757ea3dcf9", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "75485d4c56ec2f651cef87757ea3dcf9", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                loadingDialog.dismiss();
            }

		    @Override
		    public void onStart() {
		        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3ee19c9de2802ea2d7ce93d0eb568be", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3ee19c9de2802ea2d7ce93d0eb568be", new Class[0], Void.TYPE);
                    return;
                }
		    }
		});
		ImageLoader2.with(activity).add("", request, true);
	}

	/**
	 * 提交手机注册
	 */
	public void userRegist(final String nickname, final String password,
                           final String dynamicNumber, final String mobile) {
        if (PatchProxy.isSupport(new Object[]{nickname, password, dynamicNumber, mobile}, this, changeQuickRedirect, false, "e6d15946a5d4a8797092bf2c878e459e", 4611686018427387904L, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{nickname, password, dynamicNumber, mobile}, this, changeQuickRedirect, false, "e6d15946a5d4a8797092bf2c878e459e", new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("nickname", nickname);
        // Only the password is passed through NetworkUtils.encrypt; the other fields are sent as
        // entered.
        map.put("password", NetworkUtils.encrypt(password));
        map.put("dynamicNumber", dynamicNumber);
        map.put("mobile", mobile);
        map.put("citycode", CityUtil.getCityCode(activity));
        map.put("method", "com.calrevex.mobile.login.mobileRegisterForSynergy");

		ApiRequest request = new ApiRequest(4, map, new n.a<Feed>() {

            @Override
            public void onResponse(Feed rs) {
                if (PatchProxy.isSupport(new Object[]{rs}, this, changeQuickRedirect, false, "b5fafab33347b4178f68523b0bc9980f", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{rs}, this, changeQuickRedirect, false, "b5fafab33347b4178f68523b0bc9980f", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                loadingDialog.dismiss();
                if (rs.success()) {
                    CommonResult result = (CommonResult) rs;
                    // A successful reply whose result is not "success" is handed to ErrorTipUtil
                    // with the current user before the success toast. The success toast is shown
                    // either way.
                    if (!"success".equals(result.result)) {
                        ErrorTipUtil.handle(
                                UserManager.getUser(activity),
                                result.result);
                    }
                    activity.showToast(activity.getString(R.string.sign_success));
                    activity.reportScreen("注册成功");
                    activity.doUmengCustomEvent("user_regist_success", "");
                }
                // Any error text is shown regardless of whether the success branch above ran.
                if (rs != null && rs.error != null){
                    ToastUtil.show(activity, rs.error);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "585daeeb49e4ead7443c9ec0863863b7", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "585daeeb49e4ead7443c9ec0863863b7", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a006dd80f253c6afd40c7add745e3777", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a006dd80f253c6afd40c7add745e3777", new Class[0], Void.TYPE);
                    return;
                }
            }
        });
		ImageLoader2.with(activity.getApplicationContext()).add("", request, true);
	}
	
	/**
	 * Drives the once-a-second countdown on the SMS button. HANDLER_DKEY is the only message it
	 * acts on.
	 */
	public Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "5a6dd01544a2515dd5e8cc950dbd124f", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "5a6dd01544a2515dd5e8cc950dbd124f", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            if (msg.what == HANDLER_DKEY) {
                // Elapsed time is recomputed from the wall clock on every tick rather than counted
                // down, so a late message never makes the shown countdown drift.
                long mis = System.currentTimeMillis() - DKEY_START_TIME;
                if (setDKeyBtnText(mis)) {
                    // Reschedules itself one second later while the wait runs. The loop is started
                    // by a successful code request and ends when setDKeyBtnText returns false.
                    myHandler.sendEmptyMessageDelayed(HANDLER_DKEY, 1000);
                } else {
                    myHandler.removeMessages(HANDLER_DKEY);
                }
            } 
        }
    };
    
    private TextWatcher mobileInputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "b16ad8f0da86746ac9970d046875c8e4", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "b16ad8f0da86746ac9970d046875c8e4", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The register button is enabled only when all four fields are non-empty. Each watcher
            // sets its own flag and checks the other three, and emptying any field disables the
            // button at once. Lengths here are not trimmed.
            if(s != null && s.length() > 0){
                flagMobileInput = true;
                ivMobileClose.setVisibility(View.VISIBLE);
                if(flagPassword && flagDkeyInput && flagUserName){
                    tvNext.setEnabled(true);
                }
            } else if((s != null && s.length() == 0) || s == null){
                flagMobileInput = false;
                ivMobileClose.setVisibility(View.GONE);
                tvNext.setEnabled(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    
    private TextWatcher dkeyInputWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "4b2e23db403a77c3cb796912d77d4262", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "4b2e23db403a77c3cb796912d77d4262", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            if(s != null && s.length() > 0){
                flagDkeyInput = true;
                if(flagPassword && flagMobileInput && flagUserName){
                    tvNext.setEnabled(true);
                }
            } else if((s != null && s.length() == 0) || s == null){
                flagDkeyInput = false;
                tvNext.setEnabled(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
        
    };
    
    private TextWatcher userNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "06b9beca3bcba1bda225c0de7bd7fc83", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "06b9beca3bcba1bda225c0de7bd7fc83", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            if(s != null && s.length() > 0){
                flagUserName = true;
                ivNameClose.setVisibility(View.VISIBLE);
                if(flagPassword && flagMobileInput && flagDkeyInput){
                    tvNext.setEnabled(true);
                }
            } else if((s != null && s.length() == 0) || s == null){
                flagUserName = false;
                ivNameClose.setVisibility(View.GONE);
                tvNext.setEnabled(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
        
    };
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "6371dc49a5c00e2a1b0c31956bda8ea6", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "6371dc49a5c00e2a1b0c31956bda8ea6", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            if(s != null && s.length() > 0){
                flagPassword = true;
                if(flagUserName && flagMobileInput && flagDkeyInput){
                    tvNext.setEnabled(true);
                }
            } else if((s != null && s.length() == 0) || s == null){
                flagPassword = false;
                tvNext.setEnabled(false);
            }
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
        
    };

}
