package com.calrevex.activity.circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;

import com.android.volley.n;
import com.android.volley.s;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.db.service.FriendCommentExecutor;
import com.calrevex.model.Comment;
import com.calrevex.model.CommentFeed;
import com.calrevex.model.Feed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.RequestManager;
import com.calrevex.util.user.UserInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreAttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static ChangeQuickRedirect patchRedirect;

    public int loadMessageCode;
    private int pageSize;
    private int offset;
    private int retryCount;
    private boolean endReached;
    private List<Comment> comments;
    private RecyclerView recyclerView;
    private CommentListAdapter adapter;

    public int refreshMessageCode;

    public MoreAttentionActivity() {
        // When a patch is registered for this method, the dispatched version runs in place of the
        // body below. The same guard opens every method in this file.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f159facb2346991e7180363b8f5d968a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f159facb2346991e7180363b8f5d968a", new Class[0], Void.TYPE);
        } else {
            loadMessageCode = 100;
            pageSize = 10;
            offset = 0;
            comments = new ArrayList<>();
            refreshMessageCode = 104;
            endReached = false;
            retryCount = 0;
            // The handler is built here so that it exists before onCreate starts the first load.
            // Both messages are handled on the main thread, where the adapter may be touched.
            handler = new Handler() {
                public static ChangeQuickRedirect patchRedirect;

                @SuppressWarnings("unchecked")
                @Override
                public void handleMessage(Message msg) {
                    if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, "f21cc0af83db2cfd5988d564c8f4892e", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, "f21cc0af83db2cfd5988d564c8f4892e", new Class[]{Message.class}, Void.TYPE);
                        return;
                    }

                    switch (msg.what) {
                        // Refresh restarts paging from the first page and turns load-more back on
                        // before the request goes out.
                        case 104:
                            offset = 0;
                            adapter.setLoadMoreEnabled(true);
                            loadComments(offset, pageSize);
                            break;
                        case 100:
                            int size = 0;
                            List<Comment> clist = (List<Comment>) msg.obj;
                            if (clist != null) {
                                // An empty first page leaves the rows already shown in place. Only
                                // a non-empty first page replaces them and resets the retry
                                // budget.
                                if (offset == 0 && clist.size() > 0) {
                                    retryCount = 0;
                                    comments.clear();
                                }
                                for (int i = 0; i < clist.size(); i++) {
                                    Comment cm = clist.get(i);
                                    // Invalid comments are dropped, so size counts only the rows
                                    // actually appended.
                                    if (cm.isCommentVaild()) {
                                        comments.add(cm);
                                        size++;
                                    }
                                }
                                // A short page marks the end of the feed. Offset advances only on
                                // full pages: with pageSize 10, pages of 10 and then 7 leave
                                // offset at 10 and set endReached.
                                if (clist.size() < pageSize) {
                                    adapter.setLoadMoreEnabled(false);
                                    endReached = true;
                                } else {
                                    offset += clist.size();
                                }
                                // The empty view is shown only once the feed is known to have
                                // ended with no valid rows.
                                if (comments.size() == 0 && endReached) {
                                    adapter.setShowEmpty(true);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.setShowEmpty(false);
                                    //第一页数据
                                    if (offset == clist.size() || offset == 0) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // This covers only the rows appended by this page. With 15
                                        // rows in the list and 5 new ones, it starts at 10 +
                                        // HEAD_SIZE for 5 items.
                                        adapter.notifyItemRangeInserted(
                                                comments.size() + adapter.HEAD_SIZE - size, size);
                                    }
                                }
                                //加载不满数量，自动再请求加载
                                if (!endReached && comments.size() < 4 && retryCount < 3) {
                                    retryCount++;
                                    loadComments(offset, pageSize);
                                }
                            }
                            break;
                    }
                }
            };
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_recommend_follow_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "6359c4234adc38d237f10d88bff0126c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "6359c4234adc38d237f10d88bff0126c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initViews();
        loadComments(offset, pageSize);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f97a244c4e223a93ed3e0dd37b67939d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f97a244c4e223a93ed3e0dd37b67939d", new Class[0], Void.TYPE);
            return;
        }
        setCustomTitle(getResources().getString(R.string.title_attention));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        adapter = new CommentListAdapter(this, comments);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The offset parameter is captured by the callback, so the response is judged by the offset it
     * was requested with, not by the field's current value.
     */
    public void loadComments(final int offset, int length) {
        if (PatchProxy.isSupport(new Object[]{offset, new Integer(length)}, this, patchRedirect, false, "76346076c40686475727c2cf15120c18", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{offset, new Integer(length)}, this, patchRedirect, false, "76346076c40686475727c2cf15120c18", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        HashMap kv = new HashMap();
        kv.put("from", offset + "");
        kv.put("maxnum", length + "");
        kv.put("status", UserInfoUtil.getStatus());
        kv.put("method", "com.calrevex.mobile.friend.getMyFriendsComments");
        ApiRequest request = new ApiRequest(6, kv, new n.a() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5dd95265294c6c0adcfef7940d82f5d3", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5dd95265294c6c0adcfef7940d82f5d3", new Class[0], Void.TYPE);
                }
            }

            @Override
            public void onErrorResponse(s error) {
            }

            @Override
            public void onResponse(Object response) {
                handleResponse((Feed) response);
            }

            public void handleResponse(Feed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, patchRedirect, false, "cd26fb6fffc6b87dba02b8630ec8bda7", 4611686018427387904L, new Class[]{Feed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, patchRedirect, false, "cd26fb6fffc6b87dba02b8630ec8bda7", new Class[]{Feed.class}, Void.TYPE);
                    return;
                }
                if (feed != null && feed.success()) {
                    CommentFeed cmfeed = (CommentFeed) feed;
                    List<Comment> commentlist = new ArrayList<>();
                    if (cmfeed.getCommentList() != null) {
                        for (Comment cm : cmfeed.getCommentList()) {
                            // Every comment from this feed is flagged as a follow view before it
                            // reaches the list.
                            cm.isFollowView = true;
                            commentlist.add(cm);
                        }
                    }
                    Message msg = handler.obtainMessage(100);
                    msg.obj = commentlist;
                    // 刷新清空
                    if (offset == 0 && commentlist != null && commentlist.size() > 0) {
                        new FriendCommentExecutor().executeClear(MoreAttentionActivity.this);
                    }
                    // 插入
                    new FriendCommentExecutor().executeAdd(MoreAttentionActivity.this, cmfeed, null);
                    // The list is handed to the handler, so merging and adapter updates happen
                    // there rather than in this callback.
                    handler.sendMessage(msg);
                }
            }
        });
        RequestManager.getInstance(this).addRequest("", request, true);
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "07ca4207f4e956a1b7fb3c74def04f8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "07ca4207f4e956a1b7fb3c74def04f8b", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        if (adapter != null) {
            // Every row is rebound each time the screen returns to the foreground.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3273428222615a56493016702236b94a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3273428222615a56493016702236b94a", new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    public Handler handler;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "88d18d85a0986d22343a627c57272579", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, patchRedirect, false, "88d18d85a0986d22343a627c57272579", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3f3e29c751c6b54601eef76ad0595407", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3f3e29c751c6b54601eef76ad0595407", new Class[0], Void.TYPE);
        } else {
            // The reload is posted with a 200 ms delay through the refresh message rather than run
            // directly.
            handler.sendEmptyMessageDelayed(104, 200);
        }
    }
}
