package com.calrevex.activity.wala;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.calrevex.model.ImageBucket;
import com.calrevex.model.ImageItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's external image store through MediaStore and caches two views of it: images
 * grouped by bucket, and one flat list ordered by last modification, newest first. init must run
 * before any query, since the resolver is assigned only there.
 */
public class AlbumHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContentResolver cr;


    private List<ImageBucket> bucketList;
    private List<ImageItem> imageList;
    private Context context;

    /**
     * Shared instance, created lazily by getHelper. The constructor stays public, so separate
     * instances with their own caches can still be made.
     */
    private static AlbumHelper instance;

    public AlbumHelper() {
        // Every method opens with the same PatchProxy check. When it reports support, the call is
        // handed to accessDispatch and the body below does not run.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e9bbc3d43c8d3f4d43425bf2d70be32", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e9bbc3d43c8d3f4d43425bf2d70be32", new Class[0], Void.TYPE);
        }
    }

    public static AlbumHelper getHelper() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a388d9afedb08c8936f3785b8579dc08", 4611686018427387904L, new Class[0], AlbumHelper.class)) {
            return (AlbumHelper) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a388d9afedb08c8936f3785b8579dc08", new Class[0], AlbumHelper.class);
        }
        if (instance == null) {
            synchronized (AlbumHelper.class) {
                if (instance == null) {
                    instance = new AlbumHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first context passed in is kept. Later calls are ignored, so the resolver stays
     * bound to that first context.
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dea5d2938ae5a07931a6e29c6d400f6a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dea5d2938ae5a07931a6e29c6d400f6a", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (this.context == null) {
            this.context = context;
            cr = this.context.getContentResolver();
        }
    }

    /**
     * Maps an image id to its thumbnail file path. Returns null rather than an empty array when
     * the thumbnail table has no rows, so callers check for null. If one image has several
     * thumbnail rows, the last row read wins.
     */
    private SparseArray<String> getThumbnail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79569d1767a4acc61b2ba367b7a466ff", 4611686018427387904L, new Class[0], SparseArray.class)) {
            return (SparseArray) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79569d1767a4acc61b2ba367b7a466ff", new Class[0], SparseArray.class);
        }
        SparseArray<String> thumbnail = null;
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            thumbnail = new SparseArray<String>();
            int image_id_index = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int data_index = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                int image_id = cursor.getInt(image_id_index);
                String data = cursor.getString(data_index);
                thumbnail.put(image_id, data);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return thumbnail;
    }

    private void buildImagesBucketList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "84e49386f15b419441bc7c5269fcc67d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "84e49386f15b419441bc7c5269fcc67d", new Class[0], Void.TYPE);
            return;
        }
        // A new list replaces the old one rather than clearing it, so lists returned earlier keep
        // their old contents.
        bucketList = new ArrayList<ImageBucket>();
        SparseArray<ImageBucket> bucketMap = new SparseArray<ImageBucket>();
        SparseArray<String> thumbnailList = getThumbnail();

        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

        if (cur != null && cur.moveToFirst()) {

            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            int photoTitleIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            int photoSizeIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int picasaIdIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);

            do {
                // 获取图片的id
                int _id = cur.getInt(photoIDIndex);
                String name = cur.getString(photoNameIndex);
                // 获取图片的路径
                String path = cur.getString(photoPathIndex);
                String title = cur.getString(photoTitleIndex);
                String size = cur.getString(photoSizeIndex);
                String bucketName = cur.getString(bucketDisplayNameIndex);
                int bucketId = cur.getInt(bucketIdIndex);
                String picasaId = cur.getString(picasaIdIndex);
                // Images are grouped by BUCKET_ID. A bucket takes its display name from the first
                // row seen for that id.
                ImageBucket bucket = bucketMap.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucketMap.put(bucketId, bucket);
                    bucket.imageList = new ArrayList<>();
                    bucket.bucketName = bucketName;
                }
                // count always equals the size of imageList, because both grow once per row.
                bucket.count++;
                ImageItem imageItem = new ImageItem();
                imageItem.setPictureid("" + _id);
                imageItem.setPictureUrl(path);
                if (thumbnailList != null) {
                    imageItem.setThumbnailPath(thumbnailList.get(_id));
                }
                if (imageItem.getThumbnailPath() == null) {
                    imageItem.setThumbnailPath(path);
                }
                bucket.imageList.add(imageItem);

            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        // SparseArray iterates in ascending key order, so buckets come out sorted by bucket id,
        // not in query order.
        int size = bucketMap.size();
        // 来源于系统的图片文件夹
        for (int i = 0; i < size; i++) {
            ImageBucket imageBucket = bucketMap.valueAt(i);
            bucketList.add(imageBucket);
        }
    }

    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ebfbbe6c44204a530b29812c77f5326a", 4611686018427387904L, new Class[]{Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ebfbbe6c44204a530b29812c77f5326a", new Class[]{Boolean.TYPE}, List.class);
        }
        // With refresh false, the first list built is reused. For example, two calls with false
        // query once, and a third call with true queries again.
        if (refresh || (!refresh && bucketList == null)) {
            buildImagesBucketList();
        }
        return bucketList;
    }

    private void buildImagesItemList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c354b3e2cde3e017607faa6198ffc3a9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c354b3e2cde3e017607faa6198ffc3a9", new Class[0], Void.TYPE);
            return;
        }
        imageList = new ArrayList<ImageItem>();
        SparseArray<String> thumbnailList = getThumbnail();

        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        if (cur != null && cur.moveToFirst()) {

            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            do {
                // 获取图片的id
                int _id = cur.getInt(photoIDIndex);
                // 获取图片的路径
                String path = cur.getString(photoPathIndex);
                ImageItem imageItem = new ImageItem();
                imageItem.setPictureid("" + _id);
                imageItem.setPictureUrl("file://" + path);
                if (thumbnailList != null) {
                    imageItem.setThumbnailPath(thumbnailList.get(_id));
                    if (imageItem.getThumbnailPath() != null) {
                        imageItem.setThumbnailPath("file://" + imageItem.getThumbnailPath());
                    }
                }

                imageList.add(imageItem);

            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
    }

    public List<ImageItem> getImagesList(boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9d75870934caa31985b7613bffd1d34b", 4611686018427387904L, new Class[]{Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9d75870934caa31985b7613bffd1d34b", new Class[]{Boolean.TYPE}, List.class);
        }
        // Same caching as the bucket list: refresh forces a rebuild, otherwise the first list
        // built is returned.
        if (refresh || (!refresh && imageList == null)) {
            buildImagesItemList();
        }
        return imageList;
    }

    public String getOriginalImagePath(String imageId) {
        if (PatchProxy.isSupport(new Object[]{imageId}, this, changeQuickRedirect, false, "66e2cd1f5e73a9be2a6966f932843c1f", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imageId}, this, changeQuickRedirect, false, "66e2cd1f5e73a9be2a6966f932843c1f", new Class[]{String.class}, String.class);
        }
        String path = null;
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,};

        Cursor ca = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media._ID + "=?", new String[]{imageId}, null);
        if (ca != null) {
            if (ca.moveToFirst()) {
                path = ca.getString(ca.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            ca.close();
        }


        return path;
    }
}
