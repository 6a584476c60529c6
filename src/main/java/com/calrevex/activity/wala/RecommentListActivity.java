package com.calrevex.activity.wala;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.BaseViewHolder;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.Feed;
import com.calrevex.model.ReComment;
import com.calrevex.model.ReCommentFeed;
import com.calrevex.net.ApiRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.LikeStateManager;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.WalaContentTool;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.ImageWithTextView;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the replies to one comment, loading pages on demand; tapping a reply returns it to the
 * caller as the result.
 */
public class RecommentListActivity extends BaseActivity implements AutoPagedRecyclerView.IAutoDataLoader {
    public static final String WALA_ID = "wala_id";
    private String commentId;
    private AutoPagedRecyclerView recyclerView;
    private RecommentListAdapter adapter;
    private List<ReComment> reComments = new ArrayList<ReComment>();
    /**
     * Reply text built once per recommentid and reused on every bind, so link spans are not
     * rebuilt while scrolling.
     */
    private Map<String, SpannableString> bodyHolders = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle("点亮的评论");
        // The comment id must arrive in the WALA_ID extra; if it is missing or empty the activity
        // finishes without building the list.
        commentId = getIntent().getStringExtra(WALA_ID);
        if (StringUtils2.isEmpty(commentId)) {
            finish();
        } else {
            this.recyclerView = (AutoPagedRecyclerView) findViewById(R.id.auto_paged_recycler_view);
            this.adapter = new RecommentListAdapter(this, reComments);
            this.recyclerView.setAdapterAndLoader(adapter, this);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_list_recomment_layout;
    }


    @Override
    public void loadData(int from, AutoPagedRecyclerView autoPagedRecyclerView) {
        loadRecomments(from);
    }

    /**
     * Builds display text only for ids not yet cached, so a reply seen again on a later page keeps
     * its first text.
     */
    private void initBodyHolders(List<ReComment> reComments){
        for (ReComment comment : reComments) {
            if (!bodyHolders.containsKey(comment.recommentid)) {
                bodyHolders.put(comment.recommentid, WalaContentTool.buildReplyLinkText(this, comment.body, 50, 10, comment.targetMemberId));
            }
        }
        for (ReComment comment : reComments) {
            if (!bodyHolders.containsKey(comment.recommentid)) {
                bodyHolders.put(comment.recommentid, WalaContentTool.buildReplyLinkText(this, comment.body, 50, 10, comment.targetMemberId));
            }
        }
    }

    private void loadRecomments(int from) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Paging window: start at the offset the list asks for, at most AutoPagedRecyclerView.MAX
        // items per page.
        paramMap.put("from", from + "");
        paramMap.put("maxnum", AutoPagedRecyclerView.MAX + "");
        paramMap.put("commentid", commentId);
        paramMap.put("isTopThree", "0");
        paramMap.put("method", "com.calrevex.mobile.comment.replyCommentHotList");
        ApiRequest request = new ApiRequest(15, paramMap, new n.a<Feed>(){
           @Override
           public void onResponse(Feed baseFeed) {
               // Both failure paths hand the list null with true, while success passes false.
               if (baseFeed == null || !baseFeed.success()) {
                   showToast(baseFeed);
                   recyclerView.fillData(null, true);
                   return;
               }
               // The cast relies on request type 15 returning a ReCommentFeed.
               ReCommentFeed feed = (ReCommentFeed) baseFeed;
               recyclerView.fillData(feed.getReCommentList(), false);
               initBodyHolders(feed.getReCommentList());
           }

           @Override
           public void onErrorResponse(VolleyError volleyError) {
               showToast(volleyError.getMessage());
               recyclerView.fillData(null, true);
           }

           @Override
           public void onStart() {
           }
        });
        ImageLoader2.getInstance(this).addRequest("", request, true);
    }

    public class RecommentListAdapter extends AutoPagedAdapter<ReComment> {

        public RecommentListAdapter(Context mContext, List<ReComment> data) {
            super(mContext, data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but not attaching lets the row take the parent's layout
            // params; RecyclerView attaches it later.
            View view = LayoutInflater.from(RecommentListActivity.this).inflate(R.layout.recomment_list_item_layout, parent, false);
            return new RecommentViewHolder(RecommentListActivity.this, view);
        }

        @Override
        public void onBindData(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RecommentViewHolder) {
                ReComment data = getItem(position);
                ((RecommentViewHolder) holder).resetView(data);
            }
        }
    }

    public class RecommentViewHolder extends BaseViewHolder<ReComment> {
        private Context mContext;
        private View itemLayout;
        private ImageView commLogo;
        private TextView commContent;
        private TextView commName;
        private TextView commTime;
        private ImageWithTextView flowerImg;
        private ImageWithTextView replyCount;
        private View itemTop;
        private View itemBottom;
        private View itemDivide;
        public RecommentViewHolder(Context context, View itemView) {
            super(itemView);
            this.mContext = context;
            this.itemLayout = itemView.findViewById(R.id.wala_reply_item);
            this.commLogo = (ImageView) itemView.findViewById(R.id.wala_reply_item_logo);
            this.commName = (TextView) itemView.findViewById(R.id.wala_reply_item_name);
            this.commContent = (TextView) itemView.findViewById(R.id.wala_reply_item_content);
            this.commTime = (TextView) itemView.findViewById(R.id.wala_reply_item_date);
            this.itemTop = itemView.findViewById(R.id.wala_reply_top);
            this.itemDivide = itemView.findViewById(R.id.wala_reply_item_divide);
            this.itemBottom = itemView.findViewById(R.id.wala_reply_bottom);
            this.flowerImg = (ImageWithTextView) itemView.findViewById(R.id.wala_reply_item_flowered);
            this.replyCount = (ImageWithTextView) itemView.findViewById(R.id.wala_reply_and_number);
        }

        @Override
        public void resetView(final ReComment data) {
            if (data != null) {
                // 设置图片
                ImageLoader2.getInstance(mContext).displayImage(commLogo, data.logo, R.drawable.default_head, R.drawable.default_head);
                // 设置昵称
                commName.setText(data.nickname);
                // 设置评论内容
                commContent.setMovementMethod(LinkMovementMethod.getInstance());
                // A reply with no cached text gets null here, which TextView shows as empty.
                commContent.setText(bodyHolders.get(data.recommentid));
                // 设置评论时间
                commTime.setText(data.addtime);
                // 设置是否点亮
                int lightCount = LikeStateManager.getInstance(mContext).getLikeCount(data);
                // A count of zero shows an empty label rather than "0".
                flowerImg.setText("" + (lightCount == 0 ? "" : lightCount));
                flowerImg.setImgResource(LikeStateManager.getInstance(mContext).isLiked(data)? R.drawable.light_on: R.drawable.light_off);
                flowerImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doLike(mContext, data);
                    }
                });
                // linkRe must be non-null for every reply.
                replyCount.setText(data.linkRe.size() + "");
                commLogo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserFootmarkActivity.class);
                        intent.putExtra("member", data.createRelatedMember());
                        mContext.startActivity(intent);
                    }
                });
                commName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserFootmarkActivity.class);
                        intent.putExtra("member", data.createRelatedMember());
                        mContext.startActivity(intent);
                    }
                });
                // Tapping the row hands the reply back under "intent_recomment" with RESULT_OK and
                // closes the list.
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("intent_recomment", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                // The top view shows only on the first row.
                if (getPosition() == 0) {
                    itemTop.setVisibility(View.VISIBLE);
                } else {
                    itemTop.setVisibility(View.GONE);
                }

                // The last content row shows the bottom view and hides its divider; every other
                // row shows a divider instead.
                if (getPosition() == adapter.getContentCount() - 1) {
                    itemBottom.setVisibility(View.VISIBLE);
                    itemDivide.setVisibility(View.GONE);
                } else {
                    itemBottom.setVisibility(View.GONE);
                    itemDivide.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Without a login the login screen opens and nothing is toggled; the context must be an
         * Activity for that cast.
         */
        public void doLike(Context context, ReComment data) {
            if (!UserManager.isLogin()) {
                LoginHelper.getInstance().toLogin((Activity) context);
            } else if (data != null) {
                LikeStateManager likeManager = LikeStateManager.getInstance(context);
                likeManager.toggleLike(data);
                // Count and icon are read back from the manager after the toggle, so the row
                // matches what later binds will show.
                int lightCount = likeManager.getLikeCount(data);
                flowerImg.setText("" + (lightCount == 0 ? "" : lightCount));
                flowerImg.setImgResource(likeManager.isLiked(data) ? R.drawable.light_on : R.drawable.light_off);
            }
        }
    }

}
