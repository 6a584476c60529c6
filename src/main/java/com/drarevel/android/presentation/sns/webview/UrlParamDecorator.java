/*
 * Adds query parameters to web URLs before loading. appendUserParams acts only on http and https
 * URLs: it adds f=android, adds token, userid and pushToken only for https hosts in OWN_DOMAINS or
 * their subdomains, fills in missing lat and lng, then passes the result through appendCityId.
 * Other schemes get no added parameters. Environment and session values come from providers loaded
 * in the constructor and are read again on each call.
 */
package com.drarevel.android.presentation.sns.webview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.Locale;

/**
 * Append extra query parameters to url.
 * <p>
 * <p>
 * append <code>cityId</code> if the host of the url matches one of the known hosts;
 * the user's <code>token</code>, <code>userid</code> and <code>pushToken</code> only on https to the app's own hosts
 */
public class UrlParamDecorator {

    /** The app's own sites: these domains themselves or a subdomain. */
    private static final String[] OWN_DOMAINS = {"filmhub.com", "citydeals.com", "drarevel.com"};

    private IEnvironment environment;
    private ILoginSession loginSession;

    public UrlParamDecorator(Context context) {
        environment = ProviderLoader.load(context, IEnvironment.class);
        loginSession = ProviderLoader.load(context, ILoginSession.class);
    }

    public String appendCityId(String url) {
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        // This is a substring match, so any host containing "filmhub" or "citydeals" gets cityId,
        // even one outside OWN_DOMAINS. An existing cityId is not checked, so a second one can be
        // appended.
        if (uri.getHost().contains("filmhub") || uri.getHost().contains("citydeals")) {
            uriBuilder.appendQueryParameter("cityId", environment.getCityId());
        }
        return uriBuilder.toString();
    }

    private static boolean isOwnHttps(Uri uri) {
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || TextUtils.isEmpty(host)) {
            return false;
        }
        // Lowercasing lets "M.FilmHub.com" match. The dot before the domain lets "m.filmhub.com"
        // match but not "xfilmhub.com".
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : OWN_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public String appendUserParams(String url) {
        String newUrl;
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();

        String scheme = uri.getScheme();
        if (scheme != null && (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)))) {

            // Only an exact "android" value is skipped. If f already holds another value, a second
            // f parameter is added beside it.
            if (!"android".equals(uri.getQueryParameter("f"))) {
                uriBuilder.appendQueryParameter("f", "android");
            }
            boolean own = isOwnHttps(uri);
            if (own && TextUtils.isEmpty(uri.getQueryParameter("token")) && !TextUtils.isEmpty(loginSession.getToken())) {
                uriBuilder.appendQueryParameter("token", loginSession.getToken());
            }
            // Unlike token and pushToken, userid is added whenever it is absent, without checking
            // the session value.
            if (own && TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
                uriBuilder.appendQueryParameter("userid", loginSession.getUserId() + "");
            }
            if (own && TextUtils.isEmpty(uri.getQueryParameter("pushToken")) && !TextUtils.isEmpty(environment.getPushToken())) {
                uriBuilder.appendQueryParameter("pushToken", environment.getPushToken());
            }

            double lat = environment.getLat();
            double lng = environment.getLng();

            // Location goes to every http(s) host, not only the app's own, and each key is added
            // only when it is missing or empty.
            if (TextUtils.isEmpty(uri.getQueryParameter("lat"))) {
                uriBuilder.appendQueryParameter("lat", String.valueOf(lat));
            }
            if (TextUtils.isEmpty(uri.getQueryParameter("lng"))) {
                uriBuilder.appendQueryParameter("lng", String.valueOf(lng));
            }

            newUrl = appendCityId(uriBuilder.toString());

            // Falls back to the URL built so far if appendCityId returns an empty string.
            if (TextUtils.isEmpty(newUrl)) {
                newUrl = uriBuilder.toString();
            }
        } else {
            newUrl = uriBuilder.toString();
        }

        return newUrl;
    }

}
