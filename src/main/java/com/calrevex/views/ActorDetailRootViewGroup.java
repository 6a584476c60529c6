package com.calrevex.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.actor.ActorDetailActivity;
import com.calrevex.activity.actor.ActorWalaListView;
import com.calrevex.activity.common.SimpleTextShowActivity;
import com.calrevex.activity.drama.ActorDramaActivity;
import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.activity.usercenter.ActorMovieActivity;
import com.calrevex.adapter.DramaAdapter;
import com.calrevex.adapter.MovieAdapter;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.main.fragment.IUmengCollector;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.MovieFeed;
import com.calrevex.model.drama.Drama;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.SplitUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.autoloadview.IonScrollerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 明星资料和wala
 */
public class ActorDetailRootViewGroup extends DetailBaseRootView implements View.OnClickListener, ActorTabView.OnTabChangedListener {
    /**
     *本期明星
     */
    private Actor actor;
    public Button focusBtn;
    private TextView focusNum;
    private RelativeLayout rlHeadDes;
	private View actorHeaderLayout;
    private TextView tvChineseName;
    private TextView tvEnglishName;
    private LinearLayout llActorDetail;
    private ImageView ivDown;
	private AbstractBaseActivity activity;
	private int currentIndex;

    private LinearLayout dramaLayout;
    private RecyclerView rvDrama;
    private TextView tvDramaYear;
    private LinearLayoutManager llDrama;
    private DramaAdapter dramaAdapter;
    private List<Drama> dramaList = new ArrayList<>();
    private TextView dramaMore,movieMore;
    private ImageView dramaMoreImg,movieMoreImg;

    private List<Movie> movieList = new ArrayList<>();
    private RelativeLayout movieColumn;
    private FrameLayout flMovie;
    private RecyclerView rvMovie;//电影里布局
    private TextView tvMovieYear;//电影年份
    private LinearLayoutManager llmMovie;
    private MovieAdapter movieAdapter;
    private int textWidth;
    private boolean movieCanScroll = false;
    private ActorTabView mIndicator;
    public OnClickListener listener = new OnClickListener() {
        public void onClick(View v) {
        	switch (v.getId()) {
				case R.id.iv_actor_detail_header_down:
					EventTracker.onEvent(mContext, "StarPage_AlbumClick", mContext.getString(R.string.star_page_actor_album));
					setPull();
					break;
				case R.id.btn_delete:
					// The delete, edit and retry actions cast activity to ActorDetailActivity.
					// Delete and retry do nothing while the service is null.
					WalaSendService walaSendService = ((ActorDetailActivity) activity).getWalaSendService();
					if (walaSendService != null)
						walaSendService.deleteComment(walaListView.getTmpComment());
					break;
				case R.id.btn_edit:
					Comment mComment = walaListView
							.getTmpComment();

					if (mComment != null && mComment.isPollWala()) {
						((ActorDetailActivity) activity).openWalaPoll();
					} else {
						((ActorDetailActivity) activity).openWalaSend();
					}
					break;
				case R.id.btn_retry:
					WalaSendService walaSendService1 = ((ActorDetailActivity) activity)
							.getWalaSendService();
					if (walaSendService1 != null)
						walaSendService1.sendComment(walaListView.getTmpComment());
					break;
				default:
					break;
			}
        }
    };
	private String actorId;

    /**
     * 构造器
     *
     * @param context
     */
    public ActorDetailRootViewGroup(Context context) {
        this(context, null);
    }

    /**
     * Order matters here. init creates walaListView, the pager adapter and mIndicator. findViews
     * sets ivDown, which initViews then uses.
     */
    public ActorDetailRootViewGroup(final Context context, final AttributeSet attributes) {
        super(context, attributes);
		init();
        findViews();
        initViews();
    }

	private void init(){
		walaListView = new ActorWalaListView(getContext());
		walaListView.setOnLoadMoreWalaListener(new AutoLoadWalaRecycleView.OnLoadMoreWalaListener() {
			@Override
			public void onLoadMoreWala() {
				EventTracker.onEvent(mContext, "StarPage_LoadMoreWala", mContext.getString(R.string.star_page_load_more_wala));

			}
		});
		walaListView.setLoadListener(new IonScrollerListener() {
			@Override
			public void onScrollShow(boolean show) {
				onScrollerShow(show);
			}

			@Override
			public void onActivityScrollShow(boolean show) {
				if(activity != null && activity instanceof ActorDetailActivity){
					((ActorDetailActivity) activity).onPosterExpandChanged(true);
				}
			}
		});

		actorAdapter2 = new ActorAdapter2();
		mainViewPager.setAdapter(actorAdapter2);
		mIndicator = (ActorTabView) this.findViewById(R.id.actor_cate_indicator);
		mIndicator.setTabChangedListener(this);

		mainViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				mIndicator.toTag(position);

				String click= "";
				// Page 1 is the intro and wala page; every other position counts as the work tab.
				switch (position){
					case 1:
						click = "click_intro_tab";
						break;
					default:
						click = "click_work_tab";
						break;
				}

				// This dereferences actor, so setActorDetail and setBaseData must have run before
				// the user can change pages.
				activity.doUmengCustomEvent(click,actor.name);

				currentIndex = position;

				initContent();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mainViewPager.setCurrentItem(currentIndex,true);
	}

    private void findViews() {
		tvChineseName = (TextView) findViewById(R.id.tv_actor_detail_name_chinese);
        tvEnglishName = (TextView) findViewById(R.id.tv_actor_detail_name_english);
        llActorDetail = (LinearLayout) findViewById(R.id.ll_actor_detail);
        ivDown = (ImageView) findViewById(R.id.iv_actor_detail_header_down);
        rlHeadDes = (RelativeLayout) findViewById(R.id.rl_actor_detail_header_des);
		actorHeaderLayout = findViewById(R.id.rl_actor_detail_header_logo);
		focusBtn = (Button) findViewById(R.id.like_btn_sure);
		focusBtn.setOnClickListener(this);
		focusNum = (TextView) findViewById(R.id.focusNum);

    }

    private void initViews() {
        ivDown.setOnClickListener(listener);
		// The constructor's context must be an AbstractBaseActivity; the header height comes from
		// it.
		actorHeaderLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((AbstractBaseActivity) getContext()).getMovieHeaderHeight()));

    }

    /**
     * 设置标题
     *
     * @param name
     */
    public void setActorName(String name) {
        if(StringUtils.isNotBlank(name)){
            tvChineseName.setText(name);
        }
    }

    public void setActorRecentDrama(List<Drama> dramas){
        if (dramas == null || dramas.size() == 0) {
            dramaLayout.setVisibility(View.GONE);
            findViewById(R.id.blank_before_movie).setVisibility(GONE);
            return;
        }

        if (dramas.size() < 5){
            dramaMore.setVisibility(GONE);
            dramaMoreImg.setVisibility(GONE);
        }
        // This appends to the list the adapter holds, so repeated calls add more items. With fewer
        // than 5 items the "more" link is hidden and is never shown again here.
        dramaList.addAll(dramas);
        dramaAdapter.notifyDataSetChanged();
    }

    /**
     * 设置明星资料
     *
     * @param actor
     */
    public void setActorDetail(Actor actor) {
		this.actor = actor;
		walaListView.setActor(actor);
		((ActorDetailActivity) activity).updateFocusButton(actor);
		focusNum.setText( actor.collectedtimes+"粉丝");
		tvChineseName.setText(actor.name);
		tvEnglishName.setText(actor.englishName);
		// 将textview放入到llActorDetail里面
		llActorDetail.removeAllViews();
		String[] roles = SplitUtils.split(actor.rolename);
		for (int i = 0; roles != null && i < roles.length; i++) {
			final String role = roles[i];
			TextView tv = new TextView(mContext);
			tv.setBackgroundResource(R.drawable.white_border_transparent);
			tv.setTextColor(getResources().getColor(
					android.R.color.white));
			tv.setTextSize(10);
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setPadding(16, 0, 16, 0);
			tv.setText(role);
			tv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, SimpleTextShowActivity.class);
					intent.putExtra("text_content", role);
					mContext.startActivity(intent);
					// The context may not be an Activity; in that case the custom transition is
					// skipped and the exception is swallowed.
					try {
						((Activity)getContext()).overridePendingTransition(R.anim.image_out,R.anim.anim_empty);
					}catch (Exception e) {
					}
				}} );
			LinearLayout.LayoutParams roleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			roleParams.setMargins(16, 0, 0, 0);
			llActorDetail.addView(tv, roleParams);
		}
		actorAdapter2.notifyDataSetChanged();
	}



	/** The activity's wala action, also run by the header's like button. */
	private ActorDetailActivity.WalaSendCallback callWala;

	public void setCallWala(ActorDetailActivity.WalaSendCallback callback){
		this.callWala = callback;
		((ActorWalaListView)walaListView.getRecycleView()).setCallWala(callback);
	}

    /**
     * 加载头部布局
     */
    @Override
    public void getHeadView() {
		this.headView = mInflater.inflate(R.layout.actor_detail_header_layout, null);
		headScrollerView = headView.findViewById(R.id.rl_actor_detail_header_scroller);
		return;
    }

    @Override
    public int getHeadHeight() {
        return 0;
    }

    /**
     * 初始化基础数据
     *
     * @param activity
     */
    public void setBaseData(AbstractBaseActivity activity){
        this.activity = activity;

		// This is inserted before any walas are loaded, so it is the first entry in the list.
		Comment comment = new Comment();
		comment.curSpecialType = 3;
		walaListView.insertComment(comment);

		walaListView.setGACollector(new IUmengCollector() {
			@Override
			public void umentAnalysis(String event, String value) {
				activity.doUmengCustomEvent(event,value);
			}
		});

		walaListView.setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
			@Override
			public boolean scrollOpen() {
				// Auto-scrolling is off while there is no activity or once the activity has
				// finished.
				if(activity == null) return false;

				if(activity.isFinished()) return false;

				return true;
			}

			@Override
			public boolean finished() {
				return activity != null? activity.isFinished() : false;
			}
		});

		walaListView.setOnEditClickListener(listener);

		if(walaListView == null) return;
    }

    /**
     * 加载wala数据
     *
     * @param actorId
     */
    public void loadOtherDetail(String actorId) {
		this.actorId = actorId;
		walaListView.loadWalaScreenType(actorId,"star",true);
		walaListView.loadWalas(actorId,getRelatedTag());
    }

    /**
     * 加载用户wala数据
     *
     * @param id
     */
    public void loadFriendComment(String id) {
		this.actorId = id;

		// The id is stored even when logged out; friend walas are requested only for a logged-in
		// user.
		if(UserManager.isLogin()){
			walaListView.loadFriendWala(id,"star");
		}
    }

	@Override
	public void onTabChanged(int position) {
		// Tab positions are offset by one from pager positions: tab n selects page n-1.
		mainViewPager.setCurrentItem(position-1,true);
	}

	private View getIntroWala(){
		LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.actor_intro_wala, null);
		view.addView(walaListView.getRecycleView(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		return view;
	}

    /**
     * Every drama and movie field used by setActorRecentDrama, initMovieList and onClick is
     * assigned here. They stay null until the pager has built page 0.
     */
    private View getWorkItem(){
        LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.actor_item_work, null);

        dramaMoreImg = (ImageView) view.findViewById(R.id.actor_drama_arrow);
        movieMoreImg = (ImageView) view.findViewById(R.id.actor_movie_arrow);
        dramaMore = (TextView) view.findViewById(R.id.actor_drama_more);
        movieMore = (TextView) view.findViewById(R.id.actor_movie_more);
        dramaMore.setOnClickListener(this);
        movieMore.setOnClickListener(this);
        dramaLayout = (LinearLayout) view.findViewById(R.id.ll_actor_detail_drama);
        rvDrama = (RecyclerView) view.findViewById(R.id.rv_actor_detail_drama);
        tvDramaYear = (TextView) view.findViewById(R.id.tv_actor_detail_drama_year);
        llDrama = new LinearLayoutManager(mContext);
        llDrama.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDrama.setLayoutManager(llDrama);
        dramaAdapter = new DramaAdapter(mContext, dramaList);
        rvDrama.setAdapter(dramaAdapter);
        rvDrama.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // This is the running horizontal scroll offset of the drama row. It assumes the row
            // starts unscrolled, because it is only ever built from dx deltas.
            public int totalX = 0;
            public String currYear = "";
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                EventTracker.onEvent(mContext, "StarPage_DramaScroll", actor.name);
                //年份为空时，显示第一个年份
                if (StringUtils.isBlank(tvDramaYear.getText().toString())){
                    llDrama.findViewByPosition(0).findViewById(R.id.drama_year).setVisibility(INVISIBLE);
                    tvDramaYear.setText(dramaAdapter.getYearList().get(0));
                    if (dramaAdapter.getYearList().get(0).contains("近期演出")){
                        tvDramaYear.setTextColor(Color.parseColor("#222222"));
                    }else {
                        tvDramaYear.setTextColor(Color.parseColor("#999999"));
                    }
                }

                currYear = tvDramaYear.getText().toString();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalX += dx;
                int position = llDrama.findFirstVisibleItemPosition();

                if (dx > 0) {
                    //向左滑
                    // 查看第二个图片对应的年份
                    if (StringUtils.isNotBlank(dramaAdapter.getItemYearList().get(position + 1))) {
                        int nextEndX = (position + 1) * dramaAdapter.getItemWidth() ;
                        // measureText()表示用来测量文本长度的
                        int nextTextX = (int) tvDramaYear.getPaint()
                                .measureText(currYear);
                        // nextEndX is the left edge of the next item in content pixels. distance
                        // is how far the sticky label's right end has run past that edge minus the
                        // spacing. For example, with itemWidth 150, position 0, spaceWidth 10,
                        // textWidth 40 and totalX 130: 130 + 40 - 140 = 30, so the translation is
                        // -30.
                        int distance = totalX + nextTextX
                                - (nextEndX - dramaAdapter.getSpaceWidth());  // 第一个和下一个的距离
                        // 如果distance小于0了应该不处理，保持原位置状态
                        if (distance >= 0) {
                            tvDramaYear.setTranslationX(-distance);
                        }
                    }

                    // When the first visible item itself starts a year, the sticky label takes
                    // that year and resets its shift. The item's own year label is hidden so the
                    // year never shows twice.
                    String year1 = dramaAdapter.getItemYearList().get(position);
                    if (StringUtils.isNotBlank(year1)) {
                        if (year1.contains("近期演出")){
                            tvDramaYear.setTextColor(Color.parseColor("#222222"));
                        }else {
                            tvDramaYear.setTextColor(Color.parseColor("#999999"));
                        }
                        tvDramaYear.setText(year1);
                        // 应该把平移的效果移除
                        tvDramaYear.setTranslationX(0);
                        // 当第一个显示该年份了,其余的就不用显示了的
                        llDrama.findViewByPosition(position).findViewById(R.id.drama_year).setVisibility(INVISIBLE);
                    }

                } else {
                    // 向右滑
                    String year2 = dramaAdapter.getItemYearList().get(position + 1);
                    if (StringUtils.isNotBlank(year2)) {
                        int index2 = dramaAdapter.getYearList().indexOf(year2);  // 当前年份的位置

                        // index2 > 0 guarantees there is an earlier year to fall back to. The
                        // first year has no left neighbour.
                        if (index2 > 0) {
                            String leftYear = dramaAdapter.getYearList().get(index2 - 1); // 上一个年份
                            int leftTextWidth = (int) tvDramaYear.getPaint()
                                    .measureText(leftYear);
                            tvDramaYear.setText(leftYear);
                            if (leftYear.contains("近期演出")){
                                tvDramaYear.setTextColor(Color.parseColor("#222222"));
                            }else {
                                tvDramaYear.setTextColor(Color.parseColor("#999999"));
                            }
                            int startX = position * dramaAdapter.getItemWidth();
                            // This is how far the left year's label has scrolled past the start of
                            // the first visible item. For example, with position 2, itemWidth 150,
                            // spaceWidth 10 and totalX 320: 320 - 10 - 300 = 10.
                            int distance = totalX - dramaAdapter.getSpaceWidth() - startX;  // 此时在屏幕中的x坐标
                            //对于近期演出要特殊处理，就是保持原位，不能进行平移
                            if (distance > 2&& !leftYear.equals("近期演出")) {
                                tvDramaYear.setTranslationX(-distance);
                                // Once the sticky label has shifted by no more than its own width,
                                // the incoming item's year label is shown again.
                                if (distance <= leftTextWidth) {
                                    llDrama.findViewByPosition(position + 1).findViewById(R.id.drama_year).setVisibility(VISIBLE);
                                }
                            } else {
                                tvDramaYear.setTranslationX(0);
                            }
                        }

                    }
                }
            }
        });

        movieColumn = (RelativeLayout) findViewById(R.id.actor_movie_column);
        flMovie = (FrameLayout) view.findViewById(R.id.fl_actor_detail_movie);
        rvMovie = (RecyclerView) view.findViewById(R.id.rv_actor_detail_movie);
        tvMovieYear = (TextView) view.findViewById(R.id.tv_actor_detail_movie_year);
        llmMovie = new LinearLayoutManager(mContext);
        llmMovie.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMovie.setLayoutManager(llmMovie);
        movieAdapter = new MovieAdapter(mContext, movieList);
        rvMovie.setAdapter(movieAdapter);
        rvMovie.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public int currX = 0;
            public String currYear = "";

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                EventTracker.onEvent(mContext, "StarPage_MovieScroll", actor.name);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This stays false until initMovieList has received a non-empty list, so the
                // offset maths never runs before real data arrives.
                if (!movieCanScroll) {
                    return;
                }
                currX += dx;

                int itemWidth = movieAdapter.getItemWidth();
                int spaceWidth = movieAdapter.getSpaceWidth();
                // One column spans itemWidth + spaceWidth pixels of scroll. For example, with
                // itemWidth 200, spaceWidth 20 and currX 450, xNum is 2 full columns scrolled past
                // and xOffset is 10 pixels into the third.
                int xOffset = currX % (itemWidth + spaceWidth);
                int xNum = currX / (itemWidth + spaceWidth);
                tvMovieYear.setVisibility(View.VISIBLE);
                // The year start map is keyed by column index and marks columns that begin a new
                // year. The sticky label only needs pushing when the column after the current one
                // starts a year.
                if (movieAdapter.getYearStartMap().containsKey(xNum + 1) && movieAdapter.getYearStartMap().get(xNum + 1)) {
                    if ((dx > 0) && (xOffset > itemWidth - textWidth) && (xOffset < itemWidth + spaceWidth)) {
                        // This pushes the label left by as much as it overlaps the next column.
                        // For example, with itemWidth 200, textWidth 60 and xOffset 170, the
                        // translation is 200 - 60 - 170 = -30.
                        tvMovieYear.setTranslationX(itemWidth - textWidth - xOffset);
                    } else if ((dx < 0) && (xOffset > itemWidth - textWidth) && (xOffset <  itemWidth + spaceWidth)) {
                        // This gives the same value as the forward branch, itemWidth - xOffset -
                        // textWidth. When scrolling back, the next column's own year label is also
                        // shown again so the year stays visible while the sticky label slides
                        // away.
                        tvMovieYear.setTranslationX(-(textWidth - (itemWidth - xOffset)));
						int left = llmMovie.findFirstVisibleItemPosition();
						View v = llmMovie.findViewByPosition(left +1);
						View year = v.findViewById(R.id.cinema_movie_item_year);
						year.setVisibility(View.VISIBLE);
                    } else {
                        tvMovieYear.setTranslationX(0);
                    }
                } else {
					int left = llmMovie.findFirstVisibleItemPosition();
					View v = llmMovie.findViewByPosition(left);
					View year = v.findViewById(R.id.cinema_movie_item_year);
					year.setVisibility(View.INVISIBLE);
                    tvMovieYear.setTranslationX(0);
                }
                // This counts how many year boundaries lie in columns 1..xNum to get the index
                // into the year list. For example, with starts at columns 2 and 4 and xNum 3, tmp
                // is 1, so the second year is shown.
                int tmp = 0;
                if (xNum != 0) {
                    for (int i = 1; i <= xNum; i++) {
                        tmp = (movieAdapter.getYearStartMap().containsKey(i) && movieAdapter.getYearStartMap().get(i)) ? (tmp + 1) : tmp;
                    }
                }
                int pos;
                pos = tmp;
                currYear = movieAdapter.getYearList().get(pos);

                // Text, colour and textWidth change only when the year actually changes. textWidth
                // is re-measured with measureText so the push-off maths above uses the new label's
                // width.
                if (!currYear.equals(String.valueOf(tvMovieYear.getText()))) {
                    tvMovieYear.setText(currYear);
                    if (currYear.equals("正在售票")||currYear.equals("即将上映")){
                        tvMovieYear.setTextColor(Color.parseColor("#222222"));
                    }else {
                        tvMovieYear.setTextColor(Color.parseColor("#999999"));
                    }
                    textWidth = (int) tvMovieYear.getPaint()
                            .measureText(currYear);
                    if (dx < 0) {
                        tvMovieYear.setVisibility(View.INVISIBLE);
                    }
					int left = llmMovie.findFirstVisibleItemPosition();
					View v = llmMovie.findViewByPosition(left);
					View year = v.findViewById(R.id.cinema_movie_item_year);
					year.setVisibility(View.INVISIBLE);
                }
            }
        });

        return view;
    }

    @Override
    public String getRelatedTag() {
        return "starDetail";
    }

    public void onEventWala(WalaState walaState) {
		if(mainViewPager.getCurrentItem() == 1){
			walaListView.onEventWala(walaState);
		}
    }


    public void onEventComment(CommentState e){
		walaListView.onEventComment(e);
    }

    public void onEventEditComment(EditCommentState e) {
		Comment comment = e.comment;

		// Edits for another actor's comments, or for global comments, are ignored. actor and
		// comment.relateid must both be non-null.
		if(!comment.relateid.equals(actor.id)) return;
		if(comment.isGlobal) return;

		int editType = e.editType;
		walaListView.onEventEditComment(e);

		// Only edit types 0, 1, 2 and 4 scroll back to the top; any other type leaves the position
		// as it is.
		if (editType == 0 || editType == 4 || editType == 2 || editType == 1) {
			if(mainViewPager.getCurrentItem() == 0){
				walaListView.scrollToPosition(0);
			}
			scrollTop();
		}
    }

    public void onEventVoteComment(VoteCommentState e) {
		if(mainViewPager.getCurrentItem() == 1){
			walaListView.onEventVoteComment(e);
		}
    }

	/**
	 *设置影片信息列表
	 * @param movieList
	 */
	public void setMovieList(List<Movie> movieList){
		if (movieList != null && movieList.size() > 0) {
			initMovieList(movieList);
			findViewById(R.id.no_work).setVisibility(GONE);
			mIndicator.setWorkItemNum(movieList.size()+"");
		}else{
			findViewById(R.id.no_work).setVisibility(VISIBLE);
		}
	}

    /**
     * 获取影片信息列表
     *
     * @param starId
     * @param from
     * @param rows
     */
    private void requestMovieList(String starId, String from,String rows) {
        HashMap<String, String> map = new HashMap<>();
        map.put("starid", starId);
        map.put("from", from);
        map.put("maxnum", rows);
        map.put("method", "com.calrevex.mobile.star.starPerformList");
        ApiRequest request = new ApiRequest(93, map,
                new n.a<Feed>() {

                    @Override
                    public void onResponse(Feed result) {
                        // Failed or non-success responses are dropped silently, and errors are
                        // ignored. A success result is assumed to be a MovieFeed.
                        if (result == null || !result.success())
                            return;
                        MovieFeed f = (MovieFeed) result;
                        List<Movie> movies = f.getMovieList();
                        initMovieList(movies);

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
        ImageLoader2 loader = ImageLoader2.getInstance(mContext.getApplicationContext());
        loader.addRequest("", request, true);
    }

    /**
     * 初始化影片占位数据
     */
    private void initPlaceholderMovieList() {
        // The four placeholder movies have empty mark and logo strings.
        movieList = new ArrayList<>();
        Movie tmp;
        for (int i = 0; i < 4; i++) {
            tmp = new Movie();
            tmp.generalMark = "";
            tmp.logo = "";
            movieList.add(tmp);
        }
    }

    /**
     * 初始化影片数据
     *
     * @param movieList
     */
    private void initMovieList(List<Movie> movieList) {
        // This is looked up again from the root view on each call instead of relying on the lookup
        // made while the work page was being built.
        movieColumn = (RelativeLayout) findViewById(R.id.actor_movie_column);

        if (movieList == null || movieList.size() == 0) {
            flMovie.setVisibility(View.GONE);
            movieColumn.setVisibility(View.GONE);
            return;
        }
        if (movieList.size() < 5){
            movieMore.setVisibility(GONE);
            movieMoreImg.setVisibility(GONE);
        }
        movieCanScroll = true;
        // The list is cleared and refilled in place because movieAdapter was built around this
        // same list instance.
        this.movieList.clear();
        this.movieList.addAll(movieList);
        movieAdapter.notifyDataSetChanged();

        tvMovieYear.setText(movieList.get(0).playdate);
        // Only the two sale states get the dark colour. The first movie's playdate must not be
        // null.
        if (movieList.get(0).playdate.equals("正在售票")||movieList.get(0).playdate.equals("即将上映")){
            tvMovieYear.setTextColor(Color.parseColor("#222222"));
        }

        tvMovieYear.post(new Runnable() {
            @Override
            public void run() {
                // The label width is only known after layout, so it is read in a posted runnable.
                // Before this runs, textWidth is still 0.
                textWidth = tvMovieYear.getWidth();
            }
        });
    }

    /**
     * 下拉按钮的显示
     *
     * @param b
     */
    @Override
    public void showDownBtn(boolean b) {
        if (b) {
            ivDown.setVisibility(View.VISIBLE);
            tvEnglishName.setVisibility(View.INVISIBLE);
        } else {
            ivDown.setVisibility(View.VISIBLE);
            tvEnglishName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.actor_drama_more:
                //点事件
                EventTracker.onEvent(mContext, "StarPage_DramaMore_Click", actor.name == null ? "" : actor.name);
                Intent intent = new Intent(mContext, ActorDramaActivity.class);
                // Both lists are created as ArrayList, which is Serializable, so this cast holds.
                intent.putExtra("dramalist", (Serializable) dramaList);
                mContext.startActivity(intent);
                break;
            case R.id.actor_movie_more:
                //点事件
                EventTracker.onEvent(mContext, "StarPage_MovieMore_Click", actor.name == null ? "" : actor.name);
                Intent intent2 = new Intent(mContext, ActorMovieActivity.class);
                intent2.putExtra("movielist", (Serializable) movieList);
                mContext.startActivity(intent2);
                break;
			case R.id.iv_actor_detail_header_down:
				EventTracker.onEvent(mContext, "StarPage_AlbumClick", mContext.getString(R.string.star_page_actor_album));
				setPull();
				break;
			case R.id.like_btn_sure:
				if (activity instanceof ActorDetailActivity) {
					if (callWala != null) {
						callWala.onWalaClicked();
					}
				}
				break;
			default:
				break;
        }
    }

    public void hideDown() {
        ivDown.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setHeadLogoVisibility(boolean isShow) {
        // The fade runs only when visibility actually changes, so repeated calls do not restart
        // it.
        if (isShow && rlHeadDes.getVisibility() != View.VISIBLE) {
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setDuration(100);
			rlHeadDes.setVisibility(View.VISIBLE);
			ivDown.setVisibility(View.VISIBLE);
			rlHeadDes.startAnimation(anim);
        } else if (!isShow && rlHeadDes.getVisibility() == View.VISIBLE) {
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(100);
			rlHeadDes.setVisibility(View.INVISIBLE);
			ivDown.setVisibility(View.INVISIBLE);
			rlHeadDes.startAnimation(anim);
		}
    }

	@Override
	public void setFocusVisibility(boolean isShow){
		focusBtn.setVisibility(isShow? VISIBLE : INVISIBLE);
		rlHeadDes.setVisibility(isShow?VISIBLE : INVISIBLE);
		ivDown.setVisibility(isShow?VISIBLE : INVISIBLE);
	}

	private ActorAdapter2 actorAdapter2;

	public class ActorAdapter2 extends PagerAdapter {



		@Override
		public int getCount() {
			// The pager has exactly two pages: 0 is the work list and 1 is the intro with walas.
			// instantiateItem builds nothing for other positions.
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = null;
			if (position == 0) {
				view = getWorkItem();
			} else if (position == 1) {
				view = getIntroWala();
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// The view is registered per position so destroyItem can look it up by position rather
			// than by the object passed in.
			mainViewPager.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = mainViewPager.findViewFromObject(position);
			container.removeView(v);
		}

	}

	@Override
	public String getRelatedId(){
		// The id is resolved in this order: the loaded actor, then the id passed to the load
		// methods, then the base class.
		if (actor != null){
			return actor.id;
		}
		if (StringUtils.isNotBlank(actorId)) return actorId;
		return super.getRelatedId();
	}

}
