package com.drarevel.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.drarevel.account.login.AccountBindPresenter;
import com.drarevel.account.login.intf.StepModeView;
import com.drarevel.account.login.intf.StepView;
import com.drarevel.account.model.AccountResult;
import com.drarevel.account.model.CaptchaParams;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.model.LoginState;
import com.drarevel.account.utils.ToastAndErrorUtils;
import com.drarevel.account.utils.CommonUtils;
import com.drarevel.account.utils.AccountNavigator;
import com.drarevel.account.view.ChangeMobileLayout;
import com.drarevel.account.view.RegisterStepOneLayout;
import com.drarevel.account.view.RegisterStepTwoLayout;
import com.drarevel.account.view.RegisterStepThreeLayout;
import com.meituan.android.common.horn.Horn;

import rx.Observable;

/**
 * 找回密码和注册的shell类，共用三个Step布局
 * 前进时从左到右，从右往左回退
 * <p>
 * targetName:
 * 1. 普通注册
 * 2. 找回密码
 * 3. 绑定手机号
 * 4. 修改密码
 * 5. 修改手机号
 * 6. 强制绑定本地手机号
 */

public class RegisterAndFindPwdActivity extends BaseActivity implements StepView {

  public int targetName;

  public ViewGroup contentFrameLayout;

  public TextView notReceiverSmsView;

  public TextView privacyContentView;

  public CheckBox privacyCheckBox;

  public TextView titleView;

  public LinearLayout stepContentLayout;

  public TextView step1View;

  public TextView step2View;

  public TextView step3View;

  public TextView stepTitle1View;

  public TextView stepTitle2View;

  public TextView stepTitle3View;

  public int currentStep = 1;

  public StepModeView stepView;
  public RegisterStepOneLayout accountStepView;
  public RegisterStepTwoLayout validateStepView;

  public AccountBindPresenter presenter;

  //检测从哪里开启本activity
  public int fromWhere;

  public String targetAuthCode;

  public int targetAccountType;

  public ViewGroup agreementLayout;

  public MYUserInfo userInfo;

  public boolean succeeded = false;

  @Override
  public Observable<AccountResult> getSecondStepTrigger() {
    return validateStepView.getSecondStepTrigger().doOnNext(it -> showProgress(getString(R.string.my_tips_on_loading)));
  }

  @Override
  public Observable<AccountResult> getThirdStepTrigger() {
    return stepView.getThirdStepTrigger().doOnNext(it -> showProgress(getString(R.string.my_tips_on_loading)));
  }

  @Override
  public Observable<CaptchaParams> getFirstStepTrigger() {
    return accountStepView.getFirstStepTrigger().doOnNext(it -> showProgress(getString(R.string.my_tips_on_loading)));
  }

  public final void goBackStep() {
    // At step one, back leaves the flow: binding modes (3, 6) go through AccountNavigator, the
    // rest just finish. currentStep never drops below 1 here.
    if(currentStep == 1) {
      if(targetName == 6 || targetName == 3) {
        AccountNavigator.backFromBind(this);
      } else {
        finish();
      }
    } else {
      if(currentStep == 2) {
        // Leaving the validation step stops its SMS countdown so it does not keep running behind
        // step one.
        validateStepView.stopCountdown();
      }
      currentStep --;
      updateStepViews();
    }
  }

  public int getTargetAccountType() {
    return targetAccountType;
  }

  public String getTargetAuthCode() {
    return targetAuthCode;
  }

  public void onAgreementParamsUpdated(boolean status, String params){
    // A false status carries no params, so nothing is parsed.
    if(!status){
      return;
    }
    try{
      JsonObject object = new JsonParser().parse(params).getAsJsonObject();
      object.get("calrevex_registration_agreement_url").getAsString();
    }catch (JsonSyntaxException e){
      Log.i("MOCK",e.toString(), e);
    }
  }

  public final void registerHornParams(){
    Horn.register("calrevex_params_online", this::onAgreementParamsUpdated);
  }

  public final void updateStepViews() {
    // Steps outside 1..3 change nothing.
    if(!(currentStep >= 1 && currentStep <= 3)) {
      return;
    }

    // 绑定手机号只有两步
    if(targetName == 3 || targetName == 6) {
      if(currentStep == 1) {
        accountStepView.setVisibility(View.VISIBLE);
        validateStepView.setVisibility(View.GONE);
        notReceiverSmsView.setVisibility(View.GONE);
      } else if(currentStep == 2) {
        accountStepView.setVisibility(View.GONE);
        validateStepView.setVisibility(View.VISIBLE);
        notReceiverSmsView.setVisibility(View.VISIBLE);
      }

      // Returning here skips updateStepIndicator and stepView. For these modes both are hidden in
      // initView, and showSecondStepSuccess finishes at step two, so step three is never shown.
      return;
    }

    if(currentStep == 1) {
      accountStepView.setVisibility(View.VISIBLE);
      validateStepView.setVisibility(View.GONE);
      stepView.setMode(View.GONE);
    } else {
      if(currentStep == 2) {
        accountStepView.setVisibility(View.GONE);
        validateStepView.setVisibility(View.VISIBLE);
        stepView.setMode(View.GONE);
      } else {
        if(currentStep == 3) {
          accountStepView.setVisibility(View.GONE);
          validateStepView.setVisibility(View.GONE);
          stepView.setMode(View.VISIBLE);
        }
      }
    }
    updateStepIndicator(currentStep);
    // The "SMS not received" link only makes sense on the validation step.
    if(currentStep == 1 || currentStep == 3) {
      notReceiverSmsView.setVisibility(View.GONE);
    } else {

      if(currentStep == 2) {
        notReceiverSmsView.setVisibility(View.VISIBLE);
      }
    }

  }

  public final void initView() {

    notReceiverSmsView = findViewById(R.id.not_receiver_sms_tv);
    privacyContentView = findViewById(R.id.privacy_content_tv);
    privacyCheckBox = findViewById(R.id.privacy_check);
    titleView = findViewById(R.id.content_title_tv);
    stepContentLayout = findViewById(R.id.step_content);
    step1View = findViewById(R.id.tv_step1);
    step2View = findViewById(R.id.tv_step2);
    step3View = findViewById(R.id.tv_step3);
    stepTitle1View = findViewById(R.id.tv_step_title1);
    stepTitle2View = findViewById(R.id.tv_step_title2);
    stepTitle3View = findViewById(R.id.tv_step_title3);
    agreementLayout = findViewById(R.id.register_agreement_layout);
    contentFrameLayout = findViewById(R.id.content_frame_layout);

    accountStepView = new RegisterStepOneLayout(this);
    validateStepView = new RegisterStepTwoLayout(this);
    // Gives the validation layout access to the account layout from step one.
    validateStepView.setOneLayout(accountStepView);

    accountStepView.setType(targetName);
    accountStepView.setPrivacyCheckBox(privacyCheckBox);

    validateStepView.setType(targetName);

    contentFrameLayout.addView(accountStepView);
    contentFrameLayout.addView(validateStepView);

    if(targetName == 5) {
      stepView = new ChangeMobileLayout(this);
    } else {
      stepView = new RegisterStepThreeLayout(this);
    }

    stepView.setType(targetName);
    // The cast requires both step-three layouts to be ViewGroups. All three layouts share
    // contentFrameLayout, and updateStepViews shows one at a time by visibility.
    contentFrameLayout.addView((ViewGroup) stepView);





    if(targetName == 2) {

      agreementLayout.setVisibility(View.GONE);

      titleView.setText(getString(R.string.my_find_pwd));
      setStepTitles(
          new String[] {
              getString(R.string.my_confirm_account_number), getString(R.string.my_validate_mobile_number),
              getString(R.string.my_set_new_password)
          });
    } else if(targetName == 1) {

      titleView.setText(getString(R.string.my_mobile_register));

      setStepTitles(
          new String[] {
              getString(R.string.my_input_mobile_number), getString(R.string.my_validate_mobile_number),
              getString(R.string.my_set_the_password)
          });
    } else if(targetName == 3 || targetName == 6) {
      titleView.setText(getString(R.string.my_bind_mobile));
      stepContentLayout.setVisibility(View.GONE);
      stepView.setMode(View.GONE);
      agreementLayout.setVisibility(View.GONE);
      LinearLayout.LayoutParams titleLayoutParams = ((LinearLayout.LayoutParams) titleView.getLayoutParams());
      // With the step indicator hidden, the title gets a 25 dp top margin.
      titleLayoutParams.topMargin = CommonUtils.dpToPx(this, 25.0F);
      titleView.setLayoutParams(titleLayoutParams);

    } else if(targetName == 4) {

      setStepTitles(
          new String[] {
              getString(R.string.my_confirm_account_number), getString(R.string.my_validate_mobile_number),
              getString(R.string.my_set_new_password)
          });
      titleView.setText(getString(R.string.my_update_pwd));
      agreementLayout.setVisibility(View.GONE);
    } else if(targetName == 5) {
      titleView.setText(getString(R.string.my_change_mobile));

      setStepTitles(
          new String[] {
              getString(R.string.my_confirm_account_number), getString(R.string.my_validate_mobile_number),
              getString(R.string.my_set_new_number)
          });

      agreementLayout.setVisibility(View.GONE);
      // Change mobile (5) starts with the "SMS not received" link hidden; updateStepViews still
      // shows it on step two.
      notReceiverSmsView.setVisibility(View.GONE);

    }

    updateStepViews();

    // Only registration (1), or a target not matched above, leaves the agreement visible, so the
    // links are built only then.
    if(agreementLayout.getVisibility() == View.VISIBLE) {

      SpannableString agreementSpan2 = new SpannableString("《隐私政策》");

      // Each span covers the whole bracketed text, from 0 to its length, and is exclusive at both
      // ends, so appended text does not join it.
      agreementSpan2.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          startActivity(WebViewActivity.createIntent(RegisterAndFindPwdActivity.this, "https://show.example/agreement_v3.html#private"));
        }
      }, 0, agreementSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      agreementSpan2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.movie_color_FF5200)), 0,
          agreementSpan2.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      SpannableString agreementSpan1 = new SpannableString("《用户协议》");
      agreementSpan1.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          startActivity(WebViewActivity.createIntent(RegisterAndFindPwdActivity.this, "https://show.example/agreement_v3.html#terms"));
        }
      }, 0, agreementSpan1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      agreementSpan1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.movie_color_FF5200)), 0,
          agreementSpan1.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append("我已阅读并同意").append(agreementSpan1).append(" ").append(agreementSpan2);

      privacyContentView.setText(builder);
      // Without LinkMovementMethod the ClickableSpans do not receive taps.
      privacyContentView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    // findViewById returns null when the layout lacks this id.
    if(notReceiverSmsView != null) {
      notReceiverSmsView.setOnClickListener(listener ->
          AccountNavigator.openSmsHelp(RegisterAndFindPwdActivity.this)
      );
    }

  }

  public final void updateStepIndicator(int step) {
    // Exactly one step title and one step number are enabled at a time; any other step value
    // leaves them unchanged.
    if(step == 1) {
      stepTitle1View.setEnabled(true);
      stepTitle2View.setEnabled(false);
      stepTitle3View.setEnabled(false);
      step1View.setEnabled(true);
      step2View.setEnabled(false);
      step3View.setEnabled(false);

    } else if(step == 2) {
      stepTitle1View.setEnabled(false);
      stepTitle2View.setEnabled(true);
      stepTitle3View.setEnabled(false);
      step1View.setEnabled(false);
      step2View.setEnabled(true);
      step3View.setEnabled(false);
    } else if(step == 3) {
      stepTitle1View.setEnabled(false);
      stepTitle2View.setEnabled(false);
      stepTitle3View.setEnabled(true);
      step1View.setEnabled(false);
      step2View.setEnabled(false);
      step3View.setEnabled(true);
    }
  }

  @Override
  public void showFirstStepSuccess() {
    //这里开始发送验证码
    validateStepView.post(() -> validateStepView.resendCode());
    dismissProgress();
    currentStep++;
    updateStepViews();
    // The agreement belongs to step one only and stays hidden for the remaining steps.
    agreementLayout.setVisibility(View.GONE);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.movie_icon_back);

    View view = LayoutInflater.from(this).inflate(R.layout.movie_register_layout, null);

    targetName = getIntent().getIntExtra("targetname", 0);
    targetAccountType = getIntent().getIntExtra("targetaccounttype", 0);
    targetAuthCode = getIntent().getStringExtra("targetauthcode");

    // A missing "fromwhere" extra reads as -1, for which finish reports nothing.
    fromWhere = getIntent().getIntExtra("fromwhere", -1);

    // A missing "targetname" extra reads as 0. The error is reported, and the throw stops the
    // activity before any layout or presenter exists.
    if(targetName == 0) {
      String message = String.format("参数异常 targetType为 %d ", targetName);
      UserCenter.getInstance().reportError(RegisterAndFindPwdActivity.class, "参数异常", message);

      throw new IllegalArgumentException("参数异常TARGET_NAME");
    }

    setContentView(view);

    // The StepView trigger methods read the step layouts created in initView, so it must run
    // before the presenter is built and started.
    initView();

    presenter = new AccountBindPresenter(this, this, targetName);
    presenter.start();

    registerHornParams();

    // Only forced local binding (6) passes the ticket and account type to the presenter, after
    // start.
    if(targetName == 6) {
      presenter.setTicket(targetAuthCode);
      presenter.setAccountType(targetAccountType);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // presenter is still null when onCreate threw on a missing target.
    if(presenter != null) {
      presenter.unsubscribe();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch(item.getItemId()) {
      case android.R.id.home:
        goBackStep();
        return false;
      default:
        return super.onOptionsItemSelected(item);
    }

  }

  /**
   * titles needs at least three entries, one per step title.
   */
  public final void setStepTitles(String[] titles) {
    stepTitle1View.setText(titles[0]);
    stepTitle2View.setText(titles[1]);
    stepTitle3View.setText(titles[2]);
  }

  @Override
  public void showSecondStepSuccess(MYUserInfo userInfo) {
    dismissProgress();
    // Binding has only two steps, so success here ends the flow; the other targets go on to step
    // three.
    if(targetName == 3 || targetName == 6) {
      ToastAndErrorUtils.showShortToast(getString(R.string.my_mobie_binding_success));
      succeeded = true;
      this.userInfo = userInfo;
      finish();
      return;
    }
    currentStep++;
    updateStepViews();
  }

  @Override
  public void showThirdStepSuccess(MYUserInfo userInfo) {
    // Set before finish, which reads both to build the result.
    succeeded = true;
    this.userInfo = userInfo;
    dismissProgress();
    if(targetName == 5) {
      ToastAndErrorUtils.showShortToast(getString(R.string.my_modify_successfully));
    } else if(targetName == 1) {
      ToastAndErrorUtils.showShortToast(getString(R.string.my_register_successfully));
    } else if(targetName == 2) {
      ToastAndErrorUtils.showShortToast(getString(R.string.my_succeed_to_find_pwd));
    } else if(targetName == 4) {
      ToastAndErrorUtils.showShortToast(getString(R.string.my_modify_successfully));
    }
    finish();
  }

  @Override
  public void showFirstStepError(String error) {
    dismissProgress();
    UserCenter.getInstance().reportError(RegisterAndFindPwdActivity.class, "firstStepFailed", error);
  }

  @Override
  public void showSecondStepError(String error) {
    dismissProgress();
    UserCenter.getInstance().reportError(RegisterAndFindPwdActivity.class, "secondStepFailed", error);
  }

  @Override
  public void showThirdStepError(String error) {
    dismissProgress();
    UserCenter.getInstance().reportError(RegisterAndFindPwdActivity.class, "thirdStepFailed", error);
  }

  @Override
  public void showError(Throwable throwable) {
    dismissProgress();
    UserCenter.getInstance().reportError(RegisterAndFindPwdActivity.class, "onFail", throwable.getMessage());
  }

  /**
   * Reads succeeded and userInfo, so the success callbacks set both before calling finish. With
   * fromWhere 2 the outcome goes through UserCenter, with 3 through setResult, and with any other
   * value, including the -1 default, no result is reported.
   */
  @Override
  public void finish() {
    // fromWhere 2: 通过UserCenter回调结果；3: 通过setResult返回结果
    if(fromWhere == 2) {
      if(targetName == 4 && succeeded) {
        //修改成功之后自动进行登录
        UserCenter.getInstance().login(userInfo);
      } else if(succeeded) {
        // Mobile bind (3) and change (5) only update the stored number, using an empty string when
        // no user came back.
        if(targetName == 3 || targetName == 5) {
          UserCenter.getInstance().updateMobile(userInfo == null ? "" : userInfo.mobile);
        }
      }
      if(UserCenter.getInstance().getRegisterCallback() != null) {
        UserCenter.getInstance().getRegisterCallback().call(new LoginState(succeeded, userInfo, targetName));
      }

    } else if(fromWhere == 3) {
      if(succeeded) {
        if(targetName == 3 || targetName == 5 ||
            targetName == 6 ||
            targetName == 2 || targetName == 1) {
          Intent intent = new Intent();
          intent.putExtra("user", userInfo);
          setResult(RESULT_OK, intent);
        } else {
          // A successful password change (4) under fromWhere 3 still returns RESULT_CANCELED; only
          // the listed targets hand back the user.
          setResult(RESULT_CANCELED);
        }
      } else {
        setResult(RESULT_CANCELED);
      }
    }
    super.finish();
  }

  public static Intent createIntent(
      Context context, int targetName, int fromWhere, String targetAuthCode, int accountType) {
    Intent intent = new Intent(context, RegisterAndFindPwdActivity.class);
    intent.putExtra("targetname", targetName);
    intent.putExtra("targetauthcode", targetAuthCode);
    intent.putExtra("targetaccounttype", accountType);
    intent.putExtra("fromwhere", fromWhere);
    return intent;
  }

  public static Intent createIntent(Context context, int targetName) {
    // Defaults fromWhere to 3, so the result comes back through setResult; auth code and account
    // type stay unset and read as null and 0.
    return createIntent(context, targetName, 3);
  }

  public static Intent createIntent(Context context, int targetName, int fromWhere) {
    Intent intent = new Intent(context, RegisterAndFindPwdActivity.class);
    intent.putExtra("targetname", targetName);
    intent.putExtra("fromwhere", fromWhere);
    return intent;
  }

}
