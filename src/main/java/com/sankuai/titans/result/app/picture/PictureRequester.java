package com.sankuai.titans.result.app.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.sankuai.titans.result.PathCallback;
import com.sankuai.titans.result.app.FragmentHolder;
import com.sankuai.titans.result.util.MediaFileUtils;

import java.io.File;
import java.io.IOException;

public class PictureRequester extends FragmentHolder<PictureFragment> {
    public PictureRequester(Activity activity) {
        super(activity);
    }

    /**
     * Picks from the shared image collection. The path comes from PictureFragment.onResult.
     */
    public void pickImage(final int requestCode, String fileName, final PathCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getFragment().launch(intent, requestCode, fileName, callback);
    }

    /**
     * Without a file, one is created under the pictures directory. If that throws, the callback
     * gets onCancel. Without an app that handles the capture intent, the callback gets onCancel.
     */
    public void captureImage(final int requestCode, final String fileName, File file, final PathCallback callback) {
        if (file == null) {
            try {
                file = MediaFileUtils.createFile(Environment.DIRECTORY_PICTURES);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
        }
        final File imageFile = file;
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(activity.getPackageManager()) != null) {
            Uri uri = null;
            // The choice of URI for EXTRA_OUTPUT follows storage mode and then API level. Scoped
            // storage and API 24–28 use this app's FileProvider authority, which must match the
            // manifest. Non-scoped API 29+ uses a MediaFileUtils URI with write permission
            // granted. Older APIs use a plain file URI, which API 24+ rejects when shared.
            if (MediaFileUtils.useFileProvider()) {
                String authority = activity.getApplicationInfo().packageName +
                        ".titans.fileprovider";
                uri = FileProvider.getUriForFile(activity.getApplicationContext(), authority,
                        imageFile);
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    uri = MediaFileUtils.createMediaUri(activity, true, imageFile, fileName);
                    capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = activity.getApplicationInfo().packageName +
                            ".titans.fileprovider";
                    uri = FileProvider.getUriForFile(activity.getApplicationContext(), authority,
                            imageFile);
                } else {
                    uri = Uri.fromFile(imageFile);
                }
            }
            if (uri != null) {
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            final Uri finalUri = uri;
            // The camera writes to the output URI rather than returning data, so the path is read
            // back from that URI. An empty result falls back to the local file's absolute path.
            getFragment().launch(capture, requestCode, fileName, new PathCallback() {
                @Override
                public void onPathResult(String path) {
                    if (callback != null) {
                        if (finalUri != null) {
                            String filePath = MediaFileUtils.getPathFromUri(getFragment().getContext(), finalUri, fileName);
                            if (TextUtils.isEmpty(filePath)) {
                                filePath = imageFile.getAbsolutePath();
                            }
                            callback.onPathResult(filePath);
                        } else {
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
            });
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * Same as pickImage but over the shared video collection.
     */
    public void pickVideo(final int requestCode, String fileName, final PathCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        getFragment().launch(intent, requestCode, fileName, callback);
    }

    @Override
    public PictureFragment createFragment() {
        return new PictureFragment();
    }

    /**
     * Mirrors captureImage with the movies directory and no scoped-storage branch. Quality and
     * duration are passed only when an output URI exists.
     */
    @SuppressLint("QueryPermissionsNeeded")
    public void captureVideo(final int requestCode, final String fileName, File file,
                             int quality, int durationLimit, final PathCallback callback) {
        if (file == null) {
            try {
                file = MediaFileUtils.createFile(Environment.DIRECTORY_MOVIES);
            } catch (IOException e) {
                if (callback != null) {
                    callback.onCancel();
                }
                return;
            }
        }
        final File videoFile = file;
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (capture.resolveActivity(activity.getPackageManager()) != null) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                uri = MediaFileUtils.createMediaUri(activity, false, videoFile, fileName);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = activity.getApplicationInfo().packageName +
                        ".titans.fileprovider";
                uri = FileProvider.getUriForFile(activity.getApplicationContext(), authority,
                        videoFile);
            } else {
                uri = Uri.fromFile(videoFile);
            }
            if (uri != null) {
                capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality);
                // Zero or negative leaves the camera's own duration limit.
                if (durationLimit > 0) {
                    capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
                }
            }
            final Uri videoUri = uri;
            getFragment().launch(capture, requestCode, fileName, new PathCallback() {
                @Override
                public void onPathResult(String path) {
                    if (callback != null) {
                        if (videoUri != null) {
                            String filePath = MediaFileUtils.getPathFromUri(getFragment().getContext(), videoUri, fileName);
                            if (TextUtils.isEmpty(filePath)) {
                                filePath = videoFile.getAbsolutePath();
                            }
                            callback.onPathResult(filePath);
                        } else {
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
            });
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }
}
