package com.drarevel.account.auth;

import com.drarevel.account.exception.MyAuthException;
import com.drarevel.account.net.MYResponse;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class AlipayResultOnSubscribe implements Observable.OnSubscribe<Map<String, String>> {
    public final AlipayLogin.AlipayTask task;
    public final MYResponse response;
    public final PublishSubject resultSubject;

    public AlipayResultOnSubscribe(AlipayLogin.AlipayTask task, MYResponse response, PublishSubject resultSubject) {
        this.task = task;
        this.response = response;
        this.resultSubject = resultSubject;
    }

    @Override
    public void call(final Subscriber<? super Map<String, String>> subscriber) {
        // The owner is held softly and may already be collected.
        AlipayLogin login = AlipayLogin.AlipayTask.getOwner(task);
        if (login != null) {
            /**
             * 异步，结果在回调里产生
             */
            AlipayLogin.requestAuthInfo(login, (String) response.data, subscriber);
        } else {
            MyAuthException exception = new MyAuthException("AlipayLogin对象被回收", AuthType.ALIPAY.getCode(), 0);
            // The error goes straight to the login's subject, not to this subscriber, which gets
            // no event.
            resultSubject.onError(exception);
        }
    }
}
