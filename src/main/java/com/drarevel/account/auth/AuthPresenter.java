package com.drarevel.account.auth;

import com.drarevel.account.login.BasePresenter;
import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.model.MYUserInfo;

import rx.Observable;

public abstract class AuthPresenter extends BasePresenter {

    public interface AuthView extends ActivityResultIntent {

        /**
         * Results are matched on this code, so it must be unique for this view.
         */
        int getRequestCode();

        void showAuthItems(AuthItem[] authList);

        /**
         * Each emitted item starts an AuthLoginActivity for that type.
         */
        Observable<AuthItem> getAuthItems();

        void onAuthSuccess(AuthType authType, MYThirdLoginVo loginVo);

        void onAuthUserInfo(AuthType authType, MYUserInfo userInfo);

        /** 可处理{@link com.drarevel.account.exception.MyAuthException} */
        void onAuthError(AuthType authType, Throwable e);
    }

    public abstract void bind(AuthView authView);
}
