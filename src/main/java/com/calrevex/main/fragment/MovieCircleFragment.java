package com.calrevex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.circle.AttentionCommentAdapter;
import com.calrevex.activity.circle.CircleRefreshManager;
import com.calrevex.activity.circle.SquareCommentAdapter;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.base.LoginHelper;
import com.calrevex.db.service.FriendCommentExecutor;
import com.calrevex.db.service.SquareCommentExecutor;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.SquareCommentFeed;
import com.calrevex.model.helper.LocationFollowHelper;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.KeyboardUtils;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.ScrollableViewPager;
import com.calrevex.views.VerticalSwipeRefreshLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.PlatformAccount;
import com.share.library.ShareDispatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieCircleFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,PlatformActionListener{
    public static final int MINSCROLL = 200;
    public static boolean isVisible;
    /**
     * Upper limit on extra attention pages fetched automatically when a page leaves fewer than 4
     * valid comments. The counter resets on each fresh first page.
     */
    private static final int MAX_AUTOLOAD_NUM = 3;// 最大自动加载次数
    public static ChangeQuickRedirect changeQuickRedirect;
    private TabLayout indicator;
    private ScrollableViewPager viewPager;
    public int REFRESH_ATTENTION_NET = 100, REFRESH_SQUARE_NET = 101, REFRESH_SQUARE_DATABASE = 102, REFRESH_ATTENTION_DATABASE = 103, REFRESH_ATTENTION = 104, REFRESH_SQUARE = 105;

    private View attentionLayout;//关注
    private View squareLayout;//发现
    private VerticalSwipeRefreshLayout mFollowRefreshlayout;
    private VerticalSwipeRefreshLayout mDiscoveryRefreshlayout;
    private RecyclerView attentionListView;
    private RecyclerView squareListView;
    TabLayout.Tab mSquareTab;
    TabLayout.Tab mFollowTab;
    private AttentionCommentAdapter attentionAdapter;// 关注的Adapter
    private SquareCommentAdapter squareAdapter;//发现的Adapter

    private View loginLayout;
    private TextView loginWeibo;
    private TextView loginOther;

    private List<View> vpViews; //两个Tab对应ViewPager的两个页面
    private SimplePagerAdapter mAdapter;
    private List<Comment> attentionComments = new ArrayList<Comment>();//关注列表
    private List<Comment> squareComments = new ArrayList<Comment>();//发现列表
    /**
     * Page size for both feeds. A reply shorter than this marks that feed as fully loaded.
     */
    int walaMaxNum = 10;
    /**
     * Server offset of the next square page. It advances by the raw reply size, not by the number
     * of valid rows.
     */
    int sqCommentFrom = 0;
    private int atCommentFrom = 0;
    /**
     * Set once a short page arrives. While set, scrolling to the bottom no longer requests more.
     */
    private boolean isAtWalaCompleteLoaded = false;
    private boolean isSqWalaCompleteLoaded = false;
    /**
     * In-flight flags. Set before a paging request and cleared when its reply or error comes back,
     * so that only one request per list runs at a time.
     */
    private boolean atWalaMore = false;
    private boolean sqWalaMore = false;
    /**
     * True between onResume and onPause. Login and data changes that arrive while this is false
     * are deferred through the flags below.
     */
    private boolean onActive = false;
    boolean sqFirstLoad = false;
    boolean sqLoading = false;
    private boolean reloadData = false;
    private boolean updateLoginOut = false;
    private boolean updateLoginSuccess = false;
    private boolean reloadLabelList = false;
    private BroadcastReceiver loginStateReceiver;
    private int cur_autoload_num = 0;
    private LocationFollowHelper locationFollowHelper;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When a patch is installed for this method, PatchProxy runs it and the body below is
        // skipped. Every method in this class starts with the same guard.
        if (PatchProxy.isSupport(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30463f374fd12cb4b9ecd007c7b54fe3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "30463f374fd12cb4b9ecd007c7b54fe3", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // isVisible is static, so it holds the hint of the most recent instance to receive one.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9cfdef57d3d27b58cda9d6f50273093", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e9cfdef57d3d27b58cda9d6f50273093", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        loginStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "07ba041aadfe3c7c5b9cd3554af85a01", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "07ba041aadfe3c7c5b9cd3554af85a01", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                String action = intent.getAction();
                if ("ACTION_OUT_INFO".equalsIgnoreCase(action)) {
                    // Login changes are applied at once only while the fragment is resumed.
                    // Otherwise they are recorded for reLoadData in onResume. The two flags are
                    // always set opposite to each other, so the last broadcast received wins.
                    if (onActive) {
                        updateLoginOut();
                    } else {
                        updateLoginSuccess = false;
                        updateLoginOut = true;
                    }
                } else if ("ACTION_REFRESH_INFO".equalsIgnoreCase(action)) {
                    // A refresh broadcast always requests the location-follow data, whether or not
                    // the fragment is resumed.
                    doRequsetLocationFollow();
                    if (onActive) {
                        updateLoginSuccess();
                    } else {
                        updateLoginOut = false;
                        updateLoginSuccess = true;
                    }
                }
                // Runs for every broadcast, including actions this receiver does not handle.
                showLoginLayout();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_OUT_INFO");
        filter.addAction("ACTION_REFRESH_INFO");
        // Registered on the host activity here and unregistered in onDestroy. The EventBus
        // registration is paired the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(loginStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(loginStateReceiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3156b6b95401c64bbbcc43c90885cf80", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3156b6b95401c64bbbcc43c90885cf80", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View mainView = null;
        mainView = inflater.inflate(R.layout.fragment_circle, container, false);
        View fragmentTop = mainView.findViewById(R.id.fragment_top);
        // The top spacer takes the status bar height. The host activity must be an
        // AbstractBaseActivity, or this cast throws.
        fragmentTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ((AbstractBaseActivity) getActivity()).getStatusBarHeight()));
        findViews(mainView);
        initViews();

        if (UserManager.isLoggedIn()) {
            // Logged in: after 500 ms, show cached square rows, request the first square page,
            // read the cached friend comments, then request the first attention page.
            mHandler.postDelayed(() ->  {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41543ff7ca259314cd5b1b76cdc1b509", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41543ff7ca259314cd5b1b76cdc1b509", new Class[0], Void.TYPE);
                    return;
                }
                sqFirstLoad = true;
                loadSquareFromCache();
                loadSquare(sqCommentFrom, walaMaxNum, "");
                loadFriendCommentFromDatabase();
                loadAttentionData();
            }, 500);
        } else {
            // Logged out: sqLoading stays true until the delayed block runs. sqFirstLoad keeps the
            // block from loading the square feed twice.
            sqLoading = true;
            mHandler.postDelayed(() ->  {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6823781cec30433de9ecbec96569ce1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6823781cec30433de9ecbec96569ce1d", new Class[0], Void.TYPE);
                    return;
                }
                if (!sqFirstLoad) {//未加载
                    loadSquareFromCache();
                    readyMemberSquareData();
                    loadSquare(sqCommentFrom, walaMaxNum, "");
                    sqFirstLoad = true;
                    sqLoading = false;
                }
            }, 500);
            // Runs immediately, not after the delay, and resets the attention page for the
            // logged-out state.
            updateLoginOut();
        }

        return mainView;
    }

    //请求关注接口
    private void doRequsetLocationFollow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "648acffb38ed6deb380545ced8c7b902", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "648acffb38ed6deb380545ced8c7b902", new Class[0], Void.TYPE);
            return;
        }
        if (locationFollowHelper == null) {
            locationFollowHelper = LocationFollowHelper.getIntance(getActivity());
        }
        // The helper is created lazily on first use and reused afterwards.
        locationFollowHelper.requestAddCollection(getActivity());
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1d83da19375d603669b7b18b2e07722", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1d83da19375d603669b7b18b2e07722", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        onActive = true;
        reLoadData();
        if (attentionLayout != null) {
            KeyboardUtils.hideKeyboard(attentionLayout);
        }
    }

    @Override
    public void scrollToTop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06e13850354111f2eba341be6a50e4c2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06e13850354111f2eba341be6a50e4c2", new Class[0], Void.TYPE);
            return;
        }
        super.scrollToTop();
    }

    private void reLoadData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "65417fdf356413f6adff236e65470a73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "65417fdf356413f6adff236e65470a73", new Class[0], Void.TYPE);
            return;
        }
        // Only one flag is consumed per call. If reloadData and reloadLabelList are both set,
        // reloadLabelList stays set until the next call.
        if (reloadData) {
            reloadData = false;
            refershAttentionData();
        } else if (reloadLabelList) {
            reloadLabelList = false;
        }
        // Deferred logout: clear the followed list and allow paging again before updateLoginOut
        // refetches from offset 0.
        if (updateLoginOut) {
            updateLoginOut = false;
            attentionComments.clear();
            attentionAdapter.setHasMore(true);
            attentionAdapter.notifyDataSetChanged();
            updateLoginOut();
        }
        if (updateLoginSuccess) {
            updateLoginSuccess = false;
            updateLoginSuccess();
        }
    }

    public void refershAttentionData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f2aacc7dd62f1fa4c3ba3d2ca7cf6bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f2aacc7dd62f1fa4c3ba3d2ca7cf6bf", new Class[0], Void.TYPE);
            return;
        }
        // Resets paging and completion, and starts the spinner. The list is replaced when the
        // first page reaches case 100.
        attentionAdapter.setHasMore(true);
        atCommentFrom = 0;
        isAtWalaCompleteLoaded = false;
        loadFriendCommentFromNet(atCommentFrom, walaMaxNum);
        attentionListView.scrollToPosition(0);
        mFollowRefreshlayout.setRefreshing(true);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eca6e42b1cdc240e009b2b12c56bd1a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eca6e42b1cdc240e009b2b12c56bd1a1", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        onActive = false;
    }

    private void findViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7f1cf221a9cbac2db833a241a3aa6899", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7f1cf221a9cbac2db833a241a3aa6899", new Class[]{View.class}, Void.TYPE);
            return;
        }
        indicator = (TabLayout) view.findViewById(R.id.movie_circle_indicator);
        viewPager = (ScrollableViewPager) view.findViewById(R.id.movie_circle_viewpager);
        loginLayout = view.findViewById(R.id.circle_login);
        loginWeibo = (TextView) view.findViewById(R.id.circle_login_weibo);
        loginOther = (TextView) view.findViewById(R.id.circle_login_other);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d3356d01fcd76b00d142cbdf576a5c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d3356d01fcd76b00d142cbdf576a5c0", new Class[0], Void.TYPE);
            return;
        }
        loginWeibo.setOnClickListener(this);
        loginOther.setOnClickListener(this);
        // Inflated with the pager as parent only for layout params and not attached.
        // SimplePagerAdapter adds the view when the page is instantiated.
        attentionLayout = LayoutInflater.from(getActivity()).inflate(R.layout.movie_circle_swiperefresh, viewPager, false);
        attentionListView = (RecyclerView) attentionLayout.findViewById(R.id.recyclerview);
        attentionListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mFollowRefreshlayout = (VerticalSwipeRefreshLayout) attentionLayout.findViewById(R.id.movie_circle_refreshlayout);
        mFollowRefreshlayout.setOnRefreshListener(this);
        mFollowRefreshlayout.setProgressViewOffset(true, -20, 100);
        mFollowRefreshlayout.setColorSchemeResources(R.color.theme);
        showLoginLayout();
        attentionAdapter = new AttentionCommentAdapter(getActivity(), attentionComments);
        // The horizontal auto-scroll inside rows runs only while the fragment is resumed, and
        // stops for good once the fragment is detached.
        attentionAdapter.setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
            @Override
            public boolean scrollOpen() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd1b362ac78cd707e8b07fab1b22630d", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd1b362ac78cd707e8b07fab1b22630d", new Class[0], Boolean.TYPE)).booleanValue();
                }
                return onActive;
            }

            @Override
            public boolean finished() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b25064f8ab8d55f0bc374099992357f9", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b25064f8ab8d55f0bc374099992357f9", new Class[0], Boolean.TYPE)).booleanValue();
                }
                return isDetached();
            }
        });
        attentionListView.setAdapter(attentionAdapter);

        squareLayout = LayoutInflater.from(getActivity()).inflate(R.layout.movie_circle_swiperefresh, viewPager, false);
        squareListView = (RecyclerView) squareLayout.findViewById(R.id.recyclerview);
        squareListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mDiscoveryRefreshlayout = (VerticalSwipeRefreshLayout) squareLayout.findViewById(R.id.movie_circle_refreshlayout);
        mDiscoveryRefreshlayout.setOnRefreshListener(this);
        mDiscoveryRefreshlayout.setProgressViewOffset(true, -20, 100);
        mDiscoveryRefreshlayout.setColorSchemeResources(R.color.theme);
        squareAdapter = new SquareCommentAdapter(getActivity(), squareComments);
        squareAdapter.setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
            @Override
            public boolean scrollOpen() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6da310daa08fbff5183e152faab770b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6da310daa08fbff5183e152faab770b", new Class[0], Boolean.TYPE)).booleanValue();
                }
                return onActive;
            }

            @Override
            public boolean finished() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "41a7d3a8eabead921fa3d127464cee36", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "41a7d3a8eabead921fa3d127464cee36", new Class[0], Boolean.TYPE)).booleanValue();
                }
                return isDetached();
            }
        });
        squareListView.setAdapter(squareAdapter);
        //把两个列表放入到ViewPager中
        vpViews = new ArrayList<View>();
        vpViews.add(squareLayout);
        vpViews.add(attentionLayout);
        mAdapter = new SimplePagerAdapter();
        viewPager.setAdapter(mAdapter);
        mSquareTab = indicator.newTab().setText("发现");
        mFollowTab = indicator.newTab().setText("关注");
        indicator.addTab(mSquareTab);
        indicator.addTab(mFollowTab);
        mSquareTab.select();

        indicator.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.isSupport(new Object[]{tab}, this, changeQuickRedirect, false, "68f79bdc7156eec21411f655895ec96c", 4611686018427387904L, new Class[]{TabLayout.Tab.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{tab}, this, changeQuickRedirect, false, "68f79bdc7156eec21411f655895ec96c", new Class[]{TabLayout.Tab.class}, Void.TYPE);
                    return;
                }
                // The tab drives the pager, and onPageSelected drives the tab back. Selecting a
                // tab that is already selected goes to onTabReselected, so the two listeners do
                // not loop.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    doUmengCustomEvent("Discovery_DiscoveryTabClick", "发现");
                }else {
                    doUmengCustomEvent("Discovery_CollectionTabClick", "关注");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //确定tab选中
                indicator.getTabAt(position).select();
                showLoginLayout();
            }
        });

        //监听评论滚动动作，滑到底部时加载更多
        attentionListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY = 0;
            private boolean mLastItemVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "8a789d666c38c5b20ec8765baf83b21d", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "8a789d666c38c5b20ec8765baf83b21d", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                scrollY += dy;
                LinearLayoutManager layoutManager = (LinearLayoutManager) attentionListView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // True only when the last move was downward and the final adapter item, header or
                // footer included, is on screen.
                if (dy > 0 && lastVisiblePosition == layoutManager.getItemCount() - 1) {
                    mLastItemVisible = true;
                } else {
                    mLastItemVisible = false;
                }
                if (scrollY >= -MINSCROLL) {
                    if ((layoutManager).findFirstVisibleItemPosition() > 0) {//位置大于0
                        if (scrollY > MINSCROLL) { // 竖直方向滑动超过MINSCROLL时重置
                            scrollY = 0;
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "b76c9d7af6394458a411ec23bdfaaf19", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "b76c9d7af6394458a411ec23bdfaaf19", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                scrollY = 0;
                // Load more only after scrolling stops at the bottom, while more pages exist and
                // no request is in flight. The flag is set before the call so that repeated idle
                // events cannot start a second request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && !isAtWalaCompleteLoaded && !atWalaMore) {
                    // 自动加载
                    atWalaMore = true;
                    loadFriendCommentFromNet(atCommentFrom, walaMaxNum);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //监听评论滚动动作，滑到底部时加载更多
        squareListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY = 0;
            private boolean mLastItemVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "e52f78495a2560d57ef37b8053c36708", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "e52f78495a2560d57ef37b8053c36708", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                scrollY += dy;
                LinearLayoutManager layoutManager = (LinearLayoutManager) squareListView.getLayoutManager();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (dy > 0 && lastVisiblePosition == layoutManager.getItemCount() - 1) {
                    mLastItemVisible = true;
                } else {
                    mLastItemVisible = false;
                }
                if (scrollY >= -MINSCROLL) {
                    if ((layoutManager).findFirstVisibleItemPosition() > 0) {//位置大于0
                        if (scrollY > MINSCROLL) { // 竖直方向滑动超过MINSCROLL时重置
                            scrollY = 0;
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "7840227d370f4fb3301a4d938f0e758f", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "7840227d370f4fb3301a4d938f0e758f", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                scrollY = 0;
                // Same guard for the square list, using its own completion and in-flight flags.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && !isSqWalaCompleteLoaded && !sqWalaMore) {
                    // 自动加载
                    sqWalaMore = true;
                    loadSquare(sqCommentFrom, walaMaxNum, "");
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && isSqWalaCompleteLoaded) {
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void updateLoginOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "385a2535c50dd88984e130bebb352f30", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "385a2535c50dd88984e130bebb352f30", new Class[0], Void.TYPE);
            return;
        }
        // Refetch the attention feed from offset 0 and redraw the square rows, whose content may
        // depend on login state.
        atCommentFrom = 0;
        loadAttentionData();
        squareAdapter.notifyDataSetChanged();
        attentionAdapter.reset();
        attentionListView.scrollToPosition(0);
    }

    private void updateLoginSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5c0f3c1a7c8736ad94bcbb8b8ab06e0c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5c0f3c1a7c8736ad94bcbb8b8ab06e0c", new Class[0], Void.TYPE);
            return;
        }
        // Clear the followed list and its completion flag before refetching, so the first reply
        // fills an empty list.
        atCommentFrom = 0;
        isAtWalaCompleteLoaded = false;
        attentionComments.clear();
        attentionAdapter.notifyDataSetChanged();
        loadAttentionData();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "bb00e8c5397957900ce3972d08d6a3af", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "bb00e8c5397957900ce3972d08d6a3af", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both login entries start the same login flow.
        switch (view.getId()) {
            case R.id.circle_login_weibo:
            case R.id.circle_login_other:
                EventTracker.onEvent(view.getContext(), "Follow_Login_Click", "点击");
                LoginHelper.getInstance().login(getActivity());
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (PatchProxy.isSupport(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, "3feafcb8db318af365885f30ae396de4", 4611686018427387904L, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{platform, new Integer(i), hashMap}, this, changeQuickRedirect, false, "3feafcb8db318af365885f30ae396de4", new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE);
            return;
        }
        PlatformAccount account = null;
        // A non-null result map means authorization finished, so an account is built from the
        // platform's stored token, user id and nickname.
        if (hashMap != null) {
            account = new PlatformAccount();
            account.token = platform.getDb().getToken();
            account.userId = platform.getDb().getUserId();
            account.nickname = platform.getDb().get("nickname");
            account.platformName = platform.getName();
        } else {
            account = ShareDispatcher.getAccount(getActivity(), platform.getName());
            if (account == null || !StringUtils2.isEmpty(account.userId)) {
                account = ShareDispatcher.authorize(getActivity(), platform, this);
            }
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ccf65dabff601996e676e6233aec0da7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ccf65dabff601996e676e6233aec0da7", new Class[0], Void.TYPE);
            return;
        }
        // Refresh only the page currently shown: 1 is attention and 0 is square. The 200 ms delay
        // goes through the handler cases 104 and 105.
        if (viewPager.getCurrentItem() == 1) {//关注
            mHandler.sendEmptyMessageDelayed(104, 200);
        } else if (viewPager.getCurrentItem() == 0) {//发现
            mHandler.sendEmptyMessageDelayed(105, 200);
        }
    }

    /**
     * Created on the thread that constructs the fragment and bound to that thread's looper. All
     * list and adapter updates below run there.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "83be7d6751e703f5d3f0b8205a07aa36", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "83be7d6751e703f5d3f0b8205a07aa36", new Class[]{Message.class}, Void.TYPE);
            } else {
                // Each case number matches a REFRESH_* field (100 attention from network, 101
                // square from network, 102 square from cache, 103 attention from cache, 104 and
                // 105 pull-to-refresh), but the switch uses literals, so changing a field value
                // does not change which case runs.
                switch (msg.what) {
                    case 100:
                        // Attention page from the network. Worked example with page size 10: at
                        // offset 0, a reply of 10 rows with 8 valid clears the list, adds 8 and
                        // moves the offset to 10. The next reply of 10 rows with 9 valid makes the
                        // offset 20 and inserts 9 items starting at HEAD_SIZE + 17 - 9. A reply
                        // of 6 rows marks the feed complete and leaves the offset unchanged.
                        List<Comment> attentionComms = (List<Comment>) msg.obj;
                        //刷新attentionAdapter
                        if (attentionComms == null) {
                            //空数据
                            break;
                        }
                        // The list is replaced only when a first page actually has rows, so an
                        // empty first reply keeps what is already shown. A fresh first page also
                        // restarts the auto-load budget.
                        if (atCommentFrom == 0 && attentionComms.size() > 0) {
                            cur_autoload_num = 0;
                            attentionComments.clear();
                        }
                        int attentionMore = 0;
                        for (int i = 0; i < attentionComms.size(); i++) {
                            Comment c = attentionComms.get(i);
                            if (c.isCommentVaild()) {
                                attentionComments.add(c);
                                attentionMore++;
                            }
                        }
                        // A short page means the server has no more rows. The offset moves by the
                        // raw reply size, not by the valid count, so dropping invalid comments
                        // locally never shifts server paging.
                        if (attentionComms.size() < walaMaxNum) {
                            attentionAdapter.setHasMore(false);
                            isAtWalaCompleteLoaded = true;
                        } else {
                            atCommentFrom += attentionComms.size();
                        }
                        // The empty view is shown only when nothing valid is left and no further
                        // page can come. While more pages may follow, an empty list keeps the
                        // normal view.
                        if (attentionComments.size() == 0 && isAtWalaCompleteLoaded) {
                            attentionAdapter.setEmpty(true);
                            attentionAdapter.notifyDataSetChanged();
                        } else {
                            attentionAdapter.setEmpty(false);
                            // A full refresh happens when this reply was the first page (offset
                            // now equals its size) or when the offset stayed at 0. Any later page
                            // only inserts the rows it just appended after the header.
                            if (atCommentFrom == attentionComms.size() || atCommentFrom == 0) {
                                attentionAdapter.notifyDataSetChanged();
                            } else {
                                attentionAdapter.notifyItemRangeInserted(attentionAdapter.HEAD_SIZE + attentionComments.size() - attentionMore, attentionMore);
                            }
                        }
                        // Clear the in-flight flag before deciding on an auto-load, which sets it
                        // again.
                        atWalaMore = false;
                        // If filtering leaves fewer than 4 valid rows, fetch the next page without
                        // any scrolling, at most MAX_AUTOLOAD_NUM times per first page. For
                        // example, 2 valid rows out of a full page of 10 trigger another fetch
                        // from offset 10.
                        if (!isAtWalaCompleteLoaded && attentionComments.size() < 4 && cur_autoload_num < MAX_AUTOLOAD_NUM) {
                            cur_autoload_num++;
                            atWalaMore = true;
                            loadFriendCommentFromNet(atCommentFrom, walaMaxNum);
                        }
                        break;
                    case 101:
                        // Same paging rules as the attention case, with two differences: there is
                        // no auto-load budget, and the empty view is shown whenever the list is
                        // empty, even if more pages may come.
                        List<Comment> squareComms = (List<Comment>) msg.obj;
                        //刷新squareAdapter
                        if (squareComms == null) {
                            //空数据
                            break;
                        }
                        if (sqCommentFrom == 0 && squareComms.size() > 0) {
                            squareComments.clear();
                        }
                        int squareMore = 0;
                        for (int i = 0; i < squareComms.size(); i++) {
                            Comment c = squareComms.get(i);
                            if (c.isCommentVaild()) {
                                squareComments.add(c);
                                squareMore++;
                            }
                        }
                        if (squareComms.size() < walaMaxNum) {
                            squareAdapter.setHasMore(false);
                            isSqWalaCompleteLoaded = true;
                        } else {
                            sqCommentFrom += squareComms.size();
                        }
                        if (squareComments.size() == 0) {
                            squareAdapter.setEmpty(true);
                            squareAdapter.notifyDataSetChanged();
                        } else {
                            squareAdapter.setEmpty(false);
                            if (sqCommentFrom == squareComms.size() || sqCommentFrom == 0) {
                                squareAdapter.notifyDataSetChanged();
                            } else {
                                squareAdapter.notifyItemRangeInserted(squareAdapter.HEAD_SIZE + squareComments.size() - squareMore, squareMore);
                            }
                        }
                        sqWalaMore = false;
                        break;
                    case 102:
                        // Cached square rows are appended without clearing. The first non-empty
                        // network page (case 101 at offset 0) then replaces them.
                        List<Comment> sqcomms = (List<Comment>) msg.obj;
                        //刷新squareadapter
                        if (sqcomms == null) {
                            //空数据
                            break;
                        }
                        for (int i = 0; i < sqcomms.size(); i++) {
                            Comment c = sqcomms.get(i);
                            if (c.isCommentVaild()) {
                                squareComments.add(c);
                            }
                        }
                        squareAdapter.notifyDataSetChanged();
                        break;
                    case 103:
                        // Cached friend comments, appended the same way. The first non-empty
                        // network page (case 100 at offset 0) then replaces them.
                        List<Comment> atcomms = (List<Comment>) msg.obj;
                        if (atcomms == null) {
                            break;
                        }
                        for (int i = 0; i < atcomms.size(); i++) {
                            Comment c = atcomms.get(i);
                            if (c.isCommentVaild()) {
                                attentionComments.add(c);
                            }
                        }
                        attentionAdapter.notifyDataSetChanged();
                        break;
                    // Pull-to-refresh on the attention page. The list is not cleared here; it is
                    // replaced when the first page arrives in case 100.
                    case 104:
                        mFollowRefreshlayout.setRefreshing(true);
                        atCommentFrom = 0;
                        isAtWalaCompleteLoaded = false;
                        attentionAdapter.setHasMore(true);
                        loadFriendCommentFromNet(atCommentFrom, walaMaxNum);
                        break;
                    // Pull-to-refresh on the square page; the same rule applies, with replacement
                    // in case 101.
                    case 105:
                        mDiscoveryRefreshlayout.setRefreshing(true);
                        sqCommentFrom = 0;
                        isSqWalaCompleteLoaded = false;
                        squareAdapter.setHasMore(true);
                        loadSquare(sqCommentFrom, walaMaxNum, "");
                        break;
                }
                super.handleMessage(msg);
            }

        }
    };

    public void loadFriendCommentFromNet(int from, int maxNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(maxNum)}, this, changeQuickRedirect, false, "ade62b6c26e4a468f82d65fc438fb5db", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(maxNum)}, this, changeQuickRedirect, false, "ade62b6c26e4a468f82d65fc438fb5db", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("from", from + "");
        params.put("maxnum", maxNum + "");
        params.put("method", "com.calrevex.mobile.friend.getMyFriendsComments");
        ApiRequest request = new ApiRequest(6, params, new n.a<Feed>() {
            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9ac36a2cc13da71e6a23d5be357e62b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9ac36a2cc13da71e6a23d5be357e62b", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "142d969b7f7874bf9d5bb90f30959c1e", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "142d969b7f7874bf9d5bb90f30959c1e", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (response != null && response.success()) {
                    // The refresh spinner stops only on a successful reply here. An unsuccessful
                    // reply just clears the in-flight flag.
                    if (mFollowRefreshlayout.isRefreshing()) {
                        mFollowRefreshlayout.setRefreshing(false);
                    }
                    CommentFeed commentFeed = (CommentFeed) response;
                    List<Comment> friendComments = new ArrayList<>();
                    if (commentFeed.getCommentList() != null) {
                        for (Comment comment : commentFeed.getCommentList()) {
                            // Marks each row as coming from the follow feed before it is added.
                            comment.isFollowView = true;
                            friendComments.add(comment);
                        }
                    }
                    Message msg = mHandler.obtainMessage(100);
                    msg.obj = friendComments;
                    // The local cache is wiped only when a fresh first page has rows, so a failed
                    // or empty refresh keeps the old cache. friendComments is never null here,
                    // because it is built just above.
                    if (from == 0 && friendComments != null && friendComments.size() > 0) {
                        FriendCommentExecutor friendCommentExecutor = new FriendCommentExecutor();
                        friendCommentExecutor.executeClear(getActivity());
                    }
                    FriendCommentExecutor friendCommentExecutor = new FriendCommentExecutor();
                    // Every successful page is appended to the cache, so the cache holds the first
                    // page plus any pages loaded after it.
                    friendCommentExecutor.executeAdd(getActivity(), commentFeed, null);
                    // The message is sent after the cache writes; the list itself is updated
                    // later, on the handler's looper.
                    mHandler.sendMessage(msg);
                } else {
                    atWalaMore = false;
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "cc3a142fafffc4fbf5473c76882a5a40", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "cc3a142fafffc4fbf5473c76882a5a40", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                atWalaMore = false;
                if (mFollowRefreshlayout.isRefreshing()) {
                    mFollowRefreshlayout.setRefreshing(false);
                }
            }
        });
        ImageLoader2.getInstance(getActivity()).add("", request, true);
    }

    private void loadFriendCommentFromDatabase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14ff3292fc7e9e40b924627eb908b082", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14ff3292fc7e9e40b924627eb908b082", new Class[0], Void.TYPE);
            return;
        }
        FriendCommentExecutor friendCommentExecutor = new FriendCommentExecutor();
        List<Comment> comments = friendCommentExecutor.executeDirectQueryAll(getActivity());
        // Posts the cached friend comments as message 103.
        Message msg = mHandler.obtainMessage(103);
        msg.obj = comments;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "42a92fa6a44a6c504a44b554797a7935", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "42a92fa6a44a6c504a44b554797a7935", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread. Registration happens
     * in onCreate and is undone in onDestroy.
     */
    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        if (PatchProxy.isSupport(new Object[]{eventDeliverModel}, this, changeQuickRedirect, false, "71e047949947f21fa862b5cfd0d1b000", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventDeliverModel}, this, changeQuickRedirect, false, "71e047949947f21fa862b5cfd0d1b000", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        Object stateObject = eventDeliverModel.payload;
        // Event type codes: 5 label, 6 wala, 7 member, 8 comment, 10 vote. The payload is cast to
        // the type matching the code, so a mismatched payload throws ClassCastException. Other
        // codes are ignored.
        switch (eventDeliverModel.eventType) {
            case 5:
                labelState();
                break;
            case 6:
                walaState((WalaState) stateObject);
                break;
            case 7:
                memberState();
                break;
            case 8:
                commentState((CommentState) stateObject);
                break;
            case 10:
                voteCommentState((VoteCommentState) stateObject);
                break;
        }
    }

    private void memberState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35355ae2ad6fc21da017a0f24d6e2298", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35355ae2ad6fc21da017a0f24d6e2298", new Class[0], Void.TYPE);
            return;
        }
        // The flag is always set. It is applied now if the fragment is resumed, otherwise in the
        // next onResume.
        reloadData = true;
        if (onActive) {
            reLoadData();
        }
        if (squareAdapter != null) squareAdapter.notifyDataSetChanged();
    }

    private void walaState(WalaState walaState) {
        if (PatchProxy.isSupport(new Object[]{walaState}, this, changeQuickRedirect, false, "c77f5e536539e520746af269623f96de", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaState}, this, changeQuickRedirect, false, "c77f5e536539e520746af269623f96de", new Class[]{WalaState.class}, Void.TYPE);
            return;
        }
        // Only the adapter of the visible page is updated. The index is treated as an adapter
        // position, and a value outside 0..itemCount-1 falls back to a full refresh.
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            if (walaState.index >= 0 && walaState.index < attentionAdapter.getItemCount()) {
                attentionAdapter.notifyItemChanged(walaState.index);
            } else {
                attentionAdapter.notifyDataSetChanged();
            }
        } else if (viewPager != null && viewPager.getCurrentItem() == 0) {
            if (walaState.index >= 0 && walaState.index < squareAdapter.getItemCount()) {
                squareAdapter.notifyItemChanged(walaState.index);
            } else {
                squareAdapter.notifyDataSetChanged();
            }
        }
    }

    private void commentState(CommentState commentState) {
        if (PatchProxy.isSupport(new Object[]{commentState}, this, changeQuickRedirect, false, "ee2538ca9526f7d81451283f48f82589", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentState}, this, changeQuickRedirect, false, "ee2538ca9526f7d81451283f48f82589", new Class[]{CommentState.class}, Void.TYPE);
            return;
        }
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            WalaContentTool.applyReplyState(attentionAdapter, commentState);
        } else if (viewPager != null && viewPager.getCurrentItem() == 0) {
            WalaContentTool.applyReplyState(squareAdapter, commentState);
        }
    }

    private void voteCommentState(VoteCommentState voteCommentState) {
        if (PatchProxy.isSupport(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "5c3c5ecac0e313826c00f53e26a6f4d3", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "5c3c5ecac0e313826c00f53e26a6f4d3", new Class[]{VoteCommentState.class}, Void.TYPE);
            return;
        }
        Comment comment;
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            // The comment is looked up by id, but the row refreshed is the position carried in the
            // event. Nothing changes if the comment is not in the adapter.
            comment = attentionAdapter.getComment(voteCommentState.comment.commentid);
            //有改动的comment,只更新改动item的view
            if (comment != null && comment.commentid.equals(voteCommentState.comment.commentid)) {
                comment.voteInfo = voteCommentState.comment.voteInfo;
                attentionAdapter.notifyItemChanged(voteCommentState.comment.position);
            }
        } else if (viewPager != null && viewPager.getCurrentItem() == 0) {
            comment = squareAdapter.getComment(voteCommentState.comment.commentid);
            if (comment != null && comment.commentid.equals(voteCommentState.comment.commentid)) {
                comment.voteInfo = voteCommentState.comment.voteInfo;
                squareAdapter.notifyItemChanged(voteCommentState.comment.position);
            }
        }
    }

    private void labelState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56f3ceb922ee98f2d5ec5aee65f59aa3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56f3ceb922ee98f2d5ec5aee65f59aa3", new Class[0], Void.TYPE);
            return;
        }
        reloadLabelList = true;
        if (onActive) {
            reLoadData();
        }
    }

    @Override
    public void onTabDuplicateClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d12f399a51391d7628ec76df30f98c0e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d12f399a51391d7628ec76df30f98c0e", new Class[0], Void.TYPE);
            return;
        }
        // A repeated tap on this tab only clears the shared refreshing state.
        CircleRefreshManager.getInstance().setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c31170c5622c265f64fe225634db9488", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c31170c5622c265f64fe225634db9488", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Undoes the registration made in onCreate on the same activity.
        if (getActivity() != null && loginStateReceiver != null) {
            getActivity().unregisterReceiver(loginStateReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Drops the pending 500 ms start-up loads, the delayed refreshes and any queued page
            // messages, so none of them touch views after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A fixed two-page adapter. instantiateItem returns the page view itself, which is why
     * isViewFromObject compares by identity.
     */
    public class SimplePagerAdapter extends PagerAdapter {

        public SimplePagerAdapter() {
            if (PatchProxy.isSupport(new Object[]{MovieCircleFragment.this}, this, changeQuickRedirect, false, "2e3e43355ababcd66f122663ab971af8", 4611686018427387904L, new Class[]{MovieCircleFragment.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MovieCircleFragment.this}, this, changeQuickRedirect, false, "2e3e43355ababcd66f122663ab971af8", new Class[]{MovieCircleFragment.class}, Void.TYPE);
            }
        }

        @Override
        public int getCount() {
            return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "802b252a922dbac12dd9f4821f1495be", 4611686018427387904L, new Class[0], Integer.TYPE)) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "802b252a922dbac12dd9f4821f1495be", new Class[0], Integer.TYPE)).intValue() : vpViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "2852edbd789620863bc56b49434910dc", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "2852edbd789620863bc56b49434910dc", new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
                return;
            }
            // Detaches the page but keeps it in vpViews for reuse.
            container.removeView(vpViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "6e94d6814264e3790665c7193768ceb8", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "6e94d6814264e3790665c7193768ceb8", new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            }
            container.addView(vpViews.get(position));
            return vpViews.get(position);
        }
    }

    public void loadSquare(int from, int maxNum, String type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(from), new Integer(maxNum), type}, this, changeQuickRedirect, false, "dc2d6684059370f68e3b4a8c9a343a1c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(from), new Integer(maxNum), type}, this, changeQuickRedirect, false, "dc2d6684059370f68e3b4a8c9a343a1c", new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // A request from offset 0 also resets the stored offset, so case 101 treats the reply as a
        // fresh first page and replaces the list.
        if (from == 0) {
            sqCommentFrom = 0;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        DensityUtil.log("onActivityResult", type);
        params.put("from", from + "");
        params.put("maxnum", maxNum + "");
        // An empty type requests the unfiltered square feed.
        params.put("type", type + "");
        params.put("method", "com.calrevex.mobile.recommend.getSquareRecommend");
        ApiRequest request = new ApiRequest(103, params, new n.a<Feed>() {
            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d0cb9962f7e79b8bc9c6dcba6d52632", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d0cb9962f7e79b8bc9c6dcba6d52632", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "64c5dffcda8b744311f78fbfd2cbe084", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "64c5dffcda8b744311f78fbfd2cbe084", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (response != null && response.success()) {
                    SquareCommentFeed squareCommentFeed = (SquareCommentFeed) response;
                    List<Comment> newCommentList = squareCommentFeed.getCommentList();
                    if (mDiscoveryRefreshlayout.isRefreshing()) {
                        mDiscoveryRefreshlayout.setRefreshing(false);
                    }
                    // A non-empty type is a filtered request. An empty filtered result only shows
                    // a toast and leaves the current list untouched, instead of clearing it
                    // through case 101. type must not be null, because equals is called on it.
                    if (!type.equals("") && newCommentList != null && newCommentList.size() == 0) {
                        showNoDataToast(type);
                    } else {
                        Message msg = mHandler.obtainMessage(101);
                        msg.obj = newCommentList;
                        mHandler.sendMessage(msg);
                        // The cache is cleared only for a non-empty first page. This runs after
                        // sendMessage, but the handler processes the message later, so the
                        // in-memory list and the cache are both updated from the same reply.
                        if (from == 0 && newCommentList != null && newCommentList.size() > 0) {
                            SquareCommentExecutor squareCommentExecutor = new SquareCommentExecutor();
                            squareCommentExecutor.executeClear(getActivity());
                        }
                        SquareCommentExecutor squareCommentExecutor = new SquareCommentExecutor();
                        squareCommentExecutor.executeAdd(getActivity(), squareCommentFeed);
                    }
                } else {
                    sqWalaMore = false;
                    if (response != null) {
                        // Shows the server's error text when the reply exists but is not a
                        // success.
                        DensityUtil.showToast(getActivity(), response.error);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "7452c69e756b346becd93567baea7510", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "7452c69e756b346becd93567baea7510", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                sqWalaMore = false;
                if (mDiscoveryRefreshlayout.isRefreshing()) {
                    mDiscoveryRefreshlayout.setRefreshing(false);
                }
                DensityUtil.showToast(getActivity(), error.getMessage());
            }
        });

        ImageLoader2.getInstance(getActivity()).add("", request, true);
    }

    private void showNoDataToast(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, "b1d1bf49456dc2da08de8a1a5167b0ef", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, "b1d1bf49456dc2da08de8a1a5167b0ef", new Class[]{String.class}, Void.TYPE);
            return;
        }
        String card_title = null;
        // Maps the filter type to a label for the toast.
        if (type.equals("movie")) {
            card_title = "影评";
        } else if (type.equals("star")) {
            card_title = "影人";
        } else if (type.equals("vote")) {
            card_title = "投票";
        }
        Toast.makeText(getContext(), card_title + "暂时没有数据", Toast.LENGTH_SHORT).show();
    }

    public void readyMemberSquareData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8fe8c2f3cafc0c6e4d287bdb19bef14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8fe8c2f3cafc0c6e4d287bdb19bef14", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent only when logged in. The reply is not used.
        if (UserManager.isLoggedIn()) {

            params.put("method", "com.calrevex.mobile.recommend.readyMemberSquareData");
            FeedRequest request = new FeedRequest(Feed.class, params, new n.a<Feed>() {
                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2de94ac34880d8333a6a7c7bae43780a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2de94ac34880d8333a6a7c7bae43780a", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onResponse(Feed response) {

                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            ImageLoader2.getInstance(getActivity()).add("", request, true);
            params.clear();
        }
    }

    //无需网络，从本地缓存加载发现列表
    final void loadSquareFromCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29382adbae05acdaa0f5ad1fa88948dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29382adbae05acdaa0f5ad1fa88948dd", new Class[0], Void.TYPE);
            return;
        }
        SquareCommentExecutor squareCommentExecutor = new SquareCommentExecutor();
        List<Comment> comments = squareCommentExecutor.executeDirectQueryAll(getActivity());
        // Goes through the handler as case 102, so cached rows are appended on the looper thread.
        Message msg = mHandler.obtainMessage(102);
        msg.obj = comments;
        mHandler.sendMessage(msg);
    }

    private void loadAttentionData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9af399a9d43b52a64bf0f6e6076f399f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9af399a9d43b52a64bf0f6e6076f399f", new Class[0], Void.TYPE);
            return;
        }
        // Continues the attention feed from the current offset; callers reset the offset to 0 for
        // a fresh load.
        loadFriendCommentFromNet(atCommentFrom, walaMaxNum);
    }

    final void showLoginLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3efe2ac9643a45ace9cae2659754656", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3efe2ac9643a45ace9cae2659754656", new Class[0], Void.TYPE);
            return;
        }
        mHandler.post(() ->  {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcf1d93fa6346644b81c14038a47cedb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcf1d93fa6346644b81c14038a47cedb", new Class[0], Void.TYPE);
                return;
            }
            // The login bar is hidden when the user is logged in or the square page is shown. It
            // appears only on the attention page while logged out. setPadding takes raw pixels, so
            // the 44 is not scaled by density. The check is posted to the handler so it runs on
            // the looper after any pending work.
            if (UserManager.isLoggedIn() || viewPager.getCurrentItem() == 0) {
                loginLayout.setVisibility(View.GONE);
                viewPager.setPadding(0, 0, 0, 0);
            } else if (viewPager.getCurrentItem() == 1) {//未登录且在关注页时显示登录入口
                loginLayout.setVisibility(View.VISIBLE);
                viewPager.setPadding(0, 44, 0, 0);
            }
        });
    }

    /**
     * Turns the pull-to-refresh of the square (discovery) list off while a horizontal strip in it
     * is dragged (SquareLabelView), and on again afterwards.
     */
    public void setSquareRefreshEnabled(boolean enabled) {
        if (mDiscoveryRefreshlayout != null) {
            mDiscoveryRefreshlayout.setEnabled(enabled);
        }
    }
}
