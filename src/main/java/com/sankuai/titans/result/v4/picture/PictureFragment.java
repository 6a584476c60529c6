package com.sankuai.titans.result.v4.picture;

import android.content.Intent;
import android.net.Uri;

import com.sankuai.titans.result.PathCallback;
import com.sankuai.titans.result.util.MediaFileUtils;
import com.sankuai.titans.result.v4.ResultFragment;

public class PictureFragment extends ResultFragment {

    public PathCallback callback;
    public String pathHint;

    @Override
    public void onResultData(Intent data) {
        // Only a URI in the result data yields a path. Missing data or a missing URI reports null,
        // and cancels go to onCancel instead. pathHint is passed through to the path lookup.
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = MediaFileUtils.getPathFromUri(getActivity(), uri, pathHint);
                if (callback != null) {
                    callback.onPathResult(path);
                }
            } else {
                if (callback != null) {
                    callback.onPathResult(null);
                }
            }
        } else {
            if (callback != null) {
                callback.onPathResult(null);
            }
        }
    }

    @Override
    public void onCancelled() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Callback and hint are kept on the shared fragment, so a second launch before the first
     * result replaces them.
     */
    public void launch(Intent intent, int requestCode, String pathHint, PathCallback callback) {
        this.callback = callback;
        this.pathHint = pathHint;
        startActivityForResult(intent, requestCode);
    }
}
