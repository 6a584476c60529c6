package com.calrevex.views;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaMapActivity;
import com.calrevex.activity.drama.theatre.MyTheatreDetailActivity;
import com.calrevex.activity.drama.theatre.WalaListView;
import com.calrevex.activity.drama.theatre.WalaAdapter2;
import com.calrevex.activity.drama.theatre.TheaterDramaList;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Header-and-pager view for a theatre page: tab 0 shows the theatre's drama list and tab 1 shows
 * the wala list. Almost every method first asks PatchProxy (Meituan Robust hot-patching) whether a
 * patch is installed for it. If one is, the call is dispatched to the patch and the body below is
 * skipped.
 */
public class MyTheaterDetailRootViewGroup extends DetailBaseRootView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates to the two-argument constructor, so all setup has already run before this redirect
     * check executes.
     */
    public MyTheaterDetailRootViewGroup(Context context){
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ff2da8d1da2e06bc9bdad3f5379d31f3", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ff2da8d1da2e06bc9bdad3f5379d31f3", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MyTheaterDetailRootViewGroup(Context context, AttributeSet attr) {
        super(context, attr);
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, changeQuickRedirect, false, "9a78abe8e2cce3b12d0c3253c5729e05", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, changeQuickRedirect, false, "9a78abe8e2cce3b12d0c3253c5729e05", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Order matters: init() attaches the adapter to mainViewPager before initViews() binds the
        // indicator to that pager, and findViews() must fill the view fields that initViews()
        // uses.
        init();
        findViews();
        initViews();
    }

    private FlowLayout mFlowLayout;
    private TabUnderlinePageIndicator mIndicator;
    /**
     * The length of this array is the page count (see getCount), so adding a title also needs a
     * matching branch in instantiateItem. Otherwise that position gets a null child.
     */
    private String[] mTitles = new String[]{"精选演出", "场馆详情"};
    private TheaterDramaList mThreaterDramaList;
    private WalaListView walaListView;
    private TextView tvChineseName;
    private ThreaterAdapter threaterAdapter;
    private AbstractBaseActivity activity;
    private View actorHeaderLayout;
    private RelativeLayout rlHeadDes;
    private ImageView ivDown;
    /**
     * Starts empty, so the tag row stays hidden until setTheaterDetail supplies a non-empty
     * remark.
     */
    private String mTagStrings = "", mThreaterid;
    // 场馆的地址
    private TextView mTvThreaterAddress;
    // 场馆数据
    private TheatreDetail theatreDetail;

    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "453f9f48421a8208377f9b9bc68abaa1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "453f9f48421a8208377f9b9bc68abaa1", new Class[0], Void.TYPE);
            return;
        }
        mThreaterDramaList = new TheaterDramaList(mContext);
        walaListView = new WalaListView(getContext());
        // The top padding pushes the wala list's first row below the header area. For example, if
        // dip2px gives 300 px for 100 dp and the status bar is 72 px, the padding is 372 px.
        walaListView.setPadding(0, DensityUtil.dip2px(mContext, 100f) + ScreenUtil.getStatusBarHeight(mContext), 0, 0);
        threaterAdapter = new ThreaterAdapter();
        mainViewPager.setAdapter(threaterAdapter);
    }

    private void findViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f76643a960cd428fc200af32d7498588", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f76643a960cd428fc200af32d7498588", new Class[0], Void.TYPE);
            return;
        }
        tvChineseName = (TextView) findViewById(R.id.tv_actor_detail_name_chinese);
        rlHeadDes = (RelativeLayout) findViewById(R.id.rl_actor_detail_header_des);
        ivDown = (ImageView) findViewById(R.id.iv_actor_detail_header_down);
        actorHeaderLayout = findViewById(R.id.rl_actor_detail_header_logo);
        mFlowLayout = (FlowLayout) findViewById(R.id.tag_layout);
        mFlowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mIndicator = (TabUnderlinePageIndicator) findViewById(R.id.indicator_actor_detail);
        mIndicator.setShowPadding(true);

        mTvThreaterAddress = (TextView) findViewById(R.id.tv_threater_address);
        mTvThreaterAddress.setOnClickListener(listener);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba563b9b996788efd9f6a22eda72f631", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba563b9b996788efd9f6a22eda72f631", new Class[0], Void.TYPE);
            return;
        }
        // The header height comes from the hosting activity, so this view must be inflated with an
        // AbstractBaseActivity as its context or this cast fails.
        actorHeaderLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((AbstractBaseActivity) getContext()).getMovieHeaderHeight()));
        mIndicator.setTabTitles(mTitles);
        mIndicator.setViewPager(mainViewPager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab 0 and tab 1 report different events. The theatre name is attached only once
                // setTheaterDetail has run and the name is non-empty; otherwise the map is sent
                // empty.
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a1895a758d1347ab3fe6015e3959c45c", 4611686018427387904L, new Class[]{int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a1895a758d1347ab3fe6015e3959c45c", new Class[]{int.class}, Void.TYPE);
                } else {
                    Map<String, String> data = new HashMap<String, String>();
                    if (theatreDetail != null && StringUtils2.isNotEmpty(theatreDetail.theatrename)) {
                        data.put("title", theatreDetail.theatrename);
                    }
                    if (position == 0) {
                        EventTracker.onEvent(mContext, "Theatre_Tab_Selected_Drama_Click", data);
                    } else if (position == 1) {
                        EventTracker.onEvent(mContext, "Theatre_Tab_Detail_Click", data);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * An empty or null name leaves the previous text unchanged.
     */
    public void setTheaterName(String chineseName) {
        if (PatchProxy.isSupport(new Object[]{chineseName}, this, changeQuickRedirect, false, "630c7316ff634d5662c6a2fc2e476a2b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chineseName}, this, changeQuickRedirect, false, "630c7316ff634d5662c6a2fc2e476a2b", new Class[]{String.class}, Void.TYPE);
        } else {
            if (StringUtils2.isNotEmpty(chineseName)) {
                tvChineseName.setText(chineseName);
            }
        }
    }

    /**
     * An empty or null address hides the address row instead of showing blank text.
     */
    public void setTheaterAddress(String strAddress) {
        if (PatchProxy.isSupport(new Object[]{strAddress}, this, changeQuickRedirect, false, "4990aad1d3fe56733672bc5be075326a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{strAddress}, this, changeQuickRedirect, false, "4990aad1d3fe56733672bc5be075326a", new Class[]{String.class}, Void.TYPE);
        } else {
            if (StringUtils2.isNotEmpty(strAddress)) {
                mTvThreaterAddress.setText(strAddress);
            } else {
                mTvThreaterAddress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * theatreDetail must not be null; its id and remark are read without a check. This stores the
     * model, starts the wala list load, builds the tag row, then loads dramas and the venue detail
     * for the same id.
     */
    public void setTheaterDetail(TheatreDetail theatreDetail) {
        if (PatchProxy.isSupport(new Object[]{theatreDetail}, this, changeQuickRedirect, false, "a370c4aa99c4fd962eb8ee806c74c107", 4611686018427387904L, new Class[]{TheatreDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theatreDetail}, this, changeQuickRedirect, false, "a370c4aa99c4fd962eb8ee806c74c107", new Class[]{TheatreDetail.class}, Void.TYPE);
        } else {
            this.theatreDetail = theatreDetail;
            mThreaterid = theatreDetail.theatreid;
            walaListView.setTheatre(theatreDetail);
            loadOtherDetail(theatreDetail.theatreid);
            mTagStrings = theatreDetail.remark;

            if (StringUtils2.isNotEmpty(mTagStrings)) {
                // remark is a comma-separated tag list, one button per entry. "a,b" gives two
                // buttons. "," splits to an empty array and takes the hidden branch. "a,,b" yields
                // an empty middle tag.
                final String[] strTags = mTagStrings.split(",");

                if (strTags.length > 0) {
                    for (int i = 0; i < strTags.length; i++) {
                        mFlowLayout.setVisibility(View.VISIBLE);
                        // Inflated with attachToRoot false so the layout params come from
                        // FlowLayout, then added explicitly.
                        Button button = (Button) LayoutInflater.from(mContext).inflate(R.layout.btn_theater_tag, mFlowLayout, false);
                        button.setText(strTags[i]);
                        mFlowLayout.addView(button);
                    }
                } else {
                    mFlowLayout.setVisibility(View.GONE);
                }
            } else {
                mFlowLayout.setVisibility(View.GONE);
            }
            mThreaterDramaList.loadDramas(theatreDetail.theatreid);

            mThreaterDramaList.loadTheatreDetail(theatreDetail.theatreid);
        }
    }

    @Override
    public void getHeadView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d7061c8cea2bfa97758d4ad90170425e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d7061c8cea2bfa97758d4ad90170425e", new Class[0], Void.TYPE);
        } else {
            // Inflated without a parent; headScrollerView is looked up inside this header, not in
            // the root view.
            headView = mInflater.inflate(R.layout.theater_detail_header_layout, null);
            headScrollerView = headView.findViewById(R.id.rl_actor_detail_header_scroller);
        }
    }

    /**
     * Must be called before any click reaches listener and before getHeadHeight, since both use
     * the stored activity.
     */
    public void setBaseData(final AbstractBaseActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "b5257d782a3489674dda7671456f7f5d", 4611686018427387904L, new Class[]{AbstractBaseActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "b5257d782a3489674dda7671456f7f5d", new Class[]{AbstractBaseActivity.class}, Void.TYPE);
        } else {
            this.activity = activity;
            ((WalaAdapter2) walaListView.getWalaAdapter()).setActivity(activity);
            // With no activity, both scrollOpen() and finished() return false. Once the activity
            // is finished, scrollOpen() turns false and finished() turns true.
            walaListView.setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public boolean scrollOpen() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02c7449622d10bbf0e3ca1f22cbbfd46", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02c7449622d10bbf0e3ca1f22cbbfd46", new Class[0], Boolean.TYPE) : activity != null && !activity.isFinished();
                }

                @Override
                public boolean finished() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ee6ac0a97315985f80675d4948c8f3d", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ee6ac0a97315985f80675d4948c8f3d", new Class[0], Boolean.TYPE) : activity != null && activity.isFinished();
                }
            });
            walaListView.setOnEditClickListener(listener);
        }
    }

    /**
     * Pages are keyed by the content view itself: instantiateItem returns the view, and
     * isViewFromObject compares by identity.
     */
    public class ThreaterAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ThreaterAdapter() {
            if (PatchProxy.isSupport(new Object[]{MyTheaterDetailRootViewGroup.this}, this, changeQuickRedirect, false, "e4f08e726627d7b61d8859fba9277464", 6917529027641081856L, new Class[]{MyTheaterDetailRootViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MyTheaterDetailRootViewGroup.this}, this, changeQuickRedirect, false, "e4f08e726627d7b61d8859fba9277464", new Class[]{MyTheaterDetailRootViewGroup.class}, Void.TYPE);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "bac0755626511a7780c522a0a940acc8", 4611686018427387904L, new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, "bac0755626511a7780c522a0a940acc8", new Class[]{ViewGroup.class, int.class, Object.class}, Void.TYPE);
            } else {
                // Relies on the position-to-object mapping recorded by setObjectForPosition in
                // instantiateItem, not on the object argument.
                View view = mainViewPager.findViewFromObject(position);
                container.removeView(view);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be destroyed and re-created on notifyDataSetChanged,
            // instead of being kept in place.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6bdfd65af070329e3720e2aefef329d6", 4611686018427387904L, new Class[0], Integer.TYPE) ? (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6bdfd65af070329e3720e2aefef329d6", new Class[0], Integer.TYPE) : mTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "21f90d737ce698ff2fcbdeb36b9742b6", 4611686018427387904L, new Class[]{ViewGroup.class, int.class}, Object.class)) {
                return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, "21f90d737ce698ff2fcbdeb36b9742b6", new Class[]{ViewGroup.class, int.class}, Object.class);
            }
            View child = null;
            Object page = null;
            // Only positions 0 and 1 produce a view. getCount keeps positions inside
            // mTitles.length, which is 2.
            if (position == 0) {
                page = mThreaterDramaList.getContentView();
                child = (View) page;
            } else if (position == 1) {
                page = walaListView.getRecycleView();
                child = (View) page;
            }
            container.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Records the page object so destroyItem can find the same view by position later.
            mainViewPager.setObjectForPosition(page, position);
            return page;
        }
    }

    public void loadOtherDetail(final String theaterid) {
        if (PatchProxy.isSupport(new Object[]{theaterid}, this, changeQuickRedirect, false, "bb55545327a53cb0f776538e3baabcf1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theaterid}, this, changeQuickRedirect, false, "bb55545327a53cb0f776538e3baabcf1", new Class[]{String.class}, Void.TYPE);
        } else {
            // Also refreshes mThreaterid, which getRelatedId falls back to when no TheatreDetail
            // has been set.
            mThreaterid = theaterid;
            walaListView.loadWalaList(theaterid, "theatre");
        }
    }

    public void loadFriendComment(final String theaterid){
        if (PatchProxy.isSupport(new Object[]{theaterid}, this, changeQuickRedirect, false, "74d3689acc5abe84ea02b85f7bf1f1f6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theaterid}, this, changeQuickRedirect, false, "74d3689acc5abe84ea02b85f7bf1f1f6", new Class[]{String.class}, Void.TYPE);
        } else {
            mThreaterid = theaterid;
            // Friend walas are fetched only for a logged-in user; otherwise only the id is stored.
            if (UserManager.isLogin()) {
                walaListView.loadFriendWala(theaterid, "theatre");
            }
        }
    }

    /**
     * The shared click handler for the wala list's edit, retry and delete buttons and the address
     * row. The edit, retry and delete cases cast the stored activity to MyTheatreDetailActivity.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f5aa32d3c612021a4be9006fc7ed69b8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f5aa32d3c612021a4be9006fc7ed69b8", new Class[]{View.class}, Void.TYPE);
            } else {
                switch (view.getId()) {
                    case R.id.btn_edit:
                        Comment commentt = walaListView.getTmpComment();
                        // A poll wala opens the poll editor; any other or missing temp comment
                        // opens the normal editor.
                        if (commentt != null && commentt.isPollWala()) {
                            ((MyTheatreDetailActivity) activity).startWalaPoll();
                        } else {
                            ((MyTheatreDetailActivity) activity).startWalaSend();
                        }
                        break;
                    case R.id.btn_retry:
                        WalaSendService walaService = ((MyTheatreDetailActivity) activity).getWalaSendService();
                        // Retry and delete are skipped when the activity has no send service yet.
                        if (walaService != null){
                            walaService.retrySend(walaListView.getTmpComment());
                        }
                        break;
                    case R.id.btn_delete:
                        WalaSendService walaService2 = ((MyTheatreDetailActivity) activity).getWalaSendService();
                        if (walaService2 != null) {
                            walaService2.deleteWala(walaListView.getTmpComment());
                        }
                        break;
                    case R.id.tv_threater_address:
                        Map<String, String> data = new HashMap<String, String>();
                        if (theatreDetail != null && StringUtils2.isNotEmpty(theatreDetail.theatrename)) {
                            data.put("title", theatreDetail.theatrename);
                        }
                        EventTracker.onEvent(mContext, "Theatre_MapClick", data);
                        Intent cintent = new Intent(activity, CinemaMapActivity.class);
                        // Passes the current model, which is null if the address is tapped before
                        // setTheaterDetail.
                        cintent.putExtra("theatre_model", theatreDetail);
                        activity.startActivity(cintent);
                        break;
                }
            }
        }
    };

    public void onEventWala(WalaState waState) {
        if (PatchProxy.isSupport(new Object[]{waState}, this, changeQuickRedirect, false, "580e5864b9896f9f2b17e8bbb289c88f", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{waState}, this, changeQuickRedirect, false, "580e5864b9896f9f2b17e8bbb289c88f", new Class[]{WalaState.class}, Void.TYPE);
        } else if(mainViewPager.getCurrentItem() == 1) {
            walaListView.onEventWala(waState);
        }
    }

    public void onEventComment(CommentState commentState) {
        if (PatchProxy.isSupport(new Object[]{commentState}, this, changeQuickRedirect, false, "be094dc3263464d3cf19c62123ef30cf", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentState}, this, changeQuickRedirect, false, "be094dc3263464d3cf19c62123ef30cf", new Class[]{CommentState.class}, Void.TYPE);
        } else {
            walaListView.onEventComment(commentState);
        }
    }

    public void onEventEditComment(EditCommentState editCommentState) {
        if (PatchProxy.isSupport(new Object[]{editCommentState}, this, changeQuickRedirect, false, "30afdceef275c500dba8fd49fa1fbdcb", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editCommentState}, this, changeQuickRedirect, false, "30afdceef275c500dba8fd49fa1fbdcb", new Class[]{EditCommentState.class}, Void.TYPE);
        } else {
            Comment comment = editCommentState.comment;
            // Requires both theatreDetail and comment.relateid to be non-null. Only edits to
            // comments on this theatre that are not global are handled.
            if (comment.relateid.equals(theatreDetail.theatreid) && !comment.isGlobal) {
                int editType = editCommentState.editType;
                walaListView.onEventEditComment(editCommentState);
                // Only these edit types scroll back to the top. Any other type is just forwarded
                // to the list.
                if (editType == 0 || editType == 4 || editType == 2 || editType == 1) {
                    // The list itself is reset only when page 0 is showing; the outer scroll is
                    // reset either way.
                    if (mainViewPager.getCurrentItem() == 0) {
                        walaListView.scrollToPosition(0);
                    }
                    scrollTop();
                }
            }
        }
    }

    public void onEventVoteComment(VoteCommentState voteCommentState) {
        if (PatchProxy.isSupport(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "21b60332872ebc8c417e11975620871f", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "21b60332872ebc8c417e11975620871f", new Class[]{VoteCommentState.class}, Void.TYPE);
        } else if(mainViewPager.getCurrentItem() == 1) {
            walaListView.onEventVoteComment(voteCommentState);
        }
    }

    @Override
    public String getRelatedTag() {
        return "theatre";
    }

    @Override
    public void setHeadLogoVisibility(boolean isRight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isRight ? (byte)1:0)}, this, changeQuickRedirect, false, "1e8bef01023098554d3b58fda1b1282f", 4611686018427387904L, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isRight ? (byte)1:0)}, this, changeQuickRedirect, false, "1e8bef01023098554d3b58fda1b1282f", new Class[]{boolean.class}, Void.TYPE);
        } else if(isRight && rlHeadDes.getVisibility() != View.VISIBLE){
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(100);
            rlHeadDes.setVisibility(View.VISIBLE);
            ivDown.setVisibility(View.VISIBLE);
            rlHeadDes.startAnimation(alphaAnimation);
        } else if(!isRight && rlHeadDes.getVisibility() == View.VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(100);
            // INVISIBLE rather than GONE keeps the header's layout space, so the content below
            // does not jump.
            rlHeadDes.setVisibility(View.INVISIBLE);
            ivDown.setVisibility(View.INVISIBLE);
            rlHeadDes.startAnimation(alphaAnimation);
        }
    }

    @Override
    public String getRelatedId() {
        // Prefers the loaded model's id, then an id stored by loadOtherDetail or
        // loadFriendComment, then the base class value.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34c2d62977d36f9ce7ff6110cc19bdd4", 4611686018427387904L, new Class[0], String.class))?(String)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34c2d62977d36f9ce7ff6110cc19bdd4", new Class[0], String.class):theatreDetail != null ? theatreDetail.theatreid : (StringUtils2.isNotEmpty(mThreaterid)) ? mThreaterid : super.getRelatedId();
    }

    @Override
    public int getHeadHeight() {
        // Requires setBaseData to have run, because activity is dereferenced. For example, if
        // dip2px gives 156 px for 52 dp, the action bar is 168 px and the status bar is 72 px, the
        // result is 396 px.
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a63bd5bc5b973ccde3f51bd56013d9b7", 4611686018427387904L, new Class[0], Integer.TYPE))?(int)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a63bd5bc5b973ccde3f51bd56013d9b7", new Class[0], Integer.TYPE):DensityUtil.dip2px(mContext, 52f) + activity.getActionBarHeight() + ScreenUtil.getStatusBarHeight(mContext);
    }

    @Override
    public void setTmpComment(Comment tmpComment) {
        if (PatchProxy.isSupport(new Object[]{tmpComment}, this, changeQuickRedirect, false, "8aaf027e7ff2a8928a38215147dc51c0", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tmpComment}, this, changeQuickRedirect, false, "8aaf027e7ff2a8928a38215147dc51c0", new Class[]{Comment.class}, Void.TYPE);
        } else if(walaListView != null){
            walaListView.setTmpComment(tmpComment);
        }
    }

    public void setWalaService(WalaSendService wsService) {
        if (PatchProxy.isSupport(new Object[]{wsService}, this, changeQuickRedirect, false, "ffd6af8a097235f043a431b490b7ea72", 4611686018427387904L, new Class[]{WalaSendService.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wsService}, this, changeQuickRedirect, false, "ffd6af8a097235f043a431b490b7ea72", new Class[]{WalaSendService.class}, Void.TYPE);
        } else if(walaListView != null){
            walaListView.setWalaService(wsService);
        }
    }

    @Override
    public Comment getTmpComment() {
        return (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba279c2a7f218b59d1892bfb5ac08e3c", 4611686018427387904L, new Class[0], Comment.class))?(Comment)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba279c2a7f218b59d1892bfb5ac08e3c", new Class[0], Comment.class):walaListView.getTmpComment();
    }

    @Override
    public void updateBindState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec7fd11f215644db801009ca91ec390f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec7fd11f215644db801009ca91ec390f", new Class[0], Void.TYPE);
        } else {
            walaListView.updateBindState();
        }
    }

    @Override
    public void setBigImg(BigImagePreview bigImg) {
        if (PatchProxy.isSupport(new Object[]{bigImg}, this, changeQuickRedirect, false, "082014b99f9856b7f48f56a94f351d46", 4611686018427387904L, new Class[]{BigImagePreview.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bigImg}, this, changeQuickRedirect, false, "082014b99f9856b7f48f56a94f351d46", new Class[]{BigImagePreview.class}, Void.TYPE);
        } else {
            walaListView.setBigImg(bigImg);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4cb5efe5eb3135ecf97ef3bb58fcba44", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4cb5efe5eb3135ecf97ef3bb58fcba44", new Class[]{View.class}, Void.TYPE);
        }
    }
}
