package com.calrevex.views.preview;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.Actor;
import com.calrevex.model.Movie;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;

/**
 * Full-screen preview of a movie poster or actor photo, with an overlay holding the save and share
 * buttons laid over the base preview. The "movie_model" and "actor_model" extras choose the share
 * text, and the movie wins when both are present.
 */
public class MoviePosterPreviewActivity extends ShowImagePreviewActivity {
    /**
     * Each method first asks PatchProxy whether its call is redirected through this field. If so,
     * accessDispatch runs instead and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Movie movieModel;
    private Actor actor;
    /**
     * Set only when the share button's image load answers. Until then it is null, and
     * getShareBitmap falls back to a bundled drawable.
     */
    private Bitmap mShareBitmap;
    private View frontLayout;
    public View.OnClickListener mClickListener;
    /**
     * Supplies the share image on demand to the Sina Weibo and QQ paths. The WeChat paths pass
     * null for it and put the bitmap into the content instead.
     */
    private ShareDispatcher.ShareBitmapProvider bitmapFactory;

    public MoviePosterPreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "781043cd043338e0444cc0f52756b4dd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "781043cd043338e0444cc0f52756b4dd", new Class[0], Void.TYPE);
            return;
        }
        this.movieModel = null;
        // Built in the constructor so that initView, called from onCreate, can attach it to both
        // buttons.
        this.mClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c49631beb3a00c543923b16d3e137dc2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c49631beb3a00c543923b16d3e137dc2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                switch (v.getId()) {
                    case R.id.preview_share:
                        // Sharing waits for the current image to load, so the dialog opens only
                        // after mShareBitmap is set. An empty url does nothing.
                        String url = MoviePosterPreviewActivity.this.getCurrentUrl();
                        if (StringUtils2.isNotEmpty(url)) {
                            int width = 0;
                            int height = 0;
                            // the requested size is read from the url's w and h parameters
                            String urlTemp = UrlUtils.decode(url);
                            // For a decoded url ending in "?w=300&h=450&r=c", the width is the
                            // text between "?w=" and "&h=" (300). The height runs from "&h=" to
                            // "&r=c" (450), or to the end of the string when "&r=c" is absent.
                            int widthIndex = urlTemp.indexOf("?w=");
                            int heightIndex = urlTemp.indexOf("&h=");
                            int end = urlTemp.indexOf("&r=c") == -1 ? urlTemp.length() : urlTemp.indexOf("&r=c");
                            // Both markers must be present. A parse failure, such as another
                            // parameter between them or "&h=" coming before "?w=", is only logged
                            // and leaves the size at 0. If only the height fails, the width keeps
                            // its parsed value.
                            if (widthIndex != -1 && heightIndex != -1) {
                                try {
                                    width = Integer.valueOf(urlTemp.substring(widthIndex + 3, heightIndex)).intValue();
                                    height = Integer.valueOf(urlTemp.substring(heightIndex + 3, end)).intValue();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            ImageLoader2.getInstance(MoviePosterPreviewActivity.this.mthis).loadBitmap(url, width, height, new BitmapResponseListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "a8a749dd6ed1af86484309ae87a772c1", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "a8a749dd6ed1af86484309ae87a772c1", new Class[]{Bitmap.class}, Void.TYPE);
                                        return;
                                    }
                                    // Stored before the dialog opens so that content built from
                                    // the dialog's buttons picks up this bitmap.
                                    MoviePosterPreviewActivity.this.mShareBitmap = bitmap;
                                    MoviePosterPreviewActivity.this.showShareDialog();
                                }
                            });
                            return;
                        }
                        return;
                    case R.id.preview_save:
                        MoviePosterPreviewActivity.this.savePic();
                        return;
                    default:
                        return;
                }
            }
        };
        this.bitmapFactory = new ShareDispatcher.ShareBitmapProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Bitmap getBitmap() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89da305f59cdb972d94af7a4dafec172", 4611686018427387904L, new Class[0], Bitmap.class) ? (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89da305f59cdb972d94af7a4dafec172", new Class[0], Bitmap.class) : MoviePosterPreviewActivity.this.getShareBitmap();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d41966ff6913b20c209863d994a76e43", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d41966ff6913b20c209863d994a76e43", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Either extra may be missing. The share builders test movieModel first, then actor.
        this.movieModel = (Movie) getIntent().getSerializableExtra("movie_model");
        this.actor = (Actor) getIntent().getSerializableExtra("actor_model");
        // Inflated with no parent and added over the base layout at MATCH_PARENT in both
        // directions. This overlay is what the fade transitions below hide and show.
        this.frontLayout = LayoutInflater.from(this).inflate(R.layout.image_preview_movieposter, (ViewGroup) null);
        addContentView(this.frontLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs after addContentView so findViewById can reach views inside the overlay.
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d53ba34a716f0bf61d970659ae9a31a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d53ba34a716f0bf61d970659ae9a31a", new Class[0], Void.TYPE);
            return;
        }
        View saveBtn = findViewById(R.id.preview_save);
        View shareBtn = findViewById(R.id.preview_share);
        saveBtn.setOnClickListener(this.mClickListener);
        shareBtn.setOnClickListener(this.mClickListener);
    }

    /**
     * These four transition overrides keep the overlay in step with the base preview. It fades out
     * over 300 ms on BigOut and alphaHide, and back in on BigIn and alphaShow.
     */
    @Override
    public void BigOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f81b5b8fbb7a1913626993ec573bc8dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f81b5b8fbb7a1913626993ec573bc8dd", new Class[0], Void.TYPE);
            return;
        }
        super.BigOut();
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 1.0f, 0.0f).setDuration(300L).start();
    }

    @Override
    public void BigIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "838c33ffb1231e1df4de8d56e4010eba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "838c33ffb1231e1df4de8d56e4010eba", new Class[0], Void.TYPE);
            return;
        }
        super.BigIn();
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 0.0f, 1.0f).setDuration(300L).start();
    }

    @Override
    public void alphaHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ab65f7defaa6c071d0d5c1faa016e7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ab65f7defaa6c071d0d5c1faa016e7b", new Class[0], Void.TYPE);
            return;
        }
        super.alphaHide();
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 1.0f, 0.0f).setDuration(300L).start();
    }

    @Override
    public void alphaShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6709823724c13f131859409b13735b2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6709823724c13f131859409b13735b2b", new Class[0], Void.TYPE);
            return;
        }
        super.alphaShow();
        ObjectAnimator.ofFloat(this.frontLayout, "alpha", 0.0f, 1.0f).setDuration(300L).start();
    }

    /**
     * Always false for this screen; saving goes through the save button.
     */
    @Override
    public boolean canLongClick() {
        return false;
    }

    /**
     * Each platform button builds its content when tapped, so it reads whatever mShareBitmap holds
     * at that moment.
     */
    private void showShareDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7a32f66a4b4f9e3a6248e00c525dd2e4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7a32f66a4b4f9e3a6248e00c525dd2e4", new Class[0], Void.TYPE);
        } else {
            new ShareDialog(this.mthis, R.style.shareDialog, new ShareDialog.ShareListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShareWeixin() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a82137bac1ca0726c881f6524e35312", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a82137bac1ca0726c881f6524e35312", new Class[0], Void.TYPE);
                    } else {
                        // The WeChat content already carries the image, so no bitmap provider is
                        // passed.
                        ShareDispatcher.share(MoviePosterPreviewActivity.this.mthis, MoviePosterPreviewActivity.this.getShareWXModule(), new SharePlatform("Wechat", MoviePosterPreviewActivity.this.getResources().getString(R.string.share_wx)), null);
                    }
                }

                @Override
                public void onShareSina() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73d8075a9fe9e4ebc6e20cc6feb9d63c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73d8075a9fe9e4ebc6e20cc6feb9d63c", new Class[0], Void.TYPE);
                    } else {
                        // Sina Weibo and QQ receive the provider, which answers with
                        // getShareBitmap when asked.
                        ShareDispatcher.share(MoviePosterPreviewActivity.this.mthis, MoviePosterPreviewActivity.this.getShareWEIBOModule(), new SharePlatform("SinaWeibo", MoviePosterPreviewActivity.this.getResources().getString(R.string.share_weibo)), MoviePosterPreviewActivity.this.bitmapFactory);
                    }
                }

                @Override
                public void onShareQQ() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74d20042e2118bf8a96103240aa50f5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74d20042e2118bf8a96103240aa50f5f", new Class[0], Void.TYPE);
                    } else {
                        ShareDispatcher.share(MoviePosterPreviewActivity.this.mthis, MoviePosterPreviewActivity.this.getShareQQModule(), new SharePlatform("QQ", MoviePosterPreviewActivity.this.getResources().getString(R.string.share_qq)), MoviePosterPreviewActivity.this.bitmapFactory);
                    }
                }

                @Override
                public void onShareFriend() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc416a9e30c7f8e56e82925fb7547a79", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc416a9e30c7f8e56e82925fb7547a79", new Class[0], Void.TYPE);
                    } else {
                        ShareDispatcher.share(MoviePosterPreviewActivity.this.mthis, MoviePosterPreviewActivity.this.getShareFRIENDSModule(), new SharePlatform("WechatMoments", MoviePosterPreviewActivity.this.getResources().getString(R.string.share_wxtimeline)), null);
                    }
                }
            }).show();
        }
    }

    /**
     * Movie data takes precedence over actor data. With neither set, an empty ShareContent is
     * returned. The movie text shows the score and highlight when a highlight exists, otherwise
     * director, cast and show date.
     */
    public ShareContent getShareQQModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "644b328fe76c5bab4911070f4a53f8eb", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "644b328fe76c5bab4911070f4a53f8eb", new Class[0], ShareContent.class);
        }
        ShareContent mShareContent = new ShareContent();
        if (this.movieModel != null) {
            mShareContent.title = "与你分享#" + this.movieModel.moviename + "#的新剧照。@影悦";
            String temp = "《" + this.movieModel.moviename + "》\n";
            if (StringUtils2.isNotEmpty(this.movieModel.highlight)) {
                mShareContent.text = temp + "评分：" + this.movieModel.generalMark + "\n" + this.movieModel.highlight;
            } else {
                mShareContent.text = temp + "导演：" + this.movieModel.director + "\n主演：" + this.movieModel.actors + "\n" + this.movieModel.showDate;
            }
            mShareContent.url = ShareUrls.movieUrl(this.movieModel.movieid, 2);
        } else if (this.actor != null) {
            mShareContent.title = "与你分享#" + this.actor.name + " #的照片。@影悦";
            // Sex and birthplace are each dropped when empty, together with their own separator.
            mShareContent.text = this.actor.name + "\n" + (TextUtils.isEmpty(this.actor.sex) ? "" : this.actor.sex + "，") + (TextUtils.isEmpty(this.actor.birthPlace) ? "" : "生于 " + this.actor.birthPlace + "；") + "在影悦上有" + this.actor.collectedtimes + "人喜爱Ta， " + this.actor.commentnum + "人留下了评论";
            mShareContent.url = ShareUrls.actorUrl(this.actor.id, 2);
        }
        return mShareContent;
    }

    /**
     * The movie branch puts its link inside the text and leaves url unset, while the actor branch
     * sets url separately.
     */
    public ShareContent getShareWEIBOModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73e613b375835e9ba1bffbe99ca09cd7", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73e613b375835e9ba1bffbe99ca09cd7", new Class[0], ShareContent.class);
        }
        ShareContent mShareContent = new ShareContent();
        if (this.movieModel != null) {
            mShareContent.text = "与你分享#" + this.movieModel.moviename + "#的新剧照。@影悦 更多：" + ShareUrls.movieUrl(this.movieModel.movieid, 3);
        } else if (this.actor != null) {
            mShareContent.text = "与你分享#" + this.actor.name + "#的照片。在 @影悦 上有" + this.actor.collectedtimes + "人喜爱Ta， " + this.actor.commentnum + "人留下了评论";
            mShareContent.url = ShareUrls.actorUrl(this.actor.id, 3);
        }
        return mShareContent;
    }

    /**
     * Sets type to 2 and carries the share bitmap. The friends variant below does the same and
     * adds a fixed title.
     */
    public ShareContent getShareWXModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64c0b97e103ef497d263b4674901782f", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64c0b97e103ef497d263b4674901782f", new Class[0], ShareContent.class);
        }
        ShareContent mShareContent = new ShareContent();
        mShareContent.image = getShareBitmap();
        mShareContent.type = 2;
        return mShareContent;
    }

    public ShareContent getShareFRIENDSModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e136058d95a57615688b0fdaeace938b", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e136058d95a57615688b0fdaeace938b", new Class[0], ShareContent.class);
        }
        ShareContent mShareContent = new ShareContent();
        mShareContent.type = 2;
        mShareContent.image = getShareBitmap();
        mShareContent.title = "影悦 – 伴你看电影";
        return mShareContent;
    }

    /**
     * Falls back to decoding R.drawable.icon_rect when no image has been loaded, and that decode
     * is repeated on every call.
     */
    public Bitmap getShareBitmap() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9bb5253a8c84ed1cb9a18e4e333246b9", 4611686018427387904L, new Class[0], Bitmap.class) ? (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9bb5253a8c84ed1cb9a18e4e333246b9", new Class[0], Bitmap.class) : this.mShareBitmap != null ? this.mShareBitmap : BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect);
    }
}
