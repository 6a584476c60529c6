package com.facebook.react.devsupport;

import android.content.Context;
import androidx.annotation.Keep;
import android.widget.Toast;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevBundleDownloadListener;
import com.facebook.react.devsupport.interfaces.RedBoxDialogListener;
import com.facebook.react.packagerconnection.PackagerCommandHandler;

import java.util.Map;

@Keep
public class MRNDevSupportManagerImpl extends DevSupportManagerBase {

  public final ReactInstanceManagerHelper mReactInstanceManagerHelper;

  public MRNDevSupportManagerImpl(
          final Context applicationContext,
          final ReactInstanceManagerHelper reactInstanceManagerHelper,
          final String packagerPathForJSBundleName,
          final boolean enableOnCreate,
          final RedBoxHandler redBoxHandler,
          final DevBundleDownloadListener devBundleDownloadListener,
          final int minNumShakes,
          final Map<String, PackagerCommandHandler> customPackagerCommandHandlers) {

    super(applicationContext, reactInstanceManagerHelper, packagerPathForJSBundleName,
            enableOnCreate, redBoxHandler, devBundleDownloadListener, minNumShakes,
            customPackagerCommandHandlers);
    // mDevSettings must be assigned before mDevServerHelper is built, since that constructor takes
    // it cast to DevInternalSettings.
    mShakeDetector = new ShakeDetector();
    mDevSettings = new DevInternalSettings(applicationContext, this);
    mReactInstanceManagerHelper = reactInstanceManagerHelper;
    // The provider reads mBundleStatus on every call, so later status changes are seen.
    mDevServerHelper = new DevServerHelper(mDevSettings, applicationContext.getPackageName(), new InspectorPackagerConnection.BundleStatusProvider() {
      @Override
      public InspectorPackagerConnection.BundleStatus getBundleStatus() {
        return mBundleStatus;
      }
    });

    // Starts the sampling profiler only when the setting is on and it is not already running;
    // otherwise a long toast explains why.
    if(mDevSettings.isSamplingProfilerEnabled()){
      if(!mIsSamplingProfilerEnabled){
        toggleJSSamplingProfiler();
      }else{
        Toast.makeText(mApplicationContext, "JS Sampling Profiler was already running, so did not start the sampling profiler", Toast.LENGTH_LONG).show();
      }
    }

  }


  /**
   * Static: changes DevSupportNames.managerName for the whole process.
   */
  public static void enableMRNDevSupportManagerImpl() {
    DevSupportNames.managerName = "MRNDevSupportManagerImpl";
  }

  @Override
  public DebugOverlayController createDebugOverlayController(ReactContext reactContext) {
    return new DebugOverlayControllerImpl(reactContext);
  }

  @Override
  public RedBoxDialog createRedBoxDialog(final Context context,
      final RedBoxDialogListener redBoxDialogListener,
      final RedBoxHandler redBoxHandler) {
    return new RedBoxDialogImpl(context, redBoxDialogListener, redBoxHandler);
  }

  @Override
  public void onReactInstanceDestroyed(ReactContext reactContext){
    super.onReactInstanceDestroyed(reactContext);
    // Runs after the base teardown; onDestroy is called only when the settings are a
    // DevInternalSettings.
    if(mDevSettings instanceof DevInternalSettings){
      mDevSettings.onDestroy();
    }
  }

  /**
   * Stores the flag before asking the helper to toggle.
   */
  public void toggleElementInspector(final boolean enabled) {
    mDevSettings.setElementInspectorEnabled(enabled);
    mReactInstanceManagerHelper.toggleElementInspector();
  }

  /**
   * Intentionally empty, so this manager never shows the dev options dialog.
   */
  @Override
  public void showDevOptionsDialog(){

  }
}
