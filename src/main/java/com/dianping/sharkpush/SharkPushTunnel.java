package com.dianping.sharkpush;

import android.os.Message;

import com.dianping.nvnetwork.tunnel.Encrypt.SecureProtocolData;
import com.dianping.nvnetwork.tunnel2.TunnelConnection;

import java.io.IOException;
import java.net.SocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A tunnel whose timers run on the manager's handler. It reports connect and disconnect to the
 * manager.
 */
public class SharkPushTunnel extends TunnelConnection {
    private SharkPushManager manager;
    private AtomicReference<Runnable> heartbeatTask = new AtomicReference<>();

    public SharkPushTunnel(SharkPushManager manager, SocketAddress address) {
        super(address);
        this.manager = manager;
    }

    @Override
    public void onClosed() {
        super.onClosed();
        // The heartbeat must stop, or it keeps rescheduling on the shared handler after close.
        Runnable task = this.heartbeatTask.get();
        if (task != null) {
            this.manager.cancelDelayed(task);
        }
        Message message = new Message();
        message.what = 2;
        // Must come before onTunnelClosed. Once this tunnel is no longer current, onTunnelMessage
        // drops the disconnect.
        this.manager.onTunnelMessage(this, message);
        this.manager.onTunnelClosed(this);
    }

    @Override
    public void activate() {
        super.activate();
        // heartbeatTask is never reset. Only the first activate reports connected and starts the
        // heartbeat, and later calls do nothing.
        if (this.heartbeatTask.get() == null) {
            // Reschedules itself every 30 s; pings when due and closes the tunnel on any failure.
            Runnable task = new Runnable() {
                public void run() {
                    // Reposted before the check, so the cycle keeps going even when no ping is
                    // due.
                    SharkPushTunnel.this.manager.postDelayed(this, 30000);
                    try {
                        if (!SharkPushTunnel.this.shouldPing(30000)) {
                            return;
                        }
                    } catch (IOException e) {
                        SharkPushTunnel.this.close();
                        return;
                    }
                    try {
                        SharkPushTunnel.this.ping();
                    } catch (Exception e) {
                        SharkPushTunnel.this.close();
                    }
                }
            };
            // The compareAndSet keeps concurrent activate calls to one heartbeat.
            if (this.heartbeatTask.compareAndSet(null, task)) {
                Message message = new Message();
                message.what = 1;
                this.manager.onTunnelMessage(this, message);
                this.manager.postDelayed(task, 30000);
            }
        }
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        this.manager.postDelayed(runnable, delay);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        this.manager.cancelDelayed(runnable);
    }

    public void onMessage(Message msg) {
        if (msg != null && msg.what == 150) {
            SecureProtocolData data = new SecureProtocolData();
            boolean success = false;
            try {
                // A non-byte[] obj throws here and is caught, so nothing is sent.
                byte[] bytes = (byte[]) msg.obj;
                data.flag = 150;
                data.isSecure = isSecure();
                data.source = bytes;
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (success) {
                try {
                    send(data);
                } catch (IOException e) {
                    // A failed send closes the tunnel, which in turn reports the disconnect to the
                    // manager.
                    close();
                    e.printStackTrace();
                }
            }
        }
    }
}
