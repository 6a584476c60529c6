package com.calrevex.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.movie.adapter.WalaListAdapter;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.model.Cinema;
import com.calrevex.model.CommendAct;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.service.WalaSendService;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.ImageWithTextView;
import com.handmark.pulltorefresh.library.PullAllRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.calrevex.net.ApiRequest;
import unnamed.CacheKeys;
import unnamed.ErrorInfo;
import unnamed.LocationUtils;
import unnamed.LoginManager;
import unnamed.NetworkUtils;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseHandler;
import unnamed.ScreenUtils;
import unnamed.ShareCallbacks;
import com.share.library.ShareHelper;
import com.share.library.ShareUtil;
import unnamed.ShareModule;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * Base screen for a detail page that lists walas below its content. Pages are loaded ten at a
 * time, and a comment still being sent by WalaSendService is kept at the top of the list.
 */
public abstract class DetailBaseActivity extends ShareBaseActivity implements CommonLoadView.CommonLoadListener, ShareCallbacks.Listener, com.calrevex.EventManager.EventListener {
    protected final int REFLUSE_WALA_CODE = 1;
    protected final int SEND_WALA_REQUEST_CODE = 2;
    protected final int WALA_DETAIL_REQUEST_CODE = 3;

    public int walaFrom = 0;
    /** Whether the user collected (is interested in) the subject of the page. */
    protected boolean isLike;
    /**
     * Page size. A page with fewer items than this marks the list as fully loaded.
     */
    protected final int walaMaxNum = 10;

    protected static final int TYPE_MOVIE = 1;
    protected static final int TYPE_CINEMA = 2;
    protected static final int TYPE_ACT = 3;

    public PullAllRefreshListView.PullPathListView walaPathListView;

    public View mFootLoadingView;
    public PullAllRefreshListView walaListView;

    public WalaListAdapter walaAnimAdapter;
    protected int curScrollRecommentPosition = -1;

    public ImageWithTextView likeBtn;
    public View walaTitleLayout;

    protected View bottomAddView;

    public Comment tmpComment;

    public List<Comment> comments = new ArrayList<Comment>();

    public boolean onActive = false;
    public boolean loadComplete = false;
    public CommonLoadView commonLoadView;

    /**
     * Tracks whether the footer loading view is shown, so its visibility is only changed when the
     * state actually flips.
     */
    private boolean isAddFoot = true;
    private boolean isLoadWalaComplete = false;
    private boolean isLoadingWala = false;
    /**
     * Id of the last comment of the previous full page. It is sent as mincommentid only when it is
     * not blank.
     */
    private String minCommentId;
    private boolean loadHotWala;
    private WalaSendService mService;
    private ServiceConnection conn;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null)
                return;
            // Runs on the main thread, so list and view updates are done here rather than in the
            // request callback.
            switch (msg.what) {
                case REFLUSE_WALA_CODE:
                    // The refresh indicator is stopped even when the message carries no list.
                    if (walaListView.isRefreshing()) walaListView.onRefreshComplete();
                    if (msg.obj != null) {
                        List<Comment> list = (List<Comment>) msg.obj;
                        // The comment being sent is put back first when the list starts empty, so
                        // it stays on top after a reload.
                        if (tmpComment != null && comments.size() == 0) comments.add(tmpComment);
                        comments.addAll(list);
                        if (comments.size() > 0) {
                            if (bottomAddView != null) bottomAddView.setVisibility(View.GONE);
                            walaTitleLayout.setVisibility(View.VISIBLE);
                        } else {
                            walaTitleLayout.setVisibility(View.GONE);
                        }
                        // The first argument is true only when the page offset is above 1. Results
                        // served from cache pass 1, so it is false for them.
                        walaAnimAdapter.notifyDataSetChanged((1 < msg.arg1), list.size());
                        // A short or empty page means there is nothing more to fetch, so the
                        // footer is hidden and last-item loading stops.
                        if (list.size() < walaMaxNum || list.size() == 0) {
                            if (isAddFoot && walaPathListView != null && mFootLoadingView != null) {
                                isAddFoot = false;
                                mFootLoadingView.setVisibility(View.GONE);
                            }
                            isLoadWalaComplete = true;
                        } else {
                            if (!isAddFoot && walaPathListView != null && mFootLoadingView != null) {
                                isAddFoot = true;
                                mFootLoadingView.setVisibility(View.VISIBLE);
                            }
                            // The paging cursor moves forward only after a full page. For example,
                            // ten items at walaFrom 0 move it to 10.
                            minCommentId = list.get(list.size() - 1).commentid;
                            walaFrom += list.size();
                            isLoadWalaComplete = false;
                        }
                        onWalaLoaded();
                    }
                    break;
            }
        }
    };

    @Override
    public int getContentView() {return 0;}

    protected void onWalaLoaded() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("详情");
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);

        ((CalrevexApp) getApplication()).getEventManager().register(this, 1003);

        // The service is started as well as bound, so it keeps running after this screen unbinds.
        Intent it = new Intent(this, WalaSendService.class);
        startService(it);
        conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = ((WalaSendService.LocalBinder) service).getService();
                String token = LoginManager.getToken(mthis);
                if (!TextUtils.isEmpty(token)) {
                    tmpComment = mService.getSendingComment(getRelatedId(), token);
                    // Compared by identity, so the same sending comment is not inserted twice when
                    // the service reconnects.
                    if (tmpComment != null && (comments.size() == 0 || comments.get(0) != tmpComment)) {
                        comments.add(0, tmpComment);
                        if (walaAnimAdapter != null) {
                            walaAnimAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        bindService(it, conn, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((CalrevexApp) getApplication()).getEventManager().unregister(this, 1003);
        // Pairs with the register and bindService calls in onCreate.
        unbindService(conn);
    }

    @Override
    public ShareModule getShareQQModule() {
        return null;
    }

    @Override
    public ShareModule getShareQZONEModule() {
        return null;
    }

    @Override
    public ShareModule getShareWEIBOModule() {
        return null;
    }

    @Override
    public ShareModule getShareWXModule() {
        return null;
    }

    @Override
    public ShareModule getShareFRIENDSModule() {
        return null;
    }

    @Override
    public ShareUtil.BitmapProvider getShareTask() {
        return null;
    }

    @Override
    public void commonLoad() {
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

    protected abstract String getRelatedId();

    protected abstract String getRelatedName();

    protected abstract String getRelatedTag();

    protected Movie getMovieModel() {
        return null;
    }

    public Cinema getCinemaModel() {
        return null;
    }

    protected CommendAct getActModel() {
        return null;
    }

    protected abstract int getType();

    @Override
    protected boolean enableActionPull2Refresh() {
        return false;
    }

    @Override
    protected int[] theseChildrenArePullable() {
        return null;
    }

    protected abstract void setFavor(boolean favor);

    protected void setLoadHotWala(boolean loadHotWala) {
        this.loadHotWala = loadHotWala;
    }

    public void addListViewOnRefluseListener() {
        if (walaListView != null) {
            walaListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    // Guards against stacking requests while one is running or after the last page
                    // has arrived.
                    if (!isLoadWalaComplete && !isLoadingWala) {
                        String code = LocationUtils.getCityCode(getApplicationContext());
                        loadWalas(loadHotWala ? "hot" : null, getRelatedTag(), getRelatedId(), code, walaFrom, walaMaxNum, false);
                    }
                }
            });
        }
    }

    protected void resetLogoViewHeight(ImageView imgView) {
        int screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
        // Two sevenths of the screen height. For example, 1920 gives 548.
        int h = (screenHeight * 2) / 7;
        ViewGroup.LayoutParams param = imgView.getLayoutParams();
        param.height = h;
        imgView.setLayoutParams(param);
    }

    private boolean toEdit = false;

    public void send2WalaTask() {
        // Blocks a second launch until onActivityResult clears the flag.
        if (!toEdit) {
            toEdit = true;
            Intent intent = new Intent(this, WalaSend2Activity.class);
            intent.putExtra("related_id", getRelatedId());
            intent.putExtra("related_name", getRelatedName());
            intent.putExtra("related_tag", getRelatedTag());
            intent.putExtra("MOVIE_MODEL", getMovieModel());
            intent.putExtra("CINEMA_MODEL", getCinemaModel());
            intent.putExtra("ACT_MODEL", getActModel());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, SEND_WALA_REQUEST_CODE);
            overridePendingTransition(R.anim.bk_fade_in, 0);
        }
    }

    public WalaSendService getWalaSendService() {
        return mService;
    }

    public void loadComplete() {
        loadComplete = true;
        invalidateMenu();
    }

    public String getCityCode() {
        String code;
        code = LocationUtils.getCityCode(getApplicationContext());
        return code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, cancelled ones included, so the send screen can be opened
        // again.
        toEdit = false;
        if (requestCode == SEND_WALA_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Paging restarts from the top. The empty id drops mincommentid from the next
                // request.
                walaFrom = 0;
                minCommentId = "";
                String sortType = null;
                // Movies reload the hot list, which clears comments itself. Every other tag
                // clears here.
                if ("movie".equals(getRelatedTag())) {
                    sortType = "hot";
                } else {
                    comments.clear();
                    walaAnimAdapter.notifyDataSetChanged(false);
                }
                loadWalas(sortType, getRelatedTag(), getRelatedId(), getCityCode(), walaFrom, walaMaxNum, true);
            }
        } else if (requestCode == WALA_DETAIL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Serializable serializableExtra = data.getSerializableExtra("wala_model");
                    int position = data.getIntExtra("wala_list_position", -1);
                    // The edited comment replaces the old one only when the returned position is
                    // inside the current list.
                    if (serializableExtra != null && position != -1 && comments.size() > position) {
                        Comment walaModel = (Comment) serializableExtra;
                        comments.remove(position);
                        comments.add(position, walaModel);
                    }
                    walaAnimAdapter.notifyDataSetChanged(false);
                }
            }
        }
    }

    public void loadWalas(final String sortType, String tag, String id, String code, final int from, int maxNum, final boolean refresh) {
        try {
            HashMap<String, String> urlParams = new HashMap<String, String>();
            String method = "com.calrevex.mobile.getCommentListV6";
            urlParams.put("commentType", "0");
            urlParams.put("screenType", "2");
            if (StringUtils.isNotBlank(minCommentId)) {
                urlParams.put("mincommentid", minCommentId);
            }
            urlParams.put("tag", tag);
            urlParams.put("relatedid", id);
            urlParams.put("citycode", code);
            urlParams.put("from", String.valueOf(from));
            urlParams.put("maxnum", String.valueOf(maxNum));
            urlParams.put("method", method);

            // isLoadingWala is true from onStart until a response or an error arrives. The
            // last-item listener relies on it.
            ApiRequest request = new ApiRequest(6, urlParams, new ResponseHandler.ResponseCallback() {
                @Override
                public void onResponse(Object response) {
                    handleFeed((Feed) response);
                }

                public void handleFeed(Feed feed) {
                    isLoadingWala = false;
                    if (feed != null && StringUtils.isNotEmpty(feed.code)) {
                        // A hot result replaces the whole list. The last hot item is flagged to
                        // show a "more" entry, and then the regular list is chained from walaFrom.
                        if ("hot".equals(sortType)) {
                            comments.clear();
                            if (tmpComment != null) comments.add(tmpComment);
                            List<Comment> commentList = ((CommentFeed) feed).getCommentList();
                            if (commentList != null && commentList.size() > 0) {
                                commentList.get(commentList.size() - 1).showMoreWalaItem = true;
                                comments.addAll(commentList);
                                if (bottomAddView != null) bottomAddView.setVisibility(View.GONE);
                                walaTitleLayout.setVisibility(View.VISIBLE);
                                if (!isAddFoot && walaPathListView != null && mFootLoadingView != null) {
                                    isAddFoot = true;
                                    mFootLoadingView.setVisibility(View.VISIBLE);
                                }
                            }
                            walaAnimAdapter.notifyDataSetChanged(false);
                            // Cleared before chaining, so later last-item loads ask for the
                            // regular list instead of hot again.
                            setLoadHotWala(false);
                            loadWalas(null, getRelatedTag(), getRelatedId(), code, walaFrom, walaMaxNum, true);
                        } else {
                            List<Comment> commentList = ((CommentFeed) feed).getCommentList();
                            Message msg = handler.obtainMessage(REFLUSE_WALA_CODE);
                            msg.arg1 = from;
                            msg.obj = commentList;
                            handler.sendMessage(msg);
                        }
                    } else {
                        if (feed != null) ToastUtils.show(DetailBaseActivity.this, feed.error);
                        // A failed or empty feed still ends the pull-to-refresh state.
                        walaListView.onRefreshComplete();
                    }
                }

                @Override
                public void onErrorResponse(ErrorInfo error) {
                    ToastUtils.show(DetailBaseActivity.this, error.getMessage());
                    isLoadingWala = false;
                    walaListView.onRefreshComplete();
                }

                @Override
                public void onStart() {
                    isLoadingWala = true;
                }
            });
            request.setCacheTime(3600);
            RequestManager mgr = RequestManager.getInstance(getApplicationContext());
            // A null sortType becomes the text "null" in the key. Hot and regular pages therefore
            // cache under different keys.
            String key = CacheKeys.build("wala_detail", sortType + tag + id + code + from + maxNum);
            // True when a refresh is asked for, or when there is no network connection.
            boolean reload = refresh ? refresh : !(NetworkUtils.getInstance().isConnected());
            Object obj = mgr.load(key, request, reload);
            // A cached result is handled right here, ahead of any network response. It follows the
            // same hot and regular paths as the network callback.
            if (obj != null) {
                CommentFeed commFeed = (CommentFeed) obj;
                List<Comment> commentList = commFeed.getCommentList();
                if ("hot".equals(sortType)) {
                    comments.clear();
                    if (tmpComment != null) comments.add(tmpComment);
                    if (commentList != null && commentList.size() > 0) {
                        commentList.get(commentList.size() - 1).showMoreWalaItem = true;
                        comments.addAll(commentList);
                        if (bottomAddView != null) bottomAddView.setVisibility(View.GONE);
                        walaTitleLayout.setVisibility(View.VISIBLE);
                    }
                    walaAnimAdapter.notifyDataSetChanged(false);
                    setLoadHotWala(false);
                    // The chained load from cache passes refresh false, unlike the network path.
                    loadWalas(null, getRelatedTag(), getRelatedId(), code, walaFrom, walaMaxNum, false);
                } else {
                    Message msg = handler.obtainMessage(REFLUSE_WALA_CODE);
                    msg.obj = commentList;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected boolean enableProgress() {
        return true;
    }

    @Override
    public void onEvent(int type, int code, Object event) {
        if (type == 1003) {
            Comment comment = (Comment) event;
            if (comment.relateid.equals(getRelatedId())) {
                // Codes 0 and 4 put the event's comment at the top of the list. Codes 1, 2 and 5
                // update the list that is already shown.
                if (code != 0 && code != 4) {
                    if (code == 1) {
                        walaAnimAdapter.notifyDataSetChanged(false);
                        walaListView.getRefreshableView().setSelection(1);
                    } else if (code == 2) {
                        walaAnimAdapter.notifyDataSetChanged();
                    } else if (code == 5) {
                        // The sending comment is dropped from the data first. Then the list child
                        // at index 1 is shrunk to zero height over 400 ms before the adapter
                        // redraws.
                        comments.remove(tmpComment);
                        tmpComment = null;
                        ListView listView = walaListView.getRefreshableView();
                        if (listView != null && listView.getChildCount() > 1) {
                            View view = listView.getChildAt(1);
                            final ViewGroup.LayoutParams lp = view.getLayoutParams();
                            final int finalHeight = view.getHeight();
                            ValueAnimator animator = ValueAnimator.ofInt(finalHeight, 0).setDuration(400);
                            animator.start();
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The adapter is refreshed only after the collapse finishes,
                                    // so the row disappears smoothly instead of all at once.
                                    walaAnimAdapter.notifyDataSetChanged();
                                }
                            });
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                    Integer l = (Integer) valueAnimator.getAnimatedValue();
                                    lp.height = l;
                                    view.setLayoutParams(lp);
                                }
                            });
                        }
                    }
                } else {
                    // An existing sending comment at the top is replaced in place, and the
                    // adapter's cached holder for that comment id is dropped. Otherwise the
                    // comment is inserted at the top.
                    if (tmpComment != null && comments.size() > 0 && comments.get(0) == tmpComment) {
                        comments.set(0, comment);
                        walaAnimAdapter.removeBodyHolder(comment.commentid);
                    } else {
                        comments.add(0, comment);
                    }
                    // The event's comment becomes the tracked sending comment for later events.
                    tmpComment = comment;
                    walaAnimAdapter.notifyDataSetChanged(false);
                    walaListView.getRefreshableView().setSelection(1);
                }
            }
        }
    }
}
