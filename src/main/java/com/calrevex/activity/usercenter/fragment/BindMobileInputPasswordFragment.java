package com.calrevex.activity.usercenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.usercenter.BindMobileActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.user.ErrorTipUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.NetworkUtils;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Second step of binding a mobile number: takes the number and a password, sends the bind request,
 * and moves the host activity on when it succeeds. Each method first asks PatchProxy whether a
 * patch is installed. If so, the patch runs instead of the body below it.
 */
public class BindMobileInputPasswordFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.mobile)
    public EditText mobile;
    @BindView(R.id.et_password)
    public EditText password;
    @BindView(R.id.iv_toggle)
    public ImageView toggle;
    @BindView(R.id.iv_close)
    public ImageView close;
    @BindView(R.id.tv_forget)
    public TextView forget;
    @BindView(R.id.tv_next)
    public TextView next;
    @BindView(R.id.tip)
    public TextView tip;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.view_mobile)
    public View viewMobile;
    @BindView(R.id.view_password)
    public View viewPassword;
    BindMobileActivity bindMobileActivity;
    LoadingDialog loadingDialog;
    private boolean isShowPassword;
    private boolean flagMobileInput = false;//手机号控件是否输入
    private boolean flagPasswordInput = false;//密码控件是否输入

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process restart.
     */
    public BindMobileInputPasswordFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20b2e07bb1305063d72d7e3e0bf3d844", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20b2e07bb1305063d72d7e3e0bf3d844", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71dbf34e5f5eaea197320b0889e4ec84", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "71dbf34e5f5eaea197320b0889e4ec84", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1004ccc873376ecf83b86c139f7b1adc", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1004ccc873376ecf83b86c139f7b1adc", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bind_mobile_input_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c04a40fb2033ad69ff96b01329ae2d77", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c04a40fb2033ad69ff96b01329ae2d77", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // findViews must run before initViews, which uses the bound views and bindMobileActivity.
        findViews(view);
        initViews(view);
        initData();

    }

    private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3825b413617f99cb72afa16a4a08eaa6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3825b413617f99cb72afa16a4a08eaa6", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Binding has to come first, because every @BindView field is null until it runs.
        ButterKnife.bind(this, view);
        // The host must be a BindMobileActivity or this cast throws. Its mobileStr, hasCredential
        // and changeScreen are used later.
        bindMobileActivity = (BindMobileActivity) getActivity();
        loadingDialog = new LoadingDialog(bindMobileActivity);
    }

    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "108865553d9f45136318002b7e2bfadc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "108865553d9f45136318002b7e2bfadc", new Class[]{View.class}, Void.TYPE);
            return;
        }
        next.setText("确定");
        next.setEnabled(false);
        // The two flags start false, so on first display the button stays disabled until both
        // fields have text.
        if (flagMobileInput && flagPasswordInput) {//默认没有输入
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
        // The watcher is added before setText on purpose. Prefilling the number then goes through
        // the watcher, which sets flagMobileInput and shows the clear button. Swapping these two
        // lines would leave a prefilled number with the flag still false.
        mobile.addTextChangedListener(mobileInputWatcher);
        mobile.setText(bindMobileActivity.mobileStr);
        // The password starts empty, so adding this watcher afterwards triggers nothing at setup.
        password.addTextChangedListener(passwordInputWatcher);
        next.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fa5c97b24471b0f34cb1b745a70ada96", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fa5c97b24471b0f34cb1b745a70ada96", new Class[]{View.class}, Void.TYPE);
                } else {
                    sure();
                }
            }
        });
        toggle.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ddb3e5ea7bc8f65d15610d28217f4629", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ddb3e5ea7bc8f65d15610d28217f4629", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // isFastClick is given 500 ms, and clicks it reports as too fast are ignored. This
                // stops a double tap from flipping visibility twice.
                if (!DensityUtil.isFastClick(500L)) {
                    //密码
                    String pass = password.getText().toString();
                    // isShowPassword starts false, so the first accepted tap shows the password as
                    // plain text.
                    isShowPassword = !isShowPassword;
                    if (isShowPassword) {
                        HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                        password.setTransformationMethod(method);
                        toggle.setImageResource(R.drawable.icon_user_account_pwon);
                    } else {
                        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                        password.setTransformationMethod(method);
                        toggle.setImageResource(R.drawable.icon_user_account_pwoff);
                    }
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end. The text is read before the change, and its length stays the same.
                    password.setSelection(pass.length());
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fff490ac42dddaae43d7057e9c918bb1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fff490ac42dddaae43d7057e9c918bb1", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Clearing the text fires the mobile watcher, which clears flagMobileInput and
                    // disables the button. The watcher never hides the clear button itself, so it
                    // is hidden here.
                    mobile.setText("");
                    close.setVisibility(View.GONE);
                }
            }
        });
        mobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "44273dfc5fb1d9e5d946e41e152c0b0f", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "44273dfc5fb1d9e5d946e41e152c0b0f", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else if (hasFocus) {
                    viewMobile.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewMobile.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c37a696b0b098c9dba41a77c7bb8624", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c37a696b0b098c9dba41a77c7bb8624", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else if (hasFocus) {
                    viewPassword.setBackgroundColor(getResources().getColor(R.color.input_line_sel));
                } else {
                    viewPassword.setBackgroundColor(getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "8e54bfcd0738cc9f786d261193bf296e", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, "8e54bfcd0738cc9f786d261193bf296e", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                } else {
                    // Only action id 6 submits. Both branches return false so the event is not
                    // consumed and the editor's default handling still runs.
                    if (actionId != 6) {
                        return false;
                    }
                    sure();
                    return false;
                }
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c0100b330850fc4f863eda3b09c58f5a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c0100b330850fc4f863eda3b09c58f5a", new Class[]{View.class}, Void.TYPE);
                }
            }
        });
    }

    /**
     * The button is enabled only while both fields have text. Each watcher sets its own flag and
     * turns the button on only if the other flag is already set. Emptying either field turns the
     * button off, whatever the other holds.
     */
    private TextWatcher mobileInputWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "7d8ae3f131c95a7760ebce081cfeeb96", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "7d8ae3f131c95a7760ebce081cfeeb96", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (s != null && s.length() > 0) {
                flagMobileInput = true;
                close.setVisibility(View.VISIBLE);
                if (flagPasswordInput) {
                    next.setEnabled(true);
                }
            } else if (s == null || s != null && s.length() == 0) {
                flagMobileInput = false;
                next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher passwordInputWatcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "af0bc67f0eff46880dac14125db33c1a", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "af0bc67f0eff46880dac14125db33c1a", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else if (s != null && s.length() > 0) {
                flagPasswordInput = true;
                if (flagMobileInput) {
                    next.setEnabled(true);
                }
            } else if (s == null || s != null && s.length() == 0) {
                flagPasswordInput = false;
                next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void sure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc6315a7da13e4698535ed31e7d4e302", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc6315a7da13e4698535ed31e7d4e302", new Class[0], Void.TYPE);
        } else {
            // Both values are trimmed before checking, so input made only of spaces counts as
            // empty and shows a toast without any request.
            String mobile1 = mobile.getText().toString().trim();
            // The trimmed password is what gets encrypted. Leading or trailing spaces typed by the
            // user are never sent.
            String password1 = password.getText().toString().trim();
            if (TextUtils.isEmpty(mobile1)) {
                ToastUtil.show(bindMobileActivity, R.string.check_null_mobile);
                return;
            }
            if (TextUtils.isEmpty(password1)) {
                ToastUtil.show(bindMobileActivity, R.string.tip_pwd_empty);
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", bindMobileActivity.mobileStr);
            params.put("password", NetworkUtils.encryptPassword(password1));
            // hasCredential from the host is sent in its String.valueOf form.
            params.put("hasCredential", String.valueOf(bindMobileActivity.hasCredential));
            params.put("method", "com.calrevex.mobile.member.bindingMobileForSynergy");
            ApiRequest request = new ApiRequest(4, params, new n.a<Feed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Feed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "44b4b94402d5e850781ac55d151e51d8", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "44b4b94402d5e850781ac55d151e51d8", new Class[]{Feed.class}, Void.TYPE);
                        return;
                    }
                    // The listener treats every Feed it receives as a CommonResult. Any other Feed
                    // subtype here would throw ClassCastException.
                    CommonResult commonResult = (CommonResult) feed;
                    // The loading dialog is dismissed before the result is checked, and also in
                    // onErrorResponse, so it closes on success, failure and network error alike.
                    loadingDialog.dismiss();
                    if (commonResult.success()) {
                        // success() being true is enough to continue. A result other than
                        // "success" only shows a tip, and the flow still goes on.
                        if (!"success".equals(commonResult.result)) {
                            ErrorTipUtil.showTip(UserManager.getContext(bindMobileActivity), commonResult.result);
                        }
                        // The profile is fetched in the background. Only when it arrives does
                        // ACTION_UPDATE_INFO go out, so listeners refresh with the new data.
                        LoginHelper.getInstance().fetchUserInfo(getActivity(), info -> {
                            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "e6757ed6f1f1f555da1b3885f84d890d", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "e6757ed6f1f1f555da1b3885f84d890d", new Class[]{MYUserInfo.class}, Void.TYPE);
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction("ACTION_UPDATE_INFO");
                            bindMobileActivity.sendBroadcast(intent);//更新用户信息广播
                        });
                        // The screen changes at once, without waiting for the profile fetch above.
                        // The broadcast may arrive after this fragment has already been replaced.
                        bindMobileActivity.changeScreen(3);
                    } else {
                        // A failed bind shows feed.error and leaves the user on this screen to
                        // retry.
                        DensityUtil.showError(bindMobileActivity, feed.error);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "9519c515909f672013b9efdd86b091b1", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "9519c515909f672013b9efdd86b091b1", new Class[]{VolleyError.class}, Void.TYPE);
                        return;
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0318ce750486955adba2abae69a76c64", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0318ce750486955adba2abae69a76c64", new Class[0], Void.TYPE);
                        return;
                    }
                    // onStart shows the dialog with its message before the request begins, so the
                    // user sees progress during the whole round trip.
                    loadingDialog.show();
                    loadingDialog.setMessage("正在绑定");
                }
            });
            // The request is queued here. All UI updates happen later in the listener callbacks
            // above.
            ImageLoader2.getInstance(bindMobileActivity).add("", request, true);
        }
    }

    private void initData() {

    }


    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0d90ae8a9f82a3ffc8992c7411d1ec76", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0d90ae8a9f82a3ffc8992c7411d1ec76", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }
}
