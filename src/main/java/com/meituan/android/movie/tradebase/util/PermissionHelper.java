package com.meituan.android.movie.tradebase.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Runs a runtime permission request for either an Activity or a Fragment and reports the outcome
 * to one PermissionCallback.
 */
public final class PermissionHelper {
    public final int requestCode;
    public final ArrayList<String> deniedPermissions;
    public final String[] permissions;
    public final PermissionRequester requester;
    public PermissionCallback callback;

    public PermissionHelper(Fragment fragment, int requestCode, String... permissions) {
        requester = new FragmentPermissionRequester(fragment);
        this.permissions = permissions;
        this.requestCode = requestCode;
        deniedPermissions = new ArrayList<>();
    }

    public PermissionHelper(Activity activity, int requestCode, String... permissions) {
        requester = new ActivityPermissionRequester(activity);
        this.permissions = permissions;
        this.requestCode = requestCode;
        deniedPermissions = new ArrayList<>();
    }

    /**
     * If everything is already granted, the callback gets onResult(true) right away and nothing is
     * requested. Otherwise the answer only arrives if the host forwards its
     * onRequestPermissionsResult here.
     */
    public void request(PermissionCallback callback) {
        this.callback = callback;
        if (hasAllPermissions()) {
            if (this.callback != null) {
                this.callback.onResult(true);
            }
            return;
        }
        requester.requestPermissions(permissions, requestCode);
    }

    public final boolean hasAllPermissions() {
        // Below Android 6.0 permissions are granted at install time, so there is nothing to check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean result = true;
        for (String permission : permissions) {
            if (!requester.isGranted(permission)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes belong to other requests made by the same host and are ignored.
        if (requestCode != this.requestCode) {
            return;
        }
        handleResult(permissions, grantResults);
    }

    /**
     * Exactly one callback fires. If every result is granted it is onResult(true). If any denied
     * permission no longer offers a rationale, it is onDenied with only those. If every denied one
     * still offers a rationale, it is onResult(false). With empty arrays, as when the request is
     * interrupted, nothing was granted, so onResult(false) fires.
     */
    public void handleResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Cleared on each result so denials from an earlier round do not leak into this one.
        deniedPermissions.clear();
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // grantResults is read at the same index as permissions, so both arrays must be the
            // same length.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // 被拒绝且不再弹出说明的权限
                if (!requester.shouldShowRationale(permission)) {
                    deniedPermissions.add(permission);
                }
            }
        }

        if (allGranted && grantResults.length > 0) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // Permissions that cannot be asked again win over ones that can, since only a settings
        // page can grant them.
        if (deniedPermissions.size() > 0) {
            String[] denied = new String[deniedPermissions.size()];
            deniedPermissions.toArray(denied);
            if (callback != null) {
                callback.onDenied(denied);
            }
        } else {
            if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Lets the same request flow serve Activity and Fragment hosts.
     */
    public interface PermissionRequester {
        boolean isGranted(String permission);

        boolean shouldShowRationale(String permission);

        void requestPermissions(String[] permissions, int requestCode);
    }

    public interface PermissionCallback {
        void onResult(boolean granted);

        void onDenied(String[] permissions);
    }

    public static final class ActivityPermissionRequester implements PermissionRequester {
        public Activity activity;

        public ActivityPermissionRequester(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean isGranted(String permission) {
            return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean shouldShowRationale(String permission) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }

        @Override
        public void requestPermissions(String[] permissions, int requestCode) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public static final class FragmentPermissionRequester implements PermissionRequester {
        public Fragment fragment;

        public FragmentPermissionRequester(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean isGranted(String permission) {
            // Use only while the fragment is attached; getContext() returns null otherwise.
            return ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public boolean shouldShowRationale(String permission) {
            return fragment.shouldShowRequestPermissionRationale(permission);
        }

        @Override
        public void requestPermissions(String[] permissions, int requestCode) {
            // Asking through the fragment delivers the result to the fragment's
            // onRequestPermissionsResult, not the activity's.
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    // 权限被拒绝时弹框引导用户到应用设置页
    public static abstract class SettingsGuideCallback implements PermissionCallback {
        public Context context;

        public SettingsGuideCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onDenied(String[] permissions) {
            // Shows a dialog for the permissions that can no longer be requested. Subclasses
            // supply the message and onResult.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(buildMessage(permissions));
            builder.setPositiveButton("去设置", (dialog, which) -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" URI with this app's package name opens this app's own details
                // page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            });
            builder.setNegativeButton(android.R.string.cancel, this::onCancelClick);
            builder.show();
        }

        public abstract String buildMessage(String[] permissions);

        /**
         * Does nothing by default; override to react when the user declines going to settings.
         */
        public void onCancelClick(DialogInterface dialog, int which) {

        }
    }
}
