package com.calrevex.activity.label;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.calrevex.R;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.base.BaseActivity;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.model.json.LabelFansFeed;
import com.calrevex.model.json.LabelFansItem;
import com.calrevex.net.FeedRequest;
import com.calrevex.net.ImageLoader2;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.MemberState;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.CircleBackgroundTextView;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.calrevex.views.autoloadview.AutoPagedRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class LabelContributeListActivity extends BaseActivity implements AutoPagedRecyclerView.IAutoDataLoader {

   private String labelId;
   private AutoPagedRecyclerView recyclerView;

   /**
    * This static accessor lets the anonymous request callback reach the list view.
    */
   public static AutoPagedRecyclerView getRecyclerView(LabelContributeListActivity context) {
      return context.recyclerView;
   }

   private ContributorAdapter adapter;

   public LabelContributeListActivity() {
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setCustomTitle("最佳贡献榜");
      this.labelId = this.getIntent().getStringExtra("intent_label_id");
      this.recyclerView = (AutoPagedRecyclerView)this.findViewById(R.id.auto_paged_recycler_view);
      // The adapter starts with no list. Rows arrive only through fillData after loadData returns.
      this.adapter = new LabelContributeListActivity.ContributorAdapter((Context)this, (List)null);
      this.recyclerView.setAdapterAndLoader(this.adapter, this);
      // This registration is matched by the unregister in onDestroy, so events stop reaching the
      // activity once it is destroyed.
      EventBus.getDefault().register(this);
   }

   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   private void onMemberStateChanged(MemberState state) {
      if(!this.isFinished()) {
         this.adapter.notifyDataSetChanged();
      }

   }

   public void onEventMainThread(EventDeliverModel event) {
      Object payload = event.payload;
      switch(event.eventType) {
      // Event type 7 carries a MemberState. Every row is rebound, unless the activity has
      // finished.
      case 7:
         this.onMemberStateChanged((MemberState)payload);
         break;
      default:
      }
   }

   public int getContentView() {
      return R.layout.activity_list_recomment_layout;
   }

   public void loadData(int startRow, final AutoPagedRecyclerView pageView) {
      HashMap params = new HashMap();
      params.put("labelid", this.labelId);
      params.put("format", "json");
      params.put("from", startRow + "");
      // The page starts at startRow and holds at most AutoPagedRecyclerView.MAX rows.
      params.put("maxNum", AutoPagedRecyclerView.MAX + "");
      params.put("method", "com.calrevex.mobile.bigLabel.contributeFansList");
      // Both a failed request and a response with no data end in fillData(null, true), so the list
      // handles an error and an empty page the same way.
      FeedRequest request = new FeedRequest(LabelFansFeed.class, params, new n.a() {
         public void onResponse(Object response) {
            this.onFeedLoaded((LabelFansFeed)response);
         }

         public void onErrorResponse(VolleyError error) {
            LabelContributeListActivity.getRecyclerView(LabelContributeListActivity.this).fillData((List)null, true);
         }

         public void onStart() {
         }

         public void onFeedLoaded(LabelFansFeed response) {
            if(response != null && response.data != null) {
               LabelContributeListActivity.getRecyclerView(LabelContributeListActivity.this).fillData(response.data, false);
            } else {
               LabelContributeListActivity.getRecyclerView(LabelContributeListActivity.this).fillData((List)null, true);
            }

         }
      });
      ImageLoader2.getInstance(this.mthis).addRequest("", request, true);
   }

   public class ContributorAdapter extends AutoPagedAdapter<LabelFansItem> {
      public ContributorAdapter(Context context, List<LabelFansItem> data) {
         super(context, data);
      }

      public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
         View itemView = LayoutInflater.from(LabelContributeListActivity.this.mthis).inflate(R.layout.label_contribute_list_item, parent, false);
         // The holder is an inner class, so it needs the enclosing activity instance in order to
         // be created.
         return LabelContributeListActivity.this.new ContributorViewHolder(itemView);
      }

      public void onBindData(RecyclerView.ViewHolder holder, int position) {
         if(holder instanceof LabelContributeListActivity.ContributorViewHolder) {
            ((LabelContributeListActivity.ContributorViewHolder)holder).bind(this.getItem(position));
         }

      }
   }

   public class ContributorViewHolder extends RecyclerView.ViewHolder {
      private int margin;
      private View headLogoLayout;
      private View crownView;
      private RoundedImageView userHeadLogo;
      private TextView nameText;
      private TextView replyCountText;
      private TextView likeCountText;
      private ImageView userMarkView;
      private CircleBackgroundTextView indexView;

      public ContributorViewHolder(View itemView) {
         super(itemView);
         // The 10dp margin is converted to pixels once per holder and then reused on every bind.
         this.margin = DensityUtil.dip2px(LabelContributeListActivity.this.mthis, 10.0F);
         this.headLogoLayout = itemView.findViewById(R.id.head_logo_layout);
         this.crownView = itemView.findViewById(R.id.label_crown);
         this.userHeadLogo = (RoundedImageView)itemView.findViewById(R.id.user_head_logo);
         this.nameText = (TextView)itemView.findViewById(R.id.user_name);
         this.replyCountText = (TextView)itemView.findViewById(R.id.reply_count);
         this.likeCountText = (TextView)itemView.findViewById(R.id.like_count);
         this.userMarkView = (ImageView)itemView.findViewById(R.id.user_mark);
         this.indexView = (CircleBackgroundTextView)itemView.findViewById(R.id.label_index);
      }

      public void bind(final LabelFansItem labelFans) {
         // A null item leaves the holder as it was bound before, including its click listener.
         if(labelFans != null) {
            this.itemView.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  Intent intent = new Intent(LabelContributeListActivity.this.mthis, UserFootmarkActivity.class);
                  intent.putExtra("member", labelFans.toMember());
                  LabelContributeListActivity.this.startActivity(intent);
               }
            });
            // These are new MATCH_PARENT params on every bind, so anything set earlier on
            // the item view's params is replaced.
            RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams headLp = (LinearLayout.LayoutParams)this.headLogoLayout.getLayoutParams();
            RelativeLayout.LayoutParams indexLp = (RelativeLayout.LayoutParams)this.indexView.getLayoutParams();
            if(this.getPosition() == 0) {
               // Only the first row gets a top margin, so the rest of the rows stack with no gap
               // between them.
               itemLp.setMargins(this.margin, this.margin, this.margin, 0);
               this.itemView.setLayoutParams(itemLp);
               // The crown appears only on the first row.
               this.crownView.setVisibility(View.VISIBLE);
               headLp.height = headLp.width = DensityUtil.dip2px(LabelContributeListActivity.this.mthis, 50.0F);
               indexLp.height = indexLp.width = DensityUtil.dip2px(LabelContributeListActivity.this.mthis, 18.0F);
               // The first row's index is 12sp in an 18dp
               // circle, and other rows use 8sp in a 15dp circle.
               this.indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
            } else {
               itemLp.setMargins(this.margin, 0, this.margin, 0);
               this.itemView.setLayoutParams(itemLp);
               this.crownView.setVisibility(View.GONE);
               headLp.height = headLp.width = DensityUtil.dip2px(LabelContributeListActivity.this.mthis, 42.0F);
               indexLp.height = indexLp.width = DensityUtil.dip2px(LabelContributeListActivity.this.mthis, 15.0F);
               this.indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0F);
            }

            // The displayed rank is one-based, so position 0 shows "1" and position 9 shows "10".
            this.indexView.setText(this.getPosition() + 1 + "");
            // Ranks one to three each get their own colour, and every later rank shares a grey.
            switch(this.getPosition()) {
            case 0:
               this.indexView.setBackGroundColor(Color.rgb(255, 145, 25));
               // Every bind resets all of these properties in both branches because holders are
               // recycled. A row that once showed the first entry would otherwise keep its crown,
               // margins and larger sizes.
               break;
            case 1:
               this.indexView.setBackGroundColor(Color.rgb(126, 152, 179));
               break;
            case 2:
               this.indexView.setBackGroundColor(Color.rgb(189, 109, 57));
               break;
            default:
               this.indexView.setBackGroundColor(Color.rgb(159, 159, 159));
            }

            this.nameText.setText(labelFans.nickName);
            this.replyCountText.setText("被热议" + labelFans.replycount + "次");
            this.likeCountText.setText("被赞了" + labelFans.validflowernum + "次");
            MemberHelper.setUserHeader(LabelContributeListActivity.this.mthis, this.userHeadLogo, labelFans.headpic);
            // Only the first user mark is shown, and the view is hidden when the list is null or
            // empty.
            if(labelFans.userMark != null && labelFans.userMark.size() > 0) {
               this.userMarkView.setVisibility(View.VISIBLE);
               ImageLoader2.getInstance(LabelContributeListActivity.this.mthis).loadImage(this.userMarkView, labelFans.userMark.get(0).url);
            } else {
               this.userMarkView.setVisibility(View.GONE);
            }
         }

      }
   }
}
