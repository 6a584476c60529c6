package com.calrevex.crashreport;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dianping.anr.AnrMonitor;
import com.dianping.core.CrashCallback;
import com.dianping.crashreport.CrashReporter;
import com.dianping.crashreport.CrashSwitch;
import com.dianping.crashreport.DefaultCrashSwitch;
import com.dianping.jue.CrashMonitor;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.util.ProcessUtils;
import com.calrevex.CalrevexApp;
import com.meituan.snare.Snare;
import com.meituan.snare.SnareCallback;
import com.meituan.snare.SnareConfig;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Counts created and resumed activities to derive app start, stop, foreground and background, and
 * starts the crash, ANR and Snare monitors allowed by the crash switches.
 */
public final class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks, CrashMonitor.ThreadChecker {
    private int activityCount;
    private int resumedCount;
    private ForegroundHandler handler;
    private CrashSwitch crashSwitches;
    private AnrMonitor anrMonitor;
    /**
     * A new id is made on each app start and set to null on app stop; CrashReportInfo reads it.
     */
    public static String sessionId = "";
    private String currentActivityName = null;

    public static AppLifecycleMonitor create() {
        return new AppLifecycleMonitor();
    }

    public AppLifecycleMonitor() {
        // Decrements go through this main-looper handler, so they run after the current lifecycle
        // callback returns.
        handler = new ForegroundHandler(Looper.getMainLooper(), this);
        initMonitors();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only the step up from zero created activities starts a new session.
        if (activityCount++ == 0) {
            onApplicationStart();
        }
        UrlSchemeLog.recordCreatedScheme(getActivityUri(activity));
        // Keeps the first activity of the session until app stop resets it.
        if (currentActivityName == null) {
            currentActivityName = activity.getLocalClassName();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Paused becomes message 2 and then message 3 after 100 ms, so a pause followed within
        // that window by the next activity's resume keeps resumedCount above zero and never
        // reports background.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the step up from zero resumed activities reports foreground.
        if (resumedCount++ == 0) {
            onApplicationResume();
        }
        UrlSchemeLog.logShow(getActivityUri(activity));
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    private void onApplicationStart() {
        Log.i("application", "onApplicationStart");
        sessionId = UUID.randomUUID().toString();
    }

    private void onApplicationResume() {
        Log.i("application", "onApplicationResume");
        NVGlobal.setBackgroundMode(false);
        // anrMonitor is null outside the main process even when switch 3 is on.
        if (crashSwitches.isEnabled(3)) {
            if (anrMonitor != null) {
                anrMonitor.start();
            }
        }
    }

    private void onApplicationPause() {
        Log.i("application", "onApplicationPause");
        NVGlobal.setBackgroundMode(true);
        if (crashSwitches.isEnabled(3)) {
            if (anrMonitor != null) {
                anrMonitor.stop();
            }
        }

    }

    private void onApplicationStop() {
        Log.i("application", "onApplicationStop");
        sessionId = null;
        currentActivityName = null;
    }

    @Override
    public boolean isMainThread() {
        // True only on the main looper of the main process.
        return ProcessUtils.isMainProcess(getApplication()) && Looper.myLooper() == Looper.getMainLooper();
    }

    private Application getApplication() {
        return (Application) CalrevexApp.getAppContext();
    }

    private String getActivityUri(Activity activity) {
        if (activity.getIntent().getDataString() != null) {
            return activity.getIntent().getDataString();
        }

        return "class://" + activity.getClass().getName();
    }

    private void initMonitors() {
        CrashReportInfo crashReportInfo = new CrashReportInfo();
        // The reporter is set up before the monitors so their callbacks can report.
        CrashReporter.init(getApplication(), crashReportInfo);
        //初始化对应的监控开关
        crashSwitches = new DefaultCrashSwitch();
        // The same number serves as the switch id and the report type passed to
        // CrashReporter.report.
        if (crashSwitches.isEnabled(1)) {
            new CrashMonitor().init(getApplication(), this, new CrashCallback() {
                @Override
                public void onCrash(Thread thread, String s) {
                    CrashReporter.report(1, s, thread.getName());
                }
            });
        }
        //ANR开关
        if (crashSwitches.isEnabled(3) && ProcessUtils.isMainProcess(getApplication())) {
            anrMonitor = new AnrMonitor();
            anrMonitor.init(getApplication(), "com.dianping.v1", new CrashCallback() {
                @Override
                public void onCrash(Thread thread, String s) {
                    CrashReporter.report(3, s, null);
                }
            });
            anrMonitor.start();
        }

        if (crashSwitches.isEnabled(2)) {
            Snare.init(new SnareConfig.Builder(getApplication(), new SnareCallback() {
            }).build());
        }
    }

    public static class ForegroundHandler extends Handler {
        WeakReference<AppLifecycleMonitor> activityRef;

        ForegroundHandler(Looper looper, AppLifecycleMonitor activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 means destroyed, 2 paused, 3 the delayed pause; the weak reference keeps
            // the monitor collectable, and messages arriving after collection do nothing.
            if (msg.what == 1 && activityRef.get() != null) {
                if (--activityRef.get().activityCount == 0) {
                    activityRef.get().onApplicationStop();
                }
            } else if (msg.what == 2) {
                sendEmptyMessageDelayed(3, 100L);
            } else if (msg.what == 3 && activityRef.get() != null) {
                if (--activityRef.get().resumedCount == 0 && activityRef.get() != null) {
                    activityRef.get().onApplicationPause();
                }
            }

        }
    }
}
