package com.calrevex.views.autoloadview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.WalaAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.ClassApiRequest;
import unnamed.DisplayUtils;
import unnamed.FriendCountStore;
import unnamed.ImagePreviewHelper;
import unnamed.RequestError;
import com.zalnovan.net.RequestManager;
import unnamed.Response;
import unnamed.StringUtils;
import unnamed.UiUtils;
import unnamed.ViewLocator;
import unnamed.WalaHandler;

/**
 * 自动加载wala 的RecycleView
 */
public class AutoLoadWalaRecycleView extends RecyclerView implements MovieMusicListenerHelper.MusicListener, WalaRecycleViewControl {

	final public int REFLUSE_WALA_CODE = 1;
	private boolean isLoadWalaComplete = false;
	private boolean loadMore = false;
	private com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView.OnLoadMoreWalaListener onLoadMoreWalaListener;
	private int walaFrom = 0;
	private final int walaMaxNum = 10;
	private String minCommentId = "";
	protected BigImagePreview mImgBig;
	public static final int MINSCROLL = 200;

	protected List<Comment> comments = new ArrayList<Comment>();
	protected WalaAdapter walaAdapter;
	private String curWalaScreenType = "2";
	private boolean isWalaloaded = false;
	private String relatedTag = "";
	private String relatedId = "";
	protected Context mContext;
	private IonScrollerListener loadListener;
	private boolean deepRead = false;
	private Comment tmpComment;
	private boolean isLoadLabelList = false;
	private Comment labelComment;
	/**
	 * Network callbacks post each comment page here as a REFLUSE_WALA_CODE message instead of
	 * adding it directly, and a message with a null list is dropped.
	 */
	private WalaHandler handler = new WalaHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg == null) {
				return false;
			}
			switch (msg.what) {
				case REFLUSE_WALA_CODE:
					if (msg.obj != null) {
						List<Comment> mCommentList = (List<Comment>) msg.obj;
						addWalaList(mCommentList);
					}
					break;
			}
			return false;
		}
	});

	public AutoLoadWalaRecycleView(Context context) {
		super(context);
		init(context);
	}

	public AutoLoadWalaRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AutoLoadWalaRecycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	private void init(Context context) {
		mContext = context;
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		initWalaAdapter();
		walaAdapter.setImageViewOnClickListener(new BaseWalaAdapter.ImageViewOnClickListener() {
			@Override
			public void onClick(ImageView imgView, List<Picture> mPictureList, int position) {
				if (mPictureList != null) {
					ImagePreviewHelper.show(mImgBig, imgView, ViewLocator.locate(imgView), mPictureList, position);
				}
			}
		});
		// Paging state is cleared before the screen type changes, so the reload starts at from=0
		// with no mincommentid.
		walaAdapter.setFilterListener(new WalaFilterHelper.FilterListener() {
			@Override
			public void onFilter(String mScreenType) {
				clearWalaList();
				curWalaScreenType = mScreenType;
				loadWalas(getRelatedId(), getRelatedTag());
			}
		});
		setAdapter(walaAdapter);

		setOnScrollListener(new RecyclerView.OnScrollListener() {
			private boolean mLastItemVisible;
			// 累计滚动距离
			private int scrollY = 0;

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				scrollY += dy;

				LinearLayoutManager mLayoutManager = (LinearLayoutManager) getLayoutManager();

				int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				// Only a downward scroll (dy > 0) can mark the last item as visible.
				mLastItemVisible = (dy > 0) && (lastVisibleItem == mLayoutManager.getItemCount() - 1);

				if (scrollY < -MINSCROLL) {
					if (loadListener != null) {
						loadListener.onScrollShow(true);
					}
				} else if (mLayoutManager.findFirstVisibleItemPosition() > 0 && scrollY > MINSCROLL) {
					scrollY = 0;
					if (loadListener != null) {
						loadListener.onScrollShow(false);
					}
				}

				onShowTitle(mLayoutManager);

				super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

				// The accumulated distance restarts on every state change, so the 200 px show and
				// hide thresholds count from the latest state change.
				scrollY = 0;
				// loadMore blocks a second page request while one is pending. It is cleared in
				// addWalaList and in both failure paths, so it must be cleared on any new exit
				// path too.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && !isLoadWalaComplete && !loadMore) {
					loadMore = true;
					loadWalas(getRelatedId(), getRelatedTag());
					if (onLoadMoreWalaListener != null) {
						onLoadMoreWalaListener.onLoadMoreWala();
					}
				}
				// Once every page is loaded, reaching the bottom shows the bars again instead of
				// loading more.
				if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastItemVisible && isLoadWalaComplete
						&& loadListener != null) {
					loadListener.onScrollShow(true);
					loadListener.onActivityScrollShow(true);

				}

				super.onScrollStateChanged(recyclerView, newState);
			}

		});

	}

	@Override
	public void setBigImg(BigImagePreview mImgBig) {
		this.mImgBig = mImgBig;
	}

	protected void initWalaAdapter() {
		walaAdapter = new WalaAdapter(mContext, comments, 1);
		// At 3x density, 83 dp is 249 px, so a 72 px status bar gives a 321 px head margin.
		walaAdapter.setHeadMargin(DisplayUtils.getStatusBarHeight(mContext)+ UiUtils.dip2px(mContext, 83.0F));
		walaAdapter.setFootMargin(UiUtils.dip2px(mContext, 48.0F));
	}


	public void setMovie(Movie mMovie) {
		relatedTag = "movie";
		walaAdapter.setMovie(mMovie);
	}

	@Override
	public void setActor(Actor mActor) {
		relatedTag = "starDetail";
		walaAdapter.setActor(mActor);
	}

	public void setHotAct(CommendAct act) {
		relatedTag = "activity";
		walaAdapter.setCommendAct(act);
	}

	public void setCinema(CinemaDetail mCinema) {
		relatedTag = "cinema";
		walaAdapter.setCinema(mCinema);
	}

	public void setIsDeepRead(boolean isDeepRead) {
		deepRead = isDeepRead;
	}

	/**
	 * 设置wala查询类型
	 */
	public void setCurWalaScreenType(String screenType) {
		curWalaScreenType = screenType;
	}

	public WalaAdapter getWalaAdapter() {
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

	@Override
	public void setHeadMargin(int margin) {
		walaAdapter.setHeadMargin(margin);

	}

	/**
	 * Paging state is reset here, but the draft, the label list and the screen types are kept.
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

	/**
	 * A first page with no valid comment switches to the no-data state. Otherwise paging ends once
	 * a page has fewer than walaMaxNum (10) items. For example, a full page of 10 sets
	 * minCommentId to the last item's id and moves walaFrom from 0 to 10, while a page of 7 hides
	 * the loading state and stops further requests.
	 */
	public void addWalaList(List<Comment> mComments) {
		if (walaAdapter.getCustomCommentCount()==0&&!hasVaildComment(mComments)) {
			loadMore = false;
			isLoadWalaComplete = true;
			isWalaloaded = true;
			walaAdapter.setNoData(true);
			walaAdapter.setLoading(false);
			walaAdapter.notifyDataSetChanged();
		} else {
			// The range to refresh starts one below the adapter's item count from before the new
			// items were added.
			int oldItemCount = walaAdapter.getItemCount() - 1;
			for (int i = 0; i < mComments.size(); i++) {
				Comment mComment = mComments.get(i);
				if(mComment.isCommentVaild())
				comments.add(mComment);
			}

			// The label list is requested once per reset, only for movies outside deep-read mode
			// and only after at least 2 custom comments. Later pages re-insert the cached
			// labelComment.
			if (!deepRead && "movie".equalsIgnoreCase(getRelatedTag()) && walaAdapter.getCustomCommentCount() >= 2
					&& !isLoadLabelList) {
				isLoadLabelList = true;
				loadLabelList();
			} else if (labelComment != null) {
				walaAdapter.insertLabelListComment(labelComment);
			}
			if (mComments.size() < walaMaxNum || mComments.size() == 0) {
				walaAdapter.setLoading(false);
				isLoadWalaComplete = true;
			} else {
				// The cursor takes the last raw item's id even when that item failed
				// isCommentVaild and was not added.
				minCommentId = mComments.get(mComments.size() - 1).commentid;
				walaFrom += mComments.size();
			}
			walaAdapter.notifyItemRangeChanged(oldItemCount,walaAdapter.getItemCount()-1);
			// The first batch after a reset refreshes the whole adapter, not just the new range.
			if (!isWalaloaded) {
				isWalaloaded = true;
				walaAdapter.notifyDataSetChanged();
			}
			loadMore = false;
		}

	}

	/**
	 * An empty list returns false.
	 */
	private boolean hasVaildComment(List<Comment> mComments) {
		boolean isValid = false;
		for (int i=0;i< mComments.size(); i++) {
			Comment mComment = mComments.get(i);
			if(mComment.isCommentVaild()){
				isValid=true;
				break;
			}
		}
		return isValid;
	}

	/**
	 * The draft is stored even when it is null. It is placed at the top as type 6 only when the
	 * adapter holds no draft yet.
	 */
	@Override
	public void setTmpComment(Comment tmpComment) {
		this.tmpComment = tmpComment;
		if (tmpComment != null && !walaAdapter.hasDraftComment()) {
			tmpComment.curSpecialType = 6;
			comments.add(0, tmpComment);
		}
		walaAdapter.notifyDataSetChanged();
	}


	@Override
	public Comment getTmpComment() {
		return tmpComment;
	}

	/**
	 * Only a non-empty label feed builds the type 8 item. The item is kept in labelComment so that
	 * later pages can re-insert it.
	 */
	private void insertLabelList(LabelFeed feed) {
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


	@Override
	public void insertComment(Comment mComment) {
		comments.add(0, mComment);
		walaAdapter.notifyDataSetChanged();
	}

	@Override
	public void setGACollector(IUmengCollector collector) {
		walaAdapter.setGACollector(collector);
	}

	@Override
	public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter getter) {
		walaAdapter.setIScrollStateGetter(getter);
	}

	@Override
	public void updateBindState() {
		walaAdapter.updateBindingState();
	}

	public void refreshVoteList() {
		walaAdapter.refreshVoteList();
	}

	@Override
	public void onEventWala(WalaState mWalaState) {
		if (walaAdapter != null) {
			Comment commment = walaAdapter.getComment(mWalaState.position);
			if (commment != null && commment.isSameComment(mWalaState.comment)) {
				walaAdapter.notifyItemChanged(mWalaState.position);
			} else {
				walaAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onEventComment(CommentState mCommentState) {
		if (walaAdapter != null && mCommentState != null && walaAdapter.getItemCount() > mCommentState.a && mCommentState.a >= 0) {
			WalaContentTool.a(walaAdapter, mCommentState);
		}
	}

	/**
	 * This only acts on comments whose relateid matches the adapter. States 0, 1, 2 and 4 put the
	 * comment at the top: it replaces tmpComment when tmpComment is still first, and otherwise it
	 * is inserted. State 5 removes tmpComment. State 1 with no custom comments shows the
	 * send-success view.
	 */
	@Override
	public void onEventEditComment(EditCommentState mEditCommentState) {
		Comment mCurComment = mEditCommentState.comment;
		int state = mEditCommentState.editType;
		// The edited comment is always marked as special type 6, the same type that setTmpComment
		// gives a draft.
		mCurComment.curSpecialType = 6;
		if (mCurComment.relateid.equals(walaAdapter.getRelatedId())) {
			if(state==0 ||state==4 ||state==2||state==1){
				if (tmpComment != null && comments.size() > 0 && comments.get(0) == tmpComment) {
					comments.set(0, mCurComment);
					walaAdapter.removeBodyHolder(mCurComment.commentid);
					if (walaAdapter.getCustomCommentCount()==0&&state == 1) {
						walaAdapter.setSendWalaSuccess(true);
						walaAdapter.notifyDataSetChanged();
					} else {
						walaAdapter.notifyItemChanged(walaAdapter.getItemPositin(0));
					}
				} else {
					comments.add(0, mCurComment);
					if (walaAdapter.getCustomCommentCount()==0&&state == 1) {
						walaAdapter.setSendWalaSuccess(true);
						walaAdapter.notifyDataSetChanged();
					} else {
						walaAdapter.notifyItemInserted(walaAdapter.getItemPositin(0));
					}
				}
				tmpComment = mCurComment;
			}else if(state==5){
				if (comments.contains(tmpComment)) {
					comments.remove(tmpComment);
					walaAdapter.notifyItemRemoved(walaAdapter.getItemPositin(0));
				}
				tmpComment = null;
			}
		}
	}

	@Override
	public void onEventVoteComment(VoteCommentState mVoteCommentState) {
		if (mVoteCommentState.comment.relateid.equals(walaAdapter.getRelatedId())) {
			Comment mCurComment = walaAdapter.getComment(mVoteCommentState.comment.commentid);
			if (mCurComment != null && mCurComment.commentid.equals(mVoteCommentState.comment.commentid)) {
				mCurComment.voteInfo = mVoteCommentState.comment.voteInfo;
				walaAdapter.notifyItemChanged(mVoteCommentState.comment.position);
			}
		}
	}

	@Override
	public void setDivider(int resid) {
	}

	@Override
	public void setOnEditClickListener(OnClickListener onEditClickListener) {
		walaAdapter.setOnClickListener(onEditClickListener);
	}

	/**
	 * Unlike clearWalaAdapter alone, this also forgets the draft and the label list, so the label
	 * list can be requested again.
	 */
	public void resetWalaAdapter() {
		tmpComment = null;
		labelComment = null;
		isLoadLabelList = false;
		clearWalaAdapter();
	}

	/**
	 * The list restarts with a single placeholder comment of type 3 and screen type "2".
	 */
	public void clearWalaAdapter() {
		walaAdapter.setScreenTypes(UiUtils.defaultScreenTypes());
		walaFrom = 0;
		minCommentId = "";
		curWalaScreenType = "2";
		isLoadWalaComplete = false;
		isWalaloaded = false;
		comments.clear();
		Comment mComment1 = new Comment();
		mComment1.curSpecialType = 3;
		comments.add(mComment1);
		walaAdapter.setNoData(false);
		walaAdapter.setLoading(true);
		walaAdapter.reset();
		walaAdapter.notifyDataSetChanged();
	}

	@Override
	public void loadWalas(String relateId, String tag) {
		relatedId = relateId;
		relatedTag = tag;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("commentType", deepRead ? "1" : "0");
		if (StringUtils.isNotEmpty(curWalaScreenType)) {
			param.put("screenType", curWalaScreenType);
		}
		if (StringUtils.isNotEmpty(minCommentId)) {
			param.put("mincommentid", minCommentId);
		}
		param.put("tag", relatedTag);
		param.put("relatedid", relatedId);
		param.put("from", String.valueOf(walaFrom));
		param.put("maxnum", String.valueOf(walaMaxNum));
		param.put("method", "com.calrevex.mobile.getCommentListV6");

		ApiRequest request = new ApiRequest(6, param, new Response.Listener<Feed>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onResponse(Feed feed) {
				// Drops a response for a different subject than the adapter now shows, compared
				// case-insensitively, so a late reply cannot mix comments of two subjects.
				if (StringUtils.isNotEmpty(relatedId) && !relatedId.equalsIgnoreCase(walaAdapter.getRelatedId())) {
					return;
				}
				if (feed != null && feed.success()) {
					CommentFeed mCommentFeed = (CommentFeed) feed;
					List<Comment> comments = mCommentFeed.getCommentList();
					Message msg = new Message();
					msg.what = REFLUSE_WALA_CODE;
					msg.obj = comments;
					handler.sendMessage(msg);
				} else {
					if (feed != null) {
						UiUtils.showToast(getContext(), feed.error);
					}
					loadMore = false;
				}
			}

			@Override
			public void onErrorResponse(RequestError error) {
				UiUtils.showToast(getContext(), error.getMessage());
				loadMore = false;
			}

		});
		RequestManager.getInstance(getContext()).cancel("MovieDetailFragment");
		RequestManager.getInstance(getContext()).execute(null, request, true);
	}

	@Override
	public void loadWalaScreenType(final String mRelatedId, final String tag, boolean isCache) {
		relatedTag = tag;
		relatedId = mRelatedId;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("tag", tag);
		params.put("relatedid", mRelatedId);
		if (deepRead) {
			params.put("deepRead", "1");
		}
		params.put("method", "com.calrevex.mobile.movie.getScreening");
		ApiRequest request = new ApiRequest(82, params,
				new Response.Listener<Feed>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onResponse(Feed feed) {
						if (StringUtils.isNotEmpty(relatedId) && !relatedId.equalsIgnoreCase(walaAdapter.getRelatedId())) {
							return;
						}
						if (feed != null && feed.success()) {
							WalaScreenFeed mFeed = (WalaScreenFeed) feed;
							List<WalaScreen> list = new ArrayList<WalaScreen>();
							list.addAll(mFeed.getwalaScreenList());
							WalaScreen mWalaScreen = new WalaScreen();
							mWalaScreen.screenType = "-1";
							mWalaScreen.screenInfo = "取消";
							list.add(mWalaScreen);
							walaAdapter.setScreenTypes(list);
						}
					}

					@Override
					public void onErrorResponse(RequestError error) {

					}

				});
		// 60 * 60 * 24 = 86400, the number of seconds in a day.
		request.setCacheTime(60 * 60 * 24);
		WalaScreenFeed feed = (WalaScreenFeed) RequestManager.getInstance(getContext()).execute("wala_screentype_" + (deepRead ? "1" : "0") + tag + walaAdapter.getRelatedId(), request,
				!isCache);
		if (feed != null) {
			if (feed != null && feed.success()) {
				List<WalaScreen> list = new ArrayList<WalaScreen>();
				list.addAll(feed.getwalaScreenList());
				WalaScreen mWalaScreen = new WalaScreen();
				mWalaScreen.screenType = "-1";
				mWalaScreen.screenInfo = "取消";
				list.add(mWalaScreen);
				walaAdapter.setScreenTypes(list);
			}
			loadWalaScreenType(mRelatedId, tag, false);
		} else if (isCache) {
			walaAdapter.setScreenTypes(UiUtils.defaultScreenTypes());
		}
	}

	@Override
	public void loadFriendWala(final String relatedid, final String tag) {
		if (StringUtils.isEmpty(relatedid) || StringUtils.isEmpty(tag)) {
			return;
		}
		relatedTag = tag;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tag", tag);
		map.put("relateId", relatedid);
		map.put("method", "com.calrevex.openapi.mobile.getMyFriendsInfo");
		ClassApiRequest request = new ClassApiRequest<>(FriendCommentBaseFeed.class, map, new Response.Listener<Feed>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onResponse(Feed feed) {
				if (!relatedid.equalsIgnoreCase(walaAdapter.getRelatedId())) {
					return;
				}
				if (feed != null && feed instanceof FriendCommentBaseFeed) {
					FriendCommentFeed data = ((FriendCommentBaseFeed) feed).data;
					if (data != null) {
						if (data.myFriendsSayTotalNum > 0 || data.myFriendsTreasuretotalNum > 0) {
							walaAdapter.setFriendCommentFeed(data);
							walaAdapter.updateFriendCommentItem();
						} else {
							if (BindingState.getBindState(mContext)) {
								walaAdapter.removeFriendCommentItem();
							} else {
								walaAdapter.setFriendCommentFeed(data);
								walaAdapter.updateFriendCommentItem();
							}
						}
						if ("movie".equals(tag)) {
							FriendCountStore.getInstance(mContext).save(relatedid, data.myFriendsSayTotalNum);
						}
					}
				}
			}

			@Override
			public void onErrorResponse(RequestError error) {
			}
		});
		RequestManager.getInstance(getContext()).execute("", request, true);
	}

	@Override
	public View getRecycleView() {
		return this;
	}

	public String getRelatedTag() {
		return relatedTag;
	}

	/**
	 * When no id has been set here, the adapter's related id is used.
	 */
	public String getRelatedId() {
		return StringUtils.isNotEmpty(relatedId) ? relatedId : walaAdapter.getRelatedId();
	}

	protected void onShowTitle(LinearLayoutManager mLayoutManager) {
	}

	/**
	 * Requests the first 5 labels for the current subject.
	 */
	private void loadLabelList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("from", "0");
		params.put("tag", getRelatedTag());
		params.put("relatedid", getRelatedId());
		params.put("maxnum", "5");
		params.put("method", "com.calrevex.mobile.bigLabel.bigLabelList");
		ApiRequest request = new ApiRequest(107, params, new Response.Listener<Feed>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onResponse(Feed feed) {
				LabelFeed labelfeed = (LabelFeed) feed;
				if (!labelfeed.success()) {
					return;
				}
				insertLabelList(labelfeed);
			}

			@Override
			public void onErrorResponse(RequestError error) {
			}
		});
		RequestManager.getInstance(mContext).execute("", request, true);
	}

	/** Told each time the list asks for the next page of walas. */
	@Override
	public void setOnLoadMoreWalaListener(com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView.OnLoadMoreWalaListener listener) {
		this.onLoadMoreWalaListener = listener;
	}
}
