package com.sankuai.titans.result.app.permission;

import android.app.Activity;

import com.sankuai.titans.result.ResultCallback;
import com.sankuai.titans.result.app.FragmentHolder;

public class PermissionRequester extends FragmentHolder<PermissionFragment> {
    public PermissionRequester(Activity activity) {
        super(activity);
    }

    /**
     * A null or empty list is answered at once with failure and code 0, without adding the
     * fragment.
     */
    public void requestPermissions(final String[] permissions, final int requestCode,
                                   final ResultCallback callback) {
        if (permissions == null || permissions.length == 0) {
            callback.onResult(false, 0);
            return;
        }

        getFragment().requestPermissions(permissions, requestCode, callback);
    }

    @Override
    public PermissionFragment createFragment() {
        return new PermissionFragment();
    }
}
