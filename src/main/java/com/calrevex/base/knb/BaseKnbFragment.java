package com.calrevex.base.knb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.ui.ITitleBar;
import com.dianping.titans.ui.TitansUIManager;
import com.dianping.titans.widget.BaseTitleBar;
import com.calrevex.base.R;
import com.calrevex.base.UserManager;
import com.calrevex.base.util.AppEnvironment;
import com.sankuai.meituan.android.knb.KNBWebCompactFactory;
import com.sankuai.meituan.android.knb.KNBWebCompat;
import com.sankuai.meituan.android.knb.listener.OnAnalyzeParamsListener;
import com.sankuai.meituan.android.knb.listener.OnWebClientListener;

import java.util.Locale;

public abstract class BaseKnbFragment extends Fragment implements OnWebClientListener, OnAnalyzeParamsListener {

    public KNBWebCompat knbWebCompat;

    /** The app's own sites (the shows site and its staging, calrevex.com, drarevel.com): they alone get the user's token. */
    private static final String[] OWN_DOMAINS = {"shows.example", "staging.example", "calrevex.com", "drarevel.com"};

    public String currentUrl;

    private static boolean isOwnHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        for (String domain : OWN_DOMAINS) {
            if (h.equals(domain) || h.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    private void finishActivitySafety() {
        if (isAdded()) {
            getActivity().finish();
        }
    }

    private void registerJsHandler() {
        JsHandlerFactory.registerJsHandler("scanQRCode", ScanQRCodeJsHandler.class);
    }

    @Override
    public String appendAnalyzeParams(String url) {
        Bundle bundle = getArguments();
        if (!TextUtils.isEmpty(url) && bundle != null) {
            Uri uri = Uri.parse(url);
            if ("calrevex".equalsIgnoreCase(uri.getScheme())) {
                Uri.Builder builder = uri.buildUpon();
                if (TextUtils.isEmpty(uri.getQueryParameter("ieic"))
                        && !TextUtils.isEmpty(bundle.getString("ieic"))) {
                    builder.appendQueryParameter("ieic", bundle.getString("ieic"));
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("msid"))
                        && !TextUtils.isEmpty(bundle.getString("msid"))) {
                    builder.appendQueryParameter("msid", bundle.getString("msid"));
                }
                url = builder.toString();
            }
        }
        return url;
    }

    public KNBWebCompat createCompat() {
        return KNBWebCompactFactory.getKNBCompact(1);
    }

    public BaseTitleBar createDefaultTitleBar() {
        return new KnbTitleBar(getContext());
    }

    public TitansUIManager createUiManager() {
        TitansUIManager uiManager = new TitansUIManager();
        uiManager.setShareIconId(R.drawable.share_orange_bg);
        uiManager.setProgressDrawableResId(R.drawable.knb_progress_horizontal);
        uiManager.setMaskLayoutResId(R.layout.compat_page_error_view);
        uiManager.setDefaultTitleBar(new KnbTitleBar(getContext()));
        return uiManager;
    }

    public String getOriginUrl() {
        return knbWebCompat.getWebHandler().getOriginalUrl();
    }

    public Bitmap getShareBitmap() {
        return knbWebCompat.getWebHandler().getCaptureWebView();
    }

    public ITitleBar getTitleBar() {
        return knbWebCompat.getTitleBarHost();
    }

    public String getUrl() {
        return knbWebCompat.getWebHandler().getUrl();
    }

    public KNBWebCompat.WebHandler getWebHandler() {
        if (knbWebCompat != null) {
            return knbWebCompat.getWebHandler();
        }
        return null;
    }

    public KNBWebCompat.WebSettings getWebSettings() {
        if (knbWebCompat != null) {
            return knbWebCompat.getWebSettings();
        }
        return null;
    }

    public void loadUrl(String url) {
        knbWebCompat.getWebHandler().loadUrl(url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoLoad()) {
            knbWebCompat.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        knbWebCompat.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null
                    && !TextUtils.isEmpty(data.getData().getQueryParameter("redirectURL"))) {
                loadUrl(data.getData().getQueryParameter("redirectURL"));
            }
        }
    }

    public void onBackPressed() {
        knbWebCompat.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerJsHandler();
        this.knbWebCompat = createCompat();
        knbWebCompat.onCreate(getActivity(), getArguments());
        knbWebCompat.setOnWebViewClientListener(this);
        knbWebCompat.setOnAnalyzeParamsListener(this);
        TitansUIManager uiManager = createUiManager();
        if (uiManager != null) {
            knbWebCompat.getWebSettings().setUIManager(uiManager);
        }
        // Appends tracking and location params to every loaded url, user params only on the app's own hosts
        knbWebCompat.setOnAnalyzeParamsListener(new OnAnalyzeParamsListener() {
            @Override
            public String appendAnalyzeParams(String url) {
                Uri uri = Uri.parse(url);
                Uri.Builder builder = uri.buildUpon();
                if (TextUtils.isEmpty(uri.getQueryParameter("utm_source"))) {
                    builder.appendQueryParameter("utm_source", AppEnvironment.channel);
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("utm_medium"))) {
                    builder.appendQueryParameter("utm_medium", "android");
                }
                if (TextUtils.isEmpty(uri.getQueryParameter(""))) {
                    builder.appendQueryParameter("", String.valueOf(AppEnvironment.versionCode));
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("version_name"))) {
                    builder.appendQueryParameter("version_name", AppEnvironment.versionName);
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("utm_content"))) {
                    builder.appendQueryParameter("utm_content", AppEnvironment.deviceId);
                }
                if (TextUtils.isEmpty(uri.getQueryParameter(""))) {
                    long cityid = AppEnvironment.getInstance().getSelectedCityId();
                    builder.appendQueryParameter("", cityid <= 0 ? "" : String.valueOf(cityid));
                }
                if (!TextUtils.isEmpty(AppEnvironment.uuid)) {
                    if (TextUtils.isEmpty(uri.getQueryParameter("uuid"))
                            && !uri.getQueryParameterNames().contains("uuid")) {
                        builder.appendQueryParameter("uuid", AppEnvironment.uuid);
                    }
                }
                if (UserManager.getInstance().isLoggedIn() && isOwnHost(uri.getHost())) {
                    if (TextUtils.isEmpty(uri.getQueryParameter("token"))) {
                        builder.appendQueryParameter("token", UserManager.getInstance().getToken());
                    }
                    if (TextUtils.isEmpty(uri.getQueryParameter("userid"))) {
                        builder.appendQueryParameter("userid",
                                String.valueOf(UserManager.getInstance().getSessionId()));
                    }
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("lat"))) {
                    builder.appendQueryParameter("lat",
                            String.valueOf(AppEnvironment.getInstance().getLatitude()));
                }
                if (TextUtils.isEmpty(uri.getQueryParameter("lng"))) {
                    builder.appendQueryParameter("lng",
                            String.valueOf(AppEnvironment.getInstance().getLongitude()));
                }
                return builder.toString();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return knbWebCompat.onCreateView(inflater, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        knbWebCompat.onDestroy();
    }

    @Override
    public void onPageFinished(String url) {
        this.currentUrl = url;
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        this.currentUrl = url;
    }

    @Override
    public void onPause() {
        super.onPause();
        knbWebCompat.onPause();
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, SslError error) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        knbWebCompat.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        knbWebCompat.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", currentUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        knbWebCompat.onStart();
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public boolean autoLoad() {
        return true;
    }

}
