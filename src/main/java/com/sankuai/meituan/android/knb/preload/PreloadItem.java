/*
 * Holds one preloaded page as a plain record with public fields and no checks, so any field may be
 * null or zero until set.
 */
package com.sankuai.meituan.android.knb.preload;

import com.sankuai.meituan.android.knb.KNBWebCompat;

import java.util.List;

/**
 * A page preloaded in the background: its container, the preload level it reached, the chain
 * of config names it was built from (the last one names the page), and whether it is used once
 * (dispose) rather than kept for reuse.
 */
public class PreloadItem {
    public KNBWebCompat page;
    public int level;
    public List<String> names;
    public boolean dispose;
}
