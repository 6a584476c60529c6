package com.drarevel.android.presentation.sns.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.presentation.sns.R;
import com.drarevel.android.providers.sns.SNSNewsViewProvider;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class NewsViewProvider implements SNSNewsViewProvider {
    /**
     * At most this many related items are rendered. params.position must also exceed this value
     * for the "all news" button to show.
     */
    public final int SHOW_NEWS_COUNT = 2;
    /**
     * Head of the provider chain. It is null until init runs, so init must come before any inflate
     * or fill call.
     */
    public NewsItemProvider header;

    @Override
    public void init(Context context) {
        // Chain order decides the layout: 1–2 preview images go to SingleImageProvider, 3 or more
        // to ThreeImageProvider, none to PureTextProvider. PureTextProvider is last, so it also
        // binds anything the others pass on.
        header = new SingleImageProvider();
        NewsItemProvider tailer = new ThreeImageProvider();
        tailer.setNext(new PureTextProvider());
        header.setNext(tailer);
    }

    @Override
    public View inflateNewsItemView(@NonNull ViewGroup parent, NewsItem newsItem) {
        return header.createFilledView(parent, newsItem);
    }

    /**
     * The binder is chosen from the item, not the view. The container must have been inflated for
     * an item in the same image-count class, or the binder's view lookups won't match.
     */
    @Override
    public void fillNewsItemView(View container, NewsItem newsItem) {
        header.fillView(container, newsItem);
    }

    @Override
    public View inflateAndFillRelativeNewsView(@NonNull ViewGroup parent, RelativeNewsParams params) {
        // No params or an empty list yields null instead of an empty section.
        if (params == null || CollectionUtils.isEmpty(params.newsItems)) {
            return null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.relative_newsitem_layout, parent, false);
        ViewGroup newsContainer = view.findViewById(R.id.news_container);
        // i is 1-based and is bumped before use, so index below is i - 2: 0 for the first item, 1
        // for the second.
        int i = 1;
        for (NewsItem newsItem : params.newsItems) {
            if (i > SHOW_NEWS_COUNT) break;
            i++;
            // Inflated against parent only for layout params (not attached); the view is added to
            // newsContainer below.
            View v = header.createView(parent, newsItem);
            header.fillView(v, newsItem);

            final int index = i - 2;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 0 logs the item click; other types just open the detail page.
                    if (params.type == 0) {
                        Map<String, Object> valueMap = new HashMap<>();
                        valueMap.put("movieId", params.newsId);
                        valueMap.put("id",newsItem.id);
                        valueMap.put("index",index);
                        ProviderLoader.load(parent.getContext(), IAnalyseClient.class).logMge("b_9kpgbvge",valueMap);
                    }
                    MediumRouter router = ProviderLoader.load(parent.getContext(), MediumRouter.class);
                    MediumRouter.NewsDetailParams detailParams = new MediumRouter.NewsDetailParams();
                    detailParams.newsId = newsItem.id;
                    Intent intent = router.newsDetail(detailParams);
                    ActivityLauncher.startActivitySafely(parent.getContext(), intent);
                }
            });
            newsContainer.addView(v);
        }
        View moreBtn = view.findViewById(R.id.tv_news_all);
        // GONE in the else branch also removes the button's space.
        if (params.position > SHOW_NEWS_COUNT) {
            moreBtn.setVisibility(View.VISIBLE);
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> valueMap = new HashMap<>();
                    // Type 0 reports the id as movieId and any other type as actorId, each with
                    // its own event id.
                    valueMap.put(params.type == 0 ? "movieId" : "actorId", params.newsId);
                    ProviderLoader.load(parent.getContext(), IAnalyseClient.class).logMge(params.type == 0 ? "b_gkb6psit" : "b_vya49p4g",valueMap);
                    MediumRouter router = ProviderLoader.load(parent.getContext(), MediumRouter.class);
                    MediumRouter.RelativeNewsListParams relativeNewsListParams = new MediumRouter.RelativeNewsListParams();
                    relativeNewsListParams.newsId = params.newsId;
                    relativeNewsListParams.targetId = params.type;
                    relativeNewsListParams.title = params.source;
                    Intent intent = router.relativeNewsList(relativeNewsListParams);
                    ActivityLauncher.startActivitySafely(parent.getContext(), intent);
                }
            });
        } else {
            moreBtn.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Shared by all three providers, so every item layout must contain tv_title, user,
     * news_item_relpy_count and newsitem_readcount.
     */
    public static void bindBasicInfo(View container, NewsItem newsItem) {
        TextView tv = container.findViewById(R.id.tv_title);
        tv.setText(newsItem.title);
        TextView user = container.findViewById(R.id.user);
        // INVISIBLE, not GONE, keeps the source line's height in the item.
        if (TextUtils.isEmpty(newsItem.source)) {
            user.setVisibility(View.INVISIBLE);
        } else {
            String source = newsItem.source;
            // Sources over 10 chars are cut to 10 plus "…", so a 14-char name shows as 11 chars.
            if (source.length() > 10) {
                source = source.substring(0, 10) + "…";
            }
            // A non-positive created time omits the date; otherwise two spaces separate the source
            // and the relative date.
            String str = newsItem.created > 0 ? source + "  " + DateUtils.formatRelativeDate(newsItem.created) : source;
            user.setVisibility(View.VISIBLE);
            user.setText(str);
        }

        // viewCount alone gates both counters, so a zero view count hides the comment count too.
        if (newsItem.viewCount > 0) {
            ((TextView) container.findViewById(R.id.news_item_relpy_count)).setText(String.valueOf(newsItem.commentCount));
            ((TextView) container.findViewById(R.id.newsitem_readcount)).setText(DateUtils.formatCount(newsItem.viewCount));
            container.findViewById(R.id.news_item_relpy_count).setVisibility(View.VISIBLE);
            container.findViewById(R.id.newsitem_readcount).setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.news_item_relpy_count).setVisibility(View.GONE);
            container.findViewById(R.id.newsitem_readcount).setVisibility(View.GONE);
        }
    }

}
