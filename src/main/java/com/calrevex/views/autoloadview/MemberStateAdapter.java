package com.calrevex.views.autoloadview;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.model.Member;
import com.calrevex.model.helper.MemberHelper;
import com.calrevex.util.MobileInfoHelper;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.AutoTextImage;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Member list with two kinds of title row mixed in. Title rows and member rows share
 * MemberViewHolder.
 */
public class MemberStateAdapter extends AutoPagedAdapter<Member> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int count;
    /**
     * Static, so one value is shared by every adapter and holder. The constructor and each
     * holder's init recompute it, e.g. 10dp at density 3.0 gives 30px.
     */
    private static int marginTop;
    /**
     * These must differ from the view types returned by super.getItemViewType, or title rows and
     * member rows would be given each other's holders.
     */
    public static int TYPE_CALREVEX_TITLE;
    public static int TYPE_RECOMMEND_TITLE;
    private boolean fromRecommend = false;
    static{
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "31188a0c4bc939e1530645213dce8664", 4611686018427387904L, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "31188a0c4bc939e1530645213dce8664", new Class[0], Void.TYPE);
        } else {
            TYPE_CALREVEX_TITLE = 12;
            TYPE_RECOMMEND_TITLE = 15;
        }
    }

    /**
     * fromRecommend is handed to every member-row holder this adapter creates.
     */
    public MemberStateAdapter(Context context, List<Member> data, boolean fromRecommend) {
        super(context, data);
        if(PatchProxy.isSupport(new Object[]{context, data, new Byte(fromRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d566038f8a271767715a163cfb4b1894", 6917529027641081856L, new Class[]{Context.class, List.class, Boolean.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context, data, new Byte(fromRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d566038f8a271767715a163cfb4b1894", new Class[]{Context.class, List.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.fromRecommend = fromRecommend;
        marginTop = DensityUtil.dip2px(context, 10.0F);
        setNeedLoadView(false);
    }

    @Override
    public boolean isExist(Member item) {
        if(PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "7f522fa31ea8c7a888eef96cbf40e7b0", 4611686018427387904L, new Class[]{Member.class}, Boolean.TYPE)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "7f522fa31ea8c7a888eef96cbf40e7b0", new Class[]{Member.class}, Boolean.TYPE);
        }
        if (mKeysMap.containsKey(item.memberId)) {
            return true;
        } else {
            mKeysMap.put(item.memberId, "");
            return false;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Tag 2 gives the friend title row and tag 1 the recommend title row. A null item or any other
     * tag falls through to the base type.
     */
    @Override
    public int getItemViewType(int position) {
        if(PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "a20a120bcc8f07ec1cfe13b8ff6cd9cb", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "a20a120bcc8f07ec1cfe13b8ff6cd9cb", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        Member item = getItem(position);
        if(item != null){
            if(2 == item.getTag()){
                return TYPE_CALREVEX_TITLE;
            }else if(1 == item.getTag()){
                return TYPE_RECOMMEND_TITLE;
            }
        }
        return super.getItemViewType(position);
    }
    
    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if(PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "b378bee1fe769ab50d0153dc5a96717d", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "b378bee1fe769ab50d0153dc5a96717d", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Title rows are MemberViewHolders too; setData returns early for them based on their view
        // type.
        if (holder instanceof  MemberViewHolder) {
            Member member = getItem(position);
            ((MemberViewHolder) holder).setData(member);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "a73e087fcaa355a740898f4932449334", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)){
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "a73e087fcaa355a740898f4932449334", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Only title types are built here; all other types are left to the base adapter.
        if(viewType == TYPE_CALREVEX_TITLE || viewType == TYPE_RECOMMEND_TITLE){
            return onCreateHolder(parent, viewType);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if(PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "176b89e6fb0ce3be8408b2f8b6956a2e", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)){
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "176b89e6fb0ce3be8408b2f8b6956a2e", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Title rows use the one-argument holder, which skips init(), so their member fields stay
        // null.
        View textView = mInflater.inflate(R.layout.recommend_title_bk, parent, false);
        TextView title_name = ((TextView) textView.findViewById(R.id.title_name));
        if(viewType == TYPE_CALREVEX_TITLE){
            title_name.setText(context.getResources().getString(R.string.calrevex_friend));
            return  new MemberViewHolder(textView);
        }else if(viewType == TYPE_RECOMMEND_TITLE){
            title_name.setText(context.getResources().getString(R.string.recommend_follow));
            return  new MemberViewHolder(textView);
        }else{
            return new MemberViewHolder(context,mInflater.inflate(R.layout.recommended_user_item, parent, false), this,fromRecommend);
        }
    }


    /**
     * Row holder for a single member. When built with the one-argument constructor it serves only
     * as a title row.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private boolean fromRecommend = false;
        /**
         * Only the five-argument constructor can clear this. When false, setData leaves the item
         * background untouched.
         */
        private boolean haveBg = true;

        public RoundedImageView circleImageView;
        public TextView tvTraceNum;
        public TextView tvThirdPlatformNickName;
        private AutoTextImage atiRecommendUser;
        public TextView tvUserSolgan;
        public ImageView tvThirdPlatformName;
        private Context context;
        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        /**
         * Search term to highlight. When non-empty, the trace count, nickname and mobile source
         * name are highlighted with it.
         */
        private String mTv;

        /**
         * Returns this so it can be chained after construction.
         */
        public MemberViewHolder setText(String tv){
            this.mTv = tv;
            return this;
        }

        public MemberViewHolder(Context context, View itemView, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,boolean fromRecommend) {
            super(itemView);
            if(PatchProxy.isSupport(new Object[]{context, itemView, adapter, new Byte(fromRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "80d4fdcc28f1b51ffd48f0ec5885ecb9", 6917529027641081856L, new Class[]{Context.class, View.class, RecyclerView.Adapter.class, Boolean.TYPE}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{context, itemView, adapter, new Byte(fromRecommend ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "80d4fdcc28f1b51ffd48f0ec5885ecb9", new Class[]{Context.class, View.class, RecyclerView.Adapter.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.fromRecommend = fromRecommend;
            this.context = context;
            this.adapter = adapter;
            init();
        }


        public MemberViewHolder(Context context, View itemView, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,boolean fromRecommend,boolean haveBg) {
            super(itemView);
            if(PatchProxy.isSupport(new Object[]{context, itemView, adapter, new Byte(fromRecommend ? (byte) 1 : (byte) 0), new Byte(haveBg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e3de6a6685a2bfeccd59e641c9a57946", 6917529027641081856L, new Class[]{Context.class, View.class, RecyclerView.Adapter.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{context, itemView, adapter, new Byte(fromRecommend ? (byte) 1 : (byte) 0), new Byte(haveBg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e3de6a6685a2bfeccd59e641c9a57946", new Class[]{Context.class, View.class, RecyclerView.Adapter.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
                return;
            }
            this.fromRecommend = fromRecommend;
            this.context = context;
            this.adapter = adapter;
            this.haveBg = haveBg;
            init();
        }

        /**
         * Holders built this way must only get title view types, since setData would otherwise
         * touch the null fields init() never set.
         */
        public MemberViewHolder(View itemView) {
            super(itemView);
            if(PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "a9436cfeecc547cc7be0b46e416aa96a", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "a9436cfeecc547cc7be0b46e416aa96a", new Class[]{View.class}, Void.TYPE);
                return;
            }
        }

        /**
         * context must already be assigned, because the margin is computed from it; both full
         * constructors do this before calling init().
         */
        public void init() {
            if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc98fad05549753990c48e3682f07d23", 4611686018427387904L, new Class[0], Void.TYPE)){
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc98fad05549753990c48e3682f07d23", new Class[0], Void.TYPE);
                return;
            }
            circleImageView = (RoundedImageView) itemView.findViewById(R.id.search_user_logo);
            atiRecommendUser = (AutoTextImage) itemView.findViewById(R.id.ati_recommended_user);
            tvThirdPlatformName = (ImageView) itemView.findViewById(R.id.third_platform_name);
            tvThirdPlatformNickName = (TextView) itemView.findViewById(R.id.third_platform_nickname);
            tvTraceNum = (TextView) itemView.findViewById(R.id.yingji_count);
            tvUserSolgan = (TextView) itemView.findViewById(R.id.search_user_mood);
            marginTop = DensityUtil.dip2px(context, 10.0F);
        }

        public void setData(final Member users) {
            if(PatchProxy.isSupport(new Object[]{users}, this, changeQuickRedirect, false, "9e61244638b4a5ffd7baf7e6a0866d4f", 4611686018427387904L, new Class[]{Member.class}, Void.TYPE)){
                PatchProxy.accessDispatch(new Object[]{users}, this, changeQuickRedirect, false, "9e61244638b4a5ffd7baf7e6a0866d4f", new Class[]{Member.class}, Void.TYPE);
                return;
            }
            // Title rows get their text when created and have nothing to bind.
            if(getItemViewType() == TYPE_RECOMMEND_TITLE || getItemViewType() == TYPE_CALREVEX_TITLE){
                return;
            }
            if(haveBg){
                // The literal is on the left, so a null isNewUser picks the plain background.
                if("new".equalsIgnoreCase(users.isNewUser)){
                    itemView.setBackgroundResource(R.drawable.search_all_item_selector_yellow_bk);
                }else{
                    itemView.setBackgroundResource(R.drawable.search_all_item_selector_noconner);
                }
            }
            // Each bind replaces the previous listener, so a recycled row opens the member it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "140c617c7abe1fde90ea7db38133bffc", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)){
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "140c617c7abe1fde90ea7db38133bffc", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    Intent intent = new Intent(context, UserFootmarkActivity.class);
                    intent.putExtra("member", users);
                    context.startActivity(intent);
                }
            });
            // New params on every bind. Only the row at position 0 gets the top margin; others are
            // set back to 0 explicitly because holders are recycled.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(this.getPosition() == 0){
                layoutParams.setMargins(0,marginTop,0,0);
                itemView.setLayoutParams(layoutParams);
            }else{
                layoutParams.setMargins(0,0,0,0);
                itemView.setLayoutParams(layoutParams);
            }

            if(StringUtils2.isNotEmpty(mTv)){
                this.tvTraceNum.setText(StringUtils2.highlight(users.traceNum, mTv));
            }else{
                this.tvTraceNum.setText(users.traceNum);
            }

            if(StringUtils2.isNotEmpty(mTv)){
                this.atiRecommendUser.setText(StringUtils2.highlight(users.nickName, mTv));
            }else{
                this.atiRecommendUser.setText(users.nickName);
            }
            // No source hides both the platform label and its icon.
            if(TextUtils.isEmpty(users.source)){
                tvThirdPlatformNickName.setVisibility(View.GONE);
                tvThirdPlatformName.setVisibility(View.GONE);
            }else{
                tvThirdPlatformNickName.setVisibility(View.VISIBLE);
                tvThirdPlatformName.setVisibility(View.VISIBLE);
                // A "mobile" source is looked up by codeName. If no name is found the label is
                // cleared, so a recycled row does not keep the previous text.
                if("mobile".equals(users.source)){
                    String sourceName = MobileInfoHelper.getInstance().getSourceName(users.codeName);
                    if(StringUtils2.isNotEmpty(sourceName)){
                        if(StringUtils2.isNotEmpty(mTv)){
                            tvThirdPlatformNickName.setText(StringUtils2.highlight(sourceName + " | ", mTv));
                        }else{
                            tvThirdPlatformNickName.setText(sourceName + " | ");
                        }
                    }else{
                        tvThirdPlatformNickName.setText("");
                    }
                    tvThirdPlatformName.setImageResource(R.drawable.user_form_contact);
                }else{
                    // Other sources show codeName followed by " | ", e.g. "abc" becomes "abc | ".
                    tvThirdPlatformNickName.setText(users.codeName+" | ");
                    tvThirdPlatformName.setImageResource(R.drawable.user_form_weibo);
                }
            }
            // The description shows only when it is non-null and non-empty.
            if (!"".equalsIgnoreCase(users.personDes) && users.personDes != null) {
                tvUserSolgan.setVisibility(View.VISIBLE);
                tvUserSolgan.setText(users.personDes);
            } else {
                tvUserSolgan.setVisibility(View.GONE);
            }

            // Default picture first, so a recycled row does not keep the previous member's head
            // before setUserHeader applies the new one.
            circleImageView.setImageResource(R.drawable.default_img);
            MemberHelper.setUserHeader(context, circleImageView, users.headpic);
            // Old marks are removed before the new one is added; only the first mark is ever
            // shown.
            atiRecommendUser.removeImageView();
            if (users.userMark != null && users.userMark.size() > 0){
                atiRecommendUser.addImage(users.userMark.get(0));
            }
        }
    }

}
