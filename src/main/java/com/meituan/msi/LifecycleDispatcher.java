package com.meituan.msi;

import com.meituan.msi.api.ApiHandler;
import com.meituan.msi.api.ApiRegistry;
import com.meituan.msi.lifecycle.AppLifecycleListener;
import com.meituan.msi.lifecycle.LifecycleBase;
import com.meituan.msi.view.PageLifecycleManager;

/**
 * Forwards every lifecycle event to three handlers in a fixed order: api, page, view. Destroy uses
 * the same order as create, not the reverse. If one handler throws, the later ones are skipped for
 * that event.
 */
public class LifecycleDispatcher extends LifecycleBase implements AppLifecycleListener {

    public final ApiHandler apiLifecycle;
    public final ApiRegistry pageLifecycle;
    public final PageLifecycleManager viewLifecycle;

    /**
     * All three handlers must be non-null. Nothing checks this here; a null one fails on the first
     * event.
     */
    public LifecycleDispatcher(ApiHandler apiLifecycle, ApiRegistry pageLifecycle, PageLifecycleManager viewLifecycle) {
        this.apiLifecycle = apiLifecycle;
        this.pageLifecycle = pageLifecycle;
        this.viewLifecycle = viewLifecycle;
    }

    @Override
    public void onCreate() {
        apiLifecycle.onCreate();
        pageLifecycle.onCreate();
        viewLifecycle.onCreate();
    }

    @Override
    public void onDestroy() {
        apiLifecycle.onDestroy();
        pageLifecycle.onDestroy();
        viewLifecycle.onDestroy();
    }

    @Override
    public void onPause() {
        apiLifecycle.onPause();
        pageLifecycle.onPause();
        viewLifecycle.onPause();
    }

    @Override
    public void onResume() {
        apiLifecycle.onResume();
        pageLifecycle.onResume();
        viewLifecycle.onResume();
    }
}
