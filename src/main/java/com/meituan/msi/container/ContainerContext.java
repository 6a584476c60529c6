/*
 * A checked exception that carries an MSI error code next to its message. getCode returns the same
 * value as the public code field.
 */
package com.meituan.msi.container;

import android.app.Activity;

import com.meituan.msi.context.MsiContext;
import com.meituan.msi.context.PageManager;

/**
 * What an MSI container (a web page, an MRN page ...) tells the framework about itself.
 */
public class ContainerContext implements MsiContext {
    public final String containerName;
    /**
     * The activity is not final and is held strongly. getActivity returns whatever is set here,
     * including null.
     */
    public Activity activity;
    /**
     * Each container gets its own PageManager, created with it, which keeps that container's
     * pages.
     */
    public final PageManager pageManager = new PageManager();

    public ContainerContext(String containerName, Activity activity) {
        this.containerName = containerName;
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    public PageManager getPageManager() {
        return pageManager;
    }
}
