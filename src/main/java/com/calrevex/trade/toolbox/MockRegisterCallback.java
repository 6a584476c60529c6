package com.calrevex.trade.toolbox;

import android.net.Uri;
import android.widget.Toast;

import com.dianping.nvnetwork.MockRegisterManager;
import com.dianping.nvnetwork.NVGlobal;
import com.calrevex.base.network.MockInterceptor;
import com.calrevex.base.network.MockRequestInterceptor;
import com.drarevel.account.net.common.MYDebugManager;
import com.meituan.android.common.statistics.Statistics;

/**
 * Handles the outcome of a mock registration started from the test config block. On success it
 * turns on every mock hook and points statistics at the registered url. The block's disable button
 * turns the hooks off again.
 */
public class MockRegisterCallback implements MockRegisterManager.Callback {
    public final MovieTestConfigBlock configBlock;
    public final String url;

    public MockRegisterCallback(MovieTestConfigBlock configBlock, String url) {
        this.configBlock = configBlock;
        this.url = url;
    }

    @Override
    public void onRegisterSuccess() {
        Toast.makeText(configBlock.getContext(), configBlock.misIdInput.getText().toString() + "注册mock成功", Toast.LENGTH_LONG).show();
        NVGlobal.setDebug(true);
        MockInterceptor.setMockEnabled(true);
        MockRequestInterceptor.setMockEnabled(true);
        MYDebugManager.getInstance().setMock(true);
        Statistics.enableMock();
        Statistics.setMockUri(Uri.parse(url));

    }

    @Override
    public void onRegisterFailed(String s) {
        // On failure it only shows the reason, and no mock flag changes.
        Toast.makeText(configBlock.getContext(), "注册mock失败" + s, Toast.LENGTH_LONG).show();
    }
}
