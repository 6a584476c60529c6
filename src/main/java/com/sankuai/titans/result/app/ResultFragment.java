/*
 * A caller adds this fragment to an activity, then starts a permission request or an activity
 * through it. The platform delivers the result to the fragment, which checks the request code,
 * calls the matching hook and removes itself. Each start overwrites requestCode, so the result of
 * an older request is ignored. Before API 23 the permission hook runs synchronously, with every
 * entry granted.
 */
package com.sankuai.titans.result.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Build;

/**
 * Invisible (platform) fragment that receives one permission or activity result on behalf of its
 * activity, then removes itself. Subclasses override the empty hooks. Only the result of the
 * latest request started here is handled.
 */
public class ResultFragment extends Fragment {

    /**
     * Stays -1 until a request starts.
     */
    public int requestCode = -1;

    /** Asks for the permissions (on API 23 and later; before that they are granted at install). */
    public void startPermissionRequest(String[] permissions, int requestCode) {
        this.requestCode = requestCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        } else {
            // A new int array is all 0, which is PackageManager.PERMISSION_GRANTED, matching the
            // grant-at-install behaviour of older systems.
            int[] granted = new int[permissions.length];
            onRequestPermissionsResult(permissions, granted);
            removeSelf();
        }
    }

    /** The permissions asked for and what the user answered. */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
    }

    /** The data of a successful activity result. */
    public void onResult(Intent intent) {
    }

    /** The started activity ended without RESULT_OK. */
    public void onCancel() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != this.requestCode) {
            return;
        }
        // The hook runs before removal so it can still use getActivity().
        onRequestPermissionsResult(permissions, grantResults);
        removeSelf();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.requestCode) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            onResult(data);
        } else {
            onCancel();
        }
        removeSelf();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Recorded before starting, because onActivityResult matches the incoming code against it.
        this.requestCode = requestCode;
        super.startActivityForResult(intent, requestCode);
    }

    private void removeSelf() {
        Activity activity = getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            // commitAllowingStateLoss avoids an exception when the activity has already saved its
            // state, and executePendingTransactions removes the fragment now rather than later.
            // With no activity attached, the fragment is not removed.
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }
}
