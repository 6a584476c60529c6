package com.meituan.android.movie.tradebase.seat.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.common.view.MovieLinearCenterDividerLayout;
import com.meituan.android.movie.tradebase.common.view.MovieLinearDividerLayout;
import com.meituan.android.movie.tradebase.common.view.TextSegment;
import com.meituan.android.movie.tradebase.seat.SeatPresenter;
import com.meituan.android.movie.tradebase.seat.intent.BestClickIntent;
import com.meituan.android.movie.tradebase.seat.model.MovieBest;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfo;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatInfoBean;
import com.meituan.android.movie.tradebase.seat.model.MovieSeatTypeBean;
import com.meituan.android.movie.tradebase.seat.model.MovieSeats;
import com.drarevel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Seat footer. In partPrice mode it lists sections sorted by index; otherwise it shows one button
 * per best-seat set, up to the buy limit.
 */
public class MovieSeatRecommendBlock extends LinearLayout implements DataBindable<MovieSeatInfo>,
        BestClickIntent<SeatPresenter.BestSeatRecommend> {

    public static final String[] PEOPLE_LABELS = {"1人", "2人", "3人", "4人", "5人"};//推荐按钮文案
    public Button submitButton;
    public MovieLinearDividerLayout seatLayout;
    public MovieLinearCenterDividerLayout iconsLayout;//座位类型图标的布局
    public TextView recommendLabel; //推荐座位标签
    public ViewGroup seatInfoBottom;
    public boolean partPrice;
    public final View advertisingView;//镶坑广告view
    public MovieImageLoader imageLoader;
    //套餐被点击的时候分发所点击的套餐数据
    public PublishSubject<SeatPresenter.BestSeatRecommend> seatSelectSubject =
            PublishSubject.create();

    public MovieSeatRecommendBlock(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageLoader = MovieImageLoaderHolder.getImageLoader();

        setOrientation(VERTICAL);
        LinearLayout.inflate(getContext(), R.layout.movie_block_seat_recommend, this);

        recommendLabel = (TextView) findViewById(R.id.recommend_label);
        seatInfoBottom = (ViewGroup) findViewById(R.id.seat_info_bottom);
        iconsLayout = (MovieLinearCenterDividerLayout) super.findViewById(R.id.ll_icons);
        advertisingView = super.findViewById(R.id.ic_advertising);

        submitButton = (Button) super.findViewById(R.id.submit_order);
        // Level 0 and disabled go together. The submit button starts unusable until something else
        // enables it.
        submitButton.getBackground().setLevel(0);//此处需要注意的是：是disable
        submitButton.setEnabled(false);

        seatLayout = (MovieLinearDividerLayout) super.findViewById(R.id.select_layout);
        //设置默认属性
        seatLayout.setDividerNum(5);
        // Converts the margin from dp: 5 × density, e.g. 5 × 3.0 = 15 px.
        seatLayout.setDividerRightMargin((int) (5 * getContext().getResources().getDisplayMetrics().density));

    }

    /**
     * A PublishSubject, so subscribers receive only clicks made after they subscribe.
     */
    @Override
    public Observable<SeatPresenter.BestSeatRecommend> bestClickEvents() {
        return seatSelectSubject;
    }

    /**
     * 将推荐套餐显示处理
     */
    public void bindSeatInfo(MovieSeatInfo movieSeatInfo) {
        // Icons are rebuilt only when the list is non-empty; otherwise the previous icons stay.
        List<MovieSeatTypeBean> icons = movieSeatInfo.getSeatTypeList();//座位类型的图标展示
        //显示上面的座位icon动态展示
        if (!CollectionUtils.isEmpty(icons) && icons.size() > 0) {
            iconsLayout.removeAllViews();
            for (MovieSeatTypeBean movieSeatTypeBean : icons) {
                //每一个TextView icon显示，都添加到iconsLayout中
                TextView textOfDrawable = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.movie_textview_seat_type, iconsLayout, false);
                textOfDrawable.setText(movieSeatTypeBean.legendName);
                Resources resources = getContext().getResources();
                //优先绘制placeholder
                Drawable drawable = resources
                        .getDrawable(R.drawable.movie_ic_can_select_small);
                textOfDrawable.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                //默认的测量参考
                int textViewHeight = drawable.getIntrinsicHeight();
                int textViewWidth = drawable.getIntrinsicWidth();
                //图标动态替换占位placeholder
                if (!TextUtils.isEmpty(movieSeatTypeBean.legendIcon)) {
                    imageLoader.loadTextViewDrawable(getContext(),
                            textOfDrawable,
                            TextSegment.create(R.drawable.movie_ic_can_select_small,
                                    1,
                                    movieSeatTypeBean.legendIcon,
                                    textViewWidth,
                                    textViewHeight));

                }
                iconsLayout.addView(textOfDrawable);
            }
            //镶坑广告的曝光上报
            if (movieSeatInfo.seat != null && movieSeatInfo.seat.image != null && movieSeatInfo.seat.image.adReport != null) {
                MovieSeatInfo.AdReport adReport = movieSeatInfo.seat.image.adReport;
                if (adReport != null) {
                    logAdReport("view",
                            adReport.cid,
                            adReport.viewBid,
                            adReport);
                }
            }
        }
        //是否展示镶坑广告
        boolean isAdvertisingOn =
                movieSeatInfo.seat != null && movieSeatInfo.seat.image != null
                        && movieSeatInfo.seat.image.displayAd;
        if (isAdvertisingOn) {
            advertisingView.setVisibility(View.VISIBLE);
        } else {
            advertisingView.setVisibility(View.GONE);
        }

        // Row height is 27 dp, e.g. 54 px at density 2.0.
        MovieLinearDividerLayout.DividerLayoutParams layoutParams =
                new MovieLinearDividerLayout.DividerLayoutParams(LayoutParams.MATCH_PARENT,
                        (int) (27 * getContext().getResources().getDisplayMetrics().density));
        if (partPrice) {
            layoutParams.topMargin =
                    (int) (1 * getContext().getResources().getDisplayMetrics().density);
            recommendLabel.setVisibility(GONE);
            // Width is in raw pixels. Below 600 the divider count is 2, otherwise 3.
            if (getContext().getResources().getDisplayMetrics().widthPixels < 600) {
                seatLayout.setDividerNum(2);
            } else {
                seatLayout.setDividerNum(3);
            }
            // Raw pixels, unlike the dp-scaled margin set in the constructor.
            seatLayout.setDividerRightMargin(2);

            if (movieSeatInfo.seat != null && movieSeatInfo.seat.section != null &&
                    movieSeatInfo.seat.section.size() > 0) {
                HashMap<String, MovieSeatInfo.SectionInfo> sections = movieSeatInfo.seat.section;
                seatLayout.removeAllViews();
                // Sections appear in ascending index order, not in map order.
                for (MovieSeatInfo.SectionInfo sectionInfo : sortSections(sections)) {
                    PartSeatView partSeatView = new PartSeatView(getContext(), sectionInfo);
                    seatLayout.addView(partSeatView, layoutParams);
                }
            }
        } else {
            layoutParams.topMargin =
                    (int) (7 * getContext().getResources().getDisplayMetrics().density);
            //准备展示的推荐list
            List<MovieBest> bestList = movieSeatInfo.getBestSeatList();
            if (CollectionUtils.isEmpty(bestList)) {
                recommendLabel.setVisibility(View.GONE);
            } else {
                recommendLabel.setVisibility(View.VISIBLE);
                //每次重新绘制都要先清除之前的数据
                seatLayout.removeAllViews();

                //计算可用座位的次数，以方便控制推荐套餐按钮组件的'disable'
                int availableBtnCount = countBestSeats(bestList, movieSeatInfo.getBuyNumLimit());

                // Creates one button per set, up to min(list size, buy limit). Only the first
                // availableBtnCount buttons are enabled. E.g. seat counts [2, 0, 3] with limit 3
                // give three buttons, and only the first is enabled.
                for (int i = 0; i < Math.min(bestList.size(), movieSeatInfo.getBuyNumLimit()); i++) {
                    //在这里实例化推荐套餐
                    TextView btn = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.movie_layout_best_seats_button, null);
                    btn.setText(PEOPLE_LABELS[i]);
                    // The tag carries the MovieBest so the shared click listener reads it back
                    // from the view.
                    btn.setTag(bestList.get(i));
                    btn.setEnabled(availableBtnCount > i ? true : false);
                    btn.setOnClickListener(v -> {
                        List<MovieSeatInfoBean> seats = new ArrayList<>();
                        MovieBest bestValue = (MovieBest) v.getTag();
                        for (MovieSeats movieSeat : bestValue.seats) {
                            // Each recommended seat becomes a bean marked autoSelected, with
                            // sectionId also used as regionId.
                            MovieSeatInfoBean seatInfoBean =
                                    new MovieSeatInfoBean(movieSeat.getRowId(),
                                            movieSeat.getColumnId(), movieSeat.getSectionId(),
                                            movieSeat.getRowNum(), true);
                            seats.add(seatInfoBean);
                        }

                        SeatPresenter.BestSeatRecommend recommend =
                                new SeatPresenter.BestSeatRecommend();
                        recommend.best = bestValue;
                        recommend.seatInfos = seats;
                        // Emitted on the thread that handles the click.
                        seatSelectSubject.onNext(recommend);
                    });
                    seatLayout.addView(btn, layoutParams);
                }
            }
        }
    }

    /**
     * Parent height; 0 until the footer has been laid out.
     */
    public int getFooterButtonHeight() {
        return ((ViewGroup) submitButton.getParent()).getHeight();
    }

    /**
     * Measured height; 0 until the block has been measured.
     */
    public int getWhiteSpaceHeight() {
        return seatInfoBottom.getMeasuredHeight();
    }

    /**
     * Read by bindSeatInfo, so set it before setData.
     */
    public void setPartPrice(boolean partPrice) {
        this.partPrice = partPrice;
    }

    @Override
    public void setData(MovieSeatInfo movieSeatInfo) {
        if (movieSeatInfo == null) {
            setVisibility(GONE);
        } else {
            bindSeatInfo(movieSeatInfo);
        }
    }

    /**
     * Counts leading entries that are non-null and have at least one seat, stopping at limit.
     * Every entry after the first gap counts as unavailable.
     */
    public final int countBestSeats(@NonNull List<MovieBest> bestList, int limit) {
        int counter = 0;
        while (counter < bestList.size() && bestList.get(counter) != null
                && bestList.get(counter).seats.size() != 0
                && counter < limit) {
            counter++;
        }

        return counter;
    }

    /**
     * Skips null sections and sorts the rest by ascending index.
     */
    public final List<MovieSeatInfo.SectionInfo> sortSections(@Nullable Map<String, MovieSeatInfo.SectionInfo> map) {
        List<MovieSeatInfo.SectionInfo> arr = new ArrayList<>();
        Set<String> keys = map.keySet();
        for (String k : keys) {
            MovieSeatInfo.SectionInfo sectionInfo = map.get(k);
            if (sectionInfo == null) {
                continue;
            }

            if (sectionInfo != null) {
                arr.add(sectionInfo);
            }
        }

        Collections.sort(arr, (item, nextItem) -> item.index - nextItem.index);
        return arr;
    }

    /**
     * 键值对类型的mge日志上报
     *
     * @param action 广告view，或click
     */
    public final void logAdReport(String action, String cid, String bid, MovieSeatInfo.AdReport adReport) {
        // Copies valLab so the report's own map is never changed. An empty copy is not set on the
        // builder.
        HashMap<String, Object> valLab = new HashMap<>();
        if (adReport.valLab != null) {
            valLab.putAll(adReport.valLab);
        }
        IAnalyseClient.LogParamsBuilder builder = new IAnalyseClient.LogParamsBuilder();
        builder.setAction(action);
        builder.setCategory(cid);
        builder.setLabel(bid);
        if (valLab.size() > 0) {
            builder.setParams(valLab);
        }
        // The analytics client is loaded on every call.
        IAnalyseClient analyseClient =
                ProviderLoader.load(getContext(), IAnalyseClient.class);
        analyseClient.advancedLogMge(builder.build());
    }
}
