package com.drarevel.android.presentation.sns.webview;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ResourcePool {


    public @interface ResourceType {

    }

    /**
     * Lazily created under the class lock; each instance holds only the application context.
     */
    public static ResourcePool instance;
    public static ResourcePool secondInstance;

    public Context appContext;
    public String cacheDir = null;
    public String cacheType;


    public Map<String, String> assetMap = null;
    public Map<String, String> sdcardMap = null;

    /**
     * Built once on first use. If listing fails, the empty map stays cached and is never rebuilt.
     * Keys are bare file names matched against ResourceIdentify.toString().
     */
    public final synchronized String getAssetUri(ResourceIdentify identify) {
        if (assetMap == null) {
            assetMap = new HashMap<>();
            Log.d("ResourcePool:", "init assert resource");
            try {
                String[] fileNames = appContext.getAssets().list("hybridres/" + cacheType);
                for (String fileName : fileNames) {
                    assetMap.put(fileName, "file:///android_asset/hybridres/" + cacheType + "/" + fileName);
                    Log.d("ResourcePool:", String.format("assert cache add file: %s map to uri: %s", fileName, "file:///android_asset/hybridres/" + fileName));
                }
            } catch (IOException e) {
                Log.d("ResourcePool:", "getResourceUriForAssert: " + e.getMessage());
            }
        }
        return assetMap.get(identify.toString());
    }


    /**
     * Loaded lazily; saveResource reloads it after each write so new downloads become visible.
     */
    public final synchronized String getSdcardUri(ResourceIdentify identify) {
        if (sdcardMap == null) {
            loadSdcardMap();
        }
        return sdcardMap.get(identify.toString());
    }

    /**
     * Replaces the map wholesale from the directory listing. A null listFiles result leaves the
     * map empty.
     */
    public final synchronized void loadSdcardMap() {
        Log.d("ResourcePool:", "init sdcard resource");
        sdcardMap = new HashMap<>();
        File sdFile = new File(cacheDir);
        if (!sdFile.exists()) {
            sdFile.mkdirs();
        }
        if (sdFile.exists()) {
            File[] files = sdFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    sdcardMap.put(file.getName(), Uri.fromFile(file).toString());
                    Log.d("ResourcePool:", String.format("sdcardcache add file:%s map to uri: %s", file.getName(), Uri.fromFile(file).toString()));
                }
            }
        }
    }


    /**
     * Builds the uri whether or not the file exists; returns null only when the cache directory is
     * missing.
     */
    public final String getCacheFileUri(ResourceIdentify identify) {
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            return null;
        }
        return Uri.fromFile(new File(cacheDirFile.getAbsolutePath() + File.separator + identify.toString())).toString();
    }

    /**
     * zipWith waits for both lists. The Boolean tag (true = primary) says which request field each
     * local-uri list replaces before the page is built, so the request object is mutated.
     */
    public Observable<String> fetchResources(final ResourceRequest request) {
        return downloadMissing(request.primaryUrls, true).zipWith(downloadMissing(request.secondaryUrls, false),
                new Func2<Pair<Boolean, List<String>>, Pair<Boolean, List<String>>, List<Pair<Boolean, List<String>>>>() {
                    @Override
                    public List<Pair<Boolean, List<String>>> call(Pair<Boolean, List<String>> booleanListPair, Pair<Boolean, List<String>> booleanListPair2) {
                        ArrayList<Pair<Boolean, List<String>>> result = new ArrayList<>(2);
                        result.add(booleanListPair);
                        result.add(booleanListPair2);
                        return result;
                    }
                }).map(new Func1<List<Pair<Boolean, List<String>>>, String>() {
            @Override
            public String call(List<Pair<Boolean, List<String>>> pairs) {
                for (Pair<Boolean, List<String>> pair : pairs) {
                    if (pair.first) {
                        request.primaryUrls = pair.second;
                    } else {
                        request.secondaryUrls = pair.second;
                    }
                }
                return HtmlPageBuilder.buildHtmlPage(ResourcePool.this.appContext, request);
            }
        });
    }

    // Resolves each url to a local uri (downloading it when not cached) and emits the list tagged with the flag.
    public final Observable<Pair<Boolean, List<String>>> downloadMissing(List<String> urls, final boolean primary) {
        // concatMap keeps input order, so the buffered list lines up index-for-index with urls.
        // buffer needs a positive count, so urls must be non-empty.
        return Observable.from(urls).concatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String url) {
                final ResourceIdentify identify = HtmlTemplateLoader.parseResourceIdentity(url);
                // Bundled or already cached files return immediately without using the io
                // scheduler.
                String uri = ResourcePool.this.findResource(identify);
                if (uri != null) {
                    return Observable.just(uri);
                }
                Observable<String> observable = Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        InputStream is = UrlStreamFetcher.fetchStream(url);
                        boolean success = ResourcePool.this.saveResource(identify, is);
                        if (!success) {
                            // Throwing makes retry(3) resubscribe, giving up to four attempts in
                            // total. After that the error reaches zipWith and fetchResources
                            // fails.
                            throw new RuntimeException("retry");
                        } else {
                            return ResourcePool.this.getCacheFileUri(identify);
                        }
                    }
                }).retry(3).subscribeOn(Schedulers.io());
                return observable;
            }
        })
                .buffer(urls.size())
                .map(new Func1<List<String>, Pair<Boolean, List<String>>>() {
                    @Override
                    public Pair<Boolean, List<String>> call(List<String> strings) {
                        return new Pair<>(primary, strings);
                    }
                });
    }

    public static synchronized ResourcePool getInstance(Context context){
        if(instance == null){
            instance = new ResourcePool(context, 2);
        }
        return instance;
    }

    public static synchronized ResourcePool getSecondInstance(Context context){
        if(secondInstance == null){
            secondInstance = new ResourcePool(context, 2);
        }
        return secondInstance;
    }

    /**
     * Type 2 selects the "news" cache and any other value selects "topic".
     */
    public ResourcePool(Context context, @ResourceType int type) {
        appContext = context.getApplicationContext();
        if (type != 2) {
            cacheType = "topic";
        } else {
            cacheType = "news";
        }
        initCacheDir();
    }

    public final void initCacheDir() {
        // The cache lives at <filesDir>/hybridres/<cacheType>.
        cacheDir = appContext.getFilesDir().getAbsoluteFile() + "/hybridres/" + cacheType;
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
    }


    /**
     * Bundled assets win over downloaded copies. Null means neither has the file, which triggers a
     * download.
     */
    public final String findResource(ResourceIdentify identify) {
        // prefer asset file
        String uri = getAssetUri(identify);
        if (uri != null) {
            Log.d("ResourcePool:", String.format("find file: %s in assert,uri : %s", identify.toString(), uri));
            return uri;
        }

        uri = getSdcardUri(identify);
        if (uri != null) {
            Log.d("ResourcePool:", String.format("find file: %s in sdcard,uri : %s", identify.toString(), uri));
        }
        return uri;

    }

    /**
     * Synchronized with the map loaders so deleting, writing and reloading don't interleave with a
     * lookup.
     */
    public final synchronized boolean saveResource(ResourceIdentify identify, InputStream inputStream) {
        // remove cached files of the same resource with the same extension
        File sdFile = new File(cacheDir);
        File[] files = sdFile.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Any file starting with identify.name and ending in the same extension is
                // removed, so "app-v1.js" is deleted before "app-v2.js" is written.
                if (file.getName().startsWith(identify.name) && file.getName().endsWith(identify.getExtension())) {
                    file.delete();
                }
            }
        }

        File saveFile = new File(sdFile.getAbsolutePath() + File.separator + identify.toString());
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(saveFile);
            StreamCopier.copyStreamClamped(inputStream, os);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the map is not reloaded; the finally block still closes both streams.
            saveFile.delete();
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reloading here makes getSdcardUri see the new file.
        loadSdcardMap();
        return true;
    }
}
