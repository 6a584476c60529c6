package com.calrevex.activity.movie.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.BaseWalaAdapter;
import com.calrevex.activity.usercenter.UserFootmarkActivity;
import com.calrevex.model.Comment;
import com.calrevex.model.helper.MemberHelper;

/**
 * Description:添加草稿箱item
 */
public class DraftViewHolderEx extends BaseViewHolder<Comment> {
    /**
     * Holder for draft rows (view type 56).
     */
    private Context context;
    private ImageView image_head, image_buy, image_tag;
    private TextView text_nickname, text_timedesc, text_state;

    public DraftViewHolderEx(View itemView, Context context, final BaseWalaAdapter adapter) {
        super(itemView);
        this.context = context;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows any shifts made after binding.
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
    public void resetView(final Comment comment) {
        MemberHelper.setUserHeader(context, image_head, comment.logo);
        image_buy.setVisibility(comment.isbuy ? View.VISIBLE : View.INVISIBLE);
        image_tag.setImageResource(comment.recommendRes);
        text_nickname.setText(comment.nickname);
        text_timedesc.setText(comment.timedesc);
        if (comment.publishState == 0) {
            text_state.setVisibility(View.GONE);
        } else {
            text_state.setVisibility(View.VISIBLE);
            String state = "";
            if (comment.publishState == 1) {// 发布中
                state = "正在发送...";
            } else if (comment.publishState == 2) {// 发布失败
                state = "发送失败";
            } else if (comment.publishState == 3) {// 草稿箱
                state = "哇啦尚未发送";
            }
            text_state.setText(state);
        }
        // Re-set on every bind so the click uses the comment currently bound to this recycled
        // view.
        image_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserFootmarkActivity.class);
                intent.putExtra("member", comment.createRelatedMember());
                context.startActivity(intent);
            }
        });
    }

}
