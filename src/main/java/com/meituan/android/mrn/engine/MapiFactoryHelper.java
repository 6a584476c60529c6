/*
 * Hands out one shared helper whose getMapiFactory returns the mapi factory currently held by
 * MRNConfigRegistry. The context argument is not read.
 */
package com.meituan.android.mrn.engine;

import android.content.Context;

import com.dianping.dataservice.mapi.MapiFactory;
import com.meituan.android.mrn.config.MRNConfigRegistry;

/** The mapi factory MRN uses: the one registered by the host, if any. */
public final class MapiFactoryHelper {

    private static final MapiFactoryHelper INSTANCE = new MapiFactoryHelper();

    private MapiFactoryHelper() {
    }

    public static MapiFactoryHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The factory is looked up on each call, so one registered after this helper was first used is
     * still returned.
     */
    public MapiFactory getMapiFactory(Context context) {
        return MRNConfigRegistry.getInstance().getMapiFactory();
    }
}
