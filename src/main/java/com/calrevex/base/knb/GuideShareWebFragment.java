package com.calrevex.base.knb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.dianping.titans.ui.TitansUIManager;
import com.calrevex.base.R;
import com.calrevex.base.network.ShareServiceImpl;
import com.calrevex.util.StringUtils;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Web fragment that shows a native share button for guide pages and fetches guide share info
 * whenever the guide id in the page URL changes.
 */
public class GuideShareWebFragment extends BaseKnbFragment implements View.OnClickListener {

    public static final String TAG = GuideShareWebFragment.class.getSimpleName();

    public String guideId;

    public GuideShareBean shareBean;

    public Subscription shareSubscription;

    @Override
    public TitansUIManager createUiManager() {
        TitansUIManager uiManager = new TitansUIManager();
        uiManager.setShareIconId(R.drawable.share_orange_bg);
        uiManager.setProgressDrawableResId(R.drawable.knb_progress_horizontal);
        uiManager.setMaskLayoutResId(R.layout.compat_page_error_view);
        return uiManager;
    }

    /**
     * Exceptions from the web compat teardown are logged and swallowed, so destruction carries on.
     */
    public void destroyWebCompat() {
        try {
            if (knbWebCompat != null) {
                knbWebCompat.onDestroy();
            }
        } catch (Exception E) {
            Log.i(TAG, E.toString(), E);
        }
    }

    public final void fetchShareInfo() {
        shareSubscription = ShareServiceImpl.create().fetchGuideShare(guideId)
                .map(result -> {
                    // A null result or a non-zero status becomes null, so the subscriber clears
                    // shareBean and hides the native share button.
                    if (result != null && result.status == 0) {
                        return result.data;
                    }
                    return null;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // This runs on the main thread because of observeOn, which updateShareButton
                    // needs since it touches the title bar.
                    shareBean = data;
                    updateShareButton();
                }, t -> {
                    // on error the previous guide's share info is cleared
                    shareBean = null;
                    updateShareButton();
                });
    }

    public final void updateShareButton() {
        // The share button is changed only on a KnbTitleBar; any other title bar is left as it is.
        if (getTitleBar() == null
                || !(getTitleBar() instanceof KnbTitleBar)) {
            return;
        }
        if (shareBean != null) {
            ((KnbTitleBar) getTitleBar()).setRRIconButton(
                    R.drawable.share_orange_bg, false, this);
        } else {
            ((KnbTitleBar) getTitleBar()).setShowNativeShare(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until share info with a non-empty id has loaded.
        if(shareBean != null && !TextUtils.isEmpty(shareBean.getId())){
            IShareBridge shareBridge = ProviderLoader.load(getContext(), IShareBridge.class);
            SparseArray<com.drarevel.android.service.share.ShareParams> paramsSparseArray = new SparseArray<>();
            com.drarevel.android.service.share.ShareParams shareParams = new com.drarevel.android.service.share.ShareParams();
            shareParams.imageUrl = shareBean.getShareContent();
            shareParams.content = shareBean.getShareImage();
            shareParams.url = shareBean.getShareUrl();
            shareParams.title = shareBean.getShareTitle();
            // The same params object goes under every key, so each channel gets identical content.
            paramsSparseArray.put(1, shareParams);
            paramsSparseArray.put(4, shareParams);
            paramsSparseArray.put(5, shareParams);
            paramsSparseArray.put(3, shareParams);
            // The context must be an Activity, or this cast throws.
            shareBridge.share((Activity) getContext(), paramsSparseArray);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWebSettings().setUIManager(createUiManager());
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a late response from updating the title bar of a destroyed fragment.
        if(shareSubscription != null){
            shareSubscription.unsubscribe();
            shareSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (getTitleBar() == null
                || !(getTitleBar() instanceof KnbTitleBar)) {
            return;
        }
        // A non-empty original URL from the web handler replaces the URL passed in.
        String newUrl = getWebHandler() == null ? null
                : getWebHandler().getOriginalUrl();
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }
        if (url == null) {
            return;
        }
        if (StringUtils.isValidUrl(url)
                && url.contains("audienceRating")) {
            ((KnbTitleBar) getTitleBar()).setRRIconButton(
                    R.drawable.share_orange_bg, true, this);
        } else if (StringUtils.isValidUrl(url)
                && url.contains("newGuide")) {
            // the guide id is the last path segment before the query
            int start = url.lastIndexOf("/") + 1;
            // For ".../newGuide/123?a=1", start is just after the last "/" and end is at "?",
            // giving "123". With no "?", end is -1, so nothing is fetched.
            int end  = url.lastIndexOf("?");
            if(start < end){
                String newGuideId = url.substring(start, end);
                // Share info is fetched again only when the id changes, so reloading the same
                // guide sends no new request.
                if(TextUtils.isEmpty(guideId) || !guideId.equals(newGuideId)){
                    guideId = newGuideId;
                    fetchShareInfo();
                }
            }
        }
    }
}
