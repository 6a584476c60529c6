package com.sankuai.titans.result.v4.permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.sankuai.titans.result.ResultCallback;
import com.sankuai.titans.result.ResultCodes;
import com.sankuai.titans.result.v4.ResultFragment;

public class PermissionFragment extends ResultFragment {
    public ResultCallback callback;

    @Override
    public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean denied = false;
        if (permissions.length == 0 || grantResults.length == 0) {
            if (callback != null) {
                callback.onResult(false, ResultCodes.fromCode(0));
            }
            return;
        }
        // Stops at the first denied permission, so the callback fires once: false for the first
        // denial, otherwise true. Nothing is reported when callback is null.
        for (int i = 0; i < permissions.length; i++) {
            if (PackageManager.PERMISSION_GRANTED != grantResults[i] && callback != null) {
                denied = true;
                final String permission = permissions[i];
                //弹出权限弹窗，并且拒绝
                boolean shouldShowRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);
                // The code passed depends on whether the system would still show a rationale for
                // the denied permission.
                callback.onResult(false, ResultCodes.fromCode(shouldShowRationale ? -7 : -4));
                break;
            }
        }

        if (!denied && callback != null) {
            //弹出权限弹窗，并且同意
            callback.onResult(true, ResultCodes.fromCode(2));
        }
    }

    public void startRequest(String[] permissions, int requestCode, ResultCallback callback) {
        this.callback = callback;
        launchPermissionRequest(permissions, requestCode);
    }
}
