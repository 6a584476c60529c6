package com.calrevex.activity.movie.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.WalaAdapterEx;
import com.calrevex.activity.movie.music.MovieMusicListenerHelper;
import com.calrevex.activity.usercenter.BindingState;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.main.fragment.IUmengCollector;
import com.calrevex.model.Actor;
import com.calrevex.model.CinemaDetail;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.LabelFeed;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.model.WalaScreen;
import com.calrevex.model.WalaScreenFeed;
import com.calrevex.model.json.FriendCommentBaseFeed;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.WalaContentTool;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.autoloadview.IonScrollerListener;
import com.calrevex.views.autoloadview.WalaRecycleViewControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BigImagePreviewOpener;
import unnamed.HttpRequestManager;
import com.calrevex.net.ApiRequest;
import unnamed.FriendCountStore;
import unnamed.BitmapScaleUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UiUtils;
import unnamed.MainThreadCallbackHandler;
import unnamed.ApiListener;
import unnamed.ApiError;

/**
 * RecyclerView listing wala comments for a movie, actor, activity or cinema. It loads pages of 10
 * as the list is scrolled to its end, and keeps a sent or edited draft at the head.
 */
public class AutoLoadWalaRecycleViewEx extends RecyclerView implements MovieMusicListenerHelper.MusicListener, WalaRecycleViewControl {
    public static final int MINSCROLL = 200;
    public final int REFLUSE_WALA_CODE = 1;
    public Context mContext;
    public WalaAdapterEx walaAdapter;
    public List<Comment> comments = new ArrayList<>();
    public BigImagePreview mImgBig;
    private boolean isLoadWalaComplete = false;
    private boolean loadMore = false;
    private AutoLoadWalaRecycleView.OnLoadMoreWalaListener onLoadMoreWalaListener;
    private int walaFrom = 0;
    private final int walaMaxNum = 10;
    private String minCommentId = "";
    private String curWalaScreenType = "2";
    private String defWalaScreenType = "2";
    private IonScrollerListener loadListener;
    private boolean isWalaloaded = false;
    private String relatedTag = "";
    private String relatedId = "";
    private int divider;
    private Comment tmpComment;
    private Comment labelComment;
    private boolean isMovieListWala = false;
    private boolean deepRead = false;
    private boolean isLoadLabelList;
    private boolean isLoadFriendWala = false;

    public AutoLoadWalaRecycleViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoLoadWalaRecycleViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AutoLoadWalaRecycleViewEx(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {

        mContext = context;
        divider = -ToastUtils.dip2px(context, 10.0F);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        initWalaAdapter();
        walaAdapter.setImageViewOnClickListener(new BaseWalaAdapter.ImageViewOnClickListener() {

            @Override
            public void onClick(ImageView imageView, List<Picture> imgs, int position) {
                if (imgs != null)
                    BigImagePreviewOpener.open(mImgBig, imageView, BitmapScaleUtils.getBitmapFromView(imageView), imgs, position);
            }
        });
        walaAdapter.setFilterListener(new WalaFilterHelper.FilterListener() {

            @Override
            public void onFilter(String screenType) {
                // Clearing first resets walaFrom and minCommentId, so the new filter starts again
                // from the first page.
                clearWalaList();
                curWalaScreenType = screenType;
                loadWalas(getRelatedId(), getRelatedTag());
            }
        });
        setAdapter(walaAdapter);
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY = 0;
            private boolean mLastItemVisible;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY adds up dy only since the last scroll state change, which resets it to
                // 0.
                scrollY += dy;
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                int currentFirstVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Set only on a downward scroll (dy > 0) when the last visible position equals getItemCount() - 1; any other scroll
                // event clears it, so only a scroll that ends moving down can start the next page.
                mLastItemVisible = dy > 0 && currentFirstVisibleItemPosition == layoutManager.getItemCount() - 1;
                // Moving up more than 200 px signals show. scrollY is not reset here, so every
                // further upward event in the same gesture signals it again.
                if (scrollY < -MINSCROLL) {
                    if (loadListener != null) {
                        loadListener.onScrollShow(true);
                    }
                } else {
                    // Moving down more than 200 px signals hide once, then starts counting again
                    // from 0.
                    if (layoutManager.findFirstVisibleItemPosition() > 0 && scrollY > MINSCROLL) {
                        scrollY = 0;
                        if (loadListener != null) {
                            loadListener.onScrollShow(false);
                        }
                    }
                }
                onShowTitle(layoutManager);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollY = 0;
                // loadMore keeps a second page request from starting while one is pending. It is
                // cleared when a page is added, when the response reports failure, or on a network
                // error. Nothing is requested once isLoadWalaComplete is set.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible) && !isLoadWalaComplete && !loadMore) {
                    loadMore = true;
                    loadWalas(getRelatedId(), getRelatedTag());
                    if (onLoadMoreWalaListener != null) {
                        onLoadMoreWalaListener.onLoadMoreWala();
                    }
                }

                // At the end of a fully loaded list, reaching the bottom shows the scroll-driven
                // UI again instead of loading more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && isLoadWalaComplete) {
                    if (loadListener != null) {
                        loadListener.onScrollShow(true);
                        loadListener.onActivityScrollShow(true);
                    }
                }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void setBigImg(BigImagePreview bigImg) {
        this.mImgBig = bigImg;
    }

    public void initWalaAdapter() {
        walaAdapter = new WalaAdapterEx(mContext, comments, 1);
        walaAdapter.setIsMovieDetail(true);
        walaAdapter.setHeadMargin(mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_bmargin));
    }

    public void setHeadMargin(int left) {
        walaAdapter.setHeadMargin(left);
    }

    public void setStateBarHeight(int stateBarHeight) {
        walaAdapter.setStateBarHeight(stateBarHeight);
    }

    public void setMovie(Movie movie) {
        relatedTag = "movie";
        walaAdapter.setMovie(movie);
    }

    public void setIsLoadFriendWala(boolean isLoadFriendWala) {
        this.isLoadFriendWala = isLoadFriendWala;
    }

    public void setIsMovieListWala(boolean isMovieListWala) {
        this.isMovieListWala = isMovieListWala;
        walaAdapter.setIsMovieDetailList(this.isMovieListWala);
    }

    @Override
    public void setActor(Actor actor) {
        relatedTag = "starDetail";
        walaAdapter.setActor(actor);
    }

    public void setHotAct(CommendAct hotAct) {
        relatedTag = "activity";
        walaAdapter.setCommendAct(hotAct);
    }

    public void setCinema(CinemaDetail cinema) {
        relatedTag = "cinema";
        walaAdapter.setCinema(cinema);
    }

    public void setIsDeepRead(boolean isDeepRead) {
        this.deepRead = isDeepRead;
    }

    public void setDefWalaScreenType(String screenType) {
        this.defWalaScreenType = screenType;
        this.curWalaScreenType = screenType;
        walaAdapter.setInitScreenType(curWalaScreenType);
    }

    public WalaAdapterEx getWalaAdapter() {
        return walaAdapter;
    }

    @Override
    public void musicStart() {
    }

    @Override
    public void musicStop() {
    }

    @Override
    public void setLoadListener(IonScrollerListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Unlike clearWalaAdapter, this keeps the screen type, the draft and the label state, and
     * drops only the loaded comments and paging position.
     */
    public void clearWalaList() {
        walaAdapter.removeAllCustomComment();
        walaFrom = 0;
        minCommentId = "";
        isLoadWalaComplete = false;
        isWalaloaded = false;
        walaAdapter.setLoading(true);
        walaAdapter.setNoData(false);
        walaAdapter.notifyDataSetChanged();
    }

    public void addWalaList(List<Comment> comms) {
        // An empty first page, or one with no valid comment, switches the adapter to its no-data
        // state and stops further paging.
        if (walaAdapter.getCustomCommentCount() == 0 && !hasVaildComment(comms)) {
            loadMore = false;
            isLoadWalaComplete = true;
            isWalaloaded = true;
            walaAdapter.setNoData(true);
            walaAdapter.setLoading(false);
            walaAdapter.notifyDataSetChanged();
            return;
        }
        // Captured before appending, so the range notify below starts at the old end of the list.
        int oldSize = walaAdapter.getItemCount() - 1;
        for (int i = 0; i < comms.size(); i++) {
            Comment comment = comms.get(i);
            // The divider is set on every item in the page, including those not added.
            comment.divider = divider;
            if (comment.isCommentVaild()) {
                comments.add(comment);
            }
        }

        // The label list flag is raised once, for a movie that is not in deep read mode and has at
        // least 2 custom comments. It is cleared only by resetWalaAdapter. On later pages, a label
        // comment that was already fetched is inserted again.
        if (!deepRead && "movie".equalsIgnoreCase(getRelatedTag()) && walaAdapter.getCustomCommentCount() >= 2 && !isLoadLabelList) {
            isLoadLabelList = true;
            loadLabelList();
        } else {
            if (labelComment != null) {
                walaAdapter.insertLabelListComment(labelComment);
            }
        }

        // Only a page of exactly walaMaxNum (10) items means more may follow. For example, 10
        // items move walaFrom from 0 to 10, and minCommentId becomes the id of the tenth item.
        // Both use the raw page, including items dropped by isCommentVaild.
        if (comms.size() < walaMaxNum || comms.size() == 0) {
            walaAdapter.setLoading(false);
            isLoadWalaComplete = true;
        } else {
            minCommentId = comms.get(comms.size() - 1).commentid;
            walaFrom += comms.size();
        }
        walaAdapter.notifyItemRangeChanged(oldSize, walaAdapter.getItemCount() - 1);
        if (!isWalaloaded) {
            isWalaloaded = true;
            walaAdapter.notifyDataSetChanged();
        }
        loadMore = false;
    }

    private boolean hasVaildComment(List<Comment> comms) {
        boolean isReturn = false;
        for (int i = 0; i < comms.size(); i++) {
            Comment comment = comms.get(i);
            if (comment.isCommentVaild()) {
                isReturn = true;
                break;
            }
        }
        return isReturn;
    }

    @Override
    public void setTmpComment(Comment tmpComment) {
        this.tmpComment = tmpComment;
        if (tmpComment != null) {
            // A draft is put at the head as special type 6 only if the adapter shows none yet.
            // tmpComment is kept even when it is not inserted.
            if (!walaAdapter.hasDraftComment()) {
                tmpComment.curSpecialType = 6;
                comments.add(0, tmpComment);
            }
        }
        walaAdapter.notifyDataSetChanged();
    }

    @Override
    public Comment getTmpComment() {
        return this.tmpComment;
    }

    private void insertLabelList(LabelFeed feed) {
        if (feed != null) {
            if (feed != null && feed.data != null && feed.data.size() > 0) {
                labelComment = new Comment();
                feed.isFromMovieDetail = true;
                labelComment.curSpecialType = 8;
                labelComment.relatedLabelFeed = feed;
                if (walaAdapter.insertLabelListComment(labelComment)) {
                    walaAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void insertComment(Comment comment) {
        comments.add(0, comment);
        walaAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGACollector(IUmengCollector umengCollector) {
        walaAdapter.setGACollector(umengCollector);
    }

    @Override
    public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter getter) {
        walaAdapter.setIScrollStateGetter(getter);
    }

    public void updateBindState() {
        walaAdapter.updateBindingState();
    }

    public void refreshVoteList() {
        walaAdapter.refreshVoteList();
    }

    @Override
    public void onEventWala(WalaState state) {
        if (walaAdapter != null) {
            Comment cm = walaAdapter.getComment(state.position);
            // The single row is refreshed only if the comment at state.position is still the one in the
            // event. If positions have shifted, the whole list is refreshed.
            if (cm != null && cm.isSameComment(state.comment)) {
                walaAdapter.notifyItemChanged(state.position);
            } else {
                walaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onEventComment(CommentState state) {
        // The event position must lie inside the adapter's item range.
        if (walaAdapter != null && state != null && walaAdapter.getItemCount() > state.kind && state.kind >= 0) {
            WalaContentTool.applyReplyState(walaAdapter, state);
        }
    }

    @Override
    public void onEventEditComment(EditCommentState state) {
        Comment comm = state.comment;
        int state2 = state.editType;
        // 刷新页面
        comm.curSpecialType = 6;
        comm.divider = divider;
        // Edit events for another related item are ignored.
        if (comm.relateid.equals(walaAdapter.getRelatedId())) {
            if (state2 == 0
                    || state2 == 4
                    || state2 == 2
                    || state2 == 1) {
                // States 0, 4, 2 and 1 swap the new comment into the head slot if the draft is
                // still there, and insert it at the head otherwise. Either way it becomes
                // tmpComment, so the next edit event replaces it instead of adding another.
                if (tmpComment != null && comments.size() > 0 && comments.get(0) == tmpComment) {
                    comments.set(0, comm);
                    walaAdapter.removeBodyHolder(comm.commentid);
                    // The first comment sent (state 1) on an empty list needs a full refresh to
                    // leave the empty state.
                    if (walaAdapter.getCustomCommentCount() == 0 && state2 == 1) {
                        walaAdapter.setSendWalaSuccess(true);
                        walaAdapter.notifyDataSetChanged();
                    } else {
                        walaAdapter.notifyItemChanged(walaAdapter.getItemPositin(0));
                    }
                } else {
                    comments.add(0, comm);
                    if (walaAdapter.getCustomCommentCount() == 0 && state2 == 1) {
                        walaAdapter.setSendWalaSuccess(true);
                        walaAdapter.notifyDataSetChanged();
                    } else {
                        walaAdapter.notifyItemInserted(walaAdapter.getItemPositin(0));
                    }
                }
                tmpComment = comm;
            } else if (state2 == 5) {
                if (comments.contains(tmpComment)) {
                    comments.remove(tmpComment);
                    walaAdapter.notifyItemRemoved(walaAdapter.getItemPositin(0));
                }
                tmpComment = null;
            }
        }
    }
    @Override
    public void onEventVoteComment(VoteCommentState state) {
        if (state.comment.relateid.equals(walaAdapter.getRelatedId())) {
            Comment comm = walaAdapter.getComment(state.comment.commentid);
            // Vote info is copied onto the comment already in the list, and only its row is
            // refreshed.
            if (comm != null && comm.commentid.equals(state.comment.commentid)) {
                comm.voteInfo = state.comment.voteInfo;
                walaAdapter.notifyItemChanged(state.comment.position);
            }
        }
    }

    @Override
    public void setDivider(int divider) {
        this.divider = divider;
    }

    @Override
    public void setOnEditClickListener(OnClickListener onclick) {
        walaAdapter.setOnClickListener(onclick);
    }

    public void resetWalaAdapter() {
        this.tmpComment = null;
        this.labelComment = null;
        this.isLoadLabelList = false;
        clearWalaAdapter();
    }

    /**
     * Full reset: screen types go back to the defaults from UiUtils.defaultScreenTypes(), and paging starts from 0.
     */
    public void clearWalaAdapter() {
        walaAdapter.setScreenTypes((UiUtils.defaultScreenTypes()));
        walaFrom = 0;
        minCommentId = "";
        curWalaScreenType = defWalaScreenType;
        isLoadWalaComplete = false;
        isWalaloaded = false;
        comments.clear();
        // After a reset the list holds only this placeholder of special type 3 until a page
        // arrives.
        Comment cm = new Comment();
        cm.curSpecialType = 3;
        comments.add(cm);
        walaAdapter.setNoData(false);
        walaAdapter.setLoading(true);
        walaAdapter.reset();
        walaAdapter.setInitScreenType(defWalaScreenType);
        walaAdapter.notifyDataSetChanged();
    }

    /**
     * Friend mode pages through friends' comments. Otherwise the comment list is fetched with
     * filter, type and paging parameters.
     */
    @Override
    public void loadWalas(String relatedid, String tag) {
        relatedId = relatedid;
        relatedTag = tag;
        HashMap<String, String> params = new HashMap<>();
        String key = "";

        if (isLoadFriendWala) {
            params.put("tag", tag);
            params.put("relateId", relatedid);
            params.put("from", String.valueOf(walaFrom));
            params.put("maxnum", String.valueOf(walaMaxNum));
            params.put("method", "com.calrevex.mobile.friend.getMyFriendsCommentsForTag");
        } else {

            // commentType "3" asks for deep read comments and "2" for the normal list.
            if (deepRead) {
                key = "3";
            } else {
                key = "2";
            }
            params.put("commentType", key);
            // The filter is sent only when StringUtils.isNotBlank passes for it. mincommentid is set only after a
            // full page and is reset by clearWalaList and clearWalaAdapter.
            if (StringUtils.isNotBlank(curWalaScreenType)) {
                params.put("screenType", curWalaScreenType);
            }
            params.put("firType", isMovieListWala ? "1" : "0");
            if (StringUtils.isNotBlank(minCommentId))
                params.put("mincommentid", minCommentId);
            params.put("tag", tag);
            params.put("relatedid", this.relatedId);
            params.put("from", String.valueOf(walaFrom));
            params.put("maxnum", String.valueOf(walaMaxNum));
            params.put("method", "com.calrevex.mobile.getCommentListV6");
        }
        ApiRequest request = new ApiRequest(134, params, new ApiListener.Callback<Feed>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed response) {
                // When relatedId is set, a response is dropped if its id differs (ignoring case)
                // from the adapter's. This keeps a late page for a previous item out of the list.
                if (!StringUtils.isNotBlank(relatedId) || relatedId.equalsIgnoreCase(walaAdapter.getRelatedId())) {
                    if ((response != null && response.success())) {
                        // The page goes through the handler, and addWalaList runs from
                        // handleMessage. This local list hides the comments field.
                        List<Comment> comments = ((CommentFeed) response).getCommentList();
                        Message message = new Message();
                        message.what = REFLUSE_WALA_CODE;
                        message.obj = comments;
                        handler.sendMessage(message);
                    } else {
                        if (response != null) {
                            ToastUtils.show(getContext(), response.error);
                        }
                        loadMore = false;
                    }
                }

            }

            @Override
            public void onErrorResponse(ApiError error) {
                ToastUtils.show(getContext(), error.getMessage());
                loadMore = false;
            }
        });

        // The key separates deep read and normal lists, and the filter type separates filtered
        // lists. The friend branch leaves the key as "".
        String cacheTag = "MovieDetailWala_TAG" + relatedid + curWalaScreenType + key;
        // Only movie requests carry this tag. For other tags the cancel call below has no tag on
        // the request to match.
        if ("movie".equalsIgnoreCase(relatedTag)) {
            //电影详情页面
            request.setTag(cacheTag);
        }
        // 取消同标签的请求
        HttpRequestManager.getInstance(getContext()).cancelAll(cacheTag);
        HttpRequestManager.getInstance(getContext()).addRequest(null, request, true);
    }

    @Override
    public void loadWalaScreenType(String relatedid, String tag, boolean isRefresh) {
        relatedTag = tag;
        relatedId = relatedid;
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", tag);
        params.put("relatedid", relatedid);
        // List mode always sends deepRead as 3 or 2. Otherwise it is sent, as 1, only in deep read
        // mode.
        if (isMovieListWala) {
            if (deepRead)
                params.put("deepRead", "3");
            else
                params.put("deepRead", "2");
        } else {
            if (deepRead)
                params.put("deepRead", "1");
        }
        params.put("method", "com.calrevex.mobile.movie.getScreening");
        ApiRequest request = new ApiRequest(82, params, new ApiListener.Callback<Feed>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed response) {
                if (!StringUtils.isNotBlank(relatedId) || relatedId.equalsIgnoreCase(walaAdapter.getRelatedId())) {
                    if (response != null && response.success()) {
                        WalaScreenFeed walaScreenFeed = (WalaScreenFeed) response;
                        List<WalaScreen> types = new ArrayList<>();
                        types.addAll(walaScreenFeed.getwalaScreenList());
                        // A "-1" entry is always appended last as the cancel choice, in both the
                        // network path and the cached path.
                        WalaScreen ws = new WalaScreen();
                        ws.screenType = "-1";
                        ws.screenInfo = "取消";
                        types.add(ws);
                        walaAdapter.setScreenTypes(types);
                    }
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }
        });
        request.setCacheTime(86400);
        // The cache key includes list mode, deep read, tag and id, so each combination keeps its
        // own screen types.
        WalaScreenFeed wsf = (WalaScreenFeed) HttpRequestManager.getInstance(getContext()).addRequest("wala_screentype_ex_" + isMovieListWala + "_" + deepRead + "_" + tag + relatedid, request, !isRefresh);
        if (wsf != null) {
            if (wsf != null && wsf.success()) {
                List<WalaScreen> types = new ArrayList<>();
                types.addAll(wsf.getwalaScreenList());
                WalaScreen ws = new WalaScreen();
                ws.screenType = "-1";
                ws.screenInfo = "取消";
                types.add(ws);
                walaAdapter.setScreenTypes(types);
            }
            // After cached types are shown, the method runs again with isRefresh false.
            loadWalaScreenType(relatedid, tag, false);
        } else if (isRefresh) {
            //缓存为空时，重新设置为默认的筛选
            walaAdapter.setScreenTypes(UiUtils.defaultScreenTypes());
        }
    }

    @Override
    public void loadFriendWala(final String relatedid, final String tag) {
        // No friend request is made unless both relatedid and tag pass StringUtils.isBlank.
        if (!StringUtils.isBlank(relatedid) && !StringUtils.isBlank(tag)) {
            relatedTag = tag;
            HashMap<String, String> params = new HashMap<>();
            params.put("tag", tag);
            params.put("relateId", relatedid);
            params.put("method", "com.calrevex.openapi.mobile.getMyFriendsInfo");
            @SuppressWarnings({"unchecked", "rawtypes"})
            ApiRequest<FriendCommentBaseFeed> friendRequest = new ApiRequest(FriendCommentBaseFeed.class, params, new ApiListener.Callback<Feed>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onResponse(Feed response) {

                    // Responses for an item other than the adapter's current one are dropped.
                    if (relatedid.equalsIgnoreCase(walaAdapter.getRelatedId()) && response != null) {
                        if (response instanceof FriendCommentBaseFeed) {
                            FriendCommentFeed commentfeed = ((FriendCommentBaseFeed) response).data;
                            if (commentfeed != null) {
                                if (commentfeed.myFriendsSayTotalNum <= 0 && commentfeed.myFriendsTreasuretotalNum <= 0) {
                                    // With no friend comments and no treasures, a bound account
                                    // loses the friend item entirely.
                                    if (BindingState.getBindState(mContext)) {
                                        walaAdapter.removeFriendCommentItem();
                                    } else {
                                        walaAdapter.setFriendCommentFeed(commentfeed);//如果因为是没有关注人而没有数据，需要更新
                                        walaAdapter.updateFriendCommentItem();//插入绑定信息
                                    }
                                } else {
                                    walaAdapter.setFriendCommentFeed(commentfeed);
                                    walaAdapter.updateFriendCommentItem();
                                }
                                // The friend comment count is passed to FriendCountStore only for movies.
                                if ("movie".equals(tag)) {
                                    FriendCountStore.getInstance(mContext).save(relatedid, commentfeed.myFriendsSayTotalNum);

                                }
                            }

                        }
                    }
                }

                @Override
                public void onErrorResponse(ApiError error) {
                }
            });
            HttpRequestManager.getInstance(getContext()).addRequest("", friendRequest, true);
        }
    }

    @Override
    public View getRecycleView() {
        return this;
    }

    public String getRelatedTag() {
        return relatedTag;
    }

    public String getRelatedId() {
        // Falls back to the adapter's id when this view has no usable id of its own.
        return StringUtils.isNotBlank(relatedId) ? relatedId : walaAdapter.getRelatedId();
    }

    @SuppressWarnings("unused")
    public void onShowTitle(LinearLayoutManager layoutManager){

    }

    private Handler.Callback AutoLoadWalaRecycleViewExCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case REFLUSE_WALA_CODE:
                        if (msg.obj != null) {
                            List<Comment> comments = (List<Comment>) msg.obj;
                            addWalaList(comments);
                        }
                        break;

                    default:
                        break;
                }
            }
            // Returning false leaves the message unmarked as handled.
            return false;
        }
    };
    private MainThreadCallbackHandler handler = new MainThreadCallbackHandler(AutoLoadWalaRecycleViewExCallback);

    private void loadLabelList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "0");
        params.put("tag", getRelatedTag());
        params.put("relatedid", getRelatedId());
        // The label list always asks for the first 5 labels.
        params.put("maxnum", "5");
        params.put("method", "com.calrevex.mobile.bigLabel.bigLabelList");
        ApiRequest request = new ApiRequest(107, params, new ApiListener.Callback<Feed>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Feed response) {
                LabelFeed feed = (LabelFeed) response;
                if (feed.success()) {
                    insertLabelList(feed);
                }
            }

            @Override
            public void onErrorResponse(ApiError error) {
                // do nothing
            }
        });
        HttpRequestManager.getInstance(mContext).addRequest("", request, true);
    }

    @Override
    public void setOnLoadMoreWalaListener(AutoLoadWalaRecycleView.OnLoadMoreWalaListener listener) {
        this.onLoadMoreWalaListener = listener;
    }
}
