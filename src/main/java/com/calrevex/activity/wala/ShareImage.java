package com.calrevex.activity.wala;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ScoreView;
import com.calrevex.views.emoticon.EmojiconSpan;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareDispatcher;
import com.share.library.ShareArgs;
import com.share.library.ShareDispatcher.ShareBitmapProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 分享图片生成类
 */
public class ShareImage {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 活动
     */
    private Activity activity;
    /**
     * 分享参数
     */
    private ShareArgs shareArgs;
    /**
     * 影评/点评/话题
     */
    private Comment comment;
    /**
     * 电影
     */
    private Movie movie;
    /**
     * 生成图片后的回调
     */
    private BitmapCreated bitmapCreated;
    /**
     * 要分享的图片的引用
     */
    public Bitmap bitmap;
    /**
     * 影评分享用的logo
     */
    private Bitmap commentLogo;
    /**
     * 影评下载的图片以及要预览的图片数组
     */
    private List<SoftReference<Bitmap>> comentBitmaps;
    /**
     * 评论用户头像的logo
     */
    private Bitmap commentAvatar;
    public boolean isShared;
    //分享过来的来源
    private String FromTag = "movie";
    //话剧
    private Drama mDrama;

    /**
     * 是否下载完毕的标记集合
     */
    private HashMap<String, Boolean> loadTag = new HashMap<>();

    public ShareImage(Activity activity, ShareArgs shareArgs, Comment comment, Movie movie, BitmapCreated bitmapCreated) {
        comentBitmaps = new ArrayList<>();
        this.activity = activity;
        this.shareArgs = shareArgs;
        // The comment is deep-copied through Java serialization because loadBitmaps adds to its
        // pictureList and may replace its logo, and those changes must not reach the caller's
        // object. On any failure deepClone returns null, so this.comment can be null.
        this.comment = deepClone(comment);
        this.movie = movie;
        this.bitmapCreated = bitmapCreated;
    }

    //话剧影评分享
    public ShareImage(Activity activity, ShareArgs shareArgs, Comment comment, Drama mDrama, BitmapCreated bitmapCreated) {
        comentBitmaps = new ArrayList<>();
        this.activity = activity;
        this.shareArgs = shareArgs;
        this.comment = deepClone(comment);
        this.mDrama = mDrama;
        this.bitmapCreated = bitmapCreated;
        // Drama comments switch FromTag so the drama placeholder and drama info row are used.
        this.FromTag = "drama";
    }

    /**
     * 深复制
     *
     * @param obj 要复制的评论
     * @return 复制后的评论，失败时为null
     */
    public static Comment deepClone(Comment obj) {
        // When PatchProxy reports a replacement for this method, its result is returned and the
        // copy below is skipped. The same guard opens every method in this class.
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, "4783739548ab9a2209818d374378b975", 4611686018427387904L, new Class[]{Comment.class}, Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, "4783739548ab9a2209818d374378b975", new Class[]{Comment.class}, Comment.class);
        }
        Comment cloneObj = null;
        try {
            //写入字节流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            //从对象流中读出来
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            cloneObj = (Comment) ois.readObject();
        } catch (Exception e) {
            // Any serialization failure, such as a non-serializable field, yields null and is not
            // rethrown.
            return cloneObj;
        }
        return cloneObj;
    }

    /**
     * 开始进行加载（分享）
     */
    public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "89aed363ba07f42540e4d2a002900450", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "89aed363ba07f42540e4d2a002900450", new Class[0], Void.TYPE);
        } else {
            loadBitmaps(shareFactoryWalaNew);
        }
    }

    /**
     * 图片加载器
     *
     * @param mShareBitmapProvider
     */
    private void loadBitmaps(final ShareBitmapProvider mShareBitmapProvider) {
        if (PatchProxy.isSupport(new Object[]{mShareBitmapProvider}, this, changeQuickRedirect, false, "4794decc6444505abc5e2c488060a7ff", 4611686018427387904L, new Class[]{ShareBitmapProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mShareBitmapProvider}, this, changeQuickRedirect, false, "4794decc6444505abc5e2c488060a7ff", new Class[]{ShareBitmapProvider.class}, Void.TYPE);
            return;
        }
        // Nothing is loaded without a movie or drama. In that case the share image is never
        // produced.
        if (movie != null || mDrama != null) {
            // When the comment has no pictures of its own, the share picture URL is added as one,
            // so the card shows it and its load is waited for like any other picture.
            if (comment != null && comment.pictureList.size() == 0 && StringUtils2.isNotEmpty(shareArgs.pictureUrl)) {
                Picture picture = new Picture();
                picture.setPictureUrl(shareArgs.pictureUrl);
                comment.pictureList.add(picture);
            }
            // 开始进入加载步骤
            if (comment != null && comment.pictureList != null) {
                // Every picture URL is registered as not loaded before any load starts, so a
                // poster or avatar that finishes first cannot make isLoadCompleted report true
                // while pictures are still pending. Flags are keyed by URL, so pictures with the
                // same URL, or a picture that matches the poster or logo URL, share one flag.
                for (Picture p : comment.pictureList) {
                    loadTag.put(p.getPictureUrl(), false);
                }
            }
            if (StringUtils2.isNotEmpty(shareArgs.posterUrl)) {
                loadTag.put(shareArgs.posterUrl, false);
                ImageLoader2.getInstance(activity).loadBitmap(UrlUtils.getOriginalUrl(shareArgs.posterUrl), new BitmapResponseListener() {
                    @Override
                    public void onResponse(Bitmap response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "2d045592d5217306c57f4a4bd614fa8e", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "2d045592d5217306c57f4a4bd614fa8e", new Class[]{Bitmap.class}, Void.TYPE);
                            return;
                        }
                        if (response != null) {
                            // The poster becomes the logo on the movie or drama info row of the
                            // card.
                            commentLogo = response;
                            loadTag.put(shareArgs.posterUrl, true);
                            if (isLoadCompleted()) {
                                new BitmapProducer(activity.getApplicationContext(), mShareBitmapProvider).execute();
                            }
                        }
                    }
                });
            }
            // The avatar falls back to the default logo, so when that default is not empty the
            // avatar load is always waited for.
            if (comment != null && StringUtils2.isEmpty(comment.logo)) {
                comment.logo = UserManager.getDefaultLogo();
            }
            // This is checked again because the default logo itself may be empty. In that case no
            // avatar is loaded, and the card later uses default_head.
            if (comment != null && StringUtils2.isNotEmpty(comment.logo)) {
                loadTag.put(comment.logo, false);
                ImageLoader2.getInstance(activity).loadBitmap(UrlUtils.getThumbUrl(comment.logo), new BitmapResponseListener() {
                    @Override
                    public void onResponse(Bitmap response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "f4c5df32b61af6c17ca112c7bfba1bf2", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "f4c5df32b61af6c17ca112c7bfba1bf2", new Class[]{Bitmap.class}, Void.TYPE);
                            return;
                        }
                        if (response != null) {
                            loadTag.put(comment.logo, true);
                            commentAvatar = response;
                            if (isLoadCompleted()) {
                                new BitmapProducer(activity.getApplicationContext(), mShareBitmapProvider).execute();
                            }
                        }
                    }
                });
            }
            if (comment != null) {
                comentBitmaps.clear();
                for (int i = 0; i < comment.pictureList.size(); i++) {
                    final int index = i;
                    ImageLoader2.getInstance(activity).loadBitmap(UrlUtils.getPictureUrl(comment.pictureList.get(i).getPictureUrl()), new BitmapResponseListener() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "65c9001acae1e6c797b5e79224009119", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "65c9001acae1e6c797b5e79224009119", new Class[]{Bitmap.class}, Void.TYPE);
                                return;
                            }
                            // A null response leaves this URL's flag false. isLoadCompleted then
                            // never returns true, so no bitmap is produced and bitmapCreated is
                            // not called.
                            if (response != null) {
                                loadTag.put(comment.pictureList.get(index).getPictureUrl(), true);
                                // Bitmaps are appended in the order the loads finish, not in
                                // pictureList order, and they are held softly, so any entry may be
                                // cleared before it is drawn.
                                comentBitmaps.add(new SoftReference<>(response));
                                if (isLoadCompleted()) {
                                    new BitmapProducer(activity.getApplicationContext(), mShareBitmapProvider).execute();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置分享框模块
     */
    private void setupShareModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74e548500700fd3a1db45a6f18d58ebe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74e548500700fd3a1db45a6f18d58ebe", new Class[0], Void.TYPE);
        } else {
            // The callback fires only once a bitmap exists. Receivers read the result from the
            // public bitmap field.
            if (bitmap != null && bitmapCreated != null) {
                bitmapCreated.bitmapCreated();
            }
        }
    }

    /**
     * 图片生产器类，负责生产图片
     */
    public class BitmapProducer extends AsyncTask<Void, Void, Integer> {

        private Context context;
        private ShareBitmapProvider iTask;

        public BitmapProducer(Context context, ShareBitmapProvider iTask) {
            this.context = context;
            this.iTask = iTask;
        }

        @Override
        public Integer doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "3e314eaf4c76cc84fbbdd88f29f29f6d", 4611686018427387904L, new Class[]{Void[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "3e314eaf4c76cc84fbbdd88f29f29f6d", new Class[]{Void[].class}, Integer.class);
            } else {
                if (iTask != null) {
                    try {
                        // This runs on the background thread. The message is sent even when
                        // getBitmap returned null. setupShareModule then skips the callback
                        // because bitmap is null.
                        bitmap = iTask.getBitmap();
                        mHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // -1 is the only failure code. onPostExecute shows the error toast only
                        // for it, and a null result means nothing more is reported.
                        return -1;
                    }
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(Integer integer) {
            if (PatchProxy.isSupport(new Object[]{integer}, this, changeQuickRedirect, false, "a5262983636b160d63263b23c6c83cae", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{integer}, this, changeQuickRedirect, false, "a5262983636b160d63263b23c6c83cae", new Class[]{Integer.class}, Void.TYPE);
            } else {
                if (integer != null && integer == -1) {
                    DensityUtil.showToast(context, "分享数据有误");
                }
            }
        }
    }

    /**
     * 交给工厂创建图片
     */
    private ShareDispatcher.ShareBitmapProvider shareFactoryWalaNew = new ShareBitmapProvider() {

        @Override
        public Bitmap getBitmap() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1afbe810e6f2f11be8d6d06522b800a2", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1afbe810e6f2f11be8d6d06522b800a2", new Class[0], Bitmap.class);
            }
            try {
                if (comment == null) {
                    return null;
                }
                // A rich-text comment shares its first loaded picture as it is, with no card.
                // get() returns null if that soft reference was already cleared.
                if (comment.richtext == 1 && comentBitmaps.size() > 0) {
                    return comentBitmaps.get(0).get();
                }
                LayoutInflater inflater = LayoutInflater.from(activity);
                View share_Layout = inflater.inflate(R.layout.usercard_wala_share_layout, null);
                WalaPictureView pictureView = (WalaPictureView) share_Layout.findViewById(R.id.wala_sendshare_pictureView);
                ImageView priviewImg = (ImageView) share_Layout.findViewById(R.id.wala_preview_img);
                if (comment.pictureList.size() > 0) {
                    pictureView.setPicBitmap(comment.pictureList, comentBitmaps);
                } else {
                    pictureView.setVisibility(View.GONE);
                    priviewImg.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priviewImg.getLayoutParams();
                    // The placeholder is 3/5 of the screen width tall, so a 1080 px wide screen
                    // gives 648 px.
                    params.height = ScreenUtil.getScreenWidth(activity) * 3 / 5;
                    if ("movie".equals(FromTag)) {
                        priviewImg.setImageResource(R.drawable.widget_default_movie);
                    } else if ("cinema".equals(FromTag)) {
                        priviewImg.setImageResource(R.drawable.bk_cenima);
                    } else if ("activity".equals(FromTag)) {
                        priviewImg.setImageResource(R.drawable.bk_activity);
                    } else if ("star".equals(FromTag)) {
                        priviewImg.setImageResource(R.drawable.default_actor);
                    } else if ("drama".equals(FromTag)) {
                        priviewImg.setImageResource(R.drawable.default_drama);
                    }
                }
                TextView contentText = (TextView) share_Layout.findViewById(R.id.wala_sendshare_content);
                TextView title = (TextView) share_Layout.findViewById(R.id.wala_sendshare_title);
                SpannableString tempContent = WalaContentTool.toSpannable(activity, comment.body);
                if (StringUtils2.isNotEmpty(comment.title)) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(comment.title);
                    contentText.setText(tempContent);
                } else if (!TextUtils.isEmpty(tempContent)) {
                    // The first character is enlarged only when it is plain text. getSpans over
                    // 0..1 finds an emoji at the start, and scaling it would distort the emoji.
                    // The non-empty check above keeps index 0..1 in range.
                    EmojiconSpan[] ersSpans = tempContent.getSpans(0, 1, EmojiconSpan.class);
                    // 首字放大
                    if (ersSpans.length == 0) {
                        final SpannableString tempSpanned = new SpannableString(tempContent);
                        tempSpanned.setSpan(new RelativeSizeSpan(2.0f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentText.setText(tempSpanned);
                    } else {
                        contentText.setText(tempContent);
                    }
                } else {
                    contentText.setText(tempContent);
                }
                RoundedImageView commentHeadView = (RoundedImageView) share_Layout.findViewById(R.id.wala_sendshare_head);
                RatingBar commentRatingBar = (RatingBar) share_Layout.findViewById(R.id.wala_sendshare_ratingBar);
                ScoreView scoreText = (ScoreView) share_Layout.findViewById(R.id.wala_sendshare_score);
                if (commentAvatar != null) {
                    commentHeadView.setImageBitmap(commentAvatar);
                } else {
                    commentHeadView.setImageResource(R.drawable.default_head);
                }
                TextView commentNickname = (TextView) share_Layout.findViewById(R.id.wala_sendshare_nickname);
                commentNickname.setText(comment.nickname);
                if (StringUtils2.isNotEmpty(comment.generalmark)) {
                    scoreText.setText(comment.generalmark);
                    // The mark is on a 10-point scale and is halved for the five-star bar, so
                    // "8.6" gives 4.3 stars. A mark that is not a number throws here and ends in
                    // the catch below, which returns null.
                    commentRatingBar.setRating((Float.parseFloat(comment.generalmark) / 2));
                } else {
                    commentRatingBar.setVisibility(View.GONE);
                    scoreText.setVisibility(View.GONE);
                }
                View movieInfoLayout = share_Layout.findViewById(R.id.wala_comment_detail_movie_preview);
                ImageView movieLogo = (ImageView) share_Layout.findViewById(R.id.wala_comment_detail_movie_logo);
                TextView movieName = (TextView) share_Layout.findViewById(R.id.wala_comment_detail_movie_name);
                TextView movieEnameName = (TextView) share_Layout.findViewById(R.id.wala_comment_detail_movie_englishname);
                TextView movieHeightLight = (TextView) share_Layout.findViewById(R.id.wala_comment_detail_movie_hight);
                ScoreView movieScore = (ScoreView) share_Layout.findViewById(R.id.wala_comment_detail_movie_score);
                // The score stays hidden whatever setText receives below.
                movieScore.setVisibility(View.GONE);// 都没有评分
                if ("movie".equalsIgnoreCase(FromTag) && (movie != null)) {
                    Movie movie1 = movie;
                    // commentLogo is null when no poster URL was given, which leaves the logo view
                    // empty.
                    movieLogo.setImageBitmap(commentLogo);
                    movieName.setText(movie1.moviename);
                    movieScore.setText(movie1.generalMark);
                    movieEnameName.setText(movie1.englishname);
                    if (StringUtils2.isNotEmpty(movie1.highlight)) {
                        movieHeightLight.setText(movie1.highlight);
                    } else if (movie1.isFutureOrUpcoming) {
                        try {
                            // releasedate is parsed as "yyyy-MM-dd HH:mm:ss" and shown as a
                            // Chinese release-date string. If it does not parse, the text falls
                            // back to playdateDes.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date d = sdf.parse(movie1.releasedate);
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日上映");
                            movieHeightLight.setText(sdf1.format(d));
                        } catch (Exception e) {
                            movieHeightLight.setText(movie1.playdateDes);
                        }
                    } else if (StringUtils2.isNotEmpty(movie1.director) && StringUtils2.isNotEmpty(movie1.actors)) {
                        movieHeightLight.setText("导演：" + movie1.director + "\n主演：" + movie1.actors);
                    }
                } else if ("drama".equalsIgnoreCase(FromTag) && (mDrama != null)) {
                    Drama drama = mDrama;
                    movieLogo.setImageBitmap(commentLogo);
                    movieName.setText(drama.dramaname);
                    movieScore.setText(drama.generalmark);
                    movieEnameName.setText(drama.englishname);
                    if (StringUtils2.isNotEmpty(drama.highlight)) {
                        movieHeightLight.setText(drama.highlight);
                    } else {
                        // Without a highlight, a drama shows its run as "start 至 end".
                        String playdatestr = drama.releasedate + " 至 " + drama.enddate;
                        movieHeightLight.setText(playdatestr);
                    }
                } else {
                    movieInfoLayout.setVisibility(View.GONE);
                }
                // 计算出所见即所得的大小
                int w = View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(activity),
                        View.MeasureSpec.EXACTLY);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                share_Layout.measure(w, h);
                int height = share_Layout.getMeasuredHeight();
                int width = share_Layout.getMeasuredWidth();
                // 按测量出的大小进行布局
                share_Layout.layout(0, 0, width, height);
                return ShareDispatcher.createBitmap(share_Layout, width, height);
            } catch (Exception e) {
                e.printStackTrace();
                DensityUtil.showToast(activity, "图片生成失败");
                return null;
            }

        }
    };

    // 处理已经生成好的图片准备分享
    private WeakHandler mHandler = new WeakHandler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "04358561c0c87a5d313d6d4350ea4714", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "04358561c0c87a5d313d6d4350ea4714", new Class[]{Message.class}, Boolean.TYPE);
            } else {
                setupShareModule();
                return false;
            }
        }

    });

    /**
     * Called from the handler after the share bitmap has been stored in bitmap. The bitmap is
     * never passed as an argument.
     */
    public interface BitmapCreated {
        void bitmapCreated();
    }

    public String storeToFile(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "95c27bbf43696bdfaf676c161fb7c919", 4611686018427387904L, new Class[]{Bitmap.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "95c27bbf43696bdfaf676c161fb7c919", new Class[]{Bitmap.class}, String.class);
        } else {
            // The millisecond timestamp gives each share its own file, so earlier shares are not
            // overwritten. The parent directory is created first because createNewFile fails if it
            // does not exist.
            String path = Environment.getExternalStorageDirectory().getPath() + "/gewaratemp/tempshare" + System.currentTimeMillis() + ".png";
            File dest = new File(path);
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdirs();
            }
            FileOutputStream out = null;
            try {
                dest.createNewFile();
                out = new FileOutputStream(dest);
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Returns null when the file cannot be created or written. Otherwise it returns
                // the absolute path of the PNG.
                return null;
            }
            return path;
        }
    }

    /**
     * 当前的所有图片是否下载成功
     *
     * @return 图片全部下载完成则返回true
     */
    private boolean isLoadCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7aa0f5ef1242afdad1c7c1ff453ecf0b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7aa0f5ef1242afdad1c7c1ff453ecf0b", new Class[0], Boolean.TYPE);
        }
        // An empty map counts as complete, and a single false flag blocks completion.
        for (Boolean tag : loadTag.values()) {
            if (!tag) {
                return false;
            }
        }
        return true;
    }
}
