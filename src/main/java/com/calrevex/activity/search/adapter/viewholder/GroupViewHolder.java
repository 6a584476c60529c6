package com.calrevex.activity.search.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.SearchGroup;

/**
 * 描述:搜索首页GroupInfo的item
 */
public class GroupViewHolder extends ClickBaseViewHolder<SearchGroup> {

    public TextView sizeText;
    public TextView subText;

    public GroupViewHolder(View itemView) {
        // Stores the itemView in a public final member variable that can be used
        // to access the context from any ViewHolder instance.
        super(itemView);
        sizeText = (TextView) itemView.findViewById(R.id.search_group_start);
        subText = (TextView) itemView
                .findViewById(R.id.search_group_end);


    }

    @Override
    public void resetView(SearchGroup group) {
        sizeText.setText(group.sizeStr);
        subText.setText(group.sub);
    }

}
