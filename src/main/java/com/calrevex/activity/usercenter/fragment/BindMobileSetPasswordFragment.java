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
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ToastUtil;
import com.calrevex.util.user.UserManager;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Last step of binding a mobile number: the user sets a password, which is sent with the mobile
 * number and credential flag held by the host BindMobileActivity. Every method first asks
 * PatchProxy whether a Robust patch replaces it; if so, the patch runs and the body below is
 * skipped.
 */
public class BindMobileSetPasswordFragment extends Fragment {
  public static ChangeQuickRedirect changeQuickRedirect;
  BindMobileActivity bindMobileActivity;
  LoadingDialog loadingDialog;
  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.tip)
  public TextView tip;
  @BindView(R.id.iv_toggle)
  public ImageView toggle;
  @BindView(R.id.tv_next)
  public TextView next;
  @BindView(R.id.et_password)
  public EditText password;
  @BindView(R.id.view_password)
  public View viewPassword;
  private boolean isShowPassword;

  public BindMobileSetPasswordFragment() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d28120d5048f838f446a74d3123ec7c3", 6917529027641081856L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d28120d5048f838f446a74d3123ec7c3", new Class[0], Void.TYPE);
      return;
    }
    // The watcher is created in the constructor so it exists before initViews registers it on the
    // password field.
    this.passwordInputWatcher = new TextWatcher() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "5598b67ff8ac62da7bd826d366b2d6e6", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, "5598b67ff8ac62da7bd826d366b2d6e6", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (charSequence != null && charSequence.length() > 0) {
          BindMobileSetPasswordFragment.this.next.setEnabled(true);
        } else if (charSequence == null || charSequence.length() == 0) {
          BindMobileSetPasswordFragment.this.next.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
  }

  @Override
  public void onCreate(Bundle bundle) {
    if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "191acf98a6efb277fa6fe22aae9e1e4d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "191acf98a6efb277fa6fe22aae9e1e4d", new Class[]{Bundle.class}, Void.TYPE);
      return;
    }
    super.onCreate(bundle);
    if (getArguments() != null) {
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    return PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "8c7d4325b6e8db2bec653942b1adbc43", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) ? (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "8c7d4325b6e8db2bec653942b1adbc43", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class) : layoutInflater.inflate(R.layout.fragment_bind_mobile_set_password, viewGroup, false);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ced2fcbc51ced419579f1a8a31641998", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "ced2fcbc51ced419579f1a8a31641998", new Class[]{View.class, Bundle.class}, Void.TYPE);
      return;
    }
    super.onViewCreated(view, bundle);
    // findViews must come first. It binds the views and sets bindMobileActivity, and initViews and
    // every listener use both.
    findViews(view);
    initViews(view);
    initData();
  }

  private void findViews(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "da0e4df729f021d0326aca5e92d483be", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "da0e4df729f021d0326aca5e92d483be", new Class[]{View.class}, Void.TYPE);
      return;
    }
    // Fills the @BindView fields. This throws if a required view id is missing from
    // fragment_bind_mobile_set_password.
    ButterKnife.bind(this, view);
    // The host must be a BindMobileActivity, or this cast throws ClassCastException.
    this.bindMobileActivity = (BindMobileActivity) getActivity();
    this.loadingDialog = new LoadingDialog(this.bindMobileActivity);
  }

  public void initViews(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5c40054ef8406193e49a57321388d463", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5c40054ef8406193e49a57321388d463", new Class[]{View.class}, Void.TYPE);
      return;
    }
    // The button starts disabled; passwordInputWatcher enables it once text is typed.
    this.next.setEnabled(false);
    this.next.setText("确定");
    this.next.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "37f95449e240f43d03b2033d824469bb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "37f95449e240f43d03b2033d824469bb", new Class[]{View.class}, Void.TYPE);
        } else {
          BindMobileSetPasswordFragment.this.sure();
        }
      }
    });
    this.password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ddb274086b87241608664fb94537cb91", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ddb274086b87241608664fb94537cb91", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (hasFocus) {
          BindMobileSetPasswordFragment.this.viewPassword.setBackgroundColor(BindMobileSetPasswordFragment.this.getResources().getColor(R.color.input_line_sel));
        } else {
          BindMobileSetPasswordFragment.this.viewPassword.setBackgroundColor(BindMobileSetPasswordFragment.this.getResources().getColor(R.color.input_line_normal));
        }
      }
    });
    this.password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "5cd3feba24975585063c6e1019ac5a44", 4611686018427387904L, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
          return ((Boolean) PatchProxy.accessDispatch(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, "5cd3feba24975585063c6e1019ac5a44", new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (actionId != 6) {
          return false;
        } else {
          BindMobileSetPasswordFragment.this.sure();
          return false;
        }
      }
    });
    this.password.addTextChangedListener(this.passwordInputWatcher);
    this.toggle.setOnClickListener(new View.OnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "02cd243d77755af368404a1e16ceb249", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "02cd243d77755af368404a1e16ceb249", new Class[]{View.class}, Void.TYPE);
          return;
        }
        // The toggle acts only when DensityUtil.a(500L) returns false; otherwise the click is
        // ignored and the current state stays.
        if (!DensityUtil.a(500L)) {
          // The text is read before the switch so the cursor can be put back at the end
          // afterwards.
          String text = BindMobileSetPasswordFragment.this.password.getText().toString();
          BindMobileSetPasswordFragment bindMobileSetPasswordFragment = BindMobileSetPasswordFragment.this;
          boolean showPassword = true;
          if (bindMobileSetPasswordFragment.isShowPassword) {
            showPassword = false;
          }
          bindMobileSetPasswordFragment.isShowPassword = showPassword;
          // When the flag is true the password shows as plain text; when false it is masked. The
          // icon follows the same flag.
          if (BindMobileSetPasswordFragment.this.isShowPassword) {
            BindMobileSetPasswordFragment.this.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            BindMobileSetPasswordFragment.this.toggle.setImageResource(R.drawable.icon_user_account_pwon);
          } else {
            BindMobileSetPasswordFragment.this.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            BindMobileSetPasswordFragment.this.toggle.setImageResource(R.drawable.icon_user_account_pwoff);
          }
          // Swapping the transformation method can reset the cursor. This moves it after the last
          // character, e.g. to position 8 for an 8-character password.
          BindMobileSetPasswordFragment.this.password.setSelection(text.length());
        }
      }
    });
  }

  private TextWatcher passwordInputWatcher;

  /**
   * Validates the password and sends the binding request. The checks run on the trimmed text.
   * Empty text gives check_null_password and text rejected by StringUtils2.f gives
   * check_invalid_password; in both cases nothing is sent.
   */
  private void sure() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "18f00652facb86b26d672c0c67392dee", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "18f00652facb86b26d672c0c67392dee", new Class[0], Void.TYPE);
      return;
    }
    String passwordText = this.password.getText().toString().trim();
    if (TextUtils.isEmpty(passwordText)) {
      ToastUtil.a(this.bindMobileActivity, R.string.check_null_password);
    } else if (!StringUtils2.f(passwordText)) {
      ToastUtil.a(this.bindMobileActivity, R.string.check_invalid_password);
    } else {
      HashMap<String, String> params = new HashMap<>();
      // mobileStr and hasCredential are read from the host activity, so the earlier steps must set
      // them before this one runs.
      params.put("mobile", this.bindMobileActivity.mobileStr);
      params.put("password", NetworkUtils.a(passwordText));
      params.put("hasCredential", String.valueOf(this.bindMobileActivity.hasCredential));
      params.put("method", "com.calrevex.mobile.member.bindingMobileForSynergy");
      ImageLoader2.a(this.bindMobileActivity).a("", new ApiRequest<Feed>(4, params, new n.a<Feed>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResponse(Feed feed) {
          if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "f80afe81d7d5d266d3b371bc33ef0c25", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "f80afe81d7d5d266d3b371bc33ef0c25", new Class[]{Feed.class}, Void.TYPE);
            return;
          }
          // The response must be a CommonResult; any other Feed type throws ClassCastException
          // here.
          CommonResult commonResult = (CommonResult) feed;
          // The dialog is dismissed before branching so it closes on both success and failure.
          BindMobileSetPasswordFragment.this.loadingDialog.dismiss();
          if (commonResult.success()) {
            // A successful response whose result is not "success" still counts as bound; its text
            // is only shown as a tip.
            if (!"success".equals(commonResult.result)) {
              ErrorTipUtil.a(UserManager.e(BindMobileSetPasswordFragment.this.bindMobileActivity), commonResult.result);
            }
            // The update broadcast is sent from LoginHelper's callback, not directly here.
            LoginHelper.a().b(BindMobileSetPasswordFragment.this.getActivity(), this::sendUpdateInfoBroadcast);
            BindMobileSetPasswordFragment.this.bindMobileActivity.changeScreen(3);
            return;
          }
          // On failure, feed.error is passed to DensityUtil.a and the user stays on this screen
          // and can retry.
          DensityUtil.a(BindMobileSetPasswordFragment.this.bindMobileActivity, feed.error);
        }

        // userInfo is not used. Receivers get only the bare "ACTION_UPDATE_INFO" action with no
        // extras, so they must match that exact string.
        final void sendUpdateInfoBroadcast(MYUserInfo userInfo) {
          if (PatchProxy.isSupport(new Object[]{userInfo}, this, changeQuickRedirect, false, "09d948b239a73f0a16d5707f79a4d80a", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{userInfo}, this, changeQuickRedirect, false, "09d948b239a73f0a16d5707f79a4d80a", new Class[]{MYUserInfo.class}, Void.TYPE);
            return;
          }
          Intent intent = new Intent();
          intent.setAction("ACTION_UPDATE_INFO");
          BindMobileSetPasswordFragment.this.bindMobileActivity.sendBroadcast(intent);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
          if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "2a7837f1f001ffd5b9362f787b97ce43", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "2a7837f1f001ffd5b9362f787b97ce43", new Class[]{VolleyError.class}, Void.TYPE);
          } else {
            // Network errors only close the dialog. No message is shown here, and the screen stays
            // open for another try.
            BindMobileSetPasswordFragment.this.loadingDialog.dismiss();
          }
        }

        @Override
        public void onStart() {
          if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf65bdc768306f2f482c928524eaf820", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf65bdc768306f2f482c928524eaf820", new Class[0], Void.TYPE);
            return;
          }
          // The dialog is shown when the request starts, labelled "正在绑定"; both the response and
          // error paths dismiss it.
          BindMobileSetPasswordFragment.this.loadingDialog.show();
          BindMobileSetPasswordFragment.this.loadingDialog.a("正在绑定");
        }
      }), true);
    }
  }

  private void initData() {
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cab54c7327b7c6bda863bde2fa1aae66", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cab54c7327b7c6bda863bde2fa1aae66", new Class[0], Void.TYPE);
    } else {
      super.onDestroy();
    }
  }
}
