package com.calbefen.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbefen.R;
import com.calbefen.activity.DramaOrderShareActivity;
import com.calbefen.base.BaseFragment;
import com.calbefen.base.DetailGroupHelper;
import com.calbefen.base.Provider;
import com.calbefen.base.SharePosterBaseDialog;
import com.calbefen.base.swipebacklibs.app.SwipeBackActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.chooseseat.CalendarStockOutCheckinFragment;
import com.calbefen.chooseseat.StockOutCheckinFragment;
import com.calbefen.chooseseat.YPShowChooseSeatActivity;
import com.calbefen.model.show.Drama;
import com.calbefen.model.show.DramaQuestion;
import com.calbefen.model.show.MYNewFavorVO;
import com.calbefen.model.show.SaleRemindRequest;
import com.calbefen.model.show.YPShowUnSeatListResponse;
import com.calbefen.model.theatre.Theatre;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.ImageLoader2;
import com.calbefen.net.RxTransformers;
import com.calbefen.stateasync.FavorStateHelper;
import com.calbefen.statistic.StatisticReporter;
import com.calbefen.util.BitmapUtils;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.CommonLoadView;
import com.calbefen.view.MoviePosterListView;
import com.calbefen.view.detail.DramaDetailBottomHelper;
import com.calbefen.view.detail.DramaDetailBottomView;
import com.calbefen.view.detail.DramaDetailRootViewGroup;
import com.calbefen.view.preview.BigImagePreview;
import com.calbefen.view.preview.ImagePreviewActivityHelper;
import com.drarevel.android.service.share.IShareBridge;
import com.drarevel.android.service.share.ShareParams;
import com.meituan.android.time.SntpClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.subscriptions.CompositeSubscription;

public class DramaDetailFragment extends BaseFragment implements CommonLoadView.CommonLoadListener, View.OnClickListener {
    public static final String TAG = DramaDetailFragment.class.getSimpleName();
    public DetailGroupHelper mTitleHelper;
    public DramaDetailRootViewGroup mDetailRootView;
    public MoviePosterListView moviePosterListview;
    public View movieHLogoLayout;
    public ImageView mHlogoView;
    public ImageView mHAdLogoView;
    public View mPosterFlowLayout;
    public ImageView mLikeBtn;
    public DramaDetailBottomView mBottomView;
    public DramaQuestionFragment questionFragment;

    public boolean mFromWidget = false;
    public boolean mLoadComplete = false;
    public volatile boolean mAnimRunning = false;
    public ArrayList<Drama.Picture> mPictureList = new ArrayList<>();
    public List<Theatre> mTheatreList;
    public Drama mDrama;
    public CommonLoadView mLoadView;
    public IShareBridge shareBridge;
    public View mRoot;
    public ImageView mShareView;
    public ImageView mBtnBack;
    public ImageView mUpBtn;
    public BigImagePreview mImgBig;
    public Dialog preViewDialog;
    public CalendarStockOutCheckinFragment calendarFragment;
    public StockOutCheckinFragment stockoutFragment;
    public YPShowUnSeatListResponse mShowUnSeatListResponse;
    public String mFrom;
    public Animation mAniFadeOut;
    public Animation mAniFadeIn;
    public View mDivider;
    public Animation mAniSelectTicketOpen;
    public Animation mAniSelectTicketClose;
    public View mSelectTicketBackground;
    public View mSelectTicketContainer;
    public LayoutInflater mInflater;
    public boolean mFromTransition = false;
    public CompositeSubscription mSubscriptions = new CompositeSubscription();

    public SharePosterBaseDialog.onShareListener shareListener;
    public String mDramaId;
    public FavorStateHelper mHelper;

    public View mBottomFunctionLayout;
    public String mDramaName;
    public AtomicBoolean mContentMoved = new AtomicBoolean(false);
    public boolean canShowSeat;

    public void initBefor() {
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (null != intent) {
                String action = intent.getAction();
                if ("ACTION_REFRESH_INFO".equalsIgnoreCase(action)) {
                    if (mDrama == null) {
                        loadDramaDetial(mDramaId);
                    } else {
                        loadPlays(mDramaId, Integer.valueOf(mDrama.vote_type));
                    }
                } else if (action.equalsIgnoreCase("action_ticket_seat_icon_click")) {
                    showSeatPreView();
                } else if (action.equalsIgnoreCase("action_drama_detail_like_click")) {
                    if (mDrama != null) {
                        showFavorAnim(mLikeBtn);
                        setFavor(mHelper.isFavor(mDrama));
                    }
                }
            }
        }
    };

    public static DramaDetailFragment newInstance(String from) {
        DramaDetailFragment fragment = new DramaDetailFragment();
        fragment.setFrom(from);
        return fragment;
    }

    private void setFrom(String from) {
        mFrom = from;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = FavorStateHelper.from(getActivity());
        mInflater = LayoutInflater.from(getActivity());
        registerBroadcast();
        fillArgs(getArguments());
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REFRESH_INFO");
        filter.addAction("ACTION_REFRESH_INFO");
        filter.addAction("action_ticket_seat_icon_click");
        filter.addAction("action_drama_detail_like_click");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.drama_detail_layout, container, false);
        findView();
        initView();
        initContent();
        loadAnimation();
        initSelectTicketView();
        return mRoot;
    }

    private void findView() {
        mLoadView = (CommonLoadView) mRoot.findViewById(R.id.common_loading_view);
        mLoadView.setVisibility(View.GONE);
        mLoadView.setCommonLoadListener(this);
        moviePosterListview = (MoviePosterListView) mRoot.findViewById(R.id.movie_detail_poster_list);
        mUpBtn = (ImageView) mRoot.findViewById(R.id.movie_detail_poster_buttonup);
        mImgBig = (BigImagePreview) ((Provider) getActivity()).provide();
        mDetailRootView = (DramaDetailRootViewGroup) mRoot.findViewById(R.id.movie_detail_rootgroup);
        mBottomFunctionLayout = mRoot.findViewById(R.id.movie_detail_funtion_bottom);
        mShareView = (ImageView) mRoot.findViewById(R.id.movie_detail_share);
        mShareView.setVisibility(View.VISIBLE);
        mDivider = mRoot.findViewById(R.id.divider);
        mDivider.setVisibility(View.GONE);
        mPosterFlowLayout = mRoot.findViewById(R.id.movie_detai_poster_flow);
        mLikeBtn = (ImageView) mRoot.findViewById(R.id.movie_detail_like);
        mShareView.setVisibility(View.VISIBLE);
        mBottomView = (DramaDetailBottomView) mRoot.findViewById(R.id.drama_detail_bottom_view);
        movieHLogoLayout = mInflater.inflate(R.layout.movie_picture_item, null);
        mHAdLogoView = (ImageView) mRoot.findViewById(R.id.movie_picture_ads);
        mHlogoView = (ImageView) movieHLogoLayout.findViewById(R.id.movie_picture_logo);
        mDetailRootView.setISwipeActionController(isEnable -> {
            if (getActivity() != null && getActivity() instanceof SwipeBackActivity) {
                ((SwipeBackActivity) getActivity()).setSwipeBackEnable(isEnable);
            }
        });
        mTitleHelper = new DetailGroupHelper(mFrom, getActivity(), mRoot, new DetailGroupHelper.IDetailInterceptor() {
            @Override
            public void modifyAnimState(boolean isAnimStart) {
                mAnimRunning = isAnimStart;
            }

            @Override
            public boolean onMusicIndicatorClick() {
                if (mDetailRootView.getVisibility() != View.VISIBLE && !mAnimRunning) {
                    TopViewAnimShow();
                    return true;
                }
                return false;
            }

            @Override
            public void hideFriendCommentTip() {

            }
        });
        mTitleHelper.setShareBtn(mShareView);
        mTitleHelper.setShowDivider(false);
        mBtnBack = (ImageView) mRoot.findViewById(R.id.detail_title_back);
        mBtnBack.setOnClickListener(this);
    }

    private void initView() {
        mTitleHelper.initTitleSize(getActivity());
        mPosterFlowLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), getMovieHeaderHeight()));
        mUpBtn.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mLikeBtn.setOnClickListener(this);
        mDetailRootView.setIContentMoveListener(() -> {
            if (mContentMoved.get()) return;
            mContentMoved.set(true);
            mPosterFlowLayout.setVisibility(View.INVISIBLE);
        });
        mTitleHelper.initDetailViewListener(mDetailRootView, mBottomFunctionLayout, moviePosterListview);
        if (StringUtils.isNotEmpty(mDramaName)) {
            mTitleHelper.setName(mDramaName);
        }
        mImgBig.Init(mRoot, getActivity());
        mDetailRootView.setBigImg(mImgBig);
        moviePosterListview.setItemClickListener((v, pictureList, index) -> {
            Bitmap bitmap = BitmapUtils.getBitmapFromView(v);
            ImagePreviewActivityHelper.startActivity(getActivity(), v, pictureList, bitmap, index, 1);
        });
    }

    private void initShareListener() {
        shareListener = new SharePosterBaseDialog.onShareListener() {
            @Override
            public void onPoster() {
                if (mDrama == null) return;
                startActivity();
            }

            @Override
            public void onShareFriend() {
                shareBridge.share(getActivity(), 4, getShareFRIENDSModule());
            }

            @Override
            public void onShareQQ() {
                shareBridge.share(getActivity(), 1, getShareQQModule());
            }

            @Override
            public void onShareSina() {
                shareBridge.share(getActivity(), 3, getShareWEIBOModule());
            }

            @Override
            public void onShareWeixin() {
                shareBridge.share(getActivity(), 5, getShareWXModule());
            }

            @Override
            public void onCancel() {
            }
        };
    }

    private void startActivity() {
        Intent intent = new Intent(getActivity(), DramaOrderShareActivity.class);
        intent.putExtra("dramaid", mDrama.dramaid);
        intent.putExtra("dramaname", mDrama.dramaname);
        intent.putExtra("playdate", mDrama.time_layout);
        intent.putExtra("cinemaaddress", mDrama.theatrenames);
        intent.putExtra("drama_logo", mDrama.logo);
        intent.putExtra("show_download", 2);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.main_to_schedule_in, 0);
    }

    private void initSelectTicketView() {
        mSelectTicketBackground = mRoot.findViewById(R.id.select_ticket_background);
        mSelectTicketContainer = mRoot.findViewById(R.id.select_ticket_container);
    }

    private void loadAnimation() {
        mAniFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.bk_fade_out);
        mAniFadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.bk_fade_in);
        mAniSelectTicketOpen = AnimationUtils.loadAnimation(getActivity(), R.anim.select_seat_info_open);
        mAniSelectTicketClose = AnimationUtils.loadAnimation(getActivity(), R.anim.select_seat_info_close);
    }

    public void initContent() {
        if (StringUtils.isEmpty(mDramaId)) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            mDetailRootView.startMovieLogoLoader(mDrama != null ? mDrama.logo : null);
            loadDramaDetial(mDramaId);
        }
    }

    private void loadDramaDetial(final String dramaId) {
        if (dramaId == null) return;
        if (getActivity() != null && mLoadView != null) {
            mLoadView.startLoad();
            mLoadView.setVisibility(View.VISIBLE);
        }
        mSubscriptions.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxDramaDetail(dramaId)
                .compose(RxTransformers.applySchedulers())
                .subscribe(dramaDetailWrapper -> {
                    if (dramaDetailWrapper != null) {
                        if (dramaDetailWrapper.isDownLine()) {
                            onLoadDramaDetailDownLine();
                        } else {
                            Drama drama = dramaDetailWrapper.getDrama();
                            if (drama != null) {
                                if (dramaDetailWrapper.success()) {
                                    onLoadDramaDetailSuccess(drama);
                                } else {
                                    if (getActivity() != null)
                                        MessageUtils.showSnackbar(getActivity(), dramaDetailWrapper.getMsg());
                                    onLoadDramaDetailFailed();
                                }
                            } else {
                                onLoadDramaDetailFailed();
                            }
                        }
                    } else {
                        onLoadDramaDetailFailed();
                    }
                }, e -> {
                    onLoadDramaDetailFailed();
                }));

    }

    private void onLoadDramaDetailFailed() {
        if (getActivity() != null) {
            mLoadView.loadFail();
        }
    }

    private void onLoadDramaDetailDownLine() {
        if (getActivity() != null) {
            mLoadView.loadFail(R.drawable.icon_nowala, getResources().getString(R.string.tip_drama_down_line));
        }
        mDetailRootView.downLineHide();
        mBottomFunctionLayout.setVisibility(View.VISIBLE);
        mTitleHelper.clearTitle();
        mLikeBtn.setVisibility(View.GONE);
    }

    private void onLoadDramaDetailSuccess(Drama drama) {
        if (drama != null) {
            mDrama = drama;
            mDramaId = mDrama.dramaid;
            seDramaDetailViews(mDrama);
            aboutVenue(mDrama);
            getFollowStatus(false);
            if (getActivity() != null && mLoadView != null) {
                mLoadView.loadSuccess();
                mLoadView.setVisibility(View.GONE);
            }
            loadPlays(mDramaId, Integer.valueOf(mDrama.vote_type));
        }
    }

    private void aboutVenue(Drama drama) {
        mDetailRootView.setVenueDetail(drama.getVenue());
    }

    private void loadPlays(String dramaId, final int voteType) {
        mSubscriptions.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxShowList(dramaId, voteType)
                .compose(RxTransformers.applySchedulers())
                .subscribe(unSeatListResponse -> {
                    if (getActivity() != null && mLoadView != null) {
                        mLoadView.loadSuccess();
                        mLoadView.setVisibility(View.GONE);
                    }
                    if (unSeatListResponse != null && unSeatListResponse.getList() != null && unSeatListResponse.getList().size() > 0) {
                        mShowUnSeatListResponse = unSeatListResponse;
                        initUnSeatFragment(unSeatListResponse);
                    } else if (unSeatListResponse != null) {
                        unSeatListResponse.success();
                    }
                }, throwable -> {
                    if (getActivity() != null && mLoadView != null) {
                        mLoadView.loadSuccess();
                        mLoadView.setVisibility(View.GONE);
                    }

                }));
    }

    private void initUnSeatFragment(final YPShowUnSeatListResponse unSeatListResponse) {
        if (filterInValidStatus()) return;
        canShowSeat = true;
    }

    private void TopViewAnimShow() {
        mTitleHelper.topViewAnimShow(mDetailRootView, moviePosterListview, mBottomFunctionLayout, mPosterFlowLayout);
    }

    public void getFollowStatus(final boolean isCollected) {
        mSubscriptions.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxCreateGetMYFavorVO(1, Long.valueOf(mDrama.dramaid))
                .compose(RxTransformers.applySchedulers())
                .subscribe(mYNewFavorVO -> {
                            if (mDrama == null) return;
                            if (mYNewFavorVO != null) {
                                if (mYNewFavorVO.getData() != null && mYNewFavorVO.success()) {
                                    MYNewFavorVO data = mYNewFavorVO.getData();
                                    mDrama.followId = data.id;
                                    mDrama.iscollect = data.favorStatus + "";
                                } else {
                                    mDrama.iscollect = "1";
                                }
                            } else {
                                mDrama.iscollect = "1";
                            }
                            if (isCollected) {
                                collectionTask();
                            } else {
                                if (mDrama != null) {
                                    mTitleHelper.setLikeBtn(mLikeBtn, FavorStateHelper.from(getContext()).isFavor(mDrama));
                                    initLikeBtn(mDrama, mLikeBtn);
                                }
                            }
                        }, e -> MessageUtils.showSnackbar(getActivity(), getString(R.string.tip_network_error))
                )
        );
    }

    public String getMovieId() {
        return mDramaId;
    }

    public void initLikeBtn(Drama drama, ImageView viewById) {
        boolean favor = FavorStateHelper.from(getContext()).isFavor(drama);
        if (favor) {
            viewById.setImageResource(R.drawable.icon_up_like);
        } else if (mTitleHelper.isLikeLight()) {
            viewById.setImageResource(R.drawable.icon_up_dislike_orange);
        } else {
            viewById.setImageResource(R.drawable.icon_up_dislike);
        }
        mTitleHelper.refreshLikeStatus(favor);
    }

    private void collectionTask() {
        if (mDrama != null) {
            mHelper.toggleFavor(mDrama);
        }
    }

    private void seDramaDetailViews(Drama drama) {
        if (drama != null) {
            drama.curTime = SntpClock.currentTimeMillis();
            mBottomView.initView(getActivity(), drama, new DramaDetailBottomView.ICallBack() {
                @Override
                public void onBuy() {
                    loadQuestions(mDrama != null ? mDrama.dramaid : null, 1, -1, "");
                }

                @Override
                public void onBuyType(int type) {
                    loadQuestions(mDrama != null ? mDrama.dramaid : null, 5, type, "");
                }

                @Override
                public void onDownFinish(String dramaId) {
                    mDetailRootView.refreshStatus(dramaId);
                }

                @Override
                public void onSaleRemind(String msg) {
                    loadQuestions(mDrama != null ? mDrama.dramaid : null, 2, -1, msg);
                }
            });
            mBottomView.show();
            if (drama == null || !StringUtils.isNotEmpty(drama.videourl)) {
                movieHLogoLayout.findViewById(R.id.movie_picture_isplay).setVisibility(View.GONE);
                mPosterFlowLayout.findViewById(R.id.movie_picture_isplay).setVisibility(View.GONE);
            }
            mPosterFlowLayout.findViewById(R.id.movie_picture_mask).setVisibility(View.VISIBLE);
            movieHLogoLayout.findViewById(R.id.movie_picture_mask).setAlpha(1f);
            ImageView imgView = (ImageView) mPosterFlowLayout.findViewById(R.id.movie_picture_logo);
            String logo;
            if (StringUtils.isNotEmpty(mDrama.appTopPic)) {
                logo = mDrama.appTopPic;
            } else if (StringUtils.isNotEmpty(mDrama.dramaPicture)) {
                logo = mDrama.dramaPicture;
            } else {
                logo = mDrama.logo;
            }
            mPosterFlowLayout.setTag(R.id.posterview_img_url, logo);
            ImageLoader2.getInstance().loadImageByPath(logo, "/90.120/", imgView);
            ImageLoader2.getInstance().loadImageByPath(logo, "/90.120/", mHAdLogoView);
            ImageLoader2.getInstance().loadImageByPath(logo, "/90.120/", mHlogoView);

            mPosterFlowLayout.setVisibility(View.VISIBLE);
            if (moviePosterListview != null) {
                moviePosterListview.addView(movieHLogoLayout, 0, new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), getMovieHeaderHeight()));
                mHlogoView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), getMovieHeaderHeight()));
                movieHLogoLayout.findViewById(R.id.movie_picture_mask).setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), getMovieHeaderHeight()));
            }
            mDetailRootView.setDramaDetail(drama);
            mTitleHelper.setName(mDrama.dramaname);
            mLoadComplete = true;
        }
    }

    private int getMovieHeaderHeight() {
        if (getActivity() != null) {
            return ScreenUtils.getPanelWidth(getContext());
        }
        return MessageUtils.dpToPx(getActivity(), 300f);
    }

    public void fillData(Drawable drawable) {
        mDetailRootView.fillMoviePoster(drawable);
    }

    public void fillArgs(final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        mDramaId = bundle.getString("dramaid");
        mDrama = (Drama) bundle.getSerializable("drama");
        if (mDrama != null) {
            mDramaName = mDrama.dramaname;
        }
        mFromWidget = bundle.getBoolean("MovieFrom", false);
        if (mDrama != null) {
            mDramaId = mDrama.dramaid;
            mDramaName = mDrama.dramaname;
        }
        mFromTransition = bundle.getBoolean("from_activity", false);
    }

    public ShareParams getShareFRIENDSModule() {
        ShareParams params = new ShareParams();
        if (mDrama == null) return params;
        params.title = mDrama.dramaname;
        params.imageUrl = mDrama.shareContentWithDateVenue();
        params.url = mDrama.shareLink;
        params.content = mDrama.logo;
        return params;
    }

    public ShareParams getShareQQModule() {
        ShareParams params = new ShareParams();
        if (mDrama == null) return params;
        params.title = mDrama.dramaname;
        params.imageUrl = mDrama.shareContent();
        params.url = mDrama.shareLink;
        params.content = mDrama.logo;
        return params;
    }

    public ShareParams getShareWEIBOModule() {
        ShareParams params = new ShareParams();
        if (mDrama == null) return params;
        params.imageUrl = mDrama.buildShareContent();
        params.url = mDrama.shareLink;
        params.title = mDrama.dramaname;
        params.content = mDrama.logo;
        return params;
    }

    public ShareParams getShareWXModule() {
        ShareParams params = new ShareParams();
        if (mDrama == null) return params;
        params.title = mDrama.dramaname;
        params.imageUrl = mDrama.shareContentWithDateVenue();
        params.url = mDrama.shareLink;
        params.content = mDrama.logo;
        return params;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mBottomView.clear();
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
                return true;
            }
            if (mDetailRootView.getVisibility() != View.VISIBLE) {
                if (!mAnimRunning) {
                    TopViewAnimShow();
                    return true;
                }
            } else if (mFromWidget && isBaseActivityInStack(getActivity())) {
                backToMainActivity(1);
                return true;
            }
        }
        return false;
    }

    /*判断Activity是否为当前任务栈的根Activity*/
    public static boolean isBaseActivityInStack(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (!list.isEmpty()) {
            if (activity.getComponentName().equals(list.get(0).baseActivity)) {
                return true;
            }
        }
        return false;
    }

    public void backToMainActivity(int seletedMenu) {
        Uri.Builder builder = Uri.parse("calrevex://com.calrevex.movie/hometab").buildUpon();
        final Uri mainUri = builder.build();
        Intent activityIntent = new Intent(Intent.ACTION_VIEW, mainUri);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("seleted_menu", seletedMenu);
        startActivity(activityIntent);
        getActivity().finish();
    }

    @Override
    public void commonLoad() {
        if (mDrama == null) {
            loadDramaDetial(mDramaId);
        } else {
            loadPlays(mDramaId, Integer.valueOf(mDrama.vote_type));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, String> map = new HashMap<>();
        map.put("drama_id", "" + mDramaId);
        StatisticReporter.logEventWithMap(this, "", map);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void scrollToTop() {
        mDetailRootView.scrollTo(0, 0);
    }

    public void clearDataView() {
        mBottomView.clear();
        mLikeBtn.setImageResource(R.drawable.icon_up_dislike);
        movieHLogoLayout.findViewById(R.id.movie_picture_isplay).setVisibility(View.GONE);
        mPosterFlowLayout.findViewById(R.id.movie_picture_isplay).setVisibility(View.GONE);
        moviePosterListview.onDestroy();
        moviePosterListview.scrollTo(0, 0);
        mPictureList.clear();
        mDrama = null;
        if (null != mTheatreList) {
            mTheatreList.clear();
            mTheatreList = null;
        }
        mHlogoView.setImageResource(R.color.movie_header_logo_bg);
        ImageView imgView = (ImageView) mPosterFlowLayout.findViewById(R.id.movie_picture_logo);
        imgView.setImageResource(R.color.movie_header_logo_bg);
        mPosterFlowLayout.setTag(R.id.posterview_tag_url, false);
        mPosterFlowLayout.setTag(R.id.posterview_img_url, "");
        mHAdLogoView.setVisibility(View.GONE);
        mPosterFlowLayout.setTag(R.id.posterview_tag_ad_url, false);
        mPosterFlowLayout.setTag(R.id.posterview_img_ad_url, "");
        mContentMoved.set(false);
        mDetailRootView.clear();
        mDetailRootView.setAnimUpRun(false);
        mDetailRootView.clearAnimation();
        mDetailRootView.setVisibility(View.VISIBLE);
        resetTitle();
        clearSeatFragment();
        mLoadView.setVisibility(View.GONE);
        System.gc();
    }

    private void clearSeatFragment() {
        if (calendarFragment != null) {
            calendarFragment.dismissAllowingStateLoss();
            calendarFragment = null;
        }
        if (stockoutFragment != null) {
            stockoutFragment.dismissAllowingStateLoss();
            stockoutFragment = null;
        }
    }

    private void resetTitle() {
        mBottomFunctionLayout.setVisibility(View.VISIBLE);
        mTitleHelper.resetTitle();
    }

    private boolean filterInValidStatus() {
        if (mDrama != null && StringUtils.isNotEmpty(mDrama.sellstate)) {
            if ("5".equals(mDrama.sellstate)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public void setFavor(boolean mark) {
        if (mDrama != null) {
            mDrama.iscollect = mark ? "0" : "1";
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.detail_title_back) {
            if (mFromWidget && isBaseActivityInStack(getActivity())) {
                backToMainActivity(1);
            } else if (getActivity() != null) {
                if ("com.calrevex.main.CalrevexMainActivity".equals(mFrom)) {
                    Intent intent = new Intent();
                    intent.setAction("ACTION_FROMGEWARAMAINACTIVITY_BACK");
                    getContext().sendBroadcast(intent);
                } else {
                    getActivity().finish();
                }
            }
        } else if (i == R.id.movie_detail_poster_buttonup) {
            if (!mAnimRunning) {
                TopViewAnimShow();
            }
        } else if (i == R.id.movie_detail_share) {
            Map<String, String> maps = new HashMap<>();
            maps.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(new DramaDetailFragment(), "", "", maps);
            IShareBridge shareBridge = (IShareBridge) com.drarevel.android.serviceloader.ProviderLoader.load(getContext(), IShareBridge.class);
            SharePosterBaseDialog dialog = new SharePosterBaseDialog(getActivity(), R.style.shareDialog, new SharePosterBaseDialog.onShareListener() {
                @Override
                public void onPoster() {
                    if (mDrama == null) return;
                    Intent intent = new Intent(getActivity(), DramaOrderShareActivity.class);
                    intent.putExtra("dramaid", mDrama.dramaid);
                    intent.putExtra("dramaname", mDrama.dramaname);
                    intent.putExtra("playdate", mDrama.time_layout);
                    intent.putExtra("cinemaaddress", mDrama.theatrenames);
                    intent.putExtra("drama_logo", mDrama.logo);
                    intent.putExtra("show_download", 2);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.main_to_schedule_in, 0);
                }

                @Override
                public void onShareFriend() {
                    shareBridge.share(getActivity(), 4, getShareFRIENDSModule());
                }

                @Override
                public void onShareQQ() {
                    shareBridge.share(getActivity(), 1, getShareQQModule());
                }

                @Override
                public void onShareSina() {
                    shareBridge.share(getActivity(), 3, getShareWEIBOModule());
                }

                @Override
                public void onShareWeixin() {
                    shareBridge.share(getActivity(), 5, getShareWXModule());
                }

                @Override
                public void onCancel() {

                }
            }, true);
            dialog.show();
        } else if (i == R.id.movie_detail_like) {
            Map<String, String> maps = new HashMap<>();
            maps.put("city_id", BridgeFactory.getLocationBridge().getCityCode());
            StatisticReporter.logEventWithParams(new DramaDetailFragment(), "", "", maps);
            if (UserManager.getInstance().isLoggedIn()) {
                collectionTask();
            } else {
                UserManager.getInstance().requireLogin(getActivity(), loginResult -> getFollowStatus(true));
            }
        }
    }

    private void showSeatPreView() {
        if (isVisible()) {
            if (preViewDialog == null) {
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image, null);
                preViewDialog = new Dialog(getActivity(), R.style.CustomDialog);
                preViewDialog.setContentView(inflate);
                preViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                ImageView imageview = (ImageView) inflate.findViewById(R.id.imageview);
                String url = "";
                if (mDrama != null && mDrama.seatUrl != null) {
                    url = mDrama.seatUrl;
                }
                ImageLoader2.getInstance().loadImage(url, imageview);
            }
            if (!preViewDialog.isShowing()) {
                preViewDialog.show();
            }
        }
    }

    private void showFavorAnim(final ImageView view) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 2f, 1f, 0.8f, 1f, 0.8f, 1f).setDuration(1000);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 2f, 1f, 0.8f, 1f, 0.8f, 1f).setDuration(1000);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0, 1f).setDuration(500);
        alpha.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (value < 0.1f)
                initLikeBtn(mDrama, view);
        });
        set.play(scaleX).with(scaleY).with(alpha);
        set.start();
    }

    public void loadQuestions(String dramaId, int type, int buyType, String msg) {
        if (TextUtils.isEmpty(dramaId))
            return;
        mSubscriptions.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxCreateQueryQuestion(dramaId, 3)
                .compose(RxTransformers.applySchedulers())
                .subscribe(dramaQuestionWrapper -> {
                    if (dramaQuestionWrapper != null && "403".equals(dramaQuestionWrapper.getCode())) {
                        String finalDramaId = dramaId;
                        UserManager.getInstance().requireLogin(getActivity(), info -> {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                jumpToQuestion(finalDramaId, type, buyType, msg);
                            }, 300);
                        });
                        return;
                    }
                    if (dramaQuestionWrapper != null && dramaQuestionWrapper.success() && dramaQuestionWrapper.getData() != null) {
                        DramaQuestion question = dramaQuestionWrapper.getData();
                        doSomethingByNeedAnswer(question, dramaId, type, buyType, msg);
                    }
                }, e -> {
                    if (getActivity() != null && mLoadView != null) {
                        mLoadView.loadFail();
                        mLoadView.loadSuccess();
                        mLoadView.setVisibility(View.GONE);
                    }
                }));
    }

    // type: 1 购买, 2 开售提醒, 3 非选座, 4 点击购买, 5 按购买方式
    private void doSomethingByNeedAnswer(DramaQuestion question, String dramaId, int type, int buyType, String msg) {
        if (question.needAnswer) {
            jumpToQuestion(dramaId, type, buyType, msg);
        } else {
            switch (type) {
                case 1:
                    switchToBuy();
                    break;
                case 2:
                    sendRemind(msg);
                    break;
                case 3:
                    if (mDrama != null && DramaDetailBottomHelper.viewStatus(mDrama) == 0) {
                        showUnSeatFragment();
                    }
                    break;
                case 4:
                    switchToBuyOnClick();
                    break;
                case 5:
                    switchToBuyType(buyType);
                    break;
            }
        }
    }

    private void jumpToQuestion(String dramaId, int type, int buyType, String msg) {
        switch (type) {
            case 1:
                questionFragment = DramaQuestionFragment.newInstance(dramaId, (DramaQuestionFragment.ISwitchToBuy) () -> switchToBuy(), type);
                questionFragment.show(getChildFragmentManager(), "question");
                break;
            case 2:
                questionFragment = DramaQuestionFragment.newInstance(dramaId, remindMsg -> sendRemind(remindMsg), msg, type);
                questionFragment.show(getChildFragmentManager(), "question");
                break;
            case 3:
                questionFragment = DramaQuestionFragment.newInstance(dramaId, (DramaQuestionFragment.IShowUnSeatFragment) () -> showUnSeatFragment(), type);
                questionFragment.show(getChildFragmentManager(), "question");
                break;
            case 4:
                questionFragment = DramaQuestionFragment.newInstance(dramaId, (DramaQuestionFragment.ISwitchToBuyOnClick) () -> switchToBuyOnClick(), type);
                questionFragment.show(getChildFragmentManager(), "question");
                break;
            case 5:
                questionFragment = DramaQuestionFragment.newInstance(dramaId, selectStockout -> switchToBuyType(selectStockout), buyType, type);
                questionFragment.show(getChildFragmentManager(), "question");
                break;
        }
    }

    private void showUnSeatFragment() {
        if (mShowUnSeatListResponse != null) {
            if (mShowUnSeatListResponse.showCalendar()) {
                calendarFragment = CalendarStockOutCheckinFragment.newInstance(mDrama, mShowUnSeatListResponse.getList(), mFromTransition);
                calendarFragment.show(getChildFragmentManager(), "calendarstockout");
            } else {
                stockoutFragment = StockOutCheckinFragment.newInstance(mDrama, mShowUnSeatListResponse.getList(), 0);
                stockoutFragment.show(getChildFragmentManager(), "stockout");
            }
        }
    }

    private void switchToBuy() {
        if (mDrama != null) {
            if (mDrama.isSelectedUnseat()) {
                showUnSeatFragment();
            } else if (mDrama.isSelectedSeat()) {
                if (mDrama.isStockOut() && mDrama.isRealSellOut()) {
                    showUnSeatFragment();
                    return;
                }
                YPShowChooseSeatActivity.launch(getActivity(), mDrama.dramaid);
            }
        }
    }

    // buyType: 1 非选座, 2 选座
    private void switchToBuyType(int buyType) {
        if (mDrama != null) {
            if (buyType == 1) {
                showUnSeatFragment();
            } else if (buyType == 2) {
                if (mDrama.isStockOut() && mDrama.isRealSellOut()) {
                    showUnSeatFragment();
                    return;
                }
                YPShowChooseSeatActivity.launch(getActivity(), mDrama.dramaid);
            }
        }
    }

    private void switchToBuyOnClick() {
        if (mDrama != null) {
            if (mDrama.isSelectedSeat()) {
                YPShowChooseSeatActivity.launch(getActivity(), mDrama.dramaid);
            } else if (mDrama.isSelectedUnseat()) {
                showUnSeatFragment();
            } else {
                YPShowChooseSeatActivity.launch(getActivity(), mDrama.dramaid);
            }
        }
    }

    private void sendRemind(String msg) {
        SaleRemindRequest request = new SaleRemindRequest(mDramaId, msg);
        mSubscriptions.add(DramaApiHolder.getInstance()
                .getDefaultApi()
                .rxSaleRemind(UserManager.getInstance().getToken(), request)
                .compose(RxTransformers.applySchedulers())
                .subscribe(remindWrapper -> {
                    MessageUtils.showSnackbar(getActivity(), remindWrapper.success() ? "" : "");
                }, e -> MessageUtils.showSnackbar(getActivity(), "")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (mReceiver != null) {
                getActivity().unregisterReceiver(mReceiver);
            }
            clearDataView();
        } catch (Exception e) {
            Log.i(TAG, e.toString(), e);
        }
        mSubscriptions.clear();
        mHelper.release();
    }
}
