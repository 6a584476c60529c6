/*
 * Shows a web page in a full-screen WebView built in code and reports page events to the host
 * activity when that activity implements OnWebEventListener. The URL and title travel through the
 * arguments Bundle from newInstance, are read in onCreate, and are used in onViewCreated once
 * onCreateView has built the WebView. The web clients report back-button state, the title and the
 * progress. A parallel Rx request, keyed by the URL's secretKey parameter, decides whether sharing
 * is offered. The listener is set in onAttach and cleared in onDetach. The request and the WebView
 * are released in onDestroyView.
 */
package com.drarevel.android.adx.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.drarevel.android.adx.bean.ThirdPartyResponse;
import com.drarevel.android.adx.net.ApiClient;
import com.drarevel.android.adx.net.ServiceApi;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows a third-party (ad) page in a web view. The host activity, an OnWebEventListener, hears
 * the page title, loading progress, whether the page has history (the close button) and whether
 * the page can be shared; a page that carries a "secretKey" parameter is shareable with the share
 * info the share service gives for that key.
 */
public class WebFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    /** Share channels offered for a page (IShareBridge ids: QQ, Weibo, WeChat moments, WeChat). */
    private static final int[] SHARE_CHANNELS = {1, 3, 4, 5};

    /**
     * Null before onCreateView and again after onDestroyView, which is why onBackPressed checks
     * it.
     */
    public WebView webView;
    public String url;
    public String title;
    /**
     * Stays null when the host does not implement the interface, so every callback checks it and
     * drops the event if it is null.
     */
    public OnWebEventListener listener;
    /**
     * Holds only the latest share request, so onDestroyView can stop its callbacks once the view
     * is gone.
     */
    public Subscription shareSubscription;

    /**
     * What the page tells its host.
     */
    public interface OnWebEventListener {
        void onShare(ThirdPartyResponse.ThirdPartyShareBean bean);

        void onTitleReceived(String title);

        /** VISIBLE when the page has history to go back to. */
        void setBackButtonVisibility(int visibility);

        /** VISIBLE when the page can be shared. */
        void setContentVisibility(int visibility);

        void onProgressChanged(int progress);
    }

    /**
     * Passing the values as arguments rather than fields lets them survive the fragment being
     * recreated, since the system restores arguments.
     */
    public static WebFragment newInstance(String url, String title) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnWebEventListener) {
            listener = (OnWebEventListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
            title = getArguments().getString(ARG_TITLE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView is wrapped in a FrameLayout root and sized MATCH_PARENT in both directions,
        // so it fills the fragment.
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // A null target or an http/https target returns false, so the WebView loads it
                // itself; a target such as "tel:123" falls through to an ACTION_VIEW intent.
                if (target == null || target.startsWith("http://") || target.startsWith("https://")) {
                    return false;
                }
                // other schemes (tel:, app deep links ...) go to the apps that handle them
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
                } catch (Exception ignored) {
                    // no app for it: stay on the page
                }
                // Returns true whether or not an app was found, so the WebView never tries to load
                // a non-web scheme itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                if (listener != null) {
                    // Checked when each load starts and again when it finishes, so the host's
                    // close/back button follows the history for the page as it changes.
                    listener.setBackButtonVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (listener != null) {
                    listener.setBackButtonVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (listener != null) {
                    // A title from the page replaces the argument title that onViewCreated sent
                    // first.
                    listener.onTitleReceived(pageTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (listener != null) {
                    listener.onProgressChanged(newProgress);
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener != null) {
            // The argument title is shown right away, before the page reports its own title.
            if (!TextUtils.isEmpty(title)) {
                listener.onTitleReceived(title);
            }
            // Sharing starts hidden and is only turned on by a successful loadShareInfo reply.
            listener.setContentVisibility(View.GONE);
        }
        // With an empty URL nothing is loaded and no share request is made.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            loadShareInfo(url);
        }
    }

    /**
     * Asks the share service for the page's share info (pages with a "secretKey" parameter).
     */
    public final void loadShareInfo(String pageUrl) {
        String key;
        try {
            // For a URL ending in "?secretKey=abc" this gives "abc"; an opaque URI makes
            // getQueryParameter throw, and the catch treats that as having no key.
            key = Uri.parse(pageUrl).getQueryParameter("secretKey");
        } catch (Exception e) {
            key = null;
        }
        // No key or an empty key means the page is not shareable, so no request is made and the
        // share button stays hidden.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ServiceApi api = new ApiClient().createService(ServiceApi.class);
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the listener calls below touch views safely.
        shareSubscription = api.getThirdPartyResponse(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The reply can arrive after onDetach has cleared the listener, and in that
                    // case it is dropped.
                    if (listener == null) {
                        return;
                    }
                    // Sharing is shown only when the reply is non-null, flagged success and
                    // carries data; any other reply hides it.
                    if (response != null && response.success && response.data != null) {
                        listener.onShare(response.data);
                        listener.setContentVisibility(View.VISIBLE);
                    } else {
                        listener.setContentVisibility(View.GONE);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.setContentVisibility(View.GONE);
                    }
                });
    }

    /**
     * Back in the page's history, or closes the screen when there is none.
     */
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            // With no page history left, back closes the whole host activity, not just this
            // fragment.
            getActivity().finish();
        }
    }

    /**
     * Opens the share dialog with the page's share info.
     */
    public void share(ThirdPartyResponse.ThirdPartyShareBean bean) {
        if (bean == null || getActivity() == null) {
            return;
        }
        // If no IShareBridge provider can be loaded, sharing silently does nothing.
        IShareBridge shareBridge = ProviderLoader.load(getContext(), IShareBridge.class);
        if (shareBridge == null) {
            return;
        }
        // The map holds one ShareParams per channel, keyed by the channel id, all carrying the
        // same bean data.
        SparseArray<ShareParams> params = new SparseArray<>();
        for (int channel : SHARE_CHANNELS) {
            ShareParams p = new ShareParams();
            p.channel = channel;
            p.title = bean.shareTitle;
            p.imageUrl = bean.shareContent;
            p.content = bean.iconUrl;
            // If the bean has no source URL, the fragment's own page URL is shared instead.
            p.url = TextUtils.isEmpty(bean.srcUrl) ? url : bean.srcUrl;
            params.put(channel, p);
        }
        shareBridge.share(getActivity(), params);
    }

    @Override
    public void onDestroyView() {
        // The request is stopped before the WebView is torn down, so a late reply cannot reach a
        // view that is being destroyed.
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
        if (webView != null) {
            // After destroy the WebView is unusable, so the field is nulled to make onBackPressed
            // skip it.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener here stops the WebView callbacks and the share reply from reaching
        // an activity the fragment has left.
        listener = null;
    }
}
