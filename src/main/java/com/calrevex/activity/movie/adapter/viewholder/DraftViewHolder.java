package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.movie.adapter.WalaAdapter;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.helper.MemberHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 哇啦草稿\待发送ViewHolder
 */
public class DraftViewHolder extends BaseViewHolder<Comment>{

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private BaseWalaAdapter adapter;
    private ImageView image_head,image_buy,image_tag;
    private TextView text_nickname,text_timedesc,text_state;

    /**
     * Row clicks go to the adapter with this holder's position; this listener is set once here,
     * not on each bind.
     */
    public DraftViewHolder(View itemView, Context context, BaseWalaAdapter adapter){
        super(itemView);

        if (PatchProxy.isSupport(new Object[]{itemView,context,adapter}, this, changeQuickRedirect, false, "4d5caefbd821dc7b79238d108ad26b43", 6917529027641081856L, new Class[]{View.class,Context.class,BaseWalaAdapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView,context,adapter}, this, changeQuickRedirect, false, "4d5caefbd821dc7b79238d108ad26b43", new Class[]{View.class,Context.class,BaseWalaAdapter.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.adapter = adapter;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e994119edff1f048833ce060e616a852", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e994119edff1f048833ce060e616a852", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                adapter.onClick(v, getPosition());
            }
        });

        image_head = (ImageView) itemView.findViewById(R.id.image_head);
        image_buy = (ImageView) itemView.findViewById(R.id.image_buy);
        image_tag = (ImageView) itemView.findViewById(R.id.image_tag);

        text_nickname = (TextView) itemView.findViewById(R.id.text_nickname);
        text_timedesc = (TextView) itemView.findViewById(R.id.text_timedesc);
        text_state = (TextView) itemView.findViewById(R.id.text_state);
    }

    @Override
    public void resetView(Comment data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "40d03eb5c1d256924f0b1a31e4536f9f", 4611686018427387904L, new Class[]{Comment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "40d03eb5c1d256924f0b1a31e4536f9f", new Class[]{Comment.class}, Void.TYPE);
            return;
        }
        MemberHelper.setUserHeader(context, image_head,data.logo);
        // INVISIBLE rather than GONE keeps the badge's space, so bought and unbought rows line up
        // the same.
        image_buy.setVisibility(data.isbuy?View.VISIBLE:View.INVISIBLE);
        image_tag.setImageResource(data.recommendRes);
        text_nickname.setText(data.nickname);
        text_timedesc.setText(data.timedesc);

        // Adapters other than WalaAdapter always show the not-yet-sent text and never change the
        // label's visibility.
        if(!(adapter instanceof WalaAdapter)) {
            text_state.setText("哇啦尚未发送");
        } else {
            // publishState 0 hides the label, 1 means sending, 2 failed, 3 not yet sent; any other
            // nonzero value shows the label with empty text.
            if (data.publishState == 0) {
                text_state.setVisibility(View.GONE);
            } else{
                text_state.setVisibility(View.VISIBLE);
                String state = "";
                if(data.publishState == 1) {
                    state = "正在发送...";
                } else if(data.publishState == 2) {
                    state = "发送失败";
                } else if(data.publishState == 3) {
                    state = "哇啦尚未发送";
                }
                text_state.setText(state);
            }
        }

        // 进入哇啦个人中心
        image_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "62112eacc9bfb5190fbcfa8a0bb4445e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "62112eacc9bfb5190fbcfa8a0bb4445e", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The listener is replaced on each bind, so it always uses the Comment bound last;
                // the extra carries that comment's related member under the key "member".
                Intent intent = new Intent(context, UserFootmarkActivity.class);
                intent.putExtra("member", data.createRelatedMember());
                context.startActivity(intent);
            }
        });

    }

}
