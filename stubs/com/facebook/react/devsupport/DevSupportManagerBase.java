// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// DevSupportManagerBase: the dev support manager: its settings, packager helper and dev menu.
package com.facebook.react.devsupport;

import android.content.Context;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevBundleDownloadListener;
import com.facebook.react.devsupport.interfaces.RedBoxDialogListener;
import com.facebook.react.packagerconnection.PackagerCommandHandler;

import java.util.Map;

public abstract class DevSupportManagerBase {
    protected final Context mApplicationContext;
    protected ShakeDetector mShakeDetector;
    protected DevInternalSettings mDevSettings;
    protected DevServerHelper mDevServerHelper;
    protected InspectorPackagerConnection.BundleStatus mBundleStatus = new InspectorPackagerConnection.BundleStatus();
    protected boolean mIsSamplingProfilerEnabled;
    protected final RedBoxHandler mRedBoxHandler;
    protected final DevBundleDownloadListener mBundleDownloadListener;

    public DevSupportManagerBase(Context applicationContext, ReactInstanceManagerHelper reactInstanceManagerHelper,
            String packagerPathForJSBundleName, boolean enableOnCreate, RedBoxHandler redBoxHandler,
            DevBundleDownloadListener devBundleDownloadListener, int minNumShakes,
            Map<String, PackagerCommandHandler> customPackagerCommandHandlers) {
        // Only these three are kept; mDevSettings, mDevServerHelper and mShakeDetector stay null,
        // whereas React Native builds them here.
        this.mApplicationContext = applicationContext;
        this.mRedBoxHandler = redBoxHandler;
        this.mBundleDownloadListener = devBundleDownloadListener;
    }

    public abstract DebugOverlayController createDebugOverlayController(ReactContext reactContext);

    public abstract RedBoxDialog createRedBoxDialog(Context context, RedBoxDialogListener listener, RedBoxHandler handler);

    /** Starts or stops the JS sampling profiler; there is no JS engine to profile. */
    public void toggleJSSamplingProfiler() {
        mIsSamplingProfilerEnabled = !mIsSamplingProfilerEnabled;
    }

    public void onReactInstanceDestroyed(ReactContext reactContext) {
    }

    /**
     * Empty, so no menu appears; React Native shows the dev options dialog.
     */
    public void showDevOptionsDialog() {
    }
}
