/*
 * Hosts one web page. createIntent puts the url into the intent, and onCreate builds a bare
 * container and adds a WebFragment that carries that url as its argument. The container id is
 * generated once and saved, so after recreation the restored fragment finds a container with the
 * same id.
 */
package com.calrevex.base.knb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen showing one web page in the web container (a {@link BaseKnbFragment}).
 */
public class KNBActivity extends FragmentActivity {
    public static final String EXTRA_URL = "url";
    private static final String STATE_CONTAINER_ID = "knb_container_id";

    private int containerId;

    /** The web page fragment; everything is the base fragment's. */
    public static class WebFragment extends BaseKnbFragment {
    }

    /** Opens url (plain or URL-encoded) in a new web screen. */
    public static Intent createIntent(Context context, String url) {
        // Some callers hand the url URL-encoded as a whole (KnbActivityLauncher, the search router).
        if (url != null && !url.contains("://") && android.net.Uri.decode(url).contains("://")) {
            // The url is decoded once, and only when that reveals a scheme separator. A url with
            // "%3A%2F%2F" in place of "://" is decoded; a plain url passes unchanged, even if it
            // carries escaped query values.
            url = android.net.Uri.decode(url);
        }
        Intent intent = new Intent(context, KNBActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fresh id on first creation, and the saved one on recreation, because the restored
        // fragment is placed by the id it was added under.
        containerId = savedInstanceState != null ? savedInstanceState.getInt(STATE_CONTAINER_ID) : android.view.View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding another one
        // here would stack two pages.
        if (savedInstanceState == null) {
            WebFragment fragment = new WebFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_URL, getIntent().getStringExtra(EXTRA_URL));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTAINER_ID, containerId);
    }
}
