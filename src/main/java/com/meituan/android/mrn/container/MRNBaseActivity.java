/*
 * Builds an MRNPageLayout as the content view in onCreate, makes its error view retry when tapped,
 * and starts loading at once. Each load shows the spinner and asks MRNPageLoader to run the bundle
 * and component named by getBundleName and getMainComponentName, which subclasses may override.
 * Failures come back through onLoadFailed and switch the layout to the error text.
 */
package com.meituan.android.mrn.container;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity hosting one MRN page. The page comes from the intent URI (mrn_biz, mrn_entry,
 * mrn_component) unless a subclass names its bundle and component. While the bundle loads the
 * loading view shows; if it cannot run, the error view does (tap to retry).
 */
public class MRNBaseActivity extends AppCompatActivity implements MRNPageLoader.Listener {

    public MRNPageLayout pageLayout;

    /** The JS bundle the page runs; by default taken from the intent URI. */
    public String getBundleName() {
        // Reads mrn_biz and mrn_entry from the intent data. The result is null when there is no
        // intent, no data, or either parameter is empty.
        return new MRNPageParams(getIntent() != null ? getIntent().getData() : null).bundleName();
    }

    /** The component of the bundle to show; by default taken from the intent URI. */
    public String getMainComponentName() {
        return new MRNPageParams(getIntent() != null ? getIntent().getData() : null).component;
    }

    /** Whether the page may be opened from outside the app. */
    public boolean isOutLinkEnabled() {
        return false;
    }

    public View getLoadingView() {
        return pageLayout != null ? pageLayout.loadingView : null;
    }

    public View getErrorView() {
        return pageLayout != null ? pageLayout.errorView : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageLayout must exist before reloadPage runs, because reloadPage uses it without a null
        // check.
        pageLayout = new MRNPageLayout(this);
        setContentView(pageLayout);
        pageLayout.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        reloadPage();
    }

    public void reloadPage() {
        pageLayout.showLoading();
        MRNPageLoader.load(getBundleName(), getMainComponentName(), this);
    }

    @Override
    public void onLoadFailed(String bundleName, String reason) {
        // Ignores a failure reported before onCreate has built the layout.
        if (pageLayout != null) {
            pageLayout.showError(reason);
        }
    }
}
