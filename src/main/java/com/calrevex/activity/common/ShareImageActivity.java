package com.calrevex.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.wala.WalaPictureView;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.base.BaseActivity;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.AnimationUtil;
import com.calrevex.util.DateUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ScoreView;
import com.calrevex.views.emoticon.EmojiconSpan;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareArgs;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 分享用通用图片Activity
 */
public class ShareImageActivity extends BaseActivity {

    /**
     * Robust hot-patch hook. Each method first asks PatchProxy whether a patch is installed for it
     * and, if so, runs the patch instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TYPE_SHARE = "TYPE_SHARE";

    public static final String TYPE_MOVIE = "TYPE_MOVIE";

    public static final String TYPE_PICTURE = "TYPE_PICTURE";

    public static final String TYPE_WALA = "TYPE_WALA";
    public static final String TYPE_DRAMA = "TYPE_DRAMA";
    public static final String TYPE_SHARE_FROM = "TYPE_SHARE_FROM";
    public static final String COMMENT_SHARE_MOVIE = "comment_share_movie";
    public static final String COMMENT_SHARE_CINEMA = "comment_share_cinema";
    public static final String COMMENT_SHARE_ACTOR = "comment_share_actor";
    public static final String COMMENT_SHARE_ACTIVITY = "comment_share_activity";
    public static final String COMMENT_SHARE_DRAMA = "comment_share_drama";
    public static final String COMMENT_SHARE_THEATRE = "comment_share_theatre";
    /**
     * Length in milliseconds of every zoom and fade animation.
     */
    private static final int DURATION = 600;
    private EditText mContent;
    private ImageView mImgBig, mImgSmall;
    private View mMask, mRoot;

    private ShareContent shareModule;//分享的模型
    private ShareArgs shareArgs;

    private SharePlatform shareType;//分享类型

    private String shareWhich;

    private String FromTag;
    private Bitmap bitmap;
    private String picUrl;//网路图片地址
    private Animation tranAmIn, sclAmIn, tranAmOut, sclAmOut;
    private Animation alphaIn, alphaOut;
    /**
     * True from the start of a zoom animation until its end listener runs.
     */
    private boolean animOn = false;//是否正在显示动画
    private Bitmap movieLogo, commentLogo, dramaLogo;
    private Bitmap commentAvatar;//评论者头像
    private Movie movie;
    private Drama mDrama;
    /**
     * Soft references let the system drop loaded comment pictures under memory pressure; readers
     * must allow get() to return null.
     */
    private List<SoftReference<Bitmap>> comentBitmaps = new ArrayList<SoftReference<Bitmap>>();
    private Bitmap firstCommentBitmap;
    /**
     * Picture URL mapped to whether its load has finished, successfully or not.
     */
    private HashMap<String, Boolean> loadTag = new HashMap<String, Boolean>();
    private Movie commentShareMovie;
    private Cinema commentShareCinema;
    private Actor commentShareActor;
    private CommendAct commentShareActivity;
    private Drama commentShareDrama;
    private TheatreDetail commentShareTheatre;

    private BroadcastReceiver brr;

    public ShareImageActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b53478a0817759b658debbd148d719c0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b53478a0817759b658debbd148d719c0", new Class[0], Void.TYPE);
        } else {
            mBigW = 0;
            mBigH = 0;
        }
    }

    private int mBigW, mBigH;
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "d0e70486e810690b3eb3154601058caf", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "d0e70486e810690b3eb3154601058caf", new Class[]{Message.class}, Void.TYPE);
            } else {
                setupShareModule();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "09074182b9d391e808b8ff105dfcd807", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "09074182b9d391e808b8ff105dfcd807", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setCustomTitle("微博分享");
            Intent intent = getIntent();
            shareWhich = intent.getStringExtra(TYPE_SHARE);
            FromTag = intent.getStringExtra(TYPE_SHARE_FROM);

            shareModule = (ShareContent) intent.getSerializableExtra("SHARE_MODULE");
            shareType = (SharePlatform) intent.getSerializableExtra("SHARE_TYPE");

            movie = (Movie) intent.getSerializableExtra("movie_model");
            mDrama = (Drama) intent.getSerializableExtra("drama_model");
            shareArgs = (ShareArgs) intent.getSerializableExtra("share_args");
            comment = (Comment) intent.getSerializableExtra("wala_model");
            picUrl = intent.getStringExtra("picture_url");

            commentShareMovie = (Movie) intent.getSerializableExtra(COMMENT_SHARE_MOVIE);
            commentShareCinema = (Cinema) intent.getSerializableExtra(COMMENT_SHARE_CINEMA);
            commentShareActor = (Actor) intent.getSerializableExtra(COMMENT_SHARE_ACTOR);
            commentShareActivity = (CommendAct) intent.getSerializableExtra(COMMENT_SHARE_ACTIVITY);
            commentShareDrama = (Drama) intent.getSerializableExtra(COMMENT_SHARE_DRAMA);
            commentShareTheatre = (TheatreDetail) intent.getSerializableExtra(COMMENT_SHARE_THEATRE);

            mMask = findViewById(R.id.share_iamge_mask);
            mContent = (EditText) findViewById(R.id.share_content);
            mImgSmall = (ImageView) findViewById(R.id.share_image);
            mImgBig = (ImageView) findViewById(R.id.share_image_big);
            mRoot = findViewById(R.id.share_root);

            // Views are looked up before this check, but the receiver is only registered after it,
            // so onDestroy's null check covers an early finish.
            if (StringUtils2.isBlank(shareWhich)) {
                finish();
                return;
            }
            brr = new BroadcastReceiver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "3fe35a41c575f9f91d55a2142b724dc1", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "3fe35a41c575f9f91d55a2142b724dc1", new Class[]{Context.class, Intent.class}, Void.TYPE);
                        return;
                    }
                    // Any SHARE_SUCCESS_ACTION broadcast closes this screen; the action is matched
                    // case-insensitively.
                    if (intent != null && "SHARE_SUCCESS_ACTION".equalsIgnoreCase(intent.getAction())) {
                        finish();
                    }
                }

            };

            IntentFilter ift = new IntentFilter();
            ift.addAction("SHARE_SUCCESS_ACTION");
            registerReceiver(brr, ift);

            // shareModule must be present in the Intent; it is dereferenced here without a check.
            mContent.setText(shareModule.text);
            if (StringUtils2.isNotBlank(shareModule.text)) {
                mContent.setSelection(shareModule.text.length());
            }
            mImgSmall.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3e8ef5181969d2801d68688815302c50", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3e8ef5181969d2801d68688815302c50", new Class[]{View.class}, Void.TYPE);
                    } else {
                        BigIn();
                    }
                }
            });
            mImgBig.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a5a1d55d3026360172c80a1249e9ccd5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a5a1d55d3026360172c80a1249e9ccd5", new Class[]{View.class}, Void.TYPE);
                    } else {
                        BigOut();
                    }
                }
            });
            final ShareDispatcher.ShareBitmapProvider provider = getShareFactory();
            // A ready image file is decoded right away. Setup is posted to mRoot so that it runs
            // after layout, when mRoot has a real width and height for the fit calculation.
            if (shareModule.imagePath != null) {
                bitmap = BitmapFactory.decodeFile(shareModule.imagePath);
                mRoot.post(new Thread() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a5ff7d228f8859bfa4a1dbdfa3eccfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a5ff7d228f8859bfa4a1dbdfa3eccfc", new Class[0], Void.TYPE);
                        } else {
                            setupShareModule();
                        }
                    }
                });
            } else if (provider != null) {
                loadBitmaps(provider);
            } else {
                ImageLoader2.getInstance(this).loadBitmap(picUrl, new BitmapResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Bitmap response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "e64a9e910a570992062a2c7ab5eab625", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "e64a9e910a570992062a2c7ab5eab625", new Class[]{Bitmap.class}, Void.TYPE);
                        } else if (response != null) {
                            bitmap = response;
                            mHandler.sendEmptyMessage(0);
                        }
                    }
                });
            }
            // The Intent's TYPE_SHARE_FROM wins; the comment's own tag is used only when that is
            // blank.
            getCommentTag();
        }
    }

    private boolean isLoadCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "279659f3a9474ccf0eb1e96a29257994", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "279659f3a9474ccf0eb1e96a29257994", new Class[0], Boolean.TYPE);
        }
        // Vacuously true on an empty map, so a comment with no pictures counts as complete.
        for (boolean b : loadTag.values()) {
            if (!b) return false;
        }
        return true;
    }

    private void loadBitmaps(final ShareDispatcher.ShareBitmapProvider provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, this, changeQuickRedirect, false, "42491731488cbc8f1a4109e5bfc4768f", 4611686018427387904L, new Class[]{ShareDispatcher.ShareBitmapProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{provider}, this, changeQuickRedirect, false, "42491731488cbc8f1a4109e5bfc4768f", new Class[]{ShareDispatcher.ShareBitmapProvider.class}, Void.TYPE);
            return;
        }
        // First render runs at once with whatever logos are loaded so far, usually none. Each logo
        // callback below starts another BitmapProducer, so the share image may be rebuilt several
        // times. Whichever render finishes last ends up in bitmap.
        new BitmapProducer(getApplicationContext(), provider).execute();
        //加载图片
        if (TYPE_MOVIE.equalsIgnoreCase(shareWhich)) {
            ImageLoader2.getInstance(this).loadBitmap(UrlUtils.getLogoUrl(movie.logo), new BitmapResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Bitmap response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "c8dcefd460423119281e594a2e2b4723", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "c8dcefd460423119281e594a2e2b4723", new Class[]{Bitmap.class}, Void.TYPE);
                    } else if (response != null) {
                        movieLogo = response;
                        new BitmapProducer(getApplicationContext(), provider).execute();
                    }
                }
            });
        } else if (TYPE_DRAMA.equalsIgnoreCase(shareWhich)) {
            ImageLoader2.getInstance(this).loadBitmap(UrlUtils.getLogoUrl(mDrama.logo), new BitmapResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Bitmap response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "14c7134866de7d3e2cd7d89e38d5f9ba", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "14c7134866de7d3e2cd7d89e38d5f9ba", new Class[]{Bitmap.class}, Void.TYPE);
                    } else if (response != null) {
                        dramaLogo = response;
                        new BitmapProducer(getApplicationContext(), provider).execute();
                    }
                }
            });
        } else if (TYPE_WALA.equalsIgnoreCase(shareWhich)) {
            if (movie == null) {
                MovieExecutor executor = new MovieExecutor();
                // The movie is only looked up when none came in the Intent. Only a Movie delivered
                // with idx 1 is kept, and its arrival does not trigger a new render.
                executor.executeQuery(getApplicationContext(), shareArgs.movieId, new OnExecutorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResult(Object obj, int idx) {
                        if (PatchProxy.isSupport(new Object[]{obj, new Integer(idx)}, this, changeQuickRedirect, false, "fe2acb4511340979a94ba76c2f37b633", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{obj, new Integer(idx)}, this, changeQuickRedirect, false, "fe2acb4511340979a94ba76c2f37b633", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                            return;
                        } else if (idx == 1 && obj != null && (obj instanceof Movie)) {
                            movie = (Movie) obj;
                        }
                    }
                });
            }
            // A comment with no pictures gets the share-args picture appended. It is then loaded
            // like any other picture and sits at index 0, which is what the check in
            // shareFactoryWalaNew compares against.
            if (comment != null && comment.pictureList.size() == 0 && StringUtils2.isNotBlank(shareArgs.pictureUrl)) {
                Picture p = new Picture();
                p.setPictureUrl(shareArgs.pictureUrl);
                comment.pictureList.add(p);
            }
            // Every picture URL is marked pending before any load starts. A callback answered
            // straight away, e.g. from cache, then cannot find the map all true and render before
            // the remaining pictures are queued. Equal URLs share one key.
            if (comment != null && comment.pictureList != null) {
                for (Picture picture : comment.pictureList) {
                    loadTag.put(picture.getPictureUrl(), false);
                }
            }

            if (StringUtils2.isNotBlank(shareArgs.logo)) {
                ImageLoader2.getInstance(this).loadBitmap(UrlUtils.getCommentLogoUrl(shareArgs.logo), new BitmapResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Bitmap response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "d25ce4d9000ebc0fcde75a935ae57446", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "d25ce4d9000ebc0fcde75a935ae57446", new Class[]{Bitmap.class}, Void.TYPE);
                        } else if (response != null) {
                            commentLogo = response;
                            new BitmapProducer(getApplicationContext(), provider).execute();
                        }
                    }
                });
            }
            // Without its own avatar, the comment uses the current user's logo.
            if (comment != null && StringUtils2.isBlank(comment.logo)) {
                comment.logo = UserManager.getUserLogo();
            }
            if (comment != null && StringUtils2.isNotBlank(comment.logo)) {
                ImageLoader2.getInstance(this).loadBitmap(UrlUtils.getAvatarUrl(comment.logo), new BitmapResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Bitmap response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "698583ca0ff5e9e3886da9bb0d532022", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "698583ca0ff5e9e3886da9bb0d532022", new Class[]{Bitmap.class}, Void.TYPE);
                        } else if (response != null) {
                            commentAvatar = response;
                            new BitmapProducer(getApplicationContext(), provider).execute();
                        }
                    }
                });
            }
            if (comment != null) {
                comentBitmaps.clear();

                for (int i = 0; i < comment.pictureList.size(); i++) {
                    loadTag.put(comment.pictureList.get(i).getPictureUrl(), false);
                    final int index = i;
                    ImageLoader2.getInstance(this).loadBitmap(UrlUtils.getCommentPictureUrl(comment.pictureList.get(i).getPictureUrl()), new BitmapResponseListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(Bitmap response) {
                            if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "79af5d32225727bbe4d2e82f7f614ac7", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "79af5d32225727bbe4d2e82f7f614ac7", new Class[]{Bitmap.class}, Void.TYPE);
                            } else {
                                // A failed load still marks its URL done, so one bad picture
                                // cannot block the render; it is just left out. Bitmaps are
                                // appended in arrival order, not pictureList order, and
                                // comentBitmaps may end up shorter than pictureList.
                                if (response != null) {
                                    comentBitmaps.add(new SoftReference<>(response));
                                    if (index == 0) {
                                        firstCommentBitmap = response;
                                    }
                                }
                                loadTag.put(comment.pictureList.get(index).getPictureUrl(), true);
                                if (isLoadCompleted()) {
                                    new BitmapProducer(getApplicationContext(), provider).execute();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "297737c76e140e6cbc6b030dcdfbd9fa", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "297737c76e140e6cbc6b030dcdfbd9fa", new Class[]{Menu.class}, Boolean.TYPE);
        }
        getMenuInflater().inflate(R.menu.menu_wala_send, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "cb8475018700634d341e5635954623c8", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "cb8475018700634d341e5635954623c8", new Class[]{MenuItem.class}, Boolean.TYPE);
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is swallowed while an animation runs. While the image is enlarged it
                // shrinks the image instead of leaving.
                if (animOn) return true;
                if (mMask.getVisibility() == View.VISIBLE) {
                    BigOut();
                    return true;
                }
                break;
            case R.id.action_bar_sendwala_item://分享
                // The edited text replaces the share text before dispatch, so edits made in the
                // box are what gets shared.
                String mItem = mContent.getEditableText().toString();
                shareModule.text = mItem;
                ShareDispatcher.share(getApplicationContext(), shareModule, shareType, getShareFactory());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "425cb7788fbddf539778c7ce2ecacd64", 4611686018427387904L, new Class[]{Menu.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "425cb7788fbddf539778c7ce2ecacd64", new Class[]{Menu.class}, Boolean.TYPE);
        }
        MenuItem item = menu.findItem(R.id.action_bar_sendwala_item);
        // The send button is hidden while the enlarged image and mask are showing; invalidateMenu
        // after each zoom re-runs this.
        item.setVisible(mMask.getVisibility() != View.VISIBLE);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 分享模块完善
     */
    private void setupShareModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "979602241e68e1042ad4f65334f2ab21", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "979602241e68e1042ad4f65334f2ab21", new Class[0], Void.TYPE);
        } else if (bitmap != null) {
            int w = mRoot.getWidth();
            int h = mRoot.getHeight();
            // Fits the bitmap inside mRoot while keeping its aspect ratio. For example, a root of
            // 1080x1600 with a 1000x500 bitmap (ratio 2.0) has a root ratio of 0.675 <= 2.0, so w
            // stays 1080 and h becomes 540. A 500x1000 bitmap (ratio 0.5) instead keeps h at 1600
            // and gets w = 800. mRoot must be laid out; otherwise w and h are 0.
            float scaleRadio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            if ((w * 1.0f / h) <= scaleRadio) {
                h = (int) (w / scaleRadio);
            } else {
                w = (int) (h * scaleRadio);
            }
            mBigW = w;
            mBigH = h;

            // The preview is a square a quarter of the screen width, e.g. 270x270 on a 1080-pixel
            // screen.
            int width = ScreenUtil.getScreenWidth(getApplicationContext()) / 4;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
            mImgSmall.setLayoutParams(param);
            RelativeLayout.LayoutParams temp = new RelativeLayout.LayoutParams(w, h);
            temp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mImgBig.setLayoutParams(temp);
            //设置分享图片
            shareModule.imageBitmap = bitmap;
            // Only the first bitmap is written to disk. After that imagePath is set, so later
            // regenerated bitmaps update imageBitmap but not the file. A path passed in through
            // the Intent is never replaced.
            if (shareModule.imagePath == null) {
                shareModule.imagePath = storeToFile(bitmap);
            }
            mImgSmall.setVisibility(View.VISIBLE);
            mImgSmall.setImageBitmap(bitmap);
            mImgBig.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d1ff549cbaa62aab383c20c7e836da65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d1ff549cbaa62aab383c20c7e836da65", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // receiver is null when onCreate finished early, so unregistering only happens when it
            // was registered.
            if (brr != null) {
                unregisterReceiver(brr);
            }
            // Drops pending render messages so setupShareModule cannot run on a destroyed screen.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Builds the share bitmap from a provider on a background thread and hands it to
     * setupShareModule through mHandler.
     */
    public class BitmapProducer extends AsyncTask<Void, Void, Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ShareDispatcher.ShareBitmapProvider provider;
        private Context context;

        public BitmapProducer(Context context, ShareDispatcher.ShareBitmapProvider provider) {
            if (PatchProxy.isSupport(new Object[]{ShareImageActivity.this, context, provider}, this, changeQuickRedirect, false, "1dde8a2a710ae862ab4f6e995cfa4d00", 6917529027641081856L, new Class[]{ShareImageActivity.class, Context.class, ShareDispatcher.ShareBitmapProvider.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{ShareImageActivity.this, context, provider}, this, changeQuickRedirect, false, "1dde8a2a710ae862ab4f6e995cfa4d00", new Class[]{ShareImageActivity.class, Context.class, ShareDispatcher.ShareBitmapProvider.class}, Void.TYPE);
                return;
            }
            this.context = context;
            this.provider = provider;
        }

        @Override
        public Integer doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "d7cf7d8cd534b3891d16161c8a0397c0", 4611686018427387904L, new Class[]{Void[].class}, Integer.class)) {
                return (Integer) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "d7cf7d8cd534b3891d16161c8a0397c0", new Class[]{Void[].class}, Integer.class);
            }
            // The message is sent even when the provider returns null. The null then replaces any
            // earlier bitmap, and setupShareModule does nothing.
            if (provider != null) {
                try {
                    bitmap = provider.getBitmap();
                    // Posting through mHandler moves setupShareModule back to the main thread,
                    // where the views may be touched.
                    mHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // -1 is the only code that shows the error toast; null means nothing to
                    // report.
                    return -1;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Integer result) {
            if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "bf3a2adf964f33b4e0b49881775a7862", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "bf3a2adf964f33b4e0b49881775a7862", new Class[]{Integer.class}, Void.TYPE);
                return;
            }
            if (result != null) {
                if (result == -1) {
                    DensityUtil.showToast(context, "分享数据有误");
                }
            }
        }
    }


    /**
     * Returns null for TYPE_PICTURE and every other type, which sends onCreate down the picUrl
     * path.
     */
    private ShareDispatcher.ShareBitmapProvider getShareFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d0061656b9126dd80f03a9453c50a16", 4611686018427387904L, new Class[0], ShareDispatcher.ShareBitmapProvider.class)) {
            return (ShareDispatcher.ShareBitmapProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d0061656b9126dd80f03a9453c50a16", new Class[0], ShareDispatcher.ShareBitmapProvider.class);
        }
        if (TYPE_MOVIE.equalsIgnoreCase(shareWhich)) {
            return shareFactoryMovie;
        } else if (TYPE_WALA.equalsIgnoreCase(shareWhich)) {
            return shareFactoryWalaNew;
        } else if (TYPE_DRAMA.equalsIgnoreCase(shareWhich)) {
            return shareFactoryDrama;
        }
        return null;
    }

    private ShareDispatcher.ShareBitmapProvider shareFactoryWalaNew = new ShareDispatcher.ShareBitmapProvider() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Bitmap getBitmap() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a98b56743ed9f8c675a6fa9698cc16ba", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a98b56743ed9f8c675a6fa9698cc16ba", new Class[0], Bitmap.class);
            }
            Bitmap bitmap = null;
            try {
                if (comment == null) {
                    bitmap = null;
                } else {
                    // A rich-text comment whose first picture is its own (not the share-args one)
                    // is shared as that picture alone once it has loaded. Everything else is drawn
                    // as a card.
                    if (comment.richtext == 1 && firstCommentBitmap != null && comment.pictureList.size() > 0 && (shareArgs == null || !comment.pictureList.get(0).getPictureUrl().equalsIgnoreCase(shareArgs.pictureUrl))) {
                        bitmap = firstCommentBitmap;
                    } else {
                        View view = LayoutInflater.from(ShareImageActivity.this).inflate(R.layout.usercard_wala_share_layout, null);
                        WalaPictureView pictureView = (WalaPictureView) view.findViewById(R.id.wala_sendshare_pictureView);
                        ImageView previewImg = (ImageView) view.findViewById(R.id.wala_preview_img);
                        if (comment.pictureList.size() > 0) {
                            pictureView.setPicBitmap(comment.pictureList, comentBitmaps);
                        } else {
                            pictureView.setVisibility(View.GONE);
                            previewImg.setVisibility(View.VISIBLE);
                            ((LinearLayout.LayoutParams) previewImg.getLayoutParams()).height = ScreenUtil.getScreenWidth(ShareImageActivity.this) * 3 / 5;
                            if ("cinema".equals(FromTag)) {
                                previewImg.setImageResource(R.drawable.bk_cenima);
                            } else if ("activity".equals(FromTag)) {
                                previewImg.setImageResource(R.drawable.bk_activity);
                            } else if ("star".equals(FromTag)) {
                                previewImg.setImageResource(R.drawable.default_actor);
                            } else if ("drama".equals(FromTag)) {
                                previewImg.setImageResource(R.drawable.default_drama);
                            } else if ("theatre".equals(FromTag)) {
                                previewImg.setImageResource(R.drawable.bk_cenima);
                            } else {
                                previewImg.setImageResource(R.drawable.widget_default_movie);
                            }
                        }
                        TextView sendshare_content = (TextView) view.findViewById(R.id.wala_sendshare_content);
                        TextView sendshare_title = (TextView) view.findViewById(R.id.wala_sendshare_title);
                        SpannableString sp = WalaContentTool.toSpannable(ShareImageActivity.this, comment.body);
                        if (StringUtils2.isNotBlank(comment.title)) {
                            sendshare_title.setVisibility(View.VISIBLE);
                            sendshare_title.setText(comment.title);
                            sendshare_content.setText(sp);
                        } else if (StringUtils2.isNotBlank(comment.body)) {
                            // When the body does not start with an emoji, its first character is
                            // drawn at twice the size. isNotBlank ensures there is at least one
                            // character for the 0..1 range.
                            EmojiconSpan[] emos = sp.getSpans(0, 1, EmojiconSpan.class);
                            if (emos.length == 0) {
                                SpannableString spanString = new SpannableString(sp);
                                spanString.setSpan(new RelativeSizeSpan(2), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                sendshare_content.setText(spanString);
                            } else {
                                sendshare_content.setText(sp);
                            }
                        }
                        RoundedImageView sendshare_head = (RoundedImageView) view.findViewById(R.id.wala_sendshare_head);
                        RatingBar sendshare_ratingBar = (RatingBar) view.findViewById(R.id.wala_sendshare_ratingBar);
                        ScoreView sendshare_score = (ScoreView) view.findViewById(R.id.wala_sendshare_score);
                        if (commentAvatar != null) {
                            sendshare_head.setImageBitmap(commentAvatar);
                        } else {
                            sendshare_head.setImageResource(R.drawable.default_head);
                        }
                        TextView sendshare_nickname = (TextView) view.findViewById(R.id.wala_sendshare_nickname);
                        sendshare_nickname.setText(comment.nickname);
                        if (StringUtils2.isNotBlank(comment.generalmark)) {
                            sendshare_score.setText(comment.generalmark);
                            // Marks are out of ten and the bar has five stars, e.g. "8.6" gives
                            // 4.3. A non-numeric mark throws NumberFormatException, which the
                            // outer catch turns into the failure toast and a null bitmap.
                            sendshare_ratingBar.setRating(Float.parseFloat(comment.generalmark) / 2.0f);
                        } else {
                            sendshare_ratingBar.setVisibility(View.GONE);
                            sendshare_score.setVisibility(View.GONE);
                        }
                        //wala_sendshare_movie
                        View movie_preview = view.findViewById(R.id.wala_comment_detail_movie_preview);
                        ImageView img = (ImageView) view.findViewById(R.id.wala_comment_detail_movie_logo);
                        TextView tv_name = (TextView) view.findViewById(R.id.wala_comment_detail_movie_name);
                        TextView tv_englist_name = (TextView) view.findViewById(R.id.wala_comment_detail_movie_englishname);
                        TextView tv_hight = (TextView) view.findViewById(R.id.wala_comment_detail_movie_hight);
                        ScoreView score = (ScoreView) view.findViewById(R.id.wala_comment_detail_movie_score);
                        // Fallback for each type below; an object passed in the Intent always
                        // takes precedence over this lookup.
                        Object socreObj = CommentHelper.getRelatedItem(comment.relateid, FromTag);

                        if ("movie".equalsIgnoreCase(FromTag) && (commentShareMovie != null || socreObj != null)) {
                            Movie movie_model = null;
                            if (commentShareMovie != null) {
                                movie_model = commentShareMovie;
                            } else {
                                movie_model = (Movie) socreObj;
                            }
                            img.setImageBitmap(commentLogo);
                            tv_name.setText(movie_model.moviename);
                            score.setText(movie_model.generalMark);
                            tv_englist_name.setText(movie_model.englishname);
                            if (StringUtils2.isNotBlank(movie_model.highlight)) {
                                tv_hight.setText(movie_model.highlight);
                            } else {
                                if (movie_model.isFutureOrUpcoming) {
                                    try {
                                        // releasedate is expected as "yyyy-MM-dd HH:mm:ss" and is
                                        // shown as a release-day text. Any parse failure falls
                                        // back to playdateDes.
                                        java.util.Date da = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(movie_model.releasedate);
                                        tv_hight.setText(new SimpleDateFormat("yyyy年MM月dd日上映").format(da));
                                    } catch (Exception e) {
                                        tv_hight.setText(movie_model.playdateDes);
                                    }
                                } else if (StringUtils2.isNotBlank(movie_model.director) && StringUtils2.isNotBlank(movie_model.actors)) {
                                    tv_hight.setText("导演：" + movie_model.director + "\n主演：" + movie_model.actors);
                                }
                            }
                        } else if ("cinema".equals(FromTag) && (commentShareCinema != null || socreObj != null)) {
                            Cinema cinema = null;
                            if (commentShareCinema != null) {
                                cinema = commentShareCinema;
                            } else {
                                cinema = (Cinema) socreObj;
                            }
                            img.setVisibility(View.GONE);
                            tv_hight.setVisibility(View.GONE);
                            score.setVisibility(View.GONE);
                            tv_name.setText(cinema.cinemaName);
                            tv_englist_name.setText(cinema.address);
                            // setPadding takes pixels, so 20 and 5 are raw pixels and not scaled
                            // by density.
                            tv_name.setPadding(tv_name.getPaddingLeft(), 20, tv_name.getPaddingRight(), 5);
                            tv_englist_name.setPadding(tv_englist_name.getPaddingLeft(), 5, tv_englist_name.getPaddingRight(), 20);
                        } else if ("activity".equals(FromTag) && (commentShareActivity != null || socreObj != null)) {
                            CommendAct activity = null;
                            if (commentShareActivity != null) {
                                activity = commentShareActivity;
                            } else {
                                activity = (CommendAct) socreObj;
                            }
                            score.setVisibility(View.GONE);
                            if (commentLogo != null) {
                                img.setImageBitmap(commentLogo);
                            } else {
                                img.setImageResource(R.drawable.default_img);
                            }
                            tv_name.setText(activity.title);
                            // Any failure here leaves the date fields as they were. Null values
                            // are then shown as empty text.
                            try {
                                String startdate = activity.startdate;
                                String enddate = activity.enddate;
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "MM月dd日 E");
                                SimpleDateFormat format2 = new SimpleDateFormat(
                                        "yyyy-MM-dd");
                                Date startdatets = format2.parse(startdate);
                                activity.strStartDate = format.format(startdatets);
                                activity.strEndDate = DateUtil.getEndDateDesc(
                                        format2.format(new Date()), enddate);
                                activity.commentNum = activity.replycount;
                            } catch (Exception e) {
                            }
                            tv_englist_name.setText(activity.strStartDate != null ? activity.strStartDate : "");
                            tv_hight.setText(activity.commentNum + "评论 | " + (activity.strEndDate != null ? activity.strEndDate : ""));
                        } else if ("star".equals(FromTag) && (commentShareActor != null || socreObj != null)) {
                            Actor actor = null;
                            if (commentShareActor != null) {
                                actor = commentShareActor;
                            } else {
                                actor = (Actor) socreObj;
                            }
                            score.setVisibility(View.GONE);
                            if (commentLogo != null)
                                img.setImageBitmap(commentLogo);
                            else
                                img.setImageResource(R.drawable.default_start);
                            tv_name.setText(actor.name);
                            tv_englist_name.setText(actor.englishName);
                            tv_hight.setText(actor.getParsedRoleName());
                        } else if ("drama".equalsIgnoreCase(FromTag) && (commentShareDrama != null || socreObj != null)) {
                            Drama drama = null;
                            if (commentShareDrama != null) {
                                drama = commentShareDrama;
                            } else {
                                drama = (Drama) socreObj;
                            }
                            img.setImageBitmap(commentLogo);
                            tv_name.setText(drama.dramaname);
                            score.setText(drama.generalmark);
                            tv_englist_name.setText(drama.englishname);
                            if (StringUtils2.isNotBlank(drama.highlight)) {
                                tv_hight.setText(drama.highlight);
                            }
                        } else if ("theatre".equals(FromTag) && (commentShareTheatre != null || socreObj != null)) {
                            TheatreDetail cinema = null;
                            if (commentShareTheatre != null) {
                                cinema = commentShareTheatre;
                            } else {
                                cinema = (TheatreDetail) socreObj;
                            }
                            img.setVisibility(View.GONE);
                            tv_hight.setVisibility(View.GONE);
                            score.setVisibility(View.GONE);
                            tv_name.setText(cinema.theatrename);
                            tv_englist_name.setText(cinema.address);
                            tv_name.setPadding(tv_name.getPaddingLeft(), 20, tv_name.getPaddingRight(), 5);
                            tv_englist_name.setPadding(tv_englist_name.getPaddingLeft(), 5, tv_englist_name.getPaddingRight(), 20);
                        } else {
                            movie_preview.setVisibility(View.GONE);
                        }
                        // Width is fixed at the screen width and height is left unspecified, so
                        // the card grows to fit its text. The view is never attached, so it must
                        // be measured and laid out by hand before it can be drawn.
                        view.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(ShareImageActivity.this), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int height = view.getMeasuredHeight();
                        int width = view.getMeasuredWidth();
                        view.layout(0, 0, width, height);
                        bitmap = ShareDispatcher.createBitmap(view, width, height);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DensityUtil.showToast(ShareImageActivity.this, "图片生成失败");
                bitmap = null;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }
    };

    private ShareDispatcher.ShareBitmapProvider shareFactoryMovie = new ShareDispatcher.ShareBitmapProvider() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Bitmap getBitmap() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "252c363a5b4b1cfb369757d6d26d0192", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "252c363a5b4b1cfb369757d6d26d0192", new Class[0], Bitmap.class);
            }
            View view = getLayoutInflater().inflate(R.layout.share_movie_new, null);
            TextView tv_name = (TextView) view.findViewById(R.id.share_moviename);
            TextView tv_content = (TextView) view.findViewById(R.id.share_content);
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.share_rating);
            ScoreView score = (ScoreView) view.findViewById(R.id.share_score);
            ImageView logo = (ImageView) view.findViewById(R.id.share_logo);
            View contentLeft = view.findViewById(R.id.share_content_left);
            View contentRight = view.findViewById(R.id.share_content_right);
            View ratingLayout = view.findViewById(R.id.share_rating_ll);
            if (movie == null) {
                return null;
            }
            tv_name.setText("《" + movie.moviename + "》");
            if (movieLogo != null) {
                logo.setImageBitmap(movieLogo);
            }
            if (movie.isFutureOrUpcoming) {
                ratingLayout.setVisibility(View.GONE);
            } else {
                // This parse is outside the try below, so a non-numeric generalMark throws out of
                // getBitmap; BitmapProducer catches it and shows the error toast.
                ratingBar.setRating(Float.parseFloat(movie.generalMark) / 2.0f);
                score.setText(movie.generalMark, 18, 12);
            }
            if (StringUtils2.isNotBlank(movie.highlight)) {
                tv_content.setText(movie.highlight);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setTextSize(12f);
                float density = getResources().getDisplayMetrics().density;
                // 亮点文字过长时让内容区按权重占满剩余宽度
                if ((int) paint.measureText(movie.highlight) + 100 > (int) (ScreenUtil.getScreenWidth(getApplicationContext()) / density - 50f)) {
                    tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                }
            } else {
                contentLeft.setVisibility(View.GONE);
                contentRight.setVisibility(View.GONE);
                tv_content.setText("导演：" + movie.director + "\n主演：" + movie.actors);
            }
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                // Movie and drama cards are always 3:4, e.g. a 1080-pixel-wide screen gives
                // 1080x1440.
                int screenHeight = screenWidth * 4 / 3;
                view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY));
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();
                view.layout(0, 0, width, height);
                return ShareDispatcher.createBitmap(view, width, height);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    };

    private ShareDispatcher.ShareBitmapProvider shareFactoryDrama = new ShareDispatcher.ShareBitmapProvider() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Bitmap getBitmap() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1991bb9d6f4e71c5f8711096ca700230", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1991bb9d6f4e71c5f8711096ca700230", new Class[0], Bitmap.class);
            }
            View view = getLayoutInflater().inflate(R.layout.share_movie_new, null);
            TextView tv_name = (TextView) view.findViewById(R.id.share_moviename);
            TextView tv_content = (TextView) view.findViewById(R.id.share_content);
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.share_rating);
            ScoreView score = (ScoreView) view.findViewById(R.id.share_score);
            ImageView logo = (ImageView) view.findViewById(R.id.share_logo);
            View contentLeft = view.findViewById(R.id.share_content_left);
            View contentRight = view.findViewById(R.id.share_content_right);
            View ratingLayout = view.findViewById(R.id.share_rating_ll);
            if (mDrama == null) {
                return null;
            }
            try {
                tv_name.setText("《" + mDrama.dramaname + "》");
                if (dramaLogo != null) {
                    logo.setImageBitmap(dramaLogo);
                }
                if (StringUtils2.isNotBlank(mDrama.generalmark)) {
                    // Inside the try, so a non-numeric mark here just yields a null bitmap with no
                    // toast.
                    ratingBar.setRating(Float.parseFloat(mDrama.generalmark) / 2.0f);
                    score.setText(mDrama.generalmark, 18, 12);
                } else {
                    ratingLayout.setVisibility(View.GONE);
                }
                if (StringUtils2.isNotBlank(mDrama.highlight)) {
                    tv_content.setText(mDrama.highlight);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setTextSize(16f);
                    float density = getResources().getDisplayMetrics().density;
                    // 亮点文字过长时让内容区按权重占满剩余宽度
                    if ((int) (paint.measureText(mDrama.highlight) + 100f) > ScreenUtil.getScreenWidth(CalrevexApp.getAppContext()) / density) {
                        tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
                    }
                } else {
                    contentLeft.setVisibility(View.GONE);
                    contentRight.setVisibility(View.GONE);
                }
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;
                int screenHeight = screenWidth * 4 / 3;
                view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY));
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();
                view.layout(0, 0, width, height);
                return ShareDispatcher.createBitmap(view, width, height);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    };

    private String storeToFile(Bitmap bm) {
        if (PatchProxy.isSupport(new Object[]{bm}, this, changeQuickRedirect, false, "a57d6c2fe705f0b597de8204f5d4c7fd", 4611686018427387904L, new Class[]{Bitmap.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{bm}, this, changeQuickRedirect, false, "a57d6c2fe705f0b597de8204f5d4c7fd", new Class[]{Bitmap.class}, String.class);
        }
        // Each call writes a new file named after the current time in milliseconds. The parent
        // folder is created when missing. Any failure returns null, and imagePath then stays null.
        String path = Environment.getExternalStorageDirectory().getPath() //
                + "/gewaratemp/tempshare" + System.currentTimeMillis() + ".png";
        File f = new File(path);
        try {
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    @Override
    public int getContentView() {
        return R.layout.share_layout;
    }

    public void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a0492518d22b5557fd6ee8b1cebaa85", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a0492518d22b5557fd6ee8b1cebaa85", new Class[0], Void.TYPE);
        } else {
            ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mContent.getWindowToken(), 0);
        }
    }

    /**
     * 放大分享图
     */
    private void BigIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e0609c80bef662f88eb5675c48602b57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e0609c80bef662f88eb5675c48602b57", new Class[0], Void.TYPE);
        } else if (!animOn) {
            hideKeyboard();
            animOn = true;
            // Animations are built on the first zoom and then cached. Sizes and positions from
            // that first tap are reused for every later zoom, even if the bitmap or layout changes
            // afterwards.
            if (sclAmIn == null) {
                // Scale factors run from the small preview's size up to full size. The ratio is
                // computed in int arithmetic, so the divide truncates; round and /1000.0 then give
                // a value with three decimals. Example: mBigW 1080 and a preview 270 wide give
                // 1080000/270 = 4000, so 4.0, and the start scale is 0.25. The preview must
                // already have a nonzero width, since an int divide by zero throws
                // ArithmeticException. mBigW and mBigH stay 0 until setupShareModule has run with
                // a bitmap.
                sclAmIn = AnimationUtil.createScaleAnimation(true, DURATION,//
                        1.0f / (float) (Math.round(mBigW * 1000 / mImgSmall.getWidth()) / 1000.0),
                        1f,//
                        1.0f / (float) (Math.round(mBigH * 1000 / mImgSmall.getHeight()) / 1000.0),
                        1f, 0.5f, 0.5f);
            }
            if (tranAmIn == null) {
                int[] location = new int[2];
                mImgSmall.getLocationInWindow(location);
                int top1 = location[1];
                int left1 = location[0];
                mRoot.getLocationOnScreen(location);
                int top2 = (mRoot.getHeight() - mBigH) / 2;
                int dx1 = mRoot.getWidth() / 2 - mImgSmall.getWidth() / 2;
                int dx2 = mRoot.getWidth() - left1 - mImgSmall.getWidth();

                // The start offset is the preview's center minus the big image's center, so the
                // big image first covers the preview and then slides to the middle. On X, dx1 -
                // dx2 reduces to left1 + smallW/2 - rootW/2. With root 1080, preview 270 at left
                // 40, that is 175 - 540 = -365. On Y, with root height 1600 and mBigH 540, top2 is
                // 530 and the big center is at 800. A preview at 200 within the root, 270 high,
                // has its center at 335, which gives -465.
                tranAmIn = AnimationUtil.createTranslateAnimation(true, DURATION,//
                        0, dx1 - dx2,//
                        0, 0,//
                        0, top1 - location[1] - top2 + (-(mBigH / 2 - mImgSmall.getHeight() / 2)),//
                        0, 0f);
            }
            // true makes the scale and the move share one interpolator, so they stay in step.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(sclAmIn);
            set.addAnimation(tranAmIn);
            set.setAnimationListener(new AnimationEndListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "1bcb25daf861b0675f3919eef06d1979", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "1bcb25daf861b0675f3919eef06d1979", new Class[]{Animation.class}, Void.TYPE);
                    } else {
                        animOn = false;
                    }
                }
            });
            // The big image is shown before its animation starts. In BigOut it is hidden only in
            // the end listener, so it stays visible while it shrinks.
            mImgBig.setVisibility(View.VISIBLE);
            mImgBig.startAnimation(set);

            if (alphaIn == null) {
                alphaIn = new AlphaAnimation(0f, 1f);
                alphaIn.setDuration(DURATION);
            }
            mMask.setVisibility(View.VISIBLE);
            mMask.startAnimation(alphaIn);

            // Refreshes the menu so the send item is hidden while zoomed.
            invalidateMenu();
        }
    }

    /**
     * 缩小分享图
     */
    private void BigOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3ddf7de9eb70ef0b44d220cf7edde616", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3ddf7de9eb70ef0b44d220cf7edde616", new Class[0], Void.TYPE);
        } else if (!animOn) {
            animOn = true;
            if (sclAmOut == null) {
                // Same factors as in BigIn with from and to swapped, so the image shrinks from
                // full size back to the preview's size.
                sclAmOut = AnimationUtil.createScaleAnimation(true, DURATION,//
                        1f,
                        1.0f / (float) (Math.round(mBigW * 1000 / mImgSmall.getWidth()) / 1000.0),//
                        1f,
                        1.0f / (float) (Math.round(mBigH * 1000 / mImgSmall.getHeight()) / 1000.0),//
                        0.5f, 0.5f);
            }
            if (tranAmOut == null) {
                int[] location = new int[2];
                mImgSmall.getLocationInWindow(location);
                int top1 = location[1];
                int left1 = location[0];
                mRoot.getLocationOnScreen(location);
                int top2 = (mRoot.getHeight() - mBigH) / 2;
                int dx1 = mRoot.getWidth() / 2 - mImgSmall.getWidth() / 2;
                int dx2 = mRoot.getWidth() - left1 - mImgSmall.getWidth();

                // Mirror of tranAmIn: it starts at no offset and ends over the preview, using the
                // same center-to-center distances.
                tranAmOut = AnimationUtil.createTranslateAnimation(true, DURATION,
                        0,
                        0,//
                        0, dx1 - dx2,//
                        0,
                        0f,//
                        0, top1 - location[1] - top2 + (-(mBigH / 2 - mImgSmall.getHeight() / 2)));
            }

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(sclAmOut);
            set.addAnimation(tranAmOut);
            set.setAnimationListener(new AnimationEndListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "2a85998c22868816185e58fcd1e354b1", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "2a85998c22868816185e58fcd1e354b1", new Class[]{Animation.class}, Void.TYPE);
                    } else {
                        mImgBig.setVisibility(View.GONE);
                        mMask.setVisibility(View.GONE);
                        invalidateMenu();
                        animOn = false;
                    }
                }
            });
            mImgBig.startAnimation(set);

            if (alphaOut == null) {
                alphaOut = new AlphaAnimation(1f, 0f);
                alphaOut.setDuration(DURATION);
            }
            mMask.startAnimation(alphaOut);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "bc631dc2a7bb555456ef088d04e1d685", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "bc631dc2a7bb555456ef088d04e1d685", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back mirrors the home button: it is ignored during an animation, and while zoomed it
        // shrinks the image instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (animOn) {
                return true;
            }
            if (mMask.getVisibility() == View.VISIBLE) {
                BigOut();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private Comment comment;

    public void getCommentTag() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6723725430b4c08fb62324bab0ee154b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6723725430b4c08fb62324bab0ee154b", new Class[0], Void.TYPE);
        } else if (comment != null && StringUtils2.isBlank(FromTag)) {
            FromTag = comment.tag;
        }
    }

}
