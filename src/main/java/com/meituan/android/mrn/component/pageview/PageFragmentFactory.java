/*
 * Builds the fragment for a page URL by trying providers in a fixed fallback order. The URL with
 * its query removed is the service key for a provider found through ServiceLoaderManager and then
 * cached. If that provider is missing or returns null, the providers registered under
 * mrn_page_view_mrn_provider and then mrn_page_view_knb_provider are tried, and finally
 * createCustomFragment builds one from the URL's own parameters. Any exception along the way
 * yields an empty Fragment, so createFragment never returns null.
 */
package com.meituan.android.mrn.component.pageview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.common.logging.FLog;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;
import java.util.WeakHashMap;

public class PageFragmentFactory {

    /**
     * Weak keys let an entry disappear once no other reference to its key string remains; the next
     * lookup then loads the provider again.
     */
    public static final WeakHashMap<String, IMRNPageViewProvider> providerCache = new WeakHashMap<>();

    public static IMRNPageViewProvider getProvider(String key){
        IMRNPageViewProvider provider = providerCache.get(key);
        if (provider == null) {
            try {
                List<IMRNPageViewProvider> providers = ServiceLoaderManager.loadServices(IMRNPageViewProvider.class, key);
                // The first registered provider wins; an empty list throws, and any exception
                // returns null without caching anything.
                provider = providers.get(0);
            } catch (Exception ignore) {
                return provider;
            }

            try {
                providerCache.put(key, provider);
            } catch (Exception ignore) {
            }
        }

        return provider;
    }

    public static String toSimpleUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        // Keeps scheme, authority, path and fragment but drops the query, so URLs that differ only
        // in parameters share one provider key.
        return Uri.parse(originUrl)
                .buildUpon()
                .clearQuery()
                .toString();
    }

    public static Fragment createFragment(Context context, String originUrl) {
        Fragment targetFragment;
        try {
            String simpleUrl = toSimpleUrl(originUrl);
            IMRNPageViewProvider provider = getProvider(simpleUrl);
            // Providers always receive the full original URL, query included; only the lookup uses
            // the simplified one.
            targetFragment = createFragmentWithProvider(context, originUrl, provider);

            if (targetFragment == null) {
                FLog.a("MRNPageViewUtils", String.format("url: %s createFragment fail with simpleUrl : %s", originUrl, simpleUrl));
                targetFragment = createFragmentWithProvider(context, originUrl, getProvider("mrn_page_view_mrn_provider"));
            }

            if (targetFragment == null) {
                FLog.a("MRNPageViewUtils", String.format("url: %s createFragment fail with mrn provider key : %s", originUrl, "mrn_page_view_mrn_provider"));
                targetFragment = createFragmentWithProvider(context, originUrl, getProvider("mrn_page_view_knb_provider"));
            }

            if (targetFragment == null) {
                FLog.a("MRNPageViewUtils", String.format("url: %s createFragment fail with knb provider key : %s", originUrl, "mrn_page_view_knb_provider"));
                targetFragment = createCustomFragment(context, originUrl);
            }
        } catch (Exception e) {
            targetFragment = new Fragment();
            FLog.b("MRNPageViewUtils", String.format("url: %s createFragment error: %s", originUrl, e.getMessage()));
            e.printStackTrace();
        }
        return targetFragment;
    }

    public static Fragment createFragmentWithProvider(Context context, String url, IMRNPageViewProvider provider) {
        if(provider != null) {
            return provider.createFragment(context, url);
        } else {
            return null;
        }
    }

    @NonNull
    public static Fragment createCustomFragment(Context context, String url) {
        Fragment targetFragment;
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        String fragmentName = uri.getQueryParameter("fragmentName");
        // parseQueryArg must be exactly the string true; any other value or a missing parameter
        // takes the else branch.
        boolean parseQueryArg = "true".equals(uri.getQueryParameter("parseQueryArg"));
        if (parseQueryArg) {
            // Every query parameter becomes a string argument, including fragmentName and
            // parseQueryArg themselves; a repeated name keeps only its first value.
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        } else {
            // Otherwise the fragment gets the whole URL under the argument key url.
            bundle.putString("url", url);
        }
        FLog.a("MRNPageViewUtils", "createCustomFragment fragmentName:" + fragmentName);
        try {
            if (!TextUtils.isEmpty(fragmentName)) {
                // Instantiates the named class by reflection with the bundle as arguments; a
                // missing or unsuitable class lands in the catch below and yields an empty
                // Fragment.
                targetFragment = Fragment.instantiate(context, fragmentName, bundle);
            } else {
                targetFragment = new Fragment();
            }
        } catch (Exception e) {
            FLog.b("MRNPageViewUtils", String.format("url: %s createCustomFragment error: %s", uri, e.getMessage()));
            targetFragment = new Fragment();
        }
        return targetFragment;
    }
}
