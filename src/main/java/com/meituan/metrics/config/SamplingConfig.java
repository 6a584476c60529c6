/*
 * Keeps an explicit per-page sampling flag in a concurrent map; lookups default to sampled, so
 * only pages set to false are left out.
 */
package com.meituan.metrics.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which pages are sampled by the page samplers; unlisted pages are. */
public final class SamplingConfig {

    private static final SamplingConfig INSTANCE = new SamplingConfig();
    private final Map<String, Boolean> pages = new ConcurrentHashMap<>();

    private SamplingConfig() {
    }

    public static SamplingConfig getInstance() {
        return INSTANCE;
    }

    public void setPageSampled(String page, boolean sampled) {
        if (page != null) {
            pages.put(page, sampled);
        }
    }

    /**
     * A null page is never sampled; an unlisted page is, and a listed page returns its stored
     * flag.
     */
    public boolean isPageSampled(String page) {
        if (page == null) {
            return false;
        }
        Boolean b = pages.get(page);
        return b == null || b;
    }
}
