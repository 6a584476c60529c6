// Stand-in for the iResearch app tracker (cn.com.iresearch.mapptracker), which no registry serves: an analytics service, so a plain stand-in that records nothing.
// IRMonitor: session tracking of the app.
package cn.com.iresearch.mapptracker;

import android.content.Context;

public class IRMonitor {
    private static IRMonitor instance;

    private IRMonitor() {
    }

    public static synchronized IRMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new IRMonitor();
        }
        return instance;
    }

    public void Init(String appKey, String uid, boolean debug) {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
