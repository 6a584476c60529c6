/*
 * Hosts a web page in a WebFragment under a custom action bar. onCreate takes the page address
 * from the url query parameter of the launching intent's data URI and only then creates the bar
 * and fragment; without it the activity stays empty. Bar buttons and the back key go to the
 * fragment while it is attached, and the fragment reports title, share data and control visibility
 * back, which are applied to the bar.
 */
package com.drarevel.android.adx.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.adx.R;
import com.drarevel.android.adx.bean.ThirdPartyResponse;
import com.drarevel.android.adx.util.ActionBarHelper;

public class ThirdPartyWebActivity extends AppCompatActivity implements ActionBarListener, WebFragment.OnWebEventListener {
    public WebFragment webFragment;
    public ActionBarCustomView actionBarView;
    /**
     * Share data last reported by the fragment through onShare; the action button does nothing
     * until it is set.
     */
    public ThirdPartyResponse.ThirdPartyShareBean shareBean;

    @Override
    public void onHomeClick() {
        // Home, like back, reaches the fragment only while it is attached, since the commit in
        // onCreate does not attach it immediately.
        if (webFragment != null && webFragment.isAdded()) {
            webFragment.onBackPressed();
        }
    }

    @Override
    public void onActionClick() {
        if (webFragment != null && webFragment.isAdded()) {
            if(shareBean != null) {
                webFragment.share(shareBean);
            }
        }
    }

    @Override
    public void onShare(ThirdPartyResponse.ThirdPartyShareBean bean) {
        this.shareBean = bean;
    }

    @Override
    public void onTitleReceived(String title) {
        if (actionBarView != null) {
            actionBarView.setTitle(title);
        }
    }

    @Override
    public void setBackButtonVisibility(int visibility) {
        if (actionBarView != null) {
            actionBarView.setCloseBottonVisibility(visibility);
        }
    }

    /**
     * Content visibility from the fragment drives the action button, while setBackButtonVisibility
     * above drives the close button.
     */
    @Override
    public void setContentVisibility(int visibility) {
        if (actionBarView != null) {
            actionBarView.setActionButtonVisibility(visibility);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public void onBackPressed() {
        // Falls back to the default back handling, which finishes the activity, when no fragment
        // is attached, e.g. after launching without a url.
        if (webFragment != null && webFragment.isAdded()) {
            webFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.movie_activity_empty);

        final Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        // getQueryParameter returns the decoded value, or null when the key is missing; null and
        // empty both skip setup and leave only the empty layout.
        final String url = intent.getData().getQueryParameter("url");
        if (!TextUtils.isEmpty(url)) {
            // The bar is created before the fragment so actionBarView is set by the time the
            // fragment reports titles and visibility.
            actionBarView = ActionBarHelper.setupCustomActionBar(this, this, getSupportActionBar(), "");
            webFragment = WebFragment.newInstance(url, "");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // R.id.content_layout must exist in the movie_activity_empty layout set above, or the
            // transaction has no container.
            transaction.replace(R.id.content_layout, webFragment);
            transaction.commit();
        }
    }

    @Override
    public void onCloseClick() {
        finish();
    }
}
