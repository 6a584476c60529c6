package com.calrevex.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.s;
import com.calrevex.model.Picture;
import com.calrevex.model.json.UploadFeed;
import com.calrevex.net.ShareUrls;
import com.calrevex.net.mutilpost.MultiPartUploader;
import com.calrevex.stateasync.model.EventImageUploadState;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WalaSendImageService extends Service {
    private UploadBinder binder;
    private MultiPartUploader uploader;
    public StringBuilder successFiles;
    public StringBuilder retSizeFiles;
    public WalaSendImageService() {
        // Robust hot-patch hook, repeated in every method: when a patch is installed for this
        // method, the patched code runs instead and the original body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97812babac9a7d62e11e6021a878b083", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97812babac9a7d62e11e6021a878b083", new Class[0], Void.TYPE);
            return;
        }
        // These buffers are created here and emptied at the start of each uploadPictures call
        // that has pictures to send.
        this.successFiles = new StringBuilder();
        this.retSizeFiles = new StringBuilder();
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These static helpers give the anonymous upload callbacks a route to the private record
     * methods.
     */
    public static void trimRecords(WalaSendImageService service) {
        service.trimTrailingCommas();
    }

    public static void recordFeed(WalaSendImageService service, UploadFeed feed) {
        service.appendFeed(feed);
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "723ebd542ea461c6351ebfaec6869ddc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "723ebd542ea461c6351ebfaec6869ddc", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // The binder is created once per service instance and returned from every onBind.
        this.binder = new UploadBinder();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    public class UploadBinder extends Binder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public UploadBinder() {
            if (PatchProxy.isSupport(new Object[]{WalaSendImageService.this}, this, changeQuickRedirect, false, "5656694baf304c7fab29d9e2e0953bf8", 6917529027641081856L, new Class[]{WalaSendImageService.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WalaSendImageService.this}, this, changeQuickRedirect, false, "5656694baf304c7fab29d9e2e0953bf8", new Class[]{WalaSendImageService.class}, Void.TYPE);
            }
        }
    }

    public void uploadPictures(final List<Picture> pictures) {
        if (PatchProxy.isSupport(new Object[]{pictures}, this, changeQuickRedirect, false, "242bac0f53f963669b6e046c49e6b4c5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pictures}, this, changeQuickRedirect, false, "242bac0f53f963669b6e046c49e6b4c5", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // An empty list posts no event, so listeners waiting for 1001 or 1002 receive neither.
        if (pictures.size() == 0) {
            Log.d("walasendimage_upload", "没有图片需要上传");
            return;
        }

        successFiles.setLength(0);
        retSizeFiles.setLength(0);
        // Each call replaces the previous uploader.
        uploader = new MultiPartUploader(buildUploadItems(pictures));
        uploader.setItemFilter(new MultiPartUploader.ItemFilter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean shouldUpload(MultiPartUploader.UploadItem uploadItem) {
                if (PatchProxy.isSupport(new Object[]{uploadItem}, this, changeQuickRedirect, false, "5077e76f1f1cd1561cf02576cc5c99b1", 4611686018427387904L, new Class[]{MultiPartUploader.UploadItem.class}, Boolean.TYPE))
                    return (boolean) PatchProxy.accessDispatch(new Object[]{uploadItem}, this, changeQuickRedirect, false, "5077e76f1f1cd1561cf02576cc5c99b1", new Class[]{MultiPartUploader.UploadItem.class}, Boolean.TYPE);
                // file:// 开头的为本地图片，去掉该前缀
                final boolean local = uploadItem.path.startsWith("file://");
                if (local) {
                    uploadItem.path = uploadItem.path.replace("file://", "");
                }
                return local;
            }
        });

        uploader.upload(new MultiPartUploader.UploadCallback() {
                       public static ChangeQuickRedirect changeQuickRedirect;

                                         @Override
                       public void onError(s error) {

                                         }

                                         @Override
                       public void onItemStarted(MultiPartUploader.UploadItem uploadItem) {

                                         }

                                         @Override
                       public void onComplete(boolean success) {
                           if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5e306b4081c7a7fb257f3ef5e8193ab9", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                               PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5e306b4081c7a7fb257f3ef5e8193ab9", new Class[]{Boolean.TYPE}, Void.TYPE);
                               return;
                           }
                           if (success) {
                               // The trailing comma is trimmed only on overall success, so after a
                               // failure both buffers still end with ','.
                               trimRecords(WalaSendImageService.this);
                               EventBus.getDefault().post(new EventImageUploadState(1001));
                           } else {
                               Log.d("WalaSendImageService", "图片上传失败");
                               EventBus.getDefault().post(new EventImageUploadState(1002));
                           }
                       }

                                         @Override
                       public void onItemUploaded(MultiPartUploader multiPartUploader, UploadFeed feed, MultiPartUploader.UploadItem uploadItem) {
                           if (PatchProxy.isSupport(new Object[]{multiPartUploader, feed, uploadItem}, this, changeQuickRedirect, false, "2898d2e7c47d5d8e2675a89004ddb66b", 4611686018427387904L, new Class[]{MultiPartUploader.class, UploadFeed.class, MultiPartUploader.UploadItem.class}, Void.TYPE)) {
                               PatchProxy.accessDispatch(new Object[]{multiPartUploader, feed, uploadItem}, this, changeQuickRedirect, false, "2898d2e7c47d5d8e2675a89004ddb66b", new Class[]{MultiPartUploader.class, UploadFeed.class, MultiPartUploader.UploadItem.class}, Void.TYPE);
                               return;
                           }
                           // Each item's index is its position in the pictures list, so that list
                           // must keep its order and size until the upload finishes, or results
                           // land on the wrong Picture.
                           Picture picture = pictures.get((Integer) uploadItem.index);
                           // The uploaded file name and the item's dimensions are written back
                           // onto the caller's Picture object.
                           picture.setRemoteUrl(feed.successFile);
                           picture.setWidth(uploadItem.width);
                           picture.setHeight(uploadItem.height);
                           recordFeed(WalaSendImageService.this, feed);
                           // 1000 is posted once per uploaded item, 1001 once on overall success,
                           // 1002 once on failure.
                           EventImageUploadState state = new EventImageUploadState(1000);
                           // The image host follows the API base URL: any base URL containing
                           // "test" selects the test image host. The full path is host +
                           // remotTmpPath + successFile.
                           if (ShareUrls.baseUrl.contains("test")) {
                               state.path = "http://imgtest.images.example" + feed.remotTmpPath + feed.successFile;
                           } else {
                               state.path = "http://img.images.example" + feed.remotTmpPath + feed.successFile;
                           }
                           state.url = uploadItem.path;
                           EventBus.getDefault().post(state);
                       }
                   }
                , UploadFeed.class
        );
    }


    /**
     * Builds one item per picture, in list order, copying each picture's width and height.
     */
    private List<MultiPartUploader.UploadItem> buildUploadItems(List<Picture> pictures) {
        if (PatchProxy.isSupport(new Object[]{pictures}, this, changeQuickRedirect, false, "b321d8374f0e2ceb8154cff946586e5a", 4611686018427387904L, new Class[]{List.class}, List.class))
            return (List<MultiPartUploader.UploadItem>) PatchProxy.accessDispatch(new Object[]{pictures}, this, changeQuickRedirect, false, "b321d8374f0e2ceb8154cff946586e5a", new Class[]{List.class}, List.class);
        final List<MultiPartUploader.UploadItem> uploadItems = new ArrayList<>();
        for (int i = 0; i < pictures.size(); i++) {
            Picture picture = pictures.get(i);
            MultiPartUploader.UploadItem uploadItem = new MultiPartUploader.UploadItem();
            uploadItem.width = picture.getWidth();
            uploadItem.height = picture.getHeight();
            uploadItem.index = i;
            // A picture that already has a remote URL is sent with that URL, otherwise with its
            // local picture URL.
            if (!TextUtils.isEmpty(picture.getRemoteUrl())) {
                uploadItem.path = picture.getRemoteUrl();
            } else {
                uploadItem.path = picture.getPictureUrl();
            }
            uploadItems.add(uploadItem);
        }
        return uploadItems;
    }

    private void appendFeed(UploadFeed feed) {
        if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "e7d137af433ab8529de4ac469f204425", 4611686018427387904L, new Class[]{UploadFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "e7d137af433ab8529de4ac469f204425", new Class[]{UploadFeed.class}, Void.TYPE);
            return;
        }
        // Every uploaded item adds its name plus a trailing comma, e.g. "a.jpg,b.jpg,".
        // trimTrailingCommas removes the last comma once the whole upload is done.
        successFiles.append(feed.successFile).append(',');
        retSizeFiles.append(feed.retSizeFile).append(',');
    }

    private void trimTrailingCommas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc318853d425eb98be3312412c52bf42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc318853d425eb98be3312412c52bf42", new Class[0], Void.TYPE);
            return;
        }
        // Only one trailing comma is removed, and the length check makes an empty buffer a no-op.
        if (successFiles.length() > 0 && successFiles.charAt(successFiles.length() - 1) == ',') {
            successFiles.deleteCharAt(successFiles.length() - 1);
        }
        if (retSizeFiles.length() > 0 && retSizeFiles.charAt(retSizeFiles.length() - 1) == ',') {
            retSizeFiles.deleteCharAt(retSizeFiles.length() - 1);
        }
    }
}
