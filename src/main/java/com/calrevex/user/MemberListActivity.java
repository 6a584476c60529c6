package com.calrevex.user;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.Feed;
import com.calrevex.model.FriendTreasureListFeed;
import com.calrevex.model.Member;
import com.calrevex.model.MemberListFeed;
import com.calrevex.model.json.FollowAndBeFollowFeed;
import com.calrevex.model.json.LabelFansFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.MemberState;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.calrevex.views.autoloadview.MemberStateAdapter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * 共同关注列表/ 他们喜欢/ 共同喜欢 列表
 */
public class MemberListActivity extends BaseActivity {

    private String relatedId = "";
    private String relatedTag = "";
    private String memberId = "";
    private int type = -1;

    private AutoPagedRecyclerView recyclerView;
    private MemberAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.member_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves type at -1; no title is set and loading falls through to
        // fetchFriendList.
        type = this.getIntent().getIntExtra("type_membet_list", -1);
        relatedId = this.getIntent().getStringExtra("relatedid");
        relatedTag = this.getIntent().getStringExtra("relatedtag");
        // memberId is read from the same "relatedid" extra as relatedId; fetchMyFans sends it as
        // "memberid".
        memberId = this.getIntent().getStringExtra("relatedid");
        findViews();
        setupAdapter();
        if (type == 0) {
            setCustomTitle("他们都喜欢");
        } else if (type == 1) {
            if ("biglabel".equals(relatedTag)) {
                setCustomTitle("关注的好友");
            } else {
                setCustomTitle("喜欢的好友");
            }
        } else if (type == 2 || type == 3 || type == 4) {
            setCustomTitle("粉丝列表");
        }
        // Registered only after the adapter exists, so a member-state event cannot reach a null
        // adapter; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Once isFinished reports true, state updates are dropped instead of refreshing a list that is
     * going away.
     */
    private void handleMemberState(MemberState memberState) {
        if (isFinished())
            return;
        adapter.onEventMemberState(memberState);
    }

    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        final Object payload = eventDeliverModel.payload;
        switch (eventDeliverModel.eventType) {
            // event 7 carries an updated member state
            case 7:
                // Event 7 must carry a MemberState payload, or this cast throws.
                MemberState memberState = (MemberState) payload;
                handleMemberState(memberState);
                break;
            default:
                break;
        }
    }

    private void findViews() {
        recyclerView = (AutoPagedRecyclerView) findViewById(R.id.recyclerview);
    }

    private void setupAdapter() {
        // The adapter starts with no contents; rows arrive only through fillData from the loaders
        // below.
        adapter = new MemberAdapter(this, null);
        recyclerView.setAdapterAndLoader(adapter, new AutoPagedRecyclerView.IAutoDataLoader() {
            @Override
            public void loadData(int from, AutoPagedRecyclerView recyclerView) {
                // 4: my fans, 2: big label fans, 3: attentions, otherwise liked-by lists
                if (type == 4) {
                    fetchMyFans(from);
                } else if (type == 2) {
                    fetchBigLabelFans(from);
                } else if (type == 3) {
                    fetchAttentions(from);
                } else {
                    fetchFriendList(from);
                }
            }
        });
    }

    /**
     * Only type 0 and type 1 add a tag and method. For any other type, requestType stays 0 and
     * handleFeed leaves members null.
     */
    private void fetchFriendList(int from) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("from", "" + from);
        params.put("maxnum", "" + AutoPagedRecyclerView.MAX);
        params.put("relatedid", relatedId);
        int requestType = 0;
        if (type == 0) {
            params.put("tag", "comment");
            params.put("method", "com.calrevex.mobile.community.praiseUserList");
            // requestType and the feed class cast in handleFeed are paired per type: 102 with
            // MemberListFeed, 101 with FriendTreasureListFeed. Change them together.
            requestType = 102;
        } else if (type == 1) {
            params.put("tag", relatedTag);
            params.put("method", "com.calrevex.mobile.getMyFriendsTreasureList");
            requestType = 101;
        }
        ApiRequest request = new ApiRequest(requestType, params, new n.a() {
            @Override
            public void onResponse(Object o) {
                Feed feed = (Feed)o;
                handleFeed(feed);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every failure or empty-feed path in these loaders calls fillData(null, true). A
                // parsed feed calls it with false, even when its member list is null.
                recyclerView.fillData(null, true);
            }

            public void handleFeed(Feed feed) {
                if (feed != null) {
                    List<Member> members = null;
                    if (type == 0) {
                        members = ((MemberListFeed) feed).getMembersList();
                    } else if (type == 1) {
                        members = ((FriendTreasureListFeed) feed).getMembersList();
                    }
                    recyclerView.fillData(members, false);
                } else {
                    recyclerView.fillData(null, true);
                }
            }

            @Override
            public void onStart() {

            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    private void fetchAttentions(int from) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("from", "" + from);
        params.put("maxnum", "" + AutoPagedRecyclerView.MAX);
        params.put("relatedid", relatedId);
        params.put("method", "com.calrevex.mobile.community.attentions");
        params.put("type", "atten");
        // Attention data is passed straight to fillData. The fan loaders instead convert their
        // data with toMemberList.
        FeedRequest<FollowAndBeFollowFeed> request = new FeedRequest<>(FollowAndBeFollowFeed.class, params, new n.a() {
            @Override
            public void onResponse(Object o) {
                handleFeed((FollowAndBeFollowFeed) o);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recyclerView.fillData(null, true);
            }

            public void handleFeed(FollowAndBeFollowFeed feed) {
                if (feed != null && feed.data != null) {
                    recyclerView.fillData(feed.data, false);
                } else {
                    recyclerView.fillData(null, true);
                }
            }

            @Override
            public void onStart() {

            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    private void fetchBigLabelFans(int from) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("from", "" + from);
        params.put("maxnum", "" + AutoPagedRecyclerView.MAX);
        params.put("method", "com.calrevex.mobile.community.bigLabelFansList");
        params.put("labelid", relatedId);
        // Big-label fans and my fans share LabelFansFeed. They differ only in method and in
        // whether relatedId is sent as "labelid" or memberId as "memberid".
        FeedRequest<LabelFansFeed> request = new FeedRequest<>(LabelFansFeed.class, params, new n.a() {
            @Override
            public void onResponse(Object o) {
                handleFeed((LabelFansFeed)o);
            }

            public void handleFeed(LabelFansFeed feed) {
                if (feed != null && feed.data != null) {
                    recyclerView.fillData(feed.toMemberList(feed.data), false);
                } else {
                    recyclerView.fillData(null, true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recyclerView.fillData(null, true);
            }

            @Override
            public void onStart() {

            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    private void fetchMyFans(int from) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("from", "" + from);
        params.put("maxnum", "" + AutoPagedRecyclerView.MAX);
        params.put("method", "com.calrevex.mobile.community.myFansList");
        params.put("memberid", memberId);
        FeedRequest<LabelFansFeed> request = new FeedRequest<>(LabelFansFeed.class, params, new n.a() {
            @Override
            public void onResponse(Object o) {
                handleFeed((LabelFansFeed)o);
            }

            public void handleFeed(LabelFansFeed feed) {
                if (feed != null && feed.data != null) {
                    recyclerView.fillData(feed.toMemberList(feed.data), false);
                } else {
                    recyclerView.fillData(null, true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                recyclerView.fillData(null, true);
            }

            @Override
            public void onStart() {

            }
        });
        ImageLoader2.getInstance(mthis).addRequest("", request, true);
    }

    public class MemberAdapter extends AutoPagedAdapter<Member> {

        public MemberAdapter(Context context, List<Member> contents) {
            super(context, contents);
        }

        @Override
        public void onBindData(RecyclerView.ViewHolder viewHolder, int position) {
            // Only MemberViewHolder rows are bound. onCreateHolder always makes that holder, so
            // every row passes this check.
            if (viewHolder instanceof MemberStateAdapter.MemberViewHolder) {
                MemberStateAdapter.MemberViewHolder memberViewHolder = (MemberStateAdapter.MemberViewHolder) viewHolder;
                Member member = getItem(position);
                memberViewHolder.setData(member);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
            RecyclerView.ViewHolder holder = null;
            View view = LayoutInflater.from(mthis).inflate(
                    R.layout.recommended_user_item, parent, false);
            holder = new MemberStateAdapter.MemberViewHolder(context, view, this, false);
            return holder;
        }

        /**
         * The whole list is refreshed once if any loaded member matches the changed id. The break
         * stops repeat refreshes when the same member appears twice. Every loaded member must have
         * a non-null memberId, or the comparison throws.
         */
        public void onEventMemberState(MemberState memberState) {
            if (memberState == null) {
                return;
            }
            if(mContents != null && mContents.size() > 0) {
                for (Member m : mContents) {
                    if(m.memberId.equals(memberState.memberId)) {
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }
}
