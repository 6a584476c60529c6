package com.meituan.android.movie.tradebase.seat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.seat.model.MovieSelectImageBean;
import com.meituan.metrics.traffic.hurl.TrafficConnectionFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Actions;

/**
 * Loads the images, GIFs and voice files listed in seat info into a GifSeatCache. Loads finish
 * asynchronously, so the cache fills in as callbacks arrive.
 */
public class SeatResourceLoader {
    public Context context;
    public String voiceDir;
    public GifSeatCache cache;

    public SeatResourceLoader() {
    }

    /**
     * Throws IllegalArgumentException unless the cache is a GifSeatCache. If no voice directory
     * can be made, voiceDir stays null and voice files are not saved.
     */
    public void init(Context context, MovieSeatInfo seatInfo, SeatBitmapCache bitmapCache) {
        this.context = context;
        if(!(bitmapCache instanceof GifSeatCache)) {
            throw new IllegalArgumentException();
        }

        this.cache = (GifSeatCache)bitmapCache;
        File extDirPath = this.getCacheDirectory(context, "voice");
        if(extDirPath != null) {
            this.voiceDir = extDirPath.getPath();
        }

        this.loadAllImages(seatInfo);
    }

    /**
     * Returns false when checking throws.
     */
    public boolean fileExists(String filePath) {
        try {
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            Log.e("error", e.getMessage());
            return false;
        }
    }

    /**
     * Directories are removed recursively. A file that fails to delete only causes an error if it
     * existed beforehand.
     */
    public void deleteFile(File file) throws IOException {
        if(file.isDirectory()) {
            this.deleteDirectory(file);
        } else {
            boolean filePresent = file.getCanonicalFile().exists();
            if(!deleteSingleFile(file) && filePresent) {
                String message = "File " + file + " unable to be deleted.";
                throw new IOException(message);
            }
        }

    }

    public static boolean deleteSingleFile(File file) throws IOException {
        if(file.isDirectory()) {
            throw new IOException("File " + file + " isn\'t a file.");
        } else {
            // On failure, retries once after 10 ms. An interrupt makes it retry at once.
            boolean filePresent = file.delete();
            if(!filePresent) {
                try {
                    Thread.sleep(10L);
                    filePresent = file.delete();
                } catch (InterruptedException e) {
                    filePresent = file.delete();
                }
            }

            return filePresent;
        }
    }

    public long copyStreamBytes(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0L;

        int n;
        while((n = input.read(buffer)) > 0) {
            output.write(buffer, 0, n);
            count += (long)n;
        }

        return count;
    }

    public void deleteDirectory(File directory) throws IOException {
        if(directory.exists()) {
            this.clearDirectory(directory);
            if(!directory.delete()) {
                String message = "Directory " + directory + " unable to be deleted.";
                throw new IOException(message);
            }
        }

    }

    /**
     * Prefers external cache storage and falls back to internal. Returns null if the directory
     * neither exists nor can be created.
     */
    public File getCacheDirectory(Context context, String dirName) {
        File extDirPath = context.getExternalCacheDir();
        File dir = new File(extDirPath == null?context.getCacheDir():extDirPath, dirName);
        return dir.isDirectory()?dir:(!dir.mkdirs()?null:dir);
    }

    public final void loadAllImages(MovieSeatInfo seatInfo) {
        // Without seat image data, nothing is loaded and the cache is left as it was.
        if(seatInfo != null && seatInfo.seat.image != null) {
            List<String> soldImages = seatInfo.getSoldImages();
            List<String> selectedImages = seatInfo.getSelectedImages();
            List<MovieSelectImageBean> selectSeatImages = seatInfo.getSelectSeatImages();
            HashMap<String, MovieSeatInfo.SectionInfo> sections = seatInfo.getSections();

            try {
                // Cleared first so entry positions match positions in the image lists.
                this.cache.clearBitmaps();
                if(soldImages != null && soldImages.size() > 0) {
                    for (String url : soldImages) {
                        this.loadIntoList(this.cache.normalBitmaps, url);
                    }
                }

                if(sections != null && sections.size() > 0) {
                    for (Map.Entry<String, MovieSeatInfo.SectionInfo> section : sections.entrySet()) {
                        this.loadSectionImages(this.cache, section.getKey(), section.getValue());
                    }
                }

                int i;
                // selectSeatImages take priority over selectedImages, and only one of them fills
                // entries. Old voice files are removed before new downloads.
                if(selectSeatImages != null && selectSeatImages.size() > 0) {
                    this.clearVoiceCache();

                    for(i = 0; i < selectSeatImages.size(); ++i) {
                        CacheEntry entry = new CacheEntry();
                        entry.voiceUrl = selectSeatImages.get(i).voiceUrl;
                        // The entry is added before its loads start, so the callbacks using index
                        // i find it.
                        this.cache.entries.add(entry);
                        this.loadSeatImages(selectSeatImages.get(i), i);
                    }
                } else if(selectedImages != null && selectedImages.size() > 0) {
                    for(i = 0; i < selectedImages.size(); ++i) {
                        CacheEntry entry = new CacheEntry();
                        this.cache.entries.add(entry);
                        this.loadEntryBitmap(selectedImages.get(i), i);
                    }
                }
            } catch (IOException e) {
                ;
            }

        }
    }

    public final void loadIntoList(final Vector<Bitmap> bitmaps, String url) throws IOException {
        // Bitmaps are appended in callback order, which need not match URL order.
        MovieImageLoaderHolder.getImageLoader().loadImage(this.context, url, new MovieImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                bitmaps.add(bitmap);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * Both images of a section are stored under the same section key in separate maps.
     */
    public final void loadSectionImages(final GifSeatCache cache, final String key, MovieSeatInfo.SectionInfo sectionInfo) throws IOException {
        MovieImageLoaderHolder.getImageLoader().loadImage(this.context, sectionInfo.sectionNormalImage, new MovieImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                cache.sectionNormalBitmaps.put(key, bitmap);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
        MovieImageLoaderHolder.getImageLoader().loadImage(this.context, sectionInfo.sectionLoverImage, new MovieImageLoader.ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                cache.sectionLoverBitmaps.put(key, bitmap);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    public final void loadSeatImages(MovieSelectImageBean imageBean, int index) {
        if(!TextUtils.isEmpty(imageBean.selectImageUrl)) {
            this.loadEntryBitmap(imageBean.selectImageUrl, index);
        }

        if(!TextUtils.isEmpty(imageBean.gifImageUrl)) {
            this.loadGif(imageBean.gifImageUrl, index);
        }

        if(!TextUtils.isEmpty(imageBean.voiceUrl)) {
            this.loadVoice(imageBean.voiceUrl, index);
        }

    }

    /**
     * On error, the entry's bitmap stays null.
     */
    public final void loadEntryBitmap(final String url, final int index) {
        if(!TextUtils.isEmpty(url)) {
            if(index >= 0) {
                MovieImageLoaderHolder.getImageLoader().loadImage(context, url, new MovieImageLoader.ImageLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        cache.entries.get(index).bitmap = bitmap;
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
            }
        }
    }

    public final void loadGif(String gifUrl, final int index) {
        if(!TextUtils.isEmpty(gifUrl)) {
            if(index >= 0) {
                MovieImageLoaderHolder.getImageLoader().loadGifImage(context, gifUrl, movie -> cache.entries.get(index).movie = movie);

            }
        }
    }

    public final void loadVoice(String voiceUrl, final int index) {
        if(!TextUtils.isEmpty(voiceUrl)) {
            if(index >= 0) {
                // The download goes through RxTransformers.applySchedulers. Its result and errors
                // are dropped, because downloadVoice writes the path into the cache itself.
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        downloadVoice(voiceUrl, index);
                    }
                })
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(Actions.empty(), Actions.empty());

            }
        }
    }

    /**
     * Returns the saved local path, or null for an empty URL, a negative index, a non-200 response
     * or a failure.
     */
    public final String downloadVoice(String voiceUrl, int index) {
        if(!TextUtils.isEmpty(voiceUrl)) {
            if(index < 0) {
                return null;
            } else {
                HttpURLConnection connection = null;
                InputStream in = null;
                String voicePath = null;

                try {
                    connection = (HttpURLConnection) TrafficConnectionFactory.wrapConnection(new URL(voiceUrl).openConnection());
                    connection.connect();
                    if(connection.getResponseCode() == 200) {
                        in = connection.getInputStream();
                        // 47 is '/'. The file name is the text after the last slash, so
                        // ".../a/b.mp3" gives "b.mp3".
                        String fileName = voiceUrl.substring(voiceUrl.lastIndexOf(47) + 1);
                        voicePath = this.saveVoice(in, fileName);
                        // Replaces the remote URL with the local path. A null from saveVoice is
                        // stored as well.
                        this.cache.entries.get(index).voiceUrl = voicePath;
                    }
                } catch (Exception e) {
                    // a failed download keeps whatever path was obtained so far
                } finally {
                    if(in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Log.e("close error", e.getMessage());
                        }
                    }

                    if(connection != null) {
                        connection.disconnect();
                    }

                }

                return voicePath;
            }
        } else {
            return null;
        }
    }

    /**
     * Overwrites any file with the same name. Returns null when there is no voice directory or the
     * copy fails. Also closes the input stream.
     */
    public final String saveVoice(InputStream in, String fileName) {
        if(TextUtils.isEmpty(this.voiceDir)) {
            return null;
        } else {
            File saveFile = new File(this.voiceDir + "/" + fileName);
            if(this.fileExists(saveFile.getPath())) {
                saveFile.delete();
            }

            FileOutputStream fs = null;

            try {
                fs = new FileOutputStream(saveFile);
            } catch (FileNotFoundException e) {
                Log.e("error", e.getMessage());
            }

            if(fs != null) {
                try {
                    this.copyStream(in, fs);
                    fs.flush();
                } catch (IOException e) {
                    saveFile = null;
                } finally {
                    this.closeQuietly(fs);
                }
            }

            this.closeQuietly(in);
            return saveFile != null?saveFile.getAbsolutePath():null;
        }
    }

    public void clearVoiceCache() {
        if(!TextUtils.isEmpty(this.voiceDir)) {
            File dir = new File(this.voiceDir);

            try {
                if(dir.exists()) {
                    if(dir.isDirectory()) {
                        this.clearDirectory(this.voiceDir);
                    }
                }
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }

        }
    }

    public int copyStream(InputStream input, OutputStream output) throws IOException {
        long count = this.copyStreamBytes(input, output);
        // Counts above Integer.MAX_VALUE are reported as -1.
        return count > 2147483647L?-1:(int)count;
    }

    public void closeQuietly(Closeable closeable) {
        try {
            if(closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Log.e("error", e.getMessage());
        }

    }

    public void clearDirectory(String directoryPath) throws IOException {
        this.clearDirectory(new File(directoryPath));
    }

    /**
     * Deletes the directory's contents but keeps the directory. It continues past failures and
     * rethrows the last IOException at the end.
     */
    public void clearDirectory(File directory) throws IOException {
        if(!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        } else if(!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        } else {
            IOException exception = null;
            File[] files = directory.listFiles();
            if(files != null) {
                for(int i = 0; i < files.length; ++i) {
                    File file = files[i];

                    try {
                        this.deleteFile(file);
                    } catch (IOException e) {
                        exception = e;
                    }
                }

                if(exception != null) {
                    throw exception;
                }
            }

        }
    }
}
