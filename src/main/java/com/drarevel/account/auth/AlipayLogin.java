package com.drarevel.account.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.drarevel.account.R;
import com.drarevel.account.UserCenter;
import com.drarevel.account.auth.hook.AlipayAuthHook;
import com.drarevel.account.auth.hook.AuthCallback;
import com.drarevel.account.exception.MyAuthException;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.AccountApi;
import com.drarevel.account.net.MYResponse;
import com.drarevel.account.net.common.ResponseHelper;
import com.drarevel.account.utils.Preconditions;

import java.lang.ref.SoftReference;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Flow: getObservable() creates the subject, then authorize() starts a task that fetches a token,
 * runs the Alipay hook with it, checks the result, calls thirdLogin and forwards everything to the
 * subject.
 */
public final class AlipayLogin extends BaseAuthLogin {
    /**
     * Static, so at most one task is referenced across all instances; each authorize() replaces
     * it.
     */
    public static AlipayTask currentTask;

    public AlipayAuthHook hook;
    public PublishSubject<MYResponse<MYThirdLoginVo>> resultSubject;

    public AlipayLogin(@NonNull Activity activity, AlipayAuthHook hook) {
        super(activity);
        this.hook = hook;
        hook.attach(activity);
    }

    @Override
    public void release() {
        hook.release();
    }

    @Override
    public void cancel() {
        if(resultSubject != null) {
            // Cancel uses code 2, as Weibo does. Once a PublishSubject has errored it ignores
            // later events, so results that arrive afterwards are dropped.
            resultSubject.onError(new MyAuthException(activity.getString(R.string.my_auth_cancel), AuthType.ALIPAY.getCode(), 2));
        }
        clearCurrentTask();
    }

    public final synchronized void clearCurrentTask() {
        currentTask = null;
    }

    public static void releaseTask(AlipayLogin authLogin) {
        authLogin.clearCurrentTask();
    }

    @Override
    public synchronized void authorize() {
        // getObservable() must run first; otherwise this throws and no task starts.
        Preconditions.checkNotNull(resultSubject, "AlipayLogin::authorize 先执行AlipayLogin::getObservable方法");
        clearCurrentTask();
        currentTask = new AlipayTask(this);
        currentTask.startAuth(resultSubject);
    }

    @Override
    public Observable<MYResponse<MYThirdLoginVo>> getObservable() {
        // Each call makes a new subject, so subscribers to an earlier one receive nothing from
        // later authorize() calls.
        resultSubject = PublishSubject.create();
        return resultSubject;
    }

    public final void startAuth(String authInfo, Subscriber<? super Map<String, String>> subscriber) {
        AuthCallback callback = new AuthCallback(AuthType.ALIPAY.getCode(), subscriber);
        // The callback is set before authorize so it is in place when the hook reports.
        hook.setCallback(callback);
        hook.authorize(authInfo);
    }

    public static void requestAuthInfo(AlipayLogin login, String authInfo, Subscriber<? super Map<String, String>> subscriber) {
        login.startAuth(authInfo, subscriber);
    }

    public static final class AlipayTask implements AuthSession {

        /**
         * A soft reference, so the task does not keep the login alive; if it has been collected,
         * AlipayResultOnSubscribe errors the subject.
         */
        public SoftReference<AlipayLogin> owner;
        public Subscription subscription;

        public AlipayTask(AlipayLogin owner) {
            this.owner = new SoftReference<>(owner);
        }

        /**
         * Safe to call twice: the second call finds the subscription and owner already null.
         */
        @Override
        public void release() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
            AlipayLogin login = resolveOwner();
            if(login != null) {
                releaseTask(login);
            }
            this.owner = null;
        }

        public final AlipayLogin resolveOwner() {
            return owner == null ? null : owner.get();
        }

        public static AlipayLogin getOwner(AlipayTask task) {
            return task.resolveOwner();
        }

        public void startAuth(final PublishSubject<MYResponse<MYThirdLoginVo>> subject) {
            subscription = AccountApi.getToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .compose(ResponseHelper.<String>successTransformer())
                    .flatMap(new Func1<MYResponse<String>, Observable<Map<String, String>>>() {
                        @Override
                        public Observable<Map<String, String>> call(MYResponse<String> response) {
                            // The hook step is asynchronous; the map arrives through the
                            // AuthCallback.
                            return Observable.create(new AlipayResultOnSubscribe(AlipayTask.this, response, subject));
                        }
                    })
                    .map(new Func1<Map<String, String>, AuthResult>() {
                        @Override
                        public AuthResult call(Map<String, String> authData) {
                            return new AuthResult(authData, true);
                        }
                    })
                    .flatMap(new Func1<AuthResult, Observable<String>>() {
                        @Override
                        public Observable<String> call(AuthResult authResult) {
                            Log.d("OAUTH", "authResult status = " + authResult.resultStatus + ", code = " + authResult.resultCode);
                            // Success needs both resultStatus "9000" and result_code "200";
                            // anything else errors with memo as the message and code 0.
                            if (TextUtils.equals(authResult.resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                                return Observable.just(authResult.authCode);
                            } else {
                                return Observable.error(new MyAuthException(authResult.memo, AuthType.ALIPAY.getCode(), 0));
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<String, Observable<MYResponse<MYThirdLoginVo>>>() {
                        @Override
                        public Observable<MYResponse<MYThirdLoginVo>> call(String authCode) {
                            return AccountApi.thirdLogin(AuthType.ALIPAY.getCode(), UserCenter.getInstance().getLoginChannel(), authCode);
                        }
                    })
                    .compose(ResponseHelper.<MYThirdLoginVo>successTransformer())
                    .subscribe(new Subscriber<MYResponse<MYThirdLoginVo>>() {
                        @Override
                        public void onCompleted() {
                            subject.onCompleted();
                            // Releasing after each terminal event clears the static task.
                            release();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is reported before it is forwarded, so reporting happens
                            // even if the subject already terminated.
                            UserCenter.getInstance().reportError(AlipayLogin.class, "", e.getMessage());
                            subject.onError(e);
                            release();
                        }

                        @Override
                        public void onNext(MYResponse<MYThirdLoginVo> thirdLoginVoMYResponse) {
                            subject.onNext(thirdLoginVoMYResponse);
                        }
                    });

        }
    }


    public static final class AuthResult {
        public String resultStatus;

        public String result;

        public String memo;

        public String resultCode;

        public String authCode;

        public String alipayOpenId;

        /**
         * A null map leaves every field null. Keys other than the three below are ignored.
         */
        public AuthResult(Map<String, String> rawResult, boolean isQuotes) {
            if (rawResult == null) {
                return;
            }
            for (String key : rawResult.keySet()) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult.get(key);
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult.get(key);
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult.get(key);
                }
            }

            // The map must carry a "result" entry, or split throws NullPointerException. Example:
            // alipay_open_id="x"&auth_code="ab"&result_code="200" gives authCode ab and resultCode
            // 200.
            String[] resultValues = result.split("&");
            for (String value : resultValues) {
                // Matching is by prefix; a repeated key overwrites the earlier value.
                if (value.startsWith("alipay_open_id")) {
                    alipayOpenId = unquote(stripValue("alipay_open_id=", value),
                            isQuotes);
                } else if (value.startsWith("auth_code")) {
                    authCode = unquote(stripValue("auth_code=", value),
                            isQuotes);
                } else if (value.startsWith("result_code")) {
                    resultCode = unquote(stripValue("result_code=", value),
                            isQuotes);
                }
            }
        }

        /**
         * Removes at most one leading and one trailing quote: "200" in quotes becomes 200. Null
         * and empty values are returned unchanged.
         */
        public final String unquote(String value, boolean isQuotes) {
            if (isQuotes && !TextUtils.isEmpty(value)) {
                if (value.startsWith("\"")) {
                    value = value.replaceFirst("\"", "");
                }
                if (value.endsWith("\"")) {
                    value = value.substring(0, value.length() - 1);
                }
            }
            return value;
        }

        @Override
        public String toString() {
            return "AuthResult{" +
                    "resultStatus='" + resultStatus + '\'' +
                    ", result='" + result + '\'' +
                    ", memo='" + memo + '\'' +
                    ", resultCode='" + resultCode + '\'' +
                    ", authCode='" + authCode + '\'' +
                    ", alipayOpenId='" + alipayOpenId + '\'' +
                    '}';
        }

        /**
         * Assumes value starts with key; a bare "auth_code" (9 chars) against "auth_code=" (10)
         * throws StringIndexOutOfBoundsException.
         */
        public final String stripValue(String key, String value) {
            return value.substring(key.length(), value.length());
        }
    }

}
