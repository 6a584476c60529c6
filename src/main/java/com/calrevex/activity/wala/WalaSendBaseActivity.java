package com.calrevex.activity.wala;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.calrevex.R;
import com.calrevex.base.TranslucentActivity;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.model.Actor;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.Theatre;
import com.calrevex.model.json.Label;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendImageService;
import com.calrevex.service.WalaSendService;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.EmoticonsUtils.OnEmoticonsStateListener;
import com.calrevex.util.FriendCommentHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.PullToFinish;
import com.calrevex.views.ScoreView;
import com.calrevex.views.emoticon.EmojiconEditText;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareDispatcher.ShareBitmapProvider;
import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.graphics.Color;
import android.text.Html;
import android.widget.FrameLayout;
import com.calrevex.CalrevexApp;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import net.frederico.showtipsview.ShowTipsBuilder;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.WalaSource;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.UrlUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.Activity;
import android.os.Environment;
import android.util.Log;
import com.calrevex.activity.actor.ActorListActivity;
import com.calrevex.model.ImageItem;
import com.calrevex.stateasync.model.EventImageUploadState;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.StringUtils;
import com.calrevex.util.ViewLocationUtil;
import android.content.DialogInterface;
import com.calrevex.activity.common.ShareImageActivity;
import com.calrevex.net.ShareUrls;
import com.calrevex.util.WeakHandler;
import com.share.library.ShareArgs;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import android.graphics.BitmapFactory;
import android.widget.Toast;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.SilentResponseListener;
import com.calrevex.stateasync.model.CommentShareState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import android.app.Dialog;
import com.android.volley.VolleyError;
import com.calrevex.activity.search.SearchAllActivity;
import com.calrevex.main.WalaRelevanceActivity;
import com.calrevex.model.SearchCommendAct;
import com.calrevex.model.json.ActorRelevance;
import com.calrevex.model.json.MovieRelevance;
import com.calrevex.util.BlurUtils;
import com.calrevex.util.DialogHelper;
import com.calrevex.util.PrefUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calrevex.model.MessageComm;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base screen for writing a wala. It reads the subject from the intent extras, binds
 * WalaSendService to hold or restore a draft, and renders the content area as a share image.
 * onCreate calls getContentView for the layout and afterCreate for extra setup.
 */
public abstract class WalaSendBaseActivity extends TranslucentActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String INTENT_WALATAG = "intent_walatag";
    public static final String WALA_TITLE = "WALA_TITLE";
    public static final String WALA_CONTENT = "WALA_CONTENT";
    public static final String RELATED_ID = "related_id";
    public static final String RELATED_NAME = "related_name";
    public static final String RELATED_TAG = "related_tag";
    public static final String MOVIE_MODEL = "MOVIE_MODEL";
    public static final String ACT_MODEL = "ACT_MODEL";
    public static final String CINEMA_MODEL = "CINEMA_MODEL";
    public static final String ACTOR_MODEL = "ACTOR_MODEL";
    public static final String DRAMA_MODEL = "DRAMA_MODEL";
    public static final String Theatre_MODEL = "Theatre_MODEL";
    public static final String SER_MODEL = "SER_MODEL";
    public static final String INTENT_ACTOR = "intent_actor";
    public static final String DRAFTS_COMMENT = "drafts_comment";
    public static final String WANT_SEE = "WANT_SEE";
    public static final String HAS_SEE = "HAS_SEE";
    public static final String INTENT_GLOBAL = "intent_global";
    public static final String INTENT_PREVIEW = "intent_preview";
    public static final String INTENT_PHOTOINFO = "intent_photoinfo";
    public static final String WALAD_ID = "wala_id";
    private static final int FROM_ACTOR_LIST = 3;
    public static final int FROM_ADD_TAG = 4;
    public static final int IMAGE_FROM_PHOTOS = 1;
    private static final int IMAGE_FROM_PREVIEW = 2;
    public static final int MAX_PHOTO_COUNT = 8;
    public static final String EDIT_BOX_TIP = "edit_box_tip23";
    protected static final int SHARE_TYPE_WEIXIN = 0;
    protected static final int SHARE_TYPE_FRIEND = 1;
    protected static final int SHARE_TYPE_SINA = 2;
    protected static final int SHARE_TYPE_SAVE = 3;
    protected static final int SHARE_TYPE_SINA_NOJUMP = 4;
    private PullToFinish ptf;
    protected Context mthis;
    protected boolean isWantSee;
    protected boolean isHasSee;
    protected boolean isGlobal;
    private boolean isShowTip;
    private boolean isLoadMovieModel;
    protected boolean isOnSendPage;
    protected List<Picture> photoList;
    protected boolean isUserInputAt;
    protected boolean isDisableMonitorAt;
    protected TextView titleView;
    protected Button mBtnSend;
    private TextView mmoviename;
    private TextView mmovienameEn;
    private TextView mMovieDes;
    private ImageView mMoviePoster;
    private ScoreView mMovieScore;
    protected BigImagePreview mImgBig;
    protected ImageView walaFace;
    protected ImageView walaCamera;
    protected ImageView walaAddTitle;
    protected EditText walaTitle;
    protected ImageView walaImg;
    protected EmojiconEditText walaContent;
    protected ImageView walaBook;
    protected boolean isDestory;
    public WalaSendImageService imageService;
    protected String name;
    protected String relatedid;
    protected String tag;
    protected String title;
    protected String mTitleName;
    protected Editable editableText;
    protected boolean saved;
    public Movie movieModel;
    protected Cinema cinemaModel;
    protected Theatre theatre;
    protected Actor actorModel;
    protected CommendAct actModel;
    protected Drama dramaModel;
    protected String content;
    private View mRoot;
    private View walaHeader;
    private RoundedImageView mHeader;
    private TextView mNickname;
    private ShareImage shareImage;
    private Bitmap walaLogo;
    private List<Label> walaTags;
    private String walaid;
    public boolean finish;
    private Serializable ser;
    private String from;
    private Bitmap bitmap;
    protected Bitmap shareLogo;
    protected String logoUrl;
    private ImageView walaBackground;
    private ScrollView scrollContainer;
    private View editBoxTip;
    private float yDown;
    protected boolean flagPoint;
    protected boolean flagTitle;
    protected boolean flagContent;
    public EmoticonsUtils emoticonUtils;
    private View container;
    protected WalaSendService mService;
    /**
     * Static, so the draft loaded by one instance is seen by, and overwritten by, every other
     * instance of any subclass.
     */
    protected static Comment comment;
    private ServiceConnection conn;
    private boolean notFirstWith;
    public String redpackageWalaTag;
    /**
     * These static flags outlive the activity. When a draft is restored, isWithRelevance picks
     * initTmpContent1 instead of initTmpContent.
     */
    public static boolean isWithRelevance = false;
    public static boolean whetherShowGuideView = false;
    private boolean isRedpackageWala;
    /**
     * Static count of photos still selectable. It starts at MAX_PHOTO_COUNT, which is 8.
     */
    public static int stillCanChoose;
    private LoadingDialog waittingDialog;
    private GoWechatDialog goWechatDialog;
    protected Bitmap redPackageLogo;
    private BroadcastReceiver brr;
    public ShareHelper shareHelper;
    private static String originLabelId;
    private TimerTask timerTask;
    protected AbsTransitionHelper transitionHelper;
    private View.OnTouchListener scrollTouchListener;
    private OnEmoticonsStateListener emotionsListener;
    private Handler mHandler;
    public int mProgressStatus;
    private ShareBitmapProvider shareFactory;
    public boolean allHasUpload;

    protected TextView toastTextView;
    protected ProgressBar toastProgress;
    protected View toastView;

    static {
        // Every method here begins with this check. When PatchProxy reports a replacement for the
        // method, the call goes through accessDispatch and the rest of the body is skipped, so the
        // field setup below does not run in that case.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ad0c896bf7893a07ffd420c089438d37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ad0c896bf7893a07ffd420c089438d37", new Class[0], Void.TYPE);
        } else {
            // Runs once per class load, not once per activity, so a value changed by one screen
            // carries over to the next.
            stillCanChoose = MAX_PHOTO_COUNT;
            originLabelId = "";
        }
    }

    public WalaSendBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f349823a9a2251c256656ba24acd496", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f349823a9a2251c256656ba24acd496", new Class[0], Void.TYPE);
            return;
        }
        from = "";
        yDown = 0.0F;
        flagPoint = false;
        flagTitle = false;
        flagContent = false;
        isShowTip = false;
        isLoadMovieModel = false;
        isOnSendPage = false;
        // 滑动时收起键盘
        scrollTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{view, event}, this, changeQuickRedirect, false, "274b4283b561d14a98936a8e7c336e5e", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{view, event}, this, changeQuickRedirect, false, "274b4283b561d14a98936a8e7c336e5e", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        yDown = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Hides the keyboard once the finger has moved more than 50 px vertically
                        // from where it went down. For example, down at y=300 and now at y=360
                        // hides it, while smaller moves leave it open. It fires again on every
                        // later move event past the threshold.
                        if (Math.abs(yDown - event.getY()) > 50.0F) {
                            emoticonUtils.hideKeyboard();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls.
                return false;
            }
        };
        emotionsListener = new OnEmoticonsStateListener() {
            @Override
            public void onShowing() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8f92eb9af1aa67a289cadf5be3e62dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8f92eb9af1aa67a289cadf5be3e62dd", new Class[0], Void.TYPE);
                    return;
                }
                // The tag mirrors the icon: "key" while the emoticon panel shows, "face" after it
                // closes.
                walaFace.setImageResource(R.drawable.icon_keyboard);
                walaFace.setTag("key");
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63ec07cc9847996174a1bd4596abfd99", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63ec07cc9847996174a1bd4596abfd99", new Class[0], Void.TYPE);
                    return;
                }
                walaFace.setImageResource(R.drawable.icon_walaemo);
                walaFace.setTag("face");
            }
        };
        mHandler = new Handler();
        mProgressStatus = 0;
        // 把内容区域绘制成分享用的图片
        shareFactory = new ShareBitmapProvider() {
            @Override
            public Bitmap getBitmap() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f44dcfb2db641840538e9c70f7afe47", 4611686018427387904L, new Class[0], Bitmap.class)) {
                    return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f44dcfb2db641840538e9c70f7afe47", new Class[0], Bitmap.class);
                }
                try {
                    // The cast requires container to sit in a LinearLayout. Otherwise the
                    // ClassCastException is caught and null is returned.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
                    // Height comes from the layout params, not the measured height, so it must be
                    // a fixed pixel value. MATCH_PARENT (-1), WRAP_CONTENT (-2) or a zero width
                    // before layout makes createBitmap throw, and the method returns null. RGB_565
                    // uses 2 bytes per pixel and drops alpha, so a 1080 x 3000 image takes about
                    // 6.5 MB.
                    Bitmap shareBitmap = Bitmap.createBitmap(container.getWidth(), layoutParams.height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(shareBitmap);
                    container.draw(canvas);
                    return shareBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        allHasUpload = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b9e370e0417382f1a91e964a40a9a7f4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "b9e370e0417382f1a91e964a40a9a7f4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        mthis = this;
        // The layout must be set before findViews looks up views.
        setContentView(getContentView());
        // photoList is created before addPhotos or the service callback can use it.
        photoList = new ArrayList<>();
        from = getIntent().getStringExtra("from");
        name = getIntent().getStringExtra(RELATED_NAME);
        relatedid = getIntent().getStringExtra(RELATED_ID);
        tag = getIntent().getStringExtra(RELATED_TAG);
        content = getIntent().getStringExtra(WALA_CONTENT);
        this.movieModel = (Movie) getIntent().getSerializableExtra(MOVIE_MODEL);
        this.cinemaModel = (Cinema) getIntent().getSerializableExtra(CINEMA_MODEL);
        this.theatre = (Theatre) getIntent().getSerializableExtra(Theatre_MODEL);
        this.actModel = (CommendAct) getIntent().getSerializableExtra(ACT_MODEL);
        this.actorModel = (Actor) getIntent().getSerializableExtra(ACTOR_MODEL);
        this.dramaModel = (Drama) getIntent().getSerializableExtra(DRAMA_MODEL);
        mTitleName = getIntent().getStringExtra(WALA_TITLE);
        isWantSee = getIntent().getBooleanExtra(WANT_SEE, false);
        isHasSee = getIntent().getBooleanExtra(HAS_SEE, false);
        isGlobal = getIntent().getBooleanExtra(INTENT_GLOBAL, false);
        walaid = getIntent().getStringExtra(WALAD_ID);
        shareHelper = new ShareHelper(this);
        findViews();
        initViews();
        initTransitionHelper();
        // Entries from "tuwen" only bind the service. Every other entry also restores a draft once
        // the service connects.
        if (from != null && from.equals("tuwen")) {
            getService();
        } else {
            getWalaFromService();
        }
        // 电影、影人、活动、话剧口碑直接显示标题
        if (isMovieWala() || isActorWala() || isActiveWala() || isDramaWala()) {
            walaTitleShowWithoutAnim();
        }

        // Runs only when no Movie came in the intent. The result fills movieModel and refreshes
        // the title, and any result that is not a Movie is ignored.
        if (isMovieWala() && movieModel == null) {
            // 没有传入电影时，查询电影信息
            MovieExecutor executor = new MovieExecutor();
            executor.executeYPQuery(mthis, relatedid, new OnExecutorListener() {
                @Override
                public void onResult(Object rs, int id) {
                    if (PatchProxy.isSupport(new Object[]{rs, new Integer(id)}, this, changeQuickRedirect, false, "d9d73c03e86c280a0a0af94e0ae3720f", 4611686018427387904L, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{rs, new Integer(id)}, this, changeQuickRedirect, false, "d9d73c03e86c280a0a0af94e0ae3720f", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    if (rs != null && rs instanceof Movie) {
                        movieModel = (Movie) rs;
                        updateTitle();
                    }
                }
            });
        }
        // Binding is asynchronous, so this runs before any draft is restored. When the service
        // finds no draft, it calls addPhotos again.
        addPhotos();

        EventBus.getDefault().register(this, 3);
        brr = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "0a2213d3efda09afadb8efaf0430e768", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "0a2213d3efda09afadb8efaf0430e768", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                if (intent != null) {
                    intent.getAction();
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHARE_SUCCESS_ACTION");

        registerReceiver(brr, intentFilter);
        // The red-package check runs for movie walas only. A reward (hasReward == 1) switches the
        // share panel to its red-package form and keeps prizeId as redpackageWalaTag, unless the
        // wala was already sent.
        if (isMovieWala()) {
            FriendCommentHelper.checkRedPackage(this, relatedid, new FriendCommentHelper.FriendCommentCallback() {
                public void onResponse(String commentId, int hasReward, String prizeId) {
                    if (PatchProxy.isSupport(new Object[]{commentId, new Integer(hasReward), prizeId}, this, changeQuickRedirect, false, "eee0834a412e7f0b7709c455085dc6ae", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{commentId, new Integer(hasReward), prizeId}, this, changeQuickRedirect, false, "eee0834a412e7f0b7709c455085dc6ae", new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
                        return;
                    }
                    if (!shareHelper.isSendWala && hasReward == 1) {
                        setRedpackageWala(true);
                        redpackageWalaTag = prizeId;
                        shareHelper.toggleShow(false);
                        shareHelper.toggleRedpackageShow(true);
                    }
                }
            }, false);
        }
        // afterCreate runs after the views, the binding, the receiver and the red-package check
        // above are set up.
        afterCreate();
        //下载LOGO
        String logoUrl = "";
        // The movie logo wins over the actor head logo; with neither, no download starts. This
        // local logoUrl shadows the field of the same name, which stays unchanged here.
        if (movieModel != null && !TextUtils.isEmpty(movieModel.logo)) {
            logoUrl = movieModel.logo;
        } else if (actorModel != null && !TextUtils.isEmpty(actorModel.headLogo)) {
            logoUrl = actorModel.headLogo;
        }

        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader2.getInstance(this).loadBitmap(logoUrl, new BitmapResponseListener() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // A failed load leaves shareLogo as it was.
                    if (bitmap != null) {
                        shareLogo = bitmap;
                    }
                }
            });
        }
    }

    /**
     * Binds WalaSendService and, once connected, restores the signed-in user's draft.
     */
    private void getWalaFromService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4382a8c6fad56836e8c8673a3bb7ff12", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4382a8c6fad56836e8c8673a3bb7ff12", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, WalaSendService.class);
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder dervice) {
                if (PatchProxy.isSupport(new Object[]{name, dervice}, this, changeQuickRedirect, false, "9150f40b6bcddabbd9fac535d209f303", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name, dervice}, this, changeQuickRedirect, false, "9150f40b6bcddabbd9fac535d209f303", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                //获得服务的实例，这样就可以调用服务里定义的公共方法
                mService = ((WalaSendService.LocalBinder) dervice).getService();
                // 从草稿箱中找回上一次的编辑内容
                String userId = UserManager.getUserId(mthis);
                // Without a signed-in user nothing is restored, and addPhotos is not called again.
                if (!TextUtils.isEmpty(userId)) {
                    // Lookup order: by wala id when one was passed; otherwise the label draft or
                    // default draft for global walas; otherwise the draft for relatedid.
                    if (StringUtils2.isNotEmpty(walaid)) {
                        comment = mService.findByWalaId(walaid, userId);
                    } else {
                        if (isGlobal) {
                            if (StringUtils2.isNotEmpty(originLabelId))
                                comment = mService.findDraft(originLabelId, userId);
                            else
                                comment = mService.findDefaultDraft(userId);//没有标签时找默认草稿
                        } else {
                            comment = mService.findComment(relatedid, userId);
                        }
                    }
                    if (comment != null) {
                        // A restored draft's wala id replaces the current one.
                        if (StringUtils2.isNotEmpty(comment.walaid))
                            walaid = comment.walaid;
                        if (!isWithRelevance)
                            initTmpContent();
                        else initTmpContent1();
                    } else {
                        addPhotos();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // mService is null before the connection and after a disconnect, so callers must
                // check it.
                mService = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running. The binding holds until it is
        // unbound through conn.
        this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Binds WalaSendService without restoring a draft. Only "tuwen" entries use it.
     */
    private void getService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4fb0c8fe84093a2d3dce433cd310e829", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4fb0c8fe84093a2d3dce433cd310e829", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, WalaSendService.class);
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder dervice) {
                if (PatchProxy.isSupport(new Object[]{name, dervice}, this, changeQuickRedirect, false, "abfcc582015a698f19d6257201c79c16", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name, dervice}, this, changeQuickRedirect, false, "abfcc582015a698f19d6257201c79c16", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                //获得服务的实例，这样就可以调用服务里定义的公共方法
                mService = ((WalaSendService.LocalBinder) dervice).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        this.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public void setGuideView(View targetView, boolean isRed) {
        // When isSupport reports a replacement for this method, the call goes to accessDispatch
        // and the body below is skipped. Every method here opens with the same guard, each with
        // its own hash string.
        if (PatchProxy.isSupport(new Object[]{targetView, new Byte(isRed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ae7f288797174c870b3b18ed99f6dd0", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView, new Byte(isRed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "5ae7f288797174c870b3b18ed99f6dd0", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (!AppInfo2.getInstance(CalrevexApp.getAppContext()).getBoolean(AppInfo2.GUIDE_VIEW_SHOWN) && isRed) {
            int location[] = new int[2];
            targetView.getLocationOnScreen(location);
            new ShowTipsBuilder(this)
                    .setBackgroundColor(Color.argb(200, 0, 0, 0))
                    .setTarget(targetView)
                    .setImageResouce(R.drawable.guanlian_yd)
                    .setImgCenter(true)
                    .setDrawOval(true, 1.2f)
                    .setxOffset(DensityUtil.dipToPx(CalrevexApp.getAppContext(), -25.0F))
                    .setyOffset(DensityUtil.dipToPx(CalrevexApp.getAppContext(), -90.0F))
                    .build().show();
            AppInfo2.getInstance(CalrevexApp.getAppContext())
                    .putBoolean(AppInfo2.GUIDE_VIEW_SHOWN, true);
        }
    }

    public void initTransitionHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e45c027a377b9f738202c4674e56896d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e45c027a377b9f738202c4674e56896d", new Class[0], Void.TYPE);
            return;
        }
        // onPullToFinish dereferences transitionHelper, so this must run before the user can pull.
        transitionHelper = new TransitionHelper();
        transitionHelper.setupContext(this);
    }

    public void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bb312944c444fa876e1e67a71b3f123", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bb312944c444fa876e1e67a71b3f123", new Class[0], Void.TYPE);
            return;
        }
        ptf = (PullToFinish) findViewById(R.id.send2_wala_scroll);
        // scrollContainer comes from the PullToFinish view, so ptf must be found first; initViews
        // attaches the scroll touch listener to it.
        scrollContainer = ptf.getContentView();
        container = findViewById(R.id.send2_wala_container);
        walaContent = (EmojiconEditText) findViewById(R.id.wala_content);
        walaAddTitle = (ImageView) findViewById(R.id.send2_wala_add_title);
        walaFace = (ImageView) findViewById(R.id.send2_wala_face);
        walaCamera = (ImageView) findViewById(R.id.send2_wala_camera);
        walaBook = (ImageView) findViewById(R.id.send2_wala_book);
        walaTitle = (EditText) findViewById(R.id.wala_title);
        walaImg = (ImageView) findViewById(R.id.wala_preview_img);
        walaHeader = findViewById(R.id.wala_send2_header);
        mImgBig = provide();
        mRoot = findViewById(R.id.wala_send_background);
        walaBackground = (ImageView) findViewById(R.id.iv_wala_send_background);
        editBoxTip = findViewById(R.id.send2_wala_editbox_tip);
        editBoxTip.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.text_title_edit);

        toastView = findViewById(R.id.id_sending);
        toastTextView = (TextView) findViewById(R.id.id_sendwala_text);
        toastProgress = (ProgressBar) findViewById(R.id.id_toast_progress);
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5a9cad036b189573b1ac097668794c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5a9cad036b189573b1ac097668794c7", new Class[0], Void.TYPE);
            return;
        }
        scrollContainer.setOnTouchListener(scrollTouchListener);
        container.setOnClickListener(this);
        walaContent.setOnClickListener(this);
        setWatcher();
        walaAddTitle.setOnClickListener(this);
        walaFace.setOnClickListener(this);
        walaCamera.setOnClickListener(this);
        walaBook.setOnClickListener(this);
        walaAddTitle.setOnClickListener(this);
        walaTitle.setOnClickListener(this);
        walaTitle.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "cc1483f8dc51364ed9e762f7da4861c2", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "cc1483f8dc51364ed9e762f7da4861c2", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        emoticonUtils.showKeyboard(false);
                        walaTitle.requestFocus();
                        break;
                }
                // Returning false lets the EditText still handle the touch itself, so cursor
                // placement and focus keep working after the panel call on ACTION_UP.
                return false;
            }
        });

        ptf.setPullToFinish(new PullToFinish.PullToFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPullToFinish() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36d7456a2327f0481e0e16e8d9543785", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36d7456a2327f0481e0e16e8d9543785", new Class[0], Void.TYPE);
                    return;
                }
                // While the preview is open, a pull only leaves the preview. The screen closes
                // only when no preview is showing.
                if (transitionHelper.getIsPreview()) {
                    ptf.startAnim();
                    transitionHelper.exitPreview();
                    // The event label falls back to an empty string when there is no movie model.
                    doUmengCustomEvent("SENDWALA_PREVIEW_PULL2CANCEL", movieModel != null ? movieModel.moviename : "");
                } else {
                    transitionHelper.finishWala();
                    doUmengCustomEvent("SENDWALA_PULL2CANCEL", movieModel != null ? movieModel.moviename : "");
                }
            }
        });
        ptf.setOnScrollListener(this::onContentScroll);

        emoticonUtils = new EmoticonsUtils();
        // emoticonUtils is created here, so the tag label, tag listener and state listeners below
        // must come after init.
        emoticonUtils.init(this, findViewById(R.id.wala_send2_container),
                findViewById(R.id.send2_wala_add_content),
                walaContent,
                findViewById(R.id.wala_reply_blank));
        // getRelatedName reads name, which updateTitle sets only at the end of this method. Unless
        // name was set earlier, this falls back to movieModel.moviename, or to "" for non-movie
        // walas.
        emoticonUtils.setWalaTagLabel(getRelatedName());
        emoticonUtils.setTagChangeListener(this::onTagsChanged);

        ser = getIntent().getSerializableExtra("SER_MODEL");
        // Only a Label extra preselects a tag. Marking it isSelect makes it start selected in the
        // tag list, and any other extra type is ignored.
        if (ser != null && ser instanceof Label) {
            Label label = (Label) ser;
            label.isSelect = true;
            ArrayList<Label> list = new ArrayList<>();
            list.add(label);
            emoticonUtils.setDefTags(list);
            // originLabelId is static, so the value is shared by every instance and kept after
            // this screen closes. It changes only when a Label extra arrives.
            originLabelId = "" + label.id;
        }

        emoticonUtils.setOnEmoticonsStateListener(emotionsListener);
        emoticonUtils.setOnKeyboardStateListenerEx(new EmoticonsUtils.OnEmoticonsStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShowing() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fe2f3ab902199fc8b89ed25cebf6afae", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fe2f3ab902199fc8b89ed25cebf6afae", new Class[0], Void.TYPE);
                    return;
                }
                // The edit-box tip is hidden while the keyboard is up and shown again when it is
                // dismissed.
                toggleTipView(false);
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71444694eb1afae09820c7ca014cb328", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71444694eb1afae09820c7ca014cb328", new Class[0], Void.TYPE);
                    return;
                }
                toggleTipView(true);
            }
        });
        // tag and relatedid must already be set by the caller, because the current values are
        // passed here.
        emoticonUtils.setTagAndMovieId(tag, relatedid);

        ((TextView) findViewById(R.id.subscribe_title)).setText(Html.fromHtml(getResources().getString(R.string.wala_editbox_tip)));
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        findViewById(R.id.baseshare_weixin).setOnClickListener(this);
        findViewById(R.id.baseshare_friend).setOnClickListener(this);
        findViewById(R.id.baseshare_sina).setOnClickListener(this);
        initPreviewContent();

        ((LinearLayout.LayoutParams) walaHeader.getLayoutParams()).topMargin = getStatusBarHeight();
        FrameLayout.LayoutParams rLp = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
        // The preview root starts below the action bar plus the screen's top offset. The margin is
        // set before initRoot hands mRoot to the big-image preview.
        rLp.topMargin = getActionBarHeight() + ScreenUtil.getTopOffset(getApplicationContext());
        mImgBig.initRoot(mRoot, this);
        // Runs last, so the title and the name/logo fields reflect whatever models the subclass
        // filled in before initViews.
        updateTitle();
    }

    // Scrolling the content hides the keyboard
    final void onContentScroll(int newvalue) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newvalue)}, this, changeQuickRedirect, false, "678c233d6af0d75e77826325f7d0956a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newvalue)}, this, changeQuickRedirect, false, "678c233d6af0d75e77826325f7d0956a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        emoticonUtils.hideKeyboard();
    }

    final void onTagsChanged(List tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, changeQuickRedirect, false, "a6800391a8960aa6ba539e78caabe9d3", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, changeQuickRedirect, false, "a6800391a8960aa6ba539e78caabe9d3", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Keeps the list reference as given; the raw List is assumed to hold Label items.
        this.walaTags = tags;
    }

    public void updateTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ef1423d4b2dfcedf6a6cf9976e616e05", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ef1423d4b2dfcedf6a6cf9976e616e05", new Class[0], Void.TYPE);
            return;
        }
        // Title priority is mTitleName, then the movie name, then a fixed default text.
        if (StringUtils2.isNotEmpty(mTitleName)) {
            titleView.setText(mTitleName);
        } else if (movieModel != null && StringUtils2.isNotEmpty(movieModel.moviename)) {
            titleView.setText(movieModel.moviename);
        } else {
            titleView.setText("\u5199\u54c7\u5566");
        }
        // Only the first branch whose type and model match is used. If none match, name and
        // logoUrl keep their previous values.
        if (isMovieWala() && movieModel != null && StringUtils2.isNotEmpty(movieModel.moviename)) {
            name = movieModel.moviename;
            logoUrl = movieModel.logo;
        } else if (isActorWala() && actorModel != null) {
            // If both actor names are empty, name and logoUrl are left unchanged. The Chinese name
            // wins over englishName, and headLogo over hLogo.
            if (StringUtils2.isNotEmpty(actorModel.name) || StringUtils2.isNotEmpty(actorModel.englishName)) {
                name = StringUtils2.isNotEmpty(actorModel.name) ? actorModel.name : actorModel.englishName;
                if (StringUtils2.isNotEmpty(actorModel.headLogo)) {
                    logoUrl = actorModel.headLogo;
                } else {
                    logoUrl = actorModel.hLogo;
                }
            }
        } else if (isCinemaWala() && cinemaModel != null && StringUtils2.isNotEmpty(cinemaModel.cinemaName)) {
            name = cinemaModel.cinemaName;
            logoUrl = cinemaModel.logo;
        } else if (isDramaWala() && dramaModel != null) {
            // Unlike the other branches, the drama name is taken without an empty check, so it may
            // be null or empty.
            name = dramaModel.dramaname;
            logoUrl = dramaModel.logo;
        } else if (isActiveWala() && actModel != null) {
            // Activity walas set only the logo; name is left as it was.
            logoUrl = actModel.logo;
        } else if (isTheatreWala() && theatre != null && StringUtils2.isNotEmpty(theatre.theatrename)) {
            name = theatre.theatrename;
            logoUrl = theatre.logo;
        }
    }

    public boolean isPollActivity() {
        // Returns false in this base class.
        return false;
    }

    private String getRelatedName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dd57bf62237b13e5798795933b7958c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dd57bf62237b13e5798795933b7958c", new Class[0], String.class);
        } else if (isMovieWala()) {
            if (StringUtils2.isNotEmpty(name)) {
                return name;
            } else if (movieModel != null) {
                // May return null when the movie model has no name. Non-movie walas always get "".
                return movieModel.moviename;
            }
        }
        return "";
    }

    public boolean isMovieWala() {
        // The comparison ignores case, and a null tag yields false. The other type checks behave
        // the same way; the actor type is matched by "star".
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2904065c05cadb32c3372a63318e4c28", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2904065c05cadb32c3372a63318e4c28", new Class[0], Boolean.TYPE) : "movie".equalsIgnoreCase(tag);
    }

    public boolean isCinemaWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6ac34d0ead64a3950b02ad71f0f24355", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6ac34d0ead64a3950b02ad71f0f24355", new Class[0], Boolean.TYPE) : "cinema".equalsIgnoreCase(tag);
    }

    public boolean isActiveWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8cd5835a4965b6a9081a43deb8a9cf86", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8cd5835a4965b6a9081a43deb8a9cf86", new Class[0], Boolean.TYPE) : "activity".equalsIgnoreCase(tag);
    }

    public boolean isActorWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a9230850a0a9f4376b1f804cf49550cb", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a9230850a0a9f4376b1f804cf49550cb", new Class[0], Boolean.TYPE) : "star".equalsIgnoreCase(tag);
    }

    public boolean isDramaWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4dd6624528a5a993f5c68301fdd7424c", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4dd6624528a5a993f5c68301fdd7424c", new Class[0], Boolean.TYPE) : "drama".equalsIgnoreCase(tag);
    }

    public boolean isTheatreWala() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bcc57733c55fb12d416a6bb2b19a643a", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bcc57733c55fb12d416a6bb2b19a643a", new Class[0], Boolean.TYPE) : "theatre".equalsIgnoreCase(tag);
    }

    public void initPreviewContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e268d533474764bf172df47015d4baa8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e268d533474764bf172df47015d4baa8", new Class[0], Void.TYPE);
            return;
        }
        mHeader = (RoundedImageView) findViewById(R.id.icon_head);
        mNickname = (TextView) findViewById(R.id.text_nickname);
        mMoviePoster = (ImageView) findViewById(R.id.image_poster);
        mmoviename = (TextView) findViewById(R.id.text_moviename);
        mMovieScore = (ScoreView) findViewById(R.id.movie_score);
        mmovienameEn = (TextView) findViewById(R.id.text_moviewname_en);
        mMovieDes = (TextView) findViewById(R.id.text_moview_disc);
        // default_head is passed for both fallback images of the user's avatar.
        ImageLoader2.getInstance(getApplicationContext()).display(mHeader, UserManager.getHeadImage(),
                R.drawable.default_head, R.drawable.default_head);
        // Drama walas get the drama preview, and every other type uses the movie layout.
        if (!isDramaWala()) {
            initMovieContent();
        } else {
            initDramaContent();
        }
    }

    private void initMovieContent() {
        // The model counts as complete when it is Lycc, has a director, or has already been
        // fetched once.
        if (movieModel != null && (movieModel.isLycc() || (!StringUtils2.isBlank(movieModel.director) || isLoadMovieModel))) {
            if(StringUtils2.isNotBlank(movieModel.logo)){
                ImageLoader2.getInstance(getApplicationContext()).displayImage(mMoviePoster, UrlUtils.getPosterUrl(movieModel.logo));
            }else{
                walaImg.setImageResource(R.drawable.widget_default_movie);
            }

            if (!isPollActivity()) {
                if(StringUtils2.isEmpty(movieModel.hLogo)){
                    walaImg.setImageResource(R.drawable.widget_default_movie);
                }else {
                    ImageLoader2.getInstance(getApplicationContext()).displayImage(walaImg, UrlUtils.getBannerUrl(movieModel.hLogo));
                }
            }
            mNickname.setText(UserManager.getNickname());
            mmoviename.setText(movieModel.moviename);
            mmovienameEn.setText(movieModel.englishname);

            if (StringUtils2.isEmpty(movieModel.highlight)) {
                if(movieModel.isFutureOrUpcoming) {
                    // releasedate must match this pattern. If it doesn't parse, playdateDes is
                    // shown instead.
                    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = sf1.parse(movieModel.releasedate);
                        SimpleDateFormat sf2 = new SimpleDateFormat("yyyy年MM月dd日上映");
                        String dateStr = sf2.format(date);
                        mMovieDes.setText(dateStr);
                    } catch (ParseException e) {
                        mMovieDes.setText(movieModel.playdateDes);
                    }
                }else {
                    // Director first, then actors. The newline is added only when both are
                    // present, and the view is hidden when both are empty.
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(movieModel.director)) {
                        buffer.append("导演：");
                        buffer.append(movieModel.director);
                    }
                    if (!TextUtils.isEmpty(movieModel.actors)) {
                        if (!TextUtils.isEmpty(buffer.toString())) {
                            buffer.append("\n");
                        }
                        buffer.append("主演：");
                        buffer.append(movieModel.actors);
                    }
                    String info = buffer.toString();
                    if (TextUtils.isEmpty(info)) {
                        mMovieDes.setVisibility(View.GONE);
                    }else{
                        mMovieDes.setText(info);
                    }
                }
            } else {
                mMovieDes.setText(movieModel.highlight);
            }
            mMovieScore.setText(movieModel.generalMark, 18, 15);
        } else {
            // Set before the query so that the callback's second call takes the display branch
            // even when director is still blank. Without it, an incomplete Movie would trigger the
            // query again on every callback.
            isLoadMovieModel = true;
            if (isMovieWala()) {
                new MovieExecutor().executeYPQuery(getApplicationContext(), relatedid, new OnExecutorListener() {
                    @Override
                    public void onResult(Object object, int respState) {
                        // Only state 1 with a Movie object fills the views. Any other result
                        // leaves them as they are.
                        if (respState == 1) {//成功
                            if (object != null && object instanceof Movie) {
                                movieModel = (Movie) object;
                                initMovieContent();
                            }
                        }
                    }
                });
            }
        }
    }

    private void initDramaContent() {
        if (dramaModel!=null) {

            if(StringUtils2.isNotBlank(dramaModel.logo)){
                ImageLoader2.getInstance(getApplicationContext()).displayImage(mMoviePoster, UrlUtils.getPosterUrl(dramaModel.logo));
            }else{
                walaImg.setImageResource(R.drawable.default_drama);
            }

            if (StringUtils2.isNotBlank(dramaModel.appTopPic) || StringUtils2.isNotBlank(dramaModel.dramaPicture)) {
                // appTopPic wins over dramaPicture when both are set.
                String url = StringUtils2.isNotBlank(dramaModel.appTopPic) ? dramaModel.appTopPic : dramaModel.dramaPicture;
                ImageLoader2.getInstance(getApplicationContext()).displayImage(walaImg, UrlUtils.getBannerUrl(url));
            }else{
                walaImg.setImageResource(R.drawable.default_drama);
            }

            mNickname.setText(UserManager.getNickname());
            mmoviename.setText(dramaModel.dramaname);
            mmovienameEn.setText(dramaModel.englishname);

            if (StringUtils2.isEmpty(dramaModel.highlight)) {
                mMovieDes.setText(dramaModel.releasedate + " 至 " + dramaModel.enddate);
            } else {
                mMovieDes.setText(dramaModel.highlight);
            }
            mMovieScore.setText(dramaModel.generalmark, 18, 15);
        }
    }

    /**
     * The first matching wala type wins, and an actor's name is preferred over the English name.
     * Returns "" when nothing matches.
     */
    public String getShareName(){
        if(isMovieWala() && movieModel!=null && StringUtils2.isNotBlank(movieModel.moviename)){
            return movieModel.moviename;
        }else if(isActorWala() && actorModel != null && (StringUtils2.isNotBlank(actorModel.name) || StringUtils2.isNotBlank(actorModel.englishName))){
            return StringUtils2.isNotBlank(actorModel.name) ? actorModel.name : actorModel.englishName;
        }else if(isCinemaWala() && cinemaModel != null && StringUtils2.isNotBlank(cinemaModel.cinemaName)){
            return cinemaModel.cinemaName;
        }else if(isTheatreWala() && theatre != null && StringUtils2.isNotBlank(theatre.theatrename)){
            return theatre.theatrename;
        }
        return "";
    }

    /**
     * Same steps as initTmpContent, but tags are set before photos. Draft pictures are appended to
     * photoList, not swapped in, and all are marked isInEdit. Needs comment and its pictureList to
     * be non-null.
     */
    public void initTmpContent1() {
        if (StringUtils2.isNotEmpty(comment.title)) {
            walaTitle.setText(comment.title);
        }
        if (StringUtils2.isNotBlank(comment.body)) {
            isDisableMonitorAt = true;
        }

        if (comment.bigLabelList != null && comment.bigLabelList.size() > 0) {
            emoticonUtils.setDefTags(comment.bigLabelList);
        }
        photoList.addAll(comment.pictureList);
        for (Picture pi : photoList) {
            pi.isInEdit = true;
        }
    }

    public void initTmpContent() {
        if (StringUtils2.isNotEmpty(comment.title)) {
            walaTitle.setText(comment.title);
        }
        // A restored non-empty body turns on isDisableMonitorAt, the @ mute flag.
        if (StringUtils2.isNotBlank(comment.body)) {
            isDisableMonitorAt = true;
        }

        photoList.addAll(comment.pictureList);
        for (Picture pi : photoList) {
            pi.isInEdit = true;
        }

        if (comment.bigLabelList != null && comment.bigLabelList.size() > 0) {
            emoticonUtils.setDefTags(comment.bigLabelList);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the whole photo list with the one from the intent, then redraws.
        photoList = (ArrayList<Picture>) intent.getSerializableExtra("intent_photoinfo");
        addPhotos();
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void setWatcher() {
    }

    /**
     * Copies the editors and the current user into the static comment, creating it if absent.
     */
    public void createComment() {
        try {
            content = walaContent.getText().toString().trim();
            Editable et = walaTitle.getText();
            if (et != null) {
                String arg = et.toString();
                // An empty title field leaves title at its earlier value.
                if (!TextUtils.isEmpty(arg)) {
                    title = arg.trim();
                }
            }

            if (comment == null) {
                comment = new Comment();
            }
            comment.commentid = "";
            comment.tag = tag;
            // Standalone post, unless it comes from "circle" with relevance. relateid becomes
            // originLabelId, or "-1" when that is blank.
            if (isGlobal && (from == null || !from.equals("circle") || !isWithRelevance)) {
                if (StringUtils2.isNotBlank(originLabelId)){
                    comment.relateid = originLabelId;
                    comment.conId = originLabelId;
                }else {
                    comment.relateid = "-1";
                }
                // An existing source is kept, so only the first save sets it.
                if (comment.source == null) {
                    WalaSource source = new WalaSource();
                    source.id = relatedid;
                    source.tag = tag;
                    comment.source = source;
                }
            } else {
                comment.relateid = relatedid;
            }
            comment.isGlobal = comment.relateid == "-1";
            comment.title = title;
            comment.body = content;
            comment.addtime = System.currentTimeMillis();
            comment.replycount = 0;
            comment.logo = UserManager.getLogo();
            comment.nickname = UserManager.getNickname();
            comment.memberid = UserManager.getMemberId(this);
            // 0 means unset and becomes 3. Any other state is kept.
            comment.publishState = comment.publishState == 0 ? 3 : comment.publishState;
            comment.bigLabelList = walaTags;
            comment.redPackageTag = redpackageWalaTag;
            comment.setupPics(photoList);
            if (StringUtils2.isNotBlank(name)) {
                comment.relevanceId = relatedid;
                comment.relevanceName = name;
            }
            if (StringUtils2.isNotBlank(logoUrl)) {
                comment.logoUrl = logoUrl;
            }

            // Once set, walaid never changes, so repeated saves of one draft keep the same id. A
            // new draft uses the local id, or else the current time in millis.
            if(StringUtils2.isBlank(comment.walaid)) {
                if (StringUtils2.isNotBlank(walaid))
                    comment.walaid = walaid;
                else
                    comment.walaid = String.valueOf(System.currentTimeMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Subclass hook, called right after sendComment and before the result is handled.
     */
    public void toSend() {

    }

    /**
     * Subclass hook, called only after a successful send.
     */
    public void sendOver() {

    }

    private void sendWala() {
        // Not logged in: log in first, then retry this method from the callback.
        if (!UserManager.isLogin()) {
            LoginHelper.getInstance().login(this, userInfo -> sendWala());
        } else {
            //发送提示的进度条，每100毫秒前进一步
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (mProgressStatus < 100) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // 4 per 100 ms reaches 100 after 25 steps, about 2.5 s.
                        mProgressStatus += 4;

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                toastProgress.setProgress(mProgressStatus);
                            }
                        });
                    }
                }
            });

            thread.start();

            ObjectAnimator anim = ObjectAnimator.ofFloat(toastView, "alpha", 0f, 1f);
            // Fades the toast in over 100 ms. Each result fades it out over 1000 ms.
            anim.setDuration(100);
            anim.start();

            createComment();
            if (mService != null) {
                boolean isSucess = mService.sendComment(comment);
                toSend();
                // Set whether or not the send succeeded.
                shareHelper.isSendWala = true;
                if (isSucess) {
                    // Ends the progress loop at its next check.
                    mProgressStatus = 100;
                    if (movieModel != null) {
                        doUmengCustomEvent("WalaMovie", movieModel.moviename);
                    } else if (cinemaModel != null) {
                        doUmengCustomEvent("WalaCinema", cinemaModel != null ? cinemaModel.cinemaName : "");
                    } else if (actModel != null) {
                        doUmengCustomEvent("WalaAct", actModel != null ? actModel.title : "");
                    }else if (theatre != null) {
                        doUmengCustomEvent("WalaAct", theatre != null ? theatre.theatrename : "");
                    }
                    sendOver();

                    ObjectAnimator disAnim = ObjectAnimator.ofFloat(toastView, "alpha", 1f, 0f);
                    disAnim.setDuration(1000);
                    disAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    disAnim.start();

                    doUmengCustomEvent("SENDWALA_SEND", "成功");
                } else {
                    mProgressStatus = 0;
                    thread.interrupt();
                    toastTextView.setText("哇啦发送失败！");
                    ObjectAnimator disAnim = ObjectAnimator.ofFloat(toastView, "alpha", 1f, 0f);
                    disAnim.setDuration(1000);
                    disAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    disAnim.start();

                    doUmengCustomEvent("SENDWALA_SEND", "失败");
                }
                // Any send attempt marks the draft handled, so finish() neither saves nor deletes
                // it. Not reached when mService is null.
                saved = true;
            }
        }
    }

    @Override
    public void finish() {
        KeyboardUtils.hideKeyboard(walaContent);
        //需要在finish之前存草稿
        if (!saved) {
            // A draft is kept when title or content changed, photos exist, or tags differ from the
            // initial label. It is only saved for a logged-in user.
            if ((flagTitle || flagContent || (photoList != null && photoList.size() > 0)) || applySave()){
                if (UserManager.isLogin()) {
                    createComment();
                    if (mService != null) {
                        mService.updateComment(comment);
                    } else {
                        // Without the service the draft is stored through WalaOperation instead.
                        new WalaOperation().saveWala(comment, this);
                    }
                }
            } else {
                // Nothing worth keeping, so an existing draft is removed.
                if (comment != null && mService != null) {
                    mService.deleteComment(comment);
                }
            }

        }

        if (isWithRelevance) {
            isWithRelevance = false;
        } else {
            comment = null;
        }
        super.finish();
        // Must follow super.finish() to replace the exit animation, and applies only to the
        // want-see and has-see entries.
        if (isWantSee || isHasSee) {
            overridePendingTransition(R.anim.default_anim, R.anim.slide_out_to_bottom_fast);
        }
    }

    /**
     * True when the chosen tags differ from the initial label ser. That means more than one tag,
     * or a single tag not the same as ser. If ser is not a Label, any tag counts. A null or empty
     * list gives false.
     */
    public boolean applySave() {
        if (walaTags != null && walaTags.size() >= 1) {
            if (ser != null && ser instanceof Label) {
                if (walaTags.size() > 1 || !walaTags.get(0).isSame((Label) ser)) {
                    return true;
                }
            } else {
                return walaTags.size() > 0;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        //隐藏键盘
        KeyboardUtils.hideKeyboard(walaContent);
    }
	
	@Override
	public void onResume() {
	    super.onResume();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap = null;
		}
		if (walaLogo != null && !walaLogo.isRecycled()) {
			walaLogo = null;
		}
		if(conn!=null){
			this.unbindService(conn);
		}
		EventBus.getDefault().unregister(this);
		if (brr != null) {
			// unregisterReceiver throws if the receiver was never registered, so the error is
			// swallowed.
			try {
				unregisterReceiver(brr);
			} catch (Exception e) {
			}
		}
		// Share callbacks read this flag to skip dialogs after destruction.
		isDestory = true;
		if(walaBackground!=null)
			walaBackground.setImageResource(0);
	}
	
	/**
	 * The tag decides what counts as content: "star", cinema and drama posts need body text, a
	 * movie post with only a title is refused, and any other post needs a point, a title or text.
	 */
	public boolean valid(){
		if("star".equalsIgnoreCase(tag))
			return flagContent;
		if("movie".equalsIgnoreCase(tag) && flagTitle && !flagContent)
			return false;
		if(isCinemaWala())
			return flagContent;
		if(isDramaWala())
			return flagContent;
		return flagPoint || flagTitle || flagContent;
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_cancel:
			onBackPressed();
			break;
		// Mentions are counted in the body only; more than 10 stops the send before the keyboard
		// is hidden or isOnSendPage is set.
		case R.id.btn_send:	// 最多只能@10个人
			if (valid()) {
				if (WalaContentTool.countAtMentions(walaContent.getText()
						.toString()) > 10) {
					DensityUtil.showMessage(mthis, "亲，下手有点狠，最多只能宠幸10个哦~");
					return;
				}
				emoticonUtils.hideKeyboard();
				isOnSendPage = true;
				sendWala();
			}else{
				showToast("拜托，请输入一点料");
			}
			break;
		case R.id.wala_title:
			emoticonUtils.showKeyboard();
			walaTitle.requestFocus();
			break;
		case R.id.send2_wala_editbox_tip:
			toggleTip(false);
			toggleTipView(false);
			break;
		case R.id.send2_wala_container:
			if (editBoxTip.getVisibility() == View.VISIBLE) {
				toggleTip(false);
				toggleTipView(false);
			}
			break;
		case R.id.send2_wala_add_title:
			// The title's tag holds its shown state as a Boolean; null counts as hidden.
			Boolean flag = (Boolean) walaTitle.getTag();
			if (flag != null && flag)
				walaTitleHide();
			else {
				walaTitleShow();
				doUmengCustomEvent("SENDWALA_ADDTITLE", movieModel != null ? movieModel.moviename : "");
			}
			break;
		case R.id.send2_wala_face:
			String tag = (String) arg0.getTag();
			if ("face".equals(tag)){
				emoticonUtils.showEmoticonsView();
				doUmengCustomEvent("SENDWALA_ADDEMOTICON", movieModel != null ? movieModel.moviename : "");
			}else if ("key".equals(tag))
				emoticonUtils.showKeyboard();
			break;
		case R.id.send2_wala_camera:
			startWalaPhotosActivity(0);
			doUmengCustomEvent("SENDWALA_CHOOSEPIC", movieModel != null ? movieModel.moviename : "");
			break;
		case R.id.send2_wala_book:
			startWalaPhotosActivity(1);
			doUmengCustomEvent("SENDWALA_CHOOSESTILL", movieModel != null ? movieModel.moviename : "");
			break;
		case R.id.send2_wala_plugin:
			// The actor list opens only when showTip(1) returns false.
			if (!showTip(1)) {
				doUmengCustomEvent("WriteWala_useAt", movieModel != null ? movieModel.moviename : "");
				goActorList();
			}
			break;
		case R.id.baseshare_sina://发新浪微博
			doUmengCustomEvent("SHAREVIAWEIBO", movieModel != null ? movieModel.moviename : "");
			sendShare(2);
			break;
		case R.id.baseshare_weixin:
			sendShareWeixin();
			break;
		case R.id.baseshare_friend:
			sendShareFriend();
			break;
		case R.id.baseshare_save:// 保存
			sendShare(3);
			break;
		}
	}
	
	public void sendShareWeixin(){
		doUmengCustomEvent("SHAREVIAWWECHET", movieModel != null ? movieModel.moviename : "");
		sendShare(0);
	}
	
	public void sendShareWeixinWithDialog(){
		doUmengCustomEvent("SHAREVIAWWECHET", movieModel != null ? movieModel.moviename : "");
		// Once the page is destroyed no dialog can be shown, so the share goes out directly.
		if(isDestory)
			sendShare(0);
		else
			showGoWechatDialog(0);
	}
	
	public void sendShareFriend(){
		doUmengCustomEvent("SHAREVIATIMELINE", movieModel != null ? movieModel.moviename : "");
		sendShare(1);
	}
	
	public void sendShareFriendWithDialog(){
		doUmengCustomEvent("SHAREVIATIMELINE", movieModel != null ? movieModel.moviename : "");
		if(isDestory)
			sendShare(1);
		else
			showGoWechatDialog(1);
	}
	
	public void sendShareSina(){
		doUmengCustomEvent("SHAREVIAWEIBO", movieModel != null ? movieModel.moviename : "");
		sendShare(4);
	}
	
	public void goActorList() {
		if(movieModel!=null){
			Intent intent = new Intent(mthis, ActorListActivity.class);
			// An existing head-logo list is passed formatted; without it only the movie id is
			// sent. The result returns under request code 3.
			if (StringUtils.isEmpty(movieModel.headLogoInfo))
				intent.putExtra("movie_id", movieModel.movieid);
			else 
				intent.putExtra("actor_list", StringUtils.formatHeadLogo(movieModel.headLogoInfo));
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_anim);
		}else if(dramaModel!=null){
			Intent intent = new Intent(mthis, ActorListActivity.class);
			intent.putExtra("drama_id", dramaModel.dramaid);
			intent.putExtra("actor_list", StringUtils.formatActors(dramaModel.actors));
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.default_anim);
		}
	}
	
	public void walaTitleShow() {
		setWalaTitleAnimation();
	}
	private void walaTitleHide() {
		walaAddTitle.setImageResource(R.drawable.icon_walatitle);
	}
	
	private void setWalaTitleAnimation(){
	}
	
	private void walaTitleShowWithoutAnim(){
		walaTitle.setTag(true);
	}

	public void startPreviewPhoto(int position) {
		if (photoList == null || position >= photoList.size())
			return;
		hideSoft();
	}
	
	private Bitmap getBitmap(int position){
		return ImageLoader2.getInstance(mthis).loadBitmap(UrlUtils.toFullUrl(photoList.get(position).getPictureUrl()));
	}
	
	private void beforeWalaPhoto(){
		String waitToMove = walaContent.getEditableText().toString();
		for (int i = 0; i < photoList.size(); i++) {
			// 目的滤掉jpg格式之后的其他参数
			String imageUrl = photoList.get(i).getPictureUrl().split("\\?")[0];
			imageUrl = imageUrl.replace("file://", "");
			if (!waitToMove.contains(imageUrl)) {
				photoList.remove(i);
				i--;
			}
		}
	}
	
	public void startWalaPhotosActivity(int index) {
		// Deleted pictures are pruned before the SD card check, so this runs even when the picker
		// never opens.
		beforeWalaPhoto();
		if (DensityUtil.isSdCardMissing())
			return;
		walaContent.getEditableText().append("\n");
		CalrevexApp.walaPhotoFlag = false;
		Intent intent = new Intent(WalaSendBaseActivity.this, WalaPhotosActivity.class);
		// The cast requires photoList to be an ArrayList.
		intent.putExtra("selected_list", photoList == null ? null : (ArrayList<Picture>) photoList);
		intent.putExtra("tab_index", index);
		intent.putExtra("MOVIE_MODEL", movieModel);
		intent.putExtra("ACTOR_MODEL", actorModel);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.slide_in_from_bottom, 0);
		hideSoft();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled actor pick (3) clears the @-input flag, and a cancelled tag pick (4) hides
		// the emoticon panel when no tag is left.
		if (resultCode != Activity.RESULT_OK) {
			if (requestCode == 3)
				isUserInputAt = false;
			else if (requestCode == 4) {
				if (emoticonUtils.getTagSize() < 1)
					emoticonUtils.hideEmoticonsView();
			}
			return;
		}
		switch (requestCode) {// 从相册页面返回
		case 1:
			ArrayList<Picture> info = (ArrayList<Picture>) data.getSerializableExtra("intent_photoinfo");
			photoList.addAll(info);
			addPhotos();
			break;
		case 2:
			ArrayList<Picture> preList = (ArrayList<Picture>) data.getSerializableExtra("intent_preview");
			// A null preview result means every picture was removed; otherwise the returned list
			// replaces photoList.
			if (preList == null) {
				photoList.clear();
			} else {
				photoList = preList;
			}
			addPhotos();
			break;
		case 3:
			if(data.getSerializableExtra("intent_actor")instanceof Actor){
				Actor addActorModel = (Actor) data.getSerializableExtra("intent_actor");
				addEditActor(addActorModel);
			}else if(data.getSerializableExtra("intent_actor")instanceof Theatre){
				Theatre addTheatreModel = (Theatre) data.getSerializableExtra("intent_actor");
				addEditThreater(addTheatreModel);
			}
			break;
		case 4:
			Label label = (Label) data.getSerializableExtra("intent_walatag");
			if (label != null) {
				label.isSelect = true;
				emoticonUtils.addTag(label, true);
			}
			break;
		}
	}
	private void addPhotos(){
		// An empty list only resets the icon; nothing is uploaded.
		if (photoList == null || photoList.size() <= 0){
			walaBook.setImageResource(R.drawable.icon_walapic_xml);
			return;
		}
		removeDuplicateFromBehind();
		walaBook.setImageResource(R.drawable.icon_walapicon);
		ArrayList<Picture> list = new ArrayList<Picture>();
		for (int i = 0; i < photoList.size(); i++) {
			if(photoList.get(i) instanceof ImageItem){
				ImageItem item = (ImageItem) photoList.get(i);
				if (item.isInEdit) continue;
				
				// Local images are decoded at about 1000x1000, saved under the same file name in
				// the app's download folder, and repointed there. Only images that decode go to
				// the upload list.
				String path = item.getPictureUrl().replace("file://", "");
				String name[] = path.split("/");
				String fileName = name[name.length-1];
				
				Bitmap b = ViewLocationUtil.decodeSampledBitmap(path, 1000, 1000);
				
				path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)+"/"+fileName;

				Log.d("", "path 是："+path);
				ViewLocationUtil.saveBitmap(b, path);
				item.setPictureUrl("file://"+path);
				if(b != null){
					
					item.setHeight(b.getHeight());
					item.setWidth(b.getWidth());
					item.isInEdit = true;
					
					list.add(item);
				}
			}else{
				
				Picture p = photoList.get(i);
				int height = p.getHeight();
				int width = p.getWidth();
				
				// isInEdit makes each remote picture post its state once, even though addPhotos
				// runs after every pick or preview. fileName carries the size as "width:height",
				// e.g. "640:480".
				if(p.isInEdit == false){
					p.isInEdit = true;
					EventImageUploadState state = new EventImageUploadState(1003);
					state.fileName = width+":"+height;
					// The big picture URL is preferred when it is a valid URL.
					if(p.getBigPictureUrl()!=null && StringUtils2.isUrl(p.getBigPictureUrl())){
						state.path = p.getBigPictureUrl();
					}else{
						state.path = p.getPictureUrl();
					}
					
					EventBus.getDefault().post(state);
				}
			}
		}
		
		// A new service is made on each call, even when the list is empty.
		imageService = new WalaSendImageService();
		imageService.uploadPictures(list);
	}
	
	private void removeDuplicateFromBehind(){
		// The scan runs from the end and drops the later copy, so the first occurrence stays.
		// Removing index i leaves the smaller indices unchanged. A null URL at an earlier index
		// ends the whole pass.
		for (int i = photoList.size()-1; i > 0; i--) {
			Picture currentI = photoList.get(i);
			for (int j = i-1; j >= 0; j--) {
				Picture currentJ = photoList.get(j);
				if(currentJ.getPictureUrl()!=null){
					if(currentJ.getPictureUrl().equals(currentI.getPictureUrl())){
						photoList.remove(i);
						break;
					}
				}else{
					return;
				}
			}
		}
	}

    public interface TimerTaskCallback {
        void end();

        void update(int leftSeconds);
    }

    /**
     * Appends an actor tag at the end of the text, not at the cursor. Actor id 12 named "A" gives
     * @[{"tag":"star","id":"12","name":"A"}]. The "@" is left out when the user already typed it.
     */
    public void addEditActor(final Actor actor) {
        if (walaContent != null && actor != null) {
            int start = walaContent.getSelectionStart();

            String JSONObj = "[{\"tag\":\"star\",\"id\":\"" + actor.id
                    + "\",\"name\":\"" + actor.name + "\"}]";
            String nameString = walaContent.getText().toString();
            walaContent.setText(nameString + (isUserInputAt ? "" : "@") + JSONObj);

            // setText does not keep the old caret, so it is moved to the end of the new text.
            walaContent.setSelection(walaContent.getText().length());

            new WeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emoticonUtils.showKeyboard();
                    walaContent.requestFocus();
                }
            }, 500);
        }
        // Runs even when nothing was inserted, so each pick uses up the "@ already typed" flag.
        isUserInputAt = false;
    }

    /**
     * Unlike addEditActor, this inserts the theatre tag at the current cursor position.
     */
    public void addEditThreater(final Theatre theatre) {
        if (walaContent != null && theatre != null) {
            int start = walaContent.getSelectionStart();
            Editable edit = walaContent.getText();
            String JSONObj = "[{\"tag\":\"theatre\",\"id\":\"" + theatre.theatreid + "\",\"name\":\""
                    + theatre.theatrename + "\"}]";
            edit.insert(start, (isUserInputAt ? "" : "@") + JSONObj);
            new WeakHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    emoticonUtils.showKeyboard();
                    walaContent.requestFocus();
                }
            }, 500);
        }
        isUserInputAt = false;
    }

    public void scrollToBottom(final ScrollView scroll) {
        new WeakHandler().post(new Runnable() {
            public void run() {
                scroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    public void hideSoft() {
        if (emoticonUtils.isKeyBoardshowing()) {
            walaFace.setImageResource(R.drawable.icon_walaemo);
            // The tag and the icon are reset together, so the face button shows its default state
            // again.
            walaFace.setTag("face");
            if (emoticonUtils != null)
                emoticonUtils.hideEmoticonsView();
            KeyboardUtils.hideSoftKeyboard(walaContent);
        }
    }

    @Override
    public void onBackPressed() {

        // Back closes one layer per press, in this order: the keyboard, then the emoticon panel,
        // then the big image preview. Only then does it leave the screen.
        if (emoticonUtils.isKeyBoardshowing()) {
            emoticonUtils.hideKeyboard();
        } else if (!emoticonUtils.hideEmoticonsView(true)) {
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
            } else {
                super.onBackPressed();
            }

        }

    }

    /**
     * 显示打开微信弹窗
     */
    private void showGoWechatDialog(int shareType) {
        // Shows a 2-second "go to WeChat" countdown, then starts the share. 1 shares to Moments
        // and 0 to a WeChat chat. Any other value only shows the dialog.
        try {
            goWechatDialog = new GoWechatDialog(mthis);
            goWechatDialog.show();
            timerTask = new TimerTask(2, new TimerTaskCallback() {

                @Override
                public void update(int leftSeconds) {
                    goWechatDialog.update(
                            mthis.getResources()
                                    .getString(R.string.wala_go_wechat,
                                            String.valueOf(leftSeconds))
                                    .toString());
                }

                @Override
                public void end() {
                    goWechatDialog.dismiss();
                    goWechatDialog = null;

                }
            });
            timerTask.start();
            if (shareType == 1) {
                sendShare(1);
            } else if (shareType == 0) {
                sendShare(0);
            }
        } catch (Exception e) {

        }
    }

    public void showWaittingDialog(String msg) {
        // A new dialog is built on every call and replaces the field.
        waittingDialog = new LoadingDialog(this);
        waittingDialog.setCancelable(true);
        if (!waittingDialog.isShowing()) {
            waittingDialog.show();
            waittingDialog.setMessage(msg);
        }

        // Stops any countdown already running, including the WeChat prompt, so only this 10-second
        // timeout stays active.
        if (timerTask != null) {
            timerTask.stop();
        }

        timerTask = new TimerTask(10, new TimerTaskCallback() {

            @Override
            public void update(int leftSeconds) {
            }

            @Override
            public void end() {
                // If the send has not finished within 10 seconds, the dialog closes by itself.
                if (waittingDialog != null && waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                    waittingDialog = null;
                }
            }
        });
        timerTask.start();
        if (waittingDialog != null) {
            waittingDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog, which setCancelable(true) allows, marks the
                            // static comment as failed.
                            mService.failSend(comment);
                        }
                    });
        }
    }


    public void hideWaittingDialog() {
        if (waittingDialog != null && waittingDialog.isShowing()) {

            waittingDialog.dismiss();

            // Removing the callback keeps end() from running later on a dialog that is already
            // dismissed.
            if (timerTask != null) {
                timerTask.removeCallback();
            }

            timerTask = null;
        }
        // Cleared even when the dialog was not showing, so the next showWaittingDialog starts
        // fresh.
        waittingDialog = null;

    }

    // 0: WeChat, 1: Moments, 2: Weibo via share page, 3: save image, 4: Weibo directly
    public void sendShare(int shareType) {

        // Red-packet walas use a separate share flow for every share type.
        if (isRedpackageWala()) {
            sendRedPackageShare(shareType);
            return;
        }

        switch (shareType) {
            case 0:
                ShareContent shareContent = new ShareContent();
                shareContent.contentType = 2;
                ShareDispatcher.share(getApplicationContext(), shareContent,
                        new SharePlatform("Wechat", "微信"), shareImage == null ? shareFactory : new ShareDispatcher.ShareBitmapProvider() {
                            @Override
                            public Bitmap getBitmap() {
                                return shareImage == null ? null : shareImage.bitmap;
                            }
                        });
                doUmengCustomEvent(appendLabel("ShareWX", "@SENDWALA"), appendValue(2000L, 5L));
                break;
            case 1:
                ShareContent shareContent1 = new ShareContent();
                shareContent1.contentType = 2;
                ShareDispatcher.share(getApplicationContext(), shareContent1,
                        new SharePlatform("WechatMoments", "朋友圈"), shareImage == null ? shareFactory : new ShareDispatcher.ShareBitmapProvider() {
                            @Override
                            public Bitmap getBitmap() {
                                return shareImage == null ? null : shareImage.bitmap;
                            }
                        });
                doUmengCustomEvent(appendLabel("ShareFriend", "@SENDWALA"), appendValue(2100L, 5L));
                break;
            case 2:
                ShareContent shareContent2 = new ShareContent();
                doUmengCustomEvent(appendLabel("ShareSina", "@SENDWALA"), appendValue(2300L, 5L));
                Intent intent = new Intent(this, ShareImageActivity.class);
                Bundle bundle = new Bundle();
                if (isDramaWala()) {
                    // Example for drama "X" with mark "8": 与你分享#X#的哇啦。@示例应用 上评8 分 followed by a
                    // URL. The URL points to the wala when commentid is set, otherwise to the
                    // drama page. The mark part is dropped when the mark is empty.
                    shareContent2.text = "与你分享#" + dramaModel.dramaname + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.dramaUrl(dramaModel.dramaid, 3));
                    bundle.putString("TYPE_SHARE", "TYPE_WALA");
                    ShareArgs shareArgs = new ShareArgs();
                    shareArgs.id = dramaModel.dramaid;
                    shareArgs.name = dramaModel.dramaname;
                    shareArgs.logo = dramaModel.logo;
                    // An empty mark is sent as "0". Dramas use generalmark and movies use rank.
                    shareArgs.mark = StringUtils2.isEmpty(dramaModel.generalmark) ? "0" : dramaModel.generalmark;
                    bundle.putSerializable("share_args", shareArgs);
                } else {
                    shareContent2.text = "与你分享#" + movieModel.moviename + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.movieUrl(movieModel.movieid, 3));
                    bundle.putString("TYPE_SHARE", "TYPE_WALA");
                    ShareArgs shareArgs = new ShareArgs();
                    shareArgs.id = movieModel.movieid;
                    shareArgs.name = movieModel.moviename;
                    shareArgs.logo = movieModel.logo;
                    shareArgs.mark = StringUtils2.isEmpty(movieModel.rank) ? "0" : movieModel.rank;
                    bundle.putSerializable("share_args", shareArgs);
                }
                bundle.putSerializable("wala_model", comment);
                bundle.putSerializable("SHARE_MODULE", shareContent2);
                bundle.putSerializable("SHARE_TYPE", new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)));
                // The share page gets an image file path. It is set only when saving returns a
                // path.
                String imagePath1 = ShareDispatcher.saveBitmap(shareFactory.getBitmap());
                if (imagePath1 != null)
                    shareContent2.imagePath = imagePath1;
                intent.putExtras(bundle);
                if (isDramaWala()) {
                    // Starts a 2-second countdown whose callbacks do nothing. This replaces the
                    // shared timerTask reference without stopping the old one.
                    timerTask = new TimerTask(2, new TimerTaskCallback() {

                        @Override
                        public void update(int leftSeconds) {

                        }

                        @Override
                        public void end() {

                        }
                    });
                    timerTask.start();
                }

                startActivity(intent);
                break;
            case 4:
                ShareContent shareContent3 = new ShareContent();
                if (isDramaWala()) {
                    shareContent3.text = "与你分享#" + dramaModel.dramaname + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.dramaUrl(dramaModel.dramaid, 3));
                    timerTask = new TimerTask(2, new TimerTaskCallback() {

                        @Override
                        public void update(int leftSeconds) {

                        }

                        @Override
                        public void end() {

                        }
                    });
                    timerTask.start();
                } else {
                    shareContent3.text = "与你分享#" + movieModel.moviename + "#的哇啦。@示例应用"
                            + (StringUtils2.isNotEmpty(comment.generalmark) ? " 上评" + comment.generalmark + " 分" : "")
                            + (StringUtils2.isNotEmpty(comment.commentid) ? ShareUrls.walaUrl(comment.commentid)
                            : ShareUrls.movieUrl(movieModel.movieid, 3));
                }
                ShareDispatcher.share(getApplicationContext(), shareContent3,
                        new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), shareImage == null ? shareFactory : new ShareDispatcher.ShareBitmapProvider() {
                            @Override
                            public Bitmap getBitmap() {
                                // Direct Weibo sharing prefers redPackageLogo over the ShareImage
                                // bitmap.
                                return redPackageLogo != null ? redPackageLogo : (shareImage == null ? null : shareImage.bitmap);
                            }
                        });
                break;
            case 3:
                // The bitmap is kept in a field before it is passed to savePic.
                bitmap = shareFactory.getBitmap();
                savePic(bitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 is WeChat friends, 1 is Moments, 2 and 4 are Weibo, and 3 saves to the SD card. Any
     * other value does nothing. All branches except 3 read the static comment.
     */
    public void sendRedPackageShare(int type) {
        switch (type) {
            case 0://微信好友
                ShareContent shareContent = new ShareContent();
                String oTitle = comment.title;
                // The title gets the red-package prefix and falls back to the body when the title
                // is empty.
                if (StringUtils2.isNotEmpty(oTitle)) {
                    shareContent.title = "【领红包】 " + oTitle;
                } else shareContent.title = "【领红包】 " + comment.body;
                shareContent.content = comment.body;
                shareContent.image = getRedpackageShareLogo();
                shareContent.url = ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                ShareDispatcher.share(getApplicationContext(), shareContent, new SharePlatform("Wechat", "微信"), null);
                doUmengCustomEvent(appendLabel("ShareWX", "@SENDWALA"), appendValue(2000L, 5L));
                break;
            case 1://微信朋友圈
                ShareContent shareContent1 = new ShareContent();
                String oTitle1 = comment.title;
                if (StringUtils2.isNotEmpty(oTitle1)) {
                    shareContent1.title = "【领红包】 " + oTitle1;
                } else shareContent1.title = "【领红包】 " + comment.body;
                // Moments gets a title, image and link but no content text.
                shareContent1.image = getRedpackageShareLogo();
                shareContent1.url = ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                ShareDispatcher.share(getApplicationContext(), shareContent1, new SharePlatform("WechatMoments", "朋友圈"), null);
                doUmengCustomEvent(appendLabel("ShareFriend", "@SENDWALA"), appendValue(2100L, 5L));
                break;
            case 2://新浪微博
            case 4://新浪微博
                /**
                 * 微博分享图片不带链接，内容带链接
                 */
                ShareContent shareContent3 = new ShareContent();
                String oTitle2 = comment.title;
                if (StringUtils2.isNotEmpty(oTitle2))
                    shareContent3.content = "【领红包】 " + oTitle2 + ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                else
                    shareContent3.content = "【领红包】 " + comment.body + ShareUrls.getCommentShareUrl(comment.commentid, redpackageWalaTag);
                ShareDispatcher.share(getApplicationContext(), shareContent3, new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), () -> getRedpackageShareLogo());
                break;
            case 3://保存sd卡
                // The saved picture is whatever bitmap shareFactory produces, and it is kept in
                // the bitmap field.
                bitmap = shareFactory.getBitmap();
                savePic(bitmap);
                break;
        }
    }

    /**
     * Without a red-package logo, the bundled icon is decoded again on every call.
     */
    public Bitmap getRedpackageShareLogo() {
        if (redPackageLogo == null)
            return BitmapFactory.decodeResource(getResources(), R.drawable.icon_xfyshareicon);
        return redPackageLogo;
    }

    /**
     * 分享
     */
    public void goShare() {
        TimerTask tt = new TimerTask(1, new TimerTaskCallback() {
            @Override
            public void end() {
                if (isDramaWala()) {
                    if (shareImage != null && shareImage.bitmap == null) {
                    }
                } else {
                    if (!shareHelper.getIsHaveShareScreen() && shareImage != null && shareImage.bitmap == null) {
                    }
                }
            }

            @Override
            public void update(int curr) {

            }
        });
        // The image share runs only with a comment, movie or drama data, at least one platform
        // selected, and a movie or drama wala.
        if (comment != null && (movieModel != null || dramaModel != null) && (shareHelper.getWeiboSelected() || shareHelper.getPyqSelected() || shareHelper.getWechatSelected()) && (isMovieWala() || isDramaWala())) {
            ShareArgs shareArgs = new ShareArgs();
            // The drama path needs dramaModel. In every other case the movie fields are used.
            if (isDramaWala() && dramaModel != null) {
                shareArgs.id = dramaModel.dramaid;
                shareArgs.name = dramaModel.dramaname;
                shareArgs.logo = dramaModel.logo;
                // appTopPic wins over dramaPicture. If both are empty, picture stays unset.
                if (StringUtils2.isNotEmpty(dramaModel.appTopPic) || StringUtils2.isNotEmpty(dramaModel.dramaPicture)) {
                    shareArgs.picture = StringUtils2.isNotEmpty(dramaModel.appTopPic) ? dramaModel.appTopPic : dramaModel.dramaPicture;
                }
                shareImage = new ShareImage(this, shareArgs, comment, dramaModel, () -> {
                    // Marks the bitmap as created and drops the timer callback before sharing.
                    // Each selected platform is then sent in the order Weibo, Moments, WeChat.
                    shareHelper.isBitmapCreate = true;
                    tt.removeCallback();
                    if (shareHelper.getWeiboSelected()) {
                        sendShareSina();
                    }
                    if (shareHelper.getPyqSelected()) {
                        sendShareFriendWithDialog();
                    }
                    if (shareHelper.getWechatSelected()) {
                        sendShareWeixinWithDialog();
                    }
                });
            } else {
                shareArgs.id = movieModel.movieid;
                shareArgs.name = movieModel.moviename;
                shareArgs.logo = movieModel.logo;
                shareArgs.picture = movieModel.hLogo;
                // A blank rank is sent as "0".
                shareArgs.rank = StringUtils2.isBlank(movieModel.rank) ? "0" : movieModel.rank;
                shareImage = new ShareImage(this, shareArgs, comment, movieModel, () -> {
                    shareHelper.isBitmapCreate = true;
                    tt.removeCallback();
                    if (shareHelper.getWeiboSelected()) {
                        sendShareSina();
                    }
                    if (shareHelper.getPyqSelected()) {
                        sendShareFriendWithDialog();
                    }
                    if (shareHelper.getWechatSelected()) {
                        sendShareWeixinWithDialog();
                    }
                });
            }
            shareImage.start();
            tt.start();
        } else if (isDramaWala() && comment.pictureList.size() > 0) {
            tt.start();
        }
    }


    private void savePic(Bitmap bmp) {
        if (bmp == null) {
            DensityUtil.showToast(this, "保存失败");
            return;
        }
        FileOutputStream fos = null;
        try {
            DensityUtil.showToast(this, "正在保存到sd卡");
            // The millisecond timestamp names the file, so each save writes a new file in the same
            // folder.
            File file = new File("/sdcard/calrevex/save/" + System.currentTimeMillis() + ".png");
            // The explicit create runs only when the folder was missing. Otherwise
            // FileOutputStream creates the file itself.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            DensityUtil.showToast(this, "图片已保存至/sdcard/calrevex/save文件夹中");
        } catch (IOException e) {
            e.printStackTrace();
            DensityUtil.showToast(this, "保存失败");
        } catch (OutOfMemoryError e) {
            DensityUtil.showToast(this, "保存失败");
        } finally {
            // Closed in finally, so the stream is released on success, IOException and
            // OutOfMemoryError alike.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 设置是否是红包点评
     */
    public void setRedpackageWala(boolean isRedpackageWala) {
        this.isRedpackageWala = isRedpackageWala;
    }

    /**
     * 获取是否是红包点评
     */
    public boolean isRedpackageWala() {
        return isRedpackageWala;
    }

    /************************************************ 红包End ****************************************************/

    public void onEventMainThread(EventDeliverModel event) {
        Object o = event.payload;
        switch (event.eventType) {
            // Type 11 updates the send controls. Type 15 opens the post-send share page.
            case 11:
                EditCommentState state = (EditCommentState) o;
                editCommentState(state);
                break;
            case 15:
                Intent intent = new Intent(WalaSendBaseActivity.this, AdActivity.class);
                intent.putExtra("title", "发送成功分享页面");
                // With a null payload the share page still opens, but without a link or share
                // extras.
                if (event.payload != null) {
                    CommentShareState eventState = (CommentShareState) event.payload;
                    // A comment with neither title nor body closes the screen without opening the
                    // share page.
                    if (StringUtils2.isEmpty(comment.title) && StringUtils2.isEmpty(comment.body)) {//评论内容为空
                        finish();
                        return;
                    }
                    if (StringUtils2.isNotEmpty(eventState.comment.commenturl)) {
                        intent.putExtra("link", eventState.comment.commenturl);
                        intent.putExtra("come_from_wala", true);
                        intent.putExtra("SHARE_TITLE", eventState.comment.title);
                        intent.putExtra("SHARE_CONTENT", eventState.comment.body);
                        // The share image is picked by wala type in the order drama, movie,
                        // activity, cinema, theatre, actor. Other types use the comment's first
                        // picture. A missing model gives "".
                        String url = isDramaWala() ? (dramaModel != null ? dramaModel.logo : "") :
                                (isMovieWala() ? (movieModel != null ? movieModel.logo : "") :
                                        (isActiveWala() ? (actModel != null ? actModel.logo : "") :
                                                (isCinemaWala() ? (cinemaModel != null ? cinemaModel.logo : "") :
                                                        (isTheatreWala() ? (theatre != null ? theatre.logo : "") :
                                                                (isActorWala() ? (actorModel != null ? actorModel.headLogo : "") :
                                                                        ((DensityUtil.isEmpty(eventState.comment.pictureList) || eventState.comment.pictureList.size() <= 0 ? "" : eventState.comment.pictureList.get(0).getPictureUrl())))))));//电影封面等为空，取动态的配图作为分享配图
                        // Falls back to the comment's own logo when the chosen source gave no URL.
                        if (TextUtils.isEmpty(url) && comment != null && !TextUtils.isEmpty(comment.logoUrl))
                            url = comment.logoUrl;
                        intent.putExtra("SHARE_IMGBM", url);
                        intent.putExtra("related_tag", tag);
                    } else {
                        finish();
                        return;
                    }
                }
                startActivity(intent);
                // Closes this screen after starting the share page, whether or not a payload came
                // with the event.
                finish();
                break;
        }
    }


    public void onEventMainThread(EventImageUploadState state) {
        // Status 1002 is a failure, 1000 inserts one picture, 1001 means all uploads finished, and
        // 1003 adds a single uploaded picture.
        if (state.uploadStatus == 1002) {
            Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();
        } else if (state.uploadStatus == 1000) {
            walaContent.insertPics(state.url, state.path);
        } else if (state.uploadStatus == 1001) {
            if (comment == null)
                comment = new Comment();
            // Appends the service's path and size lists in one go, rather than the per-file
            // appends done for 1003.
            if (!StringUtils2.isEmpty(comment.picturePath.toString())) {
                comment.picturePath.append(",");
                comment.pictureSize.append(",");
            }
            comment.picturePath.append(imageService.successFiles);//传path串
            comment.pictureSize.append(imageService.retSizeFiles);//传宽高
            allHasUpload = true;
        } else if (state.uploadStatus == 1003) {
            if (comment == null)
                comment = new Comment();
            allHasUpload = true;
            // A comma goes in only after the first entry. Paths and sizes are appended in step, so
            // the nth path matches the nth size.
            if (!StringUtils2.isEmpty(comment.picturePath.toString())) {
                comment.picturePath.append(",");
                comment.pictureSize.append(",");
            }
            comment.picturePath.append(state.path);
            comment.pictureSize.append(state.fileName);
            walaContent.insertPics(state.path);
        }
    }

    public void editCommentState(EditCommentState state) {
        Comment c = state.comment;
        // Without a relatedid, every edit event is ignored.
        if (StringUtils2.isEmpty(relatedid))
            return;
        // Global mode accepts "-1" as a wildcard or a match on the comment's source id. Otherwise
        // the comment must match relatedid by relateid or by conId, ignoring case.
        if (!(isGlobal ? (relatedid.equalsIgnoreCase("-1") || relatedid.equalsIgnoreCase(c.source != null ? c.source.id : null)) : (c.relateid.equalsIgnoreCase(relatedid) || c.conId != null && c.conId.equalsIgnoreCase(relatedid))))
            return;
        // editType 0 locks the send button, 2 unlocks it and 1 marks success. Red-package walas
        // also close the waiting dialog on 1 and 2.
        if (isRedpackageWala()) {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 1) {
                hideWaittingDialog();
            } else if (state.editType == 2) {
                hideWaittingDialog();
                mBtnSend.setClickable(true);
            }
        } else if (movieModel != null) {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 2) {
                mBtnSend.setClickable(true);
            }
        } else if (dramaModel != null) {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 3) {
            } else if (state.editType == 1) {
                if (toastTextView != null) {
                    toastTextView.setText("哇啦发送成功");
                }
                if (shareHelper.getWeiboSelected() || shareHelper.getPyqSelected() || shareHelper.getWechatSelected()) {
                }
            } else if (state.editType == 2) {
                mBtnSend.setClickable(true);
            }
        } else {
            if (state.editType == 0) {
                mBtnSend.setClickable(false);
            } else if (state.editType == 2) {
                mBtnSend.setClickable(true);
            } else if (state.editType == 1) {
                if (toastTextView != null) {
                    toastTextView.setText("哇啦发送成功");
                }
            }
        }
    }

    /**
     * 设置红包码的请求
     */
    public void setRedEnvelope() {
        // With no comment id there is nothing to attach the red envelope to, so no request is
        // sent.
        if (comment.commentid == null) return;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("movieid", relatedid);
        params.put("commentid", comment.commentid);
        params.put("method", "com.calrevex.mobile.movie.setRedEnvelope");
        ApiRequest request = new ApiRequest(4, params, new SilentResponseListener());
        // Sent through the ImageLoader2 request queue with a silent listener, so the result is
        // never shown to the user.
        ImageLoader2.getInstance(this).addRequest(null, request, true);//发送请求
    }

    /**
     * Same as the six-argument form, with no extra Serializable passed on.
     */
    public static void bindAndVerifyWala(boolean isPoll, boolean isGlobal, final Activity activity, String id,
                                         final Object relate) {
        // If a patch is installed for this method, the patched body runs instead and the rest is
        // skipped. The same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate}, null, changeQuickRedirect, true, "046699c2b0ab011769a57156ff171d04", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate}, null, changeQuickRedirect, true, "046699c2b0ab011769a57156ff171d04", new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        bindAndVerifyWala(isPoll, isGlobal, activity, id, relate, null);
    }

    /**
     * Binds WalaSendService, looks up any saved draft for the signed-in user, then hands the
     * result to verifyToWala. The id falls back to the related object's id only when the caller
     * passes an empty id. A related object of any other type keeps the empty id.
     */
    public static void bindAndVerifyWala(final boolean isPoll, final boolean isGlobal, final Activity activity, String id,
                                         final Object relate, final Serializable serializable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "146ba57b3c8229a7fa8bafbf2eddd764", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "146ba57b3c8229a7fa8bafbf2eddd764", new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, WalaSendService.class);
        String resolvedId = id;
        // 未传入 id 时从关联对象中取 id
        if (relate != null && StringUtils2.isEmpty(id)) {
            if (relate instanceof ActorRelevance) {
                resolvedId = ((ActorRelevance) relate).id;
            } else if (relate instanceof MovieRelevance) {
                resolvedId = ((MovieRelevance) relate).id;
            } else if (relate instanceof Movie) {
                resolvedId = ((Movie) relate).movieid;
            } else if (relate instanceof Actor) {
                resolvedId = ((Actor) relate).id;
            } else if (relate instanceof Cinema) {
                resolvedId = ((Cinema) relate).cinemaId;
            } else if (relate instanceof SearchCommendAct) {
                resolvedId = ((SearchCommendAct) relate).activityid;
            } else if (relate instanceof Drama) {
                resolvedId = ((Drama) relate).dramaid;
            }
        }
        // A final copy is needed so the anonymous ServiceConnection can capture the resolved id.
        final String finalId = resolvedId;

        activity.bindService(intent, new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                if (PatchProxy.isSupport(new Object[]{componentName}, this, changeQuickRedirect, false, "820d75b2e0c000e35b938bb0032f15b9", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName}, this, changeQuickRedirect, false, "820d75b2e0c000e35b938bb0032f15b9", new Class[]{ComponentName.class}, Void.TYPE);
                } else {
                    // On disconnect this carries on as if no draft exists: the comment is null and
                    // so is the service, so the editor opens directly.
                    verifyToWala(isPoll, isGlobal, activity, this, (WalaSendService) null, null, finalId, relate, serializable);
                }
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                if (PatchProxy.isSupport(new Object[]{componentName, service}, this, changeQuickRedirect, false, "94fd60f274b58d7dd63c5efae80820c7", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{componentName, service}, this, changeQuickRedirect, false, "94fd60f274b58d7dd63c5efae80820c7", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    return;
                }
                WalaSendService walaSendService = ((WalaSendService.LocalBinder) service).getService();
                String mTag = UserManager.getUserKey(activity);
                // With no user key, no draft is looked up and verifyToWala is never called, so no
                // editor opens from this connection.
                if (!TextUtils.isEmpty(mTag)) {
                    Comment comment;
                    // Global mode looks up the draft by the shared label id, or the default draft
                    // when no label is set. Otherwise the draft is looked up by the target id.
                    if (isGlobal) {
                        if (StringUtils2.isNotEmpty(originLabelId)) {
                            comment = walaSendService.findDraft(originLabelId, mTag);
                        } else {
                            comment = walaSendService.findDefaultDraft(mTag);
                        }
                    } else {
                        comment = walaSendService.findComment(finalId, mTag);
                    }
                    verifyToWala(isPoll, isGlobal, activity, this, walaSendService, comment, finalId, relate, serializable);
                }
            }
        }, 1);
    }

    /**
     * Loads the sized image for url1, blurs it and shows it behind the send screen.
     */
    public void blurBackground(String url1) {
        if (PatchProxy.isSupport(new Object[]{url1}, this, changeQuickRedirect, false, "3616c2c4ed3cb1c547c540c3b8261f7b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url1}, this, changeQuickRedirect, false, "3616c2c4ed3cb1c547c540c3b8261f7b", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // The sized url is what getSize parses, so decoding uses the width and height encoded
            // in it.
            final String url = UrlUtils.getSizedUrl(url1);
            ImageLoader2.getInstance(mthis).loadBytes(url, new com.android.volley.n.a<byte[]>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8122f023a92021a829a0a17ffda8bbbc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8122f023a92021a829a0a17ffda8bbbc", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }

                @Override
                public void onResponse(byte[] resultDrawable) {
                    if (PatchProxy.isSupport(new Object[]{resultDrawable}, this, changeQuickRedirect, false, "b85f074125cf9b660f4e786cef21dc42", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{resultDrawable}, this, changeQuickRedirect, false, "b85f074125cf9b660f4e786cef21dc42", new Class[]{byte[].class}, Void.TYPE);
                        return;
                    }
                    int[] size = getSize(url);
                    Bitmap bitmap1 = ViewLocationUtil.decodeBitmap(resultDrawable, size);
                    // Blur radius is 20.
                    Bitmap blurBitmap = BlurUtils.blur(mthis, bitmap1, 20);
                    // 模糊失败时返回原图，遮罩加深
                    if (blurBitmap == bitmap1) {
                        // A higher alpha on the overlay hides more of an unblurred image.
                        findViewById(R.id.view_wala_send_background).setAlpha(0.9f);
                    } else {
                        findViewById(R.id.view_wala_send_background).setAlpha(0.7f);
                    }
                    walaBackground.setImageBitmap(blurBitmap);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the load land here. A failed download goes to
            // the empty onErrorResponse and leaves the background as it was.
            findViewById(R.id.view_wala_send_background).setAlpha(0.7f);
            walaBackground.setImageResource(R.drawable.stoke_bg_xml);
        }
    }

    // 从图片地址的 ?w=..&h=.. 参数中解析宽高
    private int[] getSize(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "f244dc0a88e8c93bbc42a7c4bba337a1", 4611686018427387904L, new Class[]{String.class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "f244dc0a88e8c93bbc42a7c4bba337a1", new Class[]{String.class}, int[].class);
        }
        // Falls back to {0, 0} when either "?w=" or "&h=" is missing or the width fails to parse.
        int[] size = new int[]{0, 0};
        try {
            int startW = url.indexOf("?w=");
            int endW = url.indexOf("&h=");
            int startH = endW + "&h=".length();
            // Height runs up to "&r=c" if present, otherwise to the end of the url. Example:
            // "...?w=300&h=400&r=c" gives {300, 400}, and "...?w=300&h=400" gives the same.
            int endH = url.indexOf("&r=c") == -1 ? url.length() : url.indexOf("&r=c");
            if (startW != -1 && endW != -1) {
                size[0] = Integer.valueOf(url.substring(startW + 3, endW));
                // If the height text is not a plain number, for example when some other parameter
                // follows "&h=", the exception is caught. Width stays set and height stays 0, e.g.
                // {300, 0}.
                size[1] = Integer.valueOf(url.substring(startH, endH));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Always returns false here.
     */
    public boolean showTip(int position) {
        return false;
    }

    public void toggleTip(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21ae49a29027f43e953bc626a5bef945", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "21ae49a29027f43e953bc626a5bef945", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Once "edit_box_tip23" is stored as false, isShowTip stays false whatever show is. A
        // single hide is remembered across launches.
        isShowTip = (!PrefUtils.getBoolean(this, "edit_box_tip23", true)) ? false : show;
        if (!show) {
            PrefUtils.putBoolean(this, "edit_box_tip23", false);
        }
    }

    public void toggleTipView(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6cd9c94e1e8e647b9505d7069d335a34", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6cd9c94e1e8e647b9505d7069d335a34", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (!show && editBoxTip.getVisibility() != View.GONE) {
            editBoxTip.setVisibility(View.GONE);
        }
    }

    /**
     * Non-global form with no Serializable, for callers that already hold the service and draft.
     */
    public static void verifyToWala(boolean isPoll, final Activity activity, final ServiceConnection conn, final WalaSendService walaSendService,
                                    final Comment comment, final String id, final Object relate) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate}, null, changeQuickRedirect, true, "350b70f8b19ae29b0dbd9bea008030e9", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isPoll ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate}, null, changeQuickRedirect, true, "350b70f8b19ae29b0dbd9bea008030e9", new Class[]{Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class}, Void.TYPE);
            return;
        }
        verifyToWala(isPoll, false, activity, conn, walaSendService, comment, id, relate, null);
    }

    /**
     * Decides which editor to open from the saved draft. If there is none, it opens the requested
     * kind. If the kind differs, it asks the user first. If the kind matches, it opens that
     * editor. In every branch except the matching-kind one, the service connection is released.
     */
    public static void verifyToWala(final boolean isFromPoll, final boolean isGlobal, final Activity activity, final ServiceConnection conn, final WalaSendService walaSendService,
                                    final Comment comment, final String id, final Object relate, final Serializable serializable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isFromPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate, serializable}, null, changeQuickRedirect, true, "0bbd4f414a635ee3e848ef323fda9254", 4611686018427387904L, new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isFromPoll ? (byte) 1 : (byte) 0), new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, conn, walaSendService, comment, id, relate, serializable}, null, changeQuickRedirect, true, "0bbd4f414a635ee3e848ef323fda9254", new Class[]{Boolean.TYPE, Boolean.TYPE, Activity.class, ServiceConnection.class, WalaSendService.class, Comment.class, String.class, Object.class, Serializable.class}, Void.TYPE);
        } else if (comment == null) {
            // The editor opens 200 ms later, so the unbind below and the posted finish run before
            // it.
            new Handler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e06ad1f53900ccb7635df2bc7a17d51e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e06ad1f53900ccb7635df2bc7a17d51e", new Class[0], Void.TYPE);
                    } else if (isFromPoll) {
                        send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                    } else {
                        send2WalaTask(isGlobal, activity, id, relate, serializable);
                    }
                }
            }, 200);
            if (conn != null) {
                activity.unbindService(conn);
            }
            // Only in the no-draft path does a WalaRelevanceActivity that is still open close
            // itself. The finish is posted rather than called inline.
            if (activity instanceof WalaRelevanceActivity && !((WalaRelevanceActivity) activity).isFinished()) {
                new Handler().post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "556078be93059c22d95612ea1041e24e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "556078be93059c22d95612ea1041e24e", new Class[0], Void.TYPE);
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        } else {
            // A saved draft of the other kind (poll or normal) than the one requested must be
            // resolved before editing. Either the user continues the saved kind, or it is deleted
            // and the requested kind starts fresh.
            boolean isPollWala = comment.isPollWala();
            if (isPollWala && !isFromPoll) {
                Dialog dialog = DialogHelper.createConfirmDialog(activity, new DialogHelper.ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Keeps the saved poll draft and opens the poll editor, even though a normal
                    // one was requested.
                    public void reDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c3a5a50fb7516f4492b55cf5440c350", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c3a5a50fb7516f4492b55cf5440c350", new Class[0], Void.TYPE);
                        } else {
                            send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                        }
                    }

                    // Deletes the saved poll draft before the normal editor opens.
                    public void cancelDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc9e464babfe72aa6e821f9b4e89f791", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc9e464babfe72aa6e821f9b4e89f791", new Class[0], Void.TYPE);
                        } else {
                            // The service is null when the caller used a public overload without
                            // one. In that case the old draft is not deleted before the new editor
                            // opens.
                            if (walaSendService != null) {
                                walaSendService.deleteComment(comment);
                            }
                            send2WalaTask(isGlobal, activity, id, relate, serializable);
                        }
                    }
                }, R.string.wala_verify_normal, R.string.poll_dialog_delete, R.string.wala_dialog_edit);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "5e97cb7086d7e4dd51e60c525e96ec0f", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "5e97cb7086d7e4dd51e60c525e96ec0f", new Class[]{DialogInterface.class}, Void.TYPE);
                            return;
                        }
                        // Every confirm-dialog path unbinds here on dismiss instead of right away.
                        // This keeps the service bound while cancelDo may still call
                        // deleteComment.
                        if (conn != null) {
                            activity.unbindService(conn);
                        }
                        if (activity instanceof SearchAllActivity) {
                            activity.finish();
                        }
                    }
                });
                dialog.show();
            } else if (!isPollWala && isFromPoll) {
                Dialog dialog = DialogHelper.createConfirmDialog(activity, new DialogHelper.ConfirmCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Keeps the saved normal draft and opens the normal editor, even though a poll
                    // was requested.
                    public void reDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4aa0ae1ea297d4f99817198f80fac48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4aa0ae1ea297d4f99817198f80fac48", new Class[0], Void.TYPE);
                        } else {
                            send2WalaTask(isGlobal, activity, id, relate, serializable);
                        }
                    }

                    // Deletes the saved normal draft before the poll editor opens.
                    public void cancelDo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ca6e504a0984604933de2abdb2258de", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ca6e504a0984604933de2abdb2258de", new Class[0], Void.TYPE);
                        } else {
                            if (walaSendService != null) {
                                walaSendService.deleteComment(comment);
                            }
                            send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                        }
                    }
                }, R.string.wala_verify_poll, R.string.wala_dialog_delete, R.string.wala_dialog_edit);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "d1f61c9d34ca0d4ec73b95899d330650", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "d1f61c9d34ca0d4ec73b95899d330650", new Class[]{DialogInterface.class}, Void.TYPE);
                            return;
                        }
                        if (conn != null) {
                            activity.unbindService(conn);
                        }
                        if (activity instanceof SearchAllActivity) {
                            activity.finish();
                        }
                    }
                });
                dialog.show();
            } else {
                // When the draft kind matches the request, the matching editor opens at once.
                // SearchAllActivity closes here, but not in the no-draft path.
                if (isFromPoll) {
                    send2WalaPollTask(isGlobal, activity, id, relate, serializable);
                } else {
                    send2WalaTask(isGlobal, activity, id, relate, serializable);
                }
                if (activity instanceof SearchAllActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Only sets the flag. No view is shown here.
     */
    public static void setShowGuideView() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "fcf630065e1e380703db516145295d23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "fcf630065e1e380703db516145295d23", new Class[0], Void.TYPE);
        } else {
            whetherShowGuideView = true;
        }
    }

    /**
     * Opens WalaSend2Activity with "from" set to "circle". The rest of the start is left to
     * send2Task.
     */
    public static void send2WalaTask(boolean isGlobal, Activity activity, String id, Object relate, Serializable serializable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "867900303ee736ae5f8f0345f6692d4e", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isGlobal ? (byte) 1 : (byte) 0), activity, id, relate, serializable}, null, changeQuickRedirect, true, "867900303ee736ae5f8f0345f6692d4e", new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE);
            return;
        }
        Intent intent = new Intent(activity, WalaSend2Activity.class);
        intent.putExtra("from", "circle");
        send2Task(isGlobal, activity, id, relate, intent, serializable);
    }  // 全局变量



    public abstract int getContentView();

    public abstract void afterCreate();


    /**
     * Fills send2Intent with related_tag, related_id and a model extra chosen by the runtime type
     * of relatedItem, then starts it. Nothing happens when context is null. A non-blank relatedId
     * always wins over the item's own id. An item of none of the listed types gets no related_tag,
     * and gets related_id only when relatedId is non-blank.
     */
    private static void send2Task(final boolean globle, final Activity context, final String relatedId, Object relatedItem, Intent send2Intent, Serializable model) {
        // When PatchProxy reports a patch for this method, the patch runs with the same arguments
        // and the body below is skipped. The boolean travels as byte 1 or 0 because the argument
        // array holds only objects.
        if (PatchProxy.isSupport(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, send2Intent, model}, null, changeQuickRedirect, true, "20f998e8b2270280e24e95d554a53418", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Intent.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, send2Intent, model}, null, changeQuickRedirect, true, "20f998e8b2270280e24e95d554a53418", new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Intent.class, Serializable.class}, Void.TYPE);
        } else if (context != null) {
            if (relatedItem instanceof ActorRelevance) {
                ActorRelevance actorRelevance = (ActorRelevance) relatedItem;
                Actor actor = new Actor();
                actor.id = actorRelevance.id;
                actor.headLogo = actorRelevance.headPicUrl;
                actor.hLogo = actorRelevance.hLogo;
                actor.name = actorRelevance.chinesename;
                actor.englishName = actorRelevance.engname;
                send2Intent.putExtra("related_tag", "star");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", actorRelevance.id);
                }
                send2Intent.putExtra("ACTOR_MODEL", actor);
            } else if (relatedItem instanceof MovieRelevance) {
                MovieRelevance movieRelevance = (MovieRelevance) relatedItem;
                Movie movie = new Movie();
                movie.logo = movieRelevance.logo;
                movie.movieid = movieRelevance.id;
                movie.hLogo = movieRelevance.hLogo;
                movie.moviename = movieRelevance.name;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", movieRelevance.id);
                }
                send2Intent.putExtra("MOVIE_MODEL", movie);
            } else if (relatedItem instanceof Movie) {
                Movie movie = (Movie) relatedItem;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", movie.movieid);
                }
                send2Intent.putExtra("MOVIE_MODEL", movie);
            } else if (relatedItem instanceof Actor) {
                Actor actor = (Actor) relatedItem;
                send2Intent.putExtra("related_tag", "star");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", actor.id);
                }
                send2Intent.putExtra("ACTOR_MODEL", actor);
            } else if (relatedItem instanceof Cinema) {
                Cinema cinema = (Cinema) relatedItem;
                send2Intent.putExtra("related_tag", "cinema");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", cinema.cinemaId);
                }
                send2Intent.putExtra("CINEMA_MODEL", cinema);
            } else if (relatedItem instanceof SearchCommendAct) {
                SearchCommendAct ac = (SearchCommendAct) relatedItem;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", ac.activityid);
                }
                send2Intent.putExtra("ACT_MODEL", ac);
            } else if (relatedItem instanceof WalaSource) {
                WalaSource source = (WalaSource) relatedItem;
                send2Intent.putExtra("related_id", source.id);
                send2Intent.putExtra("related_tag", source.tag);
            } else if (relatedItem instanceof Drama) {
                Drama drama = (Drama) relatedItem;
                send2Intent.putExtra("related_tag", "drama");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", drama.dramaid);
                }
                send2Intent.putExtra("DRAMA_MODEL", drama);
            }
            // This is a separate if rather than part of the chain above, so MessageComm is tested
            // after the type branches and only it skips the relatedId check in the else below.
            if (relatedItem instanceof MessageComm) {
                MessageComm comm = (MessageComm) relatedItem;
                send2Intent.putExtra("related_tag", "movie");
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                } else {
                    send2Intent.putExtra("related_id", comm.movieId);
                }
            } else {
                // This runs for every item that is not a MessageComm. A non-blank relatedId
                // therefore also replaces the id that the WalaSource branch took from source.id,
                // while the tag from source.tag stays.
                if (StringUtils2.isNotBlank(relatedId)) {
                    send2Intent.putExtra("related_id", relatedId);
                }
            }
            if (globle) {
                // The extra is only written when true, so a false value leaves it absent.
                send2Intent.putExtra("intent_global", globle);
            }
            // If the target activity is already on top of the stack, it is reused and gets this
            // intent through onNewIntent instead of a new instance being stacked.
            send2Intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (model != null)
                send2Intent.putExtra("SER_MODEL", model);
            context.startActivity(send2Intent);
            // The new screen fades in. A 0 means no exit animation for the current one.
            context.overridePendingTransition(R.anim.bk_fade_in, 0);
        }
    }

    /**
     * Opens WalaPollActivity with the extras rules of send2Task.
     */
    public static void send2WalaPollTask(boolean globle, Activity context, String relatedId, Object relatedItem, Serializable model) {
        if (PatchProxy.isSupport(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, model}, null, changeQuickRedirect, true, "4b4cb3f2eac52f0f5fa8bd7312052899", 4611686018427387904L, new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{globle ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0), context, relatedId, relatedItem, model}, null, changeQuickRedirect, true, "4b4cb3f2eac52f0f5fa8bd7312052899", new Class[]{Boolean.TYPE, Activity.class, String.class, Object.class, Serializable.class}, Void.TYPE);
        } else {
            send2Task(globle, context, relatedId, relatedItem, new Intent(context, WalaPollActivity.class), model);
        }
    }

    //note 主要为了填充view
    public void fillUrlWithImage(){
        // Rebuilds the static comment's body inside walaContent. comment and comment.body must be
        // non-null. A body without "<img" replaces the editor text. Otherwise every piece is
        // appended to the editor's current content, so the editor is expected to start empty.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c7d07186e0d1ec9e8b870be71d4a5e52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c7d07186e0d1ec9e8b870be71d4a5e52", new Class[0], Void.TYPE);
        } else {
            //note 上来就先把text塞进去呀，然后再填充imageSpan进去咯
            String initContent = comment.body;
            Log.d("WalaSend2Activity","初始content是："+initContent);
            //note 建一个list保存url，一个list保存local，然后一一对应就可以啦
            //note 没有输入图片就直接输入正文就好啦
            if (!initContent.contains("<img")) this.walaContent.setText(initContent);
            else {
                //note 有输入图片就分开输入
                //note 匹配
                Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]+local\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
                // A tag matches only when src comes before local and both values hold at least one
                // character. A tag that does not match stays as plain text inside the surrounding
                // pieces.
                Matcher m = p.matcher(initContent);
                // now 分离出文本content中图片的result
                List<String> imageTxt = new ArrayList<>();
                // now 分离出文本content中图片的网络url
                List<String> imageUrl = new ArrayList<>();
                // now 分离出文本content中图片的本地local
                List<String> imageLocal = new ArrayList<>();
                // now 文本content中图片的位置
                List<Integer> startPositions = new ArrayList<>();
                List<Integer> endPositions = new ArrayList<>();
                // The five lists fill in step, one entry per match, so index i refers to the same
                // tag in each.
                while (m.find()) {
                    //note 每次获取到了img后，就将它加到list里面
                    imageTxt.add(m.group());
                    imageUrl.add(m.group(1));
                    imageLocal.add(m.group(2));
                    int startNow = m.start();
                    int endNow = m.end();
                    startPositions.add(startNow);
                    endPositions.add(endNow);
                }
                //note 还可以再选的图片数量
                stillCanChoose = 8 - imageTxt.size();
                //note 获取输入框全部内容
                editableText = walaContent.getEditableText();
                //note 首先把第一部分的文本塞进去
                //note 第一部分 有时候图片在最前面所以start就是0了
                if (startPositions.size()>0)
                    editableText.append(initContent.substring(0, startPositions.get(0)));
                for (int i = 0; i < imageLocal.size(); ++i) {
                    //note 塞img进去
                    final String aimage = imageTxt.get(i);
                    String localAdd = imageLocal.get(i);
                    String urlAdd = imageUrl.get(i);
                    int startNow = startPositions.get(i);
                    if (!StringUtils2.isBlank(localAdd)) {
                        //note 证明是本地图片
                        SpannableString spanLoad = loadPicLocal(localAdd, aimage);
                        editableText.append(spanLoad);
                        Log.d("WalaSend2Activity","加入了本地图片："+editableText.toString());
                    } else {
                        //note 证明需要重新获取url
                        Bitmap cacheRaw = ImageLoader2.getInstance(this).getBitmapFromCache(UrlUtils.getCacheKey(urlAdd));
                        if (cacheRaw != null) {
                            //note 缓存中有现成的cache
                            ImageSpan imageSpan = new ImageSpan(this, cacheRaw);
                            SpannableString CrystalText = new SpannableString(aimage);
                            // The span covers the whole tag text, so the editor shows the picture
                            // while the Editable still holds the original markup for sending.
                            CrystalText.setSpan(imageSpan, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            editableText.append(CrystalText);
                            Log.d("WalaSend2Activity","加入了缓存图片："+editableText.toString());
                        } else {
                            //note 缓存中没有现成的cache，那就获取之吧
                            editableText.append(aimage);
                            Log.d("WalaSend2Activity","加入了异步图片："+editableText.toString());
                            int length = editableText.toString().length();
                            Log.d("WalaSend2Activity","图片的位置是："+(length-aimage.length())+"到"+length);
                            // The image span is attached later, when the download finishes.
                            // The tag's offset in the editor is passed, not its offset in
                            // comment.body.
                            loadUrlWithoutCache(urlAdd, aimage, length - aimage.length());
                        }
                    }
                    // Text between the end of tag i and the start of tag i+1. After the last tag
                    // nothing is appended here, because the tail is added below.
                    if (i+1 < startPositions.size()) {
                        //note 不是最后一个就重复操作
                        String textAdd = initContent.substring(endPositions.get(i), startPositions.get(i + 1));
                        //note 塞入EditText
                        editableText.append(textAdd);
                    }
                }
                //note 最后一张图片之后的文本
                if (endPositions.size() > 0) {
                    editableText.append(initContent.substring(endPositions.get(endPositions.size()-1)));
                } else {
                    // This branch is reached only when the body contains "<img" but no tag
                    // matched, so the whole body goes in unchanged.
                    editableText.append(initContent);
                }
            }
        }
    }

    /**
     * Downloads urlAdd with Glide and, on success, puts an image span over the aimage.length()
     * characters that started at StartNow in editableText, following later edits. No span is set
     * if the load never succeeds or that text was deleted.
     */
    private void loadUrlWithoutCache(String urlAdd, String aimage, int StartNow) {
        if (PatchProxy.isSupport(new Object[]{urlAdd, aimage, new Integer(StartNow)}, this, changeQuickRedirect, false, "4af12f2892e0fbd373c8a9dc063479d3", 4611686018427387904L, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{urlAdd, aimage, new Integer(StartNow)}, this, changeQuickRedirect, false, "4af12f2892e0fbd373c8a9dc063479d3", new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            final Editable target = editableText;
            final Object marker = new Object();
            target.setSpan(marker, StartNow, StartNow + aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Glide.with(this)
                    .load(urlAdd)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (PatchProxy.isSupport(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "c2219a0113724444d3e59a96b905760d", 4611686018427387904L, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "c2219a0113724444d3e59a96b905760d", new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE);
                            } else {
                                // now 在这儿调用replace
                                ImageSpan pic2 = new ImageSpan(WalaSendBaseActivity.this, resource);
                                SpannableString CrystalText2 = new SpannableString(aimage);
                                //note 把整段都假如啦
                                CrystalText2.setSpan(pic2, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                Log.d("WalaSend2Activity", "替换的位置是：" + StartNow);
                                // Only a span is added over the marked range, so the editor's
                                // character content and length stay the same.
                                int start = target.getSpanStart(marker);
                                int end = target.getSpanEnd(marker);
                                target.removeSpan(marker);
                                if (start < 0 || end <= start) return;
                                target.setSpan(pic2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    });
        }
    }


    private SpannableString loadPicLocal(String localAdd, String aimage) {
        if (PatchProxy.isSupport(new Object[]{localAdd, aimage}, this, changeQuickRedirect, false, "a8d47e96af95f3df4b16e550df053195", 4611686018427387904L, new Class[]{String.class, String.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{localAdd, aimage}, this, changeQuickRedirect, false, "a8d47e96af95f3df4b16e550df053195", new Class[]{String.class, String.class}, SpannableString.class);
        } else {
            // decodeFile yields null for an unreadable or undecodable file. An empty string is
            // then returned and the tag text is dropped from the editor.
            Bitmap raw = BitmapFactory.decodeFile(localAdd);
            if (raw != null) {
                Bitmap Strbitmap1 = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight());
                ImageSpan pic1 = new ImageSpan(this, Strbitmap1);
                SpannableString CrystalText1 = new SpannableString(aimage);
                CrystalText1.setSpan(pic1, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return CrystalText1;
            } else {
                //note 访问错误
                return new SpannableString("");
            }
        }
    }

    /**
     * Returns at once, with a span from the cached bitmap on a hit and as bare tag text on a miss.
     * The Glide load on a miss does not change the returned value.
     */
    private SpannableString loadPicRemote(String urlAdd, final String aimage) {
        if (PatchProxy.isSupport(new Object[]{urlAdd, aimage}, this, changeQuickRedirect, false, "dbab2303f836122c80188812b11534a1", 4611686018427387904L, new Class[]{String.class, String.class}, SpannableString.class)) {
            return (SpannableString) PatchProxy.accessDispatch(new Object[]{urlAdd, aimage}, this, changeQuickRedirect, false, "dbab2303f836122c80188812b11534a1", new Class[]{String.class, String.class}, SpannableString.class);
        } else {
            SpannableString CrystalText2;
            Bitmap cache = ImageLoader2.getInstance(this).getBitmapFromCache(UrlUtils.getCacheKey(urlAdd));
            CrystalText2 = new SpannableString(aimage);
            if (cache != null) {
                ImageSpan imageSpan = new ImageSpan(this, cache);
                CrystalText2.setSpan(imageSpan, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //note 缓存中没有现成的cache，那就获取之吧
                Glide.with(this)
                        .load(urlAdd)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (PatchProxy.isSupport(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "7a6cab0722ae7e33567baeec168d7a83", 4611686018427387904L, new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{resource, glideAnimation}, this, changeQuickRedirect, false, "7a6cab0722ae7e33567baeec168d7a83", new Class[]{Bitmap.class, GlideAnimation.class}, Void.TYPE);
                                } else {
                                    ImageSpan pic2 = new ImageSpan(WalaSendBaseActivity.this, resource);
                                    String aimage = "<img src=\"" + urlAdd + "\" local=\"\" /> \n";
                                    SpannableString CrystalText2 = new SpannableString(aimage);
                                    //note 把整段都假如啦
                                    CrystalText2.setSpan(pic2, 0, aimage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        });
            }
            return CrystalText2;
        }
    }


    /**
     * Countdown of one tick per second on a WeakHandler. The runnable reposts itself while time is
     * above 0.
     */
    public class TimerTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakHandler handler;
        public Runnable runnable;
        private int time;
        private TimerTaskCallback timerTaskCallback;

        public TimerTask(int time, TimerTaskCallback timerTaskCallback) {
            if (PatchProxy.isSupport(new Object[]{WalaSendBaseActivity.this, new Integer(time), timerTaskCallback}, this, changeQuickRedirect, false, "79ae2b9f304a062670926874173ae967", 6917529027641081856L, new Class[]{WalaSendBaseActivity.class, Integer.TYPE, TimerTaskCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{WalaSendBaseActivity.this, new Integer(time), timerTaskCallback}, this, changeQuickRedirect, false, "79ae2b9f304a062670926874173ae967", new Class[]{WalaSendBaseActivity.class, Integer.TYPE, TimerTaskCallback.class}, Void.TYPE);
                return;
            }
            this.time = 0;
            this.handler = new WeakHandler();
            this.runnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "959cce43d5b665d21fdcc632f93e182e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "959cce43d5b665d21fdcc632f93e182e", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        if (TimerTask.this.time > 0) {
                            // The next tick is scheduled before update is called, so an exception
                            // from update is swallowed and the countdown still continues.
                            TimerTask.this.handler.postDelayed(this, 1000L);
                            if (TimerTask.this.timerTaskCallback != null) {
                                // update gets the value before the decrement. With time 3 the
                                // calls are update(3), update(2), update(1) at one-second steps,
                                // then end() on the fourth run. With no callback, time is never
                                // decremented and the runnable keeps reposting every second until
                                // removed.
                                TimerTask.this.timerTaskCallback.update(TimerTask.this.time--);
                            }
                        } else if (TimerTask.this.timerTaskCallback != null) {
                            TimerTask.this.timerTaskCallback.end();
                        }
                    } catch (Exception e) {
                    }
                }
            };
            this.time = time;
            this.timerTaskCallback = timerTaskCallback;
        }

        /**
         * Cancels the pending tick without restarting it, so start() has to be called again for
         * the new value to count down.
         */
        public void setTime(int time) {
            if (PatchProxy.isSupport(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, "aebfefb54a8156513c8203b4c54febb0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, "aebfefb54a8156513c8203b4c54febb0", new Class[]{Integer.TYPE}, Void.TYPE);
                return;
            }
            this.time = time;
            this.handler.removeCallbacks(this.runnable);
        }

        public void setTimerTaskCallback(TimerTaskCallback timerTaskCallback) {
            this.timerTaskCallback = timerTaskCallback;
        }

        /**
         * end() fires even if the timer never ran, and before the pending tick is removed.
         */
        public void stop() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "348263871249d854cf3313c20a2ee5e2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "348263871249d854cf3313c20a2ee5e2", new Class[0], Void.TYPE);
                return;
            }
            if (this.timerTaskCallback != null) {
                this.timerTaskCallback.end();
            }
            this.handler.removeCallbacks(this.runnable);
        }

        /**
         * Cancels the pending tick without calling end().
         */
        public void removeCallback() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a753cb5a8953b3a33c60c689373072c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a753cb5a8953b3a33c60c689373072c", new Class[0], Void.TYPE);
            } else {
                this.handler.removeCallbacks(this.runnable);
            }
        }

        public void start() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fffc8088e170211436d53c77452dfa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fffc8088e170211436d53c77452dfa3", new Class[0], Void.TYPE);
            } else {
                // The first tick runs right away rather than after one second. Calling start again
                // while running posts a second chain, and then both tick.
                this.handler.post(this.runnable);
            }
        }
    }

}
