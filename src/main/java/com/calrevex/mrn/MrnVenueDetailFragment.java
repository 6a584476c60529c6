package com.calrevex.mrn;

import android.net.Uri;

import com.meituan.android.mrn.container.MRNBaseFragment;

public class MrnVenueDetailFragment extends MRNBaseFragment {

    @Override
    public Uri getPageUri() {

        // Entry and component use the same bundle name as MyMrnActivity; keep all three in step
        // when renaming.
        return new Uri.Builder()
                .appendQueryParameter("mrn_biz", "movie")
                .appendQueryParameter("mrn_entry", "gw-mrn-venue-detail")
                .appendQueryParameter("mrn_component", "gw-mrn-venue-detail")
                .build();
    }
}
