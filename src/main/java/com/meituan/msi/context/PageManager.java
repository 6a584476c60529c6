/*
 * Keeps a container's pages in a ConcurrentHashMap keyed by page id, each wrapped in a
 * PageWrapper, so adds, removes and lookups may come from different threads.
 */
package com.meituan.msi.context;

import com.meituan.msi.page.Page;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pages of a container by id.
 */
public class PageManager {
    public final Map<Integer, PageWrapper> pages = new ConcurrentHashMap<>();

    public static class PageWrapper {
        public final Page page;

        public PageWrapper(Page page) {
            this.page = page;
        }

        public Page getPage() {
            return page;
        }
    }

    /**
     * A null page is ignored. A page whose id is already present replaces the earlier wrapper.
     */
    public void addPage(Page page) {
        if (page != null) {
            pages.put(page.getId(), new PageWrapper(page));
        }
    }

    public void removePage(int id) {
        pages.remove(id);
    }

    /**
     * A null id gives null without calling get, because ConcurrentHashMap throws on null keys.
     */
    public PageWrapper getPageWrapper(Integer id) {
        return id == null ? null : pages.get(id);
    }
}
