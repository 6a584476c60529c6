package com.dianping.sharkpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NetworkConfig;
import com.dianping.nvnetwork.debug.DebugEventCode;
import com.dianping.nvnetwork.debug.DebugEventDispatcher;
import com.dianping.nvnetwork.tunnel.TunnelConfigManager;
import com.dianping.nvnetwork.tunnel2.AddressRacer;
import com.dianping.nvnetwork.tunnel2.RacingConnector;
import com.dianping.nvnetwork.tunnel2.TunnelConnection;
import com.dianping.nvnetwork.tunnel2.TunnelEvent;
import com.dianping.nvnetwork.util.LooperHolder;
import com.dianping.nvnetwork.util.NVLog;
import com.dianping.nvnetwork.util.NetworkUtils;
import com.dianping.nvnetwork.util.RxBus;
import com.sankuai.android.jarvis.Jarvis;

import java.net.SocketAddress;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds at most one live push tunnel in tunnelRef and reconnects when RxBus messages or
 * NetworkConfig state changes ask for it. At most one connection attempt runs at a time.
 */
public class SharkPushManager implements NetworkConfig.StateListener {
    private Context context;
    private TunnelConfigManager tunnelManager;
    private AtomicReference<SharkPushTunnel> tunnelRef = new AtomicReference<>();
    private ExecutorService racingExecutor;
    private ThreadPoolExecutor schedulerExecutor;
    private AtomicBoolean connecting = new AtomicBoolean(false);
    private AtomicReference<SingleTunnelConnector> connectorRef = new AtomicReference<>();
    private AtomicReference<Runnable> softCloseTask = new AtomicReference<>();
    private Handler handler = new Handler(LooperHolder.getLooper());
    /**
     * Starts at -10000, the same value onTunnelMessage writes on disconnect. It becomes 10000 once
     * a tunnel reports connected.
     */
    private int connectStatus = -10000;

    public SharkPushManager(Context context) {
        this.racingExecutor = Jarvis.newSingleThreadExecutor("nv_racing", "sharkpush_tunnel", 60);
        // No core threads and a SynchronousQueue: each task goes straight to a thread, with at
        // most 5 running at once. Idle threads end after 30 s.
        this.schedulerExecutor = Jarvis.newThreadPoolExecutor("nv_scheduler", 0, 5, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ThreadFactory() {
            private AtomicInteger counter = new AtomicInteger(1);

            public Thread newThread(@NonNull Runnable r) {
                return new Thread(r, "nv_scheduler_" + counter.getAndIncrement());
            }
        });
        // The application context keeps this long-lived manager from pinning an Activity.
        this.context = context.getApplicationContext();
        this.tunnelManager = TunnelConfigManager.getInstance(this.context);
        NetworkConfig.getInstance().registerListener((NetworkConfig.StateListener) this);
        Scheduler scheduler = Schedulers.from(schedulerExecutor);
        RxBus.getInstance().toObservable(Message.class).observeOn(scheduler).subscribe(new Action1<Message>() {
            public void call(Message msg) {
                // 13579 is the mark onTunnelMessage stamps in arg1. Codes 20000 and 150 are acted
                // on only when that mark is present.
                if (msg.arg1 == 13579 && msg.what == 20000) {
                    SharkPushLogger.log("Sharkpush Tunnel", " check Connection ");
                    SharkPushManager.this.checkConnection();
                } else if (msg.arg1 == 13579 && msg.what == 150) {
                    SharkPushTunnel client = tunnelRef.get();
                    if (client != null) {
                        client.onMessage(msg);
                    }
                } else if (msg.what == 30000) {
                    NVLog.debug(">>>> notify disconnect.");
                    SharkPushLogger.log("Sharkpush Tunnel", " try reconnect");
                    SharkPushTunnel client = tunnelRef.get();
                    if (client != null) {
                        client.close();
                    }
                    SharkPushManager.this.checkConnection();
                } else if (msg.what == 10004) {
                    SharkPushLogger.log("Sharkpush Tunnel", " Debug :: CODE_DEBUG_QUERY_SHARK_PUSH_INIT_DATA");
                    SharkPushTunnel sharkPushClient = tunnelRef.get();
                    if (sharkPushClient != null) {
                        DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, sharkPushClient.getInfo());
                    } else {
                        DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
                    }
                } else if (msg.what == 10005) {
                    SharkPushLogger.log("Sharkpush Tunnel", " Debug :: CODE_DEBUG_CLOSE_SHARK_PUSH_TUNNEL");
                    SharkPushTunnel debugSharkPushClient = tunnelRef.get();
                    if (debugSharkPushClient != null) {
                        debugSharkPushClient.close();
                    }
                } else if (msg.what == 10006) {
                    SharkPushLogger.log("Sharkpush Tunnel", " Debug :: CODE_DEBUG_RE_CONNECT_SHARK_PUSH_TUNNEL");
                    SharkPushManager.this.checkConnection();
                }
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
        // Buffered so bursts of tunnel events are not dropped while the scheduler pool is busy.
        RxBus.getInstance().toObservable(TunnelEvent.class).onBackpressureBuffer().observeOn(scheduler).subscribe(new Action1<TunnelEvent>() {
            public void call(TunnelEvent event) {
                if (event.type == 1) {
                    final LinkedList<AddressRacer.RaceResult> pending = (LinkedList) event.data;
                    Observable.<Object>just(pending).delay(3, TimeUnit.SECONDS, Schedulers.io()).subscribe(new Action1<Object>() {
                        public void call(Object o) {
                            SharkPushManager.this.switchIfFaster(pending);
                        }
                    });
                }
            }
        });
    }

    public int getSoftCloseDelay() {
        return NetworkConfig.getInstance().getSharkPushSoftCloseDelay();
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this.context);
    }

    /**
     * Only one soft close can be pending. When it runs, it closes whichever tunnel is current
     * then, not the one seen here.
     */
    private void scheduleSoftClose() {
        if (this.softCloseTask.get() == null) {
            SharkPushTunnel tunnel = this.tunnelRef.get();
            if (tunnel != null) {
                Runnable softCloseRunnable = new Runnable() {
                    public void run() {
                        // Acts only if this runnable is still the registered task. onStateChanged
                        // clears the reference before cancelling, so a cancelled run that already
                        // left the queue does nothing.
                        if (SharkPushManager.this.softCloseTask.compareAndSet(this, null)) {
                            NVLog.debug("start soft close sharkpush connection.");
                            SharkPushTunnel client = SharkPushManager.this.tunnelRef.get();
                            if (client != null) {
                                client.close();
                            }
                        }
                    }
                };
                // Two callers may both have seen null. Only the one whose runnable is stored posts
                // it.
                if (this.softCloseTask.compareAndSet(null, softCloseRunnable)) {
                    postDelayed(softCloseRunnable, (long) getSoftCloseDelay());
                }
            }
        }
    }

    public int getConnectStatus() {
        return this.connectStatus;
    }

    /**
     * Treats the first race result as the best. The current tunnel's score comes from the race
     * list when its address is there (matched by SocketAddress.equals), otherwise from the tunnel
     * itself.
     */
    private void switchIfFaster(LinkedList<AddressRacer.RaceResult> addresses) {
        SharkPushTunnel current = this.tunnelRef.get();
        if (!addresses.isEmpty() && current != null) {
            AddressRacer.RaceResult best = addresses.get(0);
            LinkedList<SocketAddress> addrs = new LinkedList();
            Iterator it = addresses.iterator();
            while (it.hasNext()) {
                addrs.add(((AddressRacer.RaceResult) it.next()).address);
            }
            int index = addrs.indexOf(current.getAddress());
            int currentScore = index != -1 ? addresses.get(index).getScore() : current.getScore();
            // With a threshold of 10 and a current score of 100, any best score above 110 makes
            // connectTo run.
            if (best.getScore() > currentScore + NetworkConfig.getInstance().getRacingSwitchThreshold()) {
                connectTo(best.address);
            }
        }
    }

    /**
     * A null address is ignored. A failed connect leaves the held tunnel untouched.
     */
    public void connectTo(SocketAddress address) {
        if (address != null) {
            final SharkPushTunnel client = new SharkPushTunnel(this, address);
            client.connect(5000, new TunnelConnection.ConnectCallback<SharkPushTunnel>() {
                @Override
                public void onConnectSuccess(SharkPushTunnel tunnel, int code) {
                    // The swap happens before the old tunnel closes. Its onTunnelClosed then fails
                    // the compareAndSet and cannot clear the new tunnel.
                    SharkPushTunnel old = tunnelRef.getAndSet(tunnel);
                    if (old != null) {
                        old.close();
                    }
                    // Must follow the swap: activate reports through onTunnelMessage, which drops
                    // messages from a tunnel that is not current.
                    tunnel.activate();
                    DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, tunnel.getInfo());
                }

                @Override
                public void onConnectFailed(SharkPushTunnel tunnel, int code, Object error) {
                }
            });
        }
    }

    public void checkConnection() {
        // Skips everything when force-closed or when clientStatus is 10000. Status 10002 is also
        // skipped while isCloseSharkPushInBackground is set.
        if (!NetworkConfig.getInstance().isForceCloseSharkPush() && NVGlobal.clientStatus() != 10000 && (NVGlobal.clientStatus() != 10002 || !NetworkConfig.getInstance().isCloseSharkPushInBackground())) {
            if (NetworkConfig.getInstance().isUseNio()) {
                if (!isNetworkAvailable()) {
                    SharkPushLogger.log("Sharkpush Tunnel", "checkConnection false :: checkConnection false");
                } else if (this.tunnelRef.get() == null && this.connectorRef.get() == null) {
                    TunnelConfigManager.TunnelConfig config = this.tunnelManager.getSharkPushConfig();
                    // Mode 3 races every configured address. Any other mode uses the single
                    // connector.
                    final SingleTunnelConnector connector = config.mode == 3 ? new RacingTunnelConnector(config) : new SingleTunnelConnector(this.tunnelManager.getSharkPushConfig());
                    // The compareAndSet and the connecting flag keep concurrent callers to one
                    // attempt. A connector that loses is discarded.
                    if (this.connectorRef.compareAndSet(null, connector) && !this.connecting.get()) {
                        SharkPushLogger.log("Sharkpush Tunnel", "checkConnection start");
                        this.connecting.set(true);
                        connector.connect(new RacingConnector.Listener<SharkPushTunnel>() {
                            @Override
                            public void onSuccess(SharkPushTunnel tunnel, int code) {
                                SharkPushLogger.log("Sharkpush Tunnel", "connected to " + tunnel.getInfo());
                                // Same order as in connectTo: swap, then close the old tunnel,
                                // then activate.
                                SharkPushTunnel old = SharkPushManager.this.tunnelRef.getAndSet(tunnel);
                                if (old != null) {
                                    old.close();
                                }
                                tunnel.activate();
                                DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, tunnel.getInfo());
                            }

                            @Override
                            public void onComplete(int code) {
                                NVLog.info("shark push racing connect complete.");
                                // Both fields are cleared on completion and on failure, so the
                                // next checkConnection can retry.
                                SharkPushManager.this.connecting.set(false);
                                SharkPushManager.this.connectorRef.set(null);
                            }

                            @Override
                            public void onFailed(Object error) {
                                SharkPushLogger.log("Sharkpush Tunnel", "shark push racing connect failed:" + error);
                                SharkPushManager.this.connecting.set(false);
                                SharkPushManager.this.connectorRef.set(null);
                            }
                        });
                    }
                }
            } else {
                SharkPushLogger.log("Sharkpush Tunnel", "checkConnection false:: not use nio");
            }
        } else {
            SharkPushLogger.log("Sharkpush Tunnel", "checkConnection false:: force close");
        }
    }

    /**
     * All timers, heartbeats and soft closes run on the handler of LooperHolder's looper.
     */
    public void postDelayed(Runnable runnable, long delay) {
        this.handler.postDelayed(runnable, delay);
    }

    public void cancelDelayed(Runnable runnable) {
        // Removes every pending post of this runnable.
        this.handler.removeCallbacks(runnable);
    }

    public void onTunnelClosed(SharkPushTunnel client) {
        // Only the tunnel still held is cleared. A tunnel replaced earlier closes without touching
        // tunnelRef or emitting a null status.
        if (this.tunnelRef.compareAndSet(client, null)) {
            DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_TUNNEL_STATUS_CHANGE, null);
        }
    }

    @Override
    public void onStateChanged(boolean useNio) {
        // A true value schedules a soft close. A false value cancels any pending one and checks
        // the connection.
        if (useNio) {
            scheduleSoftClose();
            return;
        }
        Runnable task = this.softCloseTask.get();
        if (task != null && this.softCloseTask.compareAndSet(task, null)) {
            cancelDelayed(task);
        }
        checkConnection();
    }

    public void onTunnelMessage(SharkPushTunnel client, Message msg) {
        // Messages from tunnels that are no longer current are dropped.
        if (client == this.tunnelRef.get()) {
            Message message = new Message();
            message.arg1 = 13579;
            switch (msg.what) {
                case 1:
                    message.what = 10000;
                    this.connectStatus = 10000;
                    NVLog.logWithTag("sharkpush", "tunnel->tunnel connected.");
                    break;
                case 2:
                    message.what = -10000;
                    this.connectStatus = -10000;
                    NVLog.logWithTag("sharkpush", "tunnel->tunnel disconnected.");
                    break;
                case 4:
                    message.what = 151;
                    message.obj = msg.obj;
                    break;
            }
            RxBus.getInstance().post(message);
        }
    }

    public class SingleTunnelConnector extends RacingConnector<SharkPushTunnel> {
        public SingleTunnelConnector(TunnelConfigManager.TunnelConfig config) {
            super(config);
        }

        @Override
        public int getConnectTimeout() {
            // Fixed 5000 ms per attempt, the same timeout connectTo uses.
            return 5000;
        }

        @Override
        public SharkPushTunnel createTunnel(SocketAddress address) {
            return new SharkPushTunnel(SharkPushManager.this, address);
        }
    }

    public class RacingTunnelConnector extends SingleTunnelConnector {
        /**
         * Polled by the racing thread while onConnectSuccess clears it from callback threads,
         * hence a concurrent queue.
         */
        private final LinkedBlockingQueue<SharkPushTunnel> pendingTunnels = new LinkedBlockingQueue();

        public RacingTunnelConnector(TunnelConfigManager.TunnelConfig config) {
            super(config);
            // One unconnected tunnel per configured address is created up front, in config order.
            for (SocketAddress socketAddress : config.addresses) {
                this.pendingTunnels.add(createTunnel(socketAddress));
            }
        }

        @Override
        public synchronized void connect(RacingConnector.Listener<SharkPushTunnel> callback) {
            if (!isFinished()) {
                // Only the first call starts the racing loop. Later calls just mark the connector
                // started.
                if (getStartedCount().get() == 0) {
                    this.listener = callback;
                    this.startTime = System.currentTimeMillis();
                    // Keeps starting queued connections, once a second, until enough have succeeded or the queue runs dry.
                    SharkPushManager.this.racingExecutor.execute(new Runnable() {
                        public void run() {
                            while (getConnectedCount() != RacingTunnelConnector.this.targetCount && !pendingTunnels.isEmpty()) {
                                while (getPendingCount() <= RacingTunnelConnector.this.targetCount) {
                                    SharkPushTunnel tunnel = pendingTunnels.poll();
                                    if (tunnel == null) {
                                        break;
                                    }
                                    SharkPushLogger.log("Sharkpush Tunnel", "start connect to : " + tunnel.getAddress());
                                    getStartedCount().incrementAndGet();
                                    tunnel.connect(getConnectTimeout(), RacingTunnelConnector.this);
                                    addConnecting(tunnel);
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    // An interrupt is printed and the loop keeps going.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
                setStarted(true);
            }
        }

        @Override
        public synchronized void onConnectSuccess(SharkPushTunnel tunnel, int seq) {
            super.onConnectSuccess(tunnel, seq);
            // Emptying the queue ends the racing loop, so tunnels not yet started are never
            // connected.
            if (getConnectedCount() == this.targetCount) {
                this.pendingTunnels.clear();
            }
            SharkPushLogger.log("Sharkpush Tunnel", "connect success : " + tunnel.getInfo());
        }
    }
}
