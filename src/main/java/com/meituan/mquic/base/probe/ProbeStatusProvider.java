package com.meituan.mquic.base.probe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.dianping.nvlbservice.NvlbAddress;
import com.dianping.nvlbservice.NvlbClient;
import com.dianping.nvlbservice.NvlbProtocol;
import com.dianping.nvlbservice.NvlbServiceFactory;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.mquic.base.util.MquicLog;
import com.meituan.mquic.base.util.NetMonitor;

import dianping.com.nvlinker.Monitor2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func2;

/**
 * Probes a TCP and a UDP target in pairs and caches their loss rates per local IPv4 address.
 * isUdpReachable compares those cached rates.
 */
public class ProbeStatusProvider {

    public static volatile ProbeStatusProvider instance;
    public String tcpIp;
    public String udpIp;
    public String localIp;
    public int tcpPort = 443;
    public int udpPort = 443;
    public Context context;
    public boolean background;
    public static CIPStorageCenter storage;
    public AtomicBoolean loadingLibrary = new AtomicBoolean();
    public volatile boolean ignoreNextChange;
    public final NvlbClient nvlbClient = NvlbServiceFactory.getClient();
    public Subscription subscription;

    public ProbeStatusProvider(Context context) {
        // Holds the application context so an activity passed in is not retained by the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Later contexts are ignored.
     */
    public static ProbeStatusProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ProbeStatusProvider.class) {
                if (instance == null) {
                    instance = new ProbeStatusProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * True only while the config enables probing and the flag is set. The flag is reset when the
     * native library fails to load.
     */
    public final boolean isProbeEnabled() {
        return ProbeConfig.getInstance().enableUdpProbe && loadingLibrary.get();
    }

    public void startProbing() {
        if (!ProbeConfig.getInstance().enableUdpProbe) {
            return;
        }
        // Only one caller runs the setup. After a failed library load the flag is false again, so
        // a later call runs the whole setup again.
        if (loadingLibrary.compareAndSet(false, true)) {
            localIp = findLocalIpv4Address();
            try {
                long start = SystemClock.elapsedRealtime();
                System.loadLibrary("mquic");
                long cost = SystemClock.elapsedRealtime() - start;
                if (Monitor2.getMonitor() != null) {
                    Monitor2.getMonitor().pv4(0L, "mquic_load2", 0, 5, 200, 10, 10,
                            (int) cost, "", "", 100);
                }
            } catch (Throwable e) {
                MquicLog.writeLog("ProbeStatusProvider", "loadLibrary Exception: " + e);
                loadingLibrary.set(false);
                if (Monitor2.getMonitor() != null) {
                    Monitor2.getMonitor().pv4(0L, "mquic_load2", 0, 5, -200, 10, 10,
                            0, "", e.toString(), 100);
                }
            }

            // Setup continues even if loading failed. Probes then do nothing, because
            // isProbeEnabled is false.
            NetMonitor.init(context);
            storage = CIPStorageCenter.instance(context, "probe");
            // Targets are the first SHARK (TCP) and first QUIC (UDP) address. Ports stay 443 until
            // updateTcpIp or updateUdpIp change them.
            List<NvlbAddress> tcpAddresses = nvlbClient.getAddresses(NvlbProtocol.SHARK);
            if (tcpAddresses != null && !tcpAddresses.isEmpty()) {
                InetSocketAddress inetSocketAddress = (InetSocketAddress) tcpAddresses.get(0).getSocketAddress();
                tcpIp = inetSocketAddress.getAddress().getHostAddress();
            }
            List<NvlbAddress> udpAddresses = nvlbClient.getAddresses(NvlbProtocol.QUIC);
            if (udpAddresses != null && !udpAddresses.isEmpty()) {
                InetSocketAddress inetSocketAddress = (InetSocketAddress) udpAddresses.get(0).getSocketAddress();
                udpIp = inetSocketAddress.getAddress().getHostAddress();
            }
            scheduleProbe();
            registerConnectivityReceiver(context);
        }
    }

    public boolean isUdpReachable() {
        // With probing or the tunnel disabled, UDP is reported reachable.
        if (!isProbeEnabled()) {
            return true;
        }
        if (!ProbeConfig.getInstance().enableTunnel) {
            return true;
        }
        // probe type 2 is TCP, 1 is UDP
        JSONObject tcpResult = readCachedResult(localIp + "-2");
        // Keys match saveResult: local IP, dash, probe type. After the local address changes, no
        // entry is found.
        JSONObject udpResult = readCachedResult(localIp + "-1");
        // A missing or expired result for either type means not reachable.
        if (tcpResult == null || udpResult == null) {
            MquicLog.writeLog("ProbeStatusProvider", "isApiUdpOk: false localIp: " + localIp
                    + " because:" + " tcpResult: " + (tcpResult == null) + " udpResult: " + (udpResult == null));
            return false;
        }
        try {
            double tcpLossRate = tcpResult.getDouble("loss_rate");
            double udpLossRate = udpResult.getDouble("loss_rate");
            // Example: UDP 0.5 minus TCP 0.05 gives 0.45, which exceeds the 0.4 default, so the
            // result is false. A difference equal to the limit still passes.
            double lossRateDiff = udpLossRate - tcpLossRate;
            boolean available = lossRateDiff <= ProbeConfig.getInstance().maxLossDiff;
            MquicLog.writeLog("ProbeStatusProvider", "isApiUdpOk: " + available + " localIp: " + localIp + " lossDiff: " + lossRateDiff);
            return available;
        } catch (JSONException e) {
            // ignore error.
        }
        // A cached entry without a readable loss_rate counts as reachable.
        return true;
    }


    public void updateTcpIp(final String host, final int port) {
        MquicLog.writeLog("ProbeStatusProvider", "updateTcpIp " + host);
        tcpIp = host;
        tcpPort = port;
    }

    public void updateUdpIp(final String host, final int port) {
        MquicLog.writeLog("ProbeStatusProvider", "updateUdpIp " + host);
        udpIp = host;
        udpPort = port;
    }

    public void probe() {
        if (!isProbeEnabled()) {
            return;
        }
        // Runs on ProbeExecutor, so probes, background changes and rescheduling are handled in
        // submission order there.
        ProbeExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MquicLog.writeLog("ProbeStatusProvider", "startProbe, curTcpIp: " + tcpIp + " curUdpIp: " + udpIp
                        + " isBackground：" + background + " localIp：" + localIp);
                // No probing in the background or before both targets are known.
                if (tcpIp == null || udpIp == null || background) {
                    return;
                }
                // Type 2 is TCP and type 1 is UDP. The port is carried in retryCount.
                ProbeStats tcpStats = createProbeTask(2, tcpIp, tcpPort);
                ProbeStats udpStats = createProbeTask(1, udpIp, udpPort);

                // start all the probes in parallel
                Observable<ProbeResult> observable1 = ProbeEngine.startProbeTask(tcpStats);
                Observable<ProbeResult> observable2 = ProbeEngine.startProbeTask(udpStats);

                // A pair still in flight is cancelled, so only the latest round saves results.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    MquicLog.writeLog("ProbeStatusProvider", "startProbe, unsubscribe");
                    subscription.unsubscribe();
                }

                // when all the probes are done, we can calculate the result
                subscription = Observable.zip(observable1, observable2, new Func2<ProbeResult, ProbeResult, Object>() {

                    @Override
                    public Object call(ProbeResult probeResult, ProbeResult probeResult2) {
                        MquicLog.writeLog("ProbeStatusProvider", "startProbe result1: " + probeResult + "startProbe result2: " + probeResult2);
                        saveResult(probeResult);
                        saveResult(probeResult2);

                        double lossRateDiff = probeResult2.loss_rate - probeResult.loss_rate;
                        boolean reachablePV = lossRateDiff <= ProbeConfig.getInstance().maxLossDiff;
                        int resultCode = reachablePV ? 200 : -200;

                        if (Monitor2.getMonitor() != null) {
                            Monitor2.getMonitor().pv4(0L, "udp_reachable_rate", 0, 1, resultCode,
                                    ProbeConfig.getInstance().taskCount, 0, (int) probeResult2.rtt, "", "");
                        }
                        return null;
                    }
                }).subscribe();
            }
        });
    }

    /**
     * Probes now and reschedules itself every loopIntervalMs with no stop. The interval is read
     * each round, so a changed config applies from the next scheduling.
     */
    public final void scheduleProbe() {
        // start a probe now
        probe();
        // schedule periodic probes
        ProbeExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                scheduleProbe();
            }
        }, ProbeConfig.getInstance().loopIntervalMs, TimeUnit.MILLISECONDS);
    }

    public void setBackgroundMode(final boolean background) {
        if (!isProbeEnabled()) {
            return;
        }
        ProbeExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Set on the executor thread so it is ordered with probe runs that read it.
                ProbeStatusProvider.this.background = background;
                if (!background) {
                    // Cached results are keyed by the local IP, so it is refreshed before probing
                    // again.
                    localIp = findLocalIpv4Address();
                    probe();
                } else {
                    // Cancelling here means the interrupted round saves nothing.
                    if (subscription != null && !subscription.isUnsubscribed()) {
                        subscription.unsubscribe();
                        MquicLog.writeLog("ProbeStatusProvider", "setBackgroundMode, unsubscribe");
                    }
                }
            }
        });
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. Returns null
     * when none exists or the lookup throws SocketException.
     */
    public final String findLocalIpv4Address() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void registerConnectivityReceiver(final Context context) {
        // The connectivity broadcast is sticky and is delivered once right at registration. That
        // first delivery is skipped.
        ignoreNextChange = true;
        IntentFilter mIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ignoreNextChange) {
                    ignoreNextChange = false;
                    return;
                }
                localIp = findLocalIpv4Address();
                boolean isConnected = NetMonitor.isNetworkAvailable();
                MquicLog.writeLog("ProbeStatusProvider", "connectivity state changed! isConnected: " + isConnected);

                if (!isConnected) {
                    return;
                }
                // Returns the existing singleton. The receiver's context is not used for creation
                // once an instance exists.
                getInstance(context).probe();
            }
        }, mIntentFilter);
    }

    public final JSONObject readCachedResult(String key) {
        try {
            // A missing key yields an empty string, which fails to parse and returns null, just
            // like a corrupt entry or one without a time.
            String json = storage.getString(key, "");
            JSONObject jsonObject = new JSONObject(json);
            long time = jsonObject.getLong("time");
            // Entries aged storeExpiryMs or more are treated as absent.
            if (System.currentTimeMillis() - time >= ProbeConfig.getInstance().storeExpiryMs) {
                return null;
            }
            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    public final void saveResult(ProbeResult result) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("probe_type", result.probe_type);
            jsonObject.put("rtt", result.rtt);
            jsonObject.put("loss_rate", result.loss_rate);
            jsonObject.put("time", System.currentTimeMillis());
            storage.setString(localIp + "-" + result.probe_type, jsonObject.toString());
        } catch (JSONException e) {
            // ignore error.
        }
    }

    /**
     * Fields are filled by position for the native call: taskCount into rttMillis, taskIntervalMs
     * into successCount, taskTimeoutMs into failureCount. The long-to-int casts keep only the low
     * 32 bits.
     */
    public final ProbeStats createProbeTask(int errorCode, String host, int retryCount) {
        ProbeConfig probeConfig = ProbeConfig.getInstance();
        ProbeStats probeStats = new ProbeStats();
        probeStats.errorCode = errorCode;
        probeStats.host = host;
        probeStats.rttMillis = probeConfig.taskCount;
        probeStats.successCount = (int) probeConfig.taskIntervalMs;
        probeStats.failureCount = (int) probeConfig.taskTimeoutMs;
        probeStats.retryCount = retryCount;
        return probeStats;
    }
}
