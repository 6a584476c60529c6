package com.meituan.mquic.base.probe;

import org.json.JSONObject;

/**
 * Probe settings. load() overwrites every field from JSON and uses the constructor's default for
 * each missing key.
 */
public class ProbeConfig {
    public static volatile ProbeConfig instance;

    public boolean enableUdpProbe;
    public boolean enableTunnel;
    public long loopIntervalMs;
    public long taskTimeoutMs;
    public int taskCount;
    public long taskIntervalMs;
    public long storeExpiryMs;
    /**
     * Largest amount by which the UDP loss rate may exceed the TCP loss rate and still count as
     * reachable.
     */
    public double maxLossDiff;
    public JSONObject configJson;

    public ProbeConfig() {
        enableUdpProbe = false;
        enableTunnel = false;
        // Defaults: a probe every 30 000 ms, cached results kept for 86 400 000 ms (24 h).
        loopIntervalMs = 30 * 1000L;
        taskTimeoutMs = 750L;
        taskCount = 5;
        taskIntervalMs = 1L;
        storeExpiryMs = 24 * 60 * 60 * 1000L;
        maxLossDiff = 0.4d;
        configJson = new JSONObject();
    }


    public static ProbeConfig getInstance() {
        if (instance == null) {
            synchronized (ProbeConfig.class) {
                if (instance == null) {
                    instance = new ProbeConfig();
                }
            }
        }
        return instance;
    }

    public void load(JSONObject jsonObject) {
        // A null argument leaves the current values and configJson untouched.
        if (jsonObject == null) {
            return;
        }
        configJson = jsonObject;
        enableUdpProbe = configJson.optBoolean("probe.enableUDPProbe", false);
        enableTunnel = configJson.optBoolean("probe.enableTunnel", false);
        loopIntervalMs = configJson.optLong("probe.loopTimeInterval", 30 * 1000L);
        taskTimeoutMs = configJson.optLong("probe.taskTimeout", 750L);
        taskCount = configJson.optInt("probe.taskCount", 5);
        taskIntervalMs = configJson.optLong("probe.taskTimeInterval", 1L);
        storeExpiryMs = configJson.optLong("probe.storeExpiryTimeInterval", 24 * 60 * 60 * 1000L);
        maxLossDiff = configJson.optDouble("probe.maximumLossDiffUDPAndTCP", 0.4d);
    }
}
