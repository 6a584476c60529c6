package com.calrevex.views.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.n;
import com.android.volley.s;
import com.android.volley.toolbox.BasicNetwork;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves preview images to /sdcard/DCIM/Camera and reports the result with toasts. Each method
 * first asks PatchProxy whether a replacement is registered; if so, that replacement runs and the
 * body below is skipped.
 */
public class ImgPreviewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean showToast;

    public ImgPreviewHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39e5a69ad8a93f514a73f5d4b736d6d2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39e5a69ad8a93f514a73f5d4b736d6d2", new Class[0], Void.TYPE);
        }
    }

    static {
        // When the static initialiser is not replaced, the once-per-save toast flag starts
        // cleared.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bb7cc5a3cd32c2f46c68828a985dac41", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bb7cc5a3cd32c2f46c68828a985dac41", new Class[0], Void.TYPE);
        } else {
            showToast = false;
        }
    }

    /**
     * Copies filePath byte for byte into destFile, so the saved file keeps the source's exact
     * encoding.
     */
    public static void saveToFile(Context context, String filePath, File destFile) {
        if (PatchProxy.isSupport(new Object[]{context, filePath, destFile}, null, changeQuickRedirect, true, "da897634f07596128870643f2d5be5d0", 4611686018427387904L, new Class[]{Context.class, String.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, filePath, destFile}, null, changeQuickRedirect, true, "da897634f07596128870643f2d5be5d0", new Class[]{Context.class, String.class, File.class}, Void.TYPE);
            return;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            File source = new File(filePath);
            // If the source is missing or destFile is null, nothing is written and no toast is
            // shown, neither success nor failure.
            if (source.exists() && destFile != null) {
                fis = new FileInputStream(source);
                fos = new FileOutputStream(destFile);
                byte[] buf = new byte[1024];
                // read returns -1 at end of stream; 0 is also treated as the end, which with a
                // 1024-byte buffer only happens at EOF.
                for (int i = 0; ; ) {
                    i = fis.read(buf);
                    if (i <= 0) {
                        break;
                    }
                    fos.write(buf, 0, i);
                }
                // The toast names the destination's parent folder, so destFile must have a parent
                // directory.
                DensityUtil.showToast(context, "图片已保存至" + destFile.getParentFile().getAbsolutePath() + "文件夹中");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DensityUtil.showToast(context, "保存失败");
        } finally {
            try {

                if (fis != null) {
                    fis.close();
                }

                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Saves the image at url into a new, timestamped file. A GIF keeps its raw bytes. Other images
     * are copied from the network cache when present, or else downloaded and re-encoded.
     */
    public static void savePic(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, true, "816de916a39e2accd74524b6dd1abb93", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url}, null, changeQuickRedirect, true, "816de916a39e2accd74524b6dd1abb93", new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        try {
            String suffix = ".jpg";
            boolean isGif = false;
            boolean isLocal = false;
            String imgPath = url;
            // GIF detection looks only at the url suffix, so a GIF whose url lacks ".gif" takes
            // the bitmap path and loses its animation. A null url throws here and ends in the
            // failure toast.
            if (url.endsWith(".gif")) {
                isGif = true;
                suffix = ".gif";
            } else {
                // A cached copy under the network layer's file for this url is reused, so no
                // second download is needed.
                File file = BasicNetwork.newFile(url);
                if (file != null && file.exists()) {
                    imgPath = file.getAbsolutePath();
                    isLocal = true;
                } else {
                    isLocal = false;
                }
            }

            // Using the current time in milliseconds as the name gives each save its own file,
            // e.g. 1500000000000.jpg.
            File bmpFile = new File("/sdcard/DCIM/Camera/" + System.currentTimeMillis() + suffix);
            if (!bmpFile.getParentFile().exists()) {
                bmpFile.getParentFile().mkdirs();
                // The file is only pre-created when its directory had to be made; otherwise the
                // writer creates it.
                bmpFile.createNewFile();
            }

            // The GIF and uncached paths return before their download finishes. Their writes and
            // toasts happen later in the loader's callbacks.
            if (isGif) {
                saveGifPic(context, imgPath, bmpFile);
            } else if (isLocal) {
                saveToFile(context, imgPath, bmpFile);
            } else {
                saveCommonPic(context, imgPath, bmpFile);
            }

            // Asks the media scanner to index the new file so it appears in the gallery. The
            // GIF and uncached paths do this in their callbacks once the file is written.
            if (isLocal && !isGif) {
                Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                scan.setData(Uri.fromFile(bmpFile));
                context.sendBroadcast(scan);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DensityUtil.showToast(context, "保存失败");
        } catch (OutOfMemoryError e) {
            DensityUtil.showToast(context, "保存失败");
        }
    }

    /**
     * Loads the GIF as raw bytes and writes them unchanged, keeping every frame. A save-started
     * toast is shown when loading begins.
     */
    private static void saveGifPic(final Context context, String gifPath, final File bmpFile) {
        if (PatchProxy.isSupport(new Object[]{context, gifPath, bmpFile}, null, changeQuickRedirect, true, "16a31d89c8de35052f2d2ce279bdd1b3", 4611686018427387904L, new Class[]{Context.class, String.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, gifPath, bmpFile}, null, changeQuickRedirect, true, "16a31d89c8de35052f2d2ce279bdd1b3", new Class[]{Context.class, String.class, File.class}, Void.TYPE);
        } else {
            ImageLoader2.getInstance(context).load(gifPath, new n.a<byte[]>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(byte[] response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "ae1dc108ac44dccf9f205f2ab456ba6a", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "ae1dc108ac44dccf9f205f2ab456ba6a", new Class[]{byte[].class}, Void.TYPE);
                    } else if (response != null) {
                        try {
                            FileOutputStream fos = new FileOutputStream(bmpFile);
                            fos.write(response);
                            fos.close();
                            Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            scan.setData(Uri.fromFile(bmpFile));
                            context.sendBroadcast(scan);
                            DensityUtil.showToast(context, "图片已保存至" + bmpFile.getParentFile().getAbsolutePath() + "文件夹中");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            DensityUtil.showToast(context, "保存失败");
                        } catch (IOException e) {
                            e.printStackTrace();
                            DensityUtil.showToast(context, "保存失败");
                        }

                    } else {
                        DensityUtil.showToast(context, "保存失败");
                    }
                }

                @Override
                public void onErrorResponse(s error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "c45a59838824baf27a92753be32346d2", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "c45a59838824baf27a92753be32346d2", new Class[]{s.class}, Void.TYPE);
                    } else {
                        DensityUtil.showToast(context, "保存失败");
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef9548249aef084f1037a4b778511901", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef9548249aef084f1037a4b778511901", new Class[0], Void.TYPE);
                    } else {
                        DensityUtil.showToast(context, "正在保存到sd卡");
                    }
                }
            });
        }
    }

    /**
     * Downloads the image as a decoded Bitmap and re-encodes it into bmpFile. The url is first
     * passed through UrlUtils.toImageUrl, which the GIF path does not do.
     */
    private static void saveCommonPic(final Context context, String url, final File bmpFile) {
        if (PatchProxy.isSupport(new Object[]{context, url, bmpFile}, null, changeQuickRedirect, true, "4f2f9e27471de02f3435f0748d2fd25d", 4611686018427387904L, new Class[]{Context.class, String.class, File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, url, bmpFile}, null, changeQuickRedirect, true, "4f2f9e27471de02f3435f0748d2fd25d", new Class[]{Context.class, String.class, File.class}, Void.TYPE);
        } else {
            // The flag is cleared for each save, so the success toast appears at most once even if
            // onResponse fires more than once for this request.
            showToast = false;
            ImageLoader2.getInstance(context).load(UrlUtils.toImageUrl(url), new BitmapResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Bitmap response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "9ba28412f8361d496515e6414f144217", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "9ba28412f8361d496515e6414f144217", new Class[]{Bitmap.class}, Void.TYPE);
                    } else if (response != null) {
                        try {
                            FileOutputStream fos = new FileOutputStream(bmpFile);
                            // PNG is lossless, so the quality argument 100 has no effect.
                            response.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.close();
                            Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            scan.setData(Uri.fromFile(bmpFile));
                            context.sendBroadcast(scan);
                            if (!ImgPreviewHelper.showToast) {
                                ImgPreviewHelper.showToast = true;
                                DensityUtil.showToast(context, "图片已保存至" + bmpFile.getParentFile().getAbsolutePath() + "文件夹中");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DensityUtil.showToast(context, "保存失败");
                        } catch (OutOfMemoryError e) {
                            DensityUtil.showToast(context, "保存失败");
                        }

                    } else {
                        // A null bitmap is reported as a load failure rather than a save failure.
                        DensityUtil.showToast(context, "图片加载失败");
                    }
                }

                @Override
                public void onErrorResponse(s error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "6a94c687503d0e64ff9ba88181ab0c0b", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "6a94c687503d0e64ff9ba88181ab0c0b", new Class[]{s.class}, Void.TYPE);
                    } else {
                        DensityUtil.showToast(context, "保存失败");
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "308a93846073d086883e23a1f9ea6595", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "308a93846073d086883e23a1f9ea6595", new Class[0], Void.TYPE);
                    } else {
                        DensityUtil.showToast(context, "正在保存到sd卡");
                    }
                }
            });
        }
    }
}
