package com.calrevex.activity.wala;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.common.ShareImageActivity;
import com.calrevex.activity.wala.adapter.LoadMoreViewHolder;
import com.calrevex.activity.wala.adapter.WalaReplyAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.db.service.ActivityExecutor;
import com.calrevex.db.service.ActorExecutor;
import com.calrevex.db.service.CinemaExecutor;
import com.calrevex.db.service.DramaExecutor;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.db.service.OnExecutorListener;
import com.calrevex.db.service.TheatreExecutor;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.ReComment;
import com.calrevex.model.ReCommentFeed;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.StyleDetailFeed;
import com.calrevex.model.helper.CommentHelper;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.net.drama.api.StyleDetailApi;
import com.calrevex.net.manager.NetManager;
import com.calrevex.stateasync.CommentLikeStateManager;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.ReCommentFlowerState;
import com.calrevex.util.EmoticonsUtils;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.ScoreView;
import com.calrevex.views.preview.ImagePreviewActivityHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareArgs;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Detail screen for one wala: the wala itself, its replies, and (for movie and daily sources)
 * related walas, with a reply bar and share actions. It can start from any of three inputs. A full
 * Comment in WALA_MODEL, a bare WALA_ID, or a STYLE_ID whose style detail later supplies the
 * comment id. If a reply was sent, finish() returns the updated model to the caller.
 */
public class WalaDetailActivity extends BaseActivity
        implements View.OnClickListener, StyleDetailApi.StyleDetailListener, CommonLoadView.CommonLoadListener {

    /**
     * Every non-trivial method starts with PatchProxy.isSupport against this field. When it
     * returns true, accessDispatch runs instead and the method's own body is skipped. New code
     * must go inside the else branch or after the early return, never above the guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String FROM_MESSAGE = "from_message";
    public static final String FROM_MOVIE = "from_movie";
    public static final String FROM_ACTOR = "from_actor";
    public static final String FROM_WALA = "from_wala";
    public static final String STYLE_ID = "style_id";
    public static final String WALA_ID = "wala_id";
    /**
     * Id of the reply to jump to. It is matched case-insensitively against recommentid when the
     * first reply page arrives, and every later scroll message repeats the jump.
     */
    public static final String WALA_COMMENT_ID = "wala_comment_id";// 需要定位到的回复id
    /**
     * Index into the reply list to jump to. It is used only when no WALA_COMMENT_ID match is
     * found, and is cleared to -1 after the first scroll.
     */
    public static final String WALA_COMMENT_POSITION = "wala_comment_position";// 表示原来的哇啦评论position
    public static final String WALA_MODEL = "wala_model";
    /**
     * Also written back into the result intent in finish(), so the caller can tell which list row
     * to update.
     */
    public static final String WALA_LIST_POSITION = "wala_list_position";// 哇啦列表中的position
    public static final String WALA_FROM = "wala_from";// 从哪个页面jump过来
    public static final String WALA_PARENT_NAME = "wala_parent_name";// 页面名称
    public static final String STYLE = "style";
    public static final String WALA_SHARE_ARGS = "share_args";// 分享对象
    public static final String WALA_FROM_MOVIE_CIRCLE =
            "wala_from_movie_circle";
    public static final String FROM_USERCARD = "from_usercard";// 从用户好友卡片进来
    /**
     * Request code checked in onActivityResult. A RESULT_OK result must carry a ReComment under
     * INTENT_RECOMMENT.
     */
    public static final int INTENT_HOT_RECOMMENTLIST = 1001;
    public static final String INTENT_RECOMMENT = "intent_recomment";
    public static final String FROM_CINEMA = "from_cinema";
    public static final String FROM_THEATRE = "from_theatre";
    public static final String FROM_DRAMA = "from_drama";
    public static final String FROM_PUSH = "from_push";
    public static final String FROM_GEDIAO = "from_gediao";
    public static final String FROM_QA = "from_qa";
    public static final String FROM_DAILY = "from_daily";
    public static final String FROM_ACT = "from_act";
    /**
     * Sent only by loadWalaDetial(true). That response branch copies exactly these fields onto the
     * existing model (flowernum, replycount, alreadyFlower, fmHeadPics, userMark). A field added
     * here has no effect unless it is also copied there.
     */
    private static final String FIELDS = "flowernum,replycount,alreadyFlower,fmHeadPic,userMark";
    /**
     * Share targets stored in mCurShareType and switched on in sendShare. The starting value -1
     * matches no case, so sendShare does nothing until a dialog button sets a type.
     */
    private static final int SHARE_TYPE_WEIXIN = 0;
    private static final int SHARE_TYPE_FRIEND = 1;
    private static final int SHARE_TYPE_SINA = 2;
    private static final int SHARE_TYPE_QQ = 3;
    private RecyclerView replyWalaListView;// 回复列表
    private View replyLayout;// 回复输入框
    private int mCurShareType = -1;
    private ShareArgs shareArgs;
    private ImageView shareView;
    private ImageWithTextView likeBtn;
    private Bitmap walaLogo;
    private Actor shareActor;
    /**
     * Guards against sharing twice. It is reset when the share dialog opens and set by sendShare.
     * Message 3 can arrive twice (bitmap loaded, then 3 s timeout), and this flag lets only the
     * first one share.
     */
    private AtomicBoolean alreadyShared = new AtomicBoolean(false);
    private EditText replyET;
    private View walaCountLayout;
    private TextView walaCountTV;
    private ImageView walaCountIcon;
    private ImageView faceOrKey;
    private Button replySubmitBtn;
    private Bitmap commentLogo;
    private String styleId;
    private String walaSource = "";
    private String commentId;
    private Comment commentModel;
    private WalaReplyAdapter replyWalaAdapter;
    private String walaParentName;
    private View backBtn;
    private ReComment replyToRecomment;
    private ReComment replyComment;

    /**
     * Handler message codes. handleMessage switches on the literals 1, 2, 3 and 4, so these values
     * (1, 2, 4, 3) must stay in step with those case labels.
     */
    private int REFLUSE_RECOMMENT_CODE = 1;
    /**
     * Message 2: related walas loaded.
     */
    private int REFLUSE_RELATED_WALA_CODE = 2;

    private CommonLoadView commonLoadView;
    private EmoticonsUtils emoticonUtils;

    // 需要定位到的回复id
    private String certainRecommentId;
    /**
     * Reply page size. It must equal the "maxnum" literal "10" sent in loadRecommentList. A page
     * with fewer items than this marks the list complete. For example, 7 replies end paging, while
     * exactly 10 allow one more request, which may come back empty.
     */
    private int recommentMaxNum = 10;
    /**
     * Index of the reply to scroll to; -1 means none. It is reset after the first scroll message
     * so later refreshes do not jump again.
     */
    private int walaCommentPosition = -1;// 需要定位到的回复position
    private int walaListPosition = -1; // 传递position 发出广播


    /**
     * Message 4: scroll to the target reply. It is sent after the first reply page and again when
     * related walas arrive after that.
     */
    private int REFLUSE_RECOMMENT_SCROLL = 4;

    /**
     * Becomes true when a reply page comes back short. It stops scroll-triggered loading until the
     * sort order changes.
     */
    private boolean isLoadWalaReplyCompleted = false;
    /**
     * Set while a reply request is in flight and cleared by message 1. It starts true, so
     * scrolling cannot request a page before the first one has loaded.
     */
    private boolean loadMore = true;
    /**
     * Message 3: share bitmap ready, or its timeout elapsed.
     */
    private int LOAD_SHARE_BITMAP = 3;
    private boolean isChanged = false;
    /**
     * Sent as "isAsc" and passed to addReComment, so a newly sent reply is placed according to the
     * current order. The sort-change listener replaces it.
     */
    private String curScreenType = "1";

    private View mRoot;
    private BigImagePreview mImgBig;

    private View titleLayout;
    private boolean whetherFromMovieCircle;
    private boolean fromwala = false;

    // 哇啦列表都加载完成
    private AtomicBoolean walaFilled = new AtomicBoolean(false);

    public boolean hasShowKeyboard = false;

    /**
     * 点赞状态
     */
    private CommentLikeStateManager mSyncHelper;

    @Override
    public int getContentView() {
        return R.layout.wala_detail_layout;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    /**
     * Reads the intent, then shows any passed-in model at once before refreshing it from the
     * network. findViews must run before initViews, and mSyncHelper must be set before
     * setViewsDatas reads like counts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[] { savedInstanceState }, this, changeQuickRedirect,
                false, "545bc44ac2395157522df7a7b78d4a93", 4611686018427387904L, new Class[] { Bundle.class },
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { savedInstanceState }, this, changeQuickRedirect,
                    false, "545bc44ac2395157522df7a7b78d4a93", new Class[] { Bundle.class },
                    Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            hideActionBar();
            Intent data = getIntent();
            // Any of these extras may be absent. styleId, commentId and commentModel are each
            // allowed to be null, and the later branches handle each case.
            styleId = data.getStringExtra(STYLE_ID);
            commentId = data.getStringExtra(WALA_ID);
            certainRecommentId = data.getStringExtra(WALA_COMMENT_ID);
            commentModel = (Comment) data.getSerializableExtra(WALA_MODEL);
            walaParentName = data.getStringExtra(WALA_PARENT_NAME);
            walaListPosition = data.getIntExtra(WALA_LIST_POSITION, -1);
            walaCommentPosition = data.getIntExtra(WALA_COMMENT_POSITION, -1);
            whetherFromMovieCircle = data.getBooleanExtra(WALA_FROM_MOVIE_CIRCLE, false);
            shareArgs = (ShareArgs) data.getSerializableExtra(WALA_SHARE_ARGS);

            // Only done when the caller supplied share arguments. The request passes isHLogo
            // false, so the URL is rewritten through getShareLogoUrl first.
            if (shareArgs != null) {
                startBitmapLoader(shareArgs.logo, false);
            }

            fromwala = data.getBooleanExtra(FROM_WALA, false);
            walaSource = data.getStringExtra(WALA_FROM);
            // Case-insensitive match on the literal source; only the title text changes here.
            if ("from_qa".equalsIgnoreCase(walaSource)) {
                ((TextView) findViewById(R.id.wala_detail_actionbar_title)).setText("问答详情");
            }

            // The id inside a passed model wins over the WALA_ID extra. The list position is
            // stamped on the model so it travels back in the result intent.
            if (commentModel != null) {
                commentId = commentModel.commentid;
                if (walaListPosition != -1) {
                    commentModel.position = walaListPosition;
                }
            }

            mSyncHelper = CommentLikeStateManager.getInstance(this);
            // findViews builds views and the emoticon helper that initViews wires up. The layout
            // listener it adds reads replyWalaAdapter. That works because layout passes run after
            // onCreate returns, by which time initViews has created the adapter.
            findViews();
            initViews();
            if (commentModel != null) {
                // Rich-text walas and walas from the movie circle skip the passed data. The load
                // view is hidden and the full detail (all=false) replaces commentModel when it
                // arrives.
                if (commentModel.richtext == 1 || whetherFromMovieCircle) {
                    if (commonLoadView != null) {
                        commonLoadView.setVisibility(View.GONE);
                    }
                    // 富文本的
                    loadWalaDetial(false);
                } else {
                    // The vote block is shown collapsed on this screen.
                    if (commentModel.voteInfo != null) {
                        commentModel.voteInfo.setShowMore(false);
                    }
                    // 如果从别的地方传过来的数据
                    setViewsDatas();
                    // The passed model was shown just above, so only the FIELDS counters are
                    // fetched and merged into it.
                    loadWalaDetial(true);
                }
                // 加载哇啦关联的内容
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                "740b04dc18717b6b5866d2449a25f57e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                                    false, "740b04dc18717b6b5866d2449a25f57e", new Class[0],
                                    Void.TYPE);
                        } else {
                            // Runs 1000 ms after onCreate, and only when a model was passed in.
                            // onDestroy removes it if the screen closes first.
                            getCommentRelatedInfo();
                        }
                    }
                }, 1000);
            } else {
                // 只有哇啦id时直接加载详情
                loadWalaDetial(false);
            }
            // With only a style id, commentId is still empty at this point, so the detail load
            // above did nothing. onStyleDetailSuccess then supplies the id and starts the load. It
            // does nothing when styleId is empty.
            loadStyleDetail(styleId);

            EventBus.getDefault().register(this);
            doUmengCustomEvent("WALADETAIL", walaParentName);

            // Pushes the status-bar strip, title bar and list down by the status bar height, which
            // the overlaid action bar would otherwise cover. For example, a 72 px status bar gives
            // all three a 72 px top offset. Any failure, such as a missing view or another layout
            // type, is swallowed so onCreate still completes.
            try {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) findViewById(
                        R.id.xiaomi_status_backgroud).getLayoutParams();
                param.height = ScreenUtil.getStatusBarHeight(this);
                RelativeLayout.LayoutParams param2 =
                        (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
                param2.topMargin = ScreenUtil.getStatusBarHeight(this);
                RelativeLayout.LayoutParams param3 =
                        (RelativeLayout.LayoutParams) replyWalaListView.getLayoutParams();
                param3.topMargin = ScreenUtil.getStatusBarHeight(this);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Looks up views and builds the emoticon helper. Views used by later methods must be assigned
     * here before initViews runs.
     */
    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "73e4bacab1cfa4bef000baea57ab5f9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "73e4bacab1cfa4bef000baea57ab5f9b", new Class[0], Void.TYPE);
        } else {
            replyWalaListView = (RecyclerView) findViewById(R.id.wala_detail_wala_listview);
            replyLayout = findViewById(R.id.bottom);
            commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
            commonLoadView.setCommonLoadListener(this);
            replyET = (EditText) findViewById(R.id.wala_comment_detail_edit);
            faceOrKey = (ImageView) findViewById(R.id.wala_comment_detail_face);
            replySubmitBtn = (Button) findViewById(R.id.wala_comment_detail_sendwala);
            likeBtn = (ImageWithTextView) findViewById(R.id.wala_reply_like);
            shareView = (ImageView) findViewById(R.id.wala_reply_share);
            backBtn = findViewById(R.id.wala_detail_actionbar_back);
            titleLayout = findViewById(R.id.wala_detail_actionbar);
            walaCountLayout = findViewById(R.id.wala_detail_actionbar_walacount_layout);
            walaCountTV = (TextView) findViewById(R.id.wala_detail_actionbar_walacount);
            walaCountIcon = (ImageView) findViewById(R.id.wala_detail_actionbar_walacount_icon);
            // 表情键盘
            emoticonUtils = new EmoticonsUtils();
            emoticonUtils.init(this, findViewById(R.id.wala_detail_room), replyWalaListView,
                    replyET, findViewById(R.id.wala_reply_blank));
            // The tag on faceOrKey ("face" or "key") tells onClick which panel to open next.
            // hideSoft also writes "face", so these strings must stay in step with onClick.
            emoticonUtils.setOnEmoticonsStateListener(new EmoticonsUtils.OnEmoticonsStateListener() {
                @Override
                public void onShowing() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "6e9336c382bf7ae916e32f0ecf8d3791", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "6e9336c382bf7ae916e32f0ecf8d3791", new Class[0], Void.TYPE);
                    } else {
                        faceOrKey.setImageResource(R.drawable.icon_keyboard_wala);
                        faceOrKey.setTag("key");
                    }
                }

                @Override
                public void onDismiss() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "5bda5bc8eb5b190c3d5487521f5a551a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "5bda5bc8eb5b190c3d5487521f5a551a", new Class[0], Void.TYPE);
                    } else {
                        faceOrKey.setImageResource(R.drawable.icon_smile_wala);
                        faceOrKey.setTag("face");
                    }
                }
            });
            // 为键盘弹出出时重置adapter高度
            replyLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                    "ed6cb2ecfa92a384916c8ab646505d57", 4611686018427387904L, new Class[0],
                                    Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                                        false, "ed6cb2ecfa92a384916c8ab646505d57", new Class[0],
                                        Void.TYPE);
                            } else {
                                // Runs on every global layout of the reply bar. It keeps the list
                                // footer as tall as the bar, so the last row can scroll clear of
                                // it when the bar's height changes.
                                replyWalaAdapter.setFooterHeight(replyLayout.getHeight());
                                DensityUtil.log("inthe findViews");
                            }
                        }
                    });
            // 大图查看
            mRoot = findViewById(R.id.wala_detail_room);
            mImgBig = provide();
        }
    }

    private void topAndShowKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "3b0a974eb375923dad690131f84c48bc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "3b0a974eb375923dad690131f84c48bc", new Class[0], Void.TYPE);
        } else {
            emoticonUtils.showKeyboard();
        }
    }

    private void resetReplyEdit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "58eafd0497b5025c16c445d5d2559231", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "58eafd0497b5025c16c445d5d2559231", new Class[0], Void.TYPE);
        } else {
            replyLayout.setTranslationY(0);
        }
    }

    /**
     * Opens the input to reply to one reply. A null rc still opens the keyboard but leaves the
     * previous reply target and hint unchanged.
     */
    public void reply(ReComment rc) {
        if (PatchProxy.isSupport(new Object[] { rc }, this, changeQuickRedirect, false,
                "4921e8d68346f4a6953f4fb7dba3bade", 4611686018427387904L, new Class[] { ReComment.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { rc }, this, changeQuickRedirect, false,
                    "4921e8d68346f4a6953f4fb7dba3bade", new Class[] { ReComment.class }, Void.TYPE);
        } else {
            resetReplyEdit();
            topAndShowKeyboard();
            // The target stored here is read later by sendReply and createReplyComment and cleared
            // only after a successful send.
            if (rc != null) {
                String replyHint = "回复@" + rc.nickname;
                replyET.setHint(replyHint);
                this.replyToRecomment = rc;
            }
        }
    }

    /**
     * Closes whichever input is open. The icon is reset to the smiley first, even when nothing was
     * showing. The keyboard takes precedence over the emoticon panel, so only one of them is
     * closed per call.
     */
    private void hideSoft() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "52c034db543f3583f487edae29fc9ab5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "52c034db543f3583f487edae29fc9ab5", new Class[0], Void.TYPE);
        } else {
            faceOrKey.setImageResource(R.drawable.icon_smile_wala);
            faceOrKey.setTag("face");
            if (emoticonUtils != null) {
                if (emoticonUtils.isKeyBoardshowing()) {
                    KeyboardUtils.hideKeyboard(replyET);
                } else if (emoticonUtils.isEmoticonsShowing()) {
                    emoticonUtils.hideEmoticonsView();
                }
            }
        }
    }

    private void translateUpup(float toPlus) {
        if (PatchProxy.isSupport(new Object[] { toPlus }, this, changeQuickRedirect, false,
                "beec0121c696b9eb764cb6cde99e1215", 4611686018427387904L, new Class[] { float.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { toPlus }, this, changeQuickRedirect, false,
                    "beec0121c696b9eb764cb6cde99e1215", new Class[] { float.class }, Void.TYPE);
        } else {
            float to = -toPlus;
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(replyLayout, "translationY", to);
            showAnim.start();
        }
    }

    private void translateUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "55e33985d45387dfa1362d99cdd7322c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "55e33985d45387dfa1362d99cdd7322c", new Class[0], Void.TYPE);
        } else {
            float to = 0;
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(replyLayout, "translationY", to);
            showAnim.setDuration(10);
            showAnim.start();
        }
    }

    /**
     * Slides the view down by its own current height, so it ends fully below its laid-out
     * position. A view that has not been laid out has height 0 and does not move.
     */
    private void translateOut(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false,
                "24f75acac29593be415b2e39964c0f6d", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false,
                    "24f75acac29593be415b2e39964c0f6d", new Class[] { View.class }, Void.TYPE);
        } else {
            float to = v.getHeight();
            ObjectAnimator hideAnim = ObjectAnimator.ofFloat(v, "translationY", to);
            hideAnim.start();
        }
    }

    /**
     * Returns the view to its laid-out position, which undoes translateOut.
     */
    private void translateIn(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false,
                "995769762eed36dc483ed6b8c520afe3", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false,
                    "995769762eed36dc483ed6b8c520afe3", new Class[] { View.class }, Void.TYPE);
        } else {
            float to = 0;
            ObjectAnimator showAnim = ObjectAnimator.ofFloat(v, "translationY", to);
            showAnim.start();
        }
    }

    /**
     * Fades to transparent over 600 ms. The view stays visible and clickable; only alpha changes.
     */
    private void fadeOut(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false,
                "26b2f6854f7a4b778f266c28b7c5e4da", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false,
                    "26b2f6854f7a4b778f266c28b7c5e4da", new Class[] { View.class }, Void.TYPE);
        } else {
            ObjectAnimator mHideHeadAnim = ObjectAnimator.ofFloat(v, "alpha", 0f);
            mHideHeadAnim.setDuration(600);
            mHideHeadAnim.start();
        }
    }

    private void fadeIn(View v) {
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false,
                "440112fcc7125a4e6bb8100270f30eb9", 4611686018427387904L, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false,
                    "440112fcc7125a4e6bb8100270f30eb9", new Class[] { View.class }, Void.TYPE);
        } else {
            ObjectAnimator mHideHeadAnim = ObjectAnimator.ofFloat(v, "alpha", 1f);
            mHideHeadAnim.setDuration(600);
            mHideHeadAnim.start();
        }
    }

    /**
     * Wires listeners, the reply adapter and the list. It relies on findViews having run.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "881160bd71830a7e2d0080f284f9ff70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "881160bd71830a7e2d0080f284f9ff70", new Class[0], Void.TYPE);
        } else {
            faceOrKey.setOnClickListener(this);
            replySubmitBtn.setOnClickListener(this);
            // The send button stays inert until text is typed; showSendBtn and the send request
            // toggle it after that.
            replySubmitBtn.setClickable(false);
            shareView.setOnClickListener(this);
            likeBtn.setOnClickListener(this);
            backBtn.setOnClickListener(this);
            walaCountLayout.setOnClickListener(this);
            replyWalaAdapter = new WalaReplyAdapter(this, commentModel,
                    DensityUtil.dip2px(mthis, 60), walaSource, walaParentName,
                    new WalaReplyAdapter.OnReplyListener() {
                        @Override
                        public void OnReply(ReComment comment) {
                            if (PatchProxy.isSupport(new Object[] { comment }, this,
                                    changeQuickRedirect, false,
                                    "039aa87315e8990e6dd5056c8869a9da",
                                    4611686018427387904L,
                                    new Class[] { ReComment.class },
                                    Void.TYPE)) {
                                PatchProxy.accessDispatch(
                                        new Object[] { comment }, this,
                                        changeQuickRedirect, false,
                                        "039aa87315e8990e6dd5056c8869a9da",
                                        new Class[] { ReComment.class },
                                        Void.TYPE);
                            } else {
                                reply(comment);
                            }
                        }
                    }
            );
            // Closes the keyboard first, then captures the tapped thumbnail as a bitmap so the
            // preview can open from that image.
            replyWalaAdapter.setOnImageClickListener((ImageView imgView, List<String> urlList, int index) -> {
                if (PatchProxy.isSupport(new Object[]{imgView, urlList, index}, this, changeQuickRedirect, false,
                        "14ec1a05188f7030680233fa4a256298", 4611686018427387904L,
                        new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{imgView, urlList, index}, this, changeQuickRedirect, false,
                            "14ec1a05188f7030680233fa4a256298", new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                hideSoft();
                Bitmap bitmap = ViewLocationUtil.captureBitmap(imgView);
                // 进入大图预览
                // The adapter hands over picture urls; the preview takes Pictures.
                List<com.calrevex.model.Picture> pictures = new ArrayList<>();
                for (String url : urlList) {
                    com.calrevex.model.Picture picture = new com.calrevex.model.Picture();
                    picture.pictureUrl = url;
                    picture.bigPictureUrl = url;
                    pictures.add(picture);
                }
                ImagePreviewActivityHelper.startActivity(mthis, imgView, pictures, bitmap, index);
            });
            // Changing sort order restarts paging from scratch. loadMore is set before the request
            // so the scroll listener cannot fire a second one, and clearing the adapter first
            // means the request asks for the first page.
            replyWalaAdapter.setOnScreenTypeChangeListener((String screenType) -> {
                if (PatchProxy.isSupport(new Object[]{screenType}, this, changeQuickRedirect, false,
                        "ae3abcbee4b30ba74b79c6ce53729c20", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{screenType}, this, changeQuickRedirect, false,
                            "ae3abcbee4b30ba74b79c6ce53729c20", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                curScreenType = screenType;
                loadMore = true;
                isLoadWalaReplyCompleted = false;
                replyWalaAdapter.clearReComments();
                loadRecommentList(null);
            });
            // The holder is looked up by adapter position and may be null or another type when
            // that row is not attached. Only a LoadMoreViewHolder is loaded, so its spinner can be
            // cleared when the response arrives.
            replyWalaAdapter.setOnLoadMoreClickListener((int position) -> {
                if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false,
                        "f592291c6d55699a359dd55e1bdc7704", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false,
                            "f592291c6d55699a359dd55e1bdc7704", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                RecyclerView.ViewHolder holder = replyWalaListView.findViewHolderForPosition(position);
                if (holder instanceof LoadMoreViewHolder) {
                    loadRecommentList((LoadMoreViewHolder) holder);
                }
            });
            replyWalaListView.setLayoutManager(new LinearLayoutManager(mthis));
            replyWalaListView.setAdapter(replyWalaAdapter);
            // Scrolling down hides the reply bar and fades the title. Scrolling up brings both
            // back.
            replyWalaListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean mLastItemVisible;
                private boolean appeared = true;

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false,
                            "f3149e8e440b8c5433e9f78b609eb2af", 4611686018427387904L,
                            new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false,
                                "f3149e8e440b8c5433e9f78b609eb2af", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE},
                                Void.TYPE);
                        return;
                    }
                    // appeared makes each direction start its animations once, rather than on
                    // every scroll frame. dy of 0 changes nothing.
                    if (dy > 0) {
                        if (appeared) {
                            appeared = false;
                            translateOut(replyLayout);
                            fadeOut(titleLayout);
                        }
                    } else if (dy < 0) {
                        if (!appeared) {
                            appeared = true;
                            translateIn(replyLayout);
                            fadeIn(titleLayout);
                        }
                    }
                    LinearLayoutManager llm = (LinearLayoutManager) replyWalaListView.getLayoutManager();
                    int lastVisibleItem = llm.findLastVisibleItemPosition();
                    // True only while moving downward with the last adapter row on screen. An
                    // upward scroll clears it, so only a downward scroll that stops at the end
                    // requests more.
                    mLastItemVisible = dy > 0 && (lastVisibleItem == llm.getItemCount() - 1);
                    // Any scroll closes an open keyboard or emoticon panel.
                    if (emoticonUtils != null && emoticonUtils.isShowing()) {
                        hideSoft();
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.isSupport(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false,
                            "9d6450b210f1828dcdf11aff2435a31c", 4611686018427387904L,
                            new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false,
                                "9d6450b210f1828dcdf11aff2435a31c", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // 滚动停止时加载更多回复
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Runs once scrolling has stopped. It requests the next page
                        // only if the last row was reached moving down, paging is not complete, no
                        // request is in flight, and the adapter's load state is 0.
                        if (mLastItemVisible && !isLoadWalaReplyCompleted && !loadMore
                                && replyWalaAdapter.getLoadState() == 0) {
                            loadMore = true;
                            loadRecommentList(null);
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            replyET.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false,
                            "0210108d608cbbeb0cc903a65757ce91", 4611686018427387904L, new Class[]{Editable.class},
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect,
                                false, "0210108d608cbbeb0cc903a65757ce91", new Class[]{Editable.class},
                                Void.TYPE);
                    } else {
                        // Reads the field rather than s; both hold the same text here. Whitespace
                        // still counts as text, so the button shows and the blank check at send
                        // time rejects it.
                        if (replyET.getText().length() > 0) {
                            showSendBtn(true);
                        } else {
                            showSendBtn(false);
                        }
                    }
                }
            });

            mImgBig.Init(mRoot, mthis);
            mImgBig.setCancelVisible(false);
        }
    }

    /**
     * Fills the header, counters and related-item data from commentModel. It runs once for passed
     * data and again after each successful detail load, so anything in it must tolerate repeat
     * calls.
     */
    private void setViewsDatas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9fb75ae0e4ef8b22a8e385b996e22eb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9fb75ae0e4ef8b22a8e385b996e22eb9", new Class[0], Void.TYPE);
        } else if (commentModel != null) {
            // 成功隐藏传输条
            commonLoadView.loadSuccess();
            // Counts come from mSyncHelper rather than the model, so a like made on another screen
            // shows here. A count of 0 shows no number.
            int likecount = mSyncHelper.getLikeCount(commentModel);
            likeBtn.setText("" + (likecount == 0 ? "" : likecount));
            likeBtn.setImgResource(mSyncHelper.isLiked(commentModel) ? R.drawable.icon_biglike : R.drawable.icon_bigdislike);
            // Movie walas look up the movie in the local store first and fall back to the network
            // on a miss. This is skipped when the screen was opened from a movie page.
            if (!isMovie() && commentModel.isMovieWala()) {
                MovieExecutor movieExecutor = new MovieExecutor();
                movieExecutor.executeYPQuery(this, commentModel.relateid, new OnExecutorListener() {
                            @Override
                            public void onResult(Object data, int resultCode) {
                                if (PatchProxy.isSupport(new Object[]{data, resultCode}, this, changeQuickRedirect, false,
                                        "0e74c5be2c6a897dd550736ae65762aa", 4611686018427387904L,
                                        new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{data, resultCode}, this, changeQuickRedirect, false,
                                            "0e74c5be2c6a897dd550736ae65762aa", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }
                                // A null result or one of another type also falls through to the
                                // network load.
                                if (data != null && data instanceof Movie) {
                                    Movie movie = (Movie) data;
                                    initMovieThumb(movie);
                                } else {
                                    // Only the movie branch has a network fallback. Actor and
                                    // drama misses leave shareArgs as it was.
                                    loadMovieDetial(commentModel.relateid);
                                }
                            }
                        }
                );
            } else if (commentModel.isActorWala()) {
                ActorExecutor actorExecutor = new ActorExecutor();
                actorExecutor.executeYPQuery(this, commentModel.relateid, new OnExecutorListener() {
                            @Override
                            public void onResult(Object data, int resultCode) {
                                if (PatchProxy.isSupport(new Object[]{data, resultCode}, this, changeQuickRedirect, false,
                                        "e3202aaa17d08d7dd074cb8bf05de507", 4611686018427387904L,
                                        new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{data, resultCode}, this, changeQuickRedirect, false,
                                            "e3202aaa17d08d7dd074cb8bf05de507", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }
                                if (data != null && data instanceof Actor) {
                                    Actor actor = (Actor) data;
                                    initActorThumb(actor);
                                }
                            }
                        }
                );
            } else if (!isDrama() && commentModel.isDramaWala()) {
                // Drama walas are skipped when opened from a drama page, matching the movie rule
                // above.
                DramaExecutor dramaExecutor = new DramaExecutor();
                dramaExecutor.executeQuery(this, commentModel.relateid, new OnExecutorListener() {
                            @Override
                            public void onResult(Object data, int resultCode) {
                                if (PatchProxy.isSupport(new Object[]{data, resultCode}, this, changeQuickRedirect, false,
                                        "a1b3d04a635de0de556b125f189e25f4", 4611686018427387904L,
                                        new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{data, resultCode}, this, changeQuickRedirect, false,
                                            "a1b3d04a635de0de556b125f189e25f4", new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }
                                if (data != null && data instanceof Drama) {
                                    Drama drama = (Drama) data;
                                    initDramaThumb(drama);
                                }
                            }
                        }
                );
            }
            // Replies and related walas are requested only on the first call. Later detail
            // refreshes would otherwise append duplicate pages.
            if (loadOneTime) {
                loadOneTime = false;
                loadRecommentList(null);
                loadRelatedWalas();
            }
            // A positive reply count is shown in theme colour with the red icon. Zero clears the
            // text and uses the divider colour.
            if (commentModel.replycount > 0) {
                walaCountTV.setText("" + commentModel.replycount);
                walaCountTV.setTextColor(getResources().getColor(R.color.theme));
                walaCountIcon.setImageResource(R.drawable.icon_commentred);
            } else {
                walaCountTV.setText("");
                walaCountTV.setTextColor(getResources().getColor(R.color.common_list_divide));
                walaCountIcon.setImageResource(R.drawable.wala_comment);
            }
        }
    }

    /**
     * Replaces shareArgs with the movie's fields and sets walaSource to "from_movie". After that
     * isMovie() is true, loadRelatedWalas sends relatedid, and getShareTask returns the image
     * provider.
     */
    private void initMovieThumb(Movie movie) {
        if (PatchProxy.isSupport(new Object[] { movie }, this, changeQuickRedirect, false,
                "79050965c8b890c14fc4b8995028faf2", 4611686018427387904L, new Class[] { Movie.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { movie }, this, changeQuickRedirect, false,
                    "79050965c8b890c14fc4b8995028faf2", new Class[] { Movie.class }, Void.TYPE);
        } else if (movie != null) {
            try {
                walaSource = "from_movie";
                shareArgs = new ShareArgs();
                shareArgs.id = movie.movieid;
                shareArgs.name = movie.moviename;
                shareArgs.logo = movie.logo;
                shareArgs.mark = movie.generalMark;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the actor in shareActor, where the Weibo text reads the collect and comment counts. It
     * also switches walaSource to "from_actor".
     */
    private void initActorThumb(Actor actor) {
        if (PatchProxy.isSupport(new Object[] { actor }, this, changeQuickRedirect, false,
                "32a11fadadc782d4424ce46e34a0fa0f", 4611686018427387904L, new Class[] { Actor.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { actor }, this, changeQuickRedirect, false,
                    "32a11fadadc782d4424ce46e34a0fa0f", new Class[] { Actor.class }, Void.TYPE);
        } else if (actor != null) {
            shareActor = actor;
            try {
                walaSource = "from_actor";
                shareArgs = new ShareArgs();
                shareArgs.id = actor.id;
                shareArgs.name = actor.name;
                shareArgs.logo = actor.headLogo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the movie and actor variants, this leaves walaSource unchanged, so the share branches
     * still rely on isDramaWala.
     */
    private void initDramaThumb(Drama drama) {
        if (PatchProxy.isSupport(new Object[] { drama }, this, changeQuickRedirect, false,
                "5e19707ee0647d46267d144199c1692e", 4611686018427387904L, new Class[] { Drama.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { drama }, this, changeQuickRedirect, false,
                    "5e19707ee0647d46267d144199c1692e", new Class[] { Drama.class }, Void.TYPE);
        } else if (drama != null) {
            try {
                shareArgs = new ShareArgs();
                shareArgs.id = drama.dramaid;
                shareArgs.name = drama.dramaname;
                shareArgs.logo = drama.logo;
                shareArgs.mark = drama.generalmark;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches a movie missing from the local store, saves it there, then fills shareArgs from it.
     * Nothing is sent while offline, and errors are ignored.
     */
    private void loadMovieDetial(final String relateid) {
        if (PatchProxy.isSupport(new Object[] { relateid }, this, changeQuickRedirect, false,
                "605d05249383fd72367c4e1896b1cb81", 4611686018427387904L, new Class[] { String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { relateid }, this, changeQuickRedirect, false,
                    "605d05249383fd72367c4e1896b1cb81", new Class[] { String.class }, Void.TYPE);
        } else if (NetManager.getInstance().isOffline()) {
        } else {
            // Only a non-null movie is used; the local store write and initMovieThumb both read
            // from the same one-item feed.
            YPParam param = ActorParamBuilder.getMovieDetailParam(relateid);
            YPCommonJsonRequest<Movie> request = new YPCommonJsonRequest(Movie.class, param, new YPCommonJsonRequest.RequestCallback<Movie>() {
                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "ad2c7a2109891ee78259842cc64e03af", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "ad2c7a2109891ee78259842cc64e03af", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onResponse(Movie movie, YPCommonJsonResponse response) {
                    if (PatchProxy.isSupport(new Object[]{movie, response}, this,
                            changeQuickRedirect, false,
                            "8ce4bad57c78daa6e65ad4ea38cdb521",
                            4611686018427387904L,
                            new Class[]{Movie.class, YPCommonJsonResponse.class},
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{movie, response},
                                this, changeQuickRedirect, false,
                                "8ce4bad57c78daa6e65ad4ea38cdb521",
                                new Class[]{Movie.class, YPCommonJsonResponse.class},
                                Void.TYPE);
                    } else if (movie != null) {
                        MovieFeed feed = new MovieFeed();
                        feed.addItem(movie);
                        MovieExecutor executor = new MovieExecutor();
                        // Saves the movie first, so later CommentHelper lookups for this relateid
                        // find it.
                        executor.executeAdd(WalaDetailActivity.this, feed, true, null);
                        Movie data = feed.getMovie(0);
                        initMovieThumb(data);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            ImageLoader2.getInstance(getApplicationContext()).addRequest(null, request, true);
        }
    }

    /**
     * One switch for all clickable views in this screen.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                "4b168b407e48a64a31e6918e07023a04", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false,
                    "4b168b407e48a64a31e6918e07023a04", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.wala_detail_actionbar_back:
                finish();
                break;
            case R.id.wala_reply_share:
                hideSoft();
                showShareDialog();
                break;
            case R.id.wala_reply_like:
                // Liking requires login.
                if (UserManager.isLogin()) {
                    walaAgree();
                } else {
                    LoginHelper.getInstance().login(this, (MYUserInfo model) -> {
                        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false,
                                "fc8d9bfdf2f906191afd7ab060817008", 4611686018427387904L,
                                new Class[]{MYUserInfo.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false,
                                    "fc8d9bfdf2f906191afd7ab060817008", new Class[]{MYUserInfo.class}, Void.TYPE);
                            return;
                        }
                        // After login the counters are refreshed with FIELDS, which picks up an
                        // existing like for the new user. The tap is not replayed as a like.
                        loadWalaDetial(true);
                    });
                }
                break;
            case R.id.wala_detail_actionbar_walacount_layout:
                scrollToFirstRecomment();
                break;
            case R.id.wala_comment_detail_face:
                String tag = (String) v.getTag();
                if ("face".equals(tag)) {
                    emoticonUtils.showEmoticonsView();
                } else if ("key".equals(tag)) {
                    emoticonUtils.showKeyboard();
                }
                break;
            case R.id.wala_comment_detail_sendwala:
                final String sendData = replyET.getEditableText().toString();
                // isBlank rejects whitespace-only text, so a reply of only spaces shows the toast.
                if (StringUtils2.isBlank(sendData)) {
                    showToast("回复信息不能为空");
                } else {
                    // The keyboard is closed before any login screen opens. sendData was captured
                    // before the login round trip, so text typed afterwards is not sent.
                    hideSoft();
                    if (UserManager.isLogin()) {
                        sendReply(sendData);
                    } else {
                        LoginHelper.getInstance().login(this, (MYUserInfo model) -> {
                            if (PatchProxy.isSupport(new Object[]{sendData, model}, this, changeQuickRedirect, false,
                                    "d2f6521bcf31fb7d82d237b3d77d8d45", 4611686018427387904L,
                                    new Class[]{String.class, MYUserInfo.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{sendData, model}, this, changeQuickRedirect, false,
                                        "d2f6521bcf31fb7d82d237b3d77d8d45", new Class[]{String.class, MYUserInfo.class}, Void.TYPE);
                                return;
                            }
                            sendReply(sendData);
                        });
                    }
                }
                break;
            case R.id.wala_reply_and_number:
                topAndShowKeyboard();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false,
                "b041a45435a3abace2de100c5f9a1d0c", 4611686018427387904L, new Class[]{int.class, KeyEvent.class},
                Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this,
                    changeQuickRedirect, false, "b041a45435a3abace2de100c5f9a1d0c",
                    new Class[]{int.class, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the emoticon panel first, then the big-image preview. Only when neither
            // is open does it fall through to the default and leave the screen. hideEmoticonsView
            // returns whether it closed something.
            if (emoticonUtils != null && emoticonUtils.hideEmoticonsView()) {
                return true;
            }
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void walaAgree() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "300d95d556ff2f63c8c549a266a82f0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "300d95d556ff2f63c8c549a266a82f0a", new Class[0], Void.TYPE);
        } else if (commentModel != null) {
            // Like state lives in mSyncHelper. The button and the adapter rows are redrawn from it
            // right after, not from the model fields.
            mSyncHelper.like(commentModel, true);
            int likecount = mSyncHelper.getLikeCount(commentModel);
            likeBtn.setText("" + (likecount == 0 ? "" : likecount));
            likeBtn.setImgResource(mSyncHelper.isLiked(commentModel) ? R.drawable.icon_biglike : R.drawable.icon_bigdislike);
            replyWalaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the updated wala to the caller only after a reply was sent (isChanged). The reply
     * list is trimmed to the first three before being returned.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "280db93ef894eb5b744439bc2d5e0be4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "280db93ef894eb5b744439bc2d5e0be4", new Class[0], Void.TYPE);
        } else {
            // 只保留前三条回复
            if (isChanged && commentModel != null) {
                // This trims commentModel's own list in place. For example, 12 replies become the
                // first 3, while 3 or fewer are left alone.
                List<ReComment> recommentList = commentModel.getRecommentList();
                if (recommentList != null && recommentList.size() > 3) {
                    List<ReComment> subList = new ArrayList<ReComment>();
                    // 去掉回复过多的list
                    for (int i = 0; i < 3; i++) {
                        ReComment ree = recommentList.get(i);
                        subList.add(ree);
                    }

                    recommentList.clear();
                    for (ReComment re : subList) {
                        commentModel.addRecommentItem(re);
                    }
                }
                Intent data = new Intent();
                data.putExtra(WALA_MODEL, commentModel);
                data.putExtra(WALA_LIST_POSITION, walaListPosition);
                // setResult must come before super.finish() or the caller would not receive it.
                // Without a change no result is set.
                setResult(RESULT_OK, data);
            }
            super.finish();
            // Opened from a user card: the exit uses the schedule-out animation, which must be set
            // right after finish.
            if (FROM_USERCARD.equalsIgnoreCase(walaSource)) {
                overridePendingTransition(0, R.anim.main_to_schedule_out);
            }
        }
    }

    /**
     * 加载风格详情
     */
    private void loadStyleDetail(String styleid) {
        if (PatchProxy.isSupport(new Object[] { styleid }, this, changeQuickRedirect, false,
                "823804df89bd037daa033ba61749a29f", 4611686018427387904L, new Class[] { String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { styleid }, this, changeQuickRedirect, false,
                    "823804df89bd037daa033ba61749a29f", new Class[] { String.class }, Void.TYPE);
        } else if (!TextUtils.isEmpty(styleid)) {
            StyleDetailApi.getStyleDetail(TAG, styleid, this);
        }
    }

    /**
     * Loads the wala detail by commentId and does nothing while the id is empty. With all=true it
     * fetches FIELDS and merges counters into the existing model. With all=false it fetches the
     * full comment and replaces commentModel.
     */
    private void loadWalaDetial(boolean all) {
        if (PatchProxy.isSupport(new Object[] { new Byte(all ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                "6388e922a5b12f407c23368444cd2768", 4611686018427387904L, new Class[] { boolean.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte(all ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false,
                    "6388e922a5b12f407c23368444cd2768", new Class[] { boolean.class }, Void.TYPE);
        } else if (!StringUtils2.isEmpty(commentId)) {
            // The method name decides which server call is made; commentid is always required.
            HashMap<String, String> loadWalaDetilaParams = new HashMap<String, String>();
            loadWalaDetilaParams.put("commentid", commentId);
            if (all) {
                loadWalaDetilaParams.put("fields", FIELDS);
            }
            loadWalaDetilaParams.put("method", "com.calrevex.mobile.comment.commentDetail");
            ApiRequest apiRequest =
                    new ApiRequest(6, loadWalaDetilaParams,
                            new n.a<Feed>() {
                                @Override
                                public void onResponse(Feed data) {
                                    if (PatchProxy.isSupport(new Object[]{data}, this,
                                            changeQuickRedirect, false, "74c3fe9784bcbdad3f272fde4b49d48b",
                                            4611686018427387904L,
                                            new Class[]{Feed.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{data}, this,
                                                changeQuickRedirect, false,
                                                "74c3fe9784bcbdad3f272fde4b49d48b",
                                                new Class[]{Feed.class}, Void.TYPE);
                                    } else if (data != null && data.success()) {
                                        CommentFeed mdata = (CommentFeed) data;
                                        // With all=true and no existing model, a successful
                                        // response changes nothing.
                                        if (all) {
                                            if (commentModel != null) {
                                                if (mdata.commentList != null && mdata.commentList.size() > 0) {
                                                    Comment comment = mdata.commentList.get(0);
                                                    if (comment.isCommentVaild()) {
                                                        commentModel.fmHeadPics = comment.fmHeadPics;
                                                        commentModel.flowernum = comment.flowernum;
                                                        commentModel.replycount = comment.replycount;
                                                        commentModel.alreadyFlower = comment.alreadyFlower;
                                                        // userMark entries from the response are appended to
                                                        // whatever the model already holds; they are not
                                                        // replaced.
                                                        if (commentModel.userMark == null) {
                                                            commentModel.userMark = new ArrayList<>();
                                                        }
                                                        if (comment.userMark != null
                                                                && comment.userMark.size() > 0) {
                                                            commentModel.userMark.addAll(comment.userMark);
                                                        }
                                                        //为了修改哇啦是否已经点赞
                                                        mSyncHelper.syncLikeState(commentModel);

                                                        // -1 sets the adapter's replyNum back to -1 before
                                                        // setComment is given the updated model.
                                                        replyWalaAdapter.replyNum = -1;// 重置adapter的num
                                                        commentModel.isFromWala = fromwala;
                                                        replyWalaAdapter.setComment(commentModel);
                                                        replyWalaAdapter.notifyDataSetChanged();
                                                        setViewsDatas();
                                                    } else if ("N_FILTER".equalsIgnoreCase(comment.status)
                                                            || "N_APPROVAL".equalsIgnoreCase(comment.status)) {
                                                        showToast("哇啦正在审核中");
                                                        commonLoadView.noData("哇啦正在审核中");
                                                    } else {
                                                        showToast("哇啦无效或已删除");
                                                        commonLoadView.noData("哇啦无效或已删除");
                                                    }
                                                }
                                            }
                                        } else {
                                            // Full load: an empty list in the response leaves the
                                            // screen as it was.
                                            if (mdata.commentList != null && mdata.commentList.size() > 0) {
                                                Comment comment = mdata.commentList.get(0);
                                                if (comment != null) {
                                                    if (comment.isCommentVaild()) {
                                                        if (commentModel != null) {
                                                            // The incoming comment takes over the replies, list
                                                            // position and vote block of the model it replaces.
                                                            // Without this the returned model would lose the
                                                            // list position and the replies already shown.
                                                            comment.reCommentList = commentModel.reCommentList;
                                                            comment.position = commentModel.position;
                                                            if (commentModel.voteInfo != null) {
                                                                comment.voteInfo = commentModel.voteInfo;
                                                                comment.voteInfo.setShowMore(false);
                                                            }
                                                        }
                                                        // From here on commentModel is the server object,
                                                        // and later edits (reply count, trimming in finish)
                                                        // apply to it.
                                                        commentModel = comment;
                                                        //为了修改哇啦是否已经点赞
                                                        mSyncHelper.syncLikeState(commentModel);
                                                        replyWalaAdapter.replyNum = -1;// 重置adapter的num
                                                        commentModel.isFromWala = fromwala;
                                                        replyWalaAdapter.setComment(commentModel);
                                                        replyWalaAdapter.notifyDataSetChanged();
                                                        setViewsDatas();
                                                    } else if ("N_FILTER".equalsIgnoreCase(comment.status)
                                                            || "N_APPROVAL".equalsIgnoreCase(comment.status)) {
                                                        showToast("哇啦正在审核中");
                                                        commonLoadView.noData("哇啦正在审核中");
                                                    } else {
                                                        showToast("哇啦无效或已删除");
                                                        commonLoadView.noData("哇啦无效或已删除");
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Failure toast. The error view replaces the screen only
                                        // when nothing is displayed yet. If a model was passed in,
                                        // it stays visible.
                                        showToast(data);
                                        if (commentModel == null && data != null) {
                                            commonLoadView.noData(data.error);
                                        }
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    if (PatchProxy.isSupport(new Object[]{error}, this,
                                            changeQuickRedirect, false, "2975ef4ef2ba3a4045070a6cc8695790",
                                            4611686018427387904L,
                                            new Class[]{VolleyError.class}, Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[]{error}, this,
                                                changeQuickRedirect, false,
                                                "2975ef4ef2ba3a4045070a6cc8695790",
                                                new Class[]{VolleyError.class}, Void.TYPE);
                                    } else {
                                        showToast(error.getMessage());
                                        // Same rule as above for network errors.
                                        if (commentModel == null) {
                                            commonLoadView.noData(error.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onStart() {
                                    if (PatchProxy.isSupport(new Object[0], this,
                                            changeQuickRedirect, false,
                                            "14db4e01eebd4da0485784c0c43e7409", 4611686018427387904L,
                                            new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this,
                                                changeQuickRedirect, false,
                                                "14db4e01eebd4da0485784c0c43e7409", new Class[0],
                                                Void.TYPE);
                                    }
                                }
                            });
            ImageLoader2.getInstance(getApplicationContext()).addRequest(null, apiRequest, true);
        }
    }

    /**
     * Requests one page of replies, starting at the adapter's current offset with page size 10, in
     * the current sort order. hvh is the load-more row to clear when done and may be null.
     */
    public void loadRecommentList(final LoadMoreViewHolder hvh) {
        if (PatchProxy.isSupport(new Object[]{hvh}, this, changeQuickRedirect, false,
                "d67622caa15a70ee3feadd8669ad2da1", 4611686018427387904L, new Class[]{LoadMoreViewHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hvh}, this, changeQuickRedirect, false,
                    "d67622caa15a70ee3feadd8669ad2da1", new Class[]{LoadMoreViewHolder.class}, Void.TYPE);
            return;
        }
        // Does nothing while commentId is empty, for example before the style detail has supplied
        // it.
        if (!StringUtils2.isEmpty(commentId)) {
            HashMap<String, String> loadRecommentParams = new HashMap<String, String>();
            loadRecommentParams.put("commentid", commentId);
            loadRecommentParams.put("isAsc", curScreenType);
            // The offset comes from what the adapter already holds, so after clearReComments the
            // first page is requested.
            loadRecommentParams.put("from", "" + replyWalaAdapter.getPageOffset());
            loadRecommentParams.put("maxnum", "10");
            loadRecommentParams.put("method", "com.calrevex.mobile.comment.replyCommentList");
            ApiRequest apiRequest = new ApiRequest(15,
                    loadRecommentParams, new n.a<Feed>() {
                @Override
                public void onResponse(Feed data) {
                    if (PatchProxy.isSupport(new Object[]{data}, this,
                            changeQuickRedirect, false,
                            "c995964af9c98fdd207690ddf641b635",
                            4611686018427387904L,
                            new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{data}, this,
                                changeQuickRedirect, false,
                                "c995964af9c98fdd207690ddf641b635",
                                new Class[]{Feed.class}, Void.TYPE);
                    } else {
                        dismissloading();
                        if (data != null && data.success()) {
                            ReCommentFeed mdata = (ReCommentFeed) data;
                            Message msg = handler.obtainMessage(REFLUSE_RECOMMENT_CODE);
                            msg.obj = mdata;
                            // Read before message 1 appends this page, so 0 means this was the
                            // first page. Message 1 uses that to trigger the scroll to the target
                            // reply.
                            msg.arg1 = replyWalaAdapter.getPageOffset();
                            handler.sendMessage(msg);
                        } else {
                            showToast(data);
                        }
                        // The row's spinner is cleared on success and on failure alike; the error
                        // path below does the same.
                        if (hvh != null) {
                            hvh.setLoading(false);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this,
                            changeQuickRedirect, false,
                            "20abab00569021cb6a81d76cfa808204",
                            4611686018427387904L,
                            new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this,
                                changeQuickRedirect, false,
                                "20abab00569021cb6a81d76cfa808204",
                                new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        dismissloading();
                        showToast(error.getMessage());
                        if (hvh != null) {
                            hvh.setLoading(false);
                        }
                    }
                }

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this,
                            changeQuickRedirect, false,
                            "2ed77304b360c5aad2f7d9c10673b132",
                            4611686018427387904L,
                            new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this,
                                changeQuickRedirect, false,
                                "2ed77304b360c5aad2f7d9c10673b132",
                                new Class[0], Void.TYPE);
                    }
                }
            });
            ImageLoader2.getInstance(getApplicationContext()).addRequest(null, apiRequest, true);
        }
    }

    /**
     * Makes setViewsDatas request replies and related walas only once, although it runs for passed
     * data and again after each detail load.
     */
    private boolean loadOneTime = true;

    /**
     * Related walas are loaded only for the movie and daily sources. initMovieThumb can switch
     * walaSource to "from_movie" and so enable this.
     */
    private void loadRelatedWalas() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b94d685319ee6d4accb96e8f17695f2c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b94d685319ee6d4accb96e8f17695f2c", new Class[0], Void.TYPE);
        } else if (commentModel != null) {
            if (FROM_MOVIE.equalsIgnoreCase(walaSource) || FROM_DAILY
                    .equalsIgnoreCase(walaSource)) {
                HashMap<String, String> loadwalaParams = new HashMap<String, String>();
                loadwalaParams.put("tag", "movie");
                // relatedid is sent only for the movie source; the daily source sends the movie
                // tag without it.
                if (FROM_MOVIE.equalsIgnoreCase(walaSource)) {
                    loadwalaParams.put("relatedid", commentModel.relateid);
                }
                // commentid is added only for entries from a wala list, while currentid is always
                // sent.
                if (fromwala) {
                    loadwalaParams.put("commentid", commentModel.commentid);
                }
                loadwalaParams.put("currentid", commentModel.commentid);
                loadwalaParams.put("method", "com.calrevex.mobile.comment.refCommentList");
                ApiRequest apiRequest =
                        new ApiRequest(138, loadwalaParams,
                                new n.a<Feed>() {
                                    @Override
                                    public void onResponse(Feed data) {
                                        if (PatchProxy.isSupport(new Object[]{data}, this,
                                                changeQuickRedirect, false, "7a2792b26505882adf855310703dc1f9",
                                                4611686018427387904L,
                                                new Class[]{Feed.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{data}, this,
                                                    changeQuickRedirect, false,
                                                    "7a2792b26505882adf855310703dc1f9",
                                                    new Class[]{Feed.class}, Void.TYPE);
                                        } else if (data != null && data.success()) {
                                            CommentFeed mdata = (CommentFeed) data;
                                            List<Comment> commentList = mdata.getCommentList();
                                            Message msg = handler.obtainMessage(REFLUSE_RELATED_WALA_CODE);
                                            msg.obj = commentList;
                                            handler.sendMessage(msg);
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }

                                    @Override
                                    public void onStart() {
                                        if (PatchProxy.isSupport(new Object[0], this,
                                                changeQuickRedirect, false,
                                                "161ce13c541a0077b3bfd008ac044799", 4611686018427387904L,
                                                new Class[0], Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[0], this,
                                                    changeQuickRedirect, false,
                                                    "161ce13c541a0077b3bfd008ac044799", new Class[0],
                                                    Void.TYPE);
                                        }
                                    }
                                });
                ImageLoader2.getInstance(getApplicationContext()).addRequest("", apiRequest, true);
            }
        }
    }

    /**
     * Runs on the main thread. It applies network results to the adapter and drives scrolling and
     * sharing. onDestroy clears its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
                    "10af0865ce46634a9d3c51d26ac5b6d5", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
                        "10af0865ce46634a9d3c51d26ac5b6d5", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ReCommentFeed mdata = (ReCommentFeed) msg.obj;
                    // Hot replies are appended only when the page has some.
                    if (mdata.getHotReCommentCount() > 0) {
                        replyWalaAdapter.addHotReCommentList(mdata.getHotReCommentList(), true);
                    }
                    if (mdata.getReCommentCount() > 0) {
                        replyWalaAdapter.addReCommentList(mdata.getReCommentList());
                    }
                    // A short page ends paging. The load-more row is hidden and the adapter shows
                    // its empty-state row.
                    if (mdata.getReCommentCount() < recommentMaxNum) {
                        isLoadWalaReplyCompleted = true;
                        // 上拉加载更多提示
                        replyWalaAdapter.setLoadMoreVisible(false);
                        // 没有找到回复
                        replyWalaAdapter.showNoReply();
                    }
                    // Clears the in-flight flag so the next scroll to the end can request again.
                    loadMore = false;
                    replyWalaAdapter.setLoadingMore(false);
                    replyWalaAdapter.refreshList();// 刷新列表
                    // Only the first page triggers the jump to the target reply.
                    if (msg.arg1 == 0) {
                        Message message = handler.obtainMessage(REFLUSE_RECOMMENT_SCROLL);
                        this.sendMessage(message);
                    }
                    break;
                case 2:
                    @SuppressWarnings("unchecked") List<Comment> commentList =
                            (List<Comment>) msg.obj;
                    // A null list does nothing. An empty one still re-runs the scroll if the first
                    // scroll has happened, because the list may have been laid out again.
                    if (commentList != null) {
                        if (commentList.size() > 0) {
                            replyWalaAdapter.addRelatedWalas(commentList);
                            replyWalaAdapter.notifyDataSetChanged();
                        }
                        // 如果哇啦评论填充全为了，下一步就是进行滚动到所需的位置
                        if (walaFilled.get()) {
                            // Related walas arrived after the first scroll. The scroll is
                            // repeated, so the target reply stays at the top after rows are added.
                            Message message = handler.obtainMessage(REFLUSE_RECOMMENT_SCROLL);
                            this.sendMessage(message);
                        }
                    }
                    break;
                case 3:
                    // Without a loaded thumbnail, the bundled icon_rect image is used.
                    if (commentLogo == null) {
                        commentLogo = BitmapFactory.decodeResource(getResources(),
                                R.drawable.icon_rect);
                    }
                    // Either the bitmap callback or the 3 s timeout can post this message; only
                    // the first one shares.
                    if (!alreadyShared.get()) {
                        sendShare();
                    }
                    break;
                case 4:
                    // Marks the first scroll as done, so later related-wala results repeat it.
                    walaFilled.set(true);
                    int position = 0;
                    // A reply id has priority over an index. position counts replies in list order
                    // until the match, and the method returns right after scrolling.
                    if (!TextUtils.isEmpty(certainRecommentId)) {
                        // 把列表滚到指定位置
                        for (final ReComment recomment : replyWalaAdapter.getReCommentList()) {
                            if (certainRecommentId.equalsIgnoreCase(recomment.recommentid)) {
                                // Converts the reply index to an adapter position. For example,
                                // with the reply block ending at 25 and holding 10 replies, index
                                // 3 maps to 25 + 3 - 10 = 18.
                                position = replyWalaAdapter.getReCommentEndPosition()
                                        + position - replyWalaAdapter.getReCommentCount();
                                scrollToPosition(position);
                                return;
                            }
                            position++;
                        }
                    }
                    if (walaCommentPosition >= 0) {
                        // 把列表滚到指定位置
                        if (walaCommentPosition >= replyWalaAdapter.getReCommentCount()) {
                            // An index past the loaded replies falls back to the last reply. With
                            // the block ending at 25 that is row 24.
                            position = replyWalaAdapter.getReCommentEndPosition() - 1;
                        } else {
                            // Same mapping as the id branch; index 0 with end 25 and 10 replies is
                            // row 15.
                            position = replyWalaAdapter.getReCommentEndPosition()
                                    + walaCommentPosition - replyWalaAdapter.getReCommentCount();
                        }
                        scrollToPosition(position);
                    }
                    // Cleared so a later scroll message does not jump by index again.
                    // certainRecommentId is kept, so the id jump repeats.
                    walaCommentPosition = -1;
                    break;
            }
        }
    };

    @Override
    public void onStyleDetailStart() {
    }

    @Override
    public void onStyleDetailSuccess(StyleDetailFeed feed) {
        if (PatchProxy.isSupport(new Object[] { feed }, this, changeQuickRedirect, false,
                "e7008c1b363988a11f88393b9b6a91b6", 4611686018427387904L, new Class[] { StyleDetailFeed.class },
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { feed }, this, changeQuickRedirect, false,
                    "e7008c1b363988a11f88393b9b6a91b6", new Class[] { StyleDetailFeed.class },
                    Void.TYPE);
        } else if (feed != null) {
            // The style is pushed to the adapter whether or not a comment id already exists.
            replyWalaAdapter.setStyle(feed.getStyle());
            replyWalaAdapter.notifyDataSetChanged();
            // 没有哇啦id时，用风格详情中的哇啦id加载详情
            if (StringUtils2.isEmpty(commentId)) {
                // Assumes the feed carries a style. Its comment id becomes this screen's wala, and
                // the full detail is loaded for it.
                commentId = feed.getStyle().getCommentid();
                loadWalaDetial(false);
            }
        }
    }

    @Override
    public void onStyleDetailFailed(String statusMsg) {
    }

    /**
     * Posts a reply to commentId, addressed to replyToRecomment when one is set. An empty
     * commentId only shows a toast.
     */
    private void sendReply(String sendData) {
        if (PatchProxy.isSupport(new Object[] { sendData }, this, changeQuickRedirect, false,
                "35c13340bf7426c85b483f660440aa46", 4611686018427387904L, new Class[] { String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { sendData }, this, changeQuickRedirect, false,
                    "35c13340bf7426c85b483f660440aa46", new Class[] { String.class }, Void.TYPE);
        } else if (StringUtils2.isEmpty(commentId)) {
            DensityUtil.showToast(this, "不能回复未发布的哇啦");
        } else {
            final HashMap<String, String> loadRecommentParams = new HashMap<String, String>();
            loadRecommentParams.put("commentid", commentId);
            loadRecommentParams.put("body", sendData);
            loadRecommentParams.put("method", "com.calrevex.mobile.comment.reCommentAdd");
            // A reply to a reply sends the target's id as replyid. Its body is prefixed, so the
            // body put above is overwritten. For example, "hi" to "Tom" becomes "回复@Tom:hi".
            if (replyToRecomment != null) {
                // 回复：replyid->被回复人id，body->回复内容
                loadRecommentParams.put("replyid", replyToRecomment.recommentid);
                loadRecommentParams.put("body", "回复@" + replyToRecomment.nickname + ":" + sendData);
            } else {
                loadRecommentParams.put("body", sendData);
            }
            ApiRequest apiRequest = new ApiRequest(4, loadRecommentParams,
                    new n.a<Feed>() {
                        @Override
                        public void onResponse(Feed data) {
                            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect,
                                    false, "61d97c02d851444527975bf8cfcb4a1f", 4611686018427387904L,
                                    new Class[]{Feed.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data}, this,
                                        changeQuickRedirect, false,
                                        "61d97c02d851444527975bf8cfcb4a1f", new Class[]{Feed.class},
                                        Void.TYPE);
                            } else {
                                dismissloading();
                                // 不管失败成功都把可点击的状态设置为true
                                replySubmitBtn.setClickable(true);
                                CommonResult mdata = (CommonResult) data;
                                if (mdata != null && data.success()) {
                                    doUmengCustomEvent("WALAREPLAY ", walaParentName);
                                    // The model, adapter and caller are updated locally, without
                                    // reloading the list. mdata.result is used as the new reply's
                                    // id.
                                    commentModel.replycount++;
                                    // Must run before replyToRecomment is cleared below, because
                                    // createReplyComment reads it for the body and target member.
                                    replyComment = createReplyComment(sendData, mdata.result);
                                    replyWalaAdapter.setComment(commentModel);
                                    replyWalaAdapter.addReComment(replyComment, curScreenType);
                                    if (replyToRecomment != null) {
                                        // Adds the new reply under the reply it answers, in both
                                        // the hot and normal lists.
                                        linkRe(replyToRecomment, replyComment, curScreenType);
                                    }
                                    replyWalaAdapter.refreshList();
                                    // From here finish() returns the model to the caller.
                                    isChanged = true;
                                    // 打完字清空hint
                                    replyET.setText("");
                                    replyET.setHint("");
                                    // Clearing the target means the next send is a top-level reply
                                    // unless reply() is called again.
                                    replyToRecomment = null;
                                    // 广播模块
                                    EventBus.getDefault().post(new EventDeliverModel(
                                            8,
                                            new CommentState(walaListPosition,
                                                    commentModel.replycount,
                                                    commentModel.commentid,
                                                    replyComment)
                                    ));

                                    showToast(getString(R.string.wala_reply_send_success));
                                } else {
                                    showToast(mdata.error);
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false,
                                    "8e162cdf610c2bb5d02462a61d8dc292", 4611686018427387904L,
                                    new Class[]{VolleyError.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect,
                                        false, "8e162cdf610c2bb5d02462a61d8dc292",
                                        new Class[]{VolleyError.class}, Void.TYPE);
                            } else {
                                showToast(error.getMessage());
                                // 不管失败成功都把可点击的状态设置为true
                                replySubmitBtn.setClickable(true);
                                dismissloading();
                            }
                        }

                        @Override
                        public void onStart() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                    "5e369b3c4dc631b54044e606d25c4db7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                        "5e369b3c4dc631b54044e606d25c4db7", new Class[0], Void.TYPE);
                            } else {
                                // Disabled while the request is in flight to prevent double sends.
                                // Both the success and error callbacks turn it back on.
                                replySubmitBtn.setClickable(false);
                                showLoading(getString(R.string.wala_reply_loading));
                            }
                        }
                    });
            ImageLoader2.getInstance(getApplicationContext()).addRequest("", apiRequest, true);
        }
    }

    /**
     * 关联一条评论
     */
    private void linkRe(ReComment replyToRecomment, ReComment replyComment, String curScreenType) {
        if (PatchProxy.isSupport(new Object[] { replyToRecomment, replyComment, curScreenType }, this,
                changeQuickRedirect, false, "3635497d69f2ef93109ceeedc1309ee3", 4611686018427387904L, new Class[] {
                        ReComment.class, ReComment.class, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { replyToRecomment, replyComment, curScreenType }, this,
                    changeQuickRedirect, false, "3635497d69f2ef93109ceeedc1309ee3", new Class[] {
                            ReComment.class, ReComment.class, String.class }, Void.TYPE);
        } else if (UserManager.getUserInfo(this) != null) {
            // 两个都需要更新
            List<ReComment> hotRecommentList = replyWalaAdapter.getHotReCommentList();
            // Runs only when user info is available. The same reply can be in both the hot and
            // normal lists, so each list is searched and only its first match gets the new reply.
            if (hotRecommentList != null && hotRecommentList.size() > 0) {
                for (ReComment recomment : hotRecommentList) {
                    if (!TextUtils.isEmpty(recomment.recommentid)
                            && recomment.recommentid.equals(replyToRecomment.recommentid)) {
                        if (recomment.linkRe == null) {
                            recomment.linkRe = new ArrayList<ReComment>();
                        }
                        ReComment linkRecomment = replyComment.getNewReComment();
                        recomment.linkRe.add(linkRecomment);
                        replyWalaAdapter.updateReComment(recomment);
                        break;
                    }
                }
            }
            // Each list gets the result of its own getNewReComment call rather than sharing one
            // object.
            List<ReComment> normalList = replyWalaAdapter.getReCommentList();
            if (normalList != null && normalList.size() > 0) {
                for (ReComment recomment : normalList) {
                    if (!TextUtils.isEmpty(recomment.recommentid)
                            && recomment.recommentid.equals(replyToRecomment.recommentid)) {
                        if (recomment.linkRe == null) {
                            recomment.linkRe = new ArrayList<ReComment>();
                        }
                        ReComment linkRecomment = replyComment.getNewReComment();
                        recomment.linkRe.add(linkRecomment);
                        replyWalaAdapter.updateReComment(recomment);
                        break;
                    }
                }
            }
            // One full refresh after both lists are updated.
            replyWalaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据用户的输入创建一个Recomment
     */
    @SuppressLint("SimpleDateFormat")
    private ReComment createReplyComment(String content, String recommentid) {
        // Builds the local copy of a just-sent reply for immediate display. It reads
        // replyToRecomment, so it must be called before that field is cleared.
        if (PatchProxy.isSupport(new Object[] { content, recommentid }, this,
                changeQuickRedirect, false, "700f221f99e26dc7e7ea44fc3be8bce0", 4611686018427387904L,
                new Class[] { String.class, String.class }, ReComment.class)) {
            return (ReComment) PatchProxy.accessDispatch(new Object[] { content, recommentid },
                    this, changeQuickRedirect, false, "700f221f99e26dc7e7ea44fc3be8bce0",
                    new Class[] { String.class, String.class }, ReComment.class);
        }
        ReComment newRecomment = new ReComment();
        newRecomment.recommentid = recommentid;
        try {
            // Two-digit year format, e.g. "yy-MM-dd HH:mm:ss". If formatting throws, the literal
            // "0秒前" is used instead.
            newRecomment.addtime = new SimpleDateFormat("yy-MM-dd HH:mm:ss").format(new Date());
        } catch (Exception e) {
            newRecomment.addtime = "0秒前";
        }
        newRecomment.nickname = UserManager.getNickname();
        newRecomment.memberid = UserManager.getMemberId();
        newRecomment.logo = UserManager.getAvatar();
        newRecomment.address = "android";
        // 如果是回复别人的评论
        if (replyToRecomment != null) {
            // Unlike the server body, the local body starts with the sender's nickname. For
            // example, "Ann" replying "hi" to "Tom" shows "Ann回复@Tom:hi".
            newRecomment.body =
                    newRecomment.nickname + "回复@" + replyToRecomment.nickname + ":" + content;
            newRecomment.targetMemberId = replyToRecomment.memberid;
        } else {
            newRecomment.body = content;
        }
        return newRecomment;
    }

    // 分享QQ
    public ShareContent getShareQQModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b2345937617620e25902e06f245146ac", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "b2345937617620e25902e06f245146ac", new Class[0], ShareContent.class);
        } else {
            ShareContent share = new ShareContent();

            // With no model the content is returned empty, with no title or URL.
            if (commentModel != null) {
                // The two checks with shareArgs null come first; every later branch reads
                // shareArgs.name or logo.
                if (shareArgs == null && !isQA()) {
                    share.title = "与你分享哇啦";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                } else if (shareArgs == null && isQA()) {
                    share.title = "与你分享问答";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                } else if (commentModel.isMovieWala() || commentModel.isActorWala() || (commentModel.isDramaWala() && !isQA())) {
                    share.title = !TextUtils.isEmpty(commentModel.title) ?
                            commentModel.title :
                            StringUtils2.isNotEmpty(shareArgs.name) ?
                                    "与你分享#" + shareArgs.name + "#的哇啦" : "与你分享哇啦";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                    share.imageUrl = shareArgs.logo;
                } else if (commentModel.isActivityWala()) {
                    share.title = "与你分享#" + shareArgs.name + "#的哇啦";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                    share.imageUrl = shareArgs.logo;
                } else if (commentModel.isCinemaWala() || commentModel.isTheatreWala()) {
                    share.title = "与你分享#" + shareArgs.name + "#的哇啦";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                    share.imageUrl = shareArgs.logo;
                } else if (commentModel.isDramaWala() && "from_qa".equalsIgnoreCase(walaSource)) {
                    share.title = "与你分享#" + shareArgs.name + "#的问答";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                    share.imageUrl = shareArgs.logo;
                } else {
                    share.title = "与你分享哇啦";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                }
                share.url = ShareUrls.getWalaUrl(commentModel.commentid);
            }
            return share;
        }
    }

    /**
     * Builds the Weibo text, and for rich-text movie and drama walas an image. Unlike the QQ and
     * WeChat builders, it reads commentModel without a null check.
     */
    public ShareContent getShareWEIBOModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ca35a4a4cdec48c6fe7004c101fbca14", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "ca35a4a4cdec48c6fe7004c101fbca14", new Class[0], ShareContent.class);
        } else {
            ShareContent share = new ShareContent();

            if (shareArgs == null) {
                if ("from_qa".equalsIgnoreCase(walaSource)) {
                    share.title = "与你分享问答@示例票务站";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                } else {
                    share.title = "与你分享哇啦。@示例票务站";
                    share.content = WalaContentTool.getPlainText(commentModel.body);
                }
            } else if (commentModel.isMovieWala()) {
                // For example, title "T", name "N" and mark "8.5" give "T - #N# 在 @示例票务站   上评8.5".
                // Without a title it starts "与你分享#N#的哇啦".
                share.content = (!TextUtils.isEmpty(commentModel.title) ?
                        commentModel.title + " -"
                                + (TextUtils.isEmpty(shareArgs.name) ? "" :
                                " #" + shareArgs.name + "#") :
                        "与你分享" + (TextUtils.isEmpty(shareArgs.name) ?
                                "" :
                                "#" + shareArgs.name + "#的") + "哇啦"
                ) + " 在 @示例票务站"
                        + (!TextUtils.isEmpty(shareArgs.mark) ?
                        "   上评" + shareArgs.mark :
                        "");

                // An image is attached only for rich-text walas. It is the first picture, or else
                // the horizontal logo of a movie found in the local store. With neither, no image
                // is sent.
                if (commentModel.richtext == 1) {// 如过含有图片则把图片上传
                    String imgUrl = "";
                    if (commentModel.pictureList != null && commentModel.pictureList.size() > 0) {
                        imgUrl = commentModel.pictureList.get(0).getPictureUrl();
                    } else {// 查找电影封面
                        Object obj =
                                CommentHelper.getRelatedItem(commentModel.relateid, "movie", true);
                        if (obj != null && obj instanceof Movie) {
                            Movie movie = (Movie) obj;
                            imgUrl = movie.hLogo;
                        }
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        share.imageUrl = UrlUtils.getShareImageUrl(imgUrl);
                    }
                }
            } else if (commentModel.isActorWala()) {
                String actorplus = "";
                if (shareActor != null) {
                    if (!TextUtils.isEmpty(shareActor.collectedtimes) && !TextUtils.isEmpty(
                            shareActor.commentnum)) {
                        // The count phrase is added only when the actor was loaded in this screen
                        // and both counts are non-empty.
                        actorplus = "在 @示例票务站 有" + shareActor.collectedtimes + "人喜爱Ta，"
                                + " " + shareActor.commentnum + "人留下了评论";
                    }
                }
                share.content = !TextUtils.isEmpty(commentModel.title) ?
                        commentModel.title :
                        "与你分享" + (TextUtils.isEmpty(shareArgs.name) ?
                                "" :
                                " -#" + shareArgs.name + "#的") + "哇啦" + actorplus;
            } else if (commentModel.isDramaWala() && !isQA()) {
                // For example, title "T", name "N" and mark "9" give "T -#N# 在@示例票务站上评9分".
                share.content = (!TextUtils.isEmpty(commentModel.title) ?
                        commentModel.title + (
                                TextUtils.isEmpty(shareArgs.name) ?
                                        "" :
                                        " -#" + shareArgs.name + "#"
                        ) :
                        "与你分享" + (TextUtils.isEmpty(shareArgs.name) ?
                                "" :
                                "#" + shareArgs.name + "#的") + "哇啦"
                ) + " 在@示例票务站" +
                        (!TextUtils.isEmpty(shareArgs.mark) ?
                                "上评" + shareArgs.mark + "分" :
                                "");

                if (commentModel.richtext == 1) {// 如过含有图片则把图片上传
                    String imgUrl = "";
                    if (commentModel.pictureList != null && commentModel.pictureList.size() > 0) {
                        imgUrl = commentModel.pictureList.get(0).getPictureUrl();
                    } else {
                        Object obj =
                                CommentHelper.getRelatedItem(commentModel.relateid, "drama", true);
                        if (obj != null && obj instanceof Drama) {
                            Drama drama = (Drama) obj;
                            // appTopPic is preferred, with dramaPicture as the fallback.
                            if (!TextUtils.isEmpty(drama.appTopPic) || !TextUtils.isEmpty(drama.dramaPicture)) {
                                imgUrl = !TextUtils.isEmpty(drama.appTopPic) ? drama.appTopPic : drama.dramaPicture;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(imgUrl)) {
                        share.imageUrl = UrlUtils.getShareImageUrl(imgUrl);
                    }
                }
            } else if (commentModel.isActivityWala() || commentModel.isCinemaWala() || commentModel.isTheatreWala()) {
                // 活动、影院、剧院哇啦分享微博
                share.content = "与你分享" + (
                        TextUtils.isEmpty(shareArgs.name) ?
                                "" :
                                " -#" + shareArgs.name + "#的"
                ) + "哇啦。@示例票务站";
            } else if (commentModel.isDramaWala() && "from_qa".equalsIgnoreCase(walaSource)) {
                share.content = "与你分享" + (
                        TextUtils.isEmpty(shareArgs.name) ?
                                "" :
                                " -#" + shareArgs.name + "#的"
                ) + "问答@示例票务站";
            } else {
                share.content = (commentModel == null || TextUtils.isEmpty(commentModel.title)) ?
                        "与你分享哇啦。@示例票务站" :
                        commentModel.title + " - 在 @示例票务站";
            }

            share.url = ShareUrls.getWalaUrl(commentModel.commentid);
            return share;
        }
    }

    /**
     * independentMode is true for WeChat chat and false for Moments (see sendShare). When it is
     * false, no content is set, so the wala text or title goes into the title.
     */
    public ShareContent getShareWXModule(boolean independentMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(independentMode ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "e9306ee871e16a5077c8a2d132125f92", 4611686018427387904L,
                new Class[]{Boolean.TYPE}, ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[]{new Byte(independentMode ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false,
                    "e9306ee871e16a5077c8a2d132125f92", new Class[]{Boolean.TYPE},
                    ShareContent.class);
        } else {
            ShareContent share = new ShareContent();

            if (commentModel != null) {
                if (shareArgs == null) {
                    // This branch runs with no shareArgs. commentLogo may be null here if the 3 s
                    // timeout won and nothing was loaded.
                    if (independentMode) {
                        if (!"from_qa".equalsIgnoreCase(walaSource)) {
                            share.title = "与你分享哇啦";
                        } else {
                            share.title = "与你分享问答";
                        }
                        share.content = WalaContentTool.getPlainText(commentModel.body);
                    } else {
                        share.title = WalaContentTool.getPlainText(commentModel.body);
                    }
                    share.thumb = commentLogo;
                } else if (commentModel.isMovieWala() || commentModel.isActorWala() || (commentModel.isDramaWala() && !isQA())) {
                    if (independentMode) {
                        share.title = !TextUtils.isEmpty(commentModel.title) ?
                                commentModel.title : "与你分享#" + shareArgs.name + "#的哇啦";
                        // 如果是独立的显示
                        share.content = WalaContentTool
                                .getPlainText(!TextUtils.isEmpty(commentModel.body) ? commentModel.body : "");
                    } else {
                        share.title = !TextUtils.isEmpty(commentModel.title) ?
                                commentModel.title :
                                WalaContentTool.getPlainText(!TextUtils.isEmpty(commentModel.body) ?
                                        commentModel.body :
                                        getResources()
                                                .getString(R.string.wala_share_default_title));
                    }
                    share.thumb = commentLogo;

                } else if (commentModel.isCinemaWala() || commentModel.isTheatreWala()) {
                    // Cinema and theatre walas always use the bundled bk_cenima image rather than
                    // the loaded thumbnail.
                    share.thumb = BitmapFactory.decodeResource(getResources(), R.drawable.bk_cenima);
                    if (independentMode) {
                        share.title = "与你分享#" + shareArgs.name + "#的哇啦";
                        share.content = WalaContentTool.getPlainText(commentModel.body);
                    } else {
                        share.title = WalaContentTool.getPlainText(commentModel.body);
                    }

                } else if (commentModel.isActivityWala()) { // 特殊处理
                    share.thumb = commentLogo;
                    if (independentMode) {
                        share.title = "与你分享#" + shareArgs.name + "#的哇啦";
                        share.content = WalaContentTool.getPlainText(commentModel.body);
                    } else {
                        share.title = WalaContentTool.getPlainText(commentModel.body);
                    }
                } else if (commentModel.isDramaWala() && walaSource.equalsIgnoreCase("from_qa")) {
                    share.thumb = commentLogo;
                    if (independentMode) {
                        share.title = "与你分享#" + shareArgs.name + "#的问答";
                        share.content = WalaContentTool.getPlainText(commentModel.body);
                    } else {
                        share.title = WalaContentTool.getPlainText(commentModel.body);
                    }
                } else {
                    // This branch checks whether the bitmap was recycled before using it.
                    if (commentLogo != null && !commentLogo.isRecycled()) {
                        share.thumb = commentLogo;
                    }
                    if (independentMode) {
                        share.title = commentModel != null && !TextUtils.isEmpty(commentModel.title) ?
                                commentModel.title : "与你分享哇啦";
                        share.content = WalaContentTool.getPlainText(commentModel.body);
                    } else {
                        share.title = commentModel != null && !TextUtils.isEmpty(commentModel.title) ?
                                commentModel.title : WalaContentTool.getPlainText(commentModel.body);
                    }
                }
                share.url = ShareUrls.getWalaUrl(commentModel.commentid);
            }
            return share;
        }
    }

    // 分享生成图片
    public Bundle showShareImgView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "d70d692786a42cf1dd4de047b9149fbb", 4611686018427387904L, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "d70d692786a42cf1dd4de047b9149fbb", new Class[0], Bundle.class);
        } else {
            // Without shareArgs there is nothing to draw, and sendShare falls back to the direct
            // Weibo share.
            if (shareArgs == null) {
                return null;
            }
            // 分享生成图片
            Bundle data = new Bundle();
            data.putString("TYPE_SHARE", "TYPE_WALA");
            data.putSerializable(WALA_SHARE_ARGS, shareArgs);
            data.putSerializable(WALA_MODEL, commentModel);
            return data;
        }
    }

    /**
     * Renders the share_wala_new layout off-screen into a bitmap for image sharing. Any exception
     * shows a toast and returns null.
     */
    private ShareDispatcher.ShareBitmapProvider shareFactory =
            new ShareDispatcher.ShareBitmapProvider() {
                @Override
                public Bitmap getBitmap() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "522f5fe823579c6e285da5f44c1b4b20", 4611686018427387904L, new Class[0], Bitmap.class)) {
                        return (Bitmap) PatchProxy
                                .accessDispatch(new Object[0], this, changeQuickRedirect,
                                        false, "522f5fe823579c6e285da5f44c1b4b20",
                                        new Class[0], Bitmap.class);
                    } else {
                        View view = getLayoutInflater().inflate(R.layout.share_wala_new, null);
                        View shareLogoLL = view.findViewById(R.id.share_logo_layout);
                        TextView share_Username =
                                (TextView) view.findViewById(R.id.share_username);
                        TextView share_Moviename =
                                (TextView) view.findViewById(R.id.share_moviename);
                        TextView share_Content =
                                (TextView) view.findViewById(R.id.share_content);
                        RatingBar share_Rating =
                                (RatingBar) view.findViewById(R.id.share_rating);
                        ScoreView share_Score = (ScoreView) view.findViewById(R.id.share_score);
                        ImageView share_Logo = (ImageView) view.findViewById(R.id.share_logo);
                        RoundedImageView share_Avatar =
                                (RoundedImageView) view.findViewById(R.id.share_avatar);

                        if (shareArgs != null || isMovie() || isQA()) {
                            try {
                                share_Moviename.setText("《" + shareArgs.name + "》");
                                share_Username.setText(commentModel.nickname);
                                // The mark is on a 10-point scale shown as stars out of 5, e.g.
                                // "8.4" gives 4.2 stars. An empty or non-numeric mark throws and
                                // ends in the catch.
                                share_Rating.setRating(Float.parseFloat(shareArgs.mark) / 2);
                                if (commentLogo != null) {
                                    share_Logo.setImageBitmap(commentLogo);
                                }
                                share_Score.setText(shareArgs.mark, 18, 12);
                                if (!TextUtils.isEmpty(commentModel.body)) {
                                    String body = commentModel.body
                                            .replace("#" + shareArgs.name + "#", "");
                                    share_Content.setText(WalaContentTool
                                            .formatContent(getApplicationContext(), body));
                                }
                                if (walaLogo != null) {
                                    share_Avatar.setImageDrawable(new BitmapDrawable(walaLogo));
                                }
                                final int convateWidth = getResources()
                                        .getDimensionPixelSize(R.dimen.share_img_size_h);
                                // 根据图片宽高比计算ImageView的显示高度
                                if (commentLogo != null) {
                                    // The logo box keeps the bitmap's aspect ratio at a fixed
                                    // width. For example, a 300×200 logo gives ratio 1.5, and a
                                    // 600 px width gives a 400 px height.
                                    final float Percent =
                                            (float) commentLogo.getWidth() / (float) commentLogo
                                                    .getHeight();
                                    int iconHeight = (int) (convateWidth / Percent);
                                    LinearLayout.LayoutParams params =
                                            new LinearLayout.LayoutParams(convateWidth,
                                                    iconHeight);
                                    shareLogoLL.setLayoutParams(params);
                                }
                                int width = convateWidth;
                                // Exact width with unspecified height lets the text decide the
                                // height. The view must be measured and laid out before it can be
                                // drawn, because it was never attached to a window.
                                view.measure(
                                        View.MeasureSpec.makeMeasureSpec(width,
                                                View.MeasureSpec.EXACTLY),
                                        View.MeasureSpec.makeMeasureSpec(0,
                                                View.MeasureSpec.UNSPECIFIED)
                                );
                                int height = view.getMeasuredHeight();
                                width = view.getMeasuredWidth();
                                view.layout(0, 0, width, height);
                                return ShareDispatcher.createBitmap(view, width, height);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("图片生成失败");
                            }
                        }
                        return null;
                    }
                }
            };

    public ShareArgs getShareArgs() {
        return shareArgs;
    }

    /**
     * The image provider is offered only for the movie and QA sources; other Weibo shares go out
     * without it.
     */
    public ShareDispatcher.ShareBitmapProvider getShareTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9c0dee5515775f517c71156f7a32b5a3", 4611686018427387904L, new Class[0],
                ShareDispatcher.ShareBitmapProvider.class)) {
            return (ShareDispatcher.ShareBitmapProvider) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "9c0dee5515775f517c71156f7a32b5a3", new Class[0],
                            ShareDispatcher.ShareBitmapProvider.class);
        } else if (isMovie() || isQA()) {
            return shareFactory;
        } else {
            return null;
        }
    }

    private boolean isMovie() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "84533349cc0ceb6eacc13fb62622e0d6", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "84533349cc0ceb6eacc13fb62622e0d6", new Class[0], Boolean.TYPE))
                    .booleanValue();
        } else {
            return FROM_MOVIE.equalsIgnoreCase(walaSource);
        }
    }

    private boolean isDrama() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "4de8efaae8c1975c533c10d6c24d4cd2", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "4de8efaae8c1975c533c10d6c24d4cd2", new Class[0], Boolean.TYPE))
                    .booleanValue();
        } else {
            return FROM_DRAMA.equalsIgnoreCase(walaSource);
        }
    }

    private boolean isQA() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "02150444db586e2b18d99501d822513d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "02150444db586e2b18d99501d822513d", new Class[0], Boolean.TYPE))
                    .booleanValue();
        } else {
            return FROM_QA.equalsIgnoreCase(walaSource);
        }
    }

    /**
     * With isHLogo false the URL is first rewritten by getShareLogoUrl. Only a load with isHLogo
     * true stores its bitmap, in walaLogo, which the share image uses as the avatar.
     */
    private void startBitmapLoader(String url, final boolean isHLogo) {
        if (PatchProxy.isSupport(new Object[] { url, new Byte(isHLogo ? (byte) 1 : (byte) 0) }, this,
                changeQuickRedirect, false, "db7c203dfa86dc250c0ad44182f88537", 4611686018427387904L,
                new Class[] { String.class, boolean.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { url, new Byte(isHLogo ? (byte) 1 : (byte) 0) }, this,
                    changeQuickRedirect, false, "db7c203dfa86dc250c0ad44182f88537",
                    new Class[] { String.class, boolean.class }, Void.TYPE);
        } else {
            if (!isHLogo) {
                url = UrlUtils.getShareLogoUrl(url);
            }
            ImageLoader2.getInstance(this).loadBitmap(url, new BitmapResponseListener() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    if (PatchProxy.isSupport(new Object[] { bitmap }, this, changeQuickRedirect, false,
                            "bf04a05516c570e6aa932500ef367bcd", 4611686018427387904L, new Class[] { Bitmap.class },
                            Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[] { bitmap }, this, changeQuickRedirect,
                                false, "bf04a05516c570e6aa932500ef367bcd", new Class[] { Bitmap.class },
                                Void.TYPE);
                    } else if (bitmap != null) {
                        if (isHLogo) {
                            walaLogo = bitmap;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "fc6c5272fbe96eca2fcbe8563cef434d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "fc6c5272fbe96eca2fcbe8563cef434d", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            if (walaLogo != null && !walaLogo.isRecycled()) {
                walaLogo = null;
            }
            if (commentLogo != null && !commentLogo.isRecycled()) {
                commentLogo = null;
            }
            EventBus.getDefault().unregister(this);
            // Drops pending posts (the 1000 ms related-info load, the 3 s share timeout, the 200
            // ms reply) so none run after the screen is gone.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * The payload is not read; the whole list is redrawn.
     */
    private void recommentFlower(ReCommentFlowerState model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, changeQuickRedirect, false,
                "7d2fb8c1e970df85c8f18626863ab047", 4611686018427387904L,
                new Class[]{ReCommentFlowerState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, changeQuickRedirect, false,
                    "7d2fb8c1e970df85c8f18626863ab047",
                    new Class[]{ReCommentFlowerState.class}, Void.TYPE);
            return;
        }
        replyWalaAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(EventDeliverModel deliverModel) {
        if (PatchProxy.isSupport(new Object[]{deliverModel}, this, changeQuickRedirect, false,
                "538514d830a81686e01bce3dd1e067a7", 4611686018427387904L,
                new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{deliverModel}, this, changeQuickRedirect, false,
                    "538514d830a81686e01bce3dd1e067a7", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object payload = deliverModel.payload;
        // Only event type 14 is handled; all others are ignored.
        switch (deliverModel.eventType) {
            case 14:
                recommentFlower((ReCommentFlowerState) payload);
                break;
        }
    }

    /**
     * Rebinds the list on every resume, so state changed while the screen was hidden shows up.
     */
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b5c370e7fedaae0e4ba5ae777685f605", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b5c370e7fedaae0e4ba5ae777685f605", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (replyWalaAdapter != null) {
            replyWalaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "83580bb7e70c009d0e53184dfa346f9b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "83580bb7e70c009d0e53184dfa346f9b", new Class[0], Void.TYPE);
        } else {
            // Closes the keyboard or emoticon panel before the screen loses focus.
            hideSoft();
            super.onPause();
        }
    }

    /**
     * Loads the share thumbnail before WeChat, Moments or Weibo shares. With no shareArgs and no
     * pictures it shares at once. Otherwise a 3000 ms timeout message shares without the image,
     * and the bitmap callback shares with it. Whichever comes first wins.
     */
    private void loadBitmaps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "f13e01667d76350ffc6f14ff2b13ffec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f13e01667d76350ffc6f14ff2b13ffec", new Class[0], Void.TYPE);
        } else {
            String mUrl = "";
            // Without shareArgs the first picture of the wala becomes the thumbnail; with
            // shareArgs the related item's logo is used.
            if (shareArgs == null) {
                if (commentModel == null || commentModel.pictureList == null
                        || commentModel.pictureList.size() <= 0) {
                    // 没有图片则直接分享
                    sendShare();
                    return;
                } else {
                    mUrl = commentModel.pictureList.get(0).getPictureUrl();
                }
            } else {
                mUrl = shareArgs.logo;
            }
            ImageLoader2.getInstance(this)
                    .loadBitmap(UrlUtils.getShareThumbUrl(mUrl), new BitmapResponseListener() {
                        @Override
                        public void onResponse(Bitmap bitmap) {
                            if (PatchProxy.isSupport(new Object[]{bitmap}, this,
                                    changeQuickRedirect, false, "74e0037c769ecfff27d4098148ed6386",
                                    4611686018427387904L,
                                    new Class[]{Bitmap.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{bitmap}, this,
                                        changeQuickRedirect, false,
                                        "74e0037c769ecfff27d4098148ed6386",
                                        new Class[]{Bitmap.class}, Void.TYPE);
                            } else if (bitmap != null) {
                                // Removes the pending timeout so only this immediate message is
                                // queued. A null bitmap does nothing and leaves the timeout to
                                // share.
                                handler.removeMessages(LOAD_SHARE_BITMAP);
                                commentLogo = bitmap;
                                handler.sendEmptyMessage(LOAD_SHARE_BITMAP);
                            }
                        }
                    });
            // 图片加载超时后直接分享
            handler.sendEmptyMessageDelayed(LOAD_SHARE_BITMAP, 3000);
        }
    }

    @SuppressWarnings("deprecation")
    private void showShareDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b211ad983df3947fe9eae5af28becaf4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b211ad983df3947fe9eae5af28becaf4", new Class[0], Void.TYPE);
        } else {
            // Reset on every open, so each dialog can share once.
            alreadyShared.set(false);
            ShareDialog shareDialog = new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {
                @Override
                public void onShareWeixin() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "acb8adf0388a5780f12d0301e7777489", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "acb8adf0388a5780f12d0301e7777489", new Class[0], Void.TYPE);
                    } else {
                        mCurShareType = SHARE_TYPE_WEIXIN;
                        loadBitmaps();
                    }
                }

                @Override
                public void onShareFriend() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "a70c498657125373fc881ec53a453043", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "a70c498657125373fc881ec53a453043", new Class[0], Void.TYPE);
                    } else {
                        mCurShareType = SHARE_TYPE_FRIEND;
                        loadBitmaps();
                    }
                }

                @Override
                public void onShareSina() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "fdf566342dfd0bb6b908c020300cb7b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "fdf566342dfd0bb6b908c020300cb7b3", new Class[0], Void.TYPE);
                    } else {
                        mCurShareType = SHARE_TYPE_SINA;
                        loadBitmaps();
                    }
                }

                @Override
                public void onShareQQ() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "49f8906fb26b69305ff7c0236ced0aba", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "49f8906fb26b69305ff7c0236ced0aba", new Class[0], Void.TYPE);
                    } else {
                        // QQ shares immediately, without waiting for a thumbnail.
                        mCurShareType = SHARE_TYPE_QQ;
                        sendShare();
                    }
                }
            });
            shareDialog.show();
        }
    }

    /**
     * 发送分享
     */
    private void sendShare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "75ce4c63c54ecaace4c14be63a544851", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "75ce4c63c54ecaace4c14be63a544851", new Class[0], Void.TYPE);
        } else {
            // Set first, so a later message 3 for the same dialog does nothing.
            alreadyShared.set(true);
            switch (mCurShareType) {
                case SHARE_TYPE_WEIXIN:
                    ShareDispatcher.share(getApplicationContext(), getShareWXModule(true),
                            new SharePlatform("Wechat", "微信"), null);
                    break;
                case SHARE_TYPE_FRIEND:
                    ShareDispatcher.share(getApplicationContext(), getShareWXModule(false),
                            new SharePlatform("WechatMoments", "朋友圈"), null);
                    break;
                case SHARE_TYPE_SINA:
                    // 支持分享成图片哇啦模式
                    Bundle data = showShareImgView();
                    // Image sharing opens ShareImageActivity, but not for QA screens or walas
                    // without shareArgs. Those go straight out with the text and, where available,
                    // the bitmap provider.
                    if (data != null && !"from_qa".equalsIgnoreCase(walaSource)) {
                        Intent intent = new Intent(this, ShareImageActivity.class);
                        data.putString("TYPE_SHARE", "TYPE_WALA");
                        data.putSerializable("SHARE_MODULE", getShareWEIBOModule());
                        data.putSerializable("SHARE_TYPE", new SharePlatform("SinaWeibo",
                                getResources().getString(R.string.share_weibo)));
                        intent.putExtras(data);
                        startActivity(intent);
                    } else {
                        ShareDispatcher.share(getApplicationContext(), getShareWEIBOModule(),
                                new SharePlatform("SinaWeibo",
                                        getResources().getString(R.string.share_weibo)),
                                getShareTask());
                    }
                    break;
                case SHARE_TYPE_QQ:
                    ShareDispatcher.share(getApplicationContext(), getShareQQModule(),
                            new SharePlatform("QQ", "QQ"), null);
                    break;
            }
        }
    }

    /**
     * Retry from the error view runs the full load again (all=false), replacing commentModel.
     */
    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "34f63253665f495ec3061517300f4ce0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "34f63253665f495ec3061517300f4ce0", new Class[0], Void.TYPE);
        } else {
            loadWalaDetial(false);
        }
    }

    /**
     * Whether the send button is currently faded in. It keeps the same state from re-animating on
     * each keystroke.
     */
    private boolean bSendBtnShow = false;
    private boolean bFirst = true;
    private int distance = 0;
    private int shareViewMinWidth = 0;

    private void showSendBtn(boolean bShow) {
        if (PatchProxy.isSupport(new Object[]{new Byte(bShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "df7fba74098039b78e611b4c9defa34f", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(bShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    "df7fba74098039b78e611b4c9defa34f", new Class[]{boolean.class}, Void.TYPE);
        } else {
            // 第一次
            if (bFirst) {
                // Positions are read only on the first call, once the views have been laid out.
                bFirst = false;
                distance = (int) (replySubmitBtn.getX() - shareView.getX());
                shareViewMinWidth = shareView.getWidth() - distance;
            }

            // Fades the button in over 200 ms and makes it clickable, only on a change from hidden
            // to shown. Typing a second character does nothing.
            if (bShow && !bSendBtnShow) {
                AnimatorSet as1 = new AnimatorSet();
                List<Animator> al1 = new ArrayList<Animator>();

                ValueAnimator alphabtn = ObjectAnimator.ofFloat(replySubmitBtn, "alpha", 0f, 1.0f);
                alphabtn.setDuration(200);
                al1.add(alphabtn);

                as1.playTogether(al1);
                as1.start();

                replySubmitBtn.setClickable(true);

            } else if (!bShow && bSendBtnShow) {
                AnimatorSet as1 = new AnimatorSet();
                List<Animator> al1 = new ArrayList<Animator>();

                ValueAnimator alphabtn = ObjectAnimator.ofFloat(replySubmitBtn, "alpha", 1.0f, 0f);
                alphabtn.setDuration(200);
                al1.add(alphabtn);

                as1.playTogether(al1);
                as1.start();

                replySubmitBtn.setClickable(false);
            }
            // Recorded after the animations, so the next call compares against the state just
            // applied.
            bSendBtnShow = bShow;
        }
    }

    /**
     * Offset 0 puts the row at the top of the list.
     */
    private synchronized void scrollToPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false,
                "a672cf835545e38411dc60fb23029689", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false,
                    "a672cf835545e38411dc60fb23029689", new Class[]{int.class}, Void.TYPE);
        } else {
            LinearLayoutManager llm = (LinearLayoutManager)replyWalaListView.getLayoutManager();
            llm.scrollToPositionWithOffset(position, 0);
        }
    }

    private synchronized void scrollToFirstRecomment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e44004ccf7828c69107be7e5a4b6dc34", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e44004ccf7828c69107be7e5a4b6dc34", new Class[0], Void.TYPE);
        } else {
            LinearLayoutManager llm = (LinearLayoutManager) replyWalaListView.getLayoutManager();
            // Jumps to the last header row, index headerCount - 1. For example, 3 header rows
            // scroll to row 2.
            llm.scrollToPositionWithOffset(replyWalaAdapter.getHeaderCount() - 1, 0);
        }
    }

    /**
     * 本地没有时加载哇啦关联的影片、影院、活动、电影人或剧院信息
     */
    private void getCommentRelatedInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "9124b0f6b01da9d1cad85b7c6838cb39", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9124b0f6b01da9d1cad85b7c6838cb39", new Class[0], Void.TYPE);
        } else if (commentModel != null) {
            // Fetches the linked movie, cinema, activity, actor or theatre only when it is not
            // already stored locally. Only the first matching type is checked, and the result is
            // not used here beyond being stored.
            if (commentModel.isMovieWala() && !CommentHelper
                    .exist(commentModel.relateid, commentModel.tag)) {
                MovieExecutor movieExecutor = new MovieExecutor();
                movieExecutor.executeYPQuery(mthis, commentModel.relateid, null);
            } else if (commentModel.isCinemaWala() && !CommentHelper
                    .exist(commentModel.relateid, commentModel.tag)) {
                CinemaExecutor cinemaExecutor = new CinemaExecutor();
                cinemaExecutor.executeQuery(this, commentModel.relateid, null);
            } else if (commentModel.isActivityWala() && !CommentHelper
                    .exist(commentModel.relateid, commentModel.tag)) {
                ActivityExecutor activityExecutor = new ActivityExecutor();
                activityExecutor.executeQuery(this, commentModel.relateid, null);
            } else if (commentModel.isActorWala() && !CommentHelper
                    .exist(commentModel.relateid, commentModel.tag)) {
                ActorExecutor actorExecutor = new ActorExecutor();
                actorExecutor.executeYPQuery(mthis, commentModel.relateid, null);
            } else if (commentModel.isTheatreWala() && !CommentHelper
                    .exist(commentModel.relateid, commentModel.tag)) {
                TheatreExecutor theatreExecutor = new TheatreExecutor();
                theatreExecutor.executeQuery(this, commentModel.relateid, null);
            }
        }
    }

    /**
     * 从热门回复列表返回后，回复选中的回复
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this,
                changeQuickRedirect, false, "319dbcc7f5c599467fba398556f11bf3", 4611686018427387904L,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this,
                    changeQuickRedirect, false, "319dbcc7f5c599467fba398556f11bf3",
                    new Class[]{int.class, int.class, Intent.class}, Void.TYPE);
        } else {
            // Only the hot-reply list result is handled. A RESULT_OK result is expected to carry
            // an Intent with the chosen reply.
            if (requestCode == INTENT_HOT_RECOMMENTLIST && resultCode == RESULT_OK) {
                final ReComment refreshRecomment = (ReComment) data.getSerializableExtra(INTENT_RECOMMENT);
                // Opens the reply box for the chosen reply 200 ms later. onDestroy drops the post
                // if the screen closes first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                "36e67cc23c451343871ce34d48076b7b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                                    false, "36e67cc23c451343871ce34d48076b7b", new Class[0],
                                    Void.TYPE);
                        } else {
                            reply(refreshRecomment);
                        }
                    }
                }, 200);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
