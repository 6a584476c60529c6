// Stand-in for the Dianping app monitor (com.dianping.monitor), which no registry serves: it reports request metrics to the maker's server, so here reports are dropped.
// impl.a_2: the base monitor service of an app id (BaseMonitorService in other builds); subclasses give the union id.
package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.f_2;

public abstract class a_2 implements f_2 {
    protected final Context context;
    protected final int appId;

    public a_2(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    public abstract String getUnionid();

    public int getAppId() {
        return appId;
    }

    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend, int sampleRate) {
    }

    @Override
    public void pv4(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, String extend) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, extend, 100);
    }

    @Override
    public void pv3(long time, String command, int network, int tunnel, int code, int requestBytes, int responseBytes,
            int responseTime, String ip, int sampleRate) {
        pv4(time, command, network, tunnel, code, requestBytes, responseBytes, responseTime, ip, null, sampleRate);
    }

    public void flush() {
    }
}
