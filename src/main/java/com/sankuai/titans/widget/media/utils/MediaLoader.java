package com.sankuai.titans.widget.media.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.sankuai.titans.result.util.ContentResolverFactory;
import com.sankuai.titans.widget.InputHelper;
import com.sankuai.titans.widget.R;
import com.sankuai.titans.widget.media.entity.Album;
import com.sankuai.titans.widget.media.entity.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries MediaStore on TaskExecutor threads and delivers every result on the main thread.
 */
public class MediaLoader {

    public static final String[] IMAGE_PROJECTION = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.MIME_TYPE
    };

    public static final String[] VIDEO_PROJECTION = new String[]{
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Images.ImageColumns.MIME_TYPE
    };

    public static String[] getVideoProjection() {
        return VIDEO_PROJECTION;
    }

    public static String[] getImageProjection() {
        return IMAGE_PROJECTION;
    }

    /**
     * @param callback 查询结果的回调
     * @param items    查询结果
     */
    public static void dispatchMediaItems(final MediaItemsCallback callback, final List<MediaItem> items) {
        // Results always go through the main looper, even when this is called on the main thread,
        // so the callback never runs inline.
        postMediaItems(callback, items);
    }

    /**
     * Post method to send result to main thread.
     */
    public static void postMediaItems(final MediaItemsCallback callback, final List<MediaItem> items) {
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                // A null callback drops the result silently.
                if (callback != null) {
                    callback.onMediaItemsLoaded(items);
                }
            }
        };
        TaskExecutor.getInstance().post(action);
    }

    /**
     * Builds the "All" album and posts it to the callback.
     *
     * @param context      User context.
     * @param isShowImages User can show images and videos together or not.
     * @param isShowVideos User can show video or not.
     * @param callback     Receives the album list on the main thread.
     */
    public static void loadAlbums(
            Context context, final boolean isShowImages, final boolean isShowVideos,
            final AlbumsCallback callback
    ) {
        // No query is made. Only the single "All" album with id "ALL" is delivered, and that id
        // makes loadMedia skip the bucket filter. isShowImages is checked first, so it decides the
        // label even when isShowVideos is also set.
        final Context appContext = context.getApplicationContext();
        final List<Album> albumList = new ArrayList<>();
        // Create "All" Album
        Album album = new Album();
        // "All" album always exists.
        if (isShowImages) {
            album.setName(appContext.getString(R.string.__picker_all_image_and_video));
        } else if (isShowVideos) {
            album.setName(appContext.getString(R.string.__picker_all_video));
        } else {
            album.setName(appContext.getString(R.string.__picker_all_image));
        }
        album.setId("ALL");
        albumList.add(0, album);
        dispatchAlbums(callback, albumList);
    }

    /**
     * Return one page of images and videos.
     *
     * @param context            User context.
     * @param bucketId           Specified Album Id.
     * @param isShowImages       User can show images and videos together or not.
     * @param isShowVideos       User can show video or not.
     * @param isShowGif          User can show GIF or not.
     * @param limit              page index, 8 items per page.
     * @param maxVideoDurationMs max video duration.
     * @param minVideoDurationMs min video duration.
     * @param maxFileSize        max file size.
     * @param excludeSuffix      exclude suffix.
     * @param includeSuffix      include suffix.
     * @param referer            referer 携带标识.
     * @param callback           receives the loaded items on the main thread.
     */
    public static void loadMedia(
            final Context context, final String bucketId, final boolean isShowImages, final boolean isShowVideos,
            final boolean isShowGif, final int limit, final long maxVideoDurationMs, final long minVideoDurationMs,
            final long maxFileSize, final String excludeSuffix, final String includeSuffix, final String referer,
            final MediaItemsCallback callback
    ) {
        // The background task captures only the application context, so the caller's Activity is
        // not held while the query runs.
        final Context appContext = context.getApplicationContext();
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                List<MediaItem> items = new ArrayList<>();
                final Uri uri;
                final String[] projection;
                final StringBuilder selection = new StringBuilder();
                String[] selectionArgs = null;
                if (isShowImages) {
                    // isShowImages means images and videos together. The Files table filtered by
                    // media_type returns both kinds from one query.
                    uri = MediaStore.Files.getContentUri("external");
                    // The video projection is used because it adds the duration column that video
                    // rows in this mixed query need below.
                    projection = getVideoProjection();

                    selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + " in (" +
                            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "," +
                            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")");
                    if (!isShowGif) {
                        selection.append(" AND ");
                        selection.append(MediaStore.MediaColumns.MIME_TYPE + "!=" + "'image/gif'");
                    }
                    // "ALL" is the id from loadAlbums. Any other value filters on that bucket
                    // through a bound argument.
                    if (!TextUtils.equals("ALL", bucketId)) {
                        selection.append(" AND ");
                        selection.append(MediaStore.MediaColumns.BUCKET_ID + "=?");
                        selectionArgs = new String[]{bucketId};
                    }
                } else if (isShowVideos) {
                    // Videos only. No GIF clause applies here, and for "ALL" the selection stays
                    // empty.
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    projection = getVideoProjection();

                    if (!TextUtils.equals("ALL", bucketId)) {
                        selection.append(MediaStore.MediaColumns.BUCKET_ID + "=?");
                        selectionArgs = new String[]{bucketId};
                    }
                } else {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    projection = getImageProjection();

                    if (!isShowGif) {
                        selection.append(MediaStore.MediaColumns.MIME_TYPE + "!=" + "'image/gif'");
                    }
                    if (!TextUtils.equals("ALL", bucketId)) {
                        // " AND " is only needed when the GIF clause was written first.
                        if (selection.length() > 0) {
                            selection.append(" AND ");
                        }
                        selection.append(MediaStore.MediaColumns.BUCKET_ID + "=?");
                        selectionArgs = new String[]{bucketId};
                    }
                }

                // 8 items per page
                final String order = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC,"
                        + MediaStore.MediaColumns.DISPLAY_NAME + " DESC,"
                        + MediaStore.Files.FileColumns._ID + " DESC" + " LIMIT " + limit * 8
                        + ",8";
                Cursor cursor = null;
                try {
                    PrivacyContentResolver resolver =
                            ContentResolverFactory.createContentResolver(appContext, referer);
                    // limit is a page index. The LIMIT clause appended to the sort order skips
                    // limit*8 rows and takes 8, so limit 2 gives "LIMIT 16,8", rows 17 to 24. Ties
                    // in modification time are ordered by name and then _id, which keeps page
                    // edges fixed.
                    cursor = resolver.query(uri, projection, selection.toString(), selectionArgs, order);

                    // An empty cursor still dispatches an empty list.
                    if (cursor != null && cursor.getCount() != 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                // 过滤空图 0KB
                                if (cursor.getInt(cursor.getColumnIndexOrThrow("_size")) < 1) {
                                    // In a do-while, continue jumps to the moveToNext condition,
                                    // so a skipped row only advances the cursor.
                                    continue;
                                }
                                // 1: image, 2: video
                                int type = 1;
                                long duration = 0;
                                final String mine_type = cursor.getString(cursor.getColumnIndexOrThrow("mime_type"));
                                // The type comes from the MIME type, which tells the two kinds
                                // apart in the mixed query. A null MIME type counts as an image.
                                if (null != mine_type && mine_type.startsWith("video")) {
                                    type = 2;
                                    // 过滤视频时长 ms s
                                    duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                    // Both bounds are multiplied by 1000 before the comparison, so
                                    // they act as seconds against the millisecond duration. With
                                    // min 3 and max 15, durations from 3000 to 15000 ms pass. A
                                    // max of 0 or less means no upper bound.
                                    if (duration < minVideoDurationMs * 1000
                                            || (maxVideoDurationMs > 0 && duration > maxVideoDurationMs * 1000)) {
                                        continue;
                                    }
                                }
                                // 过滤非法 path
                                final String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                if (!(InputHelper.isValidPath(path))) {
                                    continue;
                                }
                                // 过滤文件大小
                                if (maxFileSize > 0 && new File(path).length() > maxFileSize) {
                                    continue;
                                }
                                // 排除 MediaType 类型
                                if (!TextUtils.isEmpty(excludeSuffix)) {
                                    // The suffix is the text after the last dot in the whole path,
                                    // so "/a/b.JPG" gives "JPG". No dot or a trailing dot gives an
                                    // empty suffix.
                                    int lastIndex = path.lastIndexOf(".");
                                    String suffix = "";
                                    if (lastIndex >= 0 && lastIndex + 1 != path.length()) {
                                        suffix = path.substring(lastIndex + 1);
                                    }
                                    // The check is a case-insensitive substring test against the
                                    // whole list, so "jpg,png" excludes "JPG". Items with no
                                    // suffix are kept.
                                    if (!TextUtils.isEmpty(suffix) && excludeSuffix.toLowerCase().contains(suffix.toLowerCase())) {
                                        continue;
                                    }
                                }

                                // 放行 MediaType 类型
                                if (!TextUtils.isEmpty(includeSuffix)) {
                                    int lastIndex = path.lastIndexOf(".");
                                    String suffix = "";
                                    if (lastIndex >= 0 && lastIndex + 1 != path.length()) {
                                        suffix = path.substring(lastIndex + 1);
                                    }
                                    // With an include list, items with no suffix are dropped. Both
                                    // lists apply, so a suffix named in both is excluded.
                                    if (TextUtils.isEmpty(suffix) || !includeSuffix.toLowerCase().contains(suffix.toLowerCase())) {
                                        continue;
                                    }
                                }

                                final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                                final String bucket_id = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                                MediaItem item = new MediaItem(id, path, type, duration, bucket_id);
                                items.add(item);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    // a failed query delivers what was collected so far
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Reached after a failed query as well, delivering whatever was collected.
                dispatchMediaItems(callback, items);
            }
        };
        TaskExecutor.getInstance().execute(action);
    }

    public static void loadImageOrVideoByPath(final Context context, final String path, final String referer,
            final boolean isVideo, final MediaItemsCallback callback) {
        final Context appContext = context.getApplicationContext();
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                try {
                    // The query starts at least 200 ms after the task does. An interrupt only cuts
                    // the wait short; the query still runs.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                List<MediaItem> items = new ArrayList<>();
                final String selection = "_data = ?";
                // This is an exact match on the stored _data value, so path must equal the path
                // MediaStore recorded.
                Uri uri = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = isVideo ? getVideoProjection() : getImageProjection();

                Cursor cursor = null;
                try {
                    PrivacyContentResolver resolver =
                            ContentResolverFactory.createContentResolver(appContext, referer);
                    cursor = resolver.query(uri, projection, selection, new String[]{path}, null);

                    if (cursor != null && cursor.getCount() != 0) {
                        if (cursor.moveToFirst()) {
                            do {
                                // 过滤空图 0KB
                                if (cursor.getInt(cursor.getColumnIndexOrThrow("_size")) < 1) {
                                    continue;
                                }
                                // This local shadows the path parameter and holds the value stored
                                // in the row.
                                final String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                final int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                                final String bucket_id = cursor.getString(cursor.getColumnIndexOrThrow("bucket_id"));
                                // 1: image, 2: video
                                MediaItem item = new MediaItem(id, path, isVideo ? 2 : 1, 0, bucket_id);
                                items.add(item);
                            } while (cursor.moveToNext());
                        }
                    }
                } catch (Exception e) {
                    // a failed query delivers what was collected so far
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                dispatchMediaItems(callback, items);
            }
        };
        TaskExecutor.getInstance().execute(action);
    }

    /**
     * @param callback albumsLoadedCallback
     * @param items    查询结果
     */
    public static void dispatchAlbums(final AlbumsCallback callback, final List<Album> items) {
        final Runnable action = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAlbumsLoaded(items);
                }
            }
        };
        // Albums, like media items, reach the callback on the main thread.
        TaskExecutor.getInstance().post(action);
    }

    /**
     * Load items callback
     */
    public interface MediaItemsCallback {
        void onMediaItemsLoaded(List<MediaItem> items);
    }

    /**
     * Load albums callback
     */
    public interface AlbumsCallback {
        void onAlbumsLoaded(List<Album> albums);
    }
}
