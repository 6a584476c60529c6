package com.share.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.PlatformActionListener;

import com.share.library.action.ShareChannelFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtil {


    public static final String TAG = "f";

    @Deprecated
    public static void shareByTarget(final Context context, final ShareData share, ShareTarget shareTarget, BitmapProvider bitmapProvider) {
        int shareType = platformTypeOf(shareTarget);
        if (shareType != -1) {
            doShare(context, share, shareType, bitmapProvider, null);
        } else {
            Toast.makeText(context, "不支持该类型分享!", Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareByType(final Context context, final ShareData share, int shareType) {
        doShare(context, share, shareType, null, null);
    }

    /**
     * Null data, or any exception in the share chain, shows a toast and reports status 2 to the
     * listener when one is given.
     */
    public static void doShare(final Context context, ShareData share, final int shareType,
                               BitmapProvider bitmapProvider, OnShareListener listener) {
        try {
            if (share instanceof ShareContent) {
                // a ShareContent keeps its texts and link under several names; read them into one
                share = ShareDispatcher.toShareData((ShareContent) share);
            }
            if (share == null) {
                ToastUtil.showToast(context, "分享数据有误");
                if (null != listener) {
                    // 2 表示分享失败
                    listener.onShareResult(shareType, 2);
                }
                return;
            }
            // The provider is asked only when the data has neither a bitmap nor a path. It runs
            // before ensureImagePath so its bitmap is also written to a file.
            if (null == share.bitmap && TextUtils.isEmpty(share.imagePath) && bitmapProvider != null) {
                share.bitmap = bitmapProvider.getBitmap();
            }
            // The same ShareData object is changed in place and passed on.
            final ShareData trueData = ensureImagePath(context, share);
            ShareChannelFactory.create(context, shareType, listener).share(trueData, listener);
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            ToastUtil.showToast(context, "分享失败");
            if (null != listener) {
                // 2 表示分享失败
                listener.onShareResult(shareType, 2);
            }
        }
    }

    /**
     * 平台名称转为分享类型int
     *
     * @return
     */
    public static int platformTypeOf(@NonNull ShareTarget shareTarget) {
        // Comparison ignores case: 1 SinaWeibo, 2 QQ, 3 Wechat, 4 WechatMoments; anything else
        // gives -1.
        if ("SinaWeibo".equalsIgnoreCase(shareTarget.platformName)) {
            return 1;
        } else if ("QQ".equalsIgnoreCase(shareTarget.platformName)) {
            return 2;
        } else if ("Wechat".equalsIgnoreCase(shareTarget.platformName)) {
            return 3;
        } else if ("WechatMoments".equalsIgnoreCase(shareTarget.platformName)) {
            return 4;
        }
        return -1;
    }

    /**
     * Turns an in-memory bitmap into a file path and drops the bitmap. An existing imagePath is
     * kept as is. If saving fails the path stays null and the bitmap is still cleared.
     */
    public static ShareData ensureImagePath(Context context, @NonNull ShareData share) {
        if (TextUtils.isEmpty(share.imagePath) && null != share.bitmap) {
            share.imagePath = saveBitmapToFile(context, share.bitmap);
            share.bitmap = null;
        }
        return share;
    }

    /**
     * 保存bitmap到本地
     *
     * @param context
     * @param bitmap
     * @return 保存的文件路径，失败时为null
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        // Files go under sharetemp in the app's external pictures directory, named by current
        // millis; clearTempImages deletes them.
        String imageAbsPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/sharetemp/tempshare" + System.currentTimeMillis() + ".jpg";
        File imagePath = new File(imageAbsPath);
        File parentFile = imagePath.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            imagePath.createNewFile();
            fos = new FileOutputStream(imagePath);
            // 写入SD卡
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            // Returned only after compress and flush; any exception falls through to null.
            return imageAbsPath;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Log.i(TAG, e.toString(), e);
                }
            }
        }
        return null;
    }

    /**
     * Deletes only the files directly inside sharetemp, not the directory itself; errors are only
     * logged.
     */
    public static void clearTempImages(Context context) {
        try {
            String filePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/sharetemp/";
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files == null || files.length == 0) {
                        return;
                    }
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
    }

    /**
     * The page a shared wala links to: the wala's detail page on the mobile site.
     */
    public static String getShareUrl(String commentId) {
        return com.calrevex.net.ShareUrls.getWalaUrl(commentId);
    }

    public interface BitmapProvider {
        Bitmap getBitmap();
    }

    public static void reportShare(Context context, long id, String netAbsPath) {
    }

    public static void shareWithSdk(Context context, ShareTarget shareTarget, PlatformActionListener listener) {
    }
}
