package com.meituan.android.movie.tradebase.fansmeeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.util.ImageStoreUtils;
import com.meituan.android.movie.tradebase.util.PermissionHelper;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;

import java.util.concurrent.TimeUnit;

/**
 * Renders a shareable image of one show and hands it to the share bridge. The show comes from
 * seqNo in the launch URI or, failing that, from the intent extra.
 */
public class MovieFansMeetingShareActivity extends AppCompatActivity
        implements FansMeetingShareFragment.OnShareDataListener {

    public PermissionHelper permissionHelper;
    public FansMeetingShareFragment fragment;
    public FansMeetingShareFragment.ShareData shareInfo;

    /**
     * Called by SharePermissionCallback once storage permission is granted.
     */
    public static void shareWithType(MovieFansMeetingShareActivity activity, int type) {
        activity.share2(type);
    }

    public final void initView() {
        // throttleFirst drops repeat taps within 400 ms, and retry resubscribes if the stream
        // errors, so the buttons keep responding.
        ClickObservable.clicks(findViewById(R.id.action_bar_close_btn))
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .retry().subscribe(o -> finish());

        // Each share button is mapped to its share type
        ClickObservable.clicks(findViewById(R.id.share_weixin)).map(o -> 5)
                .mergeWith(ClickObservable.clicks(findViewById(R.id.share_weixin_circle)).map(o -> 4))
                .mergeWith(ClickObservable.clicks(findViewById(R.id.share_weibo)).map(o -> 3))
                .mergeWith(ClickObservable.clicks(findViewById(R.id.share_qq)).map(o -> 1))
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .retry().subscribe(shareType -> permissionHelper.request(new SharePermissionCallback(this, this, shareType)));
    }

    /**
     * Does nothing until the fragment exists, its image has loaded and a capture bitmap can be
     * had. isImageLoaded shows its own loading message when false. Share clicks reach here only
     * after the storage permission request succeeds.
     */
    public final void share2(int type) {
        if (fragment == null || !fragment.isImageLoaded()) {
            return;
        }
        Bitmap bitmap = fragment.getBlurBitmap();
        if (bitmap == null) {
            return;
        }
        String content = ImageStoreUtils.saveBitmapToCache((Context) this, bitmap);

        final ShareParams shareParams = new ShareParams();
        shareParams.content = content;
        shareParams.channel = 1;
        shareParams.title = getString(R.string.movie_fans_meeting_title);

        // The aggregation page link is added only after onShareDataLoaded has delivered data;
        // before that the share goes out without a url.
        if (shareInfo != null && shareInfo.meeting != null
                && shareInfo.meeting.sharingFansMeeting != null) {
            shareParams.url = shareInfo.meeting.sharingFansMeeting.aggregationPageUrl;
        }

        IShareBridge shareBridge = ProviderLoader.load(getApplicationContext(),
                IShareBridge.class);
        shareBridge.share(MovieFansMeetingShareActivity.this, type, shareParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_activity_fans_meeting_share);
        initView();
        // Request code 1. Share clicks ask for this permission before share2 runs.
        permissionHelper = new PermissionHelper(this, 1, "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent intent = getIntent();
        Uri data = intent.getData();
        String seqNo = null;
        if (data != null) {
            seqNo = UriQueryUtils.getString(data, "seqNo");
        }

        // The URI query wins, and the intent extra is only a fallback. seqNo can still end up
        // null.
        if (TextUtils.isEmpty(seqNo)) {
            seqNo = intent.getStringExtra("seqNo");
        }
        // On recreation the fragment manager has already restored the fragment, so it is reused
        // rather than adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            this.fragment = FansMeetingShareFragment.newInstance(seqNo);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, this.fragment);
            transaction.commitAllowingStateLoss();
        } else {
            this.fragment = (FansMeetingShareFragment) fragment;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the helper can run the pending callback with the grant result.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onShareDataLoaded(FansMeetingShareFragment.ShareData data) {
        shareInfo = data;
    }
}
