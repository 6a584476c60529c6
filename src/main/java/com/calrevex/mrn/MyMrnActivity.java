package com.calrevex.mrn;

import com.meituan.android.mrn.container.MRNBaseActivity;

/**
 * Container page for the venue-detail bundle; both names below must match the remote bundle's
 * identifiers.
 */
public class MyMrnActivity extends MRNBaseActivity {

    //业务方线上的projectName，remoteBundle的主要标识
    @Override
    public String getBundleName() {
        return "rn_movie_gw-mrn-venue-detail";
    }


    //业务方线上的moduleName，remoteBundle的主要标识
    @Override
    public String getMainComponentName() {
        return "gw-mrn-venue-detail";
    }

}
