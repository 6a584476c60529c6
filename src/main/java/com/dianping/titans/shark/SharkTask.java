/*
 * Runs an HTTP request described by a BaseJsHandler's JS arguments through the Shark retrofit
 * client and returns the result to that same handler. startShark first checks that SharkManager
 * has a module and a raw call factory. It then reads url, method, contentType, withCredentials and
 * data from jsBean().argsJson, optionally attaches WebView cookies for the url, and sends a GET or
 * a POST. SharkCallbackImpl receives the outcome: failures go to jsHandler.jsCallbackError, while
 * a response becomes a {"res": {...}} JSON passed to jsHandler.jsCallback, after which any
 * set-cookie value is pushed back into WebView cookies.
 */
package com.dianping.titans.shark;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.CookieUtil;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.e_2;
import com.sankuai.meituan.retrofit2.k0;
import com.sankuai.meituan.retrofit2.n;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SharkTask {

    public final BaseJsHandler jsHandler;

    public SharkTask(BaseJsHandler jsHandler) {
        // Every path of startShark and the callback reports through jsHandler, so a null handler
        // is rejected here rather than failing later inside a network callback.
        if (jsHandler == null) {
            throw new NullPointerException("jsHandler cannot be null");
        }
        this.jsHandler = jsHandler;
    }

    /**
     * stream to string
     */
    private String inputStreamToString(InputStream is) {
        // Copies the stream into memory in 512-byte chunks and decodes it with the platform
        // default charset via ByteArrayOutputStream.toString(). A null stream gives "", and an
        // IOException partway also gives "", dropping the bytes already read.
        if (is != null) {
            byte[] tmpData = new byte[512];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                int len;
                while ((len = is.read(tmpData)) != -1) {
                    bos.write(tmpData, 0, len);
                }
            } catch (IOException e) {
                return "";
            }
            return bos.toString();
        }
        return "";
    }

    private void jsCallback(int code, String msg) {
        jsHandler.jsCallbackError(code, msg);
    }

    /**
     * shark start here.
     */
    public void startShark() {
        // Checked first, so a missing module reports -1 before any argument is read or any request
        // is built.
        if (!canShark()) {
            jsCallback(-1, "nv environment not prepare");
            return;
        }
        String url = jsHandler.jsBean().argsJson.optString("url");
        String method = jsHandler.jsBean().argsJson.optString("method", "get");
        String contentType = jsHandler.jsBean().argsJson.optString("contentType", "text/plain");
        int timeout = jsHandler.jsBean().argsJson.optInt("timeout");
        boolean withCredentials = jsHandler.jsBean().argsJson.optBoolean("withCredentials", false);
        String data = jsHandler.jsBean().argsJson.optString("data");

        if (TextUtils.isEmpty(url)) {
            jsCallback(-1, "url is empty");
            return;
        }
        SharkApi sharkApi = SharkRetrofit.getInstance().getRetrofit().a(SharkApi.class);
        SharkCallbackImpl callback = new SharkCallbackImpl();

        // Stays "" unless withCredentials is true; in that case it holds whatever CookieManager
        // returns for this url.
        String cookie = "";
        if (withCredentials) {
            cookie = getCookieString(url);
        }

        // The match is case-sensitive: only the exact string "post" sends a POST, and any other
        // method, such as "POST" or "put", falls through to doGet.
        if (TextUtils.equals(method, "post")) {
            // Any content type whose lowercase form contains "json", for example
            // "Application/JSON; charset=utf-8", sends data as a parsed JSONObject. Data defaults
            // to "" when absent, and new JSONObject("") throws, so that case ends in "data is not
            // valid json" with no request sent.
            if (!TextUtils.isEmpty(contentType) && contentType.toLowerCase().contains("json")) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    sharkApi.doPost(url, contentType, cookie, jsonObject).a(callback);
                } catch (JSONException e) {
                    jsCallback(-1, "data is not valid json");
                }
            } else {
                sharkApi.doPost(url, contentType, cookie, data).a(callback);
            }
        } else {
            sharkApi.doGet(url, cookie).a(callback);
        }
    }

    private String getCookieString(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }


    /**
     * An empty or null value does nothing. If HttpCookie.parse throws, the exception is swallowed
     * and httpCookies stays null, but it is still passed to CookieUtil.setWebViewCookiesForShark.
     */
    private void setCookie(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        List<HttpCookie> httpCookies = null;
        try {
            httpCookies = HttpCookie.parse(cookie);
        } catch (Exception e) {
        }
        CookieUtil.setWebViewCookiesForShark(httpCookies);
    }

    private boolean canShark() {
        // Both the module and its raw call factory must be present; if either is null, startShark
        // reports "nv environment not prepare".
        return (SharkManager.getSharkModule() != null) && (SharkManager.getSharkModule().getRawCallFactory() != null);
    }

    public class SharkCallbackImpl implements e_2<k0> {

        /**
         * Private, so instances come only from startShark, one per request; each one reports
         * through the outer jsHandler.
         */
        private SharkCallbackImpl() {
        }

        @Override
        public void onFailure(Call<k0> call, Throwable t) {
            jsCallback(-1, "internal error");
        }

        @Override
        public void onResponse(Call<k0> call, Response<k0> response) {
            if (response == null) {
                // A null response is reported as -500, while onFailure uses -1, so JS receives
                // distinct codes for the two cases.
                jsCallback(-500, "network error");
                return;
            }
            try {
                //resBody
                JSONObject objectRes = new JSONObject();
                {
                    JSONObject objectResBody = new JSONObject();
                    k0 body = response.a();
                    if (body != null) {
                        // When body.a() exceeds 1024 * 1024 (1,048,576), the call ends with -501
                        // and no success result; at exactly 1,048,576 the body is still read. The
                        // check runs before inputStreamToString, so an oversized body is never
                        // copied.
                        if (body.a() > 1024 * 1024) {
                            jsCallback(-501, "response size over 1MB");
                            return;
                        }
                        objectResBody.put("responseText", inputStreamToString(body.i()));
                    } else {
                        objectResBody.put("responseText", "");
                    }

                    objectResBody.put("status", response.b());
                    objectResBody.put("statusText", "");
                    objectResBody.put("responseHeader", convertHeadersToMap(response.d()));

                    objectRes.put("res", objectResBody);
                }
                // The success result is sent before cookies are stored, so if the cookie loop
                // throws, the catch below also sends a -500 error after the success reply.
                jsHandler.jsCallback(objectRes);

                if (response.d() != null && response.d().size() > 0) {
                    // Only the first header whose name lowercases to "set-cookie" is applied; the
                    // break skips any later ones.
                    for (n header : response.d()) {
                        if (TextUtils.equals("set-cookie", header.a().toLowerCase())) {
                            setCookie(header.b());
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                jsCallback(-500, e.getMessage());
            }

        }


    }

    /**
     * Builds a flat JSONObject with header.a() as keys and header.b() as values. A repeated key
     * keeps only its last value because JSONObject.put replaces, a put that throws JSONException
     * skips that entry, and a null or empty list gives {}.
     */
    private JSONObject convertHeadersToMap(List<n> list) {
        JSONObject map = new JSONObject();
        if (list != null && list.size() > 0) {
            for (n header : list) {
                try {
                    map.put(header.a(), header.b());
                } catch (JSONException e) {

                }
            }
        }

        return map;
    }
}
