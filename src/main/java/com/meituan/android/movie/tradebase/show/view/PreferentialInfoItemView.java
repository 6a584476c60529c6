package com.meituan.android.movie.tradebase.show.view;

import static com.meituan.android.movie.tradebase.util.ViewUtils.setTextOrGone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.model.PreInfo;
import com.meituan.android.movie.tradebase.route.RouteIntents;

/**
 * Row for one PreInfo: tag, title, type icon, and an optional button that opens btnUrl as a web
 * page.
 */
public class PreferentialInfoItemView extends LinearLayout {
    public TextView tagView;
    public TextView titleView;
    public ImageView iconView;
    public TextView actionButton;

    public PreferentialInfoItemView(Context context, PreInfo preInfo) {
        super(context);
        PreferentialInfoItemView.inflate(getContext(), R.layout.movie_pre_info_list_item, this);
        tagView = (TextView) super.findViewById(R.id.movie_preferential_title);
        titleView = (TextView) super.findViewById(R.id.movie_preferential_content);
        iconView = (ImageView) super.findViewById(R.id.movie_preferential_icon);
        actionButton = (TextView) findViewById(R.id.btn);
        bind(preInfo);
    }

    /**
     * A null PreInfo hides the row. The button is wired only when hasBtn is set and btnName is
     * non-empty; otherwise its text and any earlier listener stay as they were. A click with an
     * empty btnUrl does nothing.
     */
    public void bind(final PreInfo preInfo) {
        if (preInfo == null) {
            setVisibility(GONE);
            return;
        }
        setTextOrGone(tagView, preInfo.getTag());
        setTextOrGone(titleView, preInfo.getTitle());
        iconView.setImageResource(preInfo.getTypeIconResId());
        if (preInfo.hasBtn && !TextUtils.isEmpty(preInfo.btnName)) {
            setTextOrGone(actionButton, preInfo.btnName);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(preInfo.btnUrl)) {
                        Intent intent = RouteIntents.webPageIntent2(preInfo.btnUrl);
                        getContext().startActivity(intent);
                    }
                }
            });
        }
        setVisibility(VISIBLE);
    }

}
