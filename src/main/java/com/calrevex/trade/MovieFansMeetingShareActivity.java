package com.calrevex.trade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.fansmeeting.BlurBackgroundFragment;
import com.meituan.android.movie.tradebase.fansmeeting.FansMeetingShareFragment;
import com.meituan.android.movie.tradebase.util.PermissionHelper;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class MovieFansMeetingShareActivity extends MovieBaseActivity implements FansMeetingShareFragment.OnShareDataListener {

    public static final String TAG = MovieFansMeetingShareActivity.class.getSimpleName();
    public PermissionHelper permissionHelper;

    public MovieFansMeetingShareActivity() {
    }

    public final boolean hasShareFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.share_content) != null;
    }

    public String saveBitmap(Bitmap bitmap) {
        // Yields <external pictures dir>/movie/tempshare<millis>.jpg, so each share writes its own
        // file.
        String shareFilePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/movie/tempshare" + System.currentTimeMillis() + ".jpg";
        File file = new File(shareFilePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();
            out = new FileOutputStream(file);
            // Saved as JPEG at quality 90. On failure this returns null, which then becomes the
            // share content.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return shareFilePath;
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    Log.i(TAG, ex.toString(), ex);
                }
            }
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static Boolean passThrough(Boolean pass) {
        return pass;
    }

    public final void showShareFragment(String seqNo) {
        FansMeetingShareFragment fragment = FansMeetingShareFragment.newInstance(seqNo);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.share_content, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onShareDataLoaded(FansMeetingShareFragment.ShareData data) {
        // Do nothing;
    }

    public void initView() {
        findViewById(R.id.action_bar_close_btn).setOnClickListener(view -> onBackPressed());
        // Taps within 300 ms after an accepted tap are dropped.
        RxView.clicks(findViewById(R.id.share_action))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .flatMap(v -> Observable.create((Subscriber<? super Boolean> subscriber) -> {
                    // Every accepted tap requests write permission; the grant result arrives
                    // through WritePermissionCallback.
                    permissionHelper.request(new WritePermissionCallback(this, this, subscriber));
                }))
                .filter(ShareResultFilter.INSTANCE)
                .map(b -> {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.share_content);
                    if (fragment instanceof FansMeetingShareFragment) {
                        BlurBackgroundFragment backgroundFragment = (FansMeetingShareFragment)fragment;
                        if (backgroundFragment.isImageLoaded()) {
                            return backgroundFragment.getBlurBitmap();
                        }
                    }
                    return null;
                }).filter(bitmap -> bitmap != null)
                .retry()
                .subscribe(bitmap -> shareBitmap((Bitmap) bitmap), Actions.empty());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_activity_fans_meeting_share);
        initView();
        // Created after initView, but the helper is used only once the share button is tapped.
        permissionHelper = new PermissionHelper(this, 1, "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = getIntent();
        Uri intentUri = intent.getData();
        String seqNo = null;
        if (intentUri != null) {
            // The URI's seqNo wins; the intent extra is used only when it is absent or empty.
            seqNo = UriQueryUtils.getString(intentUri, "seqNo");
        }
        if (TextUtils.isEmpty(seqNo)) {
            seqNo = intent.getStringExtra("seqNo");
        }
        // After recreation the restored fragment is kept, so a new one is added only on first
        // creation.
        if (!hasShareFragment()) {
            showShareFragment(seqNo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can deliver the outcome to WritePermissionCallback.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void shareBitmap(Bitmap bitmap) {
        // The file is written on the io scheduler, and sharing starts back on the main thread.
        rx.Observable.just(bitmap)
                .observeOn(Schedulers.io())
                .map(this::saveBitmap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shareFilePath -> {
                    ShareParams shareParams = new ShareParams();
                    shareParams.channel = 1;
                    shareParams.content = shareFilePath;
                    shareParams.title = "";
                    shareParams.imageUrl = "";
                    shareParams.url = "";
                    SparseArray<ShareParams> paramsMap = new SparseArray<>();
                    // The same params object is registered under keys 5, 4, 3 and 1.
                    paramsMap.put(5, shareParams);
                    paramsMap.put(4, shareParams);
                    paramsMap.put(3, shareParams);
                    paramsMap.put(1, shareParams);
                    ProviderLoader.load(this, IShareBridge.class).share(this, paramsMap);
                });
    }
}
