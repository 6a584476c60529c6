package com.calrevex.activity.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Full-screen preview of one image. A local file from the intent data takes precedence over the
 * "remotepath" extra, and the activity finishes at once when both are empty.
 */
public class ShowBigImageActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView imageView;
    private ProgressBar progressBar;
    
    public int MAX_WIDTH;
    public int MAX_HEIGHT;

    public ShowBigImageActivity() {
        // If a Robust patch takes over the constructor, it returns before the 1280×720 bounds
        // below are assigned, leaving both at 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e770491a9270ffb8a54a7647522ed72", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e770491a9270ffb8a54a7647522ed72", new Class[0], Void.TYPE);
            return;
        }
        MAX_WIDTH = 1280;
        MAX_HEIGHT = 720;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_show_preview_image;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a0691523bb2ed6931395d79138145c33", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a0691523bb2ed6931395d79138145c33", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCustomTitle("预览");
        
        Intent intent = getIntent();
        String localFilePath =  null;
        // getData() may be null, and then only the remote path is used.
        if (intent.getData() != null) {
            localFilePath = intent.getData().getPath();
        }
        String remotePath = intent.getStringExtra("remotepath");
        if (TextUtils.isEmpty(localFilePath) && TextUtils.isEmpty(remotePath)) {
            finish();
            return;
        }
        imageView = (ImageView) this.findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Tapping the image closes the preview.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5186d18bf43639e698ecb8a55a2fa042", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5186d18bf43639e698ecb8a55a2fa042", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                finish();
            }
        });

        ImageLoader2.getInstance(this).getPreviewProvider();

        // 检查路径是否为空
        if (localFilePath != null) {
            // The preview provider is keyed by local path. DecodeLocalTask stores each decoded
            // bitmap under the same key, so reopening the same file skips decoding.
            Bitmap bitmap =  ImageLoader2.getInstance(null).getPreviewProvider().getBitmap(localFilePath);
            if (bitmap != null) {
                // thumbnail image is already loaded, show it
                imageView.setImageBitmap(bitmap);
            } else {
                // The local full size pic does not exist yet.
                new DecodeLocalTask().execute(localFilePath);
            }
        } else if (remotePath != null) {
            // Remote images are looked up and fetched with the same 1280×720 bound used for local
            // decoding.
            Bitmap bitmap =  ImageLoader2.getInstance(null).getImageCache().getCachedPic(remotePath, 1280, 720);

            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // The progress bar is not shown on this path.
                ImageLoader2.getInstance(this).display(imageView, remotePath, 0, 0, 1280, 720);
            }
        }
    }

    /**
     * 解析本地图片
     */
    public class DecodeLocalTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Decodes a local file off the main thread with a 1280×720 bound. Unlike the other patched
         * methods, this constructor continues after a patch dispatch.
         */
        public DecodeLocalTask() {
            if (PatchProxy.isSupport(new Object[]{ShowBigImageActivity.this}, this, changeQuickRedirect, false, "28a9d35940b61f557ce674c1023629bc", 6917529027641081856L, new Class[]{ShowBigImageActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ShowBigImageActivity.this}, this, changeQuickRedirect, false, "28a9d35940b61f557ce674c1023629bc", new Class[]{ShowBigImageActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3915e8ba747f5945ca25a29fecdea84d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3915e8ba747f5945ca25a29fecdea84d", new Class[0], Void.TYPE);
                return;
            }
            // Progress is shown before decoding starts and hidden again only on success.
            progressBar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "bde4f1de3c8911a71d9413578406f6a4", 4611686018427387904L, new Class[]{String[].class}, Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "bde4f1de3c8911a71d9413578406f6a4", new Class[]{String[].class}, Bitmap.class);
            }
            // Runs on a background thread. Only params[0] is read.
            Bitmap bitmap = ImageUtils.decodeScaleImage(params[0], 1280, 720);
            if (bitmap != null) {
                ImageLoader2.getInstance(null).getPreviewProvider().putBitmap(params[0], bitmap);
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "7f00197236a469bd5f00deddbe78562f", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "7f00197236a469bd5f00deddbe78562f", new Class[]{Bitmap.class}, Void.TYPE);
                return;
            }
            // On a null result the progress bar stays visible and the image is left unchanged.
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }
            super.onPostExecute(bitmap);
        }
    }
}
