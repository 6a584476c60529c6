package com.calrevex.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.circle.WalaDraftsActivity;
import com.calrevex.activity.movie.UserWalaShareBaseDialog;
import com.calrevex.activity.movie.adapter.UserWalaAdapter;
import com.calrevex.activity.wala.WalaPollActivity;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.animation.BigImageAnimator;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.base.BaseFragment;
import com.calrevex.base.EventTracker;
import com.calrevex.main.ConstantsKey;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Member;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.FollowStateManager;
import com.calrevex.stateasync.model.CommentShareState;
import com.calrevex.stateasync.model.DeleteWalaState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.MemberState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.AppInfo2;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.FloatingMenuLayout;
import com.share.library.ShareContent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserWalaFragment extends BaseFragment implements CommonLoadView.CommonLoadListener {
    public static final String MEMBERID = "memberid";
    public static final String MEMBER = "member";
    private static final int REQUEST_USER_WALA = 0x01;
    private static final int MAX_AUTOLOAD_NUM = 3;
    public ImageView mFavorMask;
    public TextView mFavorText;
    Member userInfo;
    AbstractBaseActivity activity;
    private RecyclerView rvUserWala;
    private LinearLayoutManager rvManager;
    private int cur_autoload_num = 0;
    private UserWalaAdapter adapter;
    private List<Comment> comments = new ArrayList<Comment>();
    private boolean loadComplete = false;
    private ImageView backBtn;
    private TextView titleTV;
    private boolean loading = true;
    private boolean titleVisible = false;
    private FloatingMenuLayout floatingMenuLayout;
    private View headLayout;
    private View headBackGround;
    private int headerFloatHeight;
    private int walaMaxNum = 10;
    private String lastAddTime = "";
    private UserWalaShareBaseDialog mUserWalaShareBaseDialog;
    private String memberId = "";
    private ImageView mBtnShareSelf;
    private int statusBarHeight;
    private UserCenterFragment userCenterFragment;
    private ViewGroup mPreviewRoot;
    private BigImagePreview mImgBig;
    private View backGround;
    private String footmarkCount = "";
    private CommonLoadView commonLoadView;
    private Comment draftComment;
    Bitmap mUserAvatar;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_USER_WALA: {
                    if (null != msg.obj) {
                        // The draft is added only once, and only while the list already holds its
                        // header, so it always lands at index 1.
                        if (draftComment != null && !adapter.hasDraftComment() && comments.size() > 0) {
                            draftComment.curSpecialType = 6;
                            comments.add(1, draftComment);
                        }

                        // From here the list holds the header item at index 0 and the type 9 item
                        // at index 1; a cached draft, when present, is put at index 1 so it sits
                        // right under the header.
                        List<Comment> userWalaList = (List<Comment>) msg.obj;
                        for (int i = 0; i < userWalaList.size(); i++) {
                            Comment comment = userWalaList.get(i);
                            if (comment.isCommentVaild())
                                comments.add(comment);
                            // The paging cursor advances on every returned comment, including ones
                            // filtered out by isCommentVaild, so the next request continues after
                            // the server's last row, not the last shown one.
                            lastAddTime = comment.addTimeStr;
                        }
                        // A page shorter than walaMaxNum means the server has no more; for example
                        // 7 rows against a max of 10 ends paging and stops the loading footer.
                        if (userWalaList.size() < walaMaxNum) {
                            adapter.setLoading(false);
                            loadComplete = true;
                        }
                        adapter.notifyDataSetChanged();
                        if (adapter.getCustomCommentCount() > 0) {
                            commonLoadView.loadSuccess();
                        } else {
                            commonLoadView.noData(R.drawable.default_noactivity, "还没影迹咩");
                        }
                        loading = false;
                        // If the list is still short (header, type 9 item and at most one comment
                        // is under 4 entries), fetch again right away, at most MAX_AUTOLOAD_NUM
                        // times; loading is set back to true before the call so the scroll
                        // listener cannot start a parallel request.
                        if (!loadComplete && comments.size() < 4 && cur_autoload_num < MAX_AUTOLOAD_NUM) {
                            cur_autoload_num++;
                            loading = true;
                            loadUserWala();
                        }
                    }
                }
                break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Fragment parentFrag = getParentFragment();
        if (parentFrag != null && parentFrag instanceof UserCenterFragment) {
            userCenterFragment = (UserCenterFragment) parentFrag;
        }
        // Requires arguments to be set; a serialized Member in the arguments wins over the plain
        // id.
        memberId = getArguments().getString(MEMBERID);
        userInfo = (Member) getArguments().getSerializable(MEMBER);
        if (userInfo != null) {
            memberId = userInfo.memberId;
        }
        activity = (AbstractBaseActivity) getActivity();
        statusBarHeight = ScreenUtil.getStatusBarHeight(activity);

        doUmengCustomEvent("UserCenter_FootMark", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Global flag read elsewhere: false while this screen is shown, set back to true in
        // onDestroyView.
        ConstantsKey.WALA_LEFT_MARGIN = false;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConstantsKey.WALA_LEFT_MARGIN = true;
    }

    @Override
    public void onStop() {
        // Called before super.onStop, paired with the call in onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops a pending page so handleMessage cannot touch the adapter or views after the
            // fragment is gone.
            handler.removeMessages(REQUEST_USER_WALA);
        }
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.user_center_wala, container, false);

        headLayout = v.findViewById(R.id.iv_header_float_root);
        headBackGround = v.findViewById(R.id.iv_header_float_backgroud);
        backBtn = (ImageView) v.findViewById(R.id.iv_user_header_float_back);
        titleTV = (TextView) v.findViewById(R.id.tv_user_header_float);
        mBtnShareSelf = (ImageView) v.findViewById(R.id.btn_share_self);
        floatingMenuLayout = (FloatingMenuLayout) v.findViewById(R.id.floating_menu_layout);
        shareBtnIcon();
        mFavorText = (TextView) v.findViewById(R.id.tv_favor);
        mFavorMask = (ImageView) v.findViewById(R.id.iv_favor_mask);
        backGround = v.findViewById(R.id.rv_user_background);

        backBtn.setOnClickListener(view -> {
            if (activity instanceof CalrevexMainActivity) {
                if (userCenterFragment != null)
                    userCenterFragment.goToUserInfo(true);
            } else {
                activity.finish();
            }
        });
        mBtnShareSelf.setOnClickListener(view -> startShare());

        if (activity instanceof CalrevexMainActivity) {
            String userCity = UserManager.getUserCity();
            titleTV.setText(StringUtils2.isBlank(userCity) ? UserManager.getUserInfo(activity).nickName : userCity);
            // Inside the main activity this screen always shows the logged-in user, so the passed
            // member is replaced.
            userInfo = UserManager.getUserInfo(activity);
        }
        ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
        // Float header height is status bar plus 48dp; for example a 72px status bar at density 3
        // gives 72 + 144 = 216px.
        layoutParams.height = statusBarHeight + DensityUtil.dip2px(activity, 48);
        headerFloatHeight = layoutParams.height;
        // 放大图片
        mImgBig = activity.provide();
        mPreviewRoot = (ViewGroup) v.findViewById(R.id.rv_user_root);
        mImgBig.Init(mPreviewRoot, activity);

        backGround.setTranslationY(activity.getUserWalaHeaderHeight() + DensityUtil.dip2px(activity, 5));
        return v;
    }

    private void shareBtnIcon() {

        if (!isSameUser())
            mBtnShareSelf.setImageResource(R.drawable.card_morewala);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commonLoadView = (CommonLoadView) view.findViewById(R.id.clv_user_center);
        commonLoadView.setCommonLoadListener(() -> loadUserWala());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) commonLoadView.getLayoutParams();
        lp.topMargin = activity.getUserWalaHeaderHeight();
        commonLoadView.setLayoutParams(lp);
        rvUserWala = (RecyclerView) view.findViewById(R.id.rv_user_wala);
        rvUserWala.addOnScrollListener(userWalaScrollListener);

        rvManager = new LinearLayoutManager(activity);
        rvManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserWala.setLayoutManager(rvManager);

        // The post menu exists only on one's own profile; onResume repeats the check because the
        // logged-in user can change while this is paused.
        if (memberId.equals(UserManager.getMemberId(activity))) {
            floatingMenuLayout.setVisibility(View.VISIBLE);
            floatingMenuLayout.setOnItemClickListener((v, position) -> {

                if (position == 101) {

                    Intent intent = new Intent(getActivity(), WalaSend2Activity.class);
                    intent.putExtra("from", "tuwen");
                    intent.putExtra("intent_global", true);
                    startActivity(intent);

                    EventTracker.onEvent(getContext(), "User_Center_Wala_TuWen", "点击");
                    getActivity().overridePendingTransition(R.anim.bk_fade_in, 0);

                } else if (position == 102) {
                    Intent intent = new Intent(getActivity(), WalaPollActivity.class);
                    intent.putExtra("from", "tuwen");
                    startActivity(intent);
                    EventTracker.onEvent(getContext(), "User_Center_Wala_Poll", "点击");
                } else if (position == 100) {

                    verifyToWala();
                } else if (position == 103) {
                    startActivity(new Intent(getActivity(), WalaDraftsActivity.class));
                    EventTracker.onEvent(getContext(), "User_Center_Wala_Draft", "点击");
                }
            });
        }

        // Header item (type 5) and bottom item (type 9) are added before the adapter is built, so
        // the list is never empty and index 0 is always the header.
        Comment userItem = new Comment();
        userItem.curSpecialType = 5;
        userItem.memberid = memberId;
        userItem.relatedMember = userInfo;
        comments.add(userItem);
        //默认影迹底部显示
        Comment emptyComment = new Comment();
        emptyComment.curSpecialType = 9;
        comments.add(emptyComment);

        adapter = new UserWalaAdapter(activity, comments, 0);
        adapter.setImageViewOnClickListener((iv, images, position) -> {
            if (images != null)
                BigImageAnimator.showBigImage(mImgBig, iv, ViewLocationUtil.getViewLocation(iv), images, position);
        });
        adapter.setAdapterUpdateListener(() -> {
            if (adapter.getCustomCommentCount() == 0) {
                commonLoadView.noData(R.drawable.default_noactivity, "还没影迹咩");
            }

            onShowTitle();
        });
        rvUserWala.setAdapter(adapter);
        // Must run after the adapter is set, since loadUserWala reads its comment count.
        loadUserWala();
        loadUserInfo(memberId);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (memberId.equals(UserManager.getMemberId(activity))) {
            floatingMenuLayout.setVisibility(View.VISIBLE);
        } else
            floatingMenuLayout.setVisibility(View.GONE);
    }

    private void verifyToWala() {

        floatingMenuLayout.toggle();

    }

    public void onEventMainThread(EventDeliverModel stateModel) {
        Object it = stateModel.payload;
        switch (stateModel.eventType) {
            case 6:
                walaState((WalaState) it);
                break;
            case 7:
                memberState((MemberState) it);
                break;
            case 10:
                voteCommentState((VoteCommentState) it);
                break;
            case 11:
                editCommentState((EditCommentState) it);
                break;
            case 15:
                addWalaState((CommentShareState) it);
                break;
            case 16:
                deleteWalaState((DeleteWalaState) it);
                break;
            default:
                break;
        }
    }

    private void walaState(WalaState it) {

        if (adapter != null) {

            // A different comment at that position means rows have shifted, so the whole list is
            // refreshed instead of one row.
            Comment oldComment = adapter.getComment(it.position);

            if (!oldComment.isSameComment(it.comment))
                adapter.notifyDataSetChanged();
            else
                adapter.notifyItemChanged(it.position);
        }
    }

    private void addWalaState(CommentShareState it) {

        if (UserManager.isCurrentUser(memberId, activity) && it != null && it.comment != null) {
            if (draftComment != null && comments.contains(draftComment))
                comments.remove(draftComment);

            // Index 2 is after the header and the item at index 1; the header trace count and the
            // adapter's footmark count both go up by one.
            comments.add(2, it.comment);
            notifyHeaderTraceNum(1);
            adapter.increaseFootmarkCount();

            adapter.notifyDataSetChanged();
            draftComment = null;
        }
    }

    private void deleteWalaState(DeleteWalaState it) {

        // The stored trace count drops for every delete event; the adapter count only for one's
        // own profile.
        notifyHeaderTraceNum(-1);
        if (UserManager.isCurrentUser(memberId, activity))
            adapter.reduceFootmarkCount();
    }

    private void editCommentState(EditCommentState it) {

        if (UserManager.isCurrentUser(memberId, activity) && it != null && it.comment != null) {
            // Only global comments with a source are placed as the draft row; others are ignored.
            if (it.comment.source == null) return;
            if (it.comment.isGlobal) {

                Comment comment = it.comment;
                int type = it.editType;

                comment.curSpecialType = 6;

                // 类型0、4、2插入或替换草稿，类型5删除草稿
                if (type == 0 || type == 4 || type == 2) {
                    // Replace only when index 1 is the current draft by identity; otherwise the
                    // new draft is inserted and pushes the rest down.
                    if (draftComment != null && comments.size() > 0 && comments.get(1) == draftComment) {
                        comments.set(1, comment);
                        // Clears the adapter's cached holder for this comment id so the replaced
                        // row is rebuilt.
                        adapter.removeBodyHolder(comment.commentid);
                    } else
                        comments.add(1, comment);

                    adapter.notifyDataSetChanged();
                    draftComment = comment;
                } else if (type == 5) {

                    if (comments.contains(draftComment)) {
                        comments.remove(draftComment);
                        // The adapter maps list index 1 to its own row position for the removal
                        // notice.
                        adapter.notifyItemRemoved(adapter.getItemPositin(1));
                    }

                    draftComment = null;
                }

                // Draft changes always bring the list back to the top and recompute the floating
                // title.
                rvUserWala.smoothScrollToPosition(0);
                onShowTitle();
                if (adapter.getCustomCommentCount() == 0 && !adapter.hasDraftComment()) {
                    commonLoadView.noData(R.drawable.default_noactivity, "还没影迹咩");
                } else
                    commonLoadView.loadSuccess();
            }
        }
    }

    private void memberState(MemberState it) {
        if (adapter != null)
            adapter.notifyItemChanged(0);
    }

    private void voteCommentState(VoteCommentState it) {

        if (adapter != null) {
            Comment oldComment = adapter.getComment(it.comment.commentid);
            // Vote info is copied into the adapter's existing comment; the row to refresh comes
            // from the event's position, not from a lookup.
            if (oldComment != null && oldComment.commentid.equals(it.comment.commentid)) {
                oldComment.voteInfo = it.comment.voteInfo;
                adapter.notifyItemChanged(it.comment.position);
            }

        }
    }

    private RecyclerView.OnScrollListener userWalaScrollListener = new RecyclerView.OnScrollListener() {

        private boolean mLastItemVisible;

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) rvUserWala.getLayoutManager();
            int searchPos = layoutManager.findLastVisibleItemPosition();
            // Remembered only for a downward scroll that shows the last row; the load starts once
            // the scroll comes to rest.
            mLastItemVisible = (dy > 0 && (searchPos == layoutManager.getItemCount() - 1));
            onShowTitle();
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) {
                // loadComplete stops paging after a short page; loading prevents a second request
                // while one is in flight.
                if (!loadComplete && !loading) {
                    loading = true;
                    loadUserWala();
                }
            }
            super.onScrollStateChanged(view, scrollState);
        }
    };

    public interface ParamRunnable<T> {
        void run(T arg);
    }

    final void requsetBlack(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberid", userInfo.memberId);
        params.put("type", type);
        params.put("method", "com.calrevex.comment.blackForUser");

        FeedRequest<Feed> request = new FeedRequest<>(Feed.class, params, new n.a<Feed>() {
            @Override
            public void onResponse(Feed response) {
                // On success the whole host activity is closed, not just this fragment.
                if (response != null && response.success()) {
                    DensityUtil.showToast(getActivity(), response.msg);
                    if (getActivity() != null)
                        getActivity().finish();
                } else if (response != null) {
                    DensityUtil.showToast(getActivity(), response.error);
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        ImageLoader2.getInstance(getContext()).addRequest("", request, true);
    }

    final void requestUserAvatar(String endBackImageURL, final ParamRunnable<Bitmap> entryBack) {
        // Avatar
        ImageLoader2.getInstance(activity).loadBitmap(UrlUtils.formatImageUrl(endBackImageURL),
                new BitmapResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(Bitmap response) {
                        // Results that arrive after the fragment is hidden are dropped and the
                        // callback is not run.
                        if (isVisible()) {
                            mUserAvatar = response;
                            entryBack.run(mUserAvatar);

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isVisible()) {
                            @SuppressWarnings("deprecation")
                            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sidebar_pic)).getBitmap();
                            entryBack.run(bitmap);
                        }

                    }
                });
    }

    private String appendShareLink() {
        return new StringBuilder("http://m.starscreen.example/touch/member/getFootMark.xhtml?memberid=")
                .append(userInfo.memberId).toString();
    }

    // 朋友圈分享内容
    final ShareContent getShareFRIENDSModule() {

        ShareContent model = new ShareContent();
        // mUserAvatar stays null until an avatar request has succeeded while visible.
        model.bitmap = mUserAvatar;
        model.title = userInfo.nickName + " 的星幕影迹";
        model.url = appendShareLink();
        return model;
    }

    // QQ分享内容
    final ShareContent getShareQQModule() {

        ShareContent model = new ShareContent();
        model.title = userInfo.nickName + " 的星幕影迹";
        model.imageUrl = userInfo.headpic;
        String personDes = userInfo.personDes;
        StringBuilder sb = new StringBuilder();
        // Content is the description and a newline, then the count; each part is left out when
        // empty, and both empty gives an empty string.
        if (!TextUtils.isEmpty(personDes)) {
            sb.append(personDes).append('\n');
        }
        if (!TextUtils.isEmpty(footmarkCount)) {
            sb.append("影迹数：").append(footmarkCount);
        }
        model.content = sb.toString();
        model.url = appendShareLink();

        return model;
    }

    // 微博分享内容
    final ShareContent getShareWEIBOModule(Bitmap mUserAvatar) {
        ShareContent model = new ShareContent();
        model.bitmap = mUserAvatar;
        model.content = userInfo.nickName + " 的影迹 @星幕";
        model.url = appendShareLink();

        return model;
    }

    // 微信分享内容
    final ShareContent getShareWXModule(Bitmap mUserAvatar) {

        ShareContent model = new ShareContent();
        model.title = userInfo.nickName + " 的星幕影迹";
        model.bitmap = mUserAvatar;
        String personDes = userInfo.personDes;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(personDes)) {
            sb.append(personDes).append("\n");
        }
        if (!TextUtils.isEmpty(footmarkCount)) {
            sb.append("影迹数：").append(footmarkCount);
        }
        model.content = sb.toString();
        model.url = appendShareLink();
        return model;
    }

    private void startShare() {

        mUserWalaShareBaseDialog = new UserWalaShareBaseDialog(activity, R.style.shareDialog, mShareListener, isSameUser(), userInfo.isBlack());

        mUserWalaShareBaseDialog.show();
    }

    public UserWalaShareBaseDialog.onShareListener mShareListener = new UserWalaFragment$2(this);


    public void updateUserWala(String memberId) {
        // Resets paging state and rebuilds the two fixed items before reloading, so "from" starts
        // at 0 again.
        lastAddTime = "";
        loadComplete = false;
        comments.clear();
        this.memberId = memberId;
        this.userInfo = UserManager.getUserInfo(activity);

        Comment userItem = new Comment();
        userItem.memberid = memberId;
        userItem.relatedMember = userInfo;
        comments.add(userItem);
        //默认影迹底部显示
        Comment emptyComment = new Comment();
        emptyComment.curSpecialType = 9;
        comments.add(emptyComment);

        adapter.notifyDataSetChanged();
        loadUserWala();
        String userCity = UserManager.getUserCity();
        titleTV.setText(StringUtils2.isBlank(userCity) ? UserManager.getUserInfo(activity).nickName : userCity);

        headBackGround.setVisibility(View.INVISIBLE);
        titleTV.setVisibility(View.INVISIBLE);
        backGround.setTranslationY(activity.getUserWalaHeaderHeight() + DensityUtil.dip2px(activity, 5));
        draftComment = null;
    }

    private void onShowTitle() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvUserWala.getLayoutManager();
        // Position 1 is the first row under the profile header; its screen position tells how far
        // the header has been pushed up.
        View firstView = layoutManager.findViewByPosition(1);
        int translationY = 0;
        if (firstView != null) {
            int[] location = new int[]{0, 0};
            firstView.getLocationOnScreen(location);
            // Distance of that row below the usable screen height; for example a row top at 2000px
            // on a 1920px screen with a 72px status bar gives 2000 - 1848 = 152.
            translationY = location[1] - (ScreenUtil.getScreenHeight(activity) - ScreenUtil.getStatusBarHeight(activity));
        }
        // While the header is still mostly in view the bar stays hidden and the background follows
        // the row; otherwise the bar shows and the background is pinned at the float header
        // height.
        if (layoutManager.findFirstVisibleItemPosition() == 0 && translationY - DensityUtil.dip2px(activity, 5) > headerFloatHeight) {
            headBackGround.setVisibility(View.INVISIBLE);

            // titleVisible makes each title animation run only once per change between the two
            // states.
            if (titleVisible) {
                ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                titleTV.setVisibility(View.INVISIBLE);
                titleTV.startAnimation(animation);

                // The share button fades in or out only on another user's profile; on one's own it
                // is left as is.
                if (!isSameUser()) {
                    Animation alphaInAnimation = new AlphaAnimation(0, 1);

                    alphaInAnimation.setStartOffset(150);
                    alphaInAnimation.setDuration(300);
                    mBtnShareSelf.setVisibility(View.VISIBLE);
                    mBtnShareSelf.startAnimation(alphaInAnimation);
                }
                titleVisible = false;
            }
            backGround.setTranslationY(translationY);
        } else {
            headBackGround.setVisibility(View.VISIBLE);
            if (!titleVisible) {
                ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(200);
                titleTV.setVisibility(View.VISIBLE);
                titleTV.startAnimation(animation);

                if (!isSameUser()) {
                    Animation alphaOutAnimation = new AlphaAnimation(1, 0);

                    alphaOutAnimation.setDuration(300);
                    // The button is kept visible while fading out and hidden only when the fade
                    // ends.
                    alphaOutAnimation.setAnimationListener(new GoneEndAnimationListener(mBtnShareSelf));
                    mBtnShareSelf.setVisibility(View.VISIBLE);
                    mBtnShareSelf.startAnimation(alphaOutAnimation);
                }
                titleVisible = true;
            }
            backGround.setTranslationY(headerFloatHeight);
        }
    }

    /**
     * Makes the given views visible when the animation starts and GONE when it ends.
     */
    public class GoneEndAnimationListener extends AnimationEndListener {

        public View[] views;

        public GoneEndAnimationListener(View... views) {

            this.views = views;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);

            if (views != null) {
                for (View view : views) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        super.onAnimationEnd(animation);

            if (views != null) {
                for (View view : views) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isSameUser() {

        // TextUtils.equals treats two nulls as equal and does not throw on a null id.
        return TextUtils.equals(memberId, UserManager.getMemberId(activity));
    }

    private void loadUserWala() {
        // Both the offset ("from") and the addTime cursor are sent; the offset is the number of
        // real comments the adapter shows, so it is 0 on the first page.
        int index = adapter.getCustomCommentCount();
        HashMap<String, String> param = new HashMap<>();
        param.put("from", index + "");
        param.put("maxnum", walaMaxNum + "");  //加载最大条数
        param.put("tag", "movie");
        param.put("addTime", lastAddTime);

        if (StringUtils2.isNotBlank(memberId)) {
            param.put("memberId", memberId);
        }

        param.put("method", "com.calrevex.mobile.movie.footmark");

        ApiRequest request = new ApiRequest(6, param, new n.a<Feed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

                if (error != null)
                    DensityUtil.showToast(activity, error.getMessage());

                loading = false;
                // Only a failed first page replaces the list with the error view; a failed later
                // page just shows a toast and leaves the loaded rows.
                if (index == 0)
                    commonLoadView.loadFail(R.drawable.default_noactivity, error.getMessage());
            }

            @Override
            public void onResponse(Feed response) {
                if (response != null && response.success()) {

                    CommentFeed resp = (CommentFeed) response;
                    footmarkCount = resp.footmarkCount;
                    adapter.setFootmarkCount(footmarkCount);
                    List<Comment> commentList = resp.getCommentList();
                    // The list is handed to the handler, so list changes and adapter refreshes all
                    // run in handleMessage on the main looper.
                    Message msg = handler.obtainMessage(REQUEST_USER_WALA);
                    msg.obj = commentList;
                    handler.sendMessage(msg);

                } else {
                    loading = false;
                    if (response != null) {
                        DensityUtil.showToast(activity, response.error);
                        if (index == 0)
                            commonLoadView.loadFail(R.drawable.default_noactivity, response.error);
                    }
                }
            }
        });
        ImageLoader2.getInstance(activity.getApplicationContext()).addRequest("", request, true);
    }


    private void loadUserInfo(String memberId) {

        HashMap<String, String> params = new HashMap<>();
        params.put(MEMBERID, memberId);
        params.put("method", "com.calrevex.mobile.member.otherMemberInfo");
        ApiRequest request = new ApiRequest(29, params, new n.a<Feed>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(Feed response) {
                if (response != null && response.success()) {
                    Member userInfo = (Member) response;
                    FollowStateManager.getInstance(activity).updateMember(userInfo);
                    notifyHeaderInfo(userInfo);
                    isLoadUserInfo();
                    notifyHeaderBetotal(userInfo.betotal);
                    if (!TextUtils.isEmpty(userInfo.traceNum))
                        userTraceNum(Integer.valueOf(userInfo.traceNum));
                    adapter.setBetotal();
                }
            }
        });
        // 先用缓存中的用户信息刷新头部
        Object feed = ImageLoader2.getInstance(activity).addRequest(CacheKeyUtil.buildKey("user_other_info", memberId), request, false);
        if (feed != null) {
            notifyHeaderInfo((Member) feed);
        }
    }

    private void isLoadUserInfo() {
        // Stored only for one's own profile.
        if (isSameUser())
            AppInfo2.getInstance(activity).putBoolean("LoadUserOtherInfo", true);
    }

    private void notifyHeaderBetotal(String total) {

        if (!StringUtils2.isBlank(total) && isSameUser()) {
            AppInfo2.getInstance(activity).putInt("betotal", Integer.valueOf(total));
        }
    }

    private void notifyHeaderTraceNum(int num) {

        int cur_num = AppInfo2.getInstance(activity).getInt("trace_num", 0);
        // The stored count never goes below zero; for example 0 with -1 stays 0.
        int _num = cur_num + num < 0 ? 0 : cur_num + num;
        userTraceNum(_num);
    }

    private void userTraceNum(int num) {
        // Trace count is persisted and shown only for the logged-in user's own profile.
        if (isSameUser()) {

            AppInfo2.getInstance(activity).putInt("trace_num", num);
            adapter.setBetotal();
        }
    }

    private void notifyHeaderInfo(Member userInfo) {
        this.userInfo = userInfo;

        Comment item = new Comment();
        item.curSpecialType = 5;
        item.memberid = memberId;
        item.relatedMember = this.userInfo;
        // The header item is rebuilt rather than changed in place, so index 0 must already hold
        // the header.
        comments.set(0, item);
        titleTV.setText(this.userInfo.nickName);
        adapter.notifyItemChanged(0);

    }

    @Override
    public void scrollToTop() {

    }

    @Override
    public void commonLoad() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the big image preview, then an open menu (status 1); in those cases
        // the key is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mImgBig != null && mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
                return true;
            }

            if (floatingMenuLayout != null && floatingMenuLayout.getCurrentStatus() == 1) {
                floatingMenuLayout.toggle();
                return true;
            }
        }
        return false;
    }
}
