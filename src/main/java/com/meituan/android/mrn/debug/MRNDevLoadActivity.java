package com.meituan.android.mrn.debug;

import android.net.Uri;
import android.os.Bundle;

import com.meituan.android.mrn.container.MRNBaseActivity;

public class MRNDevLoadActivity extends MRNBaseActivity {

    /**
     * Leaves the intent alone only when all three mrn_ parameters are present. If any is missing,
     * the three debug values are appended, and keys already on the URI are kept alongside them.
     */
    public final void addDebugQueryParams() {
        Uri uri = getIntent().getData();
        //如果 Query params 均存在，则直接使用
        if (uri != null && uri.getQueryParameter("mrn_biz") != null && uri.getQueryParameter("mrn_entry") != null && uri.getQueryParameter("mrn_component") != null) {
            return;
        }
        // With no intent data, the debug parameters are added to a fixed internal URI.
        if (uri == null) {
            uri = Uri.parse("mrn_internal://mrn/mrn");
        }
        Uri.Builder builder = uri.buildUpon();
        //如果 Query params 不完整，则追加固定的 Query params 供调试
        builder.appendQueryParameter("mrn_biz", "mrn");
        builder.appendQueryParameter("mrn_entry", "mrn-debug");
        builder.appendQueryParameter("mrn_component", "mrndebug_load");
        getIntent().setData(builder.build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the base activity reads the completed intent data
        // during creation.
        addDebugQueryParams();
        super.onCreate(savedInstanceState);
    }

}
