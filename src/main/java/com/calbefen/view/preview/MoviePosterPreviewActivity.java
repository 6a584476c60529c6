package com.calbefen.view.preview;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbefen.R;
import com.calbefen.model.movie.Actor;
import com.calbefen.model.movie.Movie;
import com.calbefen.net.DramaLinkBuilder;
import com.calbefen.share.ShareDialog;
import com.calbefen.util.BitmapUtils;
import com.calbefen.util.StringUtils;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.drarevel.android.serviceloader.ProviderLoader;

/**
 * Preview for movie stills or actor photos. It lays a save/share bar (frontLayout) over the base
 * preview and builds the per-target share parameters.
 */
public class MoviePosterPreviewActivity extends ShowImagePreviewActivity {

    public Movie movieModel = null;
    public Actor actor;
    //预览图下方的选项菜单
    public View frontLayout;
    public Bitmap mShareBitmap;

    private void initView() {
        View itemSave = findViewById(R.id.preview_save);
        View itemShare = findViewById(R.id.preview_share);

        itemSave.setOnClickListener(mClickListener);
        itemShare.setOnClickListener(mClickListener);
    }

    public View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.preview_save) {
                //保存图片
                savePic();
            } else if (id == R.id.preview_share) {
                getCurrentUrl();
                showShareDialog();
            }
        }
    };

    /**
     * Each target builds its parameters only when tapped, so the temporary share image is written
     * again on every tap.
     */
    private void showShareDialog() {
        IShareBridge shareBridge =
                (IShareBridge) ProviderLoader.load(getApplicationContext(), IShareBridge.class);
        ShareDialog shareDialog =
                new ShareDialog(mthis, R.style.shareDialog,
                        new ShareDialog.ShareListener() {
                            @Override
                            public void onShareQQ() {
                                shareBridge.share(mthis,
                                        1,
                                        getShareQQModule());
                            }

                            @Override
                            public void onShareWeixin() {
                                shareBridge.share(mthis,
                                        5,
                                        getShareWXModule());
                            }

                            @Override
                            public void onShareSina() {
                                shareBridge.share(mthis,
                                        3,
                                        getShareWEIBOModule());
                            }

                            @Override
                            public void onShareFriend() {
                                shareBridge.share(mthis,
                                        4,
                                        getShareFRIENDSModule());
                            }
                        });
        shareDialog.show();
    }

    @Override
    public void BigIn() {
        super.BigIn();
        // Each transition fades the option bar over 300 ms in step with the base animation.
        ObjectAnimator.ofFloat(frontLayout, "alpha", 0f, 1f).setDuration(300).start();
    }

    @Override
    public void BigOut() {
        super.BigOut();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 1f, 0f).setDuration(300).start();
    }

    @Override
    public void alphaHide() {
        super.alphaHide();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 1f, 0f).setDuration(300).start();
    }

    @Override
    public void alphaShow() {
        super.alphaShow();
        ObjectAnimator.ofFloat(frontLayout, "alpha", 0f, 1f).setDuration(300).start();
    }

    @Override
    public boolean canLongClick() {
        // Long-press saving is turned off here; saving goes through the preview_save button
        // instead.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent. Every share builder checks movieModel first and uses actor
        // only when there is no movie.
        movieModel = (Movie) getIntent().getSerializableExtra("movie_model");
        actor = (Actor) getIntent().getSerializableExtra("actor_model");
        // Inflated without a parent, then added over the whole content with MATCH_PARENT in both
        // directions.
        frontLayout = LayoutInflater.from(this).inflate(R.layout.image_preview_movieposter, null);
        addContentView(frontLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        initView();
    }


    public Bitmap getShareBitmap() {
        // Without a set share bitmap, icon_rect is decoded again on every call; the result is not
        // kept.
        if (mShareBitmap != null) {
            return mShareBitmap;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect);
        return bitmap;
    }

    /**
     * The movie branch sets title, text and link but no image. The actor branch also attaches the
     * share image and channel. With neither model, empty params are returned.
     */
    public ShareParams getShareQQModule() {
        ShareParams shareParams = new ShareParams();
        if (movieModel != null) {
            shareParams.title =
                    "与你分享#" + movieModel.moviename + "#的新剧照。@样例平台";
            String imageDesc = "《" + movieModel.moviename + "》\n";

            if (StringUtils.isNotEmpty(movieModel.highlight)) {
                imageDesc =
                        imageDesc + "评分：" + movieModel.generalMark + "\n" + movieModel.highlight;
            } else {
                imageDesc =
                        imageDesc + "导演：" + movieModel.director + "\n主演：" + movieModel.actors
                                + "\n" + movieModel.showDate;
            }
            shareParams.imageUrl = imageDesc;
            shareParams.url = DramaLinkBuilder.buildMovieUrl(movieModel.movieid, 2);
        } else if (actor != null) {
            shareParams.title =
                    "与你分享#" + actor.name + " #的照片。@样例平台";
            String imageDesc = actor.name + "\n";
            // Sex and birthplace are added only when non-empty; the like and comment counts are
            // always added.
            if (!TextUtils.isEmpty(actor.sex)) {
                imageDesc += actor.sex + "，";
            }

            if (!TextUtils.isEmpty(actor.birthPlace)) {
                imageDesc += "生于 " + actor.birthPlace + "；";
            }

            imageDesc =
                    imageDesc + "在样例上有" + actor.collectedtimes + "人喜爱Ta， " + actor.commentnum
                            + "人留下了评论";

            shareParams.imageUrl = imageDesc;
            shareParams.url = DramaLinkBuilder.buildActorUrl(actor.id, 2);
            shareParams.content=BitmapUtils.saveTempShareImage(getShareBitmap());
            shareParams.channel = 1;
        }
        return shareParams;
    }

    /**
     * WeChat parameters carry only the image and channel.
     */
    public ShareParams getShareWXModule() {
        ShareParams shareParams = new ShareParams();
        shareParams.channel = 1;
        shareParams.content = BitmapUtils.saveTempShareImage(getShareBitmap());
        return shareParams;
    }

    /**
     * Same as WeChat plus a fixed title.
     */
    public ShareParams getShareFRIENDSModule() {
        ShareParams shareParams = new ShareParams();
        shareParams.channel = 1;
        shareParams.content = BitmapUtils.saveTempShareImage(getShareBitmap());
        shareParams.title = "样例 – 伴你看电影";
        return shareParams;
    }

    /**
     * For a movie, the link is embedded in the title text; for an actor, it goes in url. The image
     * and channel are set in every case, including when both models are null.
     */
    public ShareParams getShareWEIBOModule() {
        ShareParams shareParams = new ShareParams();
        if (movieModel != null) {
            String shareStr =
                    "与你分享#" + movieModel.moviename + "#的新剧照。@样例平台 更多："
                            + DramaLinkBuilder.buildMovieUrl(movieModel.movieid, 3);
            shareParams.title = shareStr;
        } else if (actor != null) {
            String shareStr =
                    "与你分享#" + actor.name + "#的照片。在 @样例平台 上有"
                            + actor.collectedtimes + "人喜爱Ta， "
                            + actor.commentnum + "人留下了评论";
            shareParams.title = shareStr;
            shareParams.url = DramaLinkBuilder.buildActorUrl(actor.id, 3);
        }
        shareParams.content = BitmapUtils.saveTempShareImage(getShareBitmap());
        shareParams.channel = 1;
        return shareParams;
    }
}
