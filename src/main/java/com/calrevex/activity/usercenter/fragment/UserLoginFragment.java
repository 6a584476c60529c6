/*
 * Runs the account sign-in screen inside UserAccount2Activity: a username and password form, plus
 * buttons that start Weibo, QQ, Alipay and WeChat sign-in. Two text watchers keep flags that
 * decide whether the submit button is enabled. Submitting either returns the typed credentials to
 * the activity as its result or only records an analytics event. Third-party flows are
 * asynchronous: ShareSDK callbacks and the Alipay worker thread post Messages to a Handler, while
 * WeChat auth arrives as a broadcast caught by a receiver registered in onViewCreated. Views are
 * bound in findViews before initViews attaches listeners, and initData runs last; onDestroy
 * unregisters the receiver, settles the static login callback and drops pending messages.
 */
package com.calrevex.activity.usercenter.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alipay.sdk.app.AuthTask;
import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.usercenter.UserAccount2Activity;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.model.AlipayLoginFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.PlatformAccount;
import com.share.library.ShareDispatcher;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Passed as the PlatformActionListener to ShareDispatcher.loginPlatform, so ShareSDK results for
 * Weibo and QQ come back through onComplete, onError and onCancel.
 */
public class UserLoginFragment extends Fragment implements PlatformActionListener {
    /**
     * Checked at the top of nearly every method here: when PatchProxy.isSupport accepts the call,
     * it is handed to PatchProxy.accessDispatch and the method's own body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Boolean argument key; when true the fragment runs in credential-only mode, stored in
     * onlyUserAccount.
     */
    public static final String KEY_REQUEST_USERNAME_PWD = "key_is_request_username_password";
    /**
     * Last sign response from loginAlipay; its dataString is the argument startAliLoginTask passes
     * to AuthTask.
     */
    private AlipayLoginFeed aliFeed;
    /**
     * Static, so it is shared by every instance; userLogin creates it lazily, and onDestroy calls
     * fail on it when no user is logged in and then always sets it to null.
     */
    public static UserManager.LoginCallback iuserLogin;
    /**
     * Read from the hasCallback argument; when true, userLogin does not install its own finishing
     * callback.
     */
    private boolean hasCallback = false;
    /**
     * These two flags track whether each field is non-empty; tvNext is enabled only while both are
     * true.
     */
    private boolean flagUserName = false;
    private boolean flagPassword = false;
    /**
     * Current reveal state of the password; changeShowPassword is the only code that writes it.
     */
    private boolean isShowPassword = false;

    private UserAccount2Activity activity;
    private EditText tvUserName, password;
    private View viewUserName, viewPassword;
    private TextView tvNext, regist, forgetPassword;
    private ImageView passwordToggle;
    private ImageView ivNameClose;
    private LoadingDialog loadingDialog;
    private Animation shakeAnimation;
    /**
     * Set from the KEY_REQUEST_USERNAME_PWD argument; hides the third-party and register entries
     * and makes submit return the credentials instead of signing in.
     */
    private boolean onlyUserAccount;

    /**
     * Message what codes for handler. The Alipay thread posts 102 to 104 and onComplete posts 105;
     * any code other than 105 and 102 reaches the failure toast, so 103 and 104 show the same
     * message.
     */
    public static final int HANDLER_QQ_NICKNAME = 100;
    public static final int HANDLER_QQ_LOGIN = 101;
    public static final int HANDLER_ALI_SUCCESS = 102;
    public static final int HANDLER_ALI_ERROR = 103;
    public static final int HANDLER_ALI_FAIL = 104;
    public static final int HANDLER_SHARESDK = 105;

    /**
     * Listens for AUTH_SUCCESS_FROM_WX; it is registered on the activity in onViewCreated and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver brr;

    private ServiceConnection alipayService;

    /**
     * Created in initData on the thread that runs onViewCreated, so messages posted from the
     * Alipay worker thread are handled on that thread.
     */
    private Handler handler;

    /**
     * Built in the constructor so they exist before initViews attaches them to the views bound in
     * findViews.
     */
    private View.OnClickListener loginListener;
    private TextWatcher userNameWatcher, passwordWatcher;

    public UserLoginFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c15c7fc63465cd2d9b2c7c75f91c0725", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c15c7fc63465cd2d9b2c7c75f91c0725", new Class[0], Void.TYPE);
        } else {
            // Tapping submit runs the same validation as the Done-style editor action on the
            // password field.
            this.loginListener = new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bd6d384e0990f03affac22cd4a28b127", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bd6d384e0990f03affac22cd4a28b127", new Class[]{View.class}, Void.TYPE);
                    } else {
                        UserLoginFragment.this.userLogin();
                    }
                }
            };
            this.userNameWatcher = new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                // Non-empty text sets flagUserName and shows the clear icon, and enables submit
                // only if the password is also filled; empty text clears the flag and disables
                // submit. Example: name "a" with an empty password leaves submit disabled until
                // the first password character arrives.
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "112e5956860ce25d9230994bc9343d3c", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "112e5956860ce25d9230994bc9343d3c", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    } else if (charSequence != null && charSequence.length() > 0) {
                        UserLoginFragment.this.flagUserName = true;
                        UserLoginFragment.this.ivNameClose.setVisibility(View.VISIBLE);
                        if (UserLoginFragment.this.flagPassword) {
                            UserLoginFragment.this.tvNext.setEnabled(true);
                        }
                    } else if (charSequence == null || charSequence.length() == 0) {
                        // Emptying either field disables submit whatever the other flag holds.
                        UserLoginFragment.this.flagUserName = false;
                        UserLoginFragment.this.ivNameClose.setVisibility(View.GONE);
                        UserLoginFragment.this.tvNext.setEnabled(false);
                    }
                }

                public void afterTextChanged(Editable editable) {
                }
            };
            this.passwordWatcher = new TextWatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                // Same pattern as the username watcher without the clear icon; this flag together
                // with flagUserName gates tvNext.
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "3c13c3c209b50585740568d0f7b18abf", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "3c13c3c209b50585740568d0f7b18abf", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    } else if (charSequence != null && charSequence.length() > 0) {
                        UserLoginFragment.this.flagPassword = true;
                        if (UserLoginFragment.this.flagUserName) {
                            UserLoginFragment.this.tvNext.setEnabled(true);
                        }
                    } else if (charSequence == null || (charSequence != null && charSequence.length() == 0)) {
                        UserLoginFragment.this.flagPassword = false;
                        UserLoginFragment.this.tvNext.setEnabled(false);
                    }
                }

                public void afterTextChanged(Editable editable) {
                }
            };
        }
    }

    /**
     * Reads the launch arguments and casts the host to UserAccount2Activity, so hosting this
     * fragment in any other activity throws ClassCastException here.
     */
    public void onCreate(Bundle bundle) {
        boolean onlyAccount = false;
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "18b1bf4eb4bd39248dcdde3c21853ceb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "18b1bf4eb4bd39248dcdde3c21853ceb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Without arguments, both hasCallback and onlyUserAccount keep their default false.
        if (getArguments() != null) {
            this.hasCallback = getArguments().getBoolean("hasCallback", false);
            if (getArguments().getBoolean(KEY_REQUEST_USERNAME_PWD, false)) {
                onlyAccount = true;
            }
            this.onlyUserAccount = onlyAccount;
        }
        this.activity = (UserAccount2Activity) getActivity();
        this.activity.doUmengCustomEvent("To_UserLoginFragment", "");
    }

    /**
     * Inflates R.layout.user_login without attaching it to the container; the Fragment framework
     * attaches the returned root.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return PatchProxy.isSupport(new Object[]{inflater, container, savedState}, this, changeQuickRedirect, false, "b2b1cfc913ca812c15391507472ed92b", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedState}, this, changeQuickRedirect, false, "b2b1cfc913ca812c15391507472ed92b", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : inflater.inflate(R.layout.user_login, container, false);
    }

    /**
     * Registers the WeChat receiver before wiring the views, then calls findViews, initViews and
     * initData in that order.
     */
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ab0f41b5b21ac0418b88e3cb46cba785", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ab0f41b5b21ac0418b88e3cb46cba785", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // Receives the WeChat auth code broadcast after authorization succeeds
        this.brr = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "d09923f2e5075eaa4a3b553dc4e878de", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "d09923f2e5075eaa4a3b553dc4e878de", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else if ("AUTH_SUCCESS_FROM_WX".equalsIgnoreCase(intent.getAction())) {
                    UserLoginFragment.this.doWechatLogin(intent.getStringExtra("AUTH_CODE"));
                }
            }
        };
        // Only AUTH_SUCCESS_FROM_WX is matched here; onReceive still re-checks the action with
        // equalsIgnoreCase before reading the AUTH_CODE extra.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("AUTH_SUCCESS_FROM_WX");
        this.activity.registerReceiver(this.brr, intentFilter);
        // initViews dereferences every field findViews sets, and initData's setText on the
        // username fires the watcher that initViews installs, so this order must hold.
        findViews(view);
        initViews(view);
        initData();
    }

    private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7bd777b90167ae0a840948a1088f448a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7bd777b90167ae0a840948a1088f448a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The initial enabled state comes from the flags, which are fields and can already be true
        // when views are rebuilt for the same instance.
        this.tvNext = (TextView) view.findViewById(R.id.tv_user_next);
        if (this.flagUserName && this.flagPassword) {
            this.tvNext.setEnabled(true);
        } else {
            this.tvNext.setEnabled(false);
        }
        this.tvUserName = (EditText) view.findViewById(R.id.user_name);
        this.password = (EditText) view.findViewById(R.id.password);
        this.viewUserName = view.findViewById(R.id.view_user_name);
        this.viewPassword = view.findViewById(R.id.view_password);
        this.regist = (TextView) view.findViewById(R.id.regist);
        this.passwordToggle = (ImageView) view.findViewById(R.id.iv_password_toggle);
        this.forgetPassword = (TextView) view.findViewById(R.id.forget_password);
        this.ivNameClose = (ImageView) view.findViewById(R.id.iv_user_name_close);
        // Shown while loginAlipay fetches the sign data.
        this.loadingDialog = new LoadingDialog(this.activity);
    }

    /**
     * Attaches listeners and mode-specific visibility to the views bound by findViews; it assumes
     * findViews has already run.
     */
    public void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2b33451de9e8ee2c8477362d3eb157f0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2b33451de9e8ee2c8477362d3eb157f0", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.tvNext.setText(R.string.login);
        this.tvNext.setOnClickListener(this.loginListener);
        // Played on whichever field fails validation in userLogin.
        this.shakeAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.shake);
        // The watchers touch tvNext and ivNameClose, which is why they are attached only after
        // findViews has bound those views.
        this.tvUserName.addTextChangedListener(this.userNameWatcher);
        this.password.addTextChangedListener(this.passwordWatcher);
        // Focus changes only recolor the underline view beneath the username field.
        this.tvUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7de766095133352cc73d1dd5ec60215e", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "7de766095133352cc73d1dd5ec60215e", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else if (hasFocus) {
                    UserLoginFragment.this.viewUserName.setBackgroundColor(UserLoginFragment.this.getResources().getColor(R.color.input_line_sel));
                } else {
                    UserLoginFragment.this.viewUserName.setBackgroundColor(UserLoginFragment.this.getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        // Returning false lets the IME handle every action on the username field as usual.
        this.tvUserName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                return false;
            }
        });
        this.ivNameClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1ea22286a3f45b769783a1734a352ee1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1ea22286a3f45b769783a1734a352ee1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Clearing the text also fires userNameWatcher, which resets flagUserName and
                // disables submit.
                UserLoginFragment.this.tvUserName.setText("");
                UserLoginFragment.this.ivNameClose.setVisibility(View.GONE);
            }
        });
        this.password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "4e35eec0f63d0140117878e39b87d962", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "4e35eec0f63d0140117878e39b87d962", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else if (hasFocus) {
                    UserLoginFragment.this.viewPassword.setBackgroundColor(UserLoginFragment.this.getResources().getColor(R.color.input_line_sel));
                } else {
                    UserLoginFragment.this.viewPassword.setBackgroundColor(UserLoginFragment.this.getResources().getColor(R.color.input_line_normal));
                }
            }
        });
        this.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (PatchProxy.isSupport(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "3b463522209ce90c30031ac368a5ac12", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "3b463522209ce90c30031ac368a5ac12", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
                } else if (actionId != 6) {
                    return false;
                } else {
                    UserLoginFragment.this.userLogin();
                    return false;
                }
            }
        });
        this.regist.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8926464a5da2bac25bb0a30e18c1238c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8926464a5da2bac25bb0a30e18c1238c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                UserLoginFragment.this.activity.doUmengCustomEvent("RegistStart", "");
                // Replaces this fragment in the shared container without adding to the back stack;
                // commitAllowingStateLoss lets the swap go ahead even after state has been saved.
                Fragment userRegistFragment = new UserRegisterFragment();
                FragmentTransaction transaction = UserLoginFragment.this.getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.replace(R.id.layout_user_account, userRegistFragment).commitAllowingStateLoss();
                ((UserAccount2Activity) UserLoginFragment.this.getActivity()).changeScreen(1);
            }
        });
        this.forgetPassword.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2fc4e477b6b236fad9625fe053fc2593", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2fc4e477b6b236fad9625fe053fc2593", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                UserLoginFragment.this.activity.doUmengCustomEvent("user_login_forget", "点击");
                Fragment userForgetFragment = new UserForgetFragment();
                // Passes this fragment's own arguments on, so the forget screen sees the same
                // hasCallback and KEY_REQUEST_USERNAME_PWD values.
                userForgetFragment.setArguments(UserLoginFragment.this.getArguments());
                FragmentTransaction transaction = UserLoginFragment.this.getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, R.anim.slide_in_left, R.anim.slide_out_right);
                transaction.replace(R.id.layout_user_account, userForgetFragment).commitAllowingStateLoss();
                ((UserAccount2Activity) UserLoginFragment.this.getActivity()).changeScreen(2);
            }
        });
        view.findViewById(R.id.imgLogin3rd_sina).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "76d2f55943abc8270649a6f2140da78c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "76d2f55943abc8270649a6f2140da78c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                UserLoginFragment.this.activity.doUmengCustomEvent("user_login_from", "微博");
                // An account returned at once goes straight to do3rdLogin; when null, this click
                // does nothing more, and this fragment, passed as the listener, posts
                // HANDLER_SHARESDK from onComplete.
                PlatformAccount account = ShareDispatcher.loginPlatform(UserLoginFragment.this.activity, "SinaWeibo", UserLoginFragment.this);
                if (account != null) {
                    UserLoginFragment.this.do3rdLogin(account);
                }
            }
        });
        view.findViewById(R.id.imgLogin3rd_qqweibo).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f8445f40bd4f35141145ce754153656e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f8445f40bd4f35141145ce754153656e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                UserLoginFragment.this.activity.doUmengCustomEvent("user_login_from", "qq");
                // Same flow as the Weibo button, with the "QQ" platform name.
                PlatformAccount account = ShareDispatcher.loginPlatform(UserLoginFragment.this.activity, "QQ", UserLoginFragment.this);
                if (account != null) {
                    UserLoginFragment.this.do3rdLogin(account);
                }
            }
        });
        // This button starts the Alipay sign-in through signAlipay.
        view.findViewById(R.id.imgLogin3rd_qzone).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fde7e9c9e1270b55f4f85ba33d1be3c1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fde7e9c9e1270b55f4f85ba33d1be3c1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                UserLoginFragment.this.activity.doUmengCustomEvent("user_login_from", "支付宝");
                UserLoginFragment.this.signAlipay();
            }
        });
        // Starts WeChat authorization; the code comes back later through brr, not as a return
        // value.
        view.findViewById(R.id.imgLogin3rd_wx).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ad3748eb37f2aa1054e31cd31eb26a6f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ad3748eb37f2aa1054e31cd31eb26a6f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                UserLoginFragment.this.activity.doUmengCustomEvent("user_login_from", "微信");
                UserLoginFragment.this.wxLoginRequest();
            }
        });
        // Credential-only mode relabels submit and hides the third-party row and the register
        // link, so only typed credentials can leave this screen.
        if (this.onlyUserAccount) {
            this.tvNext.setText(R.string.binding_prompt);
            view.findViewById(R.id.third_part_account_container).setVisibility(View.GONE);
            this.regist.setVisibility(View.GONE);
        }
        this.passwordToggle.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
                boolean show = true;
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "ac0789b00735a5427a957898ff40ec3e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "ac0789b00735a5427a957898ff40ec3e", new Class[]{View.class}, Void.TYPE);
                } else if (!DensityUtil.isFastClick(500L)) {
                    // The text is read before the transformation changes so the cursor can be put
                    // back at its end afterwards.
                    String text = UserLoginFragment.this.password.getText().toString();
                    UserLoginFragment userLoginFragment = UserLoginFragment.this;
                    if (UserLoginFragment.this.isShowPassword) {
                        show = false;
                    }
                    userLoginFragment.changeShowPassword(show);
                    UserLoginFragment.this.password.setSelection(text.length());
                }
            }
        });
    }

    /**
     * Shows or masks the password by swapping the TransformationMethod and the toggle icon,
     * storing the state in isShowPassword and logging an analytics event for each direction.
     */
    public void changeShowPassword(boolean isShowPassword) {
        TransformationMethod transformationMethod;
        if (PatchProxy.isSupport(new Object[]{new Byte(isShowPassword ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "6d3e7b767ccac1cb5e7b751cdc09d040", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isShowPassword ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "6d3e7b767ccac1cb5e7b751cdc09d040", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Stored first so the next toggle tap flips from this value.
        this.isShowPassword = isShowPassword;
        if (this.isShowPassword) {
            this.activity.doUmengCustomEvent("user_login_toggle", "打开");
            transformationMethod = HideReturnsTransformationMethod.getInstance();
            this.password.setTransformationMethod(transformationMethod);
            this.passwordToggle.setImageResource(R.drawable.icon_user_account_pwon);
            return;
        }
        this.activity.doUmengCustomEvent("user_login_toggle", "关闭");
        transformationMethod = PasswordTransformationMethod.getInstance();
        this.password.setTransformationMethod(transformationMethod);
        this.passwordToggle.setImageResource(R.drawable.icon_user_account_pwoff);
    }

    /**
     * Validates the trimmed inputs in a fixed order (empty name, invalid account, empty password)
     * and stops at the first failure with a toast and a shake of that field.
     */
    private void userLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14f3565d2e529a1a03be2feab7da5df2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14f3565d2e529a1a03be2feab7da5df2", new Class[0], Void.TYPE);
            return;
        }
        // Installs a default callback that finishes the activity with RESULT_OK, but only when no
        // static callback exists yet and the caller did not declare one through hasCallback.
        if (iuserLogin == null && !this.hasCallback) {
            iuserLogin = new UserManager.LoginCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void userLogin() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4839f8a47a2024285ac76464ca74c573", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4839f8a47a2024285ac76464ca74c573", new Class[0], Void.TYPE);
                        return;
                    }
                    UserLoginFragment.this.activity.setResult(Activity.RESULT_OK);
                    UserLoginFragment.this.activity.finish();
                }

                public void fail() {
                }
            };
        }
        String userName = this.tvUserName.getText().toString().trim();
        String userPassword = this.password.getText().toString().trim();
        // Trimming makes whitespace count as empty: a name of three spaces trims to "" and
        // triggers check_null_account before the password is looked at.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(this.activity, R.string.check_null_account);
            this.tvUserName.startAnimation(this.shakeAnimation);
        } else if (!StringUtils2.isValidAccount(userName)) {
            ToastUtil.showToast(this.activity, R.string.check_invalid_account);
            this.tvUserName.startAnimation(this.shakeAnimation);
        } else if (TextUtils.isEmpty(userPassword)) {
            ToastUtil.showToast(this.activity, R.string.check_null_password);
            this.password.startAnimation(this.shakeAnimation);
        } else {
            // The keyboard is hidden only after every check passes.
            hideKeyboard();
            // In credential-only mode the typed values are returned to the activity; otherwise
            // only the analytics event is sent here.
            if (this.onlyUserAccount) {
                requestBindingCalrevex(userName, userPassword);
            } else {
                this.activity.doUmengCustomEvent("user_login_from", "登录按钮");
            }
        }
    }

    /**
     * Puts the values under the extras "username" and "password", sets RESULT_OK and finishes the
     * host activity, which also ends this fragment.
     */
    private void requestBindingCalrevex(String userName, String userPassword) {
        if (PatchProxy.isSupport(new Object[]{userName, userPassword}, this, changeQuickRedirect, false, "3bdef19c7407af4878841f737793b032", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userName, userPassword}, this, changeQuickRedirect, false, "3bdef19c7407af4878841f737793b032", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // Hands the entered credentials back to the caller
        Intent intent = new Intent();
        intent.putExtra("username", userName).putExtra("password", userPassword);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }

    /**
     * Creates the message handler and pre-fills the username from UserManager's saved name,
     * placing the cursor after it.
     */
    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3b54e37ece7d867dc31ee28e14a86d52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3b54e37ece7d867dc31ee28e14a86d52", new Class[0], Void.TYPE);
            return;
        }
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "50afc46b025ae4bd63d4187e87c09293", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "50afc46b025ae4bd63d4187e87c09293", new Class[]{Message.class}, Void.TYPE);
                } else if (message.what == UserLoginFragment.HANDLER_SHARESDK) {
                    if (message.obj != null) {
                        UserLoginFragment.this.do3rdLogin((PlatformAccount) message.obj);
                    } else {
                        UserLoginFragment.this.activity.showToast("联名登录失败");
                    }
                } else if (message.what == UserLoginFragment.HANDLER_ALI_SUCCESS) {
                    AuthResult authResult = (AuthResult) message.obj;
                } else {
                    UserLoginFragment.this.activity.showToast("联名登录失败");
                }
            }
        };
        // setText fires userNameWatcher, so a saved name sets flagUserName and shows the clear
        // icon before the user types anything.
        String savedName = UserManager.getSavedUserName();
        if (StringUtils2.isNotEmpty(savedName)) {
            this.tvUserName.setText(savedName);
            this.tvUserName.setSelection(savedName.length());
        }
    }

    // Extracts token and user id from an auth result string; null unless both are present
    private String[] parseCallback(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "37e71bfb6f1fbdbe3c6bbbcc03ddbe37", 4611686018427387904L, new Class[]{String.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "37e71bfb6f1fbdbe3c6bbbcc03ddbe37", new Class[]{String.class}, String[].class);
        }
        // Stays null for an empty string or when any of the three markers is missing.
        String[] parts = null;
        if (StringUtils2.isNotEmpty(result)) {
            // The offsets are fixed lengths: 7 skips token=" and 10 skips the "&userid=" marker.
            // Example: token="abc"&userid="42" gives afterToken abc"&userid="42", userIdIndex 3
            // and afterUserId 42", so the result is {abc, 42}.
            int indexOf = result.indexOf("token=\"");
            String userIdMarker = "\"&userid=\"";
            String quote = "\"";
            if (indexOf != -1) {
                String afterToken = result.substring(indexOf + 7);
                int userIdIndex = afterToken.indexOf(userIdMarker);
                if (userIdIndex != -1) {
                    String afterUserId = afterToken.substring(userIdIndex + 10);
                    if (afterUserId.indexOf(quote) != -1) {
                        parts = new String[]{afterToken.substring(0, userIdIndex), afterUserId.substring(0, afterUserId.indexOf(quote))};
                    }
                }
            }
        }
        return parts;
    }

    /**
     * Only forwards to loginAlipay.
     */
    private void signAlipay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5dd8c59828e7a509f04bb9b9cd7114a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5dd8c59828e7a509f04bb9b9cd7114a", new Class[0], Void.TYPE);
        } else {
            loginAlipay();
        }
    }

    /**
     * First step of Alipay sign-in: requests sign data from the server with a loading dialog
     * shown, then hands the response's dataString to startAliLoginTask.
     */
    private void loginAlipay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be5ea9773c8ff10cf5e84d13205ad0d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be5ea9773c8ff10cf5e84d13205ad0d9", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("version", "1.0");
        params.put("method", "com.calrevex.mobile.login.alipayLoginSign");
        // Dismissed in onResponse before the auth task starts.
        this.loadingDialog.show();
        this.loadingDialog.setMessage("正在读取支付宝签名..");
        ApiRequest request = new ApiRequest(105, params, new n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "1e3fe0549975591f51a7d521bfa25993", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "1e3fe0549975591f51a7d521bfa25993", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                UserLoginFragment.this.loadingDialog.dismiss();
                // The response is cast to AlipayLoginFeed; any other Feed subtype would throw
                // ClassCastException here.
                UserLoginFragment.this.aliFeed = (AlipayLoginFeed) feed;
                UserLoginFragment.this.startAliLoginTask(UserLoginFragment.this.aliFeed.dataString);
            }

            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "762a22ace6a0d45faae0c9e333063cda", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "762a22ace6a0d45faae0c9e333063cda", new Class[0], Void.TYPE);
                }
            }

            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // Queued under the tag UserLogin through ImageLoader2's request queue.
        ImageLoader2.getInstance(this.activity).addRequest("UserLogin", request, true);
    }

    /**
     * Runs AuthTask.auth with the server-supplied argument and turns the outcome into one of the
     * HANDLER_ALI_* messages.
     */
    private void startAliLoginTask(final String loginArg) {
        if (PatchProxy.isSupport(new Object[]{loginArg}, this, changeQuickRedirect, false, "436c9909a150019f85009b1f46b52d7f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginArg}, this, changeQuickRedirect, false, "436c9909a150019f85009b1f46b52d7f", new Class[]{String.class}, Void.TYPE);
        } else {
            // Alipay auth blocks, so it runs off the main thread and reports back via the handler
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48f9bc62273f18ece681f0cc9948e945", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48f9bc62273f18ece681f0cc9948e945", new Class[0], Void.TYPE);
                        return;
                    }
                    // A fresh Message for each attempt; every path below sets what before it is
                    // sent.
                    Message message = new Message();
                    try {
                        AuthResult authResult = new AuthResult(new AuthTask(UserLoginFragment.this.getActivity()).auth(loginArg, true));
                        // Status "9000" with code "200" and both openId and authCode non-empty
                        // gives HANDLER_ALI_SUCCESS carrying the AuthResult. Matching status and
                        // code with either value empty gives HANDLER_ALI_FAIL, and anything else
                        // gives HANDLER_ALI_ERROR.
                        if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            if (StringUtils2.isNotEmpty(authResult.getAlipayOpenId()) && StringUtils2.isNotEmpty(authResult.getAuthCode())) {
                                message.what = HANDLER_ALI_SUCCESS;
                                message.obj = authResult;
                            } else {
                                message.what = HANDLER_ALI_FAIL;
                            }
                        } else {
                            message.what = HANDLER_ALI_ERROR;
                        }
                    } catch (Exception e) {
                        // Any exception from auth or from building AuthResult is reported as
                        // HANDLER_ALI_ERROR instead of ending the thread unreported.
                        e.printStackTrace();
                        message.what = HANDLER_ALI_ERROR;
                    }
                    // Posted with a 500 ms delay; if onDestroy runs first,
                    // removeCallbacksAndMessages discards it.
                    UserLoginFragment.this.handler.sendMessageDelayed(message, 500L);
                }
            }).start();
        }
    }

    /**
     * Starts WeChat authorization with a SendAuth request; the auth code returns asynchronously as
     * an AUTH_SUCCESS_FROM_WX broadcast handled by brr.
     */
    private void wxLoginRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24b2f32e5daf75e62ca3e5b0c81a52d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24b2f32e5daf75e62ca3e5b0c81a52d7", new Class[0], Void.TYPE);
            return;
        }
        try {
            // A WeChat package that is present but disabled stops here with a toast.
            if (!this.activity.getPackageManager().getPackageInfo("com.tencent.mm", 0).applicationInfo.enabled) {
                DensityUtil.showToast(this.activity, "您未安装最新版微信！");
                return;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SendAuth.Req req = new SendAuth.Req();
        // Requests the snsapi_userinfo scope with a fixed state value.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        req.openId = "YOUR_WX_APP_ID";
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this.activity, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        // sendReq is called only when isWXAppInstalled is true.
        if (wxApi.isWXAppInstalled()) {
            wxApi.sendReq(req);
        } else {
            DensityUtil.showToast(this.activity, "您未安装最新版微信！");
        }
    }

    /**
     * Releases what onViewCreated and the login flows set up: any service binding, the receiver,
     * the static callback and pending handler messages.
     */
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84eac68a53fa34dd313a8745839586fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84eac68a53fa34dd313a8745839586fc", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (this.alipayService != null) {
            this.activity.unbindService(this.alipayService);
        }
        if (this.brr != null) {
            this.activity.unregisterReceiver(this.brr);
        }
        // fail is reported only when no user is logged in, and before the static reference is
        // cleared.
        if (!UserManager.isLogin() && iuserLogin != null) {
            iuserLogin.fail();
        }
        hideKeyboard();
        // Cleared every time, so the next instance's userLogin builds a fresh default callback.
        iuserLogin = null;
        // Drops delayed Alipay and ShareSDK messages so none reach a destroyed fragment.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Hides the soft keyboard using the password field's window token, so findViews must have run
     * first.
     */
    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "915eb21f67e9f97310fab2bafb796e73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "915eb21f67e9f97310fab2bafb796e73", new Class[0], Void.TYPE);
        } else {
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.password.getApplicationWindowToken(), 2);
        }
    }

    /**
     * A cancellation posts nothing, so no toast appears.
     */
    public void onCancel(Platform platform, int action) {
    }

    /**
     * Turns a ShareSDK result into a PlatformAccount and posts it as HANDLER_SHARESDK with a 500
     * ms delay, so do3rdLogin or the failure toast runs on the handler's thread.
     */
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        if (PatchProxy.isSupport(new Object[]{platform, new Integer(action), result}, this, changeQuickRedirect, false, "8850f74062894e27c149c02cc69bed71", 4611686018427387904L, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform, new Integer(action), result}, this, changeQuickRedirect, false, "8850f74062894e27c149c02cc69bed71", new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE);
            return;
        }
        PlatformAccount platformAccount;
        // With a result map, the token, userId and nickname come from the platform's stored db,
        // and name from the platform itself.
        if (result != null) {
            platformAccount = new PlatformAccount();
            platformAccount.token = platform.getDb().getToken();
            platformAccount.userId = platform.getDb().getUserId();
            platformAccount.nickname = platform.getDb().get("nickname");
            platformAccount.name = platform.getName();
        } else {
            // Without a map, a saved account is used only if it has a non-empty userId; otherwise
            // ShareDispatcher.getAccount is asked, and its value is posted even when null.
            platformAccount = ShareDispatcher.getSavedAccount(this.activity, platform.getName());
            if (platformAccount == null || !StringUtils2.isNotEmpty(platformAccount.userId)) {
                platformAccount = ShareDispatcher.getAccount(this.activity, platform, this);
            }
        }
        Message message = new Message();
        message.what = HANDLER_SHARESDK;
        message.obj = platformAccount;
        this.handler.sendMessageDelayed(message, 500L);
    }

    /**
     * Errors are only logged; nothing is posted to the handler.
     */
    public void onError(Platform platform, int action, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, "6f1fb315963d0060c87801f479104a8d", 4611686018427387904L, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, "6f1fb315963d0060c87801f479104a8d", new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE);
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * Receives the AUTH_CODE extra from brr.
     */
    private void doWechatLogin(String authCode) {
    }

    /**
     * Reached from the Weibo and QQ buttons when loginPlatform returns an account, and from
     * HANDLER_SHARESDK messages that carry a non-null account.
     */
    private void do3rdLogin(PlatformAccount platformAccount) {
    }
}
