package com.meituan.android.movie.tradebase.show.view;

import static com.meituan.android.movie.tradebase.util.ViewUtils.setTextOrGone;
import static com.meituan.android.movie.tradebase.util.ViewUtils.setTextOrInvisible;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.model.PList;
import com.meituan.android.movie.tradebase.model.Show;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.view.MovieStateTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One show-time row: start and end time, language and type, hall, price and buy button.
 */
public class MovieShowItemView extends LinearLayout {

    /**
     * SimpleDateFormat is not thread-safe, so these shared static instances must only be used from
     * one thread.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
        "yyyy-MM-dd HH:mm", CommonUtils.getDisplayLocale());
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
        "HH:mm", CommonUtils.getDisplayLocale());
    public MovieStateTextView buyButton;
    public MoviePriceTextView sellPriceView;
    public TextView sellPriceSuffixView;
    public MovieVipPriceView vipPriceView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView typeView;
    public TextView roomView;
    public TextView descView;
    public TextView tomorrowView;
    public TextView preShowTagView;
    public TextView showTagView;

    /**
     * fromHomeFragment picks the layout. Only the home layout sets tomorrowView, preShowTagView
     * and showTagView; with the other layout they stay null.
     */
    public MovieShowItemView(Context context, boolean fromHomeFragment) {
        super(context);
        initViews(fromHomeFragment);
    }

    private void setButtonCell(PList plist) {
        if (plist.isPurchaseSupported()) {
            buyButton.setVisibility(VISIBLE);
            TicketButtonController.of(buyButton).updateState(plist.ticketStatus);
        } else {
            buyButton.setVisibility(GONE);
        }
    }

    private void setType(PList plist) {
        StringBuilder formatType = new StringBuilder();
        formatType.append(plist.language);
        // A space separates language and type only when the type contains "IMAX". Other types are
        // appended directly.
        if(!TextFormatUtils.isEmptyOrNull(plist.type) && plist.type.contains("IMAX")){
            formatType.append(' ');
        }
        formatType.append(plist.type);
        setTextOrGone(typeView, formatType.toString());
    }

    private void setVipPriceCell(PList plist) {
        updateVipPrice(plist);
        vipPriceView.setVipPriceName(plist.vipPriceNameNew);
        vipPriceView.setVipPrice(plist.getVipPrice());
    }

    public final void initViews(boolean fromHomeFragment) {
        if (fromHomeFragment) {
            MovieShowItemView.inflate(getContext(), R.layout.movie_list_item_movie_show_poi_92, this);
            tomorrowView = (TextView) findViewById(R.id.movie_text_tomorrow);
            preShowTagView = (TextView) findViewById(R.id.pre_show_tag);
            showTagView = (TextView) findViewById(R.id.show_tag);
        } else {
            MovieShowItemView.inflate(getContext(), R.layout.movie_list_item_movie_show_poi72, this);
        }
        buyButton = (MovieStateTextView) findViewById(R.id.buy);
        sellPriceView = (MoviePriceTextView) findViewById(R.id.sell_price);
        sellPriceSuffixView = (TextView) findViewById(R.id.sell_prsuffix);
        vipPriceView = (MovieVipPriceView) findViewById(R.id.movie_show_view_vip_price);
        descView = (TextView) findViewById(R.id.movie_show_desc);
        startTimeView = (TextView) findViewById(R.id.start);
        typeView = (TextView) findViewById(R.id.type);
        endTimeView = (TextView) findViewById(R.id.end);
        roomView = (TextView) findViewById(R.id.room);
    }

    public void setBuyBtnListener(OnClickListener onClickListener) {
        this.setOnClickListener(onClickListener);
    }

    public void setPriceCell(PList pList) {
        setTextOrGone(descView, pList.extraDescNew);

        if (!TextUtils.isEmpty(pList.getSellPr())) {
            sellPriceView.setVisibility(VISIBLE);
            sellPriceView.setPriceText(pList.getSellPr());
            if (TextUtils.isEmpty(pList.sellPrSuffix)) {
                sellPriceSuffixView.setVisibility(GONE);
            } else {
                sellPriceSuffixView.setVisibility(VISIBLE);
                sellPriceSuffixView.setText(pList.sellPrSuffix);
            }
        } else {
            sellPriceView.setVisibility(GONE);
        }
    }

    public void bindData(Show show, PList pList) {
        if (pList == null) {
            return;
        }
        setButtonCell(pList);
        setPriceCell(pList);
        setVipPriceCell(pList);
        setEndTime(pList.date, pList.time, show.getMovie().getDuration());
        setType(pList);
        setTextOrGone(startTimeView, pList.time);
        // Only isHigh rows touch the three tag views, which exist only in the home-fragment
        // layout.
        if (pList.isHigh()) {
            setTextOrInvisible(preShowTagView, pList.preShowTag);
            setTextOrInvisible(showTagView, pList.showTag);
            setTextOrInvisible(tomorrowView, pList.zeroFlag);
        }
        boolean isHallHighLight = pList.hallTypeHighLight;
        boolean isTypeHighLight = pList.showTypeHighLight;
        // The highlight color is read as a resource id from the theme, with 0 as the fallback.
        TypedArray typedArray = getContext().obtainStyledAttributes(R.styleable.MovieAttrs);
        int highlightColor = typedArray.getResourceId(R.styleable.MovieAttrs_movieHighlightText, 0);
        typedArray.recycle();
        // If neither flag is set, both text colors are left as they were.
        if (isHallHighLight && !isTypeHighLight) {
            roomView.setTextColor(getResources().getColor(highlightColor));
        } else if (!isHallHighLight && isTypeHighLight) {
            typeView.setTextColor(getResources().getColor(highlightColor));
        } else if (isHallHighLight && isTypeHighLight) {
            roomView.setTextColor(getResources().getColor(highlightColor));
            typeView.setTextColor(getResources().getColor(highlightColor));
        }

        setTextOrGone(roomView, pList.hallName);
    }

    /**
     * Joins "yyyy-MM-dd" and "HH:mm" and adds the duration in minutes. For example, 19:30 plus 125
     * gives 21:35, and 23:00 plus 150 gives 01:30 of the next day. Input that does not parse,
     * including a null date or time, hides the end time.
     */
    public final void setEndTime(String date, String time, long movieDuration) {
        try {
            Date endDate = dateTimeFormat.parse(date + " " + time);
            endDate.setTime(endDate.getTime() + movieDuration * 60 * 1000);
            endTimeView.setText(getContext().getString(R.string.movie_end_time, timeFormat.format(endDate)));
        } catch (ParseException e) {
            //do not crash
            endTimeView.setVisibility(GONE);
        }
    }

    /**
     * Hidden when there is no sell price and shown only when hasVipPrice is true. In any other
     * case the current visibility is kept.
     */
    public final void updateVipPrice(PList pList) {
        if (TextUtils.isEmpty(pList.getSellPr())) {
            vipPriceView.setVisibility(GONE);
        } else if (pList.hasVipPrice()) {
            vipPriceView.setVisibility(VISIBLE);
        }
    }
}
