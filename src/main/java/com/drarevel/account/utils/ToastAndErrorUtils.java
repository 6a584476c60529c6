package com.drarevel.account.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.drarevel.account.LoginMainActivity;
import com.drarevel.account.R;
import com.drarevel.account.RegisterAndFindPwdActivity;
import com.drarevel.account.UserCenter;
import com.drarevel.account.action.ThrowableHandler;
import com.drarevel.account.exception.MyNoNetworkException;
import com.drarevel.account.exception.MyServerException;
import com.drarevel.account.model.MYAccountType;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.net.MYResponseBase;
import com.drarevel.account.net.common.ActionSubscriber;
import com.drarevel.account.net.common.MYDebugManager;
import com.drarevel.account.net.common.ThreadTransformers;
import com.drarevel.account.view.CustomToast;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * toast工具类
 */
@SuppressWarnings("WeakerAccess")
public final class ToastAndErrorUtils {


    /**
     * The method name is reported as the error type, and the returned Observable fails at once
     * with a LoginException carrying errorCode.
     */
    public static <T> Observable<T> errorObservable(Class clazz, String method, int errorCode) {
        String errorType = method;
        UserCenter.getInstance().reportError(clazz, "", errorType);
        LoginException exception = new LoginException(errorType, errorCode);
        return Observable.error(exception);
    }

    public static void handleResponseError(MYResponseBase.ResponseError error, Activity activity) {
        handleErrorCode(error, activity);
    }

    public static void showShortToast(String message){
        CustomToast toast = CustomToast.makeToast(UserCenter.getAppContext(), message, 0);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(String message){
        CustomToast toast = CustomToast.makeToast(UserCenter.getAppContext(), message, 1);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static <T> void subscribeSimple(final Activity activity, @NonNull Observable<MYResponse<T>> observable, Action1<MYResponse<T>> action1) {
        subscribeWithCallback(activity, observable, action1, null);
    }

    //订阅并处理请求的回调结果
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static <T> void subscribeWithCallback(final Activity activity, @NonNull Observable<MYResponse<T>> observable, final Action1<MYResponse<T>> success, final Action1<MYResponse<T>> error) {
        subscribeWithErrorHandling(activity, observable, success, error, null);
    }

    //订阅并处理请求的错误结果
    @SuppressWarnings({"ConstantConditions", "unused"})
    public static <T> Subscription subscribeWithErrorHandling(final Activity activity, @NonNull Observable<MYResponse<T>> observable, final Action1<MYResponse<T>> success, final Action1<MYResponse<T>> error, final Action1<Throwable> throwable) {
        // Responses that are null, or unsuccessful with no error, are ignored. Failures call the
        // caller's error callback first and then the shared error-code handling.
        Subscription subscription = observable
                .compose(ThreadTransformers.ioToMainTransformer())
                .subscribe(new ActionSubscriber<>(response -> {
                    if (response == null) {
                        return;
                    }
                    if (response.success) {
                        if (success != null) {
                            success.call(response);
                        }
                    } else if (response.error != null) {
                        if (error != null) {
                            error.call(response);
                        }
                        if (response.data instanceof MYUserInfo) {
                            MYUserInfo userInfo = (MYUserInfo) response.data;
                            // The ticket from a failed user-info response is stored before
                            // handleErrorCode runs, so it is available to whatever that call
                            // opens.
                            MYAccountType.ticket = userInfo.ticket;
                        }
                        handleErrorCode(response.error, activity);
                    }
                }, e -> {
                    if (e != null) {
                        if (e instanceof MyNoNetworkException) {
                            // Only no-network exceptions show their own message. All other
                            // throwables show the generic unknown-error text.
                            showLongToast(e.getMessage());
                        } else {
                            showLongToast(UserCenter.getAppContext().getString(R.string.my_exception_unknow));
                        }

                        if (throwable != null) {
                            throwable.call(e);
                        }
                    }
                    UserCenter.getInstance().reportError(activity.getClass(), "", e.getMessage());
                }));

        return subscription;
    }

    /**
     * The activity and the error must not be null, because both are dereferenced for reporting.
     * Codes 10010101 and 10003011 log the user out. Codes 10010201–10010205 and 10003018–10003029
     * are routed individually. Everything else becomes a toast.
     */
    public static void handleErrorCode(MYResponseBase.ResponseError error, Activity activity) {
        //埋点统计
        UserCenter.getInstance().reportError(activity.getClass(), "风控弹窗", error.message);
        if (error.code == 10010101 || error.code == 10003011) {
            //踢出登录
            UserCenter.getInstance().logoutAndNotify();
            showLongToast(error.message);
            // Closing the screen depends on its type; see closeActivity.
            closeActivity(activity);
        } else if ((error.code >= 10010201 && error.code <= 10010205) || (error.code >= 10003018 && error.code <= 10003029)) {
            if (error.code == 10010201){
                AccountNavigator.navigateForError(activity, error);
            }else if (error.code == 10003024){
                if (TextUtils.isEmpty(error.message)) {
                    showLongToast(UserCenter.getAppContext().getString(R.string.my_exception_unknow));
                } else {
                    showLongToast(error.message);
                }
            } else if (error.code == 10003018) {
                if (activity != null) {
                    // The first slider URL is appended as given to the query of the deep link.
                    String sliderUrl = MYDebugManager.getInstance().getSliderUrl()[0];
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("exampleapp://movie.example/web?url=" + sliderUrl));
                    activity.startActivity(intent);
                }
            } else {
                // Codes in the two ranges that have no explicit case, for example 10003020, go to
                // the default navigation.
                AccountNavigator.navigateDefault(activity, error);
            }
        } else {
            if (TextUtils.isEmpty(error.message)) {
                showLongToast(UserCenter.getAppContext().getString(R.string.my_exception_unknow));
            } else {
                showLongToast(error.message);
            }
        }
    }

    /**
     * Login screens are left open and other activity types are untouched. A register or
     * find-password screen is finished. If it was opened with fromwhere == 2, the login screen is
     * also started with NEW_TASK | CLEAR_TOP. Failures are reported, not rethrown.
     */
    public static void closeActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            if (activity instanceof LoginMainActivity) {

            } else if (activity instanceof RegisterAndFindPwdActivity) {
                RegisterAndFindPwdActivity activity1 = (RegisterAndFindPwdActivity) activity;
                int resultType = -1;
                if (activity1.getIntent() != null) {
                    resultType = activity1.getIntent().getIntExtra("fromwhere", -1);
                }
                if (resultType == 2) {
                    activity.finish();
                    Intent intent = new Intent(activity, LoginMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                } else {
                    activity.finish();
                }
            }

        } catch (Exception e) {
            UserCenter.getInstance().reportError(activity.getClass(), "", e.getMessage());
        }
    }


    /**
     * The returned handler answers true only for MyServerException, which it consumes. Any other
     * throwable returns false so the caller handles it. With no structured error, a non-empty
     * message is toasted; otherwise nothing is shown.
     */
    public static ThrowableHandler createErrorHandler(@NonNull Activity activity) {
        return new ThrowableHandler() {
            @Override
            public boolean handle(Throwable throwable) {
                if (throwable instanceof MyServerException) {
                    MyServerException serverException = (MyServerException) throwable;
                    MYResponseBase.ResponseError error = serverException.toResponseError();
                    if (error == null) {
                        String message = serverException.getErrorMessage();
                        if (!TextUtils.isEmpty(message)) {
                            showShortToast(message);
                        }
                    } else {
                        handleResponseError(error, activity);
                    }
                    return true;
                }
                return false;
            }
        };
    }

    public static <T extends TextView>
    void bindSubmitEnabledOneField(View view, T field) {
        Observable<TextViewTextChangeEvent> observable = RxTextView.textChangeEvents(field);
        view.setEnabled(false);
        // The same stream is passed twice, so only this field decides. The view starts disabled
        // and is enabled once the text is non-empty.
        Observable.combineLatest(observable, observable, (s1, s2) -> s1.text().length() > 0).subscribe(view::setEnabled);
    }
    public static <T extends TextView> void bindSubmitEnabledTwoFields(View submitView, T field1, T field2) {
        Observable<TextViewTextChangeEvent> observable1 = RxTextView.textChangeEvents(field1);
        Observable<TextViewTextChangeEvent> observable2 = RxTextView.textChangeEvents(field2);
        submitView.setEnabled(false);
        // Submit is enabled only while both fields hold at least one character.
        Observable.combineLatest(observable1, observable2, (s1, s2) -> {
            boolean text1Valid = s1.text().length() > 0;
            boolean text2Valid = s2.text().length() > 0;
            return text1Valid && text2Valid;
        }).subscribe(submitView::setEnabled);
    }

    /**
     * Returns false and shows a tip for an empty number or one that fails the masked-mobile
     * pattern.
     */
    public static boolean validateMobile(String mobile){
        boolean isLegal = true;
        if (TextUtils.isEmpty(mobile)) {
            showLongToast(UserCenter.getAppContext().getString(R.string.my_mobile_empty_tips));
            isLegal = false;
        }else if (!CommonUtils.isMaskedMobile(mobile)){
            showLongToast(UserCenter.getAppContext().getString(R.string.my_illegal_mobile));
            isLegal = false;
        }

        return isLegal;
    }

    public static boolean validatePassword(String password){
        boolean isLegal = true;
        if (TextUtils.isEmpty(password)) {
            showLongToast(UserCenter.getAppContext().getString(R.string.my_password_empty_tips));
            isLegal = false;
        }else if (password.length() < 6 || password.length() > 32) {
            showLongToast(UserCenter.getAppContext().getResources().getString(R.string.my_please_rule_pwd));
            isLegal = false;
        }
        return isLegal;
    }

}
