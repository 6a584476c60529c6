package com.drarevel.account.net.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.drarevel.account.UserCenter;
import com.meituan.metrics.traffic.reflection.b_2;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.a_2;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 网络image加载类
 */
public final class ImageLoader2 {
    /**
     * Downloads and decodes on the io thread and sets the bitmap on the main thread. On any
     * failure the error is reported and the ImageView keeps its current image. No subscription is
     * returned, so a request cannot be cancelled and holds the ImageView until it finishes.
     */
    public static void loadImage(String url, final ImageView imageView) {
        Observable.just(url)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String url) {
                        Request request = new Request.Builder().url(url).build();
                        OkHttpClient client = new OkHttpClient();
                        b_2.a(client);
                        a_2 call = com.sankuai.meituan.retrofit2.callfactory.okhttp.a_2.a(client).get(request);
                        try {
                            InputStream is = call.execute().body().source();
                            if (is != null) {
                                byte[] bytes = readBytes(is);
                                if (bytes != null) {
                                    // Returns null when the bytes are not a decodable image,
                                    // including an empty body.
                                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                }
                            }
                        } catch (Exception e) {
                            UserCenter.getInstance().reportError(ImageLoader2.class, "显示图片失败", e.getMessage());
                        }
                        return null;
                    }
                })
                .compose(ThreadTransformers.<Bitmap>ioToMainTransformer())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
    }

    /**
     * Reads to the end of the stream in 1 KB chunks; an empty stream yields an empty array, never
     * null.
     */
    public static byte[] readBytes(InputStream is) throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        byte[] buff = new byte[1024];
        int len = -1;
        while ((len = is.read(buff)) != -1) {
            os.write(buff, 0, len);
        }
        os.close();
        is.close();

        return os.toByteArray();
    }
}
