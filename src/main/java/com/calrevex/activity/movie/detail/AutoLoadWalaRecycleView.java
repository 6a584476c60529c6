package com.calrevex.activity.movie.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.activity.usercenter.BindingState;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.animation.BigImageAnimator;
import com.calrevex.base.EventTracker;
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
import com.calrevex.model.drama.TheatreDetail;
import com.calrevex.model.json.FriendCommentBaseFeed;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.StateAsyncManager;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.autoloadview.IonScrollerListener;
import com.calrevex.views.autoloadview.WalaRecycleViewControl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView that lists wala comments for one subject (movie, cinema, starDetail, theatre or
 * activity) and fetches the next page of 10 each time scrolling stops at the bottom.
 */
public class AutoLoadWalaRecycleView extends RecyclerView implements WalaRecycleViewControl {
    public static final int MINSCROLL = 200;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int REFLUSE_WALA_CODE;
    public Context mContext;
    public BigImagePreview mImgBig;
    public WalaAdapter walaAdapter;
    private boolean deepRead;
    protected int divider;
    private Comment labelComment;
    public int lastoffset;
    public int lastposition;
    private IonScrollerListener loadListener;
    private boolean loadMore;
    private boolean isMovieListWala;
    private boolean isLoadFriendWala;
    private boolean isLoadLabelList;
    private boolean isLoadWalaComplete;
    private boolean isWalaloaded;
    private OnLoadMoreWalaListener mOnLoadMoreWalaListener;
    protected int walaMaxNum;
    private Comment tmpComment;
    private String minCommentId;
    public List<Comment> comments;
    private String curWalaScreenType;
    private String defWalaScreenType;

    // 基于movie、cinema、starDetail、theatre等
    private String relatedTag;
    private String relatedId;
    private int walaFrom;
    private WeakHandler handler;

    public AutoLoadWalaRecycleView(Context context) {
        super(context);
        // When isSupport returns true, the call goes to accessDispatch and the body below is
        // skipped. The same guard opens most methods in this class.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "91cb5df47201af288485af4e88d456e2", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "91cb5df47201af288485af4e88d456e2", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The three constructors set the same defaults. Paging starts at offset 0 with no cursor,
        // and the default screen type is "2".
        this.REFLUSE_WALA_CODE = 1;
        this.isLoadWalaComplete = false;
        this.loadMore = false;
        this.walaFrom = 0;
        this.walaMaxNum = 10;
        this.minCommentId = "";
        this.comments = new ArrayList();
        this.curWalaScreenType = "2";
        this.defWalaScreenType = "2";
        this.isWalaloaded = false;
        this.relatedTag = "";
        this.relatedId = "";
        this.isMovieListWala = false;
        this.deepRead = false;
        this.isLoadLabelList = false;
        this.isLoadFriendWala = false;
        this.lastoffset = 0;
        this.lastposition = 0;
        // Comment pages from loadWalas come back here as message 1 and are passed to addWalaList.
        // The callback returns false in every case.
        this.handler = new WeakHandler(new Handler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message message) {
                List list;
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "4205f49f86aa3a44c7d6d71e47a7e1eb", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "4205f49f86aa3a44c7d6d71e47a7e1eb", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                }
                if (message != null) {
                    switch (message.what) {
                        case 1:
                            // A message without a list is ignored.
                            if (message.obj != null && (list = (List) message.obj) != null) {
                                AutoLoadWalaRecycleView.this.addWalaList(list);
                                break;
                            }
                            break;
                    }
                }
                return false;
            }
        });
        init(context);
    }

    public AutoLoadWalaRecycleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "62c01fbe569fc10d54eb7f205faf86ac", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "62c01fbe569fc10d54eb7f205faf86ac", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.REFLUSE_WALA_CODE = 1;
        this.isLoadWalaComplete = false;
        this.loadMore = false;
        this.walaFrom = 0;
        this.walaMaxNum = 10;
        this.minCommentId = "";
        this.comments = new ArrayList();
        this.curWalaScreenType = "2";
        this.defWalaScreenType = "2";
        this.isWalaloaded = false;
        this.relatedTag = "";
        this.relatedId = "";
        this.isMovieListWala = false;
        this.deepRead = false;
        this.isLoadLabelList = false;
        this.isLoadFriendWala = false;
        this.lastoffset = 0;
        this.lastposition = 0;
        this.handler = new WeakHandler(new Handler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message message) {
                List list;
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "4205f49f86aa3a44c7d6d71e47a7e1eb", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "4205f49f86aa3a44c7d6d71e47a7e1eb", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                }
                if (message != null) {
                    switch (message.what) {
                        case 1:
                            if (message.obj != null && (list = (List) message.obj) != null) {
                                AutoLoadWalaRecycleView.this.addWalaList(list);
                                break;
                            }
                            break;
                    }
                }
                return false;
            }
        });
        init(context);
    }

    public AutoLoadWalaRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "73257cc80d306719f76ebe294aefee9e", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "73257cc80d306719f76ebe294aefee9e", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.REFLUSE_WALA_CODE = 1;
        this.isLoadWalaComplete = false;
        this.loadMore = false;
        this.walaFrom = 0;
        this.walaMaxNum = 10;
        this.minCommentId = "";
        this.comments = new ArrayList();
        this.curWalaScreenType = "2";
        this.defWalaScreenType = "2";
        this.isWalaloaded = false;
        this.relatedTag = "";
        this.relatedId = "";
        this.isMovieListWala = false;
        this.deepRead = false;
        this.isLoadLabelList = false;
        this.isLoadFriendWala = false;
        this.lastoffset = 0;
        this.lastposition = 0;
        this.handler = new WeakHandler(new Handler.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean handleMessage(Message message) {
                List list;
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "4205f49f86aa3a44c7d6d71e47a7e1eb", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "4205f49f86aa3a44c7d6d71e47a7e1eb", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
                }
                if (message != null) {
                    switch (message.what) {
                        case 1:
                            if (message.obj != null && (list = (List) message.obj) != null) {
                                AutoLoadWalaRecycleView.this.addWalaList(list);
                                break;
                            }
                            break;
                    }
                }
                return false;
            }
        });
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "657fee9e892ccad7859db71e84b5118f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "657fee9e892ccad7859db71e84b5118f", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        // The divider is minus 10 dp, for example -30 px at density 3. It is copied into each
        // comment in addWalaList and onEventEditComment, and setDivider replaces it.
        this.divider = -DensityUtil.dpToPx(context, 10.0f);
        // 1 is vertical, and the layout is not reversed.
        setLayoutManager(new LinearLayoutManager(context, 1, false));
        // This runs after mContext is set, because initWalaAdapter reads it. The listeners are
        // attached before setAdapter.
        initWalaAdapter();
        this.walaAdapter.setImageViewOnClickListener(new BaseWalaAdapter.ImageViewOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(ImageView imageView, List<Picture> list, int i) {
                if (PatchProxy.isSupport(new Object[]{imageView, list, Integer.valueOf(i)}, this, changeQuickRedirect, false, "6e51ec79c1d89b9af4116ed8d7a11213", 4611686018427387904L, new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{imageView, list, Integer.valueOf(i)}, this, changeQuickRedirect, false, "6e51ec79c1d89b9af4116ed8d7a11213", new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE);
                } else if (list != null) {
                    // A null picture list is ignored.
                    BigImageAnimator.showBigImage(AutoLoadWalaRecycleView.this.mImgBig, imageView, ViewLocationUtil.getLocation(imageView), list, i);
                }
            }
        });
        this.walaAdapter.setFilterListener(new WalaFilterHelper.FilterListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFilter(String screenType) {
                if (PatchProxy.isSupport(new Object[]{screenType}, this, changeQuickRedirect, false, "df3ac7256763e3394d3b8bb414d608d0", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{screenType}, this, changeQuickRedirect, false, "df3ac7256763e3394d3b8bb414d608d0", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // Order matters. The clear resets offset and cursor first, then the new screen
                // type is set, and then the first page is reloaded with that type.
                AutoLoadWalaRecycleView.this.clearWalaList();
                AutoLoadWalaRecycleView.this.curWalaScreenType = screenType;
                AutoLoadWalaRecycleView.this.loadWalas(AutoLoadWalaRecycleView.this.getRelatedId(), AutoLoadWalaRecycleView.this.getRelatedTag());
            }
        });
        setAdapter(this.walaAdapter);
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private boolean mLastItemVisible;
            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "55698fa75444081fa53b495f04e8d982", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "55698fa75444081fa53b495f04e8d982", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                this.scrollY += dy;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) AutoLoadWalaRecycleView.this.getLayoutManager();
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // This is true only while moving down and only when the last adapter position is
                // on screen. The idle check in onScrollStateChanged relies on it.
                this.mLastItemVisible = dy > 0 && lastVisiblePosition == linearLayoutManager.getItemCount() - 1;
                // Moving up more than 200 px within one drag reports show; moving down more than
                // 200 px while past the first item reports hide and restarts the count. For
                // example, dy values of -120 and then -90 reach -210 and report show.
                if (this.scrollY < -200) {
                    if (AutoLoadWalaRecycleView.this.loadListener != null) {
                        AutoLoadWalaRecycleView.this.loadListener.onScrollShow(true);
                    }
                } else if (linearLayoutManager.findFirstVisibleItemPosition() > 0 && this.scrollY > 200) {
                    this.scrollY = 0;
                    if (AutoLoadWalaRecycleView.this.loadListener != null) {
                        AutoLoadWalaRecycleView.this.loadListener.onScrollShow(false);
                    }
                }
                AutoLoadWalaRecycleView.this.onShowTitle(linearLayoutManager);
                View childAt = linearLayoutManager.getChildAt(0);
                // The top offset and the adapter position of the first visible child are kept in
                // public fields so that callers can restore the scroll position.
                AutoLoadWalaRecycleView.this.lastoffset = childAt.getTop();
                AutoLoadWalaRecycleView.this.lastposition = linearLayoutManager.getPosition(childAt);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "97281ff8113ec782ed0bf7ae23b51d5b", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "97281ff8113ec782ed0bf7ae23b51d5b", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // scrollY measures the distance moved since the last state change, so it restarts
                // at 0 on every change.
                this.scrollY = 0;
                // The next page is asked for only when
                // scrolling has stopped with the last item shown. loadMore blocks a second request
                // until addWalaList or a failed response clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this.mLastItemVisible && !AutoLoadWalaRecycleView.this.isLoadWalaComplete && !AutoLoadWalaRecycleView.this.loadMore) {
                    EventTracker.onEvent(AutoLoadWalaRecycleView.this.mContext, "Theatre_GetMoreWala", "加载更多哇啦");
                    AutoLoadWalaRecycleView.this.loadMore = true;
                    AutoLoadWalaRecycleView.this.loadWalas(AutoLoadWalaRecycleView.this.getRelatedId(), AutoLoadWalaRecycleView.this.getRelatedTag());
                    if (AutoLoadWalaRecycleView.this.mOnLoadMoreWalaListener != null) {
                        AutoLoadWalaRecycleView.this.mOnLoadMoreWalaListener.onLoadMoreWala();
                    }
                }
                // When scrolling stops at the bottom after the last page has loaded, both show
                // callbacks fire instead of a new request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this.mLastItemVisible && AutoLoadWalaRecycleView.this.isLoadWalaComplete && AutoLoadWalaRecycleView.this.loadListener != null) {
                    AutoLoadWalaRecycleView.this.loadListener.onScrollShow(true);
                    AutoLoadWalaRecycleView.this.loadListener.onActivityScrollShow(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void setOnLoadMoreWalaListener(OnLoadMoreWalaListener onLoadMoreWalaListener) {
        this.mOnLoadMoreWalaListener = onLoadMoreWalaListener;
    }

    @Override
    public void setBigImg(BigImagePreview bigImagePreview) {
        this.mImgBig = bigImagePreview;
    }

    public void initWalaAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c621cfbf3f96dd636ff5a6d4432340f8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c621cfbf3f96dd636ff5a6d4432340f8", new Class[0], Void.TYPE);
            return;
        }
        // The adapter is built over comments, and this view then adds to that list and notifies
        // the adapter.
        this.walaAdapter = new WalaAdapter(this.mContext, this.comments, 1);
        this.walaAdapter.setIsMovieDetail(true);
        this.walaAdapter.setHeadMargin(this.mContext.getResources().getDimensionPixelSize(R.dimen.movie_detail_bmargin));
    }

    @Override
    public void setHeadMargin(int headMargin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(headMargin)}, this, changeQuickRedirect, false, "52f0e6de836f2f2744047c527e89e451", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(headMargin)}, this, changeQuickRedirect, false, "52f0e6de836f2f2744047c527e89e451", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.walaAdapter.setHeadMargin(headMargin);
        }
    }

    public void setStateBarHeight(int stateBarHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stateBarHeight)}, this, changeQuickRedirect, false, "d512ddb5f9f8b1ce03d4bf0774ff4f1f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stateBarHeight)}, this, changeQuickRedirect, false, "d512ddb5f9f8b1ce03d4bf0774ff4f1f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.walaAdapter.setStateBarHeight(stateBarHeight);
        }
    }

    public void setMovie(Movie movie) {
        if (PatchProxy.isSupport(new Object[]{movie}, this, changeQuickRedirect, false, "41751056dde7226989abcd03d0c27a6d", 4611686018427387904L, new Class[]{Movie.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{movie}, this, changeQuickRedirect, false, "41751056dde7226989abcd03d0c27a6d", new Class[]{Movie.class}, Void.TYPE);
            return;
        }
        // The "movie" tag turns on request tagging in loadWalas, label handling in addWalaList and
        // the friend count update.
        this.relatedTag = "movie";
        this.walaAdapter.setMovie(movie);
    }

    public void setIsLoadFriendWala(boolean isLoadFriendWala) {
        this.isLoadFriendWala = isLoadFriendWala;
    }

    public void setIsMovieListWala(boolean isMovieListWala) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isMovieListWala ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15df2eb9867ddfc884af7616f8f602de", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isMovieListWala ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "15df2eb9867ddfc884af7616f8f602de", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.isMovieListWala = isMovieListWala;
        this.walaAdapter.setIsMovieDetailList(this.isMovieListWala);
    }

    @Override
    public void setActor(Actor actor) {
        if (PatchProxy.isSupport(new Object[]{actor}, this, changeQuickRedirect, false, "29928e7ff385c277252ab108fbdd8afe", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actor}, this, changeQuickRedirect, false, "29928e7ff385c277252ab108fbdd8afe", new Class[]{Actor.class}, Void.TYPE);
            return;
        }
        this.relatedTag = "starDetail";
        this.walaAdapter.setActor(actor);
    }

    public void setHotAct(CommendAct commendAct) {
        if (PatchProxy.isSupport(new Object[]{commendAct}, this, changeQuickRedirect, false, "0148043c94a25480fcb720f49c1ad5c6", 4611686018427387904L, new Class[]{CommendAct.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commendAct}, this, changeQuickRedirect, false, "0148043c94a25480fcb720f49c1ad5c6", new Class[]{CommendAct.class}, Void.TYPE);
            return;
        }
        this.relatedTag = "activity";
        this.walaAdapter.setCommendAct(commendAct);
    }

    public void setCinema(CinemaDetail cinemaDetail) {
        if (PatchProxy.isSupport(new Object[]{cinemaDetail}, this, changeQuickRedirect, false, "c4cd9a753425717c4e55b9c6d52c6403", 4611686018427387904L, new Class[]{CinemaDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cinemaDetail}, this, changeQuickRedirect, false, "c4cd9a753425717c4e55b9c6d52c6403", new Class[]{CinemaDetail.class}, Void.TYPE);
            return;
        }
        this.relatedTag = "cinema";
        this.walaAdapter.setCinema(cinemaDetail);
    }

    public void setTheatre(TheatreDetail theatreDetail) {
        if (PatchProxy.isSupport(new Object[]{theatreDetail}, this, changeQuickRedirect, false, "3311252e06bdc2befc68c263363c130b", 4611686018427387904L, new Class[]{TheatreDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theatreDetail}, this, changeQuickRedirect, false, "3311252e06bdc2befc68c263363c130b", new Class[]{TheatreDetail.class}, Void.TYPE);
            return;
        }
        this.relatedTag = "theatre";
        this.walaAdapter.setTheatre(theatreDetail);
    }

    public void setIsDeepRead(boolean deepRead) {
        this.deepRead = deepRead;
    }

    /**
     * Sets both the default and the current type. clearWalaAdapter later sets the adapter back to
     * the default.
     */
    public void setDefWalaScreenType(String screenType) {
        if (PatchProxy.isSupport(new Object[]{screenType}, this, changeQuickRedirect, false, "60291976fc4acb03aac1c2c7c78d45ac", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{screenType}, this, changeQuickRedirect, false, "60291976fc4acb03aac1c2c7c78d45ac", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.defWalaScreenType = screenType;
        this.curWalaScreenType = screenType;
        this.walaAdapter.setInitScreenType(this.curWalaScreenType);
    }

    public WalaAdapter getWalaAdapter() {
        return this.walaAdapter;
    }

    @Override
    public void setLoadListener(IonScrollerListener ionScrollerListener) {
        this.loadListener = ionScrollerListener;
    }

    public void clearWalaList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "845e5557e800449a4dc534bbea3f9883", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "845e5557e800449a4dc534bbea3f9883", new Class[0], Void.TYPE);
            return;
        }
        // Paging is reset so that the next loadWalas starts at offset 0 with no cursor. The
        // adapter shows loading and not no-data until a page arrives.
        this.walaAdapter.removeAllCustomComment();
        this.walaFrom = 0;
        this.minCommentId = "";
        this.isLoadWalaComplete = false;
        this.isWalaloaded = false;
        this.walaAdapter.setLoading(true);
        this.walaAdapter.setNoData(false);
        this.walaAdapter.notifyDataSetChanged();
    }

    public void addWalaList(List<Comment> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "949daf0c671038437accb1373b397fb4", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "949daf0c671038437accb1373b397fb4", new Class[]{List.class}, Void.TYPE);
        } else if (this.walaAdapter.getCustomCommentCount() == 0 && !hasVaildComment(list)) {
            this.loadMore = false;
            this.isLoadWalaComplete = true;
            this.isWalaloaded = true;
            this.walaAdapter.setNoData(true);
            this.walaAdapter.setLoading(false);
            this.walaAdapter.notifyDataSetChanged();
        } else {
            // This is the position of the last item before anything is appended. It is the start
            // of the range notified further down.
            int itemCount = this.walaAdapter.getItemCount() - 1;
            for (int i = 0; i < list.size(); i++) {
                Comment comment = list.get(i);
                comment.divider = this.divider;
                // Every comment gets the divider, but only comments that pass isCommentVaild are
                // added to comments.
                if (comment.isCommentVaild()) {
                    this.comments.add(comment);
                }
            }
            // The first time a movie list that is not in deep-read mode reaches 2 or more
            // comments, the flag is set and the label list is requested. On later pages an existing
            // labelComment is inserted again.
            if (!this.deepRead && "movie".equalsIgnoreCase(getRelatedTag()) && this.walaAdapter.getCustomCommentCount() >= 2 && !this.isLoadLabelList) {
                this.isLoadLabelList = true;
                loadLabelList();
            } else if (this.labelComment != null) {
                this.walaAdapter.insertLabelListComment(this.labelComment);
            }
            // The page size of 10 matches maxnum in loadWalas, and a short page ends paging. With
            // pages of 10, 10 and 6, walaFrom goes 0 → 10 → 20; the 6-row page then sets
            // isLoadWalaComplete and leaves walaFrom and minCommentId as they were.
            if (list.size() < 10 || list.size() == 0) {
                this.walaAdapter.setLoading(false);
                this.isLoadWalaComplete = true;
            } else {
                this.minCommentId = list.get(list.size() - 1).commentid;
                // walaFrom counts every row the server sent, including rows dropped above as
                // invalid, so the next offset follows the server's list rather than what is shown.
                this.walaFrom = list.size() + this.walaFrom;
            }
            this.walaAdapter.notifyItemRangeChanged(itemCount, this.walaAdapter.getItemCount() - 1);
            // The first page that loads triggers a full refresh in addition to the range
            // notification above.
            if (!this.isWalaloaded) {
                this.isWalaloaded = true;
                this.walaAdapter.notifyDataSetChanged();
            }
            // This runs after every non-empty outcome, so the next stop at the bottom can ask for
            // another page.
            this.loadMore = false;
        }
    }

    /**
     * Returns false for an empty list.
     */
    private boolean hasVaildComment(List<Comment> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "c970ff3b976caeb41a608a8c523692bb", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "c970ff3b976caeb41a608a8c523692bb", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCommentVaild()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setTmpComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "239e49773bb03146886c89a674e418ac", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "239e49773bb03146886c89a674e418ac", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        this.tmpComment = comment;
        // The draft is inserted at the head only when the adapter has no draft yet. tmpComment is
        // updated in every case, and null leaves the list as it is.
        if (comment != null && !this.walaAdapter.hasDraftComment()) {
            comment.curSpecialType = 6;
            this.comments.add(0, comment);
        }
        this.walaAdapter.notifyDataSetChanged();
    }

    @Override
    public Comment getTmpComment() {
        return this.tmpComment;
    }

    private void loadLabelList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "585c3c3ba25655e3e5e71c73cf418c70", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "585c3c3ba25655e3e5e71c73cf418c70", new Class[0], Void.TYPE);
            return;
        }
        // Requests up to 5 labels starting at 0. Failures are ignored, and only successful feeds
        // reach insertLabelList.
        HashMap params = new HashMap();
        params.put("from", "0");
        params.put("tag", getRelatedTag());
        params.put("relatedid", getRelatedId());
        params.put("maxnum", "5");
        params.put("method", "com.calrevex.mobile.bigLabel.bigLabelList");
        ApiRequest apiRequest = new ApiRequest(107, params, new com.android.volley.n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e09231d16760e899c55c5d0a2ef0db7e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e09231d16760e899c55c5d0a2ef0db7e", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "21b5a16beac54584c1759a8bb2de1795", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "21b5a16beac54584c1759a8bb2de1795", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                LabelFeed labelFeed = (LabelFeed) feed;
                if (labelFeed.success()) {
                    AutoLoadWalaRecycleView.this.insertLabelList(labelFeed);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        ImageLoader2.getInstance(this.mContext).addRequest("", apiRequest, true);
    }

    private void insertLabelList(LabelFeed labelFeed) {
        if (PatchProxy.isSupport(new Object[]{labelFeed}, this, changeQuickRedirect, false, "b9ca2ae40800e0e4d6b38d44dd97faad", 4611686018427387904L, new Class[]{LabelFeed.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{labelFeed}, this, changeQuickRedirect, false, "b9ca2ae40800e0e4d6b38d44dd97faad", new Class[]{LabelFeed.class}, Void.TYPE);
        } else if (labelFeed != null && labelFeed.data != null && labelFeed.data.size() > 0) {
            this.labelComment = new Comment();
            labelFeed.isFromMovieDetail = true;
            this.labelComment.curSpecialType = 8;
            this.labelComment.relatedLabelFeed = labelFeed;
            if (this.walaAdapter.insertLabelListComment(this.labelComment)) {
                this.walaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void insertComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "ca03741e028d7c4a2ec1abc1366e17fb", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "ca03741e028d7c4a2ec1abc1366e17fb", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        this.comments.add(0, comment);
        this.walaAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGACollector(IUmengCollector iUmengCollector) {
        if (PatchProxy.isSupport(new Object[]{iUmengCollector}, this, changeQuickRedirect, false, "d09361d2efb84f86cf6514ae45d9bbe9", 4611686018427387904L, new Class[]{IUmengCollector.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iUmengCollector}, this, changeQuickRedirect, false, "d09361d2efb84f86cf6514ae45d9bbe9", new Class[]{IUmengCollector.class}, Void.TYPE);
        } else {
            this.walaAdapter.setGACollector(iUmengCollector);
        }
    }

    @Override
    public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter iScrollStateGetter) {
        if (PatchProxy.isSupport(new Object[]{iScrollStateGetter}, this, changeQuickRedirect, false, "b5c9e9d850f4fc89105dfdf6cabda915", 4611686018427387904L, new Class[]{AutoHScrollListview.IScrollStateGetter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iScrollStateGetter}, this, changeQuickRedirect, false, "b5c9e9d850f4fc89105dfdf6cabda915", new Class[]{AutoHScrollListview.IScrollStateGetter.class}, Void.TYPE);
        } else {
            this.walaAdapter.setIScrollStateGetter(iScrollStateGetter);
        }
    }

    @Override
    public void updateBindState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48438a6a54fa4ccd115f8accb44a953b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48438a6a54fa4ccd115f8accb44a953b", new Class[0], Void.TYPE);
        } else {
            this.walaAdapter.updateBindingState();
        }
    }

    public void refreshVoteList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36e745375164fd2a701c25b149d179ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36e745375164fd2a701c25b149d179ba", new Class[0], Void.TYPE);
        } else {
            this.walaAdapter.refreshVoteList();
        }
    }

    @Override
    public void onEventWala(WalaState walaState) {
        if (PatchProxy.isSupport(new Object[]{walaState}, this, changeQuickRedirect, false, "fd301a8818ba5efee78f2e658ee4af43", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaState}, this, changeQuickRedirect, false, "fd301a8818ba5efee78f2e658ee4af43", new Class[]{WalaState.class}, Void.TYPE);
        } else if (this.walaAdapter != null) {
            Comment comment = this.walaAdapter.getComment(walaState.position);
            // The position may now hold another comment because the list shifted. In that case the
            // whole adapter is refreshed instead of one row.
            if (comment == null || !comment.isSameComment(walaState.comment)) {
                this.walaAdapter.notifyDataSetChanged();
            } else {
                this.walaAdapter.notifyItemChanged(walaState.position);
            }
        }
    }

    @Override
    public void onEventComment(CommentState commentState) {
        if (PatchProxy.isSupport(new Object[]{commentState}, this, changeQuickRedirect, false, "68a0e4b3bb97176efa0dc267a361011c", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentState}, this, changeQuickRedirect, false, "68a0e4b3bb97176efa0dc267a361011c", new Class[]{CommentState.class}, Void.TYPE);
        } else if (this.walaAdapter != null && commentState != null && this.walaAdapter.getItemCount() > commentState.kind && commentState.kind >= 0) {
            WalaContentTool.applyReplyState(this.walaAdapter, commentState);
        }
    }

    @Override
    public void onEventEditComment(EditCommentState editCommentState) {
        if (PatchProxy.isSupport(new Object[]{editCommentState}, this, changeQuickRedirect, false, "5e9878cbf13744678db0691cc7043353", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editCommentState}, this, changeQuickRedirect, false, "5e9878cbf13744678db0691cc7043353", new Class[]{EditCommentState.class}, Void.TYPE);
            return;
        }
        Comment comment = editCommentState.comment;
        int i = editCommentState.editType;
        // Every edited comment is marked special type 6, as setTmpComment does for a draft, and
        // given the current divider.
        comment.curSpecialType = 6;
        comment.divider = this.divider;
        // Edit events for any other subject are ignored.
        if (comment.relateid.equals(this.walaAdapter.getRelatedId())) {
            if (i == 0 || i == 4 || i == 2 || i == 1) {
                // When the head of the list is already tmpComment, it is replaced in place;
                // otherwise the edited comment is inserted at the head.
                if (this.tmpComment == null || this.comments.size() <= 0 || this.comments.get(0) != this.tmpComment) {
                    this.comments.add(0, comment);
                    // When the adapter had no comments and the edit type is 1, the adapter is
                    // fully refreshed with the send-success flag instead of getting a single-item
                    // notification.
                    if (this.walaAdapter.getCustomCommentCount() == 0 && i == 1) {
                        this.walaAdapter.setSendWalaSuccess(true);
                        this.walaAdapter.notifyDataSetChanged();
                    } else {
                        this.walaAdapter.notifyItemInserted(this.walaAdapter.getItemPositin(0));
                    }
                } else {
                    // The cached body holder for this commentid is dropped so the row is built
                    // again from the new comment.
                    this.comments.set(0, comment);
                    this.walaAdapter.removeBodyHolder(comment.commentid);
                    if (this.walaAdapter.getCustomCommentCount() == 0 && i == 1) {
                        this.walaAdapter.setSendWalaSuccess(true);
                        this.walaAdapter.notifyDataSetChanged();
                    } else {
                        this.walaAdapter.notifyItemChanged(this.walaAdapter.getItemPositin(0));
                    }
                }
                // tmpComment tracks the latest edited comment, so the next edit event replaces it
                // rather than adding a second copy.
                this.tmpComment = comment;
            } else if (i == 5) {
                // Edit type 5 removes the draft. The position notified is that of index 0, because
                // inserts and replacements always put the draft at the head.
                if (this.comments.contains(this.tmpComment)) {
                    this.comments.remove(this.tmpComment);
                    this.walaAdapter.notifyItemRemoved(this.walaAdapter.getItemPositin(0));
                }
                this.tmpComment = null;
            }
        }
    }

    @Override
    public void onEventVoteComment(VoteCommentState voteCommentState) {
        if (PatchProxy.isSupport(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "7ec7e1164a5b977e263a419b25e158b5", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "7ec7e1164a5b977e263a419b25e158b5", new Class[]{VoteCommentState.class}, Void.TYPE);
        } else if (voteCommentState.comment.relateid.equals(this.walaAdapter.getRelatedId())) {
            Comment comment = this.walaAdapter.getComment(voteCommentState.comment.commentid);
            // Only voteInfo is copied onto the adapter's own instance. The row notified is the
            // position carried in the event.
            if (comment != null && comment.commentid.equals(voteCommentState.comment.commentid)) {
                comment.voteInfo = voteCommentState.comment.voteInfo;
                this.walaAdapter.notifyItemChanged(voteCommentState.comment.position);
            }
        }
    }

    @Override
    public void setDivider(int divider) {
        this.divider = divider;
    }

    @Override
    public void setOnEditClickListener(View.OnClickListener onClickListener) {
        if (PatchProxy.isSupport(new Object[]{onClickListener}, this, changeQuickRedirect, false, "f2ea6c2882ff05d97555a906af29c968", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onClickListener}, this, changeQuickRedirect, false, "f2ea6c2882ff05d97555a906af29c968", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            this.walaAdapter.setOnClickListener(onClickListener);
        }
    }

    public void resetWalaAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "628545d7a501c4cebaf19e315ea2dbb4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "628545d7a501c4cebaf19e315ea2dbb4", new Class[0], Void.TYPE);
            return;
        }
        // The draft and the label state are dropped before clearing so that neither carries over
        // to the next subject.
        this.tmpComment = null;
        this.labelComment = null;
        this.isLoadLabelList = false;
        clearWalaAdapter();
    }

    public void clearWalaAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ac5d9362adc9f8da1a6a0e3b447283f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ac5d9362adc9f8da1a6a0e3b447283f", new Class[0], Void.TYPE);
            return;
        }
        this.walaAdapter.setScreenTypes(DensityUtil.getDefaultScreenTypes());
        this.walaFrom = 0;
        this.minCommentId = "";
        // curWalaScreenType goes back to defWalaScreenType, the adapter's initial screen type below.
        this.curWalaScreenType = this.defWalaScreenType;
        this.isLoadWalaComplete = false;
        this.isWalaloaded = false;
        // The list is cleared in place: comments is never reassigned after construction. It then
        // holds a single placeholder of special type 3.
        this.comments.clear();
        Comment comment = new Comment();
        comment.curSpecialType = 3;
        this.comments.add(comment);
        this.walaAdapter.setNoData(false);
        this.walaAdapter.setLoading(true);
        this.walaAdapter.reset();
        this.walaAdapter.setInitScreenType(this.defWalaScreenType);
        this.walaAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadWalas(String relatedId, String relatedTag) {
        if (PatchProxy.isSupport(new Object[]{relatedId, relatedTag}, this, changeQuickRedirect, false, "774a0562e4dafa31d6290b052accf143", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedId, relatedTag}, this, changeQuickRedirect, false, "774a0562e4dafa31d6290b052accf143", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // These are stored before the request so that filter reloads, later pages and getRelatedId
        // all use the same subject.
        this.relatedId = relatedId;
        this.relatedTag = relatedTag;
        HashMap params = new HashMap();
        String commentType = "";
        // Friend mode uses another method and spells the key "relateId". It sends no commentType,
        // screenType or mincommentid.
        if (this.isLoadFriendWala) {
            params.put("tag", relatedTag);
            params.put("relateId", relatedId);
            params.put("from", String.valueOf(this.walaFrom));
            params.put("maxnum", String.valueOf(10));
            params.put("method", "com.calrevex.mobile.friend.getMyFriendsCommentsForTag");
        } else {
            if (this.deepRead) {
                commentType = "3";
            } else {
                commentType = "2";
            }
            // Cinema and theatre always send commentType "0", even in deep-read mode. For example,
            // deepRead with tag "cinema" sends "0", and deepRead with tag "movie" sends "3".
            if (this.relatedTag.equalsIgnoreCase("cinema") || this.relatedTag.equalsIgnoreCase("theatre")) {
                commentType = "0";
            }
            params.put("commentType", commentType);
            if (StringUtils2.isNotBlank(this.curWalaScreenType)) {
                params.put("screenType", this.curWalaScreenType);
            }
            String firType = this.isMovieListWala ? "1" : "0";
            params.put("firType", firType);
            // The cursor is sent only after a full page has set it. The first page after a clear
            // is fetched by offset alone.
            if (StringUtils2.isNotBlank(this.minCommentId)) {
                params.put("mincommentid", this.minCommentId);
            }
            params.put("tag", relatedTag);
            params.put("relatedid", relatedId);
            params.put("from", String.valueOf(this.walaFrom));
            params.put("maxnum", String.valueOf(10));
            params.put("method", "com.calrevex.mobile.getCommentListV6");
        }
        com.android.volley.n.a<Feed> listener = new com.android.volley.n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "58513c7400f2f4876a7badebbf1018ee", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "58513c7400f2f4876a7badebbf1018ee", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "f0c5bfa3d3ec1c4a08c74179d3690809", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "f0c5bfa3d3ec1c4a08c74179d3690809", new Class[]{Feed.class}, Void.TYPE);
                } else if (feed == null || !feed.success()) {
                    if (feed != null) {
                        DensityUtil.showToast(AutoLoadWalaRecycleView.this.getContext(), feed.error);
                    }
                    // loadMore is cleared so that the next stop at the bottom retries the same
                    // page. walaFrom and minCommentId are left unchanged.
                    AutoLoadWalaRecycleView.this.loadMore = false;
                } else {
                    CommentFeed commentFeed = (CommentFeed) feed;
                    List<Comment> commentList = commentFeed.getCommentList();
                    Message message = new Message();
                    message.what = 1;
                    message.obj = commentList;
                    // The comment list is posted to handler with what 1 instead of being added
                    // here. The handler callback then calls addWalaList.
                    AutoLoadWalaRecycleView.this.handler.sendMessage(message);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.isSupport(new Object[]{volleyError}, this, changeQuickRedirect, false, "1c19782543292b840b90e1dc5db88de7", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{volleyError}, this, changeQuickRedirect, false, "1c19782543292b840b90e1dc5db88de7", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                DensityUtil.showToast(AutoLoadWalaRecycleView.this.getContext(), volleyError.getMessage());
                // Network errors are handled like an unsuccessful feed: a toast is shown, loadMore
                // is cleared, and paging state is kept.
                AutoLoadWalaRecycleView.this.loadMore = false;
            }
        };
        ApiRequest apiRequest = new ApiRequest(134, params, listener);
        // Example: relatedId "123", screen type "2" and commentType "2" give
        // "MovieDetailWala_TAG12322". In friend mode commentType stays "", so the tag ends with
        // the screen type.
        String requestTag = "MovieDetailWala_TAG" + relatedId + this.curWalaScreenType + commentType;
        // Only movie requests carry this tag, and the cancel call below looks requests up by it.
        if ("movie".equalsIgnoreCase(relatedTag)) {
            apiRequest.setTag(requestTag);
        }
        // drop a still pending request for the same list before sending the new one
        ImageLoader2.getInstance(getContext()).cancelRequests(requestTag);
        ImageLoader2.getInstance(getContext()).addRequest(null, apiRequest, true);
    }

    @Override
    public void loadWalaScreenType(String relatedId, String relatedTag, boolean readCache) {
        if (PatchProxy.isSupport(new Object[]{relatedId, relatedTag, new Byte(readCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "baa75a76316569dee26eb8c528248e1d", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedId, relatedTag, new Byte(readCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "baa75a76316569dee26eb8c528248e1d", new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.relatedTag = relatedTag;
        this.relatedId = relatedId;
        HashMap params = new HashMap();
        params.put("tag", relatedTag);
        params.put("relatedid", relatedId);
        // Mapping of deepRead: list mode sends "3" or "2"; detail mode sends "1" only when
        // deepRead is set and omits the key otherwise.
        if (this.isMovieListWala) {
            if (this.deepRead) {
                params.put("deepRead", "3");
            } else {
                params.put("deepRead", "2");
            }
        } else if (this.deepRead) {
            params.put("deepRead", "1");
        }
        params.put("method", "com.calrevex.mobile.movie.getScreening");
        ApiRequest apiRequest = new ApiRequest(82, params, new com.android.volley.n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3bb87132647b8cb7b1889a09e83c15e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3bb87132647b8cb7b1889a09e83c15e", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "3776d6cc6b1060934bab7642c0c58d05", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "3776d6cc6b1060934bab7642c0c58d05", new Class[]{Feed.class}, Void.TYPE);
                } else if ((!StringUtils2.isNotBlank(AutoLoadWalaRecycleView.this.relatedId) || AutoLoadWalaRecycleView.this.relatedId.equalsIgnoreCase(AutoLoadWalaRecycleView.this.walaAdapter.getRelatedId())) && feed != null && feed.success()) {
                    WalaScreenFeed walaScreenFeed = (WalaScreenFeed) feed;
                    ArrayList screenTypes = new ArrayList();
                    screenTypes.addAll(walaScreenFeed.getwalaScreenList());
                    WalaScreen walaScreen = new WalaScreen();
                    // A "-1" entry labelled 取消 is always appended after the server's screen types.
                    // The cached branch below does the same.
                    walaScreen.screenType = "-1";
                    walaScreen.screenInfo = "取消";
                    screenTypes.add(walaScreen);
                    AutoLoadWalaRecycleView.this.walaAdapter.setScreenTypes(screenTypes);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // 86400 seconds is 24 hours.
        apiRequest.setCacheTime(86400);
        // The cache key holds both mode flags and the subject, for example
        // "wala_screentype_ex_false_true_movie123". The third argument is the inverse of
        // readCache.
        Object cached = ImageLoader2.getInstance(getContext()).addRequest("wala_screentype_ex_" + this.isMovieListWala + "_" + this.deepRead + "_" + relatedTag + relatedId, apiRequest, !readCache);
        if (cached != null) {
            WalaScreenFeed walaScreenFeed = (WalaScreenFeed) cached;
            if (walaScreenFeed != null && walaScreenFeed.success()) {
                ArrayList screenTypes = new ArrayList();
                screenTypes.addAll(walaScreenFeed.getwalaScreenList());
                WalaScreen walaScreen = new WalaScreen();
                walaScreen.screenType = "-1";
                walaScreen.screenInfo = "取消";
                screenTypes.add(walaScreen);
                this.walaAdapter.setScreenTypes(screenTypes);
            }
            // After the cached types are shown, the method calls itself with readCache false so
            // that fresh data replaces them.
            loadWalaScreenType(relatedId, relatedTag, false);
        } else if (readCache) {
            // When readCache is set and no cached copy exists, the filter gets the default screen
            // types.
            this.walaAdapter.setScreenTypes(DensityUtil.getDefaultScreenTypes());
        }
    }

    @Override
    public void loadFriendWala(final String relatedid, final String tag) {
        if (PatchProxy.isSupport(new Object[]{relatedid, tag}, this, changeQuickRedirect, false, "c6e9c9bb4afe66c26e0669e75514e062", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedid, tag}, this, changeQuickRedirect, false, "c6e9c9bb4afe66c26e0669e75514e062", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!StringUtils2.isBlank(relatedid) && !StringUtils2.isBlank(tag)) {
            this.relatedTag = tag;
            HashMap params = new HashMap();
            params.put("tag", tag);
            params.put("relateId", relatedid);
            params.put("method", "com.calrevex.openapi.mobile.getMyFriendsInfo");
            ImageLoader2.getInstance(getContext()).addRequest("", new FeedRequest(FriendCommentBaseFeed.class, params, new com.android.volley.n.a<Feed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5522ae8ce9057a73559f9b95909a82b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5522ae8ce9057a73559f9b95909a82b4", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onResponse(Feed feed) {
                    if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "f36a27b83d0dee02433b86601345e623", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "f36a27b83d0dee02433b86601345e623", new Class[]{Feed.class}, Void.TYPE);
                    } else if (relatedid.equalsIgnoreCase(AutoLoadWalaRecycleView.this.walaAdapter.getRelatedId()) && feed != null && (feed instanceof FriendCommentBaseFeed)) {
                        FriendCommentFeed friendCommentFeed = ((FriendCommentBaseFeed) feed).data;
                        if (friendCommentFeed != null) {
                            // The friend item is shown when there are friend comments or items, or
                            // when the user is not bound. It is removed only when the user is
                            // bound and both counts are 0.
                            if (friendCommentFeed.myFriendsSayTotalNum > 0 || friendCommentFeed.myFriendsTreasuretotalNum > 0) {
                                AutoLoadWalaRecycleView.this.walaAdapter.setFriendCommentFeed(friendCommentFeed);
                                AutoLoadWalaRecycleView.this.walaAdapter.updateFriendCommentItem();
                            } else if (!BindingState.getBindState(AutoLoadWalaRecycleView.this.mContext)) {
                                AutoLoadWalaRecycleView.this.walaAdapter.setFriendCommentFeed(friendCommentFeed);
                                AutoLoadWalaRecycleView.this.walaAdapter.updateFriendCommentItem();
                            } else {
                                AutoLoadWalaRecycleView.this.walaAdapter.removeFriendCommentItem();
                            }
                            // Only movie subjects push the friend comment count to
                            // StateAsyncManager.
                            if ("movie".equals(tag)) {
                                StateAsyncManager.getInstance(AutoLoadWalaRecycleView.this.mContext).updateFriendSayNum(relatedid, friendCommentFeed.myFriendsSayTotalNum);
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            }), true);
        }
    }

    @Override
    public View getRecycleView() {
        return this;
    }

    public String getRelatedTag() {
        return this.relatedTag;
    }

    public String getRelatedId() {
        // Falls back to the adapter's id while this view's own relatedId is blank.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a360be37e50696708ac59e023bee9c83", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a360be37e50696708ac59e023bee9c83", new Class[0], String.class) : StringUtils2.isNotBlank(this.relatedId) ? this.relatedId : this.walaAdapter.getRelatedId();
    }

    /**
     * Empty hook, called on every scroll with the layout manager.
     */
    public void onShowTitle(LinearLayoutManager linearLayoutManager) {
    }

    /**
     * Called right after the request for the next page has been sent, not when it completes.
     */
    public interface OnLoadMoreWalaListener {
        void onLoadMoreWala();
    }
}
