package com.calrevex.activity.search.adapter.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Member;

import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import com.calrevex.util.UrlUtils;

/**
 * Search result row for a Member: head picture, nickname, optional mood line and a follow control.
 */
public class UserViewHolder extends ClickBaseViewHolder<Member> {

    private Context context;
    private ImageView logo;
    private TextView name, mood;
    private final int margin;
    private FollowViewHolder followViewHolder;

    public UserViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        logo = (ImageView) itemView.findViewById(R.id.search_user_logo);
        name = (TextView) itemView.findViewById(R.id.search_user_name);
        mood = (TextView) itemView.findViewById(R.id.search_user_mood);
        followViewHolder = new FollowViewHolder(itemView.findViewById(R.id.search_user_masklayout));
        margin = CommonUtils.dip2px(context, 10.0f);
    }

    public interface IContentClickListener {
        void onFolloToClick(View view, int position);
    }

    public ClickBaseViewHolder setOnContentClickListener(final IContentClickListener onContentClickListener) {
        followViewHolder.setOnContentClickListener(new IContentClickListener() {
            @Override
            public void onFolloToClick(View view, int position) {
                // The inner position argument is dropped; the callback gets this holder's current
                // position, so it names the row as it sits now.
                onContentClickListener.onFolloToClick(view, getPosition());
            }
        });
        return this;
    }

    @Override
    public void resetView(Member data) {
        // Set on every bind because holders are recycled: only position 0 gets the 10dp top gap,
        // and every other position resets it to zero so a reused first-row holder loses it.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (getPosition() == 0) {
            lp.setMargins(0, margin, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        // The default head goes in first so a recycled row never keeps the previous member's
        // picture, whether the load is pending or headpic is empty.
        logo.setImageResource(R.drawable.default_head);
        if (StringUtils.isNotEmpty(data.headpic)) {
            ImageLoader.with(mContext).load(logo,UrlUtils.getImageUrl(data.headpic),R.drawable.default_head,R.drawable.default_head);
        }
        name.setText(data.nickName);
        String des = data.personDes;
        // An empty description hides the mood line.
        if (StringUtils.isNotEmpty(des)) {
            mood.setText(des);
            mood.setVisibility(View.VISIBLE);
        } else {
            mood.setVisibility(View.GONE);
        }
        followViewHolder.resetView(data);
    }
}
