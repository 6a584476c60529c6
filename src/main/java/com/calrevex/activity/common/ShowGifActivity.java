package com.calrevex.activity.common;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.ShareBaseActivity;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.views.CommonLoadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;

import java.io.File;
import java.io.FileOutputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Full-screen viewer for one GIF, given by URL in the PICTURE_URL extra, with a menu action that
 * saves the GIF to external storage.
 */
public class ShowGifActivity extends ShareBaseActivity {
    public static final String PICTURE_URL = "picture_url";
    public static ChangeQuickRedirect changeQuickRedirect;
    private GifImageView mGif;
    private String mGifUrl;
    private CommonLoadView mLoading;

    public ShowGifActivity() {
        // Every method here opens with this PatchProxy check. When it reports a redirect,
        // accessDispatch runs in place of the body and the rest is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c905e80ba76b3b6672ab1dd7eba287e4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c905e80ba76b3b6672ab1dd7eba287e4", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbc91507d4472ad26bb8ee4fcaaf8fc4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "dbc91507d4472ad26bb8ee4fcaaf8fc4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A missing or empty URL closes the screen before any view lookup. The return is needed
        // because finish() does not stop onCreate from running on.
        mGifUrl = getIntent().getStringExtra(PICTURE_URL);
        if (StringUtils2.isEmpty(mGifUrl)) {
            finish();
            return;
        }
        setCustomTitle("图片");
        mGif = (GifImageView) findViewById(R.id.show_gif_view);
        mLoading = (CommonLoadView) findViewById(R.id.show_gif_loading);
        ImageLoader2.getInstance(this).loadBytes(mGifUrl, new n.a<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                if (response == null) {
                    DensityUtil.showToast(ShowGifActivity.this, "图片加载失败");
                    return;
                }
                try {
                    mGif.setImageDrawable(new GifDrawable(response));
                } catch (Exception e) {
                    e.printStackTrace();
                    DensityUtil.showToast(ShowGifActivity.this, "图片加载失败");
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.showToast(ShowGifActivity.this, "图片加载失败");
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0729f52c18bd05c446c4c7bb45df657d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0729f52c18bd05c446c4c7bb45df657d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "6508cfb8b047d34fa1501aa3036ef6cc", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "6508cfb8b047d34fa1501aa3036ef6cc", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen directly and returns true, so the base class never receives
            // that key.
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "3eb01f1eb7547b2d48a79802173f8d75", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "3eb01f1eb7547b2d48a79802173f8d75", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "69d997a6081cf7e6a6f831557f3b0ae9", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "69d997a6081cf7e6a6f831557f3b0ae9", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the save item is handled here. The result still comes from super, so the base class
        // handles every other item, sharing included.
        switch (item.getItemId()) {
            case R.id.menu_item_save:
                savePic();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "1ae45bf09cc92a473584b2f95392968c", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "1ae45bf09cc92a473584b2f95392968c", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        // menu_share must contain this item, because findItem returns null otherwise. Only the
        // save action is left visible.
        menu.findItem(R.id.menu_item_schedule_share).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    private void savePic() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d15b80a2cbefa8377a2369877d710061", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d15b80a2cbefa8377a2369877d710061", new Class[0], Void.TYPE);
            return;
        }
        // The outer catches cover directory creation and request setup. Failures there show the
        // same failure toast as a failed write.
        try {
            // The name comes from the current time in milliseconds, for example 1234567890123.gif,
            // so each save normally creates a new file.
            final File file = new File("/sdcard/sampleapp/save/" + System.currentTimeMillis() + ".gif");
            // The file is created here only when the directory was missing. Otherwise the
            // FileOutputStream below creates it on write.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The GIF bytes are fetched again by URL rather than taken from the view. The file is
            // final so the callback can write to it.
            ImageLoader2.getInstance(this).loadBytes(mGifUrl, new n.a<byte[]>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(byte[] response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "d90d892c4ae3d864c90d8c3663c85ded", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "d90d892c4ae3d864c90d8c3663c85ded", new Class[]{byte[].class}, Void.TYPE);
                    } else if (response != null) {
                        try {
                            // OutOfMemoryError is an Error, not an Exception, so it needs its own
                            // catch. Both paths end with the failure toast.
                            FileOutputStream fos = new FileOutputStream(file);
                            fos.write(response);
                            fos.flush();
                            fos.close();
                            DensityUtil.showToast(ShowGifActivity.this, "图片已保存至/sdcard/sampleapp/save文件夹中");
                        } catch (Exception e) {
                            e.printStackTrace();
                            DensityUtil.showToast(ShowGifActivity.this, "保存失败");
                        } catch (OutOfMemoryError e2) {
                            DensityUtil.showToast(ShowGifActivity.this, "保存失败");
                        }
                    } else {
                        // A null body counts as a load failure, not a save failure, and nothing is
                        // written.
                        DensityUtil.showToast(ShowGifActivity.this, "图片加载失败");
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "4c5ff74dc6bcc50c6dce3e599e57d52f", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "4c5ff74dc6bcc50c6dce3e599e57d52f", new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        DensityUtil.showToast(ShowGifActivity.this, "保存失败");
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3bfa4b470ddd6a42eca7cc3bd1b9932", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3bfa4b470ddd6a42eca7cc3bd1b9932", new Class[0], Void.TYPE);
                    } else {
                        DensityUtil.showToast(ShowGifActivity.this, "正在保存到sd卡");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DensityUtil.showToast(this, "保存失败");
        } catch (OutOfMemoryError e2) {
            DensityUtil.showToast(this, "保存失败");
        }
    }

    @Override
    public int getContentView() {
        return R.layout.show_gif_layout;
    }

    /**
     * These share getters all return null, so this screen supplies no share content.
     */
    @Override
    public ShareDispatcher.ShareBitmapProvider getShareTask() {
        return null;
    }

    @Override
    public ShareContent getShareQQModule() {
        return null;
    }

    @Override
    public ShareContent getShareWEIBOModule() {
        return null;
    }

    @Override
    public ShareContent getShareWXModule() {
        return null;
    }

    @Override
    public ShareContent getShareFRIENDSModule() {
        return null;
    }
}
