package com.sankuai.meituan.android.knb.preload;

import java.util.List;

import org.json.JSONObject;

/**
 * configItems is indexed by level. PreloadPageTask reads entry n when advancing to level n, so the
 * list needs an entry at every index up to the target level.
 */
public class PreloadItemExt extends PreloadItem {
    public List<PreloadEntity.PreloadConfigItem> configItems;
    public JSONObject querys;
}
