package com.calrevex.views.autoloadview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.VolleyError;
import com.calrevex.activity.drama.detail.DramaWalaAdapter;
import com.calrevex.activity.movie.detail.AutoLoadWalaRecycleView;
import com.calrevex.activity.usercenter.BindingState;
import com.calrevex.main.fragment.IUmengCollector;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.model.WalaScreen;
import com.calrevex.model.WalaScreenFeed;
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
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.AutoHScrollListview;
import com.calrevex.views.BigImagePreview;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoDramaLoadWalaRecycleView extends RecyclerView implements WalaRecycleViewControl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The scroll listener uses this same 200 px threshold as a literal.
     */
    public static final int MINSCROLL = 200;
    public int REFLUSE_WALA_CODE;
    protected List<Comment> comments;
    protected Context mContext;
    protected BigImagePreview mImgBig;
    protected DramaWalaAdapter walaAdapter;
    private boolean deepRead;
    private WeakHandler handler;
    private Comment labelComment;
    private IonScrollerListener loadListener;
    /**
     * True while a page request is in flight, to block a second scroll-triggered load. It is
     * cleared when a page is applied, on a failed response and on a network error.
     */
    private boolean loadMore;
    /**
     * The commentid at the end of the last full page. Blank means the first page, and then no
     * mincommentid is sent.
     */
    private String minCommentId;
    /**
     * Set once a page is shorter than 10, or the first page has no valid comment. It stops paging
     * until a clear resets it.
     */
    private boolean isLoadWalaComplete;
    private boolean isLoadLabelList;
    private boolean isWalaloaded;
    /**
     * Sent as screenType. It starts at "2" and returns to "2" in clearWalaAdapter.
     */
    private String curWalaScreenType;
    private String relatedId;
    private String relatedTag;
    /**
     * Offset of the next page, grown by each full page's raw size.
     */
    private int walaFrom;
    private int walaMaxNum;
    /**
     * The user's latest comment, kept at the top of comments, so edit events replace that row
     * instead of adding one.
     */
    private Comment tmpComment;

    // Hands loaded comment lists back to the view on the handler's thread
    class WalaMessageCallback implements Handler.Callback {
        public static ChangeQuickRedirect changeQuickRedirect;

        WalaMessageCallback() {
        }

        @Override
        public boolean handleMessage(Message msg) {
            // When PatchProxy reports a redirect for a method, the call is handed to it and the
            // body below does not run. Every method here starts with this guard.
            if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "f41394f03c573aaa608101eebfda14cc", 4611686018427387904L, new Class[]{Message.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "f41394f03c573aaa608101eebfda14cc", new Class[]{Message.class}, Boolean.TYPE)).booleanValue();
            }
            if (msg != null) {
                switch (msg.what) {
                    case 1:
                        if (msg.obj != null) {
                            List<Comment> list = (List) msg.obj;
                            AutoDramaLoadWalaRecycleView.this.addWalaList(list);
                        }
                        break;
                    default:
                }
            }
            return false;
        }
    }


    /**
     * All three constructors set the same defaults and then attach the given adapter in init. Keep
     * them alike.
     */
    public AutoDramaLoadWalaRecycleView(Context context, AttributeSet attrs, int defStyleAttr, DramaWalaAdapter walaAdapter) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), walaAdapter}, this, changeQuickRedirect, false, "658a81b9aa441ec8671b79af8e950dee", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, DramaWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), walaAdapter}, this, changeQuickRedirect, false, "658a81b9aa441ec8671b79af8e950dee", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, DramaWalaAdapter.class}, Void.TYPE);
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
        this.isWalaloaded = false;
        this.relatedTag = "";
        this.relatedId = "";
        this.deepRead = false;
        this.isLoadLabelList = false;
        this.handler = new WeakHandler(new WalaMessageCallback());
        init(context, walaAdapter);
    }

    public AutoDramaLoadWalaRecycleView(Context context, AttributeSet attrs, DramaWalaAdapter walaAdapter) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs, walaAdapter}, this, changeQuickRedirect, false, "7d1c0054ca3cc6a874a589a64aba2555", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, DramaWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, walaAdapter}, this, changeQuickRedirect, false, "7d1c0054ca3cc6a874a589a64aba2555", new Class[]{Context.class, AttributeSet.class, DramaWalaAdapter.class}, Void.TYPE);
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
        this.isWalaloaded = false;
        this.relatedTag = "";
        this.relatedId = "";
        this.deepRead = false;
        this.isLoadLabelList = false;
        this.handler = new WeakHandler(new WalaMessageCallback());
        init(context, walaAdapter);
    }

    public AutoDramaLoadWalaRecycleView(Context context, DramaWalaAdapter walaAdapter) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, walaAdapter}, this, changeQuickRedirect, false, "b2f9d50f439a1e423e334f4b6f3036eb", 6917529027641081856L, new Class[]{Context.class, DramaWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, walaAdapter}, this, changeQuickRedirect, false, "b2f9d50f439a1e423e334f4b6f3036eb", new Class[]{Context.class, DramaWalaAdapter.class}, Void.TYPE);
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
        this.isWalaloaded = false;
        this.relatedTag = "";
        this.relatedId = "";
        this.deepRead = false;
        this.isLoadLabelList = false;
        this.handler = new WeakHandler(new WalaMessageCallback());
        init(context, walaAdapter);
    }

    private void init(Context context, DramaWalaAdapter walaAdapter) {
        if (PatchProxy.isSupport(new Object[]{context, walaAdapter}, this, changeQuickRedirect, false, "c433cf88ba3228c336af375da1f1d768", 4611686018427387904L, new Class[]{Context.class, DramaWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, walaAdapter}, this, changeQuickRedirect, false, "c433cf88ba3228c336af375da1f1d768", new Class[]{Context.class, DramaWalaAdapter.class}, Void.TYPE);
            return;
        }
        this.mContext = context;
        // Orientation 1 is vertical, not reversed.
        setLayoutManager(new LinearLayoutManager(context, 1, false));
        this.walaAdapter = walaAdapter;
        setAdapter(this.walaAdapter);
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private boolean mLastItemVisible;
            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "c2024218c5c1af9fd9ae4fea7a09a244", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, "c2024218c5c1af9fd9ae4fea7a09a244", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                this.scrollY += dy;
                LinearLayoutManager layoutManager = (LinearLayoutManager) AutoDramaLoadWalaRecycleView.this.getLayoutManager();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // This holds only for a downward scroll that shows the last adapter position. An
                // upward move clears it, so stopping after scrolling up never loads.
                this.mLastItemVisible = dy > 0 && lastItem == layoutManager.getItemCount() + -1;
                // scrollY sums dy since the last scroll-state change. After more than 200 px
                // upward, the listener is told to show. After more than 200 px downward, it is
                // told to hide, but only once position 0 is off screen. For example, +250 px with
                // the first visible item at 3 hides and resets the sum. The upward branch does not
                // reset it, so each further upward step reports show again.
                if (this.scrollY < -200) {
                    if (AutoDramaLoadWalaRecycleView.this.loadListener != null) {
                        AutoDramaLoadWalaRecycleView.this.loadListener.onScrollShow(true);
                    }
                } else if (layoutManager.findFirstVisibleItemPosition() > 0 && this.scrollY > 200) {
                    this.scrollY = 0;
                    if (AutoDramaLoadWalaRecycleView.this.loadListener != null) {
                        AutoDramaLoadWalaRecycleView.this.loadListener.onScrollShow(false);
                    }
                }
                // onShowTitle is empty here, a hook for subclasses.
                AutoDramaLoadWalaRecycleView.this.onShowTitle(layoutManager);
                super.onScrolled(recyclerView,dx,dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.isSupport(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "ae945ae5f9a638e25846edc7844101e6", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, "ae945ae5f9a638e25846edc7844101e6", new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Every state change starts a new scrollY sum.
                this.scrollY = 0;
                // The next page is asked for only after the list
                // stops at the bottom following a downward scroll, while pages remain and no
                // request is in flight. loadMore is set before the call so a second idle event
                // cannot start a duplicate request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this.mLastItemVisible && !AutoDramaLoadWalaRecycleView.this.isLoadWalaComplete && !AutoDramaLoadWalaRecycleView.this.loadMore) {
                    AutoDramaLoadWalaRecycleView.this.loadMore = true;
                    AutoDramaLoadWalaRecycleView.this.loadWalas(AutoDramaLoadWalaRecycleView.this.getRelatedId(), AutoDramaLoadWalaRecycleView.this.getRelatedTag());
                }
                // Once every page is loaded, reaching the end asks the listener to show both the
                // list controls and the activity controls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && this.mLastItemVisible && AutoDramaLoadWalaRecycleView.this.isLoadWalaComplete && AutoDramaLoadWalaRecycleView.this.loadListener != null) {
                    AutoDramaLoadWalaRecycleView.this.loadListener.onScrollShow(true);
                    AutoDramaLoadWalaRecycleView.this.loadListener.onActivityScrollShow(true);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    public void setBigImg(BigImagePreview mImgBig) {
        this.mImgBig = mImgBig;
    }

    public DramaWalaAdapter getWalaAdapter() {
        return this.walaAdapter;
    }

    @Override
    public void setLoadListener(IonScrollerListener movieNestScrollListener) {
        this.loadListener = movieNestScrollListener;
    }

    @Override
    public void setHeadMargin(int headMargin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(headMargin)}, this, changeQuickRedirect, false, "dca2e49b4bd0d12abb548a78268e8925", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(headMargin)}, this, changeQuickRedirect, false, "dca2e49b4bd0d12abb548a78268e8925", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.walaAdapter.setHeadMargin(headMargin);
        }
    }

    @Override
    public void setActor(Actor actor) {
    }

    /**
     * Resets paging, so the next loadWalas starts at offset 0 without mincommentid, and shows the
     * loading state. Unlike clearWalaAdapter, it leaves comments and tmpComment as they are.
     */
    public void clearWalaList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4c59d7b59a5e589dd91de05c255b152", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4c59d7b59a5e589dd91de05c255b152", new Class[0], Void.TYPE);
            return;
        }
        this.walaAdapter.removeAllCustomComment();
        this.walaFrom = 0;
        this.minCommentId = "";
        this.isLoadWalaComplete = false;
        this.isWalaloaded = false;
        this.walaAdapter.setLoading(true);
        this.walaAdapter.setNoData(false);
        this.walaAdapter.notifyDataSetChanged();
    }

    /**
     * Appends one page of comments. The empty state is shown only when the adapter has no custom
     * comment yet and the page holds no valid comment. Otherwise invalid comments are dropped, but
     * paging still counts the raw page: a page of 10 with 2 invalid adds 8 comments, yet walaFrom
     * grows by 10. The list must not be null.
     */
    public void addWalaList(List<Comment> cmtList) {
        if (PatchProxy.isSupport(new Object[]{cmtList}, this, changeQuickRedirect, false, "d6ae95fc285de5ee558437fe0a15442a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cmtList}, this, changeQuickRedirect, false, "d6ae95fc285de5ee558437fe0a15442a", new Class[]{List.class}, Void.TYPE);
        } else if (this.walaAdapter.getCustomCommentCount() == 0 && !hasVaildComment(cmtList)) {
            this.loadMore = false;
            this.isLoadWalaComplete = true;
            this.isWalaloaded = true;
            this.walaAdapter.setNoData(true);
            this.walaAdapter.setLoading(false);
            this.walaAdapter.notifyDataSetChanged();
        } else {
            // This is taken before the new rows are added, so it is the last adapter index from
            // before this page.
            int position = this.walaAdapter.getItemCount() - 1;
            for (int i = 0; i < cmtList.size(); i++) {
                Comment cmt = cmtList.get(i);
                if (cmt.isCommentVaild()) {
                    this.comments.add(cmt);
                }
            }
            // a page shorter than 10 means there is nothing more to load
            if (cmtList.size() < 10 || cmtList.size() == 0) {
                this.walaAdapter.setLoading(false);
                this.isLoadWalaComplete = true;
            } else {
                // The cursor is the commentid of the last raw item, even when that item was
                // filtered out as invalid.
                this.minCommentId = cmtList.get(cmtList.size() - 1).commentid;
                this.walaFrom += cmtList.size();
            }
            this.walaAdapter.notifyItemRangeChanged(position, this.walaAdapter.getItemCount() - 1);
            // Only the first page after a reset redraws the whole list.
            if (!this.isWalaloaded) {
                this.isWalaloaded = true;
                this.walaAdapter.notifyDataSetChanged();
            }
            this.loadMore = false;
        }
    }

    /**
     * Returns true if any item passes isCommentVaild. It returns false for an empty list.
     */
    private boolean hasVaildComment(List<Comment> cmtList) {
        if (PatchProxy.isSupport(new Object[]{cmtList}, this, changeQuickRedirect, false, "32e14887b88a646f3ed9601e5b1d6172", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cmtList}, this, changeQuickRedirect, false, "32e14887b88a646f3ed9601e5b1d6172", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        for (int i = 0; i < cmtList.size(); i++) {
            if (cmtList.get(i).isCommentVaild()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always stores the comment, even null. A non-null one is put at the top, marked type 6, only
     * when the adapter reports no draft comment. Each call that passes this check inserts again.
     */
    @Override
    public void setTmpComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "cad5d4b6b582fd19097176aee89b2d69", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "cad5d4b6b582fd19097176aee89b2d69", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        this.tmpComment = comment;
        if (!(comment == null || this.walaAdapter.hasDraftComment())) {
            comment.curSpecialType = 6;
            this.comments.add(0, comment);
        }
        this.walaAdapter.notifyDataSetChanged();
    }

    @Override
    public Comment getTmpComment() {
        return this.tmpComment;
    }

    /**
     * Puts the comment at the top as it is, without marking its type, and redraws everything.
     */
    @Override
    public void insertComment(Comment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, changeQuickRedirect, false, "08b0900df4fe75913a65c545c4c163db", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, changeQuickRedirect, false, "08b0900df4fe75913a65c545c4c163db", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        this.comments.add(0, comment);
        this.walaAdapter.notifyDataSetChanged();
    }

    @Override
    public void setGACollector(IUmengCollector GACollector) {
        if (PatchProxy.isSupport(new Object[]{GACollector}, this, changeQuickRedirect, false, "243bfdfef798cffe94d6c35834f6ae2e", 4611686018427387904L, new Class[]{IUmengCollector.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{GACollector}, this, changeQuickRedirect, false, "243bfdfef798cffe94d6c35834f6ae2e", new Class[]{IUmengCollector.class}, Void.TYPE);
        } else {
            this.walaAdapter.setGACollector(GACollector);
        }
    }

    @Override
    public void setIScrollStateGetter(AutoHScrollListview.IScrollStateGetter iScrollStateGetter) {
        if (PatchProxy.isSupport(new Object[]{iScrollStateGetter}, this, changeQuickRedirect, false, "d890c4442ecee55e5a210ac3f477a206", 4611686018427387904L, new Class[]{AutoHScrollListview.IScrollStateGetter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iScrollStateGetter}, this, changeQuickRedirect, false, "d890c4442ecee55e5a210ac3f477a206", new Class[]{AutoHScrollListview.IScrollStateGetter.class}, Void.TYPE);
        } else {
            this.walaAdapter.setIScrollStateGetter(iScrollStateGetter);
        }
    }

    @Override
    public void updateBindState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "adcf8a3976f346b5f0ad7432d20458ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "adcf8a3976f346b5f0ad7432d20458ff", new Class[0], Void.TYPE);
        } else {
            this.walaAdapter.updateBindingState();
        }
    }

    public void refreshVoteList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a470cd664cbbecba340238246c56f71b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a470cd664cbbecba340238246c56f71b", new Class[0], Void.TYPE);
        } else {
            this.walaAdapter.refreshVoteList();
        }
    }

    /**
     * If the adapter row at the event's position still holds the same comment, only that row is
     * redrawn. Otherwise the position is stale, and the whole list is redrawn.
     */
    @Override
    public void onEventWala(WalaState walaState) {
        if (PatchProxy.isSupport(new Object[]{walaState}, this, changeQuickRedirect, false, "8b867a08f640f1c8b176621ca92f7b1a", 4611686018427387904L, new Class[]{WalaState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{walaState}, this, changeQuickRedirect, false, "8b867a08f640f1c8b176621ca92f7b1a", new Class[]{WalaState.class}, Void.TYPE);
        } else if (this.walaAdapter != null) {
            Comment pcomment = this.walaAdapter.getComment(walaState.position);
            if (pcomment == null || !pcomment.isSameComment(walaState.comment)) {
                this.walaAdapter.notifyDataSetChanged();
            } else {
                this.walaAdapter.notifyItemChanged(walaState.position);
            }
        }
    }

    @Override
    public void onEventComment(CommentState commentState) {
        if (PatchProxy.isSupport(new Object[]{commentState}, this, changeQuickRedirect, false, "7b5c76ebec2bd48ea1b49d2c6bce72c7", 4611686018427387904L, new Class[]{CommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commentState}, this, changeQuickRedirect, false, "7b5c76ebec2bd48ea1b49d2c6bce72c7", new Class[]{CommentState.class}, Void.TYPE);
        } else if (this.walaAdapter != null && commentState != null && this.walaAdapter.getItemCount() > commentState.kind && commentState.kind >= 0) {
            WalaContentTool.applyReplyState(this.walaAdapter, commentState);
        }
    }

    /**
     * Applies an edit event, but only for comments of the adapter's related id. Types 0, 1, 2 and
     * 4 put the new comment at the top. Type 5 removes the held tmpComment. Other types do
     * nothing. The comment is marked type 6 before the id check, so foreign comments are marked
     * too.
     */
    @Override
    public void onEventEditComment(EditCommentState editCommentState) {
        if (PatchProxy.isSupport(new Object[]{editCommentState}, this, changeQuickRedirect, false, "7cb79830597ba050e516205e846d7ed4", 4611686018427387904L, new Class[]{EditCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{editCommentState}, this, changeQuickRedirect, false, "7cb79830597ba050e516205e846d7ed4", new Class[]{EditCommentState.class}, Void.TYPE);
            return;
        }
        Comment newComment = editCommentState.comment;
        int type = editCommentState.editType;
        newComment.curSpecialType = 6;
        if (newComment.relateid.equals(this.walaAdapter.getRelatedId())) {
            if (type == 0 || type == 4 || type == 2 || type == 1) {
                // This is an identity check. The top row is replaced only when it is the exact
                // tmpComment object; otherwise a new row is inserted.
                if (this.tmpComment == null || this.comments.size() <= 0 || this.comments.get(0) != this.tmpComment) {
                    this.comments.add(0, newComment);
                    // With no custom comment, a type 1 event switches the adapter into its
                    // send-success state with a full redraw instead of a single insert.
                    if (this.walaAdapter.getCustomCommentCount() == 0 && type == 1) {
                        this.walaAdapter.setSendWalaSuccess(true);
                        this.walaAdapter.notifyDataSetChanged();
                    } else {
                        this.walaAdapter.notifyItemInserted(this.walaAdapter.getItemPositin(0));
                    }
                } else {
                    this.comments.set(0, newComment);
                    // Drops the adapter's holder kept for this comment id before the top row is
                    // redrawn.
                    this.walaAdapter.removeBodyHolder(newComment.commentid);
                    if (this.walaAdapter.getCustomCommentCount() == 0 && type == 1) {
                        this.walaAdapter.setSendWalaSuccess(true);
                        this.walaAdapter.notifyDataSetChanged();
                    } else {
                        this.walaAdapter.notifyItemChanged(this.walaAdapter.getItemPositin(0));
                    }
                }
                // The new comment becomes tmpComment, so the next edit replaces this row instead
                // of adding another.
                this.tmpComment = newComment;
                return;
            } else if (type == 5) {
                // contains and remove use Comment.equals, while the notification assumes the
                // removed row was at the top.
                if (this.comments.contains(this.tmpComment)) {
                    this.comments.remove(this.tmpComment);
                    this.walaAdapter.notifyItemRemoved(this.walaAdapter.getItemPositin(0));
                }
                this.tmpComment = null;
            }
        }
    }

    /**
     * Copies the new vote info onto the adapter's comment with the same commentid. It redraws the
     * position carried by the event, not the one where the comment was found.
     */
    @Override
    public void onEventVoteComment(VoteCommentState voteCommentState) {
        if (PatchProxy.isSupport(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "d6b314d11f60aa54750614d72952b3c7", 4611686018427387904L, new Class[]{VoteCommentState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteCommentState}, this, changeQuickRedirect, false, "d6b314d11f60aa54750614d72952b3c7", new Class[]{VoteCommentState.class}, Void.TYPE);
        } else if (voteCommentState.comment.relateid.equals(this.walaAdapter.getRelatedId())) {
            Comment baseCommentInfo = this.walaAdapter.getComment(voteCommentState.comment.commentid);
            if (baseCommentInfo != null && baseCommentInfo.commentid.equals(voteCommentState.comment.commentid)) {
                baseCommentInfo.voteInfo = voteCommentState.comment.voteInfo;
                this.walaAdapter.notifyItemChanged(voteCommentState.comment.position);
            }
        }
    }

    @Override
    public void setDivider(int color) {
    }

    @Override
    public void setOnEditClickListener(View.OnClickListener onEditClickListener) {
        if (PatchProxy.isSupport(new Object[]{onEditClickListener}, this, changeQuickRedirect, false, "83b314dd043c1f3033a54db511f097db", 4611686018427387904L, new Class[]{View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onEditClickListener}, this, changeQuickRedirect, false, "83b314dd043c1f3033a54db511f097db", new Class[]{View.OnClickListener.class}, Void.TYPE);
        } else {
            this.walaAdapter.setOnClickListener(onEditClickListener);
        }
    }

    @Override
    public void setOnLoadMoreWalaListener(AutoLoadWalaRecycleView.OnLoadMoreWalaListener onLoadMoreWalaListener) {
    }

    /**
     * Also forgets tmpComment and the label state before the full reset.
     */
    public void resetWalaAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6dd7f5aa9b1f78830bfd4ec31c25d14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6dd7f5aa9b1f78830bfd4ec31c25d14", new Class[0], Void.TYPE);
            return;
        }
        this.tmpComment = null;
        this.labelComment = null;
        this.isLoadLabelList = false;
        clearWalaAdapter();
    }

    /**
     * Full reset. It restores the default screen types and screen type "2", clears paging, and
     * replaces comments with a single placeholder of curSpecialType 3.
     */
    public void clearWalaAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b495f4823859299b4fdd4b26a44bf4cf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b495f4823859299b4fdd4b26a44bf4cf", new Class[0], Void.TYPE);
            return;
        }
        this.walaAdapter.setScreenTypes(DensityUtil.getDefaultScreenTypes());
        this.walaFrom = 0;
        this.minCommentId = "";
        this.curWalaScreenType = "2";
        this.isLoadWalaComplete = false;
        this.isWalaloaded = false;
        this.comments.clear();
        Comment isItemLine = new Comment();
        isItemLine.curSpecialType = 3;
        this.comments.add(isItemLine);
        this.walaAdapter.setNoData(false);
        this.walaAdapter.setLoading(true);
        this.walaAdapter.reset();
        this.walaAdapter.notifyDataSetChanged();
    }

    /**
     * Stores relateId and tag, so later scroll-triggered pages reuse them through getRelatedId and
     * getRelatedTag. commentType is "1" only in deep-read mode.
     */
    @Override
    public void loadWalas(String relateId, String tag) {
        if (PatchProxy.isSupport(new Object[]{relateId, tag}, this, changeQuickRedirect, false, "3bec5aa1bad7dad8ec646db65f4d10f8", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relateId, tag}, this, changeQuickRedirect, false, "3bec5aa1bad7dad8ec646db65f4d10f8", new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        this.relatedId = relateId;
        this.relatedTag = tag;
        HashMap<String, String> params = new HashMap();
        params.put("commentType", this.deepRead ? "1" : "0");
        if (StringUtils2.isNotBlank(this.curWalaScreenType)) {
            params.put("screenType", this.curWalaScreenType);
        }
        if (StringUtils2.isNotBlank(this.minCommentId)) {
            params.put("mincommentid", this.minCommentId);
        }
        params.put("tag", tag);
        params.put("relatedid", this.relatedId);
        params.put("from", String.valueOf(this.walaFrom));
        // The literal 10 here matches the page-size test in addWalaList. Change both together.
        // With two full pages loaded, the next request sends from=20 and the last commentid of
        // page two.
        params.put("maxnum", String.valueOf(10));
        params.put("method", "com.calrevex.mobile.getCommentListV6");
        ApiRequest request = new ApiRequest(6, params, new com.android.volley.n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "941114aead7ae49db8283cd87b0bd18d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "941114aead7ae49db8283cd87b0bd18d", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed response) {
                if (true == PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "b187ec81d6b683920a302617d83f8d7b", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "b187ec81d6b683920a302617d83f8d7b", new Class[]{Feed.class}, Void.TYPE);
                } else if (!StringUtils2.isNotBlank(AutoDramaLoadWalaRecycleView.this.relatedId) || AutoDramaLoadWalaRecycleView.this.relatedId.equalsIgnoreCase(AutoDramaLoadWalaRecycleView.this.walaAdapter.getRelatedId())) {
                    if (response == null || !response.success()) {
                        if (response != null) {
                            DensityUtil.showToast(AutoDramaLoadWalaRecycleView.this.getContext(), response.error);
                        }
                        AutoDramaLoadWalaRecycleView.this.loadMore = false;
                        return;
                    }
                    // A successful response is cast to CommentFeed.
                    List<Comment> list = ((CommentFeed) response).getCommentList();
                    // what=1 is the only case WalaMessageCallback handles, so addWalaList runs
                    // from the handler rather than inside this network callback.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = list;
                    AutoDramaLoadWalaRecycleView.this.handler.sendMessage(message);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4015572b56ffcb7e3c856705db0c0e28", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4015572b56ffcb7e3c856705db0c0e28", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                DensityUtil.showToast(AutoDramaLoadWalaRecycleView.this.getContext(), error.getMessage());
                AutoDramaLoadWalaRecycleView.this.loadMore = false;
            }
        });
        // Requests queued under the "MovieDetailFragment" tag are cancelled before this one is
        // added.
        ImageLoader2.getInstance(getContext()).cancelAll((Object) "MovieDetailFragment");
        ImageLoader2.getInstance(getContext()).addRequest(null, request, true);
    }

    /**
     * Loads the screen-type filter options. The server list always gets a trailing entry with
     * screenType "-1" and a fixed label.
     */
    @Override
    public void loadWalaScreenType(String relateId, String tag, boolean needCache) {
        if (PatchProxy.isSupport(new Object[]{relateId, tag, new Byte(needCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d606f90485a779080e6c41cce072ead3", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relateId, tag, new Byte(needCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d606f90485a779080e6c41cce072ead3", new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.relatedTag = tag;
        this.relatedId = relateId;
        HashMap<String, String> params = new HashMap();
        params.put("tag", tag);
        params.put("relatedid", relateId);
        if (this.deepRead) {
            params.put("deepRead", "1");
        }
        params.put("method", "com.calrevex.mobile.movie.getScreening");
        ApiRequest request = new ApiRequest(82, params, new com.android.volley.n.a<Feed>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e304d934ea6f4b3c50df30d6a987003f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e304d934ea6f4b3c50df30d6a987003f", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onResponse(Feed response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "e182a20ca6b82518a3abd51ffe710f68", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "e182a20ca6b82518a3abd51ffe710f68", new Class[]{Feed.class}, Void.TYPE);
                } else if ((!StringUtils2.isNotBlank(AutoDramaLoadWalaRecycleView.this.relatedId) || AutoDramaLoadWalaRecycleView.this.relatedId.equalsIgnoreCase(AutoDramaLoadWalaRecycleView.this.walaAdapter.getRelatedId())) && response != null && response.success()) {
                    WalaScreenFeed screenFeed = (WalaScreenFeed) response;
                    List<WalaScreen> list = new ArrayList();
                    list.addAll(screenFeed.getwalaScreenList());
                    WalaScreen walaScreen = new WalaScreen();
                    walaScreen.screenType = "-1";
                    walaScreen.screenInfo = "\u53d6\u6d88";
                    list.add(walaScreen);
                    AutoDramaLoadWalaRecycleView.this.walaAdapter.setScreenTypes(list);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        request.setCacheTime(86400);
        // a cached result is shown at once and then refreshed without the cache
        Object object = ImageLoader2.getInstance(getContext()).addRequest("wala_screentype_" + (this.deepRead ? "1" : "0") + tag + this.walaAdapter.getRelatedId(), request, !needCache);
        if (object != null) {
            WalaScreenFeed screenFeed1 = (WalaScreenFeed) object;
            if (screenFeed1 != null && screenFeed1.success()) {
                List<WalaScreen> list1 = new ArrayList();
                list1.addAll(screenFeed1.getwalaScreenList());
                WalaScreen walaScreen1 = new WalaScreen();
                walaScreen1.screenType = "-1";
                walaScreen1.screenInfo = "\u53d6\u6d88";
                list1.add(walaScreen1);
                this.walaAdapter.setScreenTypes(list1);
            }
            // The repeat call passes needCache false, so the cached options stay on screen until
            // the fresh result replaces them.
            loadWalaScreenType(relateId, tag, false);
        } else if (needCache) {
            // Without a cached value, defaults are shown while the request runs. With needCache
            // false, the current options are left as they are.
            this.walaAdapter.setScreenTypes(DensityUtil.getDefaultScreenTypes());
        }
    }

    /**
     * Loads the friends' comment summary. Nothing is sent if either argument is blank, and only
     * the tag is stored. A response is used only while relatedid still matches the adapter,
     * ignoring case. Errors are ignored.
     */
    @Override
    public void loadFriendWala(String relatedid, String tag) {
        if (PatchProxy.isSupport(new Object[]{relatedid, tag}, this, changeQuickRedirect, false, "344503ccdadb9f06c6ec32f1d23639b2", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{relatedid, tag}, this, changeQuickRedirect, false, "344503ccdadb9f06c6ec32f1d23639b2", new Class[]{String.class, String.class}, Void.TYPE);
        } else if (!StringUtils2.isBlank(relatedid) && !StringUtils2.isBlank(tag)) {
            this.relatedTag = tag;
            HashMap<String, String> param = new HashMap();
            param.put("tag", tag);
            param.put("relateId", relatedid);
            param.put("method", "com.calrevex.openapi.mobile.getMyFriendsInfo");
            FeedRequest request = new FeedRequest(FriendCommentBaseFeed.class, param, new com.android.volley.n.a<Feed>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33cad5f21d80d6c0a05123c3b7fc7802", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33cad5f21d80d6c0a05123c3b7fc7802", new Class[0], Void.TYPE);
                    }
                }

                @Override
                public void onResponse(Feed response) {
                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "ad2bc2c9330ae34e1e44c252acb376e0", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "ad2bc2c9330ae34e1e44c252acb376e0", new Class[]{Feed.class}, Void.TYPE);
                    } else if (relatedid.equalsIgnoreCase(AutoDramaLoadWalaRecycleView.this.walaAdapter.getRelatedId()) && response != null && (response instanceof FriendCommentBaseFeed)) {
                        FriendCommentFeed friendCommentFeed = ((FriendCommentBaseFeed) response).data;
                        if (friendCommentFeed != null) {
                            // With zero friend counts, the friend item is removed when
                            // BindingState reports bound. Otherwise the item is still shown with
                            // the empty feed.
                            if (friendCommentFeed.myFriendsSayTotalNum > 0 || friendCommentFeed.myFriendsTreasuretotalNum > 0) {
                                AutoDramaLoadWalaRecycleView.this.walaAdapter.setFriendCommentFeed(friendCommentFeed);
                                AutoDramaLoadWalaRecycleView.this.walaAdapter.updateFriendCommentItem();
                            } else if (BindingState.getBindState(AutoDramaLoadWalaRecycleView.this.mContext)) {
                                AutoDramaLoadWalaRecycleView.this.walaAdapter.removeFriendCommentItem();
                            } else {
                                AutoDramaLoadWalaRecycleView.this.walaAdapter.setFriendCommentFeed(friendCommentFeed);
                                AutoDramaLoadWalaRecycleView.this.walaAdapter.updateFriendCommentItem();
                            }
                            // Only the "movie" tag pushes the friend comment count to
                            // StateAsyncManager.
                            if ("movie".equals(tag)) {
                                StateAsyncManager.getInstance(AutoDramaLoadWalaRecycleView.this.mContext).updateFriendWalaCount(relatedid, friendCommentFeed.myFriendsSayTotalNum);
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            ImageLoader2.getInstance(getContext()).addRequest("", request, true);
        }
    }

    @Override
    public View getRecycleView() {
        return this;
    }

    public String getRelatedTag() {
        return this.relatedTag;
    }

    /**
     * Returns this view's relatedId when it is not blank, otherwise the adapter's.
     */
    public String getRelatedId() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f94e24b6440383bb8345405a60b1fa91", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f94e24b6440383bb8345405a60b1fa91", new Class[0], String.class) : StringUtils2.isNotBlank(this.relatedId) ? this.relatedId : this.walaAdapter.getRelatedId();
    }

    public void onShowTitle(LinearLayoutManager manager) {
    }
}
