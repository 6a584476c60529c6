package com.calrevex.main.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.activity.movie.music.MovieMusicListenerHelper;
import com.calrevex.activity.movie.music.MusicIndicatorManager;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.db.service.MovieExecutor;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.main.fragment.homeholders.HomeRecyclerHelper;
import com.calrevex.main.fragment.homeholders.IHomeDataProvider;
import com.calrevex.model.Advert;
import com.calrevex.model.AdvertFeed;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.json.OrderScheduleStateFeed;
import com.calrevex.model.json.ShowReCommendFeed;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayout;
import com.calrevex.views.swipyrefresh.SwipyRefreshLayoutDirection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseFragment;
import unnamed.TransitionListener;
import unnamed.PreviewProvider;
import unnamed.CacheKeys;
import com.zalnovan.net.RequestManager;
import com.calrevex.net.FeedRequest;
import unnamed.JsonRequest;
import unnamed.NetworkUtil;
import unnamed.MovieListCache;
import unnamed.FriendCommentState;
import com.calrevex.util.DateUtil;
import unnamed.ImageUrlUtil;
import com.calrevex.util.CityUtil;
import com.calrevex.util.StringUtil;
import unnamed.ScreenUtil;
import unnamed.ViewUtil;
import com.calrevex.util.AppUtil;
import de.greenrobot.event.EventBus;
import unnamed.Response;
import com.android.volley.VolleyError;
import unnamed.CacheManager;
import com.calrevex.model.ReComment;

@SuppressLint({})
public class HomeFragment extends BaseFragment implements IHomeDataProvider {

	private CommentFeed mComment;
	private CommentFeed mCachedComment;

	private IMenuController iMenuController;
	private LayoutInflater mInflater;
	private SwipyRefreshLayout mWalaRefreshView;
	private RecyclerView mRecyclerView;
	private LinearLayoutManager mLayoutManager;
	private HomeRecyclerHelper mRecyclerViewHelper;
	private OnMenuSelector mSelector;
	private String cityCode;
	private View mRoot;
	private BigImagePreview mImgBig;
	private View mPreviewRoot;
	private BroadcastReceiver brr;
	private AdvertFeed mAdvert;
	private ImageView mTicketView;
	private ImageView mWholeTheaterIcon;
	private View mMusicIndicatorBtn;
	private IADClick mADListener;
	private ShowReCommendFeed mShowFeed;
	private volatile boolean animRunning = false;
	// 已经加载完毕的时间
	private HashMap<String, Object> mLoadedDates = new HashMap<String, Object>();
	private boolean onActive = false;
	private AtomicBoolean refreshMovies = new AtomicBoolean(true);
	private AtomicBoolean refreshShow = new AtomicBoolean(true);
	private TransitionListener mTransitionListener;
	private Date currentDate;
	// Message 0 loads the day named by getTime(), i.e. the day before the last one loaded.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				loadRecommandWala(getTime(), false, false, true, false);
			}
		}
	};
	private MovieMusicListenerHelper movieMusicListenerHelper;
	private MovieFeed movieFeed;

	// 追加哇啦后向下滚动的偏移量，onCreate 中设为半屏高度。
	private static int SCROLL_OFFSET = 1000;

	public void setOnTransitionItemClickListener(TransitionListener listener) {
		mTransitionListener = listener;
	}

	public MovieFeed getMovies() {
		return movieFeed;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The casts run in order. If the activity lacks the first interface, the later ones stay
		// null even if it implements them. All callers null-check these listeners.
		try {
			mSelector = (OnMenuSelector) activity;
			mADListener = (IADClick) activity;
			iMenuController = (IMenuController) activity;
		} catch (ClassCastException e) {
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		brr = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if ("change_setting_change".equalsIgnoreCase(action)) {
					cityCode = CityUtil.getCityCode(getActivity());
					init();
				} else if ("ACTION_OUT_INFO".equalsIgnoreCase(action)) {
					MovieListCache.get(getActivity()).clear();
					if (mRecyclerViewHelper != null) {
						refreshMovies.set(true);
						mRecyclerViewHelper.notifyDataSetChanged();
					}
				} else if ("ACTION_REFRESH_INFO".equalsIgnoreCase(action)) {
					if (mLoadedDates != null) {
						mLoadedDates.clear();
					}
					mComment = null;
					if (mRecyclerViewHelper != null) {
						mRecyclerViewHelper.notifyDataSetChanged();
					}
					loadRecommandWala(getHomeTime(), false, false, false, true);
				} else if (ConnectivityManager.CONNECTIVITY_ACTION
						.equalsIgnoreCase(action)) {
					try {
						if (NetworkUtil
								.isNetworkAvailable(getActivity())) {
							// On reconnect only what is still missing is reloaded: everything when
							// there are no movies, otherwise just the ads, and the comments if the
							// list is empty.
							if(movieFeed==null){
								init();
							}else if(mAdvert==null){
								loadADsV6(cityCode, true);
							}
							if (mComment == null) {
								loadRecommandWala(getHomeTime(), false, false,
										false, true);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("change_setting_change");
		filter.addAction("ACTION_REFRESH_INFO");
		filter.addAction("ACTION_OUT_INFO");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on the activity, so onDestroy must unregister it through the same activity.
		getActivity().registerReceiver(brr, filter);

		// 设置首页上、下划 像素。
		SCROLL_OFFSET = ScreenUtil.getScreenHeight(getActivity()) / 2;
		EventBus.getDefault().register(this);

		try {
			if(!NetworkUtil.isNetworkAvailable(getActivity())) {
				ViewUtil.showToast(getActivity(), "检测到您的手机没有网络连接，请联网后再试！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(getActivity()!=null && brr!=null){
			getActivity().unregisterReceiver(brr);
		}
		EventBus.getDefault().unregister(this);
		if (null != movieMusicListenerHelper) {
			movieMusicListenerHelper.detach();
		}
		// Drops any pending message 0 so no previous-day load runs after the fragment is gone.
		if(mHandler!=null){
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	// Event types 6, 8, 10 and 12 map to wala, comment, vote and friend-comment updates; any other
	// type is ignored.
	public void onEventMainThread(EventDeliverModel obj) {
		Object data = obj.payload;
		switch (obj.eventType) {
		case 6:
			walaState((WalaState) data);
			break;
		case 8:
			commentState((CommentState) data);
			break;
		case 10:
			voteComment((VoteCommentState) data);
			break;
		case 12:
			friendCommentState((FriendCommentState) data);
			break;

		default:
			break;
		}
	}

	private void walaState(WalaState data) {
		if (mRecyclerViewHelper != null)
			mRecyclerViewHelper.notifyDataSetChanged();
	}

	private void commentState(CommentState data) {
		// The position comes from the event and the list may have changed since then. Bounds and
		// commentId are both checked before the reply is applied.
		if (mRecyclerViewHelper == null
				|| mRecyclerViewHelper.getItemCount() <= data.position || data.position < 0)
			return;
		Comment obj = mRecyclerViewHelper.getComment(data.position);
		if (obj == null || !data.commentId.equals(obj.commentid))
			return;
		if (obj.reCommentList == null)
			obj.reCommentList = new ArrayList<ReComment>();
		// New replies go to the front. The count comes from the event rather than being
		// incremented, so repeated events do not double it.
		if (data.reply != null)
			obj.reCommentList.add(0, data.reply);
		obj.replycount = data.replyCount;
		mRecyclerViewHelper.notifyDataSetChanged();
	}

	/**
	 * 数据操作，刷新
	 * 
	 * @param state
	 */
	private void friendCommentState(FriendCommentState state) {
		// movieId "-1" always refreshes row 1. Any other id refreshes only when that movie is in
		// the current feed.
		if (state != null && "-1".equals(state.movieId) && mRecyclerViewHelper != null) {
			if (getActivity() != null) {
				((CalrevexMainActivity) getActivity())
						.setShowCommentCountTipsFlag();
			}
			refreshMovies.set(true);
			mRecyclerViewHelper.notifyItemChanged(1);
		} else if (null != movieFeed && state != null) {
			for (int i = 0; i < movieFeed.getMovieCount(); i++) {
				if (movieFeed.getMovie(i).movieid
						.equalsIgnoreCase(state.movieId) && mRecyclerViewHelper != null) {
					refreshMovies.set(true);
					mRecyclerViewHelper.notifyItemChanged(1);
					break;
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mInflater = inflater;
		mRoot = mInflater.inflate(R.layout.activity_home, null);
		cityCode = CityUtil.getCityCode(getActivity());
		findView();
		init();
		return mRoot;
	}

	@Override
	public void onResume() {
		super.onResume();
		onActive = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		onActive = false;
	}

	private void init() {
		loadRecommandMovie(cityCode, false, true);
		loadRecommandShow(cityCode, false);
		loadRecommandWala(getHomeTime(), true, false, false, false);
	}

	private void findView() {
		mWalaRefreshView = (SwipyRefreshLayout) mRoot
				.findViewById(R.id.home_recyclerview_loadmore);
		mWalaRefreshView
				.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(
							SwipyRefreshLayoutDirection direction) {
						// Pulling loads the day named by getTime(), one day older than the last
						// one loaded.
						loadRecommandWala(getTime(), false, true, false, false);
					}
				});
		mWalaRefreshView.setDistanceToTriggerSync(ViewUtil.dpToPx(
				getActivity(), 50.0F));
		mRecyclerView = (RecyclerView) mRoot
				.findViewById(R.id.home_recyclerview);
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(getActivity());
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerViewHelper = new HomeRecyclerHelper(mRecyclerView, this);
		mPreviewRoot = mRoot.findViewById(R.id.home_root);
		mImgBig = (BigImagePreview) ((PreviewProvider) getActivity()).provide();
		mImgBig.setCancelVisible(false);
		mImgBig.Init(mPreviewRoot, getActivity(),
				new BigImagePreview.IAnimOutListener() {

					@Override
					public void animOut() {
						if (iMenuController != null) {
							iMenuController.operateMenu(true);
						}
					}
				});
		mTicketView = (ImageView) mRoot.findViewById(R.id.home_userschedule);
		mTicketView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSelector != null) {
					mSelector.onSelect(11, -1);
				}

			}
		});
		mMusicIndicatorBtn = mRoot.findViewById(R.id.music_indicator_btn);
	    int statusBarHeight = ((AbstractBaseActivity)getActivity()).getStatusBarHeight();
	    if (mMusicIndicatorBtn.getLayoutParams() != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mMusicIndicatorBtn.getLayoutParams();
            // Pushes the button below the status bar by adding its height to the margin from the
            // layout.
            layoutParams.topMargin = layoutParams.topMargin + statusBarHeight;
        }
	    mMusicIndicatorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicIndicatorManager.indicatorClicked(getActivity());
            }
        });
		mWholeTheaterIcon = (ImageView) mRoot
				.findViewById(R.id.home_schedule_wholetheater);

		movieMusicListenerHelper = new MovieMusicListenerHelper(getActivity(), new MovieMusicListenerHelper.MusicListener() {
			@Override
			public void musicStart() {
				Context context = getActivity();
				if (context != null) {
					// 播放器状态修改，提升ticketview和整场通知的显示位置
					Resources res = context.getResources();
					// Raises the ticket and whole-theater icons while music plays; musicStop
					// lowers them again.
					int margin = res.getDimensionPixelSize(R.dimen.userschedule_margin_high);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTicketView.getLayoutParams();
					if (lp != null) {
						if (lp.bottomMargin != margin) {
							lp.bottomMargin = margin;
						}
					}
					lp = (RelativeLayout.LayoutParams) mWholeTheaterIcon.getLayoutParams();
					if (lp != null) {
						if (lp.bottomMargin != margin) {
							lp.bottomMargin = margin;
						}
					}
				}
			}

			@Override
			public void musicStop() {
				Context context = getActivity();
				if (context != null) {
					// 播放器停止，降低ticketview和整场通知的显示位置
					Resources res = context.getResources();
					int margin = res.getDimensionPixelSize(R.dimen.userschedule_margin_low);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTicketView.getLayoutParams();
					if (lp != null) {
						if (lp.bottomMargin != margin) {
							lp.bottomMargin = margin;
						}
					}
					lp = (RelativeLayout.LayoutParams) mWholeTheaterIcon.getLayoutParams();
					if (lp != null) {
						if (lp.bottomMargin != margin) {
							lp.bottomMargin = margin;
						}
					}
				}
			}
		});
		movieMusicListenerHelper.attach();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true to consume the key while an animation runs or while the big image is being
		// closed. Returns false to let the activity handle it.
		if (!animRunning) {
			if (null != mImgBig && mImgBig.isShowBigImg()) {
				mImgBig.BigImgOut();
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void loadRecommandShow(String cityCode, boolean refresh) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("citycode", cityCode);
		map.put("format", "json");
		map.put("method", "com.calrevex.mobile.drama.recommendList");
		JsonRequest<ShowReCommendFeed> request = new JsonRequest<ShowReCommendFeed>(
				ShowReCommendFeed.class, map,
				new Response.Listener<ShowReCommendFeed>() {
					@Override
					public void onResponse(ShowReCommendFeed feed) {
						if (feed != null && feed.success()) {
							initShowGrid(feed, false);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {

					}

					@Override
					public void onStart() {

					}
				});
		request.setTag(getActivity());
		Object cacheFeed = RequestManager.get(getActivity()).load("",
				request, refresh);
		initShowGrid(cacheFeed, true);
	}

	private void loadRecommandMovie(String cityCode, boolean refresh, boolean loadCinemaAndAd) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("citycode", cityCode);
		map.put("method", "com.calrevex.mobile.index.commendMovieList6");
		FeedRequest request = new FeedRequest(17, map,
                new Response.Listener<Feed>() {
                    @Override
                    public void onResponse(Feed feed) {
                    	MovieFeed subFeed = (MovieFeed)feed;
                        if (subFeed != null && subFeed.success()) {
                            initMovieGrid(subFeed, false, loadCinemaAndAd);
                            if (AppUtil.shouldRefreshCache(getActivity())) {
                                MovieListCache.get(getActivity()).reload();
                            }
                            // Failures in caching or the database write are swallowed. The grid
                            // was already updated above, so they only cost the stored copy.
                            try{
                            	// 60*60*24 = 86400.
                            	CacheManager.getInstance(getActivity()).put(CacheKeys.get("RECOMMAND_MOVIE", cityCode), subFeed, 60*60*24);
								new MovieExecutor().executeAdd(HomeFragment.this.getActivity().getApplicationContext(), subFeed, true, null);
                            }catch (Exception e) {
                              
							}
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onStart() {

                    }
                });
        
        Object cacheFeed = RequestManager.get(getActivity()).load(
				CacheKeys.get("RECOMMAND_MOVIE", cityCode), request,
				refresh);
        // A cached feed is shown at once, and initMovieGrid then asks the network with
        // refresh=true. That network pass uses loadCinemaAndAd=false so ads are not requested
        // twice.
        initMovieGrid(cacheFeed, true, true);

	}

	private void initMovieGrid(Object feed, boolean loadNetwork, boolean loadCinemaAndAd) {
		if (feed != null) {
			if (feed instanceof MovieFeed) {
				// Set before notifyItemChanged(1) so the adapter rebuilds row 1. The adapter
				// clears it through notifyMovieRefreshed. The show feed shares this flag because
				// it also lives in row 1.
				refreshMovies.set(true);
				movieFeed = (MovieFeed) feed;
				mRecyclerViewHelper.notifyItemChanged(1);
				if (loadNetwork) {
					// Passes false for loadCinemaAndAd; the cache pass already started the ad
					// load.
					loadRecommandMovie(cityCode, true, false);
				}
                if(loadCinemaAndAd){
                	loadADsV6(cityCode, true);
                }
			}
		}
	}

	private void initShowGrid(Object feed, boolean loadNetwork) {
		if (feed != null) {
			if (feed instanceof ShowReCommendFeed) {
				refreshMovies.set(true);
				mShowFeed = (ShowReCommendFeed) feed;
				mRecyclerViewHelper.notifyItemChanged(1);
				if (loadNetwork) {
					loadRecommandShow(cityCode, true);
				}
			}
		}
	}

	/**
	 * 获取哇啦消息
	 * 
	 * @param time 日期
	 * @param refresh
	 * @param fromScroll
	 */
	private synchronized void loadRecommandWala(final String time,
			final boolean refresh, final boolean fromScroll, boolean loadNextDay, final boolean refreshData) {
		// Dates in mLoadedDates work as a set of days already requested; the value is always null.
		// A non-refresh call marks its day before the request goes out, so a scroll and a handler
		// message for the same day fetch it once. A refresh call neither checks nor marks.
		if (!refresh) {
			if (mLoadedDates != null && mLoadedDates.containsKey(time))
				return;
			else if (mLoadedDates != null) {
				mLoadedDates.put(time, null);
			}
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dailyDate", time);
		map.put("method", "com.calrevex.mobile.movie.walaDaily");
		FeedRequest request = new FeedRequest(6, map,
				new Response.Listener<Feed>() {
					@Override
					public void onResponse(Feed feed) {
						if (fromScroll) {
							mWalaRefreshView.setRefreshing(false);
						}
						// Each response moves currentDate back one day, even when the day had no
						// comments. A later getTime() then names the day before the one just
						// loaded, e.g. day 10 loaded, the next pull asks for day 9.
						lastDay();
						if (feed != null && feed instanceof CommentFeed) {
							// refreshData drops the old list so this feed replaces it.
							// ACTION_REFRESH_INFO also clears mLoadedDates, so every day can be
							// fetched again.
							if (refreshData) {
								mComment = null;
							}
							if (((CommentFeed) feed).getCommentCount() > 0) {
								// The cache is written only while the list is empty, so the cached
								// entry is the first day's feed and never an appended later day.
								// The key has no city part.
								if (mComment == null
										|| mComment.getCommentCount() == 0) {
									CacheManager
											.getInstance(getActivity())
											.put(CacheKeys
													.get("RECOMMAND_WALA",
															""), feed,
													60 * 60 * 24);
								}
								fillWala((CommentFeed) feed, time);
							} else if(!loadNextDay){
								mHandler.sendEmptyMessage(0);
							}
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						if (fromScroll) {
							mWalaRefreshView.setRefreshing(false);
						}
						if (!StringUtil.isEmpty(time)) {
							mLoadedDates.remove(time);
						}
					}

					@Override
					public void onStart() {

					}
				});
		// refreshData loads with true and skips the cached-feed step, so the response alone fills
		// the list.
		if (refreshData) {
			RequestManager.get(getActivity()).load(
					CacheKeys.get("RECOMMAND_WALA", ""), request,
					true);
		} else {
			Object cacheFeed = RequestManager.get(getActivity()).load(
					CacheKeys.get("RECOMMAND_WALA", ""), request,
					!refresh);
			initWalaDailyCache(time, cacheFeed);
		}
	}

	private void initWalaDailyCache(String time, Object cacheFeed) {
		if (cacheFeed != null && cacheFeed instanceof CommentFeed) {
			mCachedComment = (CommentFeed) cacheFeed;
			mRecyclerViewHelper.notifyDataSetChanged();
			// This second call passes refresh=false, so it marks the day. If the cache hands back
			// a feed again, the next call finds the day in mLoadedDates and returns, which stops
			// the recursion after one round.
			loadRecommandWala(time, false, false, false, false);

		}
	}

	private void fillWala(CommentFeed feed, String time) {

		// The first feed becomes the list itself with a trailing tips row for its day. Later days
		// get a tips row labelled with month and day, and are appended with their own tips row at
		// the end.
		if (mComment == null) {
			mComment = feed;
			if (feed.getCommentCount() > 0) {
				Comment Tips = new Comment();
				Tips.isTips = true;
				Tips.tips = "今日哇啦播报完毕，下面还有更多！";
				Tips.date = time;
				mComment.addComment(Tips);
				mRecyclerViewHelper.notifyDataSetChanged();
			}
		} else {
			List<Comment> dataList = feed.getCommentList();
			if (dataList != null && dataList.size() > 0) {
				Comment Tips = new Comment();
				Tips.isTips = true;
				Tips.tips = getMonthAndDay(time) + "哇啦播报完毕，下面还有更多！";
				Tips.date = time;
				dataList.add(Tips);
				appendWalaList(dataList);
			}
		}
	}

	private void appendWalaList(List<Comment> dataList) {
		int oldItemCount = mRecyclerViewHelper.getItemCount();
		boolean lastItemVisibleFullly = false;
		// Read before addAll, because the count and the last position change once the new comments
		// are in.
		lastItemVisibleFullly = mLayoutManager
				.findLastVisibleItemPosition() == oldItemCount - 1;
		int y = dataList.size();
		mComment.addAll(dataList);
		mRecyclerViewHelper.notifyItemRangeInserted(
				oldItemCount, dataList.size());
		// 追加前最后一项可见时，向下滚动到新内容
		if (lastItemVisibleFullly)
			mLayoutManager.scrollToPositionWithOffset(oldItemCount, SCROLL_OFFSET);
	}

	private String getMonthAndDay(String date) {
		String time = date;
		try {
			// Drops the "yyyy-" prefix. "03-07" becomes "3月7日": the leading zero and the zero
			// after 月 are removed. Input shorter than 5 characters, or null, hits the catch and is
			// returned unchanged.
			time = time.substring(5);
			time = time.replace("-", "月");
			time = time + "日";

			if (time.startsWith("0")) {
				time = time.substring(1);
			}
			time = time.replace("月0", "月");

		} catch (Exception e) {

		}
		return time;
	}

	private void loadADsV6(final String cityCode, boolean refresh) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("citycode", cityCode);
		map.put("method", "com.calrevex.mobile.phoneAdver.indexAdvertListV6");
		FeedRequest request = new FeedRequest(33, map,
				new Response.Listener<Feed>() {

					@Override
					public void onResponse(Feed feed) {
						AdvertFeed adFeed = (AdvertFeed) feed;
						if (adFeed != null) {
							CacheManager.getInstance(getActivity()).put(
									CacheKeys.get("RECOMMAND_AD",
											cityCode), feed,
									60 * 60 * 24);
							showAds(adFeed);
						} else {
							showAds(new AdvertFeed());
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						// Shows an empty feed only when nothing is on screen yet, so a failed
						// request keeps ads already shown from cache.
						if (mAdvert == null) {
							showAds(new AdvertFeed());
						}
					}

					@Override
					public void onStart() {

					}
				});
		Object cacheFeed = RequestManager.get(getActivity()).load(
				CacheKeys.get("RECOMMAND_AD", cityCode), request,
				!refresh);
		initAdsCache(cacheFeed);
	}

	private void initAdsCache(Object cacheFeed) {
		if (cacheFeed != null && cacheFeed instanceof AdvertFeed) {
			showAds((AdvertFeed) cacheFeed);
			loadADsV6(cityCode, false);
		}
	}

	// 默认视为广告已改变。
	private boolean isTopAdChanged = true;
	private boolean isMiddleAdChanged = true;

	private void showAds(AdvertFeed feed) {
		// A null feed forces both ad rows to redraw.
		if (feed == null) {
			isTopAdChanged = true;
			isMiddleAdChanged = true;
		} else {
			// Each flag stays true until the adapter clears it through
			// notifyTopAdChanged/notifyMiddleAdChanged. The comparison must run against the old
			// mAdvert, before the assignment below replaces it. Item 0 holds the head ads and item
			// 2 the middle ads.
			if (!isTopAdChanged)
				isTopAdChanged = feed.isHeadDiff(mAdvert);
			if (!isMiddleAdChanged)
				isMiddleAdChanged = feed.isMiddleDiff(mAdvert);
		}
		mAdvert = feed;
		if (isTopAdChanged) {
			mRecyclerViewHelper.notifyItemChanged(0);
		}

		if (isMiddleAdChanged) {
			mRecyclerViewHelper.notifyItemChanged(2);
		}
	}

	/**
	 * 投票和取消投票请求
	 * 
	 * @param data
	 */
	private void voteComment(VoteCommentState data) {
		Comment obj = mRecyclerViewHelper.getComment(data.comment.commentid);
		if (obj == null || !obj.commentid.equals(data.comment.commentid))
			return;
		obj.voteInfo = data.comment.voteInfo;
		mRecyclerViewHelper.notifyDataSetChanged();
	}

	@Override
	public void scrollToTop() {
		if (mRecyclerView != null) {
			LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView
					.getLayoutManager();
			// Skips the jump when the first row is already fully visible.
			if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
				layoutManager.scrollToPositionWithOffset(0, 0);
			}
		}
	}

	public void smoothScrollToTop() {
		scrollToTop();
	}

	public int findFirstVisiableItem() {
		LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView
				.getLayoutManager();
		if (layoutManager != null) {
			int pos = layoutManager.findFirstVisibleItemPosition();
			return pos;
		}
		// Returns 0 when no layout manager is set.
		return 0;
	}

	public void showSchedule() {
		// Shows the ticket icon only when the whole-theater icon is absent or hidden.
		if (mTicketView != null
				&& mTicketView.getVisibility() != View.VISIBLE
				&& (mWholeTheaterIcon == null || mWholeTheaterIcon
						.getVisibility() != View.VISIBLE)) {
			mTicketView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏演出票相关icon
	 */
	public void hideSchedule() {
		if (mTicketView != null && mTicketView.getVisibility() == View.VISIBLE)
			mTicketView.setVisibility(View.GONE);
	}

	private String getHomeTime() {
		// Returns "" if formatting fails. As a side effect it resets currentDate to now, so paging
		// restarts from today.
		String time = "";
		try {
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
			Date date = DateUtil.getNow();
			setTime(date);
			time = simpleDate.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	public void showWholeTheaterIcon(final OrderScheduleStateFeed feed) {
		if (mWholeTheaterIcon != null) {
			mWholeTheaterIcon.setVisibility(View.VISIBLE);
			RequestManager.get(getActivity()).displayImage(mWholeTheaterIcon,
					ImageUrlUtil.getFullUrl(feed.getIconUrl()),
					R.drawable.bk_tm, R.drawable.bk_tm);
			ViewGroup.LayoutParams para = mWholeTheaterIcon.getLayoutParams();
			// Height follows the icon's aspect scale, e.g. width 200 px with scale 0.5 gives 100
			// px.
			para.height = (int) (para.width * feed.getIconScale());

			mWholeTheaterIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Advert.handleUri((AbstractBaseActivity) getActivity(), "",
							feed.getLink());
					((AbstractBaseActivity) getActivity()).doUmengCustomEvent(
							"Baochang_HomeTips_Click", "");
				}
			});
			// The ticket icon and the whole-theater icon are not shown together; showSchedule also
			// refuses while this icon is visible.
			hideSchedule();
		}
	}

	public void hideWholeTheaterIcon() {
		if (mWholeTheaterIcon != null) {
			mWholeTheaterIcon.setVisibility(View.GONE);
		}
	}

	public void setTime(Date currentDate) {
		this.currentDate = currentDate;
	}
	
	// When currentDate is still null, format throws. The fallback getHomeTime also sets
	// currentDate to now, so a following lastDay has a date to work from.
	public String getTime(){
		String time;
		try{
			SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
			time = simpleDate.format(this.currentDate);
		}catch (Exception e) {
			e.printStackTrace();
			time = getHomeTime();
		}
		return time;
	}
	
	public void lastDay(){
		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		c.add(Calendar.DAY_OF_YEAR, -1);
		currentDate = c.getTime();
	}

	@Override
	public List<Advert> getHeaderAds() {
		// Null until the first ad feed arrives.
		return mAdvert == null ? null : mAdvert.headAds;
	}

	@Override
	public List<Advert> getMiddleAds() {
		return mAdvert == null ? null : mAdvert.middleAds;
	}

	@Override
	public boolean isTopAdChanged() {
		return isTopAdChanged;
	}

	@Override
	public boolean isMiddleAdChanged() {
		return isMiddleAdChanged;
	}

	@Override
	public void notifyTopAdChanged() {
		isTopAdChanged = false;
	}

	@Override
	public void notifyMiddleAdChanged() {
		isMiddleAdChanged = false;
	}

	@Override
	public IADClick getAdClickListner() {
		return mADListener;
	}

	@Override
	public OnMenuSelector getMenuSelector() {
		return mSelector;
	}

	@Override
	public boolean isMovieRefreshed() {
		return refreshMovies.get();
	}

	@Override
	public void notifyMovieRefreshed() {
		refreshMovies.set(false);
	}

	@Override
	public MovieFeed getMovieFeed() {
		return movieFeed;
	}

	@Override
	public ShowReCommendFeed getShowFeed() {
		return mShowFeed;
	}

	@Override
	public TransitionListener getTransitionListener() {
		return mTransitionListener;
	}

	@Override
	public void uploadUmengEvent(String Id, String label) {
		doUmengCustomEvent(Id, label);
	}

	@Override
	public boolean isActive() {
		return onActive;
	}

	@Override
	public CommentFeed getComments() {
		return mComment;
	}

	@Override
	public CommentFeed getCachedComments() {
		return mCachedComment;
	}

	@Override
	public IMenuController getMenuController() {
		return iMenuController;
	}

	@Override
	public BigImagePreview getBigPreviewView() {
		return mImgBig;
	}

	@Override
	public Activity getContextActivity() {
		return getActivity();
	}

}
