/*
 * Default for every performer method: it immediately fails the page's callback with errorCode
 * ERROR_NOT_SUPPORTED and the message "not supported". A host subclass therefore overrides only
 * what it supports. Each method creates a fresh result of the delegate's type, marks it through
 * unsupported and passes it to failCallback, so no success callback is ever sent from here.
 */
package com.dianping.titansadapter;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.TTResult;
import com.dianping.titansmodel.b_2;
import com.dianping.titansmodel.d_2;
import com.dianping.titansmodel.e_2;
import com.dianping.titansmodel.g_2;
import com.dianping.titansmodel.i_2;
import com.dianping.titansmodel.j_2;
import com.dianping.titansmodel.k;
import com.dianping.titansmodel.l;

import org.json.JSONObject;

/**
 * Base of a host's bridge performer: every method the host does not override answers the page
 * with a failure ("not supported").
 */
public abstract class AbstractJSBPerformer implements IJSBPerformer {

    public static final int ERROR_NOT_SUPPORTED = -404;

    /**
     * Writes the error fields into the given result and returns that same instance, so each method
     * can create, mark and send a result in one expression.
     */
    private static <T extends TTResult> T unsupported(T result) {
        result.errorCode = ERROR_NOT_SUPPORTED;
        result.errorMsg = "not supported";
        return result;
    }

    @Override
    public void bind(com.dianping.titansmodel.apimodel.a_2 request, IJSHandlerDelegate<b_2> delegate) {
        delegate.failCallback(unsupported(new b_2()));
    }

    @Override
    public void getCityInfo(IJSHandlerDelegate<d_2> delegate) {
        delegate.failCallback(unsupported(new d_2()));
    }

    @Override
    public void getFingerprint(com.dianping.titansmodel.apimodel.c_2 request, IJSHandlerDelegate<e_2> delegate) {
        delegate.failCallback(unsupported(new e_2()));
    }

    @Override
    public void getLocation(JSONObject params, IJSHandlerDelegate<JsBridgeResult> delegate) {
        // Filled by hand with the same code and message that unsupported sets.
        JsBridgeResult result = new JsBridgeResult();
        result.errorCode = ERROR_NOT_SUPPORTED;
        result.errorMsg = "not supported";
        delegate.failCallback(result);
    }

    @Override
    public void stopLocating() {
    }

    @Override
    public void getUserInfo(IJSHandlerDelegate<l> delegate) {
        delegate.failCallback(unsupported(new l()));
    }

    @Override
    public void login(IJSHandlerDelegate<i_2> delegate) {
        delegate.failCallback(unsupported(new i_2()));
    }

    @Override
    public void logout(IJSHandlerDelegate<i_2> delegate) {
        delegate.failCallback(unsupported(new i_2()));
    }

    @Override
    public void pay(com.dianping.titansmodel.apimodel.e_2 request, IJSHandlerDelegate<g_2> delegate) {
        delegate.failCallback(unsupported(new g_2()));
    }

    @Override
    public void share(com.dianping.titansmodel.apimodel.f_2 request, IJSHandlerDelegate<j_2> delegate) {
        delegate.failCallback(unsupported(new j_2()));
    }

    @Override
    public void uploadPhoto(com.dianping.titansmodel.apimodel.g_2 request, IJSHandlerDelegate<k> delegate) {
        delegate.failCallback(unsupported(new k()));
    }

    @Override
    public boolean isCommonSupported(int code) {
        // False for every code, so by default the host serves none of the standard methods itself.
        return false;
    }
}
