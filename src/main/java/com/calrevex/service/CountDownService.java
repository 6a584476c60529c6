package com.calrevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Started service that counts down from the "count_down_time" extra (milliseconds) and reports
 * each one-second tick and the end by broadcast. It cannot be bound.
 */
public class CountDownService extends Service {
    // Robust hot-patch hook; when set, calls are redirected to the patch
    public static ChangeQuickRedirect patchRedirect;
    private long countDownTime;
    private CountDownTimer countDownTimer;
    private static String tag;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "313124e0b6587cd11b4bedaf8892255e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "313124e0b6587cd11b4bedaf8892255e", new Class[0], Void.TYPE);
        } else {
            tag = CountDownService.class.getSimpleName();
        }
    }

    public CountDownService() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e584dff76fda184f2dccb57163d42d4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e584dff76fda184f2dccb57163d42d4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Starts (or restarts) the count-down of millis; the service broadcasts "show_count_down"
     * every second and "end_count_down" at the end.
     */
    public static void startCountDown(android.content.Context context, long millis) {
        Intent intent = new Intent(context, CountDownService.class);
        intent.putExtra("count_down_time", millis);
        context.startService(intent);
    }

    /** Stops the count-down (the service cancels its timer when it is destroyed). */
    public static void stopCountDown(android.content.Context context) {
        context.stopService(new Intent(context, CountDownService.class));
    }

    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start with a non-zero time cancels any earlier timer and stores a new one in
     * countDownTimer, which onDestroy cancels.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchProxy.isSupport(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, "b79dad34a61ea3be17762c773dbbb253", 4611686018427387904L, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, patchRedirect, false, "b79dad34a61ea3be17762c773dbbb253", new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        Log.i(tag, "onStartCommand");
        this.countDownTime = intent != null ? intent.getLongExtra("count_down_time", 0L) : 0L;
        Log.i(tag, "mCountDownTime--------------" + this.countDownTimer);
        // A missing or zero extra starts no timer and sends no broadcasts, and the service stays
        // started.
        if (this.countDownTime != 0) {
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            // CountDownTimer passes milliseconds remaining. For 5000 ms, onTick gets about 5000,
            // 4000, 3000, 2000 and 1000, then onFinish runs.
            this.countDownTimer = new CountDownTimer(this.countDownTime, 1000L) {
                public static ChangeQuickRedirect patchRedirect;

                public void onTick(long millisUntilFinished) {
                    if (PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, "c18031ced58babc149ebde848d6d413d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Long(millisUntilFinished)}, this, patchRedirect, false, "c18031ced58babc149ebde848d6d413d", new Class[]{Long.TYPE}, Void.TYPE);
                    } else {
                        CountDownService.this.broadcastCountDown(millisUntilFinished);
                    }
                }

                public void onFinish() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d9188bfd149e85cac60825f042fadd74", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d9188bfd149e85cac60825f042fadd74", new Class[0], Void.TYPE);
                        return;
                    }
                    // The end broadcast goes out first. stopSelf then leads to onDestroy, which
                    // cancels this timer again and zeroes countDownTime.
                    CountDownService.this.broadcastCountDownEnd();
                    CountDownService.this.countDownTimer.cancel();
                    CountDownService.this.stopSelf();
                }
            };
            this.countDownTimer.start();
        }
        // The base implementation's return value decides whether the system restarts the service
        // after its process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Receivers listen for "show_count_down" and read the remaining milliseconds from the long
     * extra "get_count_time".
     */
    private void broadcastCountDown(long remainingMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(remainingMillis)}, this, patchRedirect, false, "c8c4d6866e8f63754c393c48a3e87721", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(remainingMillis)}, this, patchRedirect, false, "c8c4d6866e8f63754c393c48a3e87721", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        Intent intent = new Intent("show_count_down");
        intent.putExtra("get_count_time", remainingMillis);
        sendBroadcast(intent);
    }

    private void broadcastCountDownEnd() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ce3c5fbbb15553898d1a06ad087814ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ce3c5fbbb15553898d1a06ad087814ba", new Class[0], Void.TYPE);
        } else {
            sendBroadcast(new Intent("end_count_down"));
        }
    }

    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b89dd2cbfa2654efae0f80d1bf0a525c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b89dd2cbfa2654efae0f80d1bf0a525c", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        Log.i(tag, "onDestroy");
        // Null when no start ever carried a non-zero time.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTime = 0;
    }
}
