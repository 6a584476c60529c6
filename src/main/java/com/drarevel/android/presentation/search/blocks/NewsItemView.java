package com.drarevel.android.presentation.search.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.data.search.vertical.model.NewsSearchInfo;
import com.drarevel.android.presentation.SearchRouter;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchFragment;
import com.drarevel.android.presentation.search.adapter.DataChangeListener;
import com.drarevel.android.presentation.search.adapter.ListItemView;
import com.drarevel.android.presentation.search.controler.SearchHistory;
import com.drarevel.android.presentation.utils.IntentUtils;
import com.drarevel.android.presentation.utils.SpannableUtils;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

public class NewsItemView extends LinearLayout implements ListItemView<NewsSearchInfo> {

    /**
     * Read by the click listener, so it stays null until bind() runs; a click before that only
     * records the keyword.
     */
    public NewsSearchInfo newsInfo;
    public String keyword;
    public TextView titleView;
    public TextView userView;
    public TextView likeNumView;
    public TextView replyView;
    public int position;

    public NewsItemView(Context context) {
        this(context, null);
    }

    public NewsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(context, R.layout.search_news_list_item, this);
        setBackground(this.getResources().getDrawable(R.drawable.movie_list_item_selector));
        titleView = (TextView) findViewById(R.id.title);
        userView = (TextView) findViewById(R.id.user);
        likeNumView = (TextView) findViewById(R.id.like_num);
        replyView = (TextView) findViewById(R.id.reply);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the null checks, so the keyword is saved to history even when no
                // detail page opens.
                SearchHistory.getInstance(getContext()).addKeyword(keyword);
                SearchRouter router = ProviderLoader.load(getContext(), SearchRouter.class);
                if (newsInfo == null || router == null) {
                    return;
                }

                IntentUtils.startActivity(getContext(), router.newsDetail(newsInfo.id));
                Map<String, Object> params = new HashMap<>();
                // The analytics type for news results is getTypeName(4); ShowItemView sends
                // getTypeName(0) with the same event IDs.
                params.put("type", VerticalSearchRepository.VerticalSearchExtp.getTypeName(4));
                params.put("index", position);
                SearchFragment.trackEvent(getContext(), "b_sdzxd2kz", "c_j12hn5s3", params);
            }
        });
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setDataChangeListener(DataChangeListener dataChangeListener) {

    }

    @Override
    public void bind(NewsSearchInfo newsSearchInfo, int position) {
        this.position = position;
        this.newsInfo = newsSearchInfo;
        titleView.setText(SpannableUtils.highlightMatches(getContext(), newsSearchInfo.title, keyword));
        // Prefers source and falls back to author only when source is null or empty.
        String author = TextUtils.isEmpty(newsSearchInfo.source) ? newsSearchInfo.author : newsSearchInfo.source;
        userView.setText(author);
        replyView.setText(String.valueOf(newsSearchInfo.commentCount));
        // The like_num view shows viewCount.
        likeNumView.setText(String.valueOf(newsSearchInfo.viewCount));
    }

}
