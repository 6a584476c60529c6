package com.drarevel.account.auth;

import com.drarevel.account.model.MYThirdLoginVo;
import com.drarevel.account.net.MYResponse;

import rx.Observable;

public interface AuthLogin extends AuthSession {

    /**
     * Call before authorize(); AlipayLogin throws if this has not run.
     */
    Observable<MYResponse<MYThirdLoginVo>> getObservable();

    void authorize();

    void cancel();
}
