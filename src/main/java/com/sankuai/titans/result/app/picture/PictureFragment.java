package com.sankuai.titans.result.app.picture;

import android.content.Intent;
import android.net.Uri;

import com.sankuai.titans.result.PathCallback;
import com.sankuai.titans.result.app.ResultFragment;
import com.sankuai.titans.result.util.MediaFileUtils;

public class PictureFragment extends ResultFragment {
    public PathCallback callback;
    public String fileName;

    /**
     * Resolves the returned data URI to a path through MediaFileUtils under fileName. A missing
     * intent or URI reports null instead of calling onCancel.
     */
    @Override
    public void onResult(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String target = MediaFileUtils.getPathFromUri(getActivity(), uri, fileName);
                if (callback != null) {
                    callback.onPathResult(target);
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
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Callback and fileName live on the shared fragment, so a newer launch replaces them before an
     * earlier result arrives.
     */
    public void launch(Intent intent, int requestCode, String fileName, PathCallback callback) {
        this.callback = callback;
        this.fileName = fileName;
        startActivityForResult(intent, requestCode);
    }
}
