package com.drarevel.android.presentation.search.blocks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarevel.android.common.view.RoundImageView;
import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.data.search.vertical.model.ShowInfo;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.presentation.SearchRouter;
import com.drarevel.android.presentation.search.R;
import com.drarevel.android.presentation.search.SearchFragment;
import com.drarevel.android.presentation.search.adapter.DataChangeListener;
import com.drarevel.android.presentation.search.adapter.ListItemView;
import com.drarevel.android.presentation.search.controler.SearchHistory;
import com.drarevel.android.presentation.utils.IntentUtils;
import com.drarevel.android.presentation.utils.NetworkUtils;
import com.drarevel.android.presentation.utils.SpannableUtils;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

public class ShowItemView extends LinearLayout implements ListItemView<ShowInfo> {

    /**
     * May be null when no ImageLoader provider is registered; bind() then uses the empty-poster
     * drawable.
     */
    public final ImageLoader imageLoader;
    public final RoundImageView posterView;
    public final ImageView tagView;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView addressView;
    public final TextView priceView;
    public final TextView scoreView;
    public String keyword;
    public ShowInfo showInfo;
    public int position;
    public HashMap<String, Integer> tagIcons = new HashMap<>();
    public final TextView sourceTagView;

    public ShowItemView(Context context) {
        this(context, null);
    }

    public ShowItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LinearLayout.inflate(context, R.layout.drarevel_search_list_show_item, this);
        imageLoader = ProviderLoader.load(getContext(), ImageLoader.class);
        posterView = (RoundImageView) findViewById(R.id.show_image);
        nameView = (TextView) findViewById(R.id.show_name);
        timeView = (TextView) findViewById(R.id.show_time);
        addressView = (TextView) findViewById(R.id.address);
        priceView = (TextView) findViewById(R.id.price);
        posterView.setCornerRadius(4.0F);
        tagView  = (ImageView)findViewById(R.id.color_tag);
        sourceTagView = (TextView)findViewById(R.id.source_tag);
        scoreView = (TextView)findViewById(R.id.tv_score);

        // Maps tagPromotion text to its badge. A value not in this map hides tagView.
        tagIcons.put("预售", R.drawable.performance_pre_sale);
        tagIcons.put("即将开售", R.drawable.performance_coming_onsale);
        tagIcons.put("演出延期", R.drawable.performance_post);
        tagIcons.put("售票中", R.drawable.performance_ticketing);
        tagIcons.put("选座购票", R.drawable.performance_seat_selection);
        tagIcons.put("演出取消", R.drawable.performance_cancellation);
        tagIcons.put("部分取消", R.drawable.performance_part_cancellation);
        tagIcons.put("部分延期", R.drawable.performance_part_post);
        setBackground(getResources().getDrawable(R.drawable.drarevel_search_list_item_selector));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the null checks, so history is updated even when no detail page
                // opens.
                SearchHistory.getInstance(getContext()).addKeyword(keyword);
                SearchRouter router  = ProviderLoader.load(getContext(), SearchRouter.class);
                if(showInfo == null || router == null){
                    return;
                }
                Intent intent = router.showDetail(view.getContext(), showInfo.url, showInfo.id);
                // Casts the context to Activity. The view must be inflated with an Activity
                // context, or the cast throws ClassCastException.
                IntentUtils.startActivity((Activity) getContext(), intent);
                Map<String, Object> params = new HashMap<>();
                params.put("type", VerticalSearchRepository.VerticalSearchExtp.getTypeName(0));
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
    public void bind(ShowInfo showInfo, int position) {
        this.position = position;
        this.showInfo = showInfo;
        // The placeholder is shown only while the poster loads. With no URL or no loader, the
        // empty-avatar drawable is used instead.
        if (!TextUtils.isEmpty(showInfo.posterUrl) && imageLoader != null) {
            imageLoader.loadWithPlaceHolder(posterView, NetworkUtils.formatImageUrl(showInfo.posterUrl), R.drawable.drarevel_search_bg_default_cat_gray);
        }  else {
            posterView.setImageResource(R.drawable.drarevel_search_avatar_empty);
        }
        // Only a non-empty name goes through highlightMatches; an empty or null name is set as-is.
        if(TextUtils.isEmpty(showInfo.name))
        {
            nameView.setText(showInfo.name);
        }else
        {
            nameView.setText(SpannableUtils.highlightMatches(getContext(), showInfo.name, keyword));
        }

        // An empty time description removes the row with GONE, so it takes no space.
        if(!TextUtils.isEmpty(showInfo.showTimeDesc))
        {
            timeView.setText(showInfo.showTimeDesc);
            timeView.setVisibility(VISIBLE);
        }else {
            timeView.setVisibility(GONE);
        }

        addressView.setText(showInfo.shopName);
        // Hidden when empty or exactly "0.0". For example, "8.5" is shown as "8.5分".
        if(!TextUtils.isEmpty(showInfo.score)&&!showInfo.score.equals("0.0")){
            scoreView.setText(showInfo.score+"分");
            scoreView.setVisibility(VISIBLE);
        }else {
            scoreView.setVisibility(GONE);
        }

        priceView.setText(showInfo.priceDesc);
        sourceTagView.setText(showInfo.salesChannelTag);
        // Needs a non-empty tag that is a key in tagIcons. Any other value hides the badge, so a
        // recycled view never keeps an old badge.
        if ( !TextUtils.isEmpty(showInfo.tagPromotion) && tagIcons!=null && tagIcons.containsKey(showInfo.tagPromotion)) {
            Integer resurtcid = tagIcons.get(showInfo.tagPromotion);
            if (resurtcid != null) {
                androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), resurtcid);
                tagView.setImageResource(resurtcid);
                tagView.setVisibility(VISIBLE);
            }else {
                tagView.setVisibility(GONE);
            }
        } else {
            tagView.setVisibility(GONE);
        }

    }
}
