package com.sankuai.titans.offline.debug.adapter;

import android.app.Activity;
import android.view.View;

/**
 * Implementations are loaded by DebugAdapterHolder, and only the first one found is used.
 */
public interface DebugAdapter {
    View createView(Activity activity, boolean debugOpen);

    void setOption(DebugOption debugOption);

    void setPage(DebugPage debugPage);

    void removePage(DebugPage debugPage);

    void show();

    void hide();

    void destroy();
}
