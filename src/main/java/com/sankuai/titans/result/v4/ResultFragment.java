package com.sankuai.titans.result.v4;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Invisible helper that receives one permission or activity result on behalf of its activity.
 * Subclasses override the empty hooks.
 */
public class ResultFragment extends Fragment {
    /**
     * Request code of the latest request started here, -1 until one starts. A newer request
     * overwrites it, so only the last one's result is handled.
     */
    public int requestCode = -1;

    public void launchPermissionRequest(String[] permissions, int requestCode) {
        this.requestCode = requestCode;
        requestPermissions(permissions, requestCode);
    }

    public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored, and the fragment stays in place.
        if (requestCode != this.requestCode) {
            return;
        }

        // Any result code other than RESULT_OK, including RESULT_CANCELED, is reported as a
        // cancel.
        if (resultCode == Activity.RESULT_OK) {
            onResultData(data);
        } else {
            onCancelled();
        }

        // Skipped once the fragment is detached, since there is then no activity to get a manager
        // from.
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void onResultData(Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != this.requestCode) {
            return;
        }

        onPermissionResult(permissions, grantResults);
        if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public void onCancelled() {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        this.requestCode = requestCode;
        super.startActivityForResult(intent, requestCode);
    }
}
