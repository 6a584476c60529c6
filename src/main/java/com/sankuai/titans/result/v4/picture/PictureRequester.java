package com.sankuai.titans.result.v4.picture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.titans.result.PathCallback;
import com.sankuai.titans.result.util.MediaFileUtils;
import com.sankuai.titans.result.v4.FragmentHolder;

import java.io.File;
import java.io.IOException;

public class PictureRequester extends FragmentHolder<PictureFragment> {

    public PictureRequester(FragmentActivity activity) {
        super(activity);
    }

    /**
     * The picked item's path comes from the URI in the returned data.
     */
    public void pickImage(final int requestCode, final String pathHint, final PathCallback callback) {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getOrCreateFragment().launch(intent, requestCode, pathHint, callback);
    }

    public void captureImage(final int requestCode, final String pathHint, File file, final PathCallback callback) {
        // Without a caller-supplied file, one is created in the pictures directory. A cancel is
        // reported if that creation fails.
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

        final File target = file;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle the capture intent, a cancel is reported instead of launching.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            Uri uri = null;
            if (MediaFileUtils.useFileProvider()) {
                // Requires a FileProvider declared with the authority
                // "<packageName>.titans.fileprovider".
                String authority = activity.getApplicationInfo().packageName + ".titans.fileprovider";
                uri =
                        FileProvider.getUriForFile(
                                activity.getApplicationContext(),
                                authority,
                                target);
            } else {
                // On API 29 and later the photo goes into a MediaStore entry, and the camera app
                // is granted write access to it.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    //使用MediaStore创建文件
                    uri = MediaFileUtils.createMediaUri(activity, true, target, pathHint);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authority = activity.getApplicationInfo().packageName + ".titans.fileprovider";
                    uri =
                            FileProvider.getUriForFile(
                                    activity.getApplicationContext(),
                                    authority,
                                    target);
                } else {
                    //直接使用文件路径
                    uri = Uri.fromFile(target);
                }
            }

            // With a null URI no output location is requested, and the result below is reported as
            // null.
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            final Uri imageUri = uri;
            // The wrapper ignores the path from the result data, because the capture writes to
            // imageUri. This also covers camera apps that return no data.
            getOrCreateFragment().launch(intent, requestCode, pathHint, new PathCallback() {
                @Override
                public void onPathResult(String path) {
                    if (callback != null) {
                        if (imageUri != null) {
                            String imagePath = MediaFileUtils.getPathFromUri(imageFragment(PictureRequester.this).getContext(), imageUri, pathHint);
                            // Falls back to the file's absolute path when the URI lookup yields no
                            // path.
                            if (TextUtils.isEmpty(imagePath)) {
                                imagePath = target.getAbsolutePath();
                            }
                            callback.onPathResult(imagePath);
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
     * Used only to get a context for the path lookup. It returns the same shared fragment.
     */
    public static Fragment imageFragment(PictureRequester requester) {
       return requester.getOrCreateFragment();
    }

    /**
     * Same as pickImage, but over video media.
     */
    public void pickVideo(final int requestCode, final String pathHint, final PathCallback callback) {
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        PictureFragment fragment = getOrCreateFragment();
        fragment.launch(intent, requestCode, pathHint, callback);
    }

    @SuppressLint("QueryPermissionsNeeded")
    public void captureVideo(final int requestCode, final String pathHint, File file, final int videoQuality, final int durationLimit, final PathCallback callback) {
        // Same file fallback as captureImage, but in the movies directory.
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

        final File target = file;

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            Uri uri = null;

            // Same URI choice as captureImage, without the file-provider override.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                //使用MediaStore创建文件
                uri = MediaFileUtils.createMediaUri(activity, false, target, pathHint);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = activity.getApplicationInfo().packageName + ".titans.fileprovider";
                uri =
                        FileProvider.getUriForFile(
                                activity.getApplicationContext(),
                                authority,
                                target);
            } else {
                //直接使用文件路径
                uri = Uri.fromFile(target);
            }

            final Uri videoUri = uri;

            if (videoUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                // Quality and duration extras are set only when there is an output URI. A
                // durationLimit of 0 or less sets no limit.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, videoQuality);

                if (durationLimit > 0) {
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
                }
            }
            PictureFragment fragment = getOrCreateFragment();
            // Same result handling as captureImage: the capture URI's path first, then the file
            // path.
            fragment.launch(intent, requestCode, pathHint, new PathCallback() {
                @Override
                public void onPathResult(String path) {
                    if (callback != null) {
                        if (videoUri != null) {
                            String videoPath = MediaFileUtils.getPathFromUri(videoFragment(PictureRequester.this).getContext(), videoUri, pathHint);
                            if (TextUtils.isEmpty(videoPath)) {
                                videoPath = target.getAbsolutePath();
                            }
                            callback.onPathResult(videoPath);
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

    public static Fragment videoFragment(PictureRequester requester) {
        return requester.getOrCreateFragment();
    }

    @Override
    public PictureFragment createFragment() {
        return new PictureFragment();
    }
}
