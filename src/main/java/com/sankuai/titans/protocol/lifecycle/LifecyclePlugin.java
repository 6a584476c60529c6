package com.sankuai.titans.protocol.lifecycle;

import com.sankuai.titans.protocol.context.PageInfo;

/** A plugin that takes part in a page's lifecycle. */
public interface LifecyclePlugin {
    /** A URL is about to load in the page; true when the plugin handled it (later ones are skipped). */
    boolean onWebUrlLoad(PageInfo pageInfo, UrlLoadEvent event);
}
