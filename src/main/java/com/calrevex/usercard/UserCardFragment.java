package com.calrevex.usercard;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.TicketInfoFeed;
import com.calrevex.model.UserSchedule;
import com.calrevex.model.WechatCard;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.PagePoint;
import com.calrevex.views.Rotate3d;
import com.calrevex.views.UserSmallCardView;
import com.tencent.mm.opensdk.modelbiz.AddCardToWXCardPackage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageResponseListener;
import unnamed.ImageConstants;
import com.calrevex.net.ApiRequest;
import unnamed.ApiListeners;
import unnamed.ApiError;
import com.calrevex.util.UrlUtils;
import unnamed.PrefsStore;
import unnamed.StringChecker;
import unnamed.ScreenUtils;
import unnamed.UiUtils;
import unnamed.DeviceUtils;
import unnamed.EventBusHelper;
import com.share.library.ShareContent;
import unnamed.SharePlatformItem;
import com.share.library.ShareHelper;

/**
 * Shows one schedule's cards in two modes: a small overview (smallCardView) and a swipeable big
 * pager of the shown cards. Cards are named by card index; their page positions in the pager
 * differ and are mapped with getShowIndex. setUserSchedule must run before the view is created, or
 * initView closes the screen.
 */
public class UserCardFragment extends Fragment implements View.OnClickListener {
    private final String TAG = UserCardFragment.class.getSimpleName();

    private Handler mParentHandler;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_BACK_FROM_EDIT:
                    headCardTurnAnim(false, true);
                    break;
                case HANDLER_TO_EDIT:
                    headCardTurnAnim(true, true);
                    break;
                // Relays obj to the parent as HANDLER_TICKET_SEND_REDPACK; setHandler must have
                // been called first.
                case HANDLER_UPDATE_SCHEDULE_DATA:
                    Message message = new Message();
                    message.what = HANDLER_TICKET_SEND_REDPACK;
                    message.obj = msg.obj;
                    mParentHandler.sendMessage(message);
                    break;
                case HANDLER_UPDATE_SHAREBITMAP:
                    shareLogoBitmap = (Bitmap) msg.obj;
                    break;
                case HANDLER_BIGCARD_TO_NEXT:
                    // Advances one page and stops at the last one.
                    if (bigCardView.getCurrentItem() + 1 < myAdapter.getCount()) {
                        bigCardView.setCurrentItem(bigCardView.getCurrentItem() + 1, true);
                    }
                    break;

                case HANDLER_SHOW_PAGEPOINT:
                    pagePoint.setVisibility(View.VISIBLE);
                    break;

                case HANDLER_HIDE_PAGEPOINT:
                    pagePoint.setVisibility(View.GONE);
                    break;

                case HANDLER_WALA_PREPARE_SHARE:
                    // Share mode is entered only while card 4 is on screen.
                    if (getCurrentIndex() == 4)
                        onPrepareShareWala();

                    break;
                // arg1 and arg2 are the screen point the red pack grows from.
                case HANDLER_TICKET_SEND_REDPACK:
                    animToShowRedpack(msg.arg1, msg.arg2);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private View root;

    private View headerLayout;

    /**
     * Message codes for mHandler, which is handed to every UserCardState.
     */
    public static final int HANDLER_TO_EDIT = 1000;
    public static final int HANDLER_BACK_FROM_EDIT = 1001;
    public static final int HANDLER_UPDATE_SCHEDULE_DATA = 1002;
    public static final int HANDLER_UPDATE_SHAREBITMAP = 1003;
    public static final int HANDLER_BIGCARD_TO_NEXT = 1004;

    public final static int HANDLER_SHOW_PAGEPOINT = 1005;
    public final static int HANDLER_HIDE_PAGEPOINT = 1006;
    public final static int HANDLER_WALA_PREPARE_SHARE = 1007;
    public final static int HANDLER_TICKET_SEND_REDPACK = 1008;

    private ImageView backToHome;
    private ImageView cardTabBtn;
    private UserSmallCardView smallCardView;
    private ImageView editOK;
    private ImageView editCANCEL;
    private BigCardViewPager bigCardView;
    private ImageView activateView;
    public Button shareFriend;
    public Button shareWeixin;
    public Button shareSina;
    private View shareLayout;
    private View wxCardLayout;
    private View wxCard;
    private View wxCardRefresh;
    private TextView smallCardMovieNameTV;
    private View topMargine;
    private BigImagePreview mImgBig;

    private View redpackLayout;
    private View redpackMask;
    private TextView redpackTitle;
    private TextView redpackDes;
    public Button redpackFriend;
    public Button redpackWeixin;
    private ImageView redpackBackground;
    private Point redPackSmallPoc;

    private PagePoint pagePoint;

    //信息卡片列表
    private ArrayList<UserCardState> allFragments = new ArrayList<UserCardState>();
    //展示的卡片
    private ArrayList<UserCardState> showedFragments = new ArrayList<UserCardState>();
    private BigCardAdapter myAdapter;

    //展开小卡片or大卡片显示
    private SmallBigAnimHelper animHelper;
    /**
     * isAnimTab blocks overlapping open and close animations; bigCardIsRemove records that the
     * pager is detached from root.
     */
    private boolean isAnimTab = false;
    private boolean isCardBig = false;
    private boolean bigCardIsRemove = false;


    //接入跳转
    private int originCardIndex = -1;

    public void setCurCardIndex(int index) {
        originCardIndex = index;
    }


    private UserSchedule curSchedule;
    /**
     * Activation string in the "index@flag,..." form read by isCardActived and written by
     * activateBigCard.
     */
    private String pushState = "";     //卡片推送状态

    private boolean isShowHead = true;

    private boolean isActive = false;
    private boolean refreshScheduleNeed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wx = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
        wx.registerApp("YOUR_WX_APP_ID");
        EventBusHelper.get().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because the view can be created again for the same instance, with the pager
        // attached afresh.
        isAnimTab = false;
        isCardBig = false;
        bigCardIsRemove = false;

        root = inflater.inflate(R.layout.user_schedule_root_view, null);

        init();

        headerLayout.setVisibility(isShowHead ? View.VISIBLE : View.INVISIBLE);

        // An entry jump (setCurCardIndex) opens straight in big mode on that card, without the
        // grow animation.
        if (originCardIndex > -1) {
            //接入跳转
            smallCardView.setVisibility(View.INVISIBLE);
            bigCardView.setVisibility(View.VISIBLE);
            // Tells the parent the big view is open. The code travels in arg1 with arg2 set to 1,
            // while what stays 0. animSmallToBig sends the same; animBigToSmall sends arg2 0.
            if (mParentHandler != null) {
                Message message = new Message();
                message.arg1 = HANDLER_WALA_PREPARE_SHARE;
                message.arg2 = 1;
                mParentHandler.sendMessage(message);
            }
            //默认卡片没有激活
            if (!isActivate(originCardIndex)) activateView.setVisibility(View.VISIBLE);
            //微信卡包显示
            if (originCardIndex == 0) {
                if (!curSchedule.isWholeTheater) wxCardLayout.setVisibility(View.VISIBLE);
            }

            bigCardView.setCurrentItem(getShowIndex(originCardIndex));
            pagePoint.setVisibility(View.VISIBLE);
            pagePoint.updateMark(getShowIndex(originCardIndex));
            cardTabBtn.setImageResource(R.drawable.iternary_thumbnail);
            smallCardMovieNameTV.setVisibility(View.GONE);
            isCardBig = true;
        }

        return root;
    }

    @Override
    public void onResume() {
        // A refresh requested while paused (refreshScheduleNeed) runs here, before isActive turns
        // true.
        if (refreshScheduleNeed) {
            refreshSchedule();
            refreshScheduleNeed = false;
        }
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Cancels image loads tagged with TAG and saves pushState under USERCARD_PUSHSTATE plus the
     * trade number. It also drops pending handler work, such as the delayed runs posted by
     * animBigToSmall and rotateTo.
     */
    @Override
    public void onDestroy() {
        ImageLoader.with(getActivity()).cancel(TAG);
        super.onDestroy();
        if (curSchedule != null) {
            PrefsStore.putString(USERCARD_PUSHSTATE + curSchedule.tradeNo, pushState);
        }
        EventBusHelper.get().unregister(this);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    private void init() {
        findView();
        initView();
        animHelper = new SmallBigAnimHelper(getActivity(), smallCardView);
    }

    public boolean isBigCard() {
        return isCardBig;
    }

    private void findView() {
        backToHome = (ImageView) root.findViewById(R.id.user_schedule_home);
        cardTabBtn = (ImageView) root.findViewById(R.id.user_schedule_card);
        smallCardView = (UserSmallCardView) root.findViewById(R.id.user_schedule_smallcard);

        editOK = (ImageView) root.findViewById(R.id.user_schedule_editok);
        editCANCEL = (ImageView) root.findViewById(R.id.user_schedule_editcancel);
        bigCardView = (BigCardViewPager) root.findViewById(R.id.usercard_big_viewpager);
        activateView = (ImageView) root.findViewById(R.id.user_schedule_activate);
        smallCardMovieNameTV = (TextView) root.findViewById(R.id.user_smallcard_moviename);
        pagePoint = (PagePoint) root.findViewById(R.id.user_schedule_bigcard_indicator);
        headerLayout = root.findViewById(R.id.user_schedule_headerlayout);

        shareFriend = (Button) root.findViewById(R.id.user_card_sharefriend);
        shareWeixin = (Button) root.findViewById(R.id.user_card_shareweixin);
        shareSina = (Button) root.findViewById(R.id.user_card_sharesina);
        shareLayout = root.findViewById(R.id.user_schedule_sharelayout);

        wxCard = root.findViewById(R.id.user_schedule_wxcard);
        wxCardRefresh = root.findViewById(R.id.user_schedule_wxcard_refresh_progress);
        wxCardLayout = root.findViewById(R.id.user_schedule_wxcard_layout);

        topMargine = root.findViewById(R.id.user_schedule_top);

        mImgBig = ((AbstractBaseActivity) getActivity()).provide();
        redpackLayout = root.findViewById(R.id.usercard_ticket_redpack_layout);
        redpackMask = root.findViewById(R.id.usercard_ticket_redpack_mask);
        redpackTitle = (TextView) root.findViewById(R.id.usercard_ticket_redpack_title);
        redpackDes = (TextView) root.findViewById(R.id.usercard_ticket_redpack_des);
        redpackFriend = (Button) root.findViewById(R.id.usercard_ticket_redpack_sharefriend);
        redpackWeixin = (Button) root.findViewById(R.id.usercard_ticket_redpack_shareweixin);
        redpackBackground = (ImageView) root.findViewById(R.id.usercard_ticket_redpack);
    }

    private void initView() {
        // Without a schedule nothing is wired up: the parent handler is sent 1009, or else the
        // activity exits.
        if (curSchedule == null) {
            if (mParentHandler != null) mParentHandler.sendEmptyMessage(1009);
            else if (getActivity() != null) {
                if (getActivity() instanceof UserPartnerActivity) {
                    ((UserPartnerActivity) getActivity()).exitAnim();
                } else
                    getActivity().finish();
            }
            return;
        }
        if (StringChecker.isNotEmpty(curSchedule.getItemData().strRedPackDialogTitle)) {
            redpackTitle.setText(curSchedule.getItemData().strRedPackDialogTitle);
        }
        if (StringChecker.isNotEmpty(curSchedule.getItemData().strRedPackDialogContent)) {
            redpackDes.setText(curSchedule.getItemData().strRedPackDialogContent);
        }

        initSmallView();

        backToHome.setOnClickListener(this);
        cardTabBtn.setOnClickListener(this);
        editOK.setOnClickListener(this);
        editCANCEL.setOnClickListener(this);
        activateView.setOnClickListener(this);
        wxCard.setOnClickListener(this);

        shareFriend.setOnClickListener(this);
        shareWeixin.setOnClickListener(this);
        shareSina.setOnClickListener(this);

        redpackMask.setOnClickListener(this);
        redpackFriend.setOnClickListener(this);
        redpackWeixin.setOnClickListener(this);

        mImgBig.Init(root, getActivity());

        ((RelativeLayout.LayoutParams) pagePoint.getLayoutParams()).topMargin = (int) (ScreenUtils.getScreenHeight(getActivity()) * 5f / 7f + 30f);
        ((RelativeLayout.LayoutParams) shareLayout.getLayoutParams()).topMargin = (int) (ScreenUtils.getScreenHeight(getActivity()) * 5f / 7f + 30f);
        ((RelativeLayout.LayoutParams) topMargine.getLayoutParams()).height = getStatusBarHeight();

        initFragmentList();
        pagePoint.setIcon(R.drawable.iternary_greydot, R.drawable.iternary_reddot);
        pagePoint.addView(showedFragments.size(), getActivity());

        // On each page change, the card reloads and an inactive card shows the activate button.
        // The WeChat card button shows only on card 0 of an order that is not whole-theater.
        bigCardView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagePoint.updateMark(position);
                UserCardState curState = showedFragments.get(position);
                BigCardBaseFragment curFragment = curState.baseFragment;
                if (curFragment != null) curFragment.reLoadData();
                if (!isActivate(getCurrentIndex())) activateView.setVisibility(View.VISIBLE);
                else if (activateView.getVisibility() == View.VISIBLE) activateView.setVisibility(View.GONE);

                if (curState.index == 0) {
                    if (!curSchedule.isWholeTheater) if (wxCardLayout.getVisibility() != View.VISIBLE) wxCardLayout.setVisibility(View.VISIBLE);
                    if (curSchedule.isRedPack) if (curFragment != null) curFragment.onPageSelected();
                } else if (wxCardLayout.getVisibility() == View.VISIBLE) wxCardLayout.setVisibility(View.GONE);
                switch (curState.index) {
                    case 0:
                        reportScreen("小伙伴已支付");
                        break;
                    case 1:
                        reportScreen("小伙伴交通信息");
                        break;
                    case 2:
                        reportScreen("小伙伴取票密码");
                        break;
                    case 3:
                        reportScreen("小伙伴座位图");
                        break;
                    case 4:
                        reportScreen("小伙伴哇啦");
                        break;
                    case 5:
                        reportScreen("小伙伴反馈");
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        bigCardView.setOnScrollListener(new BigCardViewPager.onScrollListener() {
            @Override
            public int onScrollStart() {
                // The returned height, header plus the top margin dimension, is handed back to the
                // pager as it starts scrolling.
                int height = (int) (headerLayout.getHeight() + getResources().getDimension(R.dimen.user_schedule_margintop));
                pagePoint.setVisibility(View.INVISIBLE);
                headerLayout.setVisibility(View.INVISIBLE);
                return height;
            }

            // scrollY is the pager's vertical drag at release. At -100 or less (pulled up) the
            // share buttons appear. Below 150 the header and dots come back. At 150 or more the
            // card folds back to the small view, so a release at 200 collapses it.
            @Override
            public void onScrollEnd(int scrollY) {
                if (scrollY <= -100) {
                    headerLayout.setVisibility(View.GONE);
                    showShare(true);
                } else if (scrollY < 150) {
                    headerLayout.setVisibility(View.VISIBLE);
                    pagePoint.setVisibility(View.VISIBLE);
                } else if (scrollY >= 150) {
                    headerLayout.setVisibility(View.VISIBLE);
                    animBigToSmall(scrollY);
                    uploadGAEvent("SHOWCARD_BYFLING");
                }
            }

            @Override
            public void onEndShare() {
                showShare(false);
            }
        });
        smallCardMovieNameTV.setText(curSchedule.movieName);

        smallCardView.setPlayTimeText(curSchedule.getItemData().strPlaytimePlaytime);

        // A touch anywhere while the current card is editing ends editing and consumes the event.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                BigCardBaseFragment curFragment = getCurrentFragment();
                if (curFragment != null && curFragment.getEditState()) {
                    curFragment.backFromedit();
                    return true;
                }
                return false;
            }
        });

    }

    private void initSmallView() {
        if (smallCardView != null) smallCardView.initView(curSchedule.displayCardTypes, this);
    }

    /**
     * Sets the schedule and its activation string; this must run before the view is created.
     */
    public void setUserSchedule(UserSchedule userSchedule) {
        curSchedule = userSchedule;
        pushState = userSchedule.pushStatus;
    }

    /**
     * Pushes a new schedule to every card fragment without rebuilding the page list.
     */
    public void updateUserSchedule(UserSchedule userSchedule) {
        curSchedule = userSchedule;
        for (int i = 0; i < allFragments.size(); i++) {
            BigCardBaseFragment baseFragment = allFragments.get(i).baseFragment;
            baseFragment.setCurSchedule(curSchedule);
            baseFragment.onEndUpdateData();
        }
    }

    public void setHandler(Handler handler) {
        mParentHandler = handler;
    }

    public void updatePushState() {
        initFragmentList();
    }

    /**
     * Opens the big pager on the given card index. isAnimTab blocks a second open or close while
     * an animation is running.
     */
    private void animSmallToBig(int index) {
        if (isAnimTab) return;
        isAnimTab = true;
        isCardBig = true;
        if (mParentHandler != null) {
            Message message = new Message();
            message.arg1 = HANDLER_WALA_PREPARE_SHARE;
            message.arg2 = 1;
            mParentHandler.sendMessage(message);
        }
        // The pager was detached from root at the end of the last close. Putting it back at child
        // position 3 sets its drawing order among the root's children.
        if (bigCardIsRemove) ((ViewGroup) root).addView(bigCardView, 3);
        if (!isActivate(index)) activateView.setVisibility(View.VISIBLE);

        if (index == 0) {
            if (!curSchedule.isWholeTheater) wxCardLayout.setVisibility(View.VISIBLE);
            if (curSchedule.isRedPack) {
                BigCardBaseFragment baseFragment = getCurrentFragment();
                baseFragment.onPageSelected();
            }
        }
        cardTabBtn.setImageResource(R.drawable.iternary_thumbnail);

        // The tapped card joins the shown pages here even if inactive, so this must happen before
        // its page position is read below.
        changeShowState(index, true);
        // Scroll speed 0 and the anim flag hold the pager still while it grows out of the small
        // card; both are restored when the animation ends.
        bigCardView.setIsAnim(true);
        bigCardView.setViewPagerScrollSpeed(0);
        int showIndex = getShowIndex(index);
        bigCardView.setCurrentItem(showIndex);
        bigCardView.setVisibility(View.VISIBLE);
        smallCardMovieNameTV.setVisibility(View.GONE);
        // The page dots are rebuilt only when the page count changed, for example after an
        // inactive card was added above.
        if (pagePoint.getCurCount() != showedFragments.size()) pagePoint.addView(showedFragments.size(), getActivity());
        pagePoint.updateMark(showIndex);
        final int smallIndex = smallCardView.getSmallIndex(index);
        bigCardView.startAnimation(animHelper.getSmallToBigAnim(smallIndex, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigCardView.setIsAnim(false);
                bigCardView.setViewPagerScrollSpeed(200);
                smallCardView.setVisibility(View.GONE);
                pagePoint.setVisibility(View.VISIBLE);
                isAnimTab = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }));
        for (UserCardState state : showedFragments) {
            if (state.index == index) state.baseFragment.showAnimFrontlayer(false, false);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(500);
        smallCardView.startAnimation(alphaAnimation);
    }

    /**
     * curIndex is passed through to the shrink animation; callers pass the fling distance, or 0
     * from the tab button. The page dots, the activate button and the WeChat card button are
     * hidden at once.
     */
    private void animBigToSmall(final int curIndex) {
        if (isAnimTab) return;
        isAnimTab = true;
        isCardBig = false;
        bigCardView.setIsAnim(true);
        if (mParentHandler != null) {
            Message message = new Message();
            message.arg1 = HANDLER_WALA_PREPARE_SHARE;
            message.arg2 = 0;
            mParentHandler.sendMessage(message);
        }
        pagePoint.setVisibility(View.GONE);
        smallCardView.setVisibility(View.VISIBLE);
        smallCardMovieNameTV.setVisibility(View.VISIBLE);
        cardTabBtn.setImageResource(R.drawable.iternary_card);
        activateView.setVisibility(View.GONE);
        if (wxCardLayout.getVisibility() == View.VISIBLE) wxCardLayout.setVisibility(View.GONE);

        // Uses the small position of the card now on screen, so the pager shrinks back into that
        // card's own small slot.
        final int index = smallCardView.getSmallIndex(getCurrentIndex());
        bigCardView.startAnimation(animHelper.getBigToSmallAnim(index, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted 50 ms later so it runs after the pager is removed below; it then drops
                // pages of inactive cards through updateShowSate. Pending runs are cleared in
                // onDestroy.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentFragment().showAnimFrontlayer(false, true);
                        updateShowSate();
                    }
                }, 50);
                bigCardView.setIsAnim(false);
                ((ViewGroup) root).removeView(bigCardView);
                bigCardIsRemove = true;
                isAnimTab = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }, curIndex));
        getCurrentFragment().showAnimFrontlayer(true, false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(400);
        smallCardView.startAnimation(alphaAnimation);
    }

    //记录当前卡片的状态
    public void StoreCurIndexShared() {
        if (curSchedule != null) {
            PrefsStore.putString("SHARED_CURSCHEDULE_TRANO", curSchedule.tradeNo);
            PrefsStore.putInt("SHARED_CURSCHEDULE_CARDINDEX", isCardBig ? getCurrentIndex() : -1);
        }
    }

    /**
     * Flips the header buttons around a vertical axis. Each outgoing button turns 0 to 90 degrees,
     * and when it ends its partner turns -90 to 0 degrees in. Entering edit, the card tab yields
     * to OK and home yields to cancel; leaving edit reverses that. Every flip pivots on the centre
     * of backToHome.
     */
    private void headCardTurnAnim(boolean isOnEdit, final boolean changePagepointState) {
        float cx = backToHome.getWidth() / 2f;
        float cy = backToHome.getHeight() / 2f;
        if (isOnEdit) {
            backToHome.setVisibility(View.INVISIBLE);
            cardTabBtn.setVisibility(View.INVISIBLE);

            final Rotate3d animOk = new Rotate3d(-90, 0, cx, cy, 310.0f, false);
            animOk.setDuration(300);

            final Rotate3d animHome = new Rotate3d(0, 90, cx, cy, 310.0f, true);
            animHome.setDuration(300);
            animHome.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    editOK.setVisibility(View.VISIBLE);
                    editOK.startAnimation(animOk);
                    if (changePagepointState) pagePoint.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            cardTabBtn.startAnimation(animHome);

            final Rotate3d animCancel = new Rotate3d(-90, 0, cx, cy, 310.0f, false);
            animCancel.setDuration(400);

            Rotate3d animOther = new Rotate3d(0, 90, cx, cy, 310.0f, true);
            animOther.setDuration(200);
            animOther.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    editCANCEL.setVisibility(View.VISIBLE);
                    editCANCEL.startAnimation(animCancel);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            backToHome.startAnimation(animOther);
        } else {
            editOK.setVisibility(View.INVISIBLE);
            editCANCEL.setVisibility(View.INVISIBLE);
            final Rotate3d animHome = new Rotate3d(-90, 0, cx, cy, 310.0f, false);
            animHome.setDuration(400);

            final Rotate3d animOther = new Rotate3d(0, 90, cx, cy, 310.0f, true);
            animOther.setDuration(200);
            animOther.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cardTabBtn.setVisibility(View.VISIBLE);
                    cardTabBtn.startAnimation(animHome);
                    if (changePagepointState) pagePoint.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            editOK.startAnimation(animOther);

            final Rotate3d animCancel = new Rotate3d(-90, 0, cx, cy, 310.0f, false);
            animCancel.setDuration(400);

            Rotate3d animOther2 = new Rotate3d(0, 90, cx, cy, 310.0f, true);
            animOther2.setDuration(200);
            animOther2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backToHome.setVisibility(View.VISIBLE);
                    backToHome.startAnimation(animCancel);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            editCANCEL.startAnimation(animOther2);
        }
    }

    /**
     * Before showing, the friend-circle and Weibo buttons are greyed and disabled when the current
     * card cannot be shared there; the WeChat button stays enabled.
     */
    private void showShare(boolean isShow) {
        if (isShow) {
            if (!getCurrentFragment().canShareInFriendline()) {
                Drawable friendDrawable = getResources().getDrawable(R.drawable.share_rfriends_grey);
                shareFriend.setCompoundDrawablesWithIntrinsicBounds(null, friendDrawable, null, null);
                Drawable sinaDrawable = getResources().getDrawable(R.drawable.share_rsina_grey);
                shareSina.setCompoundDrawablesWithIntrinsicBounds(null, sinaDrawable, null, null);
                shareFriend.setEnabled(false);
                shareSina.setEnabled(false);
            } else {
                Drawable friendDrawable = getResources().getDrawable(R.drawable.btn_sharefriend_selector);
                shareFriend.setCompoundDrawablesWithIntrinsicBounds(null, friendDrawable, null, null);
                Drawable sinaDrawable = getResources().getDrawable(R.drawable.btn_shareweibo_selector);
                shareSina.setCompoundDrawablesWithIntrinsicBounds(null, sinaDrawable, null, null);
                shareFriend.setEnabled(true);
                shareSina.setEnabled(true);
            }
            shareLayout.setVisibility(View.VISIBLE);

            // Each button jumps up 400 px in 50 ms, then after 50 ms does one 20 px bounce. The
            // WeChat and Weibo sets start 40 and 80 ms later, giving a staggered entry.
            AnimationSet animationSet1 = new AnimationSet(false);
            Animation animationf11 = new TranslateAnimation(0, 0, 20, 0);
            animationf11.setInterpolator(new CycleInterpolator(1));
            animationf11.setDuration(200);
            animationf11.setStartOffset(50);
            Animation animationf12 = new TranslateAnimation(0, 0, 400, 0);
            animationf12.setDuration(50);
            animationSet1.addAnimation(animationf12);
            animationSet1.addAnimation(animationf11);
            shareFriend.startAnimation(animationSet1);

            AnimationSet animationSet2 = new AnimationSet(false);
            animationSet2.setStartOffset(40);
            final Animation animationf21 = new TranslateAnimation(0, 0, 20, 0);
            animationf21.setInterpolator(new CycleInterpolator(1));
            animationf21.setDuration(200);
            animationf21.setStartOffset(50);
            Animation animationf22 = new TranslateAnimation(0, 0, 400, 0);
            animationf22.setDuration(50);
            animationSet2.addAnimation(animationf22);
            animationSet2.addAnimation(animationf21);
            shareWeixin.startAnimation(animationSet2);

            AnimationSet animationSet3 = new AnimationSet(false);
            animationSet3.setStartOffset(80);
            Animation animationf31 = new TranslateAnimation(0, 0, 20, 0);
            animationf31.setInterpolator(new CycleInterpolator(1));
            animationf31.setDuration(200);
            animationf31.setStartOffset(50);
            Animation animationf32 = new TranslateAnimation(0, 0, 400, 0);
            animationf32.setDuration(50);
            animationSet3.addAnimation(animationf32);
            animationSet3.addAnimation(animationf31);
            shareSina.startAnimation(animationSet3);
        } else {
            // Buttons drop 600 px in reverse order: Weibo first, WeChat after 100 ms, friend after
            // 200 ms. fillAfter keeps them down until the layout is hidden.
            Animation animation3 = new TranslateAnimation(0, 0, 0, 600);
            animation3.setInterpolator(new AccelerateInterpolator());
            animation3.setDuration(300);
            animation3.setFillAfter(true);
            shareSina.startAnimation(animation3);

            Animation animation2 = new TranslateAnimation(0, 0, 0, 600);
            animation2.setDuration(200);
            animation2.setStartOffset(100);
            animation2.setFillAfter(true);
            animation2.setInterpolator(new AccelerateInterpolator());
            shareWeixin.startAnimation(animation2);

            Animation animation1 = new TranslateAnimation(0, 0, 0, 600);
            animation1.setDuration(300);
            animation1.setStartOffset(200);
            animation1.setFillAfter(true);
            animation1.setInterpolator(new AccelerateInterpolator());
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                // The friend button finishes last, so its end hides the layout and brings back the
                // header and dots.
                @Override
                public void onAnimationEnd(Animation animation) {
                    shareLayout.setVisibility(View.GONE);
                    pagePoint.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            shareFriend.startAnimation(animation1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // WeChat must be installed. The button is swapped for a progress view until the
            // addToCard request returns.
            case R.id.user_schedule_wxcard:
                if (wx != null && !wx.isWXAppInstalled()) {
                    UiUtils.toast(getActivity(), "您还没有安装微信");
                    return;
                }
                wxCard.setVisibility(View.GONE);
                wxCardRefresh.setVisibility(View.VISIBLE);
                addToCard(curSchedule.tradeNo);
                break;
            // Activates the card on screen, tells the server, and ticks its small checkbox.
            case R.id.user_schedule_activate:
                activateView.setVisibility(View.GONE);
                activateBigCard(getCurrentIndex(), true, false);
                smallCardView.changeCheckboxState(getCurrentIndex(), true);
                break;
            case R.id.user_schedule_card:
                // Closing from the button passes 0 as the fling distance.
                if (isCardBig) {
                    animBigToSmall(0);
                    uploadGAEvent("SHOWCARD_BYCLICK");
                } else animSmallToBig(getCurrentIndex());
                break;
            case R.id.user_schedule_home:
                headerLayout.setVisibility(View.INVISIBLE);
                mParentHandler.sendEmptyMessage(1009);
                break;

            case R.id.user_schedule_editok:
                BigCardBaseFragment curFragment = getCurrentFragment();
                curFragment.onBtnOK();
                break;
            case R.id.user_schedule_editcancel:
                curFragment = getCurrentFragment();
                curFragment.onBtnCancel();
                break;
            case R.id.user_card_sharefriend:
                shareFriend();
                break;
            case R.id.user_card_shareweixin:
                shareWX();
                break;
            case R.id.user_card_sharesina:
                shareSina();
                break;
            case R.id.usercard_ticket_redpack_mask:
                animToHideRepack();
                break;
            case R.id.usercard_ticket_redpack_sharefriend:
                animToHideRepack();
                // The dialog closes first. The share starts from the load callback, with the
                // image, or without it on error.
                if (StringChecker.isNotEmpty(curSchedule.getItemData().strREdPackShareLogo)) {
                    ImageLoader.with(getActivity()).loadImage(1000, UrlUtils.getImageUrl(curSchedule.getItemData().strREdPackShareLogo), new ImageResponseListener() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    startShareRedPackFriend(response);
                                }

                                @Override
                                public void onErrorResponse() {
                                    startShareRedPackFriend(null);
                                    super.onErrorResponse();
                                }
                            }
                    );
                } else startShareRedPackFriend(null);
                break;
            case R.id.usercard_ticket_redpack_shareweixin:
                animToHideRepack();
                if (StringChecker.isNotEmpty(curSchedule.getItemData().strREdPackShareLogo)) {
                    ImageLoader.with(getActivity()).loadImage(1000, UrlUtils.getImageUrl(curSchedule.getItemData().strREdPackShareLogo), new ImageResponseListener() {
                                @Override
                                public void onResponse(Bitmap response) {
                                    startShareRedPackWx(response);
                                }

                                @Override
                                public void onErrorResponse() {
                                    startShareRedPackWx(null);
                                    super.onErrorResponse();
                                }
                            }
                    );
                } else startShareRedPackWx(null);
                break;
            // Small-card ids map to card indices: ticket 0, cinema 1, ticket password 2, play time
            // 3, wala 4, zan 5, goods 6. Info ids open the card; check ids set activation from the
            // checkbox state.
            case R.id.user_schedule_cinemainfo:
                animSmallToBig(1);
                break;
            case R.id.user_schedule_cinema_check:
                activateBigCard(1, true, true);
                break;
            case R.id.user_schedule_goodsinfo:
                animSmallToBig(6);
                break;
            case R.id.user_schedule_goods_check:
                activateBigCard(6, true, true);
                break;
            case R.id.user_schedule_ticketpasswordinfo:
                animSmallToBig(2);
                break;
            case R.id.user_schedule_playtimeinfo:
                animSmallToBig(3);
                break;

            case R.id.user_schedule_playtime_check:
                activateBigCard(3, true, true);
                break;
            case R.id.user_schedule_ticketinfo:
                animSmallToBig(0);
                break;
            case R.id.user_schedule_walainfo:
                animSmallToBig(4);
                break;

            case R.id.user_schedule_wala_check:
                activateBigCard(4, true, true);
                break;
            case R.id.user_schedule_zaninfo:
                animSmallToBig(5);
                break;
            case R.id.user_schedule_zan_check:
                activateBigCard(5, true, true);
                break;

            default:
                break;
        }
    }

    /**
     * Puts the pager in share mode and passes it the header height plus top margin as the space
     * above the card.
     */
    private void onPrepareShareWala() {
        pagePoint.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        showShare(true);
        bigCardView.setIsSharing(true);
        int totalTopHeigh = (int) (headerLayout.getHeight() + getResources().getDimension(R.dimen.user_schedule_margintop));
        bigCardView.setHeaderHeight(totalTopHeigh);
    }

    /**
     * Asks the server for card data and hands a one-item card list to WeChat's card package. The
     * response is cast to WechatCard; a non-empty error text is shown instead. The progress view
     * turns back into the button on any non-null response or on failure.
     */
    private void addToCard(String tradeNo) {
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("method", "com.calrevex.mobile.weixin.createCard");
        paramMap.put("memberEncode", DeviceUtils.getMemberEncode(getActivity()));
        paramMap.put("tradeNo", tradeNo);

        ApiRequest wxCardRequest = new ApiRequest(78, paramMap, new ApiListeners.ResponseListener<Feed>() {
            @Override
            public void onResponse(Feed data) {
                if (data != null) {
                    wxCard.setVisibility(View.VISIBLE);
                    wxCardRefresh.setVisibility(View.GONE);
                    WechatCard card = (WechatCard) data;
                    if (StringChecker.isEmpty(card.error)) {
                        List<AddCardToWXCardPackage.WXCardItem> cardlist = new ArrayList<AddCardToWXCardPackage.WXCardItem>();
                        AddCardToWXCardPackage.WXCardItem test = new AddCardToWXCardPackage.WXCardItem();
                        test.cardExtMsg = ((WechatCard) data).cardExtMsg;
                        test.cardId = ((WechatCard) data).card_id;
                        cardlist.add(test);
                        AddCardToWXCardPackage.Req req = new AddCardToWXCardPackage.Req();
                        req.cardArrary = cardlist;
                        if (wx != null) wx.sendReq(req);
                    } else {
                        UiUtils.toast(getActivity(), card.error);
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (error != null) UiUtils.toast(getActivity(), error.getMessage());
                wxCard.setVisibility(View.VISIBLE);
                wxCardRefresh.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
            }
        });
        ImageLoader.with(getActivity()).request("", wxCardRequest, true);
    }

    /**
     * Results are forwarded to the card on screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BigCardBaseFragment curFragment = getCurrentFragment();
        curFragment.onActivityResult(requestCode, resultCode, data);
    }

    public IWXAPI wx;
    private Bitmap shareLogoBitmap;

    /**
     * The movie logo is loaded once and cached in shareLogoBitmap, which
     * HANDLER_UPDATE_SHAREBITMAP can also fill. If the load yields null, nothing is shared.
     */
    private void shareFriend() {
        if (shareLogoBitmap == null) {
            ImageLoader.with(getActivity()).loadImage(curSchedule.movieLogo, TAG, new ImageResponseListener() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (response != null) {
                                shareLogoBitmap = response;
                                startShareFriend();
                            }
                        }
                    }
            );
        } else startShareFriend();
    }

    private void startShareFriend() {
        ShareContent content = new ShareContent();
        content.type = 2;
        content.title = "影友 – 伴你看电影";
        content.bitmap = createShareBitmap();
        content.url = "http://m.cinemate.example/touch/appIntro.xhtml";
        SharePlatformItem item = new SharePlatformItem(SharePlatformItem.WX_TIMELINE, getResources().getString(R.string.share_wxtimeline));
        ShareHelper.share(getActivity(), content, item, null);
        uploadGAEvent("SHARE_VIA_TIMELINE");
    }

    private void shareWX() {

        if (shareLogoBitmap == null) {
            ImageLoader.with(getActivity()).loadImage(curSchedule.movieLogo, TAG, new ImageResponseListener() {
                        @Override
                        public void onResponse(Bitmap response) {
                            if (response != null) {
                                shareLogoBitmap = response;
                                startShareWx();
                            }
                        }
                    }
            );
        } else startShareWx();
    }

    private void startShareWx() {
        ShareContent content = new ShareContent();
        content.bitmap = createShareBitmap();
        content.type = 2;
        ShareHelper.share(getActivity(), content, new SharePlatformItem(SharePlatformItem.WX, getResources().getString(R.string.share_wx)), null);
        uploadGAEvent("SHARE_VIA_WX");
    }

    private void shareSina() {
        ShareContent content = new ShareContent();
        content.content = "影友 – 伴你看电影http://m.cinemate.example/touch/appIntro.xhtml";
        Bitmap b = createBigCardBitmap();
        byte[] bytes = ShareHelper.compressBitmap(b);
        content.imageData = bytes;
        ShareHelper.share(getActivity(), content, new SharePlatformItem(SharePlatformItem.WEIBO, getResources().getString(R.string.share_weibo)), null);
        uploadGAEvent("SHARE_VIA_WEIBO");
    }

    /**
     * Crops the pager snapshot to the card area: 20 dp off each side and the top 5/7 of the screen
     * height. On a 1080 x 1920 screen at density 3 that is x 60, width 960, height 1371. The pager
     * must be at least that large, or createBitmap throws IllegalArgumentException.
     */
    private Bitmap createBigCardBitmap() {
        int height = (int) (ScreenUtils.getScreenHeight(getActivity()) * 5f / 7f);
        int width = ScreenUtils.getScreenWidth(getActivity());
        Bitmap b = loadBitmapFromView(bigCardView);
        return Bitmap.createBitmap(b, UiUtils.dp2px(getActivity(), 20f), 0, width - UiUtils.dp2px(getActivity(), 20f) * 2, height);
    }

    /**
     * Draws the view, as currently scrolled, into a new ARGB_8888 bitmap. The view must be laid
     * out; a zero width or height makes createBitmap throw.
     */
    private static Bitmap loadBitmapFromView(View v) {
        if (v == null)
            return null;
        Bitmap screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    /**
     * A null or recycled bitmap leaves the image view unchanged.
     */
    private void setImgBitmap(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            return;
        }
        if (!bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Renders the share layout off screen at full screen size. It is never attached, so it is
     * measured and laid out by hand before drawing. Any failure returns null.
     */
    private Bitmap createShareBitmap() {
        Bitmap result;
        try {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.user_schedule_share, null);
            ImageView background = (ImageView) v.findViewById(R.id.user_schedule_share_background);
            ImageView logo = (ImageView) v.findViewById(R.id.user_schedule_share_logo);
            ImageView bigCard = (ImageView) v.findViewById(R.id.user_schedule_share_bigcard);
            TextView movieName = (TextView) v.findViewById(R.id.user_schedule_share_moviename);

            if (getActivity() != null && getActivity() instanceof UserPartnerActivity)
                setImgBitmap(((UserPartnerActivity) getActivity()).shareBkBitmap, background);

            setImgBitmap(shareLogoBitmap, logo);
            // On card 0 the logo and movie name are hidden in the share image.
            if (myAdapter != null && getCurrentIndex() == 0) {
                logo.setVisibility(View.INVISIBLE);
                movieName.setVisibility(View.INVISIBLE);
            }
            movieName.setText(curSchedule.movieName);
            // onPrepareShare and onEndShare bracket the snapshot, so the card switches to its
            // share look only for the capture.
            BigCardBaseFragment baseFragment = getCurrentFragment();
            baseFragment.onPrepareShare();
            bigCard.setImageBitmap(loadBitmapFromView(bigCardView));
            baseFragment.onEndShare();
            int width = ScreenUtils.getScreenWidth(getActivity());
            int height = ScreenUtils.getScreenHeight(getActivity());
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            result = Bitmap.createBitmap(width, height, ImageConstants.BITMAP_CONFIG);
            Canvas c = new Canvas(result);
            v.draw(c);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * ShareHelper.redPackMode is set before each red pack share. A missing or failed logo falls
     * back to shareLogoBitmap, which may itself be null.
     */
    private void startShareRedPackWx(Bitmap bitmap) {
        ShareHelper.redPackMode = true;
        ShareContent content = new ShareContent();
        if (bitmap != null) {
            content.bitmap = bitmap;
        } else {
            content.bitmap = shareLogoBitmap;
        }
        content.title = curSchedule.getItemData().strRedPackShareTitle;
        content.content = curSchedule.getItemData().strRedPackShareContent;
        content.url = curSchedule.getItemData().strRedPackUrl;
        ShareHelper.share(getActivity(), content, new SharePlatformItem(SharePlatformItem.WX, getResources().getString(R.string.share_wx)), null);
    }

    private void startShareRedPackFriend(Bitmap bitmap) {
        ShareHelper.redPackMode = true;
        ShareContent content = new ShareContent();
        if (bitmap != null) {
            content.bitmap = bitmap;
        } else {
            content.bitmap = shareLogoBitmap;
        }
        content.title = curSchedule.getItemData().strRedPackShareTitle;
        content.content = curSchedule.getItemData().strRedPackShareContent;
        content.url = curSchedule.getItemData().strRedPackUrl;
        ShareHelper.share(getActivity(), content, new SharePlatformItem(SharePlatformItem.WX_TIMELINE, getResources().getString(R.string.share_wxtimeline)), null);
    }

    /**
     * Grows the red pack dialog out of the screen point carried in arg1 and arg2. It starts offset
     * by that point minus the screen centre, scaled to 0. On a 1080 x 1920 screen a point of (100,
     * 300) starts it at (-440, -660). The point is kept so closing shrinks back to it.
     */
    private void animToShowRedpack(int smallPoclx, int smallPoclY) {
        redPackSmallPoc = new Point(smallPoclx, smallPoclY);
        redpackBackground.setImageResource(R.drawable.card_bkredpack);
        redpackMask.setVisibility(View.VISIBLE);
        redpackLayout.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(300);
        redpackMask.startAnimation(alphaAnimation);

        AnimationSet animationSet = new AnimationSet(false);
        int movey = smallPoclY - ScreenUtils.getScreenHeight(getActivity()) / 2;
        int movex = smallPoclx - ScreenUtils.getScreenWidth(getActivity()) / 2;

        TranslateAnimation translateAnimation = new TranslateAnimation(movex, 0, movey, 0);
        translateAnimation.setDuration(400);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        redpackLayout.startAnimation(animationSet);
    }

    /**
     * Shrinks the dialog toward the saved point. Without one, it shrinks toward 65 dp from the
     * left and 50 dp below the pager top.
     */
    private void animToHideRepack() {
        redpackMask.setVisibility(View.GONE);
        redpackLayout.setVisibility(View.GONE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(300);
        redpackMask.startAnimation(alphaAnimation);

        AnimationSet animationSet = new AnimationSet(false);

        int goalx;
        int goaly;
        if (redPackSmallPoc != null) {
            goalx = redPackSmallPoc.x;
            goaly = redPackSmallPoc.y;
        } else {
            goalx = UiUtils.dp2px(getActivity(), 65f);
            goaly = bigCardView.getTop() + UiUtils.dp2px(getActivity(), 50f);
        }
        int movey = goaly - ScreenUtils.getScreenHeight(getActivity()) / 2;
        int movex = goalx - ScreenUtils.getScreenWidth(getActivity()) / 2;

        TranslateAnimation translateAnimation = new TranslateAnimation(0, movex, 0, movey);
        translateAnimation.setDuration(400);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        redpackLayout.startAnimation(animationSet);
    }

    /**
     * Rebuilds the pages for a new schedule while keeping the same card on screen. The card index
     * is read before updatePushState rebuilds the list, then mapped to its new page. For example,
     * with pages 0, 2, 4 showing card 4, if card 2 turns inactive the pages become 0, 4 and the
     * pager moves to page 1. While paused, only the fields change.
     */
    public void updateView(UserSchedule userSchedule) {
        if (userSchedule != null) {
            curSchedule = userSchedule;
            pushState = curSchedule.pushStatus;
            if (isActive) {
                initSmallView();
                smallCardView.setPlayTimeText(curSchedule.getItemData().strPlaytimePlaytime);

                int cardIndex = getCurrentIndex();
                updatePushState();
                int showIndex = getShowIndex(cardIndex);
                bigCardView.setCurrentItem(showIndex, false);
                pagePoint.addView(showedFragments.size(), getActivity());
                pagePoint.updateMark(showIndex);

                for (int i = 0; i < allFragments.size(); i++) {
                    allFragments.get(i).baseFragment.setCurSchedule(curSchedule);
                    allFragments.get(i).baseFragment.updateView();
                }
            }
        }
    }

    /**
     * In big mode only activation flags and checkboxes are refreshed and the page list is kept, so
     * the card on screen does not vanish. In small mode the page list is rebuilt.
     */
    public void updatePushStateFromNet(UserSchedule userSchedule) {
        curSchedule = userSchedule;
        pushState = curSchedule.pushStatus;
        if (isActive) {
            for (int i = 0; i < allFragments.size(); i++) {
                allFragments.get(i).baseFragment.setCurSchedule(curSchedule);
            }
            try {
                for (int i = 0; i < allFragments.size(); i++) {
                    allFragments.get(i).baseFragment.updateView();
                }
                if (isCardBig) {
                    updateCardState();
                    if (!isActivate(getCurrentIndex())) activateView.setVisibility(View.VISIBLE);
                    else activateView.setVisibility(View.GONE);
                } else {
                    updatePushState();
                }

            } catch (Exception e) {
            }
        }
    }

    public void showHead(boolean isShow) {
        isShowHead = isShow;
        if (headerLayout != null) headerLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Moves to a card by card index. In big mode the pager scrolls at speed 600 and is flagged as
     * rotating. The normal speed 200 is restored after 650 ms per page crossed; from page 0 to
     * page 3 that is 1950 ms. In small mode it opens the big pager instead.
     */
    public void rotateTo(int index) {
        try {
            if (isCardBig) {
                if (index != getCurrentIndex()) {
                    final int prevIndex = bigCardView.getCurrentItem();
                    int goalIndex = getShowIndex(index);
                    bigCardView.setIsRotate(true);
                    bigCardView.setViewPagerScrollSpeed(600);
                    bigCardView.setCurrentItem(goalIndex, true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bigCardView.setViewPagerScrollSpeed(200);
                            bigCardView.setIsRotate(false);
                        }
                    }, Math.abs(prevIndex - goalIndex) * 650);
                }
            } else {
                animSmallToBig(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the press was used, trying in turn: closing the red pack dialog, the
     * current card, then ending the pager's share mode.
     */
    public boolean onKeyBack() {
        if (redpackLayout.getVisibility() == View.VISIBLE) animToHideRepack();
        else {
            BigCardBaseFragment curFragment = getCurrentFragment();
            boolean isHandle = curFragment.onKeyBack();
            if (!isHandle) isHandle = bigCardView.backEndShare();
            return isHandle;
        }
        return true;
    }

    private void uploadGAEvent(String eventvalue) {
        ((AbstractBaseActivity) getActivity()).doUmengCustomEvent(eventvalue, "");
    }

    private void reportScreen(String screenName) {
    }

    /**
     * Returns 0 below API 19, or when the system dimension is not found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    /**
     * displayCardTypes is a comma-separated list of card indices such as "0,1,2,4", and each entry
     * must parse as an integer. A card is shown when it is active. The card named by
     * originCardIndex is shown even when inactive, so the entry jump can land on it. Every call
     * builds new card states and a new adapter.
     */
    private void initFragmentList() {
        if (curSchedule != null) {
            allFragments.clear();   //更新待展示卡片
            String[] seatinfo = curSchedule.displayCardTypes.split(",");
            int size = seatinfo.length;
            for (int i = 0; i < size; i++) {
                int type = Integer.valueOf(seatinfo[i]);
                UserCardState cardItem = new UserCardState(type, curSchedule, mHandler);

                cardItem.bActived = isCardActived(cardItem.index);

                if (originCardIndex == cardItem.index) cardItem.bShowed = true;
                else cardItem.bShowed = cardItem.bActived;

                allFragments.add(cardItem);
                smallCardView.changeCheckboxState(type, cardItem.bActived);
            }
            initShowFragmentList(true);
        }
    }

    /**
     * Shown cards keep the order of allFragments. A new adapter is set when the set of pages may
     * have changed, which makes the pager rebuild every page. With false the list is refilled but
     * the pager keeps its adapter.
     */
    private void initShowFragmentList(boolean isNeedAdapter) {
        showedFragments.clear();
        for (UserCardState fragment : allFragments) {
            if (fragment.bShowed) showedFragments.add(fragment);
        }
        if (isNeedAdapter) {
            myAdapter = new BigCardAdapter(getChildFragmentManager());
            bigCardView.setAdapter(myAdapter);
        }
    }

    public static final String USERCARD_PUSHSTATE = "usercard_pushstate_";

    private void updateCardState() {
        for (UserCardState fragment : allFragments) {
            fragment.bActived = isCardActived(fragment.index);
            smallCardView.changeCheckboxState(fragment.index, fragment.bActived);
        }
    }

    /**
     * Reads pushStatus as comma-separated "index@flag" pairs, where flag "1" means active. A card
     * index missing from the list, a pair without "@", or a null schedule all count as active. For
     * example, "0@1,2@0" makes card 2 inactive and leaves card 4 active. A non-numeric index part
     * throws NumberFormatException.
     */
    private boolean isCardActived(int cardIndex) {
        if (curSchedule != null) {
            String cardStateAll = curSchedule.pushStatus;
            String[] cardStateItemAll = cardStateAll.split(",");
            for (int i = 0; i < cardStateItemAll.length; i++) {
                String[] cardStateItem = cardStateItemAll[i].split("@");
                if (cardStateItem.length >= 2) {
                    if (cardIndex == Integer.valueOf(cardStateItem[0]))
                        return cardStateItem[1].equals("1");
                }
            }
        }
        return true;
    }

    /**
     * Looks a card up by card index, not by page position. An unknown index yields a new card of
     * type 0 that is not in allFragments, so flags written to it are lost and reads see its
     * defaults.
     */
    private UserCardState getTheCard(int index) {
        for (UserCardState fragment : allFragments) {
            if (fragment.index == index) return fragment;
        }
        UserCardState result = new UserCardState(0, curSchedule, mHandler);
        return result;
    }

    /**
     * Maps a card index to its page position in the pager; a card that is not shown maps to page
     * 0.
     */
    private int getShowIndex(int index) {
        for (int i = 0; i < showedFragments.size(); i++) {
            if (showedFragments.get(i).index == index) return i;
        }
        return 0;
    }

    /**
     * Rebuilds the pages only when the shown flag actually changes.
     */
    private void changeShowState(int index, boolean isADDToShow) {
        if (isADDToShow != getTheCard(index).bShowed) {
            getTheCard(index).bShowed = isADDToShow;
            initShowFragmentList(true);
        }
    }

    /**
     * Sets one card's activation and rebuilds pushState from every card, in allFragments order.
     * With cards 0, 2 and 4 and card 2 turned off, pushState becomes "0@1,2@0,4@1". From the
     * activate button the card is always turned on; from a small-card checkbox the checkbox state
     * decides. The card is also shown or hidden in the pager to match, and the adapter is replaced
     * only when that flag changes.
     */
    private void activateBigCard(int cardIndex, boolean isNeedPassByNet, boolean isNeedUpdateSmall) {
        boolean isActivte = true;
        if (isNeedUpdateSmall) isActivte = smallCardView.getCheckedState(cardIndex);
        getTheCard(cardIndex).bActived = isActivte;

        String cardStateAll = "";
        for (int i = 0; i < allFragments.size(); i++) {
            UserCardState curState = allFragments.get(i);
            cardStateAll = cardStateAll + curState.index + "@" + (curState.bActived ? "1" : "0") + (i != allFragments.size() - 1 ? "," : "");
        }
        pushState = cardStateAll;

        if (getTheCard(cardIndex).bShowed != isActivte) {
            getTheCard(cardIndex).bShowed = isActivte;
            initShowFragmentList(true);
        }

        // Only the changed card goes to the server, as partnertype plus a "1" or "0" pushStatus. A
        // server error text is shown as a toast; a failed request is dropped and the local state
        // stays changed.
        if (isNeedPassByNet) {
            final HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("tradeNo", curSchedule.tradeNo);
            paramMap.put("partnertype", String.valueOf(cardIndex));
            paramMap.put("pushStatus", isActivte ? "1" : "0");
            paramMap.put("method", "com.calrevex.mobile.order.xhbPushSet");

            ApiRequest userScheduleMoreRequest = new ApiRequest(4, paramMap, new ApiListeners.ResponseListener<Feed>() {
                @Override
                public void onResponse(Feed data) {
                    if (data != null && data.error != null) {
                        UiUtils.toast(getActivity(), data.error);
                    }
                }

                @Override
                public void onErrorResponse(ApiError error) {
                }

                @Override
                public void onStart() {
                }
            });
            ImageLoader.with(getActivity()).request("", userScheduleMoreRequest, true);
        }
    }

    /**
     * Only cards already shown are checked. This can hide an inactive card that was opened from
     * the small view, but it never adds a page back.
     */
    private void updateShowSate() {
        boolean isSetTOUpdateList = false;
        for (int i = 0; i < showedFragments.size(); i++) {
            boolean isShowBig = showedFragments.get(i).bShowed;
            boolean isShowActived = showedFragments.get(i).bActived;
            if (isShowBig != isShowActived) {
                showedFragments.get(i).bShowed = isShowActived;
                isSetTOUpdateList = true;
            }
        }
        initShowFragmentList(isSetTOUpdateList);
    }

    private boolean isActivate(int index) {
        return getTheCard(index).bActived;
    }

    /**
     * Both lookups need showedFragments to hold an entry at the pager's current item; with no
     * shown cards they throw IndexOutOfBoundsException.
     */
    private BigCardBaseFragment getCurrentFragment() {
        return this.showedFragments.get(bigCardView.getCurrentItem()).baseFragment;
    }

    private int getCurrentIndex() {
        return this.showedFragments.get(bigCardView.getCurrentItem()).index;
    }

    /**
     * Only event code 24 is handled; while paused, the refresh waits for onResume.
     */
    public void onEventMainThread(EventDeliverModel model) {
        switch (model.eventType) {
            case 24:
                if (isActive) {
                    refreshSchedule();
                } else {
                    refreshScheduleNeed = true;
                }
                break;
        }
    }

    /**
     * Only whole-theater orders refresh. The new password list is stored on the schedule and, when
     * card 2 is on screen, pushed into the password fragment. Card 3 is reloaded directly.
     */
    private void refreshSchedule() {
        if (curSchedule.isWholeTheater) {
            if (getCurrentIndex() == 2) {
                UserScheduleRequestHelper.updatePassword(curSchedule.tradeNo, getActivity(), new ApiListeners.ResponseListener<TicketInfoFeed>() {
                    @Override
                    public void onResponse(TicketInfoFeed feed) {
                        BigCardBaseFragment fragment = getCurrentFragment();
                        if (feed != null && fragment != null && fragment instanceof WholeTheaterPasswordFragment) {
                            curSchedule.pwdList = feed.pwdList;
                            ((WholeTheaterPasswordFragment) fragment).loadPassword(feed.pwdList);
                        }
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
            } else {
                UserScheduleRequestHelper.updatePassword(curSchedule.tradeNo, getActivity(), new ApiListeners.ResponseListener<TicketInfoFeed>() {
                    @Override
                    public void onResponse(TicketInfoFeed feed) {
                        if (feed != null) curSchedule.pwdList = feed.pwdList;
                    }

                    @Override
                    public void onErrorResponse(ApiError error) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }
            if (getCurrentIndex() == 3) {
                BigCardBaseFragment curFragment = getCurrentFragment();
                if (curFragment != null)
                    curFragment.reLoadData();
            }
        }
    }

    /**
     * Pages are the card fragments' own views. instantiateItem adds a fragment to the child
     * FragmentManager without a container, so its view is created but not attached; the adapter
     * then attaches that view to the pager itself. The view is the page key, hence the identity
     * check in isViewFromObject.
     */
    public class BigCardAdapter extends PagerAdapter {
        private FragmentManager fragmentManager;

        public BigCardAdapter(FragmentManager fm) {
            fragmentManager = fm;
        }

        public BigCardBaseFragment getItem(int index) {
            BigCardBaseFragment baseFragment = showedFragments.get(index).baseFragment;
            return baseFragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return showedFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Fragment baseFragment = showedFragments.get(position).baseFragment;
            if (!baseFragment.isAdded()) { // 如果fragment还没有added
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(baseFragment, baseFragment.getClass().getSimpleName());
                ft.commit();
                /**
                 * 在用FragmentTransaction.commit()方法提交FragmentTransaction对象后  会在进程的主线程中，用异步的方式来执行。  如果想要立即执行这个等待中的操作，就要调用
                 * 这个方法（只能在主线程中调用）。  要注意的是，所有的回调和相关的行为都会在这个调用中被执行完成，因此要仔细确认这个方法的调用位置。
                 * 但是，一般来说我们不需要这个操作，除非是这个操作必须要放到主线程的消息队列中立即执行。
                 */
                fragmentManager.executePendingTransactions();
            }
            // A view that already has a parent is left where it is; a null view gets the error
            // layout in its place.
            View view = baseFragment.getView();
            if (view != null) {
                if (view.getParent() == null) {
                    container.addView(view);
                }
            } else {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error, null);
                container.addView(view);
            }
            return view;
        }

        /**
         * Only the view is removed. The fragment stays added and is reused by the next
         * instantiateItem.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                container.removeView((View) object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
