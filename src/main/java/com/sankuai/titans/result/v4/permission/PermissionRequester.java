package com.sankuai.titans.result.v4.permission;

import androidx.fragment.app.FragmentActivity;

import com.sankuai.titans.result.ResultCallback;
import com.sankuai.titans.result.v4.FragmentHolder;

public class PermissionRequester extends FragmentHolder<PermissionFragment> {

    public PermissionRequester(FragmentActivity activity) {
        super(activity);
    }

    public void request(String permissions[], final int requestCode, ResultCallback callback) {
        // Null or empty permissions report false without touching the fragment.
        if (permissions == null || permissions.length == 0) {
            callback.onResult(false, 0);
            return;
        }
        PermissionFragment fragment = getOrCreateFragment();
        // The callback is stored on the shared fragment and replaces any earlier request's
        // callback.
        fragment.startRequest(permissions, requestCode, callback);
    }

    @Override
    public PermissionFragment createFragment() {
        return new PermissionFragment();
    }
}
