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
import com.makeramen.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareDispatcher.ShareBitmapProvider;
import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

        EventBus.getDefault().a(this, 3);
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

}
