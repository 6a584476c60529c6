package com.calrevex.activity.label;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.circle.WalaDraftsActivity;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.usercenter.BindingState;
import com.calrevex.activity.wala.WalaFilterHelper;
import com.calrevex.activity.wala.WalaSend2Activity;
import com.calrevex.activity.wala.WalaSendBaseActivity;
import com.calrevex.animation.BigImageAnimator;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.main.WalaRelevanceActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.Picture;
import com.calrevex.model.WalaScreen;
import com.calrevex.model.WalaScreenFeed;
import com.calrevex.model.json.FriendCommentBaseFeed;
import com.calrevex.model.json.FriendCommentFeed;
import com.calrevex.model.json.Label;
import com.calrevex.model.json.LabelFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.CacheKeyUtil;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.service.WalaSendService;
import com.calrevex.stateasync.StateAsyncManager;
import com.calrevex.stateasync.model.EditCommentState;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.LabelFollowState;
import com.calrevex.stateasync.model.LabelUpdateState;
import com.calrevex.stateasync.model.VoteCommentState;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.DialogHelper;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.FloatingMenuLayout;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.share.library.ShareContent;
import com.share.library.ShareDispatcher;
import com.share.library.SharePlatform;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for one label: the label header, a screening filter, friends' comments, a paged comment
 * list, this user's local draft from WalaSendService, and a share menu. Every method first asks
 * PatchProxy whether patchRedirect carries a replacement; if so, the call is dispatched there and
 * the body below is skipped.
 */
public class LabelDetailActivity extends BaseActivity implements View.OnClickListener, CommonLoadView.CommonLoadListener {
    public static ChangeQuickRedirect patchRedirect;
    private RecyclerView recyclerView;
    private LabelDetailAdapter adapter;
    public int page = 1;

    private BigImagePreview imagePreview;
    private String labelId = "";

    private String labelName = "";

    private List<Comment> comments = new ArrayList<>();

    private boolean noMoreData = false;
    private boolean loading = false;
    /**
     * Number of comments already requested from the server. It is sent as "from" and grows by one
     * page size per full page.
     */
    private int offset = 0;
    /**
     * Sent as "maxnum". The handler treats a page of 10 or more as full, so changing this alone
     * changes when paging stops.
     */
    private int pageSize = 10;

    private Label label;
    /**
     * Id of the last comment in the previous full page. It is empty until the first full page
     * arrives and is sent as "mincommentid" only when non-empty.
     */
    private String minCommentId = "";

    /**
     * Filter sent as "screenType": "1" by default, "2" when opened with the newswala flag, and
     * replaced by whatever the filter row passes in.
     */
    private String screenType = "1";

    private boolean newsWala = false;
    private boolean backToMain = false;
    /**
     * The draft shown at the top of the list. It is compared by identity (==) with
     * comments.get(0), so it must stay the same object that was inserted.
     */
    private Comment editingComment;
    private WalaSendService sendService;
    private ServiceConnection serviceConnection;

    private FloatingMenuLayout floatingMenu;
    private View statusBarView;
    private View backView;
    private TextView titleView;
    private CommonLoadView loadView;

    // 评论分页数据返回后在主线程更新列表
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "3429f0dcfe2c59671142ff2f92274c19", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "3429f0dcfe2c59671142ff2f92274c19", new Class[]{Message.class}, Void.TYPE);
                return;
            }
            super.handleMessage(message);
            if (message != null) {
                // Only message 1 is handled; onCommentsLoaded sends it with the page's comment
                // list as obj.
                switch (message.what) {
                    case 1:
                        if (message.obj != null) {
                            List<?> list = (List<?>) message.obj;
                            // No server comments shown yet and an empty page means an empty label.
                            // Show the empty view, stop paging, and clear loading so the state
                            // stays consistent.
                            if (adapter.getCustomCommentCount() == 0 && list.size() == 0) {
                                loading = false;
                                noMoreData = true;
                                adapter.setShowEmpty(true);
                                adapter.setShowLoadMore(false);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                            // Captured before appending, so it points at the row where the new
                            // comments begin.
                            int startPosition = adapter.getItemCount() - 1;
                            int sizeBefore = comments.size();
                            for (int index = 0; index < list.size(); index++) {
                                Comment comment = (Comment) list.get(index);
                                // Invalid comments are dropped here, but the page still counts at
                                // its full size below. A page of 10 with 2 invalid adds 8 rows and
                                // still advances offset by 10.
                                if (comment.isCommentVaild()) {
                                    comments.add(comment);
                                }
                            }
                            // A full page means more may follow. With offset 0, a page of 10 sets
                            // offset to 10 and minCommentId to the 10th comment's id. A page of 7
                            // ends paging and hides load-more.
                            if (list.size() >= 10 && list.size() != 0) {
                                minCommentId = ((Comment) list.get(list.size() - 1)).commentid;
                                offset = list.size() + offset;
                            } else {
                                adapter.setShowLoadMore(false);
                                noMoreData = true;
                            }
                            adapter.notifyItemRangeInserted(startPosition, comments.size() - sizeBefore);
                            // Cleared only after the rows are in, so a scroll cannot start a
                            // second request for the same offset.
                            loading = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public LabelDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f60f3d4b8cde4c0dafd1e0f0f6eb5e52", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f60f3d4b8cde4c0dafd1e0f0f6eb5e52", new Class[0], Void.TYPE);
        }
    }

    public String getLabelId() {
        return labelId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "c8fa42a4794cb82da876a3f9d28e646c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "c8fa42a4794cb82da876a3f9d28e646c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        hideActionBar();
        // Intent extras. The two boolean keys are spelled "lebel", and senders must use that exact
        // spelling.
        labelId = getIntent().getStringExtra("intent_label_id");
        labelName = getIntent().getStringExtra("intent_label_name");
        newsWala = getIntent().getBooleanExtra("intent_lebel_newswala", false);
        backToMain = getIntent().getBooleanExtra("intent_lebel_backtomain", false);
        // A news wala entry switches the initial comment filter to "2" before the first load.
        if (newsWala) {
            screenType = "2";
        }
        // Without a label id nothing is set up. Views, the service binding and event registration
        // are all skipped, and onDestroy relies on serviceConnection still being null.
        if (StringUtils2.isEmpty(labelId)) {
            DensityUtil.showToast(this, "参数错误");
            finish();
        } else {
            try {
                // Provisional label built from the intent so the header and share actions have
                // something before the server replies. If the id is not a number, label is still a
                // new Label, but its id and name are never set from the intent.
                label = new Label();
                label.id = Integer.valueOf(labelId);
                label.name = labelName;
            } catch (Exception e) {
                // 标签id不是数字时忽略
            }
            // Order matters. setupList needs the views, and loadLabelDetail may call applyLabel
            // and refreshAll, which use the adapter setupList creates.
            initViews();
            setupList();
            loadLabelDetail(true);
            //获取发送服务
            Intent intent = new Intent(mthis, WalaSendService.class);
            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    if (PatchProxy.isSupport(new Object[]{name}, this, patchRedirect, false, "20cff959305b9143dd7178e79afaf7e8", 4611686018427387904L, new Class[]{ComponentName.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{name}, this, patchRedirect, false, "20cff959305b9143dd7178e79afaf7e8", new Class[]{ComponentName.class}, Void.TYPE);
                    } else {
                        sendService = null;
                    }
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    if (PatchProxy.isSupport(new Object[]{name, service}, this, patchRedirect, false, "82ccc9ebed5ce24b1f53d7b2efd48b3a", 4611686018427387904L, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{name, service}, this, patchRedirect, false, "82ccc9ebed5ce24b1f53d7b2efd48b3a", new Class[]{ComponentName.class, IBinder.class}, Void.TYPE);
                    } else {
                        // The service runs in the same process, so the binder is cast to its local
                        // type to reach the service object.
                        WalaSendService.LocalBinder binder = (WalaSendService.LocalBinder) service;
                        sendService = binder.getService();
                        // 读取当前用户的wala草稿
                        final String userId = UserManager.getUserId(mthis);
                        if (sendService != null) {
                            // Restores the current user's unsent draft for this label and shows it
                            // as the top row (special type 6).
                            Comment draft = sendService.findDraft(labelId, userId);
                            if (draft != null) {
                                draft.curSpecialType = 6;
                                setEditingComment(draft);
                            }
                        }
                    }
                }
            };
            // BIND_AUTO_CREATE starts the service if needed. sendService stays null until
            // onServiceConnected runs, so every use checks for null.
            this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e8f58d65e15ec5d022e23cb7c5354c1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e8f58d65e15ec5d022e23cb7c5354c1", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The connection exists only if onCreate got past the label id check.
        if (this.serviceConnection != null)
            unbindService(this.serviceConnection);
        EventBus.getDefault().unregister(this);
        // Drops any queued page message so handleMessage does not touch the adapter after the
        // screen is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    /**
     * Applies a draft change for this label to the top of the list. editType 0, 1, 2 or 4 puts the
     * new state in place; 5 removes it.
     */
    private void onEditCommentState(EditCommentState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, "5ec8f049653a560d00ed223f3684b1d2", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, "5ec8f049653a560d00ed223f3684b1d2", new Class[]{EditCommentState.class}, Void.TYPE);
            return;
        }
        // Ignores events for other labels. conId is compared with labelId without regard to case.
        if (state != null && state.comment != null &&
                labelId.equalsIgnoreCase(state.comment.conId)) {
            final Comment comment = state.comment;
            comment.curSpecialType = 6;
            final int editType = state.editType;
            // Type 1 also adds one to the label's comment count shown in the header and share
            // text.
            if (label != null && editType == 1) {
                label.commentcount++;
            }
            if (editType == 0 ||
                    editType == 4 ||
                    editType == 2 ||
                    editType == 1) {
                // 根据编辑状态 调整当前wala草稿
                if (editingComment != null &&
                        comments.size() > 0 && comments.get(0) == editingComment) {
                    // The current draft is at the top, so it is replaced in place instead of
                    // adding a second draft row.
                    comments.set(0, comment);
                    adapter.removeBodyHolder(comment.commentid);
                } else {
                    // No draft row yet: the new state goes in front of everything, including the
                    // placeholder row.
                    comments.add(0, comment);
                }
                adapter.notifyDataSetChanged();
                // Kept after the update so the next event finds this object at index 0 by
                // identity.
                editingComment = comment;
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(adapter.getItemPositin(0));
            } else if (editType == 5) {
                // Removal notifies position getItemPositin(0), which assumes the draft is the
                // first comment.
                if (comments.contains(editingComment)) {
                    comments.remove(editingComment);
                    adapter.notifyItemRemoved(adapter.getItemPositin(0));
                }
                editingComment = null;
            }
        }
    }

    /**
     * Adjusts the header fan count by one per follow or unfollow event, then redraws row 0.
     * Nothing happens before label exists.
     */
    private void onFanStateChanged(LabelFollowState eventModel) {
        if (PatchProxy.isSupport(new Object[]{eventModel}, this, patchRedirect, false, "a0e813b8773882477aebef287867ff68", 4611686018427387904L, new Class[]{LabelFollowState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{eventModel}, this, patchRedirect, false, "a0e813b8773882477aebef287867ff68", new Class[]{LabelFollowState.class}, Void.TYPE);
            return;
        }
        if (eventModel != null) {
            if (label != null) {
                if (eventModel.followed) {
                    label.fanscount++;
                } else {
                    label.fanscount--;
                }
                adapter.notifyItemChanged(0);
            }
        }
    }

    private void onVoteStateChanged(VoteCommentState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, "e5c52badbb3516763a4b9d88dc93eb78", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, "e5c52badbb3516763a4b9d88dc93eb78", new Class[]{VoteCommentState.class}, Void.TYPE);
            return;
        }
        if (adapter != null) {
            // The adapter is looked up by comment id. Only voteInfo is copied over; the position
            // to refresh comes from the event.
            final Comment comment = adapter.getComment(state.comment.commentid);
            if (comment == null || !comment.commentid.equals(state.comment.commentid)) {
                return;
            }
            comment.voteInfo = state.comment.voteInfo;
            adapter.notifyItemChanged(state.comment.position);
        }
    }

    /**
     * The event bus finds this method by its name and calls it on the main thread, so renaming it
     * stops delivery. Event types other than 5, 10 and 11 are ignored.
     */
    public void onEventMainThread(EventDeliverModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, "32e4f11b91e3cafa621f24d66063ccb0", 4611686018427387904L, new Class[]{EventDeliverModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, "32e4f11b91e3cafa621f24d66063ccb0", new Class[]{EventDeliverModel.class}, Void.TYPE);
            return;
        }
        final Object payload = model.payload;
        switch (model.eventType) {
            case 5:
                onFanStateChanged((LabelFollowState) payload);
                break;
            case 10:
                onVoteStateChanged((VoteCommentState) payload);
                break;
            case 11:
                onEditCommentState((EditCommentState) payload);
                break;
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4d2abf785e6e266523c109ce6d40cdf0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4d2abf785e6e266523c109ce6d40cdf0", new Class[0], Void.TYPE);
            return;
        }
        recyclerView = (RecyclerView) findViewById(R.id.label_detail_wala_list);
        loadView = (CommonLoadView) findViewById(R.id.tipRL);
        floatingMenu = (FloatingMenuLayout) findViewById(R.id.label_detail_sendWala);
        statusBarView = findViewById(R.id.label_detail_header_statusbar);
        backView = findViewById(R.id.label_detail_header_back);
        titleView = (TextView) findViewById(R.id.label_detail_header_title);
        //大图放大动画
        imagePreview = provide();
        // Full-screen preview used by the image click listener in setupList.
        imagePreview.Init(null, mthis);
        imagePreview.setCancelVisible(false);
    }

    private void setTitleText(String titleText) {
        if (PatchProxy.isSupport(new Object[]{titleText}, this, patchRedirect, false, "dfec80b58457b88e21d216ab1d9d6212", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{titleText}, this, patchRedirect, false, "dfec80b58457b88e21d216ab1d9d6212", new Class[]{String.class}, Void.TYPE);
            return;
        }
        titleView.setText(titleText);
    }

    private void setupList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6ed54ba368e52089faadcdeccf101398", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6ed54ba368e52089faadcdeccf101398", new Class[0], Void.TYPE);
            return;
        }
        if (StringUtils2.isNotEmpty(labelName)) {
            setTitleText(labelName);
        }
        // The header sits under the status bar. The list's top margin is status bar plus action
        // bar height so the first row is not hidden under it.
        statusBarView.getLayoutParams().height = ScreenUtil.getStatusBarHeight(mthis);
        backView.setOnClickListener(this);
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(mthis) + getActionBarHeight();
        // Placeholder row of special type 3, added before the adapter is built and before any
        // server comment.
        Comment comment = new Comment();
        comment.curSpecialType = 3;
        comments.add(comment);
        loadView.setCommonLoadListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LabelDetailAdapter(this, comments);

        // Both answers are fixed at false for this screen.
        adapter.setIScrollStateGetter(new AutoHScrollListview.IScrollStateGetter() {
            @Override
            public boolean scrollOpen() {
                return false;
            }

            @Override
            public boolean finished() {
                return false;
            }
        });
        adapter.setImageViewOnClickListener(new BaseWalaAdapter.ImageViewOnClickListener() {
            @Override
            public void onClick(ImageView view, List<Picture> list, int pos) {
                if (PatchProxy.isSupport(new Object[]{view, list, new Integer(pos)}, this, patchRedirect, false, "bce70b115ac5c0adf3e06af83c0d5bd5", 4611686018427387904L, new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, list, new Integer(pos)}, this, patchRedirect, false, "bce70b115ac5c0adf3e06af83c0d5bd5", new Class[]{ImageView.class, List.class, Integer.TYPE}, Void.TYPE);
                } else if (list != null) {
                    BigImageAnimator.showPreview(imagePreview, view, ViewLocationUtil.getLocation(view), list, pos);
                }
            }
        });
        adapter.setOnClickListener(this);
        adapter.setFilterListener(new WalaFilterHelper.FilterListener() {
            @Override
            public void onFilter(String type) {
                if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, "8e0917196833695898b44855cc9db045", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, "8e0917196833695898b44855cc9db045", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                // The list is reset before the new filter is stored and loaded, so the first page
                // of the new filter goes out with offset 0 and no mincommentid.
                resetList();
                screenType = type;
                loadComments();
            }

        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set by the last scroll event and read when scrolling stops.
            private boolean atBottom;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "09a98c73b5572ee78c9b7538268a4f4c", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "09a98c73b5572ee78c9b7538268a4f4c", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // True only after a downward scroll that brings the last row into view.
                atBottom = dy > 0 && lastVisiblePosition == layoutManager.getItemCount() - 1;
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "b3f3f21ce75421fc9ec3d32629d845f0", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, "b3f3f21ce75421fc9ec3d32629d845f0", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Loads the next page only once scrolling has settled at the bottom, while more
                // data may exist and no page request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && atBottom && !noMoreData && !loading) {
                    loading = true;
                    loadComments();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        floatingMenu.setOnItemClickListener((view, type) -> onHeaderAction(view, type));
    }

    /**
     * Floating menu items: 100 send, 101 relevance list in "wala" mode, 102 relevance list in
     * "vote" mode, 103 drafts list. Other values do nothing.
     */
    private void onHeaderAction(final View v, final int type) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(type)}, this, patchRedirect, false, "7ac898c982b534386b97120dd6d98308", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(type)}, this, patchRedirect, false, "7ac898c982b534386b97120dd6d98308", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (type == 101) {
            final Intent intent = new Intent(LabelDetailActivity.this, WalaRelevanceActivity.class);
            intent.putExtra("business_type", "wala");
            intent.putExtra("SER_MODEL", label);
            startActivity(intent);
        } else if (type == 102) {
            final Intent intent = new Intent(LabelDetailActivity.this, WalaRelevanceActivity.class);
            intent.putExtra("business_type", "vote");
            intent.putExtra("SER_MODEL", label);
            startActivity(intent);
        } else if (type == 100) {
            sendComment(true);
        } else if (type == 103) {
            final Intent intent = new Intent(this, WalaDraftsActivity.class);
            startActivity(intent);
        }
    }

    public void sendComment(final boolean showMenu) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showMenu ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4b4865dd1ba45cfa2defbb789b70fa93", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showMenu ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "4b4865dd1ba45cfa2defbb789b70fa93", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A logged-in user with an unpublished draft that has a source must first choose to resend
        // it or delete it before a new entry opens.
        if (UserManager.isLogin()) {
            if (editingComment != null &&
                    editingComment.source != null &&
                    editingComment.publishState != 0) {
                // Chooses which send task the confirm path uses and which message the dialog
                // shows.
                final boolean isPoll = editingComment.isPollWala();
                DialogHelper.createConfirmDialog(mthis, new DialogHelper.ConfirmCallback() {
                    @Override
                    public void reDo() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8eaa4b0a6d39873217c95acdf0e65593", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8eaa4b0a6d39873217c95acdf0e65593", new Class[0], Void.TYPE);
                        } else if (isPoll) {
                            WalaSendBaseActivity.send2WalaPollTask(true, mthis, null, editingComment.source, label);
                        } else {
                            WalaSendBaseActivity.send2WalaTask(true, mthis, null, editingComment.source, label);
                        }
                    }

                    @Override
                    public void cancelDo() {
                        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2ab891d0cae974be2ef0e0c02e808df6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2ab891d0cae974be2ef0e0c02e808df6", new Class[0], Void.TYPE);
                        } else {
                            // The draft is deleted through the service only if it is bound; the
                            // send entry opens either way.
                            if (sendService != null) {
                                sendService.deleteComment(editingComment);
                            }
                            showSendEntry(showMenu);
                        }
                    }
                }, isPoll ? R.string.wala_verify_normal : R.string.wala_verify_poll,
                        R.string.wala_dialog_delete, R.string.wala_dialog_edit).show();
            } else {
                showSendEntry(showMenu);
            }
        } else {
            // After login, the login result goes to onLoginResult, which passes this flag on to
            // showSendEntry.
            LoginHelper.getInstance().login(this, info -> onLoginResult(showMenu, info));
        }
    }

    private void onLoginResult(boolean isSuccess, MYUserInfo info) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this, patchRedirect, false, "35f0b3b082a4230a019df756e014b5a2", 4611686018427387904L, new Class[]{Boolean.TYPE, MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), info}, this, patchRedirect, false, "35f0b3b082a4230a019df756e014b5a2", new Class[]{Boolean.TYPE, MYUserInfo.class}, Void.TYPE);
        } else {
            showSendEntry(isSuccess);
        }
    }

    /**
     * true toggles the floating menu; false goes straight to the relevance list in "wala" mode.
     */
    private void showSendEntry(boolean showMenu) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showMenu ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1eaca468184ba5067109d0204c609983", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showMenu ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1eaca468184ba5067109d0204c609983", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (showMenu) {
            floatingMenu.toggle();
        } else {
            final Intent intent = new Intent(LabelDetailActivity.this, WalaRelevanceActivity.class);
            intent.putExtra("business_type", "wala");
            intent.putExtra("SER_MODEL", label);
            startActivity(intent);
        }
    }

    /**
     * Removes only server comments and restarts paging from the beginning. It does not clear
     * loading.
     */
    public void resetList() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "454b5b71274ed48ba233df1c8323fa49", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "454b5b71274ed48ba233df1c8323fa49", new Class[0], Void.TYPE);
            return;
        }
        adapter.removeAllCustomComment();
        offset = 0;
        minCommentId = "";
        noMoreData = false;
        adapter.setShowLoadMore(true);
        adapter.setShowEmpty(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载所有数据
     */
    private void refreshAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f4d3a25eec6351795eaa135362956a7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f4d3a25eec6351795eaa135362956a7a", new Class[0], Void.TYPE);
            return;
        }
        loadScreenings(true);
        loadComments();
        loadFriendComments();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_label_detail_layout;
    }

    /**
     * Shows a draft at the top unless the adapter already holds one. editingComment is set even
     * when no row is added, and also when comment is null.
     */
    private void setEditingComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, patchRedirect, false, "138bb1a47c9c6630648a2eae681ff8d9", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, patchRedirect, false, "138bb1a47c9c6630648a2eae681ff8d9", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        editingComment = comment;
        if (comment != null) {
            if (!adapter.hasDraftComment()) {
                comment.curSpecialType = 6;
                comments.add(0, comment);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the label header. With useCache true, a non-null return from addRequest is used as a
     * cached LabelFeed straight away, followed by a second call with useCache false to refresh it.
     */
    private void loadLabelDetail(final boolean useCache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "57eceebeb27f2d719d4b7f07bc39226d", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(useCache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "57eceebeb27f2d719d4b7f07bc39226d", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("labelid", labelId);
        params.put("method", "com.calrevex.mobile.community.bigLabelDetail");
        final FeedRequest<LabelFeed> request = new FeedRequest<>(LabelFeed.class, params, new n.a() {
            @Override
            public void onResponse(Object response) {
                onLabelLoaded((LabelFeed) response);
            }

            public void onLabelLoaded(LabelFeed feedObj) {
                if (PatchProxy.isSupport(new Object[]{feedObj}, this, patchRedirect, false, "a26cb0f195c806e43739c081a473c638", 4611686018427387904L, new Class[]{LabelFeed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feedObj}, this, patchRedirect, false, "a26cb0f195c806e43739c081a473c638", new Class[]{LabelFeed.class}, Void.TYPE);
                    return;
                }
                // The fresh label is handed to StateAsyncManager before the screen uses it.
                if (feedObj != null && feedObj.data != null) {
                    StateAsyncManager.getInstance(mthis).updateLabel(java.util.Collections.singletonList(feedObj.data));
                    applyLabel(feedObj.data);
                }
                // The first response, from cache or network, triggers the related loads and
                // reveals the screen. Later responses only update the label, so the lists are not
                // loaded twice.
                if (!dataLoaded) {
                    // 第一次进入 加载关联内容
                    refreshAll();
                    //显示界面
                    loadView.loadSuccess();
                    dataLoaded = true;
                    if (floatingMenu != null) {
                        floatingMenu.setVisibility(View.VISIBLE);
                    }
                }
                // Stored under the same key addRequest reads, so the next visit can show it at
                // once.
                com.android.volley.cache.a.a(mthis).a(CacheKeyUtil.buildKey(
                        "label_detail", labelId), feedObj);
                // Posted after every network response while label is set, carrying label.id and 0.
                if (label != null) {
                    EventBus.getDefault().post(new EventDeliverModel(9, new LabelUpdateState(label.id, 0)));
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b99f930001ac6c6ba04c49596a1af247", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b99f930001ac6c6ba04c49596a1af247", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError err) {
                if (PatchProxy.isSupport(new Object[]{err}, this, patchRedirect, false, "6540450a295660ecea70655f88bec5f8", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{err}, this, patchRedirect, false, "6540450a295660ecea70655f88bec5f8", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                // 加载失败 且没有加载过数据的话,走加载失败模式
                if (!dataLoaded) {
                    loadView.loadFail();
                }
            }
        });
        // 24 * 60 * 60 = 86400.
        request.setCacheTime(24 * 60 * 60);
        final Object cached = ImageLoader2.getInstance(getApplicationContext()).addRequest(
                CacheKeyUtil.buildKey("label_detail", labelId),
                request, !useCache);
        // Cache hit: the screen is shown from cached data first, and dataLoaded is set before the
        // refresh so its response does not call refreshAll again.
        if (cached != null) {
            LabelFeed detailfeed = (LabelFeed) cached;
            if (detailfeed.data != null) {
                applyLabel(detailfeed.data);
            }
            refreshAll();
            loadView.loadSuccess();
            if (floatingMenu != null) {
                floatingMenu.setVisibility(View.VISIBLE);
            }
            dataLoaded = true;
            loadLabelDetail(false);
        }
    }

    /**
     * The server label replaces the intent values, including the title, so header and share text
     * follow the server name.
     */
    private void applyLabel(Label f) {
        if (PatchProxy.isSupport(new Object[]{f}, this, patchRedirect, false, "6866b96c7a6b1096f4a3114f27a7bfc4", 4611686018427387904L, new Class[]{Label.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{f}, this, patchRedirect, false, "6866b96c7a6b1096f4a3114f27a7bfc4", new Class[]{Label.class}, Void.TYPE);
            return;
        }
        label = f;
        labelName = label.name;
        setTitleText(labelName);
        adapter.setLabel(label);
        adapter.notifyDataSetChanged();
    }

    private boolean dataLoaded = false;

    /**
     * Requests one page of comments for this label under the current filter. Every response path
     * clears loading.
     */
    public void loadComments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7a6032605a7806be8b10ea21f0136eef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7a6032605a7806be8b10ea21f0136eef", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("commentType", "0");
        if (StringUtils2.isNotEmpty(screenType)) {
            params.put("screenType", screenType);
        }
        // Omitted on the first page (empty after resetList), then set from the last full page.
        if (StringUtils2.isNotEmpty(minCommentId)) {
            params.put("mincommentid", minCommentId);
        }
        params.put("tag", "biglabel");
        params.put("relatedid", labelId);
        // Example: a third full page sends from=20, maxnum=10.
        params.put("from", String.valueOf(offset));
        params.put("maxnum", String.valueOf(pageSize));
        params.put("method", "com.calrevex.mobile.getCommentListV6");
        final ApiRequest request = new ApiRequest(6, params, new n.a() {
            @Override
            public void onResponse(Object response) {
                onCommentsLoaded((Feed) response);
            }

            public void onCommentsLoaded(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "0978e5fe47879b20f5884dc112f7ff16", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "0978e5fe47879b20f5884dc112f7ff16", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (feed != null && feed.success()) {
                    CommentFeed commentFeed = (CommentFeed) feed;
                    final List<Comment> commentList = commentFeed.getCommentList();
                    // The page goes through the handler so the list is updated in handleMessage.
                    final Message message = handler.obtainMessage(1);
                    message.obj = commentList;
                    handler.sendMessage(message);
                } else {
                    if (feed != null) {
                        DensityUtil.showToast(mthis, feed.error);
                    }
                    loading = false;
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4f642ab559627144aac5579e207c976", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4f642ab559627144aac5579e207c976", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError err) {
                if (PatchProxy.isSupport(new Object[]{err}, this, patchRedirect, false, "382b257a535fa9104b433e8f48f9b29c", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{err}, this, patchRedirect, false, "382b257a535fa9104b433e8f48f9b29c", new Class[]{VolleyError.class}, Void.TYPE);
                } else {
                    // Errors show a toast and clear loading; paging state is left unchanged, so
                    // the next scroll retries the same offset.
                    DensityUtil.showToast(mthis, err.getMessage());
                    loading = false;
                }
            }
        });
        ImageLoader2.getInstance(mthis).addRequest(null, request, true);
    }

    /**
     * Loads the filter choices for the comment list. With cache true, a cached feed is shown and
     * then refreshed from the network; with nothing cached, the default choices are shown until
     * the reply arrives.
     */
    public void loadScreenings(boolean cache) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ea1cb262ced98711931ea631869df023", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cache ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "ea1cb262ced98711931ea631869df023", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // 关联标签
        params.put("tag", "biglabel");
        params.put("relatedid", labelId);
        params.put("method", "com.calrevex.mobile.movie.getScreening");
        final ApiRequest request = new ApiRequest(82, params, new n.a() {
            @Override
            public void onResponse(Object response) {
                onScreeningsLoaded((Feed) response);
            }

            public void onScreeningsLoaded(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "458f0a92af53f1f64c8534dca51d7997", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "458f0a92af53f1f64c8534dca51d7997", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (feed != null && feed.success()) {
                    WalaScreenFeed wf = (WalaScreenFeed) feed;
                    final List<WalaScreen> screenings = new ArrayList<>();
                    screenings.addAll(wf.getwalaScreenList());
                    // A cancel choice with screenType "-1" is always added after the server
                    // choices.
                    WalaScreen screen = new WalaScreen();
                    screen.screenType = "-1";
                    screen.screenInfo = "取消";
                    screenings.add(screen);
                    adapter.setWalaScreens(screenings, newsWala);
                }
            }

            @Override
            public void onErrorResponse(VolleyError err) {
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a1b1d9821e01ec3d6c6e33df8cd23ccb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a1b1d9821e01ec3d6c6e33df8cd23ccb", new Class[0], Void.TYPE);
                }
            }
        });
        request.setCacheTime(24 * 60 * 60);
        // The cache key includes screenType and the adapter's related id, so each filter and item
        // has its own entry.
        Object cached = ImageLoader2.getInstance(mthis).addRequest("label_wala_" + screenType + adapter.getRelatedId(), request, cache ? false : true);
        if (cached != null) {
            WalaScreenFeed wf = (WalaScreenFeed) cached;
            if (wf != null && wf.success()) {
                final List<WalaScreen> screenings = new ArrayList<>();
                screenings.addAll(wf.getwalaScreenList());
                WalaScreen screen = new WalaScreen();
                screen.screenType = "-1";
                screen.screenInfo = "取消";
                screenings.add(screen);
                adapter.setWalaScreens(screenings, newsWala);
            }
            // Refetch with cache false; a second cache hit does not recurse again because this
            // branch needs a non-null return.
            loadScreenings(false);
        } else if (cache) {
            // Default choices keep the filter row filled until the network reply arrives.
            adapter.setWalaScreens(DensityUtil.getDefaultWalaScreens(), newsWala);
        }
    }

    public void loadFriendComments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c06349f2bf5f2bcea5fc4e73f41e9360", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c06349f2bf5f2bcea5fc4e73f41e9360", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tag", "biglabel");
        params.put("relateId", labelId);
        params.put("method", "com.calrevex.openapi.mobile.getMyFriendsInfo");
        final FeedRequest<FriendCommentBaseFeed> request = new FeedRequest<>(FriendCommentBaseFeed.class, params, new n.a() {
            @Override
            public void onResponse(Object response) {
                onFriendCommentsLoaded((Feed) response);
            }

            public void onFriendCommentsLoaded(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "d903e0faaa4847c889be21b8e4d0b621", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "d903e0faaa4847c889be21b8e4d0b621", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                // Only a FriendCommentBaseFeed with non-null data changes the friend item; errors
                // and other replies leave it as is.
                if (feed != null && feed instanceof FriendCommentBaseFeed) {
                    final FriendCommentFeed f = ((FriendCommentBaseFeed) feed).data;
                    if (f != null) {
                        if (f.myFriendsSayTotalNum <= 0 && f.myFriendsTreasuretotalNum <= 0) {
                            /**
                             * 未绑定 获取到的数据为空 显示绑定view
                             * 绑定了 获取到的数据为空 隐藏绑定view
                             * 未绑定 获取到的数据不为空 显示bindList 并显示绑定view
                             * 绑定了 获取到的数据不为空 显示bindList 并隐藏绑定view
                             */
                            if (!BindingState.getBindState(mthis)) {
                                adapter.setFriendCommentFeed(f);
                                adapter.updateFriendCommentItem();
                            } else {
                                //获取数据为空,且已绑定 删除好友评论条目
                                adapter.removeFriendCommentItem();
                            }
                        } else {
                            //data数据不为空,显示好友评论条目
                            adapter.setFriendCommentFeed(f);
                            adapter.updateFriendCommentItem();
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "13ae6e7ba92285c496f135c610cd171c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "13ae6e7ba92285c496f135c610cd171c", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onErrorResponse(VolleyError err) {
            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    /**
     * Retry from the load-failed view always goes to the network.
     */
    @Override
    public void commonLoad() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "43fc8b74d1c6202f3010b6a270e228de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "43fc8b74d1c6202f3010b6a270e228de", new Class[0], Void.TYPE);
        } else {
            loadLabelDetail(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "897fe7118537e4929c725bb0465565a3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "897fe7118537e4929c725bb0465565a3", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.label_detail_header_back:
                if (backToMain) {
                    backToMainActivity();
                } else {
                    finish();
                }
                break;
            case R.id.btn_retry:
                // Retry and delete act on the current draft, and only once the send service is
                // bound.
                if (sendService != null) {
                    sendService.sendComment(editingComment);
                }
                break;
            case R.id.btn_edit:
                onEditClick();
                break;
            case R.id.btn_delete:
                if (sendService != null) {
                    sendService.deleteComment(editingComment);
                }
                break;
        }
    }

    /**
     * Editing the draft requires login; after login the edit starts without another tap.
     */
    public void onEditClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "95aa2200726fe06012a0492374b14880", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "95aa2200726fe06012a0492374b14880", new Class[0], Void.TYPE);
            return;
        }
        if (UserManager.isLogin()) {
            sendOrEditWala();
        } else {
            LoginHelper.getInstance().login(this, info -> onUserInfoLoaded(info));
        }
    }

    private void onUserInfoLoaded(final MYUserInfo user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, patchRedirect, false, "baacbc9ab730ef264eb690058198846c", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, patchRedirect, false, "baacbc9ab730ef264eb690058198846c", new Class[]{MYUserInfo.class}, Void.TYPE);
        } else {
            sendOrEditWala();
        }
    }

    /**
     * Reopens the editor for the current draft as a poll or normal wala. It does nothing without a
     * draft.
     */
    private void sendOrEditWala() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4189ee482dac9520ffaa0fe830e096f6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4189ee482dac9520ffaa0fe830e096f6", new Class[0], Void.TYPE);
        } else if (editingComment != null) {
            WalaSend2Activity.bindAndVerifyWala(editingComment.isPollWala(), true,
                    mthis, editingComment.relateid, editingComment.source, label);
        }
    }

    public void scrollToDraft() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8902cf56c737563c4f4fa70449d0d1d6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8902cf56c737563c4f4fa70449d0d1d6", new Class[0], Void.TYPE);
            return;
        }
        int position = adapter.getDraftPosition();
        // Only positive positions scroll; 0 and negative values are ignored.
        if (position > 0) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "d300f151d932130efe6b1ded63305405", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "d300f151d932130efe6b1ded63305405", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back while the floating menu is in status 1 closes the menu and consumes the
                // key.
                if (floatingMenu != null && floatingMenu.getCurrentStatus() == 1) {
                    floatingMenu.toggle();
                    return true;
                }
                // A back that started from the main entry also opens the main activity; the key
                // still goes on to super.
                if (backToMain) {
                    backToMainActivity();
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{new Integer(featureId), item}, this, patchRedirect, false, "4fcf0ec32ca450eae823b680bb4ee8e6", 4611686018427387904L, new Class[]{Integer.TYPE, MenuItem.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(featureId), item}, this, patchRedirect, false, "4fcf0ec32ca450eae823b680bb4ee8e6", new Class[]{Integer.TYPE, MenuItem.class}, Boolean.TYPE);
        } else {
            switch (item.getItemId()) {
                case R.id.menu_item_share_wx:
                    shareWeChat();
                    break;
                case R.id.menu_item_share_wxtimeline:
                    shareWeChatMoments();
                    break;
                case R.id.menu_item_share_weibo:
                    shareWeibo();
                    break;
                case R.id.menu_item_share_qq:
                    shareQq();
                    break;
            }
            return super.onMenuItemSelected(featureId, item);
        }
    }

    // 分享至微信
    private void shareWeChat() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "62a15828161ae14d4637207d5efc5b7d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "62a15828161ae14d4637207d5efc5b7d", new Class[0], Void.TYPE);
            return;
        }
        // All share actions do nothing until label is set, and build their text from the label's
        // current fan and comment counts.
        if (label != null) {
            ShareContent content = new ShareContent();
            content.title = "与你分享#" + label.name + "#";
            content.text = "在示例网上有" + label.fanscount + "人关注，" + label.commentcount + "人留下了评论";
            content.bitmap = loadShareBitmap(UrlUtils.getImageUrl(label.logo));
            content.url = "m.labelshare.example";
            ShareDispatcher.share(mthis, content, new SharePlatform(
                    "Wechat", getResources().getString(R.string.share_wx)), null);
        }
    }

    // 分享至朋友圈
    private void shareWeChatMoments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9f2fff56eaa60dba78c360088c1e2269", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9f2fff56eaa60dba78c360088c1e2269", new Class[0], Void.TYPE);
            return;
        }
        if (label != null) {
            ShareContent content = new ShareContent();
            content.title = "与你分享#" + label.name + "# - 在示例网上有" + label.fanscount + "人关注，" + label.commentcount + "人留下了评论";
            content.bitmap = loadShareBitmap(UrlUtils.getImageUrl(label.logo));
            content.url = "m.labelshare.example";
            ShareDispatcher.share(mthis, content, new SharePlatform(
                    "WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
        }
    }

    // 分享至微博
    private void shareWeibo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a8ac6ac0e8b560f91222d52ce604dd28", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a8ac6ac0e8b560f91222d52ce604dd28", new Class[0], Void.TYPE);
            return;
        }
        if (label != null) {
            ShareContent content = new ShareContent();
            content.text = "与你分享#" + label.name + "# - 在 @示例网 有" + label.fanscount + "人关注，" + label.commentcount + "人留下了评论";
            content.bitmap = loadShareBitmap(UrlUtils.getImageUrl(label.logo));
            content.url = "m.labelshare.example";
            ShareDispatcher.share(mthis, content, new SharePlatform(
                    "SinaWeibo", getResources().getString(R.string.share_weibo)), null);
        }
    }

    // 分享至QQ
    private void shareQq() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b6585a59de05af002559b819794d128a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b6585a59de05af002559b819794d128a", new Class[0], Void.TYPE);
            return;
        }
        if (label != null) {
            ShareContent content = new ShareContent();
            content.title = "与你分享#" + label.name + "#";
            content.text = "在示例网上有" + label.fanscount + "人关注，" + label.commentcount + "人留下了评论";
            // Here a non-empty logo is passed as an image URL; without one the bundled label icon
            // is sent as a bitmap.
            if (StringUtils2.isNotEmpty(label.logo)) {
                content.imageUrl = label.logo;
            } else {
                Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.icon_label);
                content.bitmap = logo;
            }
            content.url = "m.labelshare.example";
            ShareDispatcher.share(mthis, content, new SharePlatform(
                    "QQ", getResources().getString(R.string.share_qq)), null);
        }
    }

    /**
     * Uses the loader's bitmap for the logo if it has one, otherwise the bundled label icon, so a
     * share never goes out without an image.
     */
    private Bitmap loadShareBitmap(String logo) {
        if (PatchProxy.isSupport(new Object[]{logo}, this, patchRedirect, false, "54d7c947dc1601b22a8584ef60b0bc7b", 4611686018427387904L, new Class[]{String.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{logo}, this, patchRedirect, false, "54d7c947dc1601b22a8584ef60b0bc7b", new Class[]{String.class}, Bitmap.class);
        } else {
            Bitmap bitmap = ImageLoader2.getInstance(mthis).getBitmap(logo);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_label);
            }
            return bitmap;
        }
    }
}
