package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import static com.drarevel.android.presentation.base.utils.RxObservers.toObserver;
import static com.drarevel.android.router.medium.ActivityLauncher.startActivitySafely;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.common.view.IcsLinearLayout;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.BoxInfo;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieDetailBox;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.moviedetail.viewmodel.MovieDetailPageUseCase.MovieDetailPageData;
import com.drarevel.android.providers.sns.SNSNewsViewProvider;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MovieDetailThirdBlock extends LinearLayout {

    public View newsView;
    public IcsLinearLayout boxContainer;
    public Movie movie;
    public MovieCommentBlock commentBlock;
    public ViewGroup adView;
    public ViewGroup boxAwardLayout;

    public MovieDetailThirdBlock(Context context) {
        this(context, null);
    }

    public MovieDetailThirdBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.inflate(context, R.layout.movie_detail_thrid_block, this);
        commentBlock = (MovieCommentBlock) findViewById(R.id.movie_comments);
        adView = (ViewGroup) findViewById(R.id.adview);
        boxAwardLayout = (ViewGroup) findViewById(R.id.box_award_layout);
        boxContainer = (IcsLinearLayout) findViewById(R.id.box_container);

    }


    public Subscription subscribeComments(Observable<MovieComment> commentObservable) {
        return commentObservable.subscribe(toObserver(new Action1<MovieComment>() {
            @Override
            public void call(MovieComment movieComment) {
                commentBlock.updateMyComment(movieComment);
            }
        }));
    }

    public Subscription subscribeState(Observable<MovieDetailPageData> observable) {
        return observable.subscribe(toObserver(new Action1<MovieDetailPageData>() {
            @Override
            public void call(MovieDetailPageData movieDetailPageData) {
                commentBlock.call(movieDetailPageData);
                bindBox(movieDetailPageData.box);

                showNews(movieDetailPageData.news);
            }
        }));
    }

    public final void showNews(PageBase<NewsItem> news) {
        if (newsView != null) {
            this.removeView(newsView);
        }
        if (news != null && !CollectionUtils.isEmpty(news.getData())) {
            SNSNewsViewProvider provider = ProviderLoader.load(getContext(), SNSNewsViewProvider.class);
            SNSNewsViewProvider.RelativeNewsParams params = new SNSNewsViewProvider.RelativeNewsParams();
            params.position = news.getData().size();
            params.newsItems = news.getData();
            params.type = 0;
            params.newsId = movie.getId();
            params.source = movie.getNm();

            newsView = provider.inflateAndFillRelativeNewsView(this, params);
            if (newsView != null) {
                this.addView(newsView);
            }
        }
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        commentBlock.setMovieId(movie.getId());
    }

    public void setAdView(View v) {
        adView.removeAllViews();
        adView.addView(v);
    }

    public final void bindBox(final MovieDetailBox movieDetailBox) {

        if (movieDetailBox == null || movieDetailBox.mbox == null) {
            boxAwardLayout.setVisibility(View.GONE);
        } else {

            boxContainer.removeAllViews();
            boxAwardLayout.setVisibility(View.VISIBLE);


            final boolean isGobal = movieDetailBox.globalRelease;
            final BoxInfo boxInfo = movieDetailBox.mbox;

            if (boxInfo.sumBox > 0) {

                if (boxInfo.lastDayRank > 0) {
                    boxContainer.addView(createBoxItem(String.valueOf(boxInfo.lastDayRank), "", boxContainer));
                }

                if (boxInfo.firstWeekBox > 0) {
                    boxContainer.addView(createBoxItem(formatThousands(String.valueOf(boxInfo.firstWeekBox)), "", boxContainer));
                } else {
                    boxContainer.addView(createBoxItem("", "", boxContainer));
                }

                if (!isGobal) {
                    boxContainer.addView(createBoxItem(formatThousands(String.valueOf(boxInfo.sumBox)), "", boxContainer));
                } else {
                    boxContainer.addView(createBoxItem(formatThousands(String.valueOf(boxInfo.sumBox)), "", boxContainer));
                }
            } else if (boxInfo.sumOverSeaBox > 0) {

                if (boxInfo.firstWeekOverSeaBox > 0) {
                    boxContainer.addView(createBoxItem(formatThousands(String.valueOf(boxInfo.firstWeekOverSeaBox)), "", boxContainer));
                } else {
                    boxContainer.addView(createBoxItem("", "", boxContainer));
                }

                boxContainer.addView(createBoxItem(formatThousands(String.valueOf(boxInfo.sumOverSeaBox)), "", boxContainer));
            } else {
                boxAwardLayout.setVisibility(View.GONE);
                return;
            }

            if (TextUtils.isEmpty(movieDetailBox.url)) {
                boxAwardLayout.findViewById(R.id.box_arrow).setVisibility(View.GONE);
                boxAwardLayout.findViewById(R.id.iv_arr).setVisibility(View.GONE);
            } else {
                boxAwardLayout.findViewById(R.id.box_arrow).setVisibility(View.VISIBLE);
                boxAwardLayout.findViewById(R.id.iv_arr).setVisibility(View.VISIBLE);
                boxAwardLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (movie != null) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("", movie.getId());
                            ProviderLoader.load(getContext(), IAnalyseClient.class)
                                    .logMge("", map);
                        }
                        MediumRouter.WebParams params = new MediumRouter.WebParams();
                        params.url = movieDetailBox.url;
                        startActivitySafely(getContext(), ProviderLoader.load(getContext(), MediumRouter.class).web(params));
                    }
                });
            }
        }
    }

    public final View createBoxItem(String num, String text, ViewGroup parent) {
        View boxItem = LayoutInflater.from(getContext()).inflate(R.layout.movie_detail_box_item, parent, false);
        TextView num_text = (TextView) boxItem.findViewById(R.id.num);
        if (num.equals("")) {
            num_text.setTextColor(0xffcccccc);
        } else {
            num_text.setTextColor(0xfff03d37);
        }
        num_text.setText(num);
        ((TextView) boxItem.findViewById(R.id.num_info)).setText(text);

        return boxItem;
    }

    /**
     * 票房数字按千分位分组
     */
    public final String formatThousands(String showboxTemp) {
        String s = new StringBuilder(showboxTemp).reverse().toString();
        String format = "";
        for (int i = 0; i < s.length(); i++) {
            int start = i * 3;
            int end = start + 3;
            if (end > s.length()) {
                format += s.substring(start, s.length());
                break;
            }
            format += s.substring(start, end) + "";

        }
        format = format.endsWith("") ? format.substring(0, format.length() - 1) : format;
        return new StringBuilder(format).reverse().toString();
    }
}
