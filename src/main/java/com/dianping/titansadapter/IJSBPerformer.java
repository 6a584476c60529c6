/*
 * The host implements this interface to answer standard page bridge calls. PerformerJsHandler maps
 * each call onto one method and passes itself as the delegate that receives the result. Page
 * arguments arrive as a request object built from the call's JSON, or as raw JSON for getLocation.
 * Results go back through the delegate rather than being returned. stopLocating has no delegate;
 * the handler answers the page for it.
 */
package com.dianping.titansadapter;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.JsBridgeResult;
import com.dianping.titansmodel.b_2;
import com.dianping.titansmodel.d_2;
import com.dianping.titansmodel.e_2;
import com.dianping.titansmodel.g_2;
import com.dianping.titansmodel.i_2;
import com.dianping.titansmodel.j_2;
import com.dianping.titansmodel.k;
import com.dianping.titansmodel.l;

import org.json.JSONObject;

/** The host side of the standard web bridge methods (account, city, location, pay, share ...). */
public interface IJSBPerformer {
    void bind(com.dianping.titansmodel.apimodel.a_2 request, IJSHandlerDelegate<b_2> delegate);

    void getCityInfo(IJSHandlerDelegate<d_2> delegate);

    void getFingerprint(com.dianping.titansmodel.apimodel.c_2 request, IJSHandlerDelegate<e_2> delegate);

    /**
     * Receives the page's arguments unparsed and reports through a JsBridgeResult.
     */
    void getLocation(JSONObject params, IJSHandlerDelegate<JsBridgeResult> delegate);

    void stopLocating();

    void getUserInfo(IJSHandlerDelegate<l> delegate);

    void login(IJSHandlerDelegate<i_2> delegate);

    void logout(IJSHandlerDelegate<i_2> delegate);

    void pay(com.dianping.titansmodel.apimodel.e_2 request, IJSHandlerDelegate<g_2> delegate);

    void share(com.dianping.titansmodel.apimodel.f_2 request, IJSHandlerDelegate<j_2> delegate);

    void uploadPhoto(com.dianping.titansmodel.apimodel.g_2 request, IJSHandlerDelegate<k> delegate);

    /** Whether the host serves the standard method with this code itself. */
    boolean isCommonSupported(int code);
}
