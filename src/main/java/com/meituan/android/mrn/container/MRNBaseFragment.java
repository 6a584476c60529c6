/*
 * Creates the page layout in onCreateView and starts the load in onViewCreated, so the layout
 * exists before the first reloadPage; tapping the error view runs it again. getPageUri is parsed
 * on each load into the bundle name and the component.
 */
package com.meituan.android.mrn.container;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment hosting one MRN page, named by the URI from getPageUri() (mrn_biz, mrn_entry,
 * mrn_component); by default the "mrn_uri" argument.
 */
public class MRNBaseFragment extends Fragment implements MRNPageLoader.Listener {

    public MRNPageLayout pageLayout;

    /** The URI naming the page. */
    public Uri getPageUri() {
        Bundle args = getArguments();
        // A missing arguments bundle or mrn_uri key yields a null Uri. MRNPageParams turns that
        // into all-null fields, so the load reports an invalid link.
        String uri = args != null ? args.getString("mrn_uri") : null;
        return uri != null ? Uri.parse(uri) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageLayout = new MRNPageLayout(inflater.getContext());
        pageLayout.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        return pageLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadPage();
    }

    public void reloadPage() {
        // Returns quietly if called before the view has been created.
        if (pageLayout == null) {
            return;
        }
        pageLayout.showLoading();
        MRNPageParams params = new MRNPageParams(getPageUri());
        MRNPageLoader.load(params.bundleName(), params.component, this);
    }

    @Override
    public void onLoadFailed(String bundleName, String reason) {
        if (pageLayout != null) {
            pageLayout.showError(reason);
        }
    }
}
