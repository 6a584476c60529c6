package com.calrevex.activity.wala;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.n;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.stateasync.model.CommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.stateasync.model.WalaState;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalaListActivity extends BaseActivity implements CommonLoadView.CommonLoadListener {

    public static final String LIST_TITLE = "list_title";
    public static final String PARENT_ID = "parent_id";
    public static final String PARENT_TAG = "parent_tag";
    public static final String PARENT_NAME = "parent_name";
    public static final String WALA_TYPE = "type";

    public static final String SELECT_POSITION = "select_position";

    public static final String ACTIVITY_FROM = "activity_from";

    public static final String SHARE_MODULE = "share_module";
    public static final int FROM_USERCARD = 1;

    public static final String SQUARE_ID = "square_id";

    private int REFLUSE_WALA_CODE = 1;
    protected int WALA_DETAIL_REQUEST_CODE = 3;

    protected int walaFrom = 0;
    protected int walaMaxNum = 10;
    private boolean isWalaCompleteLoaded = false;
    private boolean loadWalaMore = false;  //是否加载更早的wala
    protected List<Comment> comments = new ArrayList<>();
    private boolean loadComplete = false;
    private String parentId = null;
    private String parentTag = null;
    private String parentName = null;
    private String walaType = null;
    private int selectePosition = -1;
    private boolean onActive = false;
    private int from = 100;
    private String squareId;
    private boolean loadFirst = true;
    protected RecyclerView walaListView;
    protected WalaListAdapter walaAnimAdapter;
    private CommonLoadView commonLoadView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View mRoot;
    private BigImagePreview mImgBig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setCustomTitle(getIntent().getStringExtra(LIST_TITLE));
        parentId = getIntent().getStringExtra(PARENT_ID);
        parentTag = getIntent().getStringExtra(PARENT_TAG);
        parentName = getIntent().getStringExtra(PARENT_NAME);
        walaType = getIntent().getStringExtra(WALA_TYPE);
        selectePosition = getIntent().getIntExtra(SELECT_POSITION, -1);
        from = getIntent().getIntExtra(ACTIVITY_FROM, -1);
        squareId = getIntent().getStringExtra(SQUARE_ID);
        walaListView = (RecyclerView) findViewById(R.id.wala_listview);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);
        mRoot = findViewById(R.id.movie_list_root);
        mImgBig = provide();
        mImgBig.Init(mRoot, mthis);

        walaAnimAdapter = new WalaListAdapter(WalaListActivity.this, comments);
        walaAnimAdapter.setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
            @Override
            public boolean scrollOpen() {
                // auto scrolling in the adapter is allowed only between onResume and onPause.
                return onActive;
            }

            @Override
            public boolean finished() {
                return isFinished();
            }
        });
        walaAnimAdapter.setImageViewOnClickListener(new BaseWalaAdapter.ImageViewOnClickListener() {

            @Override
            public void onClick(ImageView imageview, List<Picture> urls, int position) {
                // clicks with no picture list are ignored.
                if (urls != null) {
                    Bitmap bitmap = ViewLocationUtil.getViewBitmap(imageview);
                    smallToBig(imageview, bitmap, urls, position);
                }

            }
        });

        walaListView.setLayoutManager(new LinearLayoutManager(mthis, LinearLayoutManager.VERTICAL, false));
        walaListView.setAdapter(walaAnimAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // offset 0 and a cleared completion flag make the next response replace the list
                // instead of appending.
                walaFrom = 0;
                isWalaCompleteLoaded = false;
                walaAnimAdapter.setLoading(true);
                loadWalas(walaType, parentTag, parentId, walaFrom, 10);
            }
        });
        loadWalas(walaType, parentTag, parentId, walaFrom, 10);

        walaListView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            private boolean mLastItemVisible;
            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                final LinearLayoutManager layoutManager = (LinearLayoutManager) walaListView.getLayoutManager();
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // true only while scrolling down with the last adapter item visible, so an upward
                // fling ending at the bottom does not load.
                mLastItemVisible = (dy > 0) && (lastVisibleItem == totalItemCount - 1);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                scrollY = 0;
                // load the next page once scrolling stops at the last item
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mLastItemVisible) {
                        // loadWalaMore blocks a second request while one is pending; walaMore
                        // clears it.
                        if (!isWalaCompleteLoaded && !loadWalaMore) {
                            loadWalaMore = true;
                            loadWalas(walaType, parentTag, parentId, walaFrom, 10);
                        }
                    }
                }
                super.onScrollStateChanged(view, scrollState);
            }
        });
    }


    private void smallToBig(View mImageView, Bitmap screenBitmap, List<Picture> urls, int position) {
        mImgBig.BigWalaImgIn(mImageView, screenBitmap, urls, position);
        mImgBig.setOutListener(new BigImagePreview.OnPrepareOut() {

            @Override
            public BigImagePreview.AnimToViewRect onPrepareSmallView(int currentItem) {
                BigImagePreview.AnimToViewRect animToViewRect = null;

                ViewGroup gridView = ((ViewGroup) mImageView.getParent());

                // returns null when the thumbnail's parent is gone or has no child at currentItem;
                // otherwise the rect is in window coordinates.
                if (gridView != null && gridView.getChildCount() > currentItem) {
                    View tempView = gridView.getChildAt(currentItem);

                    int[] location = {0, 0};
                    tempView.getLocationInWindow(location);

                    int left = location[0];
                    int top = location[1];
                    int width = tempView.getWidth();
                    int height = tempView.getHeight();
                    animToViewRect = new BigImagePreview.AnimToViewRect();
                    animToViewRect.x = left;
                    animToViewRect.y = top;
                    animToViewRect.width = width;
                    animToViewRect.height = height;
                }
                return animToViewRect;
            }

            @Override
            public void onUpdateMainView() {

            }

            @Override
            public void onEndOut() {

            }
        });
    }

    private void walaState(WalaState walaState) {
        if (walaAnimAdapter != null)
            walaAnimAdapter.notifyDataSetChanged();
    }

    private void commentState(CommentState commentState) {
        // kind is used as an adapter index and must lie in [0, itemCount) before the reply state
        // is applied.
        if (walaAnimAdapter == null || commentState == null || walaAnimAdapter.getItemCount() <= commentState.kind || commentState.kind < 0)
            return;
        WalaContentTool.applyReplyState(walaAnimAdapter, commentState);
    }

    private void voteCommentState(VoteCommentState voteCommentState) {
        if (walaAnimAdapter == null) {
            return;
        }
        Comment vComment = walaAnimAdapter.getComment(voteCommentState.comment.commentid);
        // the id is checked again so voteInfo is copied only onto the matching comment.
        if (vComment == null || !(vComment.commentid.equals(voteCommentState.comment.commentid))) {
            return;
        }
        vComment.voteInfo = voteCommentState.comment.voteInfo;
        // the row is refreshed at the position carried by the event, not one looked up here.
        walaAnimAdapter.notifyItemChanged(voteCommentState.comment.position);
    }

    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        Object object = eventDeliverModel.payload;
        // each payload is cast to the type paired with its eventType; a mismatch throws
        // ClassCastException.
        switch (eventDeliverModel.eventType) {
            case 6:
                walaState((WalaState) object);
                break;
            case 8:
                commentState((CommentState) object);
                break;
            case 10:
                voteCommentState((VoteCommentState) object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // drops queued pages so walaMore does not touch views after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back closes an open image preview first and consumes the key; the activity stays.
            if (mImgBig.isShowBigImg()) {
                mImgBig.BigImgOut();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // the exit animation applies only when opened from the user card; a missing extra leaves
        // from at -1.
        if (from == FROM_USERCARD) {
            overridePendingTransition(0, R.anim.main_to_schedule_out);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.wala_list_layout;
    }

    /**
     * Appends one server page to comments, dropping entries that fail isCommentVaild, and updates
     * paging state, the load view and the scroll target.
     */
    private void walaMore(int from, List<Comment> commentList) {
        if (commentList != null) {
            // only a non-empty page at offset 0 replaces the list, so a refresh that returns
            // nothing keeps the old comments on screen.
            if (walaFrom == 0 && commentList.size() > 0) {
                comments.clear();
            }
            int validNum = 0;
            for (int i = 0; i < commentList.size(); i++) {
                Comment comment = commentList.get(i);
                if (comment.isCommentVaild()) {
                    comments.add(comment);
                    validNum++;
                }

            }
            // a page shorter than 10 means everything has been loaded
            if (commentList.size() < 10) {
                walaAnimAdapter.setLoading(false);
                isWalaCompleteLoaded = true;
            } else {
                walaFrom += commentList.size();
            }
            if (comments.size() == 0) {
                commonLoadView.noData();
            } else {
                commonLoadView.loadSuccess();
                // true when the list holds only this page (first page or refresh); later pages
                // insert just the validNum items appended at the end, e.g. 8 existing plus 10 new
                // gives the range 8..17.
                if (comments.size() == validNum) {
                    walaAnimAdapter.notifyDataSetChanged();
                } else {
                    walaAnimAdapter.notifyItemRangeInserted(comments.size() - validNum, validNum);
                }

            }
            // cleared before the chained load below so only that call sets it again.
            loadWalaMore = false;
            // position 0 is skipped because the list already starts there; the target is used once
            // and reset to -1.
            if (selectePosition > 0 && selectePosition < comments.size()) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) walaListView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(selectePosition, 0);
                selectePosition = -1;
            }
            // keeps fetching while fewer than 4 valid comments are shown and more may remain, so a
            // page thinned by filtering still fills the screen; setting loadWalaMore stops the
            // scroll listener from starting a second request.
            if (!isWalaCompleteLoaded && comments.size() < 4) {
                loadWalaMore = true;
                loadWalas(walaType, parentTag, parentId, walaFrom, 10);
            }
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    walaMore(msg.arg1, (List<Comment>) msg.obj);
                    break;
                default:
                    break;
            }
        }

    };

    public void loadWalas(final String walaType, final String tag, String relateId, final int from, int maxNum) {
        HashMap<String, String> params = new HashMap<String, String>();
        if ("friend".equalsIgnoreCase(walaType)) {
            params.put("tag", tag);
            params.put("relateId", relateId);
            params.put("from", String.valueOf(from));
            params.put("maxnum", String.valueOf(maxNum));
            params.put("method", "com.calrevex.mobile.friend.getMyFriendsCommentsForTag");
        } else if ("square".equalsIgnoreCase(walaType)) {
            // squareId is sent only when non-empty; the friend and square shapes carry no type or
            // mincommentid.
            if (StringUtils2.isNotEmpty(squareId)) {
                params.put("squareId", squareId);
            }
            params.put("from", "" + from);
            params.put("maxnum", "" + maxNum);
            params.put("method", "com.calrevex.mobile.square.getSquareModel");
        } else {
            if (walaType != null) {
                params.put("type", walaType);
            }
            params.put("tag", tag);
            params.put("relatedid", relateId);
            params.put("from", String.valueOf(from));
            params.put("maxnum", String.valueOf(maxNum));
            // only this request shape adds the id of the last loaded comment as mincommentid, next
            // to the from offset.
            if (comments != null && comments.size() > 0) {
                Comment comment = comments.get(comments.size() - 1);
                params.put("mincommentid", comment.commentid);
            }

            params.put("method", "com.calrevex.mobile.getCommentListV6");
        }
        ApiRequest apiRequest = new ApiRequest(6, params, new n.a<Feed>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // the failure view is shown only while loadComplete is false; the refresh spinner
                // is always stopped.
                if (!loadComplete) {
                    commonLoadView.loadFail();
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onResponse(Feed feed) {
                if (feed != null && feed.success()) {
                    // the feed is cast to CommentFeed, so any other Feed subclass here throws
                    // ClassCastException.
                    List<Comment> commentList = ((CommentFeed) feed).getCommentList();
                    // the page is handed to the handler so walaMore runs from the main looper's
                    // message queue; what is REFLUSE_WALA_CODE, the value handleMessage matches.
                    Message msg = handler.obtainMessage(REFLUSE_WALA_CODE);
                    msg.arg1 = WalaListActivity.this.from;
                    msg.obj = commentList;
                    handler.sendMessage(msg);

                } else {
                    if (!loadComplete) {
                        commonLoadView.loadFail();
                    }
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {

            }
        });

        ImageLoader2.getInstance(getApplicationContext()).addRequest("", apiRequest, true);

    }

    @Override
    public void commonLoad() {
        // a retry resumes at the current walaFrom, so the page that failed is requested again.
        loadWalas(walaType, parentTag, parentId, walaFrom, 10);
    }

}
