package com.calrevex.activity.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.calrevex.R;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.Movie;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;

/**
 * Video page on top of AdActivity with a share menu. All share data goes into the VideoShareHelper
 * built in onCreate. When PatchProxy reports a patch for a method, it runs the patch and skips the
 * body; every method here opens with that guard.
 */
public class H5VideoActivity extends AdActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String movieId;
    private Movie movieModel;
    private String videoNo;
    public VideoShareHelper videoShareHelper;
    private String videoTitle;
    private String vlogo;
    private String walaId;

    public H5VideoActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c90678e74dcfeb058338439e56437c59", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c90678e74dcfeb058338439e56437c59", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "c49fab83269955c5791c8374e77c0f48", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "c49fab83269955c5791c8374e77c0f48", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        this.videoShareHelper = new VideoShareHelper(this);
        // Intent extras only fill fields that are still empty. The keys are the same strings
        // MediaPlayActivity declares as constants, so the two must stay in step.
        if (StringUtils2.isEmpty(this.videoNo)) {
            this.videoNo = getIntent().getStringExtra("VIDEO_NO");
        }
        if (StringUtils2.isEmpty(this.videoTitle)) {
            this.videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
        }
        if (StringUtils2.isEmpty(this.vlogo)) {
            this.vlogo = getIntent().getStringExtra("VIDEO_LOGO");
        }
        this.movieId = getIntent().getStringExtra("MOVIE_ID");
        this.walaId = getIntent().getStringExtra("WALA_ID");
        this.movieModel = (Movie) getIntent().getSerializableExtra("intent__movie_detail");
        // With no title extra, the movie name stands in. A movie without a name leaves the title
        // null or empty.
        if (TextUtils.isEmpty(this.videoTitle) && this.movieModel != null && !TextUtils.isEmpty(this.movieModel.moviename)) {
            this.videoTitle = this.movieModel.moviename;
        }
        this.videoShareHelper.setData(this.videoNo, this.videoTitle, this.movieId, this.walaId, this.vlogo);
        // currentUrl is inherited and is read here, after super.onCreate has run.
        this.videoShareHelper.setShareUrl(this.currentUrl);
        if (this.movieModel != null) {
            this.videoShareHelper.setMovie(this.movieModel);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean showRefresh = true;
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "5f0fda9134aae1c6edc910741e38bf87", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "5f0fda9134aae1c6edc910741e38bf87", new Class[]{Menu.class}, Boolean.TYPE)).booleanValue();
        }
        MenuItem refreshItem = menu.findItem(R.id.menu_item_refresh);
        if (refreshItem != null) {
            // Refresh shows only when there is a URL to reload; a null or empty currentUrl hides
            // it.
            if (!StringUtils2.isNotEmpty(this.currentUrl)) {
                showRefresh = false;
            }
            refreshItem.setVisible(showRefresh);
        }
        // Sharing is offered through this single item, which opens the dialog. The per-platform
        // items below always stay hidden.
        MenuItem shareItem = menu.findItem(R.id.menu_item_schedule_share);
        if (shareItem != null) {
            shareItem.setVisible(true);
        }
        MenuItem qqItem = menu.findItem(R.id.menu_item_share_qq);
        MenuItem weiboItem = menu.findItem(R.id.menu_item_share_weibo);
        MenuItem wxItem = menu.findItem(R.id.menu_item_share_wx);
        MenuItem wxTimelineItem = menu.findItem(R.id.menu_item_share_wxtimeline);
        qqItem.setVisible(false);
        wxItem.setVisible(false);
        wxTimelineItem.setVisible(false);
        weiboItem.setVisible(false);
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, "1b9d56a15c1ac0c469034241ba56c0b0", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, "1b9d56a15c1ac0c469034241ba56c0b0", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        // Each dialog button maps to a toShare code: WeChat 1, Weibo 2, QQ 3, moments
        // (onShareFriend) 0. Returning true consumes the tap; any other item goes to super.
        if (menuItem.getItemId() == R.id.menu_item_schedule_share) {
            new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShareWeixin() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe9e0a29cef084aae67ed5620f5ae3bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe9e0a29cef084aae67ed5620f5ae3bd", new Class[0], Void.TYPE);
                    } else {
                        H5VideoActivity.this.loadShareBitmap(1);
                    }
                }

                @Override
                public void onShareSina() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36aafcefe9ad7238b388a472c3c1f2a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36aafcefe9ad7238b388a472c3c1f2a7", new Class[0], Void.TYPE);
                    } else {
                        H5VideoActivity.this.loadShareBitmap(2);
                    }
                }

                @Override
                public void onShareQQ() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "750bd8cfc36ece3cf7026493f753e2d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "750bd8cfc36ece3cf7026493f753e2d8", new Class[0], Void.TYPE);
                    } else {
                        H5VideoActivity.this.loadShareBitmap(3);
                    }
                }

                @Override
                public void onShareFriend() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93dc10664da07ce73e9b3d0600f5a394", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93dc10664da07ce73e9b3d0600f5a394", new Class[0], Void.TYPE);
                    } else {
                        H5VideoActivity.this.loadShareBitmap(0);
                    }
                }
            }).show();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // 0: WeChat moments, 1: WeChat, 2: Weibo, 3: QQ
    private void toShare(int platform) {
        // Codes outside 0 to 3 share nothing. Each branch pairs the helper's module for one
        // platform with that platform's name and label, so a new platform needs both.
        if (PatchProxy.isSupport(new Object[]{new Integer(platform)}, this, changeQuickRedirect, false, "57481aad59a4da0a8f42bea4802bf26f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(platform)}, this, changeQuickRedirect, false, "57481aad59a4da0a8f42bea4802bf26f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (platform == 0) {
            ShareDispatcher.share(this, this.videoShareHelper.getShareFRIENDSModule(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
        } else if (platform == 1) {
            ShareDispatcher.share(this, this.videoShareHelper.getShareWXModule(), new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
        } else if (platform == 2) {
            ShareDispatcher.share(this, this.videoShareHelper.getShareWEIBOModule(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), null);
        } else if (platform == 3) {
            ShareDispatcher.share(this, this.videoShareHelper.getShareQQModule(), new SharePlatform("QQ", getResources().getString(R.string.share_qq)), null);
        }
    }

    // Loads the share thumbnail first when it is not cached yet, then shares.
    private void loadShareBitmap(final int platform) {
        if (PatchProxy.isSupport(new Object[]{new Integer(platform)}, this, changeQuickRedirect, false, "78a56b4f120f3fde74813426d748a89c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(platform)}, this, changeQuickRedirect, false, "78a56b4f120f3fde74813426d748a89c", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.videoShareHelper.shareBitmap == null && !TextUtils.isEmpty(this.videoShareHelper.videoShareLogo)) {
            ImageLoader2.getInstance(this).load(UrlUtils.getImageUrl(this.videoShareHelper.videoShareLogo), new BitmapResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Bitmap bitmap) {
                    if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "feca8d36d4576078ecd532acb39c12f0", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "feca8d36d4576078ecd532acb39c12f0", new Class[]{Bitmap.class}, Void.TYPE);
                        return;
                    }
                    // A null bitmap from a failed load still goes on to share, just without a
                    // thumbnail. A loaded one is kept on the helper, so later shares skip the
                    // fetch.
                    if (bitmap != null) {
                        H5VideoActivity.this.videoShareHelper.shareBitmap = bitmap;
                    }
                    // platform is the final parameter captured by this callback, so the target picked
                    // in the dialog survives the asynchronous load.
                    H5VideoActivity.this.toShare(platform);
                }
            });
        } else {
            toShare(platform);
        }
    }
}
