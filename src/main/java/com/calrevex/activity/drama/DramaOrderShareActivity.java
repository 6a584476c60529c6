package com.calrevex.activity.drama;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.util.BlurUtils;
import com.calrevex.util.DateUtils;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.QrCodeUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.google.zxing.WriterException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

@RequiresApi
public class DramaOrderShareActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout containerLayout; // 海报区域
    private RelativeLayout bottomContainer; // 底部内容
    private RoundedImageView backgroundImage; // 显示背景模糊图片
    private RoundedImageView backgroundView; // 显示背景图
    private ImageView dramaLogoView; // 剧照
    private ImageView qrCodeView; // 二维码
    private TextView nameView; // 话剧名
    private TextView userNameView; // 用户名
    private TextView theatreNameView; // 剧场名
    private TextView timeView; // 时间
    private TextView cancelView; // 取消
    private ImageButton wechatButton, friendZoneButton, sinaButton, qqZoneButton, posterButton; // 分享按钮

    private String downloadUrl = ""; // 下载地址
    private String dramaId = ""; // 话剧的dramaId
    private String dramaName = ""; // 话剧名称
    private String playDate; // 上映时间
    private String dramaLogo; // 剧照地址
    private String cinemaAddress; // 影院地址
    /**
     * Each call captures the poster anew, so the image reflects the current logo and blur.
     */
    private ShareDispatcher.ImageProvider imageProvider = this::buildPosterBitmap;
    private int showDownload =0;

    @Override
    public int getContentView(){
        return R.layout.activity_drama_order_share ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Reads every value from getExtras(), so the starting intent must carry an extras bundle.
        dramaId = getIntent().getExtras().getString("dramaid", "");
        dramaName = getIntent().getExtras().getString("dramaname", "");
        playDate = getIntent().getExtras().getString("playdate", "");
        downloadUrl = getIntent().getExtras().getString("download_url", "http://m.ticketapp.example/touch/showappdownload/mobile/movie.xhtml");
        dramaLogo = getIntent().getExtras().getString("drama_logo", "");
        // Missing extra reads as 0, which hides the poster button and makes the Sina share pass
        // the image provider.
        showDownload = getIntent().getExtras().getInt("show_download");
        cinemaAddress = getIntent().getExtras().getString("cinemaaddress", "");
        bindViews();
        loadContent();
    } // end of onCreate

    // 初始化数据
    private void loadContent() {
        // Falls back to a fixed signature when the user has no name.
        userNameView.setText(TextUtils.isEmpty(UserManager.getUserName()) ? "by 影小汇" : "by " + UserManager.getUserName());
        // The trailing newline adds an empty line under the time.
        timeView.setText(playDate + "\n");
        nameView.setText(dramaName);
        theatreNameView.setText(cinemaAddress);
        refreshBackground();
        // A given still URL wins. Only without one is the drama detail fetched by dramaId. With
        // neither, the logo view keeps its layout image, and name and theatre come from the extras
        // alone.
        if (StringUtils2.isNotEmpty(dramaLogo)) {
            Glide.with(getApplicationContext()).load(dramaLogo).asBitmap().into(new SimpleTarget<Bitmap>(){
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    dramaLogoView.setImageBitmap(resource);
                    refreshBackground();
                }
            });
        } else if (StringUtils2.isNotEmpty(dramaId)) {
            DramaApi2.loadDramaDetail(dramaId, new DramaApi2.DramaDetailListener() {
                @Override
                public void onLoadDramaDetailStart() {
                }

                @Override
                public void onLoadDramaDetailSuccess(Drama drama) {
                    if (drama != null) {
                        // The loaded detail overwrites the name and theatre passed in the extras.
                        theatreNameView.setText(drama.theatrenames);
                        nameView.setText(drama.dramaname);
                        Glide.with(getApplicationContext()).load(drama.logo).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                dramaLogoView.setImageBitmap(resource);
                                refreshBackground();
                            }
                        });
                    }
                }

                @Override
                public void onLoadDramaDetailFailed() {
                    DensityUtil.showToast(getApplicationContext(), "网络请求失败");
                }
            });
        }
        // The QR code is built from downloadUrl whether or not any logo loads, so the default URL
        // is encoded when no extra is given.
        try {
            Bitmap bmp = QrCodeUtils.createQrCode(downloadUrl);    // 生成二维码
            if (bmp != null) {
                qrCodeView.setImageBitmap(bmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end of loadContent

    private void refreshBackground() {
        // 用剧照生成高斯模糊背景
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // Assumes the logo view already holds a BitmapDrawable: the layout's own image at
            // first, the loaded still later.
            Bitmap bitmap = ((BitmapDrawable) dramaLogoView.getDrawable()).getBitmap();
            // The blur radius is 25, and the result replaces the blurred background image each
            // time.
            backgroundImage.setImageDrawable(new BitmapDrawable(BlurUtils.blur(getApplicationContext(), bitmap, 25)
            ));
        }
    }

    // 生成图片
    private Bitmap captureView(View view) {
        // Switches the poster to its export look (square corners, black frame, white bottom) just
        // long enough to draw it into a bitmap, then restores the rounded look. Every share and
        // save runs through this.
        backgroundImage.setCornerRadius(0);
        backgroundView.setCornerRadius(0);
        refreshBackground();
        backgroundView.setImageResource(R.color.black); // 背景边框为黑色
        containerLayout.setBackgroundResource(R.drawable.bg_threater_postrt_share);
        bottomContainer.setBackgroundColor(Color.WHITE); // 底部背景白图
        // The copy is taken while the cache is still on, because turning the cache off discards
        // it; the rounded, on-screen look is only put back after the copy.
        view.setDrawingCacheEnabled(true);
        Bitmap copy = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        backgroundImage.setCornerRadius(DensityUtil.dip2px(this, 13.0f));
        backgroundView.setCornerRadius(DensityUtil.dip2px(this, 13.0f));
        bottomContainer.setBackgroundResource(R.drawable.bg_drama_order_share);
        containerLayout.setBackgroundResource(R.drawable.bg_threater_share);
        return copy;
    }

    private void bindViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        bottomContainer = (RelativeLayout) findViewById(R.id.rl_bottom_container);

        backgroundImage = (RoundedImageView) findViewById(R.id.riv_bg);
        backgroundView = (RoundedImageView) findViewById(R.id.riv_bg_view);
        // The frame sits at 20% opacity over the blurred background.
        backgroundView.setAlpha(0.2f);
        dramaLogoView = (ImageView) findViewById(R.id.iv_drama_logo);
        qrCodeView = (ImageView) findViewById(R.id.iv_erweima);
        nameView = (TextView) findViewById(R.id.tv_name);
        userNameView = (TextView) findViewById(R.id.tv_username);
        theatreNameView = (TextView) findViewById(R.id.tv_threatername);
        timeView = (TextView) findViewById(R.id.tv_time);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);

        wechatButton = (ImageButton) findViewById(R.id.baseshare_wechat);
        wechatButton.setOnClickListener(this);
        friendZoneButton = (ImageButton) findViewById(R.id.baseshare_friendzone);
        friendZoneButton.setOnClickListener(this);
        sinaButton = (ImageButton) findViewById(R.id.baseshare_sina);
        sinaButton.setOnClickListener(this);
        qqZoneButton = (ImageButton) findViewById(R.id.baseshare_qqzone);
        qqZoneButton.setOnClickListener(this);
        posterButton = (ImageButton) findViewById(R.id.baseshare_poster);
        // The poster button is shown only when showDownload is above 0.
        posterButton.setVisibility(showDownload > 0 ? View.VISIBLE : View.GONE);
        posterButton.setOnClickListener(this);
    }


    private boolean shareClicked; // 是否开始分享了

    @Override
    public void onClick(View view) {
        // Set for every button, cancel included, so coming back from any share screen closes this
        // page in onResume.
        shareClicked = true;
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.baseshare_wechat:
                trackShare("微信");
                ShareDispatcher.share(getApplicationContext(),createWechatShareInfo(),new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
                break;
            case R.id.baseshare_friendzone:
                trackShare("朋友圈");
                ShareDispatcher.share(getApplicationContext(),createWechatMomentsShareInfo(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
                break;
            case R.id.baseshare_sina:
                trackShare("新浪微博");
                // The poster image provider is passed only when showDownload is 0, which is also
                // when the poster button is hidden.
                ShareDispatcher.share(getApplicationContext(),createSinaShareInfo(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), showDownload > 0 ? null : imageProvider);
                break;
            case R.id.baseshare_qqzone:
                trackShare("QQ");
                // QQ is the only share given the activity context rather than the application
                // context.
                ShareDispatcher.share(this,createQqShareInfo(), new SharePlatform("QQ", getResources().getString(R.string.share_qq)), null);
                break;
            case R.id.baseshare_poster:
                DensityUtil.showToast(view.getContext(), "保存中，请稍候");
                trackShare("下载");
                savePoster();
                break;
            default:
                break;
        }
    }

    // 统计信息
    private void trackShare(String action) {
        // Only 1 (movie) and 2 (drama) are tracked; any other value sends no event, though any
        // value above 0 still shows the poster button.
        if (showDownload == 1) { // 电影
            doUmengCustomEvent("MoivePosterShareOfChannel", action);
        } else if (showDownload == 2) {
            doUmengCustomEvent("DramaPosterShareOfChannel", action);
        }
    }

    // 分享返回后关闭页面
    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate sees false, so the page only closes after a button was
        // tapped.
        if (shareClicked){
            finish();
        }
    }

    // 保存海报到本地
    private void savePoster() {
        Bitmap bm = buildPosterBitmap();
        if (bm != null) {
            try {
                // File name comes from the current date and time, so saves at different times do
                // not collide.
                File file = new File("/sdcard/DCIM/Camera/IMG_"
                        + DateUtils.formatDateTime(new Date()) + ".jpg");
                // Folders are made only when the Camera folder is missing; otherwise the stream
                // creates the file.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    buildPosterBitmap()
                            .compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                DensityUtil.showToast(this, "图片已保存至"
                        + file.getParentFile().getAbsolutePath() + "文件夹中");
                // Asks the media scanner to index the new file so the gallery lists it.
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                DensityUtil.showToast(this, "保存失败");
            }
        } else {
            DensityUtil.showToast(this, "图片加载失败");
        }
    }

    // 微信分享需要的数据
    public ShareContent createWechatShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.bitmap = captureView(containerLayout);
        shareContent.shareType = 2;
        return shareContent;
    }

    // 朋友圈分享
    public ShareContent createWechatMomentsShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.shareType = 2;
        shareContent.bitmap = captureView(containerLayout); // 图片
        shareContent.title = "影演汇 – 伴你看电影演出";
        return shareContent;
    }

    // 新浪微博分享
    public ShareContent createSinaShareInfo() {
        ShareContent shareContent = new ShareContent();
        shareContent.title = "影演汇 – 伴你看电影演出";
        shareContent.bitmap = captureView(containerLayout);
        shareContent.content = "与你分享#" + dramaName + "# @影演汇官方 更多：";
        shareContent.url = downloadUrl;
        shareContent.title = "影演汇 – 伴你看电影演出";
        return shareContent;
    }

    // QQ分享
    public ShareContent createQqShareInfo() {
        ShareContent shareContent = new ShareContent();
        // With a download page shown, QQ gets only the image; otherwise it also gets the link,
        // title and text ending in the URL.
        if (showDownload >0 ){
            shareContent.bitmap = captureView(containerLayout);
        } else {
            shareContent.bitmap = captureView(containerLayout);
            shareContent.url = downloadUrl;
            shareContent.title = "影演汇 – 伴你看电影演出";
            shareContent.content = "与你分享#" + dramaName + "# @影演汇官方 更多：" +downloadUrl  ;
        }
        return shareContent;
    }

    private Bitmap buildPosterBitmap() {
        return captureView(containerLayout);
    }

    // 退出Activity加上退出效果
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the page slides out to the bottom with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom_fast);
    }
}
