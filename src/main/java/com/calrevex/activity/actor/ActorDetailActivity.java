package com.calrevex.activity.actor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.wala.WalaPollActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.DetailHeaderHelper;
import com.calrevex.base.EventTracker;
import com.calrevex.base.LoginHelper;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.Actor;
import com.calrevex.model.ActorFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.PictureListFeed;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.ActorParamBuilder;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.net.drama.api.DramaApi2;
import com.calrevex.net.manager.NetManager;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.StateAsyncHelper;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.FriendCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ActorDetailRootViewGroup;
import com.calrevex.views.BigImagePreview;
import com.calbefen.view.detail.DetailBaseHeadedViewPager;
import com.calrevex.views.MoviePosterListView;
import com.calrevex.views.preview.ImagePreviewActivityHelper;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPCommonJsonRequest;
import com.zalnovan.net.YPCommonJsonResponse;
import com.zalnovan.net.YPParam;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Actor detail screen. Detail, recent dramas and friend comments load in onCreate, while pictures
 * and other detail follow after a delay. A bound WalaSendService supplies any saved draft comment.
 */
@Deprecated
public class ActorDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every method starts with the same Robust guard. When PatchProxy.isSupport returns true,
     * accessDispatch runs the patched body and the original body is skipped. Keep each guard's
     * argument array and Class[] in step with the method's own parameters and return type.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = ActorDetailActivity.class.getSimpleName();
    public String actorId;

    private String actorName;
    private Actor actor;


    private RelativeLayout rootLayout;
    private MoviePosterListView posterList;
    private View posterFlow;
    private ImageView posterLogo;

    private ImageView backButton, posterButtonUp;
    private boolean picturesLoaded = false;
    private ArrayList<Picture> picList = new ArrayList<Picture>();
    private View pictureItemView;
    private volatile boolean posterExpanded = false;
    private ActorDetailRootViewGroup rootGroup;
    private ImageView shareButton; //分享按钮
    private BigImagePreview bigImagePreview;
    private Bitmap posterBitmap;
    /**
     * Created on the main thread, so delayed runnables run on the UI thread. onDestroy removes
     * them all.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "312989dae055828f0af14612c0ee0c07", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "312989dae055828f0af14612c0ee0c07", new Class[]{Message.class}, Void.TYPE);
            } else {
                super.handleMessage(msg);
            }
        }
    };
    ;

    private DetailHeaderHelper headerHelper;

    private StateAsyncHelper stateManager;
    private ServiceConnection walaServiceConnection;

    private WalaSendService walaSendService;

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_actor_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. The intent must be read before setupViews uses actorName, initViews must
        // build headerHelper and rootGroup before setupViews and the loads touch them, and
        // bindService comes after rootGroup exists because onServiceConnected writes into it.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "2ec1945d3cc4c0581b4f77db2447c1be", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "2ec1945d3cc4c0581b4f77db2447c1be", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        enableHomeAsUp(false);
        stateManager = StateAsyncHelper.getInstance(this);
        initActorFromIntent();
        initViews();
        setupViews();
        scheduleLoad();
        // Their answers fill views of the pager's first page, which exists only after the first layout.
        rootGroup.post(() -> loadActorDetail(actorId, true));
        rootGroup.post(() -> loadRecentDramas(actorId));
        rootGroup.loadFriendComment(actorId);
        rootGroup.setISwipeActionController(new DetailBaseHeadedViewPager.ISwipeActionController() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void enableSwipe(boolean canEnable) {
                if (PatchProxy.isSupport(new Object[]{new Byte(canEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f404030c0e96fa65dd8b8565ba8968a", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(canEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "6f404030c0e96fa65dd8b8565ba8968a", new Class[]{Boolean.TYPE}, Void.TYPE);
                } else {
                    setSwipeBackEnable(canEnable);
                }
            }
        });
        Intent walaService = new Intent(this, WalaSendService.class);
        walaServiceConnection = new ServiceConnection() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onServiceDisconnected(ComponentName name) {
                if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "a5e94200313e75ecbcea684df9f361d1", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "a5e94200313e75ecbcea684df9f361d1", new Class[]{ComponentName.class}, Void.TYPE);
                } else {
                    walaSendService = null;
                }
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (PatchProxy.isSupport(new Object[]{name, service}, this, changeQuickRedirect, false, "7b25c10216e2706fb38ed9ec53fcde77", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{name, service}, this, changeQuickRedirect, false, "7b25c10216e2706fb38ed9ec53fcde77", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                } else {
                    // The binder is cast to WalaSendService.LocalBinder, so the service has to run
                    // in this process. A saved draft is looked up by actorId and user id, and only
                    // when a user is logged in.
                    walaSendService = ((WalaSendService.LocalBinder) service).getService();
                    String userId = UserManager.getUserId(mthis);
                    if (walaSendService != null && !TextUtils.isEmpty(userId)) {
                        rootGroup.setTmpComment(walaSendService.findComment(actorId, userId));
                    }
                }
            }
        };
        // BIND_AUTO_CREATE starts the service if it is not running. The connection is unbound in
        // onDestroy.
        bindService(walaService, walaServiceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
    }

    /**
     * 分发评论、哇啦等状态事件
     */
    public void onEventMainThread(EventDeliverModel event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "b958b0789435000c31664443a6e880e6", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "b958b0789435000c31664443a6e880e6", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }

        Object data = event.payload;
        // Each case casts the payload to the type its handler expects, so a payload of another
        // type throws ClassCastException. Event types not listed here are ignored.
        switch (event.eventType) {
            case 8://评论
                onCommentEvent((CommentState) data);
                break;
            case 11://编辑的评论
                onEditCommentEvent((EditCommentState) data);
                break;
            case 10://点赞评论
                onVoteCommentEvent((VoteCommentState) data);
                break;
            case 6:
                onWalaStateEvent((WalaState) data);
                break;
            case 12:
                onFriendCommentEvent((FriendCommentState) data);
                break;
        }
    }

    private void onWalaStateEvent(WalaState data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "3fe33f90d052dd5c74858a76b2e1346e", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "3fe33f90d052dd5c74858a76b2e1346e", new Class[]{WalaState.class}, Void.TYPE);
        } else {
            rootGroup.onEventWala(data);
        }
    }

    private void onCommentEvent(CommentState data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "7c4063b3f685e0f2166b535867e79cde", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "7c4063b3f685e0f2166b535867e79cde", new Class[]{CommentState.class}, Void.TYPE);
        } else {
            rootGroup.onEventComment(data);
        }
    }

    private void onFriendCommentEvent(FriendCommentState data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "55e4b5dda76939052e8caab2df75ad9a", 4611686018427387904L, new Class[]{FriendCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "55e4b5dda76939052e8caab2df75ad9a", new Class[]{FriendCommentState.class}, Void.TYPE);
        } else {
            // A friend-comment change triggers a single reload of the friend comment list 1000 ms
            // later. onDestroy clears pending runnables, so the reload never runs after the
            // activity is destroyed.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e8bb84685545ac1e3757edac9325f68", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e8bb84685545ac1e3757edac9325f68", new Class[0], Void.TYPE);
                    } else {
                        rootGroup.loadFriendComment(actorId);
                    }
                }
            }, 1000);
        }
    }

    private void onEditCommentEvent(EditCommentState data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "f75f62926c05a31b5d1e6dabc6a50afa", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "f75f62926c05a31b5d1e6dabc6a50afa", new Class[]{EditCommentState.class}, Void.TYPE);
        } else {
            rootGroup.onEventEditComment(data);
        }
    }

    private void onVoteCommentEvent(VoteCommentState data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, "35d0b3a0858714a992c3ae3eb1e27161", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, "35d0b3a0858714a992c3ae3eb1e27161", new Class[]{VoteCommentState.class}, Void.TYPE);
        } else {
            rootGroup.onEventVoteComment(data);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8fcdd29a3d92e465c11d4baee50dffcd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8fcdd29a3d92e465c11d4baee50dffcd", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (rootGroup != null) {
            rootGroup.updateBindState();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3fbe732131da3aae595b191e7a2626c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3fbe732131da3aae595b191e7a2626c2", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Requests are cancelled under two tags. The picture list request is tagged with this
        // activity and the drama request with TAG, so both calls are needed.
        ImageLoader2.getInstance(this).cancelRequests(this);
        if (posterBitmap != null && !posterBitmap.isRecycled()) {
            posterBitmap = null;
        }
        if (walaServiceConnection != null) {
            unbindService(walaServiceConnection);
        }
        EventBus.getDefault().unregister(this);
        posterList.onDestroy();
        posterLogo.setImageResource(0);
        // Drops the delayed loadExtraData, friend-comment reload and first picture load, so none
        // of them touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        ImageLoader2.getInstance(this).cancelRequests(TAG);
    }

    private void initActorFromIntent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8107cbda77c4ab09870486f8aefce0ce", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8107cbda77c4ab09870486f8aefce0ce", new Class[0], Void.TYPE);
            return;
        }
        // A serialized Actor wins over the separate id and name extras. In the fallback an empty
        // Actor is created so actor is never null afterwards. If neither extra is present, actorId
        // stays null and every load is sent with a null id.
        this.actor = (Actor) getIntent().getSerializableExtra("actor");
        if (actor != null) {
            actorId = actor.id;
            actorName = actor.name;
        } else {
            actorId = getIntent().getStringExtra("actor_id");
            actorName = getIntent().getStringExtra("actor_name");
            actor = new Actor();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d9e48a187f158c906f0ecea0b2f766cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d9e48a187f158c906f0ecea0b2f766cc", new Class[0], Void.TYPE);
            return;
        }
        rootLayout = (RelativeLayout) findViewById(R.id.rl_actor_detail_root);
        posterList = (MoviePosterListView) findViewById(R.id.mplv_actor_detail_poster_list);
        rootGroup = (ActorDetailRootViewGroup) findViewById(R.id.actor_detail_rootgroup);
        backButton = (ImageView) findViewById(R.id.detail_title_back);
        posterButtonUp = (ImageView) findViewById(R.id.actor_detail_poster_buttonup);
        bigImagePreview = provide();
        posterFlow = findViewById(R.id.actor_detai_poster_flow);
        pictureItemView = LayoutInflater.from(this).inflate(R.layout.movie_picture_item, null);
        posterLogo = (ImageView) pictureItemView.findViewById(R.id.movie_picture_logo);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        // Sizes the status-bar spacer to the real status bar height. If the view is absent or its
        // params are not RelativeLayout params, the exception is printed and setup goes on.
        try {
            ((RelativeLayout.LayoutParams) findViewById(R.id.view_status_backgroud_actor).getLayoutParams()).height = ScreenUtil.getStatusBarHeight(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerHelper = new DetailHeaderHelper(this, rootLayout, new DetailHeaderHelper.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHeaderStateChanged(boolean collapsed) {
                if (PatchProxy.isSupport(new Object[]{new Byte(collapsed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d57e8d4caa845efed56ae4cfe3270f6e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(collapsed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d57e8d4caa845efed56ae4cfe3270f6e", new Class[]{Boolean.TYPE}, Void.TYPE);
                } else {
                    // posterExpanded stores the collapsed flag reported by the header. Every check
                    // below reads it in that sense.
                    posterExpanded = collapsed;
                }
            }

            @Override
            public void onHeaderAction() {

            }

            @Override
            public boolean shouldCollapsePoster() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50865ed9d7d4b827880f6a3821b0b356", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50865ed9d7d4b827880f6a3821b0b356", new Class[0], Boolean.TYPE);
                }
                // Same condition as the back key in onKeyDown. The poster is collapsed only while
                // rootGroup is hidden and posterExpanded is false. Keep the two checks identical.
                if (rootGroup.getVisibility() != View.VISIBLE && !posterExpanded) {
                    collapsePoster();
                    return true;
                }
                return false;
            }
        });
        headerHelper.setShareButton(shareButton);
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "833eac1dbf063e97ab9536d277d08721", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "833eac1dbf063e97ab9536d277d08721", new Class[0], Void.TYPE);
            return;
        }
        headerHelper.bindActivity(this);
        // posterFlow uses the same screen-width by header-height box as the header item added
        // below, so the two poster images line up.
        posterFlow.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), getMovieHeaderHeight()));
        posterButtonUp.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rootGroup.setBaseData(this);
        rootGroup.setActorName(actorName);
        headerHelper.bindViews(rootGroup, posterList);
        if (StringUtils2.isNotEmpty(actorName)) headerHelper.setTitle(actorName);
        bigImagePreview.Init(rootLayout, this);
        rootGroup.setBigImg(bigImagePreview);
        posterList.setItemClickListener((view, list, position) -> openPreviewInstance(view, list, position));
        // The header item goes in at index 0 only once. The flag is declared further down, but it
        // is already false when onCreate runs because field initializers run at construction.
        if (!posterHeaderAdded) {
            posterList.addView(pictureItemView, 0, new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), getMovieHeaderHeight()));
            posterLogo.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), getMovieHeaderHeight()));
            pictureItemView.findViewById(R.id.movie_picture_mask).setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), getMovieHeaderHeight()));
            posterHeaderAdded = true;
        }
    }

    private void openPreviewInstance(ImageView v, ArrayList list, int num) {
        if (PatchProxy.isSupport(new Object[]{v, list, new Integer(num)}, this, patchRedirect, false, "a273e70ed8962beac1d24cec6a5dd1a7", 4611686018427387904L, new Class[]{ImageView.class, ArrayList.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, list, new Integer(num)}, this, patchRedirect, false, "a273e70ed8962beac1d24cec6a5dd1a7", new Class[]{ImageView.class, ArrayList.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The clicked thumbnail is captured as a bitmap and handed to the preview along with its
        // list position.
        Bitmap bitmap = ViewLocationUtil.getViewBitmap(v);
        ImagePreviewActivityHelper.startActivity(mthis, actor, v, list, bitmap, num, 1);
    }

    private boolean posterHeaderAdded = false;

    /**
     * Weibo is the only share that uses this provider. If no poster has loaded yet, it decodes
     * R.drawable.icon_rect again on every call.
     */
    private ShareDispatcher.ShareBitmapProvider shareImageProvider = new ShareDispatcher.ShareBitmapProvider() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Bitmap getBitmap() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "272c67b94bef1f6edc1a73c9bf154a8c", 4611686018427387904L, new Class[0], Bitmap.class)) {
                return (Bitmap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "272c67b94bef1f6edc1a73c9bf154a8c", new Class[0], Bitmap.class);
            }
            return posterBitmap != null ? posterBitmap : BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect);
        }
    };

    public void onPosterExpandChanged(boolean expanded) {

    }

    /**
     * Other detail and the picture list are loaded 500 ms after the first requests. The runnable
     * has no isFinished check and relies on onDestroy clearing the handler.
     */
    private void scheduleLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "19682a351d25db6162b20800687283ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "19682a351d25db6162b20800687283ca", new Class[0], Void.TYPE);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadExtraData();
                }
            }, 500);
        }
    }

    private void loadExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "55584d3384e38fee100f2b9ae962784b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "55584d3384e38fee100f2b9ae962784b", new Class[0], Void.TYPE);
            return;
        }
        rootGroup.loadOtherDetail(actorId);
        // Asks for the first page, starting at 0, with at most 100 pictures.
        loadPictures(actorId, 0, 100);
    }

    private void loadPosterImage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "2f9b74c2cc63a905ceea1ef0555602a4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "2f9b74c2cc63a905ceea1ef0555602a4", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // An empty url shows the default image at once. No request is made and the loading tag is
        // not set.
        if (TextUtils.isEmpty(url)) {
            posterLogo.setImageResource(R.drawable.default_actor);
            return;
        }
        // 标记已开始加载，避免重复请求
        Object loading = posterFlow.getTag(R.id.posterview_tag_url);
        if (loading == null || !((Boolean) loading).booleanValue()) {
            posterFlow.setTag(R.id.posterview_tag_url, true);
        } else return;
        ImageLoader2.getInstance(this).loadBitmap(UrlUtils.getPosterUrl(url), new BitmapResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6e76d6f8d804bb80481067aa2529ddff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6e76d6f8d804bb80481067aa2529ddff", new Class[0], Void.TYPE);
                    return;
                }
            }

            @Override
            public void onResponse(Bitmap response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "afad4405e86819a63f063711f48396f1", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "afad4405e86819a63f063711f48396f1", new Class[]{Bitmap.class}, Void.TYPE);
                    return;
                }
                if (response != null) {
                    // The bitmap is kept for the Wechat, timeline and Weibo shares. It is set both
                    // on the header item inside posterList and on the logo inside posterFlow.
                    posterBitmap = response;
                    posterLogo.setImageBitmap(response);
                    ((ImageView) posterFlow.findViewById(R.id.movie_picture_logo)).setImageBitmap(response);

                } else {
                    posterLogo.setImageResource(R.drawable.default_actor);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f95781f1d78e3d046770a468c904be71", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f95781f1d78e3d046770a468c904be71", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                posterLogo.setImageResource(R.drawable.default_actor);
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "be70476b59d4d7743839390106837e37", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "be70476b59d4d7743839390106837e37", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {

            case R.id.detail_title_back:
                finish();
                break;
            case R.id.actor_detail_poster_buttonup:
                // Collapses only in the state where the back key would also collapse.
                if (!posterExpanded) collapsePoster();
                break;
            case R.id.btn_share:
                trackShareClick();
                ShareDialog dlg = new ShareDialog(this, R.style.shareDialog, new ShareDialog.ShareListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShareWeixin() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bbf957f678fab195e805efff02569d09", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bbf957f678fab195e805efff02569d09", new Class[0], Void.TYPE);
                            return;
                        }
                        // actorName goes into the label as is. A null name gives "wechat_null".
                        ActorDetailActivity.this.doUmengCustomEvent("MovieDetail_Share", "wechat_" + actorName);
                        ShareDispatcher.share(ActorDetailActivity.this, buildWechatShareData(), new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
                    }

                    @Override
                    public void onShareSina() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ffc15db6936bcfef0876df532ede13bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ffc15db6936bcfef0876df532ede13bd", new Class[0], Void.TYPE);
                            return;
                        }
                        ActorDetailActivity.this.doUmengCustomEvent("MovieDetail_Share", "weibo_" + actorName);
                        // Weibo is the only channel that gets a bitmap provider; the others pass
                        // null.
                        ShareDispatcher.share(ActorDetailActivity.this, buildWeiboShareData(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), shareImageProvider);
                    }

                    @Override
                    public void onShareQQ() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5e6a57f571b52c8c5276b324d2b7043", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5e6a57f571b52c8c5276b324d2b7043", new Class[0], Void.TYPE);
                            return;
                        }
                        ActorDetailActivity.this.doUmengCustomEvent("MovieDetail_Share", "qq_" + actorName);
                        SharePlatform platform = new SharePlatform("QQ", getResources().getString(R.string.share_qq));
                        ShareDispatcher.share(ActorDetailActivity.this, buildQqShareData(), platform, null);
                    }

                    @Override
                    public void onShareFriend() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4c8596855cd1e827eda66b6dfa59e80b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4c8596855cd1e827eda66b6dfa59e80b", new Class[0], Void.TYPE);
                            return;
                        }
                        ActorDetailActivity.this.doUmengCustomEvent("MovieDetail_Share", "timeline_" + actorName);
                        ShareDispatcher.share(ActorDetailActivity.this, buildTimelineShareData(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
                    }
                });
                dlg.show();
                break;
            case R.id.iwtv_actor_detail_like:
                if (!UserManager.isLogin()) {
                    // When not logged in, login runs first and the toggle happens in its callback.
                    LoginHelper.getInstance().login(this, user -> onUserLoggedIn(user));
                } else {
                    toggleFocus();
                }
                break;
            default:
                break;
        }
    }

    private void onUserLoggedIn(MYUserInfo user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, "07e8d846b21f8e65c36bd92beb0375b3", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, "07e8d846b21f8e65c36bd92beb0375b3", new Class[]{MYUserInfo.class}, Void.TYPE);
        } else {
            toggleFocus();
        }
    }

    private void trackCollectionClick(boolean collect) {
        if (PatchProxy.isSupport(new Object[]{new Byte(collect ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "fc20b8c1953830d0af4471fa79ea2558", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(collect ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "fc20b8c1953830d0af4471fa79ea2558", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // collect is the state after toggleFocus has flipped it. true is recorded as 取消 and false
        // as 关注.
        params.put("like", collect ? "取消" : "关注");
        params.put("name", actorName);
        EventTracker.trackEvent(this, "StarPage_CollectionClick", params);
    }

    private void trackShareClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e176c869ddebefa806184293b877ee6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e176c869ddebefa806184293b877ee6", new Class[0], Void.TYPE);
        } else {
            EventTracker.trackEventWithLabel(this, "StarPage_ShareClick", getString(R.string.star_page_click_share));
        }
    }

    /**
     * Same login-then-toggle path as the like button in onClick.
     */
    public void onFocusClicked() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "90ab095b5b96a265fc982cb628f5663a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "90ab095b5b96a265fc982cb628f5663a", new Class[0], Void.TYPE);
        } else if (!UserManager.isLogin()) {
            LoginHelper.getInstance().login(this, user -> onUserLoggedInFocus(user));
        } else {
            toggleFocus();
        }
    }

    private void onUserLoggedInFocus(MYUserInfo user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, "d213fd5bb4623d470ea146b7499c2b3a", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, "d213fd5bb4623d470ea146b7499c2b3a", new Class[]{MYUserInfo.class}, Void.TYPE);
        } else {
            toggleFocus();
        }
    }

    public void openWalaSend() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "852ce759476808eb15a0850c8e43579b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "852ce759476808eb15a0850c8e43579b", new Class[0], Void.TYPE);
            return;
        }
        // The composer and the poll screen receive the same four extras, tagged "star". actor
        // travels as the serialized ACTOR_MODEL extra.
        Intent intent = new Intent(this, WalaSend2Activity.class);
        intent.putExtra("related_id", actorId);
        intent.putExtra("related_tag", "star");
        intent.putExtra("related_name", actorName);
        intent.putExtra("ACTOR_MODEL", actor);
        startActivity(intent);
        overridePendingTransition(R.anim.bk_fade_in, 0);
    }

    public void openWalaPoll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "05217a01ee723a24a5f084490efef405", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "05217a01ee723a24a5f084490efef405", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(this, WalaPollActivity.class);
        intent.putExtra("related_id", actorId);
        intent.putExtra("related_tag", "star");
        intent.putExtra("related_name", actorName);
        intent.putExtra("ACTOR_MODEL", actor);
        startActivity(intent);
        overridePendingTransition(R.anim.bk_fade_in, 0);
    }

    /**
     * Every share builder returns an empty ShareContent if actor is null. After
     * initActorFromIntent, actor is never null.
     */
    public ShareContent buildWechatShareData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e367bc6f9153f16ee40eca4434855e6f", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e367bc6f9153f16ee40eca4434855e6f", new Class[0], ShareContent.class);
        }
        ShareContent content = new ShareContent();
        if (actor != null) {
            content.title = actor.name;
            // For example, with an empty birthPlace, collectedtimes 120 and commentnum 8, the text
            // reads "在示例城上有120人喜爱Ta， 8人留下了评论".
            content.text = (TextUtils.isEmpty(actor.birthPlace) ? "" : "生于 " + actor.birthPlace + "；") + "在示例城上有" + actor.collectedtimes + "人喜爱Ta， " + actor.commentnum + "人留下了评论";
            content.image = posterBitmap;
            // The second argument to buildActorShareUrl differs per channel: 0 for Wechat, 1 for
            // timeline, 2 for QQ and 3 for Weibo.
            content.url = ShareUrls.buildActorShareUrl(actor.id, 0);
        }
        return content;
    }

    public ShareContent buildTimelineShareData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "726bc7dae12075fbaa68ec7ca3ef84e9", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "726bc7dae12075fbaa68ec7ca3ef84e9", new Class[0], ShareContent.class);
        }
        ShareContent content = new ShareContent();
        if (actor != null) {
            // The timeline share puts the name and the whole summary into title and sets no text.
            content.title = actor.name + (TextUtils.isEmpty(actor.birthPlace) ? "" : "生于 " + actor.birthPlace + "；") + "在示例城上有" + actor.collectedtimes + "人喜爱Ta， " + actor.commentnum + "人留下了评论";
            content.image = posterBitmap;
            content.url = ShareUrls.buildActorShareUrl(actor.id, 1);
        }
        return content;
    }

    public ShareContent buildWeiboShareData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "76c27a09601fbdab275104f39b993745", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "76c27a09601fbdab275104f39b993745", new Class[0], ShareContent.class);
        }
        ShareContent content = new ShareContent();
        if (actor != null) {
            // Weibo gets no url field. The share URL is appended to the end of text.
            content.text = "★ " + actor.name + " ★" + (TextUtils.isEmpty(actor.birthPlace) ? "" : "生于 " + actor.birthPlace + "；") + "在 @示例城官方号 上有" + actor.collectedtimes + "人喜爱Ta， " + actor.commentnum + "人留下了评论" + ShareUrls.buildActorShareUrl(actor.id, 3);
            content.image = posterBitmap;
        }
        return content;
    }

    public ShareContent buildQqShareData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9ba46e67614759aeca2523cf478956d6", 4611686018427387904L, new Class[0], ShareContent.class)) {
            return (ShareContent) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9ba46e67614759aeca2523cf478956d6", new Class[0], ShareContent.class);
        }
        ShareContent content = new ShareContent();
        if (actor != null) {
            content.title = actor.name;
            content.text = (TextUtils.isEmpty(actor.birthPlace) ? "" : "生于 " + actor.birthPlace + "；") + "在示例城上有" + actor.collectedtimes + "人喜爱Ta， " + actor.commentnum + "人留下了评论";
            // QQ is given actor.headLogo as an image URL instead of the loaded bitmap.
            content.imageUrl = actor.headLogo;
            content.url = ShareUrls.buildActorShareUrl(actor.id, 2);
        }
        return content;
    }

    /**
     * Implemented by ActorDetailWalaCallback and handed to rootGroup in bindActor.
     */
    public interface WalaSendCallback {
        void onWalaClicked();
    }

    /**
     * The static helpers below give code outside these methods access to private members. For
     * example, loadActorDetail's callback goes through applyActor and ActorDetailWalaCallback goes
     * through getRootGroup.
     */
    public static void openPreview(ActorDetailActivity activity, ImageView imageView, ArrayList actorPicList, int i) {
        activity.openPreviewInstance(imageView, actorPicList, i);
    }

    public static void handleLoginResult(ActorDetailActivity activity, MYUserInfo user) {
        activity.onUserLoggedIn(user);
    }

    public static void handleLoginFocus(ActorDetailActivity activity, MYUserInfo user) {
        activity.onUserLoggedInFocus(user);
    }

    public static void reloadExtraData(ActorDetailActivity activity) {
        activity.loadExtraData();
    }

    public WalaSendService getWalaSendService() {
        return walaSendService;
    }

    /**
     * Returns its argument so the call can be used as an expression.
     */
    public static Bitmap setPosterBitmap(ActorDetailActivity actorDetailActivity, Bitmap bitmap) {
        actorDetailActivity.posterBitmap = bitmap;
        return bitmap;
    }

    public static WalaSendService getWalaSendServiceOf(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.walaSendService;
    }

    public static WalaSendService setWalaSendService(ActorDetailActivity actorDetailActivity, WalaSendService walaSendService) {
        actorDetailActivity.walaSendService = walaSendService;
        return walaSendService;
    }

    public static ArrayList setPicList(ActorDetailActivity actorDetailActivity, ArrayList arrayList) {
        actorDetailActivity.picList = arrayList;
        return arrayList;
    }

    public static void applyActor(ActorDetailActivity actorDetailActivity, Actor actor) {
        actorDetailActivity.bindActor(actor);
    }

    public static boolean setPosterExpanded(ActorDetailActivity actorDetailActivity, boolean expanded) {
        actorDetailActivity.posterExpanded = expanded;
        return expanded;
    }

    public static ActorDetailRootViewGroup getRootGroup(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.rootGroup;
    }

    public static void showPictures(ActorDetailActivity actorDetailActivity, ArrayList arrayList) {
        actorDetailActivity.showPosterList(arrayList);
    }

    public static boolean isPosterExpanded(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.posterExpanded;
    }

    public static void hidePoster(ActorDetailActivity actorDetailActivity) {
        actorDetailActivity.collapsePoster();
    }

    public static ImageView getPosterLogo(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.posterLogo;
    }

    public static View getPosterFlow(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.posterFlow;
    }

    public static String getActorName(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.actorName;
    }

    public static ShareDispatcher.ShareBitmapProvider getShareImageProvider(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.shareImageProvider;
    }

    public static Bitmap getPosterBitmap(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.posterBitmap;
    }

    public static ArrayList getPicList2(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.picList;
    }

    public static MoviePosterListView getPosterList(ActorDetailActivity actorDetailActivity) {
        return actorDetailActivity.posterList;
    }

    /**
     * 绑定明星详情数据
     */
    private void bindActor(Actor actor) {
        // Replaces the intent-built actor, id and name with the server copy. refreshActor must
        // come before updateFocusButton because the button reads its state from stateManager. A
        // new wala callback is made so it holds this actor.
        if (PatchProxy.isSupport(new Object[]{actor}, this, patchRedirect, false, "371dbc582f3398633da0ed5c0f1460fb", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actor}, this, patchRedirect, false, "371dbc582f3398633da0ed5c0f1460fb", new Class[]{Actor.class}, Void.TYPE);
            return;
        }
        this.actor = actor;
        this.actorId = actor.id;
        this.actorName = actor.name;
        bigImagePreview.setActor(actor);
        headerHelper.setTitle(actorName);
        loadPosterImage(actor.hLogo);
        stateManager.refreshActor(actor);
        updateFocusButton(actor);
        rootGroup.setActorDetail(actor);
        ActorDetailWalaCallback callback = new ActorDetailWalaCallback(this, actor);
        rootGroup.setCallWala(callback);
    }

    /**
     * The label comes from stateManager.isCollected, not from actor.isCollection.
     */
    public void updateFocusButton(Actor actor) {
        if (PatchProxy.isSupport(new Object[]{actor}, this, patchRedirect, false, "2a6b3630ff65307f898682525b440853", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actor}, this, patchRedirect, false, "2a6b3630ff65307f898682525b440853", new Class[]{Actor.class}, Void.TYPE);
            return;
        }
        if (stateManager.isCollected(actor)) {
            rootGroup.focusBtn.setText("√ 已关注");
            rootGroup.focusBtn.setBackgroundResource(R.drawable.btn_smoke_radius);
        } else {
            rootGroup.focusBtn.setText("＋ 关注");
            rootGroup.focusBtn.setBackgroundResource(R.drawable.btn_theme_radius);
        }
    }

    /**
     * The state is read back after toggling and that new state is tracked and cached. RESULT_OK
     * tells the caller that the follow state may have changed.
     */
    private void toggleFocus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2bab5dc8d0655acc472c14e360badf06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2bab5dc8d0655acc472c14e360badf06", new Class[0], Void.TYPE);
        } else {
            stateManager.toggleCollect(actor);
            updateFocusButton(actor);
            boolean collection = stateManager.isCollected(actor);
            trackCollectionClick(collection);
            saveCollectionState(collection);
            this.setResult(RESULT_OK);
        }
    }

    /**
     * Sets actor.isCollection to "1" or "0" and stores a one-actor ActorFeed. The key joins
     * actorId and the city code with no separator, so "42" and "310000" give "42310000". The last
     * argument is 1*24*60*60 = 86400.
     */
    public void saveCollectionState(boolean isCollection) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isCollection ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "86077bbf8951e8d5082bb2d770201b86", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isCollection ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "86077bbf8951e8d5082bb2d770201b86", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (actor != null) {
            String citycode = CityUtil.getCityCode(this);
            actor.isCollection = isCollection ? "1" : "0";
            ActorFeed feed = new ActorFeed();
            feed.addActor(actor);
            com.android.volley.cache.a.a(this).a(CacheKeyUtil.buildKey("actor_detail", actorId + citycode), feed, 1 * 24 * 60 * 60);
        }
    }

    /**
     * 加载明星详情
     *
     * @param actorId  明星Id
     */
    private void loadActorDetail(String actorId, boolean isNative) {
        // Errors are ignored, and the page keeps whatever the intent supplied. A response goes
        // through applyActor to bindActor, and then its movieInfo goes to rootGroup.
        if (PatchProxy.isSupport(new Object[]{actorId, new Byte(isNative ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "35ae3caa77c78ad07a3795c8009716c3", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actorId, new Byte(isNative ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "35ae3caa77c78ad07a3795c8009716c3", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            YPParam param = ActorParamBuilder.buildActorDetailParam(actorId);
            YPCommonJsonRequest<Actor> request = new YPCommonJsonRequest<Actor>(Actor.class, param, new YPCommonJsonRequest.RequestCallback<Actor>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d831f11953bc8a897fc8c421b85b8caa", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d831f11953bc8a897fc8c421b85b8caa", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onResponse(Actor response, YPCommonJsonResponse rawResponse) {
                    if (PatchProxy.isSupport(new Object[]{response, rawResponse}, this, changeQuickRedirect, false, "f39af4e4850580f2ffa3b0a45017d4a5", 4611686018427387904L, new Class[]{Actor.class, YPCommonJsonResponse.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response, rawResponse}, this, changeQuickRedirect, false, "f39af4e4850580f2ffa3b0a45017d4a5", new Class[]{Actor.class, YPCommonJsonResponse.class}, Void.TYPE);
                    } else {
                        applyActor(ActorDetailActivity.this, response);
                        rootGroup.setMovieList(response.movieInfo);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            RequestManager.getInstance().addRequest(request);
        }
    }

    private void loadRecentDramas(String actorId) {
        if (PatchProxy.isSupport(new Object[]{actorId}, this, patchRedirect, false, "f4df2126defc66fbc6cb08ac69d0f034", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actorId}, this, patchRedirect, false, "f4df2126defc66fbc6cb08ac69d0f034", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Passing TAG lets onDestroy cancel this request. An error hands null to
        // setActorRecentDrama.
        DramaApi2.getActorDramas(actorId, new DramaApi2.ActorDramaListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<Drama> dramas) {
                if (PatchProxy.isSupport(new Object[]{dramas}, this, changeQuickRedirect, false, "192b4bbd8f4d216e5af3d73ac926967d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{dramas}, this, changeQuickRedirect, false, "192b4bbd8f4d216e5af3d73ac926967d", new Class[]{List.class}, Void.TYPE);
                } else {
                    rootGroup.setActorRecentDrama(dramas);
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false, "746183eaa2f5247d60fe0ec4c2f419b2", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false, "746183eaa2f5247d60fe0ec4c2f419b2", new Class[]{String.class}, Void.TYPE);
                } else {
                    rootGroup.setActorRecentDrama(null);
                }
            }
        }, true, TAG);

    }

    /**
     * In cache mode only a cached feed is read and nothing is requested. Otherwise the request is
     * tagged with this activity for cancellation, and its cache time is 7*24*60*60 = 604800. The
     * key is built the same way in both branches, so "star", "42", 0 and 100 give "star420100".
     * Keep the two keys equal.
     */
    private void loadPictures(String actorId, int from, int maxnum) {
        if (PatchProxy.isSupport(new Object[]{actorId, new Integer(from), new Integer(maxnum)}, this, patchRedirect, false, "231e335dea18d2d1c80a89a40a02a931", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actorId, new Integer(from), new Integer(maxnum)}, this, patchRedirect, false, "231e335dea18d2d1c80a89a40a02a931", new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String tag = getPictureTag();
        Object feed = null;
        if (NetManager.getInstance().isCacheMode()) {
            feed = ImageLoader2.getInstance(this).getCached(CacheKeyUtil.buildKey("picture_list", tag + actorId + from + maxnum));
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tag", tag);
            params.put("relatedid", actorId);
            params.put("from", String.valueOf(from));
            params.put("maxnum", String.valueOf(maxnum));
            params.put("method", "com.calrevex.mobile.picture.pictureList");
            ApiRequest request = new ApiRequest(45, params, new n.a() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b71c18bcb49e96aa7a44d539a54fb29", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b71c18bcb49e96aa7a44d539a54fb29", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onResponse(Object response) {
                    handleFeed((Feed) response);
                }

                public void handleFeed(Feed response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "e290fdc676c4af843daf2a7b35f1582e", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "e290fdc676c4af843daf2a7b35f1582e", new Class[]{Feed.class}, Void.TYPE);
                        return;
                    }
                    if (response == null || !response.success()) {
                        if (response != null) DensityUtil.showToast(mthis, response.error);
                        return;
                    }
                    PictureListFeed feed = (PictureListFeed) response;
                    picList = feed.getPicList();
                    showPosterList(picList);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "f5c33510873530cbd4eceaf32b1d89b6", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "f5c33510873530cbd4eceaf32b1d89b6", new Class[]{VolleyError.class}, Void.TYPE);
                    } else {
                        DensityUtil.showToast(mthis, error.getMessage());
                    }
                }
            });
            request.setTag(this);
            request.setCacheTime(7 * 24 * 60 * 60);
            // A non-null return is treated as a PictureListFeed and shown at once. The network
            // response can call showPosterList again later.
            feed = ImageLoader2.getInstance(getApplicationContext()).addRequest(CacheKeyUtil.buildKey("picture_list", tag + actorId + from + maxnum), request, false);
        }
        if (feed != null) {
            picList = ((PictureListFeed) feed).getPicList();
            showPosterList(picList);
        }
    }

    /**
     * This value is used both as the request's tag parameter and as part of the picture cache key.
     */
    private String getPictureTag() {
        return "star";
    }

    /**
     * Only the first non-empty list is added, because picturesLoaded blocks any later one, such as
     * a network result arriving after a cached feed. A null or empty list hides the down button.
     * Exceptions are swallowed.
     */
    private void showPosterList(ArrayList<Picture> tmp) {
        if (PatchProxy.isSupport(new Object[]{tmp}, this, patchRedirect, false, "41bf6a55f40b5fe828c2c445bca9eac3", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tmp}, this, patchRedirect, false, "41bf6a55f40b5fe828c2c445bca9eac3", new Class[]{ArrayList.class}, Void.TYPE);
            return;
        }
        try {
            if (tmp != null && tmp.size() > 0) {
                if (!picturesLoaded) {
                    rootGroup.setCanPull(true);
                    posterList.addChildView(tmp);
                    picturesLoaded = true;
                    // The down button is shown only when the header allows pulling.
                    if (headerHelper.isPullEnabled()) rootGroup.showDownBtn(true);
                    else rootGroup.showDownBtn(false);
                    // The first picture load waits 500 ms and is skipped if the activity is
                    // already finished by then.
                    handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2926a0244aeb8caba7e09c0df16839f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2926a0244aeb8caba7e09c0df16839f", new Class[0], Void.TYPE);
                            } else {
                                if (isFinished()) return;
                                posterList.firstloadPicture();
                            }
                        }

                    }, 500);
                }
            } else {
                rootGroup.hideDown();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "27f05307408674e9355b70e4d3d32394", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "27f05307408674e9355b70e4d3d32394", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back closes the big image first, then collapses the poster. Only otherwise does it fall
        // through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bigImagePreview.isShowBigImg()) {
                bigImagePreview.BigImgOut();
                return true;
            } else if (rootGroup.getVisibility() != View.VISIBLE && !posterExpanded) {
                collapsePoster();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void collapsePoster() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "cda32a6dd3a3d2fa29cbb04fda7f5539", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "cda32a6dd3a3d2fa29cbb04fda7f5539", new Class[0], Void.TYPE);
        } else {
            // Restores the header and shows the focus button again.
            headerHelper.restoreHeader(rootGroup, posterList, null, posterFlow);
            rootGroup.setFocusVisibility(true);
        }
    }
}
