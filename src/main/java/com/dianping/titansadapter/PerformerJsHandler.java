/*
 * Forwards a page bridge call to the performer registered with BridgeManager. exec reads the
 * method name from the call and wraps the JSON arguments into the matching request object. It then
 * passes the performer this handler as a raw delegate, so the performer's success or failure
 * callback reaches the page through it. serves lets a caller check a name first; its list must
 * stay in step with the cases in exec.
 */
package com.dianping.titansadapter;

import com.dianping.titans.js.BridgeManager;
import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.IJSHandlerDelegate;

import org.json.JSONObject;

/**
 * Serves a standard bridge method (named as the page calls it) with the host's performer:
 * bind, getCity, getFingerprint, getLocation, stopLocating, getUserInfo, login, logout, pay,
 * share, uploadPhoto.
 */
public class PerformerJsHandler extends DelegatedJsHandler<JSONObject, Object> {

    /** Whether the method is one the performer serves. */
    public static boolean serves(String method) {
        // Switching on a null String throws NullPointerException, so the method name must be
        // non-null.
        switch (method) {
            case "bind":
            case "getCity":
            case "getCityInfo":
            case "getFingerprint":
            case "getLocation":
            case "stopLocating":
            case "getUserInfo":
            case "login":
            case "logout":
            case "pay":
            case "share":
            case "uploadPhoto":
                return true;
            default:
                return false;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void exec() {
        IJSBPerformer p = BridgeManager.getJSBPerformer();
        // Without a registered performer the page gets an error at once instead of a call that is
        // never answered.
        if (p == null) {
            jsCallbackErrorMsg("no bridge performer");
            return;
        }
        JSONObject args = args();
        // A raw delegate lets this one handler serve methods whose results have different types;
        // the casts are unchecked, hence the suppression.
        IJSHandlerDelegate d = this;
        switch (jsBean().method) {
            case "bind":
                p.bind(new com.dianping.titansmodel.apimodel.a_2(args), d);
                break;
            // Both names reach the same performer method, e.g. a page calling getCity receives the
            // getCityInfo result.
            case "getCity":
            case "getCityInfo":
                p.getCityInfo(d);
                break;
            case "getFingerprint":
                p.getFingerprint(new com.dianping.titansmodel.apimodel.c_2(args), d);
                break;
            case "getLocation":
                p.getLocation(args, d);
                break;
            case "stopLocating":
                p.stopLocating();
                // stopLocating takes no delegate, so the page's callback is answered here right
                // after the performer returns.
                jsCallback();
                break;
            case "getUserInfo":
                p.getUserInfo(d);
                break;
            case "login":
                p.login(d);
                break;
            case "logout":
                p.logout(d);
                break;
            case "pay":
                p.pay(new com.dianping.titansmodel.apimodel.e_2(args), d);
                break;
            case "share":
                p.share(new com.dianping.titansmodel.apimodel.f_2(args), d);
                break;
            case "uploadPhoto":
                p.uploadPhoto(new com.dianping.titansmodel.apimodel.g_2(args), d);
                break;
            default:
                // Reached only for names that serves rejects, e.g. when this handler is used
                // without checking first.
                jsCallbackErrorMsg("unknown method");
                break;
        }
    }
}
