package com.dianping.sharkpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dianping.networklog.NetworkLogger;
import com.dianping.nvnetwork.NetworkConfig;
import com.dianping.nvnetwork.NetworkEnvironment;
import com.dianping.nvnetwork.debug.DebugEventCode;
import com.dianping.nvnetwork.debug.DebugEventDispatcher;
import com.dianping.nvnetwork.util.Logger;
import com.dianping.nvnetwork.util.LooperProvider;
import com.dianping.nvnetwork.util.NetworkInfoHelper;
import com.dianping.nvnetwork.util.RxBus;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SharkPushService {
    public static volatile SharkPushService instance = null;

    public int commandTimeout = 30000;
    public int heartbeatInterval = 5 * 60 * 1000;
    public ConcurrentHashMap<Integer, PendingCommand> pendingCommands = new ConcurrentHashMap<>();
    // 0: not logged in, 1: logging in, 2: logged in, 3: server connection failed
    public int loginStatus = 0;
    public final ArrayBlockingQueue<Long> recentPushIds = new ArrayBlockingQueue<>(50);
    public ConcurrentHashMap<String, List<PushSubscriber>> pushListeners = new ConcurrentHashMap<>();
    public String pushToken;
    public ConcurrentHashMap<String, PushRegistration> registrations = new ConcurrentHashMap<>();
    public NetworkInfoHelper tokenHelper;
    public static int tunnelStatus = 10003;
    public static int reportedTunnelStatus = 10003;
    public boolean tunnelReady;
    public long retryDeadline = 0;
    public long registerStartTime;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler = new Handler(LooperProvider.getLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                // a subscriber's timeout has elapsed
                logPush("sharkpush", "push timeout.");
                final PushSubscriber subscriber = (PushSubscriber) msg.obj;
                if (subscriber.isCallbackOnMainThread()) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.getListener().onError(subscriber.getCommand(), -1002, "push timeout.");
                        }
                    });
                } else {
                    subscriber.getListener().onError(subscriber.getCommand(), -1002, "push timeout.");
                }
                unregisterListener(subscriber);
            } else if (msg.what == 1002) {
                // no answer to the push token registration
                loginStatus = 0;
                logPush("sharkpush", "register pushtoken timeout.");
                reportNetworkLog("sharkpush/login", -200, (int) (System.currentTimeMillis() - registerStartTime));
                // No new login is tried while isPushBlocked holds.
                if (tunnelReady && !isPushBlocked()) {
                    registerPushToken();
                }
            } else if (msg.what == 1003) {
                // periodic heartbeat
                if (loginStatus == 2) {
                    sendHeartbeat();
                }
                // This message reschedules itself every time, so the loop runs for the life of the
                // service but only sends while logged in. The interval is read on each pass, so a
                // value from the login response applies from the next tick.
                handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
            } else if (msg.what == 1005) {
                // server asked to wait before reconnecting; the wait is over
                sendHeartbeat();
                handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
            } else if (msg.what == 1004) {
                // ask the tunnel to connect, retrying with a growing delay of at most 30s
                if (!tunnelReady && 10001 == tunnelStatus) {
                    notifyPushTunnel();
                    // arg1 and arg2 hold the previous two delays, so the delays grow as 1, 2, 3,
                    // 5, 8, 13 and 21 seconds, then stay at 30 (21 + 30 = 51 is capped to 30). The
                    // chain stops once the tunnel is ready or the status leaves 10001.
                    int expectTime = msg.arg1 + msg.arg2;
                    if (expectTime > 30) {
                        expectTime = 30;
                    }
                    Logger.log("sharkpush", "check connect and retry after " + expectTime + "s.");
                    handler.sendMessageDelayed(handler.obtainMessage(1004, msg.arg2, expectTime), expectTime * 1000);
                } else {
                    handler.removeMessages(1004);
                }
            }
        }
    };


    public String unionId;
    public SharedPreferences prefs;


    public SharkPushService() {
        prefs = NetworkEnvironment.getContext().getSharedPreferences("shark_push", Context.MODE_PRIVATE);
        pushToken = prefs.getString("spushtoken", "");
        unionId = NetworkEnvironment.getUnionId();
        // If the tunnel is already up, log in at once; otherwise start connect retries at a 1 s
        // delay.
        tunnelReady = (PushConfig.getTunnelState() == 10000);
        if (tunnelReady) {
            registerPushToken();
            reportNetworkLog("sharkpush/tunnelalready", 200, 0);
        } else {
            handler.sendMessage(handler.obtainMessage(1004, 0, 1));
        }
        RxBus.getInstance().toObservable(Message.class).onBackpressureBuffer().observeOn(Schedulers.io()).subscribe(new Action1<Message>() {
            @Override
            public void call(Message message) {
                int type = message.what;
                // Only messages with the 13579 marker come from the tunnel: 10000 ready, -10000
                // broken, 151 an incoming packet, and 10001 or 10002 a status change.
                if (message.arg1 == 13579) {
                    if (type == 10000) {
                        if (tunnelReady) {
                            reportNetworkLog("sharkpush/tunnelalready", 201, 0);
                        }
                        logPush("sharkpush", "tunnel ready");
                        tunnelReady = true;
                        registerPushToken();
                        handler.removeMessages(1004);
                    } else if (type == -10000) {
                        if (tunnelReady) {
                            logPush("sharkpush", "tunnel broke.");
                            tunnelReady = false;
                            // Registrations go back to WAIT states so the next login resends them,
                            // and connect retries restart at 1 s.
                            updateRegistrationStates();
                            handler.removeMessages(1004);
                            handler.sendMessage(handler.obtainMessage(1004, 0, 1));
                        }
                        // Forces the next login response to compare against a fresh value.
                        reportedTunnelStatus = 10003;
                        loginStatus = 0;
                    } else if (type == 151) {
                        byte[] packet = (byte[]) message.obj;
                        try {
                            dispatchPacket(packet);
                        } catch (Exception ex) {
                            logPush("sharkpush", "read bytes error:" + ex.getMessage());
                            ex.printStackTrace();
                        }
                    } else if (type == 10002) {
                        // A change is reported only when logged in; otherwise the login response
                        // reports it.
                        if (tunnelStatus != 10002) {
                            tunnelStatus = 10002;
                            if (loginStatus == 2) {
                                reportTunnelStatus();
                            }
                        }
                    } else if (type == 10001) {
                        if (tunnelStatus != 10001) {
                            tunnelStatus = 10001;
                            if (loginStatus == 2) {
                                reportTunnelStatus();
                            }
                        }
                    }

                } else if (type == 10004) {
                    DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, loginStatus);
                } else {
                    logPush("sharkpush", "unknown type.");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        // A failure to register the connectivity receiver is only printed.
        try {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            NetworkChangeReceive networkChangeReceive = new NetworkChangeReceive();
            NetworkEnvironment.getContext().registerReceiver(networkChangeReceive, (filter));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the heartbeat loop, which runs for the life of the instance.
        handler.sendEmptyMessageDelayed(1003, heartbeatInterval);
    }


    public final synchronized boolean isPushBlocked() {
        // Blocked while push is disabled in the config, or until the deadline set by a server
        // retry packet; 0 means no deadline was set. Every sender checks this first.
        return NetworkConfig.getInstance().isPushDisabled() || (retryDeadline > 0 && retryDeadline >= System.currentTimeMillis());
    }

    public final void updateRegistrationStates() {
        for (PushRegistration reg : registrations.values()) {
            // Only the first listener decides the state (the loop breaks), since registerListener
            // keeps at most one per command. Registrations without listeners keep their state.
            List<PushSubscriber> listeners = pushListeners.get(reg.cmdName);
            if (listeners != null) {
                for (PushSubscriber l : listeners) {
                    if (l.isPreRegistered()) {
                        reg.state = RegisterState.REGISTER_SUCCESS;
                    } else {
                        if (reg.isUnregistering()) {
                            reg.state = RegisterState.WAIT_UNREGISTER;
                        } else {
                            reg.state = RegisterState.WAIT_REGISTER;
                        }
                    }
                    break;
                }
            }
        }
    }

    public enum RegisterState {
        WAIT_REGISTER,
        REGISTERING,
        REGISTER_SUCCESS,
        REGISTER_FAILED,
        WAIT_UNREGISTER,
        UNREGISTERING,
        UNREGISTER_FAILED
    }

    public static class PushRegistration {
        public String cmdName;
        public RegisterState state;

        public boolean isUnregistering() {
            return state == RegisterState.WAIT_UNREGISTER
                    || state == RegisterState.UNREGISTER_FAILED
                    || state == RegisterState.UNREGISTERING;
        }
    }

    public final void registerPushToken() {
        synchronized (this) {
            if (isPushBlocked()) {
                return;
            }
            if (TextUtils.isEmpty(unionId)) {
                logPush("sharkpush", "registerPushToken  unionid is empty!!");
                return;
            }
            // A login already in flight is not restarted; the response or the 1002 timeout changes
            // the status.
            if (loginStatus == 1) {
                return;
            }
            // Every registration with a listener goes back to a WAIT state (REGISTER_SUCCESS if
            // pre-registered), so the login response resends it on the new session.
            updateRegistrationStates();
            registerStartTime = System.currentTimeMillis();
            logPush("sharkpush", "start registerPushToken.");
            if (tokenHelper == null) {
                tokenHelper = new NetworkInfoHelper(NetworkEnvironment.getContext());
            }
            JSONObject data = new JSONObject();
            try {
                data.putOpt("i", PacketUtil.nextId());
                data.putOpt("v", "2.0");
                if (!TextUtils.isEmpty(pushToken)) {
                    data.putOpt("t", pushToken);
                }
                // Stored as reported so the login response can tell whether the status changed
                // meanwhile.
                reportedTunnelStatus = tunnelStatus;
                // "f" is 1 when the tunnel status is 10001, else 0; reportTunnelStatus uses the
                // same rule for "c".
                data.putOpt("f", reportedTunnelStatus == 10001 ? 1 : 0);
                data.putOpt("p", NetworkEnvironment.getAppId());
                data.putOpt("u", unionId);
                data.putOpt("n", tokenHelper.getNetworkType());
                data.putOpt("o", 1);
                data.putOpt("a", NetworkEnvironment.getAppVersion());
                sendPacket((byte) 1, data.toString().getBytes());
                loginStatus = 1;
                DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, loginStatus);
                // Removing first leaves one timeout per login attempt.
                handler.removeMessages(1002);
                handler.sendEmptyMessageDelayed(1002, commandTimeout);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    public final void reportTunnelStatus() {
        if (isPushBlocked()) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("i", PacketUtil.nextId());
            data.put("c", tunnelStatus == 10001 ? 1 : 0);
            data.put("f", 1);
            sendPacket((byte) 13, data.toString().getBytes());
            reportedTunnelStatus = tunnelStatus;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void dispatchPacket(byte[] packet) {
        // Byte 1 holds the command, so packets under 2 bytes are dropped. Exceptions from any
        // handler are caught so one bad packet does not stop the subscription.
        if (packet != null && packet.length >= 2) {
            try {
                byte cmd = packet[1];
                if (cmd == 4) {
                    handleRegisterResponse(packet);
                } else if (cmd == 2) {
                    handleRegisterTokenResponse(packet);
                } else if (cmd == 5) {
                    handlePushMessage(packet);
                } else if (cmd == 8) {
                    handleHeartbeatResponse(packet);
                } else if (cmd == 9) {
                    handleServerSniffing(packet);
                } else if (cmd == 15) {
                    handleServerRetry(packet);
                } else if (cmd == 14) {
                    handleActivityStatus(packet);
                } else {
                    logPush("sharkpush", "unknown cmd:" + cmd);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    public final void handleRegisterTokenResponse(byte[] packet) {

        // The login got an answer, so its timeout is cancelled before parsing.
        handler.removeMessages(1002);
        String responseText = new String(packet, 2, packet.length - 2);
        int timeCost = (int) (System.currentTimeMillis() - registerStartTime);
        try {
            JSONObject data = new JSONObject(responseText);
            int statusCode = data.optInt("s", 1);
            if (statusCode == 0) {
                pushToken = data.optString("t");
                logPush("sharkpush", "register pushtoken success:" + pushToken);
                prefs.edit().putString("spushtoken", pushToken).apply();
                // If the server omits them, the heartbeat is 30 s and the command timeout 30 s; a
                // timeout of 0 or less becomes 5 s. For "h":60 and "o":10 the values are 60000 ms
                // and 10000 ms.
                int heartbeat = data.optInt("h", 30);
                heartbeatInterval = heartbeat * 1000;
                data.optLong("e");
                int timeout = data.optInt("o", 30);
                if (timeout <= 0) {
                    timeout = 5;
                }
                commandTimeout = timeout * 1000;
                loginStatus = 2;
                Collection<PushRegistration> regList = registrations.values();
                boolean first = true;
                StringBuilder registerCmd = new StringBuilder();
                boolean idLess = true;
                StringBuilder unregisterCmd = new StringBuilder();
                // One batch per direction, with names joined by "|" (e.g. "a|b|c") to match the
                // split in handleRegisterResponse. States move to REGISTERING or UNREGISTERING
                // first, so a second login answer does not resend them.
                for (PushRegistration reg : regList) {
                    if (reg.state == RegisterState.WAIT_REGISTER || reg.state == RegisterState.REGISTER_FAILED) {
                        reg.state = RegisterState.REGISTERING;
                        if (first) {
                            first = false;
                        } else {
                            registerCmd.append("|");
                        }
                        registerCmd.append(reg.cmdName);
                    }
                    if (reg.state == RegisterState.WAIT_UNREGISTER || reg.state == RegisterState.UNREGISTER_FAILED) {
                        reg.state = RegisterState.UNREGISTERING;
                        if (idLess) {
                            idLess = false;
                        } else {
                            unregisterCmd.append("|");
                        }
                        unregisterCmd.append(reg.cmdName);
                    }
                }
                String cmds = registerCmd.toString();
                if (!TextUtils.isEmpty(cmds)) {
                    registerCommand(cmds, 1);
                }
                String unregisterCmds = unregisterCmd.toString();
                if (!TextUtils.isEmpty(unregisterCmds)) {
                    registerCommand(unregisterCmds, 0);
                }
                reportNetworkLog("sharkpush/login", 200, timeCost);
                // A tunnel status change seen during the login was not reported, since callers
                // report only when logged in, so it is sent now.
                if (tunnelStatus != reportedTunnelStatus) {
                    reportTunnelStatus();
                }
                // Restarts the heartbeat loop at once; removing first keeps a single 1003 chain.
                handler.removeMessages(1003);
                handler.sendEmptyMessage(1003);
            } else {
                // Any failure but -3 returns to 0, so a later registerPushToken is not stopped by
                // the loginStatus 1 check.
                if (statusCode == -3) {
                    loginStatus = 3;
                } else {
                    loginStatus = 0;
                }
                String error = data.optString("e");
                logPush("sharkpush", "register pushtoken error:" + error);
                reportNetworkLog("sharkpush/login", statusCode - 100, "error:" + error, timeCost);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            reportNetworkLog("sharkpush/login", -100, "error:" + stackTraceToString(e), timeCost);
        }
        DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_LOGIN_STATUS_CHANGE, loginStatus);
    }

    public final void handleRegisterResponse(byte[] packet) {
        byte[] response = new byte[packet.length - 2];
        String responseText = null;
        try {
            System.arraycopy(packet, 2, response, 0, response.length);
            responseText = new String(response);
            JSONObject data = new JSONObject(responseText);
            int commandId = data.optInt("i");
            JSONObject resultMap = new JSONObject(data.optString("c", "{}"));
            // remove() lets only one of the answer and the timeout handle a command. A late answer
            // after PendingCommand.run finds nothing and is ignored.
            PendingCommand pending = pendingCommands.remove(commandId);
            if (pending != null) {
                int timeCost = (int) (System.currentTimeMillis() - pending.startTime);
                // Cancels the timeout posted by registerCommand.
                handler.removeCallbacks(pending);
                int statusCode = data.optInt("s", 1);
                int errorStatus;
                if (statusCode == 0) {
                    errorStatus = 200;
                } else {
                    // Failures are logged as status - 100, so -3 becomes -103; success is logged
                    // as 200.
                    errorStatus = statusCode - 100;
                }
                String extra;
                if (statusCode == 0) {
                    extra = "command:" + pending.command + " action:" + pending.action;
                } else {
                    extra = "command:" + pending.command + " action:" + pending.action + " error:" + data.optString("e");
                }
                reportNetworkLog("sharkpush/register", errorStatus, extra, timeCost);
                String[] cmds = pending.command.split("\\|");
                if (pending.action == 1) {
                    logPush("sharkpush", "register command:" + pending.command + "  statuscode:" + statusCode);
                    for (String cmd : cmds) {
                        PushRegistration reg = registrations.get(cmd);
                        // Skips commands whose registration was dropped or switched to
                        // unregistering while this request was in flight, so a late register
                        // answer cannot overwrite them.
                        if (reg == null || reg.isUnregistering()) {
                            continue;
                        }
                        if (statusCode == 0) {
                            loginStatus = 2;
                            // A command missing from the result map gets -9 and counts as failed,
                            // like any nonzero code.
                            int resultCode = resultMap.optInt(cmd, -9);
                            if (resultCode == 0) {
                                reg.state = RegisterState.REGISTER_SUCCESS;
                            } else {
                                reg.state = RegisterState.REGISTER_FAILED;
                                notifyListeners(cmd, -1001, "register push failed: code:" + resultCode);
                            }
                        } else if (statusCode == -1) {
                            // The command is marked failed and a new login starts; the login
                            // response resends every REGISTER_FAILED command.
                            reg.state = RegisterState.REGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -2) {
                            reg.state = RegisterState.REGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -3) {
                            reg.state = RegisterState.REGISTER_FAILED;
                            loginStatus = 3;
                            notifyListeners(cmd, -1003, "Server connection unknown error, retrying");
                        } else if (statusCode == -5) {
                            reg.state = RegisterState.REGISTER_FAILED;
                            notifyListeners(cmd, -1001, "register push failed:" + data.optString("e"));
                        } else {
                            reg.state = RegisterState.REGISTER_FAILED;
                            notifyListeners(cmd, -1004, "Unknown error, retrying");
                        }
                    }
                } else {
                    logPush("sharkpush", "unregister command success:" + pending.command);
                    for (String cmd : cmds) {
                        PushRegistration reg = registrations.get(cmd);
                        // Only registrations still waiting on an unregister are finished here.
                        if (reg == null || !reg.isUnregistering()) {
                            continue;
                        }
                        if (statusCode == 0) {
                            loginStatus = 2;
                            int resultCode = resultMap.optInt(cmd, -9);
                            if (resultCode == 0) {
                                // A successful unregister drops the registration entirely.
                                registrations.remove(cmd);
                            } else {
                                reg.state = RegisterState.UNREGISTER_FAILED;
                            }
                        } else if (statusCode == -1) {
                            reg.state = RegisterState.UNREGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -2) {
                            reg.state = RegisterState.UNREGISTER_FAILED;
                            registerPushToken();
                        } else if (statusCode == -3) {
                            reg.state = RegisterState.UNREGISTER_FAILED;
                            loginStatus = 3;
                        } else {
                            reg.state = RegisterState.UNREGISTER_FAILED;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            reportNetworkLog("sharkpush/register", -100, stackTraceToString(e), 0);
        }
    }

    public final void handleServerRetry(byte[] packet) {
        loginStatus = 3;
        byte[] content = new byte[packet.length - 2];
        System.arraycopy(packet, 2, content, 0, content.length);
        String text = new String(content);
        try {
            JSONObject data = new JSONObject(text);
            data.optInt("i", 0);
            // getInt throws when "t" or "c" is missing. loginStatus then stays 3, no deadline is
            // set and the timers are left as they were.
            final int retryTime = data.getInt("t");
            final int code = data.getInt("c");
            long deadline = System.currentTimeMillis() + retryTime * 1000;
            retryDeadline = deadline;
            for (String cmd : pushListeners.keySet()) {
                List<PushSubscriber> listeners = pushListeners.get(cmd);
                if (listeners != null && listeners.size() > 0) {
                    for (final PushSubscriber subscriber : listeners) {
                        if (subscriber.isCallbackOnMainThread()) {
                            runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    subscriber.getListener().onError(subscriber.getCommand(), code, "Server connection error， retry after " + retryTime);
                                }
                            });
                        } else {
                            subscriber.getListener().onError(subscriber.getCommand(), code, "Server connection error， retry after " + retryTime);
                        }
                    }
                }
            }
            // Heartbeats and the login timeout are cancelled so nothing goes out before the
            // deadline; 1005 restarts the heartbeat loop.
            handler.removeMessages(1003);
            handler.removeMessages(1002);
            // The extra 10 ms puts 1005 just past retryDeadline. isPushBlocked still blocks at the
            // deadline itself (>=), so sendHeartbeat would send nothing. For t = 60 the delay is
            // 60010 ms.
            handler.sendEmptyMessageDelayed(1005, 10 + 1000 * retryTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void handleServerSniffing(byte[] packet) {
        byte[] response = new byte[packet.length - 2];
        String responseText = null;
        System.arraycopy(packet, 2, response, 0, response.length);
        responseText = new String(response);
        logPush("sharkpush", "receive server sniffing :" + responseText);
        try {
            JSONObject data = new JSONObject(responseText);
            int id = data.optInt("i");
            // Each sniffing packet is answered with its own id.
            replyServerSniffing(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking; instance is volatile so other threads see the fully built object.
     */
    public static SharkPushService getInstance() {
        if (instance == null) {
            synchronized (SharkPushService.class) {
                if (instance == null) {
                    instance = new SharkPushService();
                }
            }
        }

        return instance;
    }

    public final void handleHeartbeatResponse(byte[] packet) {
        byte[] response = new byte[packet.length - 2];
        String responseText = null;
        try {
            System.arraycopy(packet, 2, response, 0, response.length);
            responseText = new String(response);
            JSONObject data = new JSONObject(responseText);
            int statusCode = data.optInt("s", 1);
            logPush("sharkpush", "receive heartbeat :" + responseText);
            if (statusCode != 0) {
                logPush("sharkpush", "heartbeat error code:" + statusCode + " msg:" + data.optString("errormsg"));
                // -1 starts a new login and -3 sets loginStatus 3; other errors leave it
                // unchanged, and a successful heartbeat sets 2.
                if (statusCode == -1) {
                    registerPushToken();
                } else if (statusCode == -3) {
                    loginStatus = 3;
                }
            } else {
                loginStatus = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public final void handleActivityStatus(byte[] packet) {
        byte[] response = new byte[packet.length - 2];
        System.arraycopy(packet, 2, response, 0, response.length);
        String responseText = new String(response);
        logPush("sharkpush", "receive activity status : " + responseText);
    }

    public final void handlePushMessage(byte[] packet) {
        // Byte 1 is the command, bytes 2-3 a checksum of the push token, bytes 4-11 the push id,
        // byte 12 the command name length, and the name starts at byte 13. Any index past the
        // packet end throws, dispatchPacket catches it, and no feedback is sent.
        byte[] header = new byte[2];
        System.arraycopy(packet, 2, header, 0, header.length);
        char tokenChecksum = PacketUtil.bytesToChar(header);
        byte[] pushIdBytes = new byte[8];
        System.arraycopy(packet, 4, pushIdBytes, 0, pushIdBytes.length);
        long pushId = PacketUtil.bytesToLong(pushIdBytes);
        int cmdLength = packet[12];
        byte[] cmdBuf = new byte[cmdLength];
        System.arraycopy(packet, 13, cmdBuf, 0, cmdLength);
        String cmd = new String(cmdBuf);
        int status = 0;
        // A checksum mismatch answers with -2 and starts a fresh login. A repeated id gets -4, a
        // command with no listener gets -1, and a delivered push keeps 0. Feedback is sent in
        // every case.
        if (tokenChecksum != PacketUtil.tokenChecksum(pushToken)) {
            status = -2;
            registerPushToken();
        } else if (recentPushIds.contains(pushId)) {
            status = -4;
        } else {
            List<PushSubscriber> listeners = pushListeners.get(cmd);
            if (listeners != null && listeners.size() > 0) {
                header = new byte[2];
                // The command name is followed by 16 bytes this method does not read, so the
                // 2-byte body length sits at 13 + cmdLength + 16 = 29 + cmdLength and the body
                // starts two bytes later. For a 3-byte command name the length is at bytes 32-33
                // and the body begins at 34.
                System.arraycopy(packet, 29 + cmdLength, header, 0, header.length);
                final char pushMessageLength = PacketUtil.bytesToChar(header);
                final byte[] pushMessageBytes = new byte[pushMessageLength];
                System.arraycopy(packet, 31 + cmdLength, pushMessageBytes, 0, pushMessageLength);
                List<PushSubscriber> removedItems = new ArrayList<>();
                DebugEventDispatcher.dispatch(DebugEventCode.NV_SHARK_PUSH_DEBUG_EVENT_CODE_RECEIVE_MSG);
                for (final PushSubscriber subscriber : listeners) {
                    if (subscriber.isCallbackOnMainThread()) {
                        runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                subscriber.getListener().onReceive(subscriber.getCommand(), pushMessageBytes);
                            }
                        });
                    } else {
                        subscriber.getListener().onReceive(subscriber.getCommand(), pushMessageBytes);
                    }

                    // Subscribers with a timeout get only one push. They are collected here and
                    // removed after the loop because unregisterListener changes this list.
                    if (subscriber.getTimeout() > 0) {
                        removedItems.add(subscriber);
                    }
                }
                for (PushSubscriber subscriber : removedItems) {
                    handler.removeMessages(1000, subscriber);
                    unregisterListener(subscriber);
                }
                // Only delivered pushes are remembered, so a repeat of one that had no listener is
                // answered with -1 again, not -4.
                recordPushId(pushId);
            } else {
                status = -1;
            }
        }
        logPush("sharkpush", "receive push message:" + pushId + "  " + cmd + " status:" + status + " time:" + System.currentTimeMillis() + " msg:" + new String(packet));
        sendPushFeedback(pushId, cmd, status);
    }

    public final void sendPushFeedback(long pushId, String cmd, int status) {
        if (isPushBlocked()) {
            return;
        }
        logPush("sharkpush", "pushFeedback  cmd:" + cmd + "  pushMsgId:" + pushId);
        JSONObject data = new JSONObject();
        try {
            data.put("p", pushId);
            data.put("c", cmd);
            data.put("s", status);
            sendPacket((byte) 6, data.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void registerCommand(String cmd, int action) {
        if (isPushBlocked()) {
            return;
        }
        logPush("sharkpush", "registerPushCmd  cmd:" + cmd + "  action:" + action);
        // The id links the server's answer to this entry, which is also the timeout runnable
        // posted after the packet is sent.
        PendingCommand pending = new PendingCommand(cmd, PacketUtil.nextId(), action);
        pendingCommands.put(pending.commandId, pending);
        JSONObject data = new JSONObject();
        try {
            data.put("i", pending.commandId);
            data.put("a", action);
            data.put("c", cmd);
            sendPacket((byte) 3, data.toString().getBytes());
            handler.postDelayed(pending, commandTimeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A register (action 1) or unregister (action 0) request waiting for the server's answer;
     * run when the answer does not come in time.
     */
    public class PendingCommand implements Runnable {
        public int commandId;
        public int action;
        public String command;
        public long startTime;

        public PendingCommand(String cmd, int id, int action) {
            this.command = cmd;
            this.commandId = id;
            this.action = action;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // Taking the entry out means only one of this and handleRegisterResponse handles a
            // command id.
            PendingCommand pending = pendingCommands.remove(commandId);
            if (pending != null) {
                String[] cmds = pending.command.split("\\|");
                for (String cmd : cmds) {
                    PushRegistration reg = registrations.get(cmd);
                    if (reg != null) {
                        if (action == 0) {
                            logPush("sharkpush", "unregister command failed: timeout cmd:" + cmd);
                            reg.state = RegisterState.UNREGISTER_FAILED;
                        } else {
                            logPush("sharkpush", "register command failed: timeout cmd:" + cmd);
                            reg.state = RegisterState.REGISTER_FAILED;
                        }
                    }
                }
                reportNetworkLog("sharkpush/register", -200, "command:" + pending.command + " action:" + action, (int) (System.currentTimeMillis() - startTime));
                // The same batch is resent under a new id while the tunnel is up, so it keeps
                // retrying every commandTimeout until answered.
                if (tunnelReady) {
                    registerCommand(pending.command, pending.action);
                }
            }
        }
    }

    public boolean registerListener(PushSubscriber subscriber) {
        if (isPushBlocked()) {
            subscriber.getListener().onError(subscriber.getCommand(), -1003, "Server connection error");
            return false;
        }
        List<PushSubscriber> listeners = pushListeners.get(subscriber.getCommand());
        // One subscriber per command: a second one gets false and no callback.
        if (listeners != null && listeners.size() > 0) {
            return false;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
            pushListeners.put(subscriber.getCommand(), listeners);
        }
        listeners.add(subscriber);
        // When the timeout passes, the 1000 message reports -1002 and unregisters the subscriber.
        if (subscriber.getTimeout() > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(1000, subscriber), subscriber.getTimeout());
        }
        PushRegistration reg = registrations.get(subscriber.getCommand());
        if (reg == null) {
            reg = new PushRegistration();
            reg.cmdName = subscriber.getCommand();
            if (subscriber.isPreRegistered()) {
                reg.state = RegisterState.REGISTER_SUCCESS;
            } else {
                reg.state = RegisterState.WAIT_REGISTER;
            }
            registrations.put(subscriber.getCommand(), reg);
        }
        // A registration already registered or in flight is not sent again. Otherwise it is sent
        // now if logged in, or left WAIT_REGISTER for the next login response while the tunnel is
        // asked to connect.
        if (!(reg.state == RegisterState.REGISTER_SUCCESS
                || reg.state == RegisterState.REGISTERING)) {
            if (loginStatus == 2) {
                reg.state = RegisterState.REGISTERING;
                registerCommand(subscriber.getCommand(), 1);
            } else {
                reg.state = RegisterState.WAIT_REGISTER;
                notifyPushTunnel();
            }
        }
        return true;
    }

    public void unregisterListener(PushSubscriber subscriber) {
        // Nothing is removed for pre-registered subscribers.
        if (subscriber.isPreRegistered()) {
            return;
        }
        List<PushSubscriber> listeners = pushListeners.get(subscriber.getCommand());
        if (listeners != null) {
            // The server is told only when the command's last subscriber leaves.
            if (listeners.isEmpty() || (listeners.size() == 1 && listeners.get(0) == subscriber)) {
                if (registrations.containsKey(subscriber.getCommand())) {
                    PushRegistration reg = registrations.get(subscriber.getCommand());
                    // Only a registration the server may hold needs an unregister; any other is
                    // dropped locally.
                    if (reg.state == RegisterState.REGISTER_SUCCESS
                            || reg.state == RegisterState.WAIT_UNREGISTER
                            || reg.state == RegisterState.UNREGISTER_FAILED) {
                        if (loginStatus == 2) {
                            reg.state = RegisterState.UNREGISTERING;
                            registerCommand(subscriber.getCommand(), 0);
                        } else {
                            // Left WAIT_UNREGISTER for the next login response to batch.
                            reg.state = RegisterState.WAIT_UNREGISTER;
                            notifyPushTunnel();
                        }
                    } else {
                        registrations.remove(subscriber.getCommand());
                    }
                }
            }
            listeners.remove(subscriber);
            if (listeners.isEmpty()) {
                pushListeners.remove(subscriber.getCommand());
            }
        }
    }


    public final void replyServerSniffing(int id) {
        if (isPushBlocked()) {
            return;
        }
        logPush("sharkpush", "replyServerSniffing  id" + id);
        JSONObject data = new JSONObject();
        try {
            data.put("i", id);
            sendPacket((byte) 10, data.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void notifyListeners(String event, int states, String info) {
        List<PushSubscriber> listeners = pushListeners.get(event);
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        List<PushSubscriber> removedItems = new ArrayList<>();
        for (final PushSubscriber listener : listeners) {
            // Subscribers with a timeout are removed after the error; the registration is dropped
            // once no subscriber remains.
            if (listener.getTimeout() > 0) {
                removedItems.add(listener);
            }
            // Final copies for the posted Runnable.
            final int code = states;
            final String message = info;
            if (listener.isCallbackOnMainThread()) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.getListener().onError(listener.getCommand(), code, message);
                    }
                });
            } else {
                listener.getListener().onError(listener.getCommand(), states, info);
            }
        }
        for (PushSubscriber item : removedItems) {
            listeners.remove(item);
        }
        if (listeners.isEmpty()) {
            registrations.remove(event);
        }
    }

    public final void runOnMainThread(Runnable runnable) {
        // On the main thread the callback runs before this returns; from any other thread it runs
        // after this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }


    // asks the tunnel to connect while it is still connecting
    public final synchronized void notifyPushTunnel() {
        if (10001 == tunnelStatus) {
            final Message message = new Message();
            message.what = 20000;
            message.arg1 = 13579;
            RxBus.getInstance().post(message);
        }
    }


    // remembers the last 50 push ids to drop duplicates
    public final void recordPushId(long pushId) {
        // Polling the oldest first keeps the queue under its capacity of 50, so offer never fails.
        if (recentPushIds.size() >= 50) {
            recentPushIds.poll();
        }
        recentPushIds.offer(pushId);
    }


    // packet layout: fixed first byte 3, command byte, then the payload
    public final void sendPacket(final byte cmd, byte[] data) {
        // Null data gives a 2-byte packet with just the header; data "{}" gives 3, cmd, '{', '}'.
        byte[] packet = new byte[(data == null ? 0 : data.length) + 2];
        packet[0] = 3;
        packet[1] = cmd;
        if (data != null) {
            System.arraycopy(data, 0, packet, 2, data.length);
        }
        Message message = new Message();
        message.what = 150;
        message.obj = packet;
        // 13579 in arg1 marks tunnel traffic on RxBus; incoming messages are filtered on the same
        // value.
        message.arg1 = 13579;
        RxBus.getInstance().post(message);
    }

    public final String stackTraceToString(Throwable t) {
        StringWriter buf = new StringWriter();
        PrintWriter out = new PrintWriter(buf);
        try {
            t.printStackTrace(out);
            return buf.toString();
        } finally {
            out.close();
        }
    }

    public final void reportNetworkLog(String command, int code, int responseTime) {
        if (NetworkEnvironment.getMonitorService() != null) {
            NetworkEnvironment.getMonitorService().pv3(0, command, 0, 2, code, 0, 0, responseTime, null, 1);
        }
        NetworkLogger.write("SharkPushService-->" + command + " code:" + code + " responseTime:" + responseTime, 11);
    }

    public final void reportNetworkLog(String command, int code, String extra, int responseTime) {
        if (NetworkEnvironment.getMonitorService() != null) {
            NetworkEnvironment.getMonitorService().pv4(0, command, 0, 2, code, 0, 0, responseTime, null, extra, 1);
        }
        NetworkLogger.write("SharkPushService-->" + command
                + " code:" + code + " extra:" + extra + " responseTime:" + responseTime, 11);
    }

    public final void logPush(String tag, String msg) {

        if (PushConfig.debug) {
            Logger.log(tag + ":" + msg);
        }

        NetworkLogger.write(tag + ":" + msg, 11);
    }

    public class NetworkChangeReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkInfoHelper.isNetworkConnected(context)) {
                // On reconnect, the connect retries restart at a 1 s delay.
                handler.removeMessages(1004);
                handler.sendMessage(handler.obtainMessage(1004, 0, 1));
            }
        }
    }

    /**
     * Sends a heartbeat packet to the push server.
     */
    public final void sendHeartbeat() {
        if (isPushBlocked()) {
            return;
        }
        logPush("sharkpush", "heartbeat  cmd");
        JSONObject data = new JSONObject();
        try {
            data.put("i", PacketUtil.nextId());
            data.put("u", unionId);
            data.put("p", NetworkEnvironment.getAppId());
            data.put("o", 1);
            data.put("a", NetworkEnvironment.getAppVersion());
            sendPacket((byte) 7, data.toString().getBytes());
            logPush("sharkpush", "send heartbeat");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
