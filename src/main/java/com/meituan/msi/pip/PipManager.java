package com.meituan.msi.pip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.msi.MsiGlobals;
import com.meituan.msi.log.MsiLogger;
import com.sankuai.common.utils.ProcessUtils;

public class PipManager {

    public static PipSession pipSession;

    public static PipLayout pipLayout;
    public static PipTouchHandler touchHandler;
    public static FloatViewReceiver floatViewReceiver;

    /**
     * Returns true only if a session was active. Releasing happens first, then the exit callback,
     * and only then is the session cleared and the status broadcast, so the callback still sees
     * the session.
     */
    public static boolean exitPipMode(PipExitReason reason) {
        if (pipSession != null) {
            MsiLogger.log("exitPipMode" + reason.toString());
            releasePip();
            if (pipSession != null && pipSession.callback != null) {
                pipSession.callback.onExit(reason);
            }
            clearSession();
            sendFloatViewStatus(false);
            return true;
        }
        return false;
    }

    public static void clearSession() {
        pipSession = null;
    }

    /**
     * The field is nulled after unregistering so a second call does not unregister the same
     * receiver again.
     */
    public static void unregisterFloatReceiver() {
        if (floatViewReceiver != null) {
            MsiGlobals.getAppContext().unregisterReceiver(floatViewReceiver);
            floatViewReceiver = null;
        }

    }

    public static void releasePip() {
        if (touchHandler != null) {
            touchHandler.release();
            touchHandler = null;
        }
        if (pipLayout != null) {
            pipLayout = null;
        }
        unregisterFloatReceiver();
    }

    public static void sendFloatViewStatus(boolean status) {
        MsiLogger.log("FloatdispatchFloatStatus " + status);
        // Limited to this app's package, and carries the sender's process name so receivers in
        // other processes can tell where it came from.
        Intent it = new Intent("float-view-status-action");
        it.putExtra("floatViewStatus", status);
        it.putExtra("processName", ProcessUtils.getCurrentProcessName());
        it.setPackage(MsiGlobals.getAppContext().getPackageName());
        MsiGlobals.getAppContext().sendBroadcast(it);
    }

    public static class FloatViewReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast this receiver gets closes the float window, whatever the intent holds.
            exitPipMode(PipExitReason.EXIT_CLOSE_BY_BIZ_OPERATION);
        }
    }
}
