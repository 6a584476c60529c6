package com.sankuai.titans.result.app.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sankuai.titans.result.ResultCallback;
import com.sankuai.titans.result.ResultCodes;
import com.sankuai.titans.result.app.ResultFragment;

public class PermissionFragment extends ResultFragment {
    public ResultCallback callback;

    /**
     * Fails on the first permission not granted. The result code depends on whether a rationale
     * should be shown for that permission. Success is reported only when every permission was
     * granted. Without a callback, the result is dropped.
     */
    @Override
    public void onRequestPermissionsResult(@NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permissions, grantResults);
        if (permissions.length == 0 || grantResults.length == 0) {
            if (callback != null) {
                callback.onResult(false, ResultCodes.fromCode(0));
            }
            return;
        }
        // Assumes grantResults is index-aligned with permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && callback != null) {
                String permission = permissions[i];
                boolean shouldTip = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
                callback.onResult(false, ResultCodes.fromCode(shouldTip?-7:-4));
                return;
            }
        }

        if (callback != null) {
            callback.onResult(true, ResultCodes.fromCode(2));
        }
    }

    public void requestPermissions(final String[] permissions, final int requestCode,
                                   ResultCallback callback) {
        this.callback = callback;

        startPermissionRequest(permissions, requestCode);
    }
}
