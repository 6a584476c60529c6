package com.calbefen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.model.show.Drama;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.BitmapUtils;
import com.calbefen.util.BitmapBlur;
import com.calbefen.util.DateUtils;
import com.calbefen.util.QrCodeGenerator;
import com.calbefen.view.roundimage.RoundedImageView;
import com.google.zxing.WriterException;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 分享页
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class DramaOrderShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every share and save path below captures mRlContainer via getBitmapFromView, so the shared
     * image is the same poster the user sees.
     */
    public final String TAG = DramaOrderShareActivity.class.getSimpleName();
    public ImageButton mTvPosterDownload;
    public ImageButton mIvSina;
    public ImageButton mIvWechat;
    public ImageButton mIvQQZone;
    public ImageButton mIvFriendZone;
    public RelativeLayout mRlContainer;
    public RelativeLayout mBottomRlContainer;
    public TextView mTvCancle;
    public RoundedImageView mIvBg;
    public RoundedImageView mIvBgView;
    public ImageView mIvDramaLogo;
    public TextView mTvName;
    public ImageView mIvErWeiMa;
    public TextView mTvUsername;
    public TextView mTvThreaterName;
    public TextView mTvTime;
    public String mLogo;
    public String mDate;
    public String url = "";
    public String mName = "";
    public CompositeSubscription mSubscriptions = new CompositeSubscription();
    public boolean isShare;
    public String mDramaId = "";
    public String mAddress;
    public int isPoster;

    /**
     * Closes with a slide-down exit animation and no enter animation for the screen underneath.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_bottom_fast);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_drama_order_share;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // All extras fall back to defaults. A missing "show_download" reads as 0, which hides the
        // poster download button.
        mDramaId = getIntent().getExtras().getString("dramaid", "");
        mName = getIntent().getExtras().getString("dramaname", "");
        mDate = getIntent().getExtras().getString("playdate", "");
        url = getIntent().getExtras().getString("download_url", "http://www.xingmu.example");
        mLogo = getIntent().getExtras().getString("drama_logo", "");
        isPoster = getIntent().getExtras().getInt("show_download");
        mAddress = getIntent().getExtras().getString("cinemaaddress", "");

        initviews();
        initData();
    }

    /**
     * Labels are filled from the extras first. If there is no logo but there is a drama id, name
     * and theatre are refreshed from the detail request. A request error only shows a snackbar and
     * keeps the values from the extras.
     */
    private void initData() {
        mTvUsername.setText(TextUtils.isEmpty(UserManager.getInstance().getUserInfo().nickName) ? "by 星小幕" : "by " + UserManager.getInstance().getUserInfo().nickName);
        mTvTime.setText(mDate + "\n");
        mTvName.setText(mName);
        mTvThreaterName.setText(mAddress);
        // Runs before any logo has loaded, so the blurred background starts from whatever drawable
        // the logo view already holds. It runs again once the logo arrives.
        setIvBgImageDrawable();
        if (StringUtils.isNotEmpty(mLogo)) {
            loadDramaLogo();
        } else if (StringUtils.isNotEmpty(mDramaId)) {
            mSubscriptions.add(DramaApiHolder.getInstance().getDefaultApi().rxDramaDetail(mDramaId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(wrapper -> {
                        if (wrapper != null && wrapper.success()) {
                            Drama drama = wrapper.getDrama();
                            if (drama != null) {
                                mTvThreaterName.setText(drama.theatrenames);
                                mTvName.setText(drama.dramaname);
                                loadDramaLogo();
                            }
                        }
                    }, throwable -> {
                        MessageUtils.showSnackbar(getApplicationContext(), "网络请求失败");
                    }));
        }

        // The QR code encodes url, which defaults to the fallback address when no "download_url"
        // extra is given. An encoding failure is only logged, and the QR view keeps its layout
        // image.
        try {
            Bitmap erWeiMa = QrCodeGenerator.encodeQrCode(url);
            if (erWeiMa != null) {
                mIvErWeiMa.setImageBitmap(erWeiMa);
            }
        } catch (WriterException e) {
            Log.i(TAG, e.toString(), e);

        }
    }

    private void initviews() {
        mRlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        mBottomRlContainer = (RelativeLayout) findViewById(R.id.rl_bottom_container);
        mIvBg = (RoundedImageView) findViewById(R.id.riv_bg);
        mIvBgView = (RoundedImageView) findViewById(R.id.riv_bg_view);
        // A 20% opaque layer over the blurred background. getBitmapFromView switches it to solid
        // black for the capture.
        mIvBgView.setAlpha(0.20f);
        mIvDramaLogo = (ImageView) findViewById(R.id.iv_drama_logo);
        mIvErWeiMa = (ImageView) findViewById(R.id.iv_erweima);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvThreaterName = (TextView) findViewById(R.id.tv_threatername);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvCancle = (TextView) findViewById(R.id.tv_cancle);
        mTvCancle.setOnClickListener(this);

        // 分享
        mIvWechat = (ImageButton) findViewById(R.id.baseshare_wechat);
        mIvWechat.setOnClickListener(this);
        mIvFriendZone = (ImageButton) findViewById(R.id.baseshare_friendzone);
        mIvFriendZone.setOnClickListener(this);
        mIvSina = (ImageButton) findViewById(R.id.baseshare_sina);
        mIvSina.setOnClickListener(this);
        mIvQQZone = (ImageButton) findViewById(R.id.baseshare_qqzone);
        mIvQQZone.setOnClickListener(this);
        mTvPosterDownload = (ImageButton) findViewById(R.id.baseshare_poster);
        // Poster download is offered only when "show_download" is positive.
        mTvPosterDownload.setVisibility(isPoster > 0 ? View.VISIBLE : View.GONE);
        mTvPosterDownload.setOnClickListener(this);
    }

    /**
     * Loads from mLogo. On success the logo view gets the bitmap and the background blur is
     * rebuilt from it. Failure leaves both views unchanged.
     */
    private void loadDramaLogo() {
        ImageLoader2.getInstance().loadBitmap(getApplicationContext(), mLogo, new ImageLoader2.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                mIvDramaLogo.setImageBitmap(bitmap);
                DramaOrderShareActivity.this.setIvBgImageDrawable();
            }

            @Override
            public void onFailed(Throwable e) {

            }
        });
    }

    /**
     * Blurs the current logo bitmap with radius 25 into the background. Only runs above API 16, so
     * the background stays unblurred there.
     */
    private void setIvBgImageDrawable() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            Bitmap bitmap = ((BitmapDrawable) mIvDramaLogo.getDrawable()).getBitmap();
            mIvBg.setImageDrawable(new BitmapDrawable(BitmapBlur.blurBitmap(getApplicationContext(), bitmap, 25)));
        }
    }

    /**
     * 保存图片分享海报
     */
    private void savePoster() {
        // A null capture shows "图片加载失败" and writes no file.
        if (getBitmapFromView(mRlContainer) != null) {
            try {
                // The name is time-stamped, so each save creates a new file in the camera folder.
                File f1 = new File("/sdcard/DCIM/Camera/IMG_" + DateUtils.formatDateTimeCompact(new Date()) + ".jpg");
                if (!f1.getParentFile().exists()) {
                    f1.getParentFile().mkdirs();
                    f1.createNewFile();
                }
                try (FileOutputStream out = new FileOutputStream(f1)) {
                    getBitmapFromView(mRlContainer).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                MessageUtils.showSnackbar(this, "图片已保存至" + f1.getParentFile().getAbsolutePath() + "文件夹中");
                // The media scan broadcast makes the saved image show up in the gallery.
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(f1);
                mediaScanIntent.setData(contentUri);
                DramaOrderShareActivity.this.sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                Log.i(TAG, e.toString(), e);
                MessageUtils.showSnackbar(this, "保存失败");
            }
        } else {
            MessageUtils.showSnackbar(this, "图片加载失败");
        }
    }

    /**
     * 将View转换成Bitmap
     *
     * @param view 传入需要截图的view
     * @return bitmap 图片
     */
    private Bitmap getBitmapFromView(View view) {
        mIvBg.setCornerRadius(0f);
        mIvBgView.setCornerRadius(0f);
        setIvBgImageDrawable();
        mIvBgView.setImageResource(R.color.black);
        mRlContainer.setBackgroundResource(R.drawable.bg_threater_postrt_share);
        mBottomRlContainer.setBackgroundColor(0xFFFFFFFF);
        view.setDrawingCacheEnabled(true);
        // The drawing cache is copied before caching is turned off, because turning it off
        // releases the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        mIvBg.setCornerRadius(MessageUtils.percentToPx(this, 13f));
        mIvBgView.setCornerRadius(MessageUtils.percentToPx(this, 13f));
        mBottomRlContainer.setBackgroundResource(R.drawable.bg_drama_order_share);
        mRlContainer.setBackgroundResource(R.drawable.bg_threater_share);
        return bitmap;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isShare is set on any click, so the screen closes once the user comes back from a share
        // target.
        if (isShare) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Each share button passes its own fixed integer to the bridge with its params. Cancel and
        // save use neither.
        IShareBridge shareBridge = (IShareBridge) ProviderLoader.load(getApplicationContext(), IShareBridge.class);
        isShare = true;
        int id = v.getId();
        if (id == R.id.tv_cancle) {
            finish();
        } else if (id == R.id.baseshare_wechat) {
            shareBridge.share(this, 5, getShareWXModule());
        } else if (id == R.id.baseshare_friendzone) {
            shareBridge.share(this, 4, getShareFRIENDSModule());
        } else if (id == R.id.baseshare_sina) {
            shareBridge.share(this, 3, getShareWEIBOModule());
        } else if (id == R.id.baseshare_qqzone) {
            shareBridge.share(this, 1, getShareQQModule());
        } else if (id == R.id.baseshare_poster) {
            MessageUtils.showSnackbar(v.getContext(), "保存中，请稍候");
            savePoster();
        }
    }

    public ShareParams getShareQQModule() {
        ShareParams shareParams = new ShareParams();
        // Both branches attach the captured poster. Without a poster download, the link, title and
        // a text built from mName plus url are also set.
        if (isPoster > 0) {
            shareParams.channel = 1;
            shareParams.content = BitmapUtils.saveTempShareImage(this.getBitmapFromView(mRlContainer));
        } else {
            shareParams.channel = 1;
            shareParams.content = BitmapUtils.saveTempShareImage(this.getBitmapFromView(mRlContainer));
            shareParams.url = url;
            shareParams.title = "星幕 – 伴你看电影演出";
            String description = "与你分享#" + mName + "# @星幕生活网 更多：";
            String info = description + shareParams.url;
            shareParams.imageUrl = info;
        }
        return shareParams;
    }

    public ShareParams getShareWEIBOModule() {
        ShareParams shareParams = new ShareParams();
        shareParams.imageUrl = "星幕 – 伴你看电影演出";
        String description = "与你分享#" + mName + "# @星幕生活网 更多：";
        shareParams.title = description;
        shareParams.url = url;
        shareParams.channel = 1;
        shareParams.content = BitmapUtils.saveTempShareImage(this.getBitmapFromView(mRlContainer));
        return shareParams;
    }

    public ShareParams getShareWXModule() {
        ShareParams shareParams = new ShareParams();
        shareParams.channel = 1;
        shareParams.content = BitmapUtils.saveTempShareImage(this.getBitmapFromView(mRlContainer));
        return shareParams;
    }

    public ShareParams getShareFRIENDSModule() {
        ShareParams shareParams = new ShareParams();
        shareParams.channel = 1;
        shareParams.content = BitmapUtils.saveTempShareImage(this.getBitmapFromView(mRlContainer));
        shareParams.title = "星幕 – 伴你看电影演出";
        return shareParams;
    }
}
