package com.calrevex.views.headedvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.common.SimpleTextShowActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.model.DiscountAd;
import com.calrevex.views.CommonLoadView;
import com.zalnovan.cinema.model.YPCinemaFilmDiscount;
import com.zalnovan.cinema.model.YPCinemaFilmDiscountInfo;
import com.zalnovan.cinema.model.YPCinemaVipCard;
import com.zalnovan.cinema.model.YPMovieDailySchedule;
import com.zalnovan.cinema.model.YPMovieSchedule;
import com.zalnovan.cinema.model.YPMovieScheduleContent;
import com.zalnovan.movie.YPSeatParam;
import com.zalnovan.ypbuild.UnProguardable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.SeatPermission;
import unnamed.AppConstants;
import unnamed.DateFormatUtils;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.ResourceUtils;
import unnamed.WebPageLauncher;

public class MoviePlayRecyclerView extends RelativeLayout {
    public static final int NORMAL = 0;
    public static final int AM_START = 1;
    public static final int PM_START = 2;
    public static final int NIGHT_START = 3;
    private RecyclerView mRecyclerView;

    private CommonLoadView mLoadingView;
    private String movieId;
    private String cinemaId;
    private String playDate;
    private String movieName;

    private String movieLength;
    private String edition;
    private LayoutInflater mInflater;
    private ScheduleAdapter mRecyvlerAdapter;
    private OnScrollerListener scrollerListener;
    private YPCinemaVipCard vipCardInfo;
    private String cinemaName;

    public MoviePlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mRecyclerView = new RecyclerView(context);
        mLoadingView = new CommonLoadView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the list so the loading view draws on top of it.
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollerListener != null) scrollerListener.onScrolled(dy);
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The listener only hears when scrolling stops.
                if (scrollerListener != null && newState == RecyclerView.SCROLL_STATE_IDLE) scrollerListener.onScrollStateChanged();
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private OnClickListener mOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final YPMovieDailySchedule schedule = (YPMovieDailySchedule) v.getTag();
            if (schedule == null) return;
            // Taps on showings that cannot be sold are ignored.
            if (!schedule.canSale()) return;
            final Activity activity = (Activity) v.getContext();
            if (activity == null) return;
            // The login callback goes straight to seat selection. SeatPermission.check runs only
            // when the user is already logged in.
            if (!LoginUtils.isLogin(getContext())) {
                LoginUtils.login((Activity) getContext(), new LoginUtils.LoginCallback() {
                    @Override public void fail() {

                    }

                    @Override public void userLogin() {
                        toSelectSeat(schedule, activity);
                    }
                });
                return;
            }
            if (!SeatPermission.check((Activity) getContext(), 2)) {
                return;
            }
            toSelectSeat(schedule, activity);
        }
    };

    private void toSelectSeat(YPMovieDailySchedule schedule, Activity activity) {
        YPSeatParam ypSeatParam = new YPSeatParam();
        // A card number is only passed when card info was supplied.
        if (vipCardInfo != null) ypSeatParam.cardNo = vipCardInfo.cardNo;
        ypSeatParam.cinemaId = cinemaId;
        ypSeatParam.moiveName = movieName;
        ypSeatParam.movieId = movieId;
        ypSeatParam.movieLong = movieLength;
        String showDate = playDate;
        // A non-empty showDesc switches the open date to the formatted form. Otherwise playDate is
        // passed as is.
        if (!TextUtils.isEmpty(schedule.showDesc)) showDate = DateFormatUtils.formatOpenDate(playDate);
        ypSeatParam.opendate = showDate;
        // The same mpId is sent as both scheduleId and pId.
        ypSeatParam.scheduleId = schedule.mpId;
        ypSeatParam.pId = schedule.mpId;
        ypSeatParam.roomType = schedule.type;
        ypSeatParam.openTime = schedule.time;
        SelectSeatActivity.launch(ypSeatParam, activity);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("fromCinema", cinemaName);
        map.put("fromMovie", movieName);
        AnalyticsTracker.onEvent(getContext(), "ACTION_Changci_To_SeatVC", map);
    }

    /**
     * Stores the identifiers and builds a fresh adapter. Any earlier adapter and its rows are
     * replaced.
     */
    public void setupContent(String movieId, String cinemaId, String date, String movieLength, String edition,
                             DiscountAd ad, boolean forbiddenDis, OnClickEventListener listener) {
        this.movieId = movieId;
        this.cinemaId = cinemaId;
        this.playDate = date;
        this.movieLength = movieLength;
        this.edition = edition;
        initView();
    }

    private void initView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyvlerAdapter = new ScheduleAdapter();
        mRecyclerView.setAdapter(mRecyvlerAdapter);
    }

    public void setPromotionDatas(TextView promotionTitle, TextView promotionTxt) {
    }

    public void setScrollerListener(OnScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    /**
     * Turns the exact "<br />" tag into line breaks. Null or empty input gives "".
     */
    private String discountFormatter(String des) {
        if (TextUtils.isEmpty(des)) return "";
        if (des.contains("<br />")) return des.replaceAll("<br />", "\n");
        return des;
    }

    /**
     * Requires setupContent first, because every path ends in
     * mRecyvlerAdapter.notifyDataSetChanged(). Rows are ordered promotions, then the card, then
     * showings.
     */
    public void setData(YPMovieSchedule movieSchedule, String date, YPCinemaVipCard cardInfo, boolean hiddenPromotion, String cinemaName) {
        mLoadingView.loadSuccess();
        //影院卡信息
        this.vipCardInfo = cardInfo;
        this.cinemaName = cinemaName;
        // With nothing to show the list holds only the card, if any: card plus spacer, or the lone
        // filler when there is no card.
        if (movieSchedule == null || movieSchedule.sche == null || movieSchedule.sche.isEmpty()) {
            if (adapterData == null) {
                adapterData = new ArrayList<>();
            } else {
                adapterData.clear();
            }
            if (vipCardInfo != null) adapterData.add(vipCardInfo);
            mRecyvlerAdapter.notifyDataSetChanged();
            return;
        }
        YPMovieScheduleContent currentDay = movieSchedule.findScheduleDay(date);
        if (currentDay == null || currentDay.info == null || currentDay.info.isEmpty()) {
            if (adapterData == null) {
                adapterData = new ArrayList<>();
            } else {
                adapterData.clear();
            }
            if (vipCardInfo != null) adapterData.add(vipCardInfo);
            mRecyvlerAdapter.notifyDataSetChanged();
            return;
        }

        // Movie fields are only overwritten when the chosen day has showings. Otherwise the values
        // from setupContent stay.
        movieId = movieSchedule.movieId;
        movieName = movieSchedule.movieName;
        movieLength = movieSchedule.longs;

        if (adapterData == null) {
            adapterData = new ArrayList<>();
        } else {
            adapterData.clear();
        }


        if (!hiddenPromotion && movieSchedule.disLabel != null && !movieSchedule.disLabel.isEmpty()) {
            for (YPCinemaFilmDiscount filmDiscount : movieSchedule.disLabel) {
                // Only discounts whose date string equals the requested date exactly are shown.
                if (!TextUtils.equals(date, filmDiscount.date)) continue;
                if (filmDiscount.info != null && !filmDiscount.info.isEmpty()) {
                    adapterData.addAll(filmDiscount.info);
                }
            }
        }

        if (vipCardInfo != null) adapterData.add(vipCardInfo);
        // Flags are written onto the schedule objects themselves, so they must be set before the
        // adapter is notified.
        setFlag(currentDay.info);
        adapterData.addAll(currentDay.info);

        mRecyvlerAdapter.notifyDataSetChanged();
    }

    /**
     * Groups consecutive showings by period: only the first of each run gets a topFlag header, the
     * rest get NORMAL. endFlag marks the last of each run and the final item. Example: 10:00,
     * 11:30, 14:00, 20:00, 21:00 are AM, AM, PM, NIGHT, NIGHT, giving topFlag AM, NORMAL, PM,
     * NIGHT, NORMAL and endFlag on 11:30, 14:00 and 21:00.
     */
    private void setFlag(List<YPMovieDailySchedule> list) {
        int length = list.size();
        int flag = NORMAL;
        for (int i = 0; i < length; i++) {
            YPMovieDailySchedule mp = list.get(i);
            mp.endFlag = false;
            int tempFlag = getPlayState(mp);
            if (length == 1) mp.endFlag = true;
            if (flag == NORMAL) {
                mp.topFlag = tempFlag;
            } else {
                if (tempFlag == flag) {//同类型，不显示
                    mp.topFlag = NORMAL;
                    tempFlag = flag;
                } else {
                    // A period change closes the previous run, so the earlier item's endFlag is
                    // set from here.
                    list.get(i - 1).endFlag = true;
                    mp.topFlag = tempFlag;
                }
            }
            if (i == length - 1) mp.endFlag = true;
            try {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // The end time is in seconds; 1000L keeps the multiplication in long. It is
                // formatted in the device's default time zone. Any failure leaves the text empty
                // instead of aborting the loop.
                mp.playEndTime = format.format(new Date(mp.endUnixTm * 1000L)) + "散场";
            } catch (Exception e) {
                e.printStackTrace();
                mp.playEndTime = "";
            }

            flag = tempFlag;
        }
    }

    private int getPlayState(YPMovieDailySchedule mp) {
        int type;
        if (mp == null || TextUtils.isEmpty(mp.time)) return NORMAL;
        try {
            String[] hourAndMin = mp.time.split(":");
            // "14:30" becomes 1430, so periods compare as plain integers. A value without ':'
            // throws and falls back to NORMAL.
            int start = Integer.parseInt(hourAndMin[0]) * 100 + Integer.parseInt(hourAndMin[1]);
            // Before 06:00 or after 18:00 is night. 18:00 itself counts as afternoon, and 12:00
            // and 06:00 count as morning.
            if (start < 600 || start > 1800) {
                type = NIGHT_START;
            } else if (start > 1200) {
                type = PM_START;
            } else {
                type = AM_START;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return NORMAL;
        }

        return type;
    }


    class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_PLAY = 1;
        private static final int TYPE_NULL = 2;
        private static final int TYPE_BOTTOM = 3;
        private static final int TYPE_PROMOTION = 4;
        private static final int TYPE_CINEMA_CARD = 5;

        private ScheduleAdapter() {
        }

        @Override
        public int getItemCount() {
            // There is always one extra row past the data, the bottom spacer. With no data the
            // single row is the empty filler instead.
            return adapterData == null ? 1 : adapterData.size() + 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case TYPE_PLAY: {
                    boolean hasAd = false;
                    // Without a card the state defaults to 1 and hasAd stays false.
                    int curCardState = 1;//现在卡的状态
                    if (vipCardInfo != null) {
                        hasAd = !TextUtils.isEmpty(vipCardInfo.tips);
                        curCardState = vipCardInfo.status;
                    }
                    ((PlayViewHolder) holder).setPlay((YPMovieDailySchedule) adapterData.get(position), hasAd, curCardState);
                    break;
                }
                case TYPE_PROMOTION:
                    ((PromotionViewHolder) holder).setPromotionFeed((YPCinemaFilmDiscountInfo) adapterData.get(position));
                    break;
                case TYPE_CINEMA_CARD:
                    ((VipCardViewHolder) holder).setData((YPCinemaVipCard) adapterData.get(position), getContext());
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Null or empty data makes every position, including the extra one, the no-showings
            // filler.
            if (adapterData == null || adapterData.isEmpty()) return TYPE_NULL;
            // The extra position equals adapterData.size(), so it must be answered here before any
            // list access.
            if (position == getItemCount() - 1) return TYPE_BOTTOM;

            Object item = null;
            try {
                item = adapterData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (item == null) return TYPE_NULL;
            if (item instanceof YPCinemaFilmDiscountInfo) return TYPE_PROMOTION;
            if (item instanceof YPCinemaVipCard) return TYPE_CINEMA_CARD;
            if (item instanceof YPMovieDailySchedule) return TYPE_PLAY;
            // Unrecognised row objects fall back to the spacer, which binds nothing.
            return TYPE_BOTTOM;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View layout = null;
            switch (viewType) {
                case TYPE_PLAY:
                    layout = mInflater.inflate(R.layout.cinema_movie_play_item, parent, false);
                    holder = new PlayViewHolder(layout, mOnclickListener);
                    break;
                case TYPE_NULL:
                    layout = mInflater.inflate(R.layout.common_no_play, parent, false);
                    holder = new FillerViewHolder(layout);
                    break;
                case TYPE_PROMOTION:
                    layout = mInflater.inflate(R.layout.cinema_movie_play_promotion, parent, false);
                    holder = new PromotionViewHolder(layout);
                    break;
                case TYPE_BOTTOM:
                    layout = new View(getContext());
                    // The spacer's height comes from cinema_play_subscribeinfo_height.
                    layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.cinema_play_subscribeinfo_height)));
                    holder = new RecyclerView.ViewHolder(layout) {
                    };
                    break;
                case TYPE_CINEMA_CARD:
                    layout = mInflater.inflate(R.layout.yp_item_cinema_card, parent, false);
                    holder = new VipCardViewHolder(layout);
                    break;
            }
            return holder;
        }

    }

    public class VipCardViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView cardDes;
        private TextView cardDesExtra;

        public VipCardViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.cinema_card_tip_layout);
            cardDes = (TextView) itemView.findViewById(R.id.cinema_card_tip_des);
            cardDesExtra = (TextView) itemView.findViewById(R.id.cinema_card_tip_des_extra);
        }

        /**
         * Statuses outside 0 to 4 change no text or visibility. A recycled holder keeps what the
         * previous bind set.
         */
        public void setData(final YPCinemaVipCard cardInfo, final Context context) {
            if (cardInfo == null) return;
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.onEventLabel(getContext(), "toOpenVipCard", "");
                    if (!LoginUtils.isLogin(MoviePlayRecyclerView.this.getContext())) {
                        LoginUtils.login((Activity) MoviePlayRecyclerView.this.getContext(), new LoginUtils.LoginCallback() {
                            @Override public void fail() {

                            }

                            // Login success does nothing here, so the user has to tap again to
                            // open the link.
                            @Override public void userLogin() {

                            }
                        });
                        return;
                    }
                    if (TextUtils.isEmpty(cardInfo.link)) return;
                    // webSource is set before opening the page.
                    AppConstants.webSource = 0;
                    WebPageLauncher.open(getContext(), cardInfo.link, null, false);
                }
            });
            switch (cardInfo.status) {
                case 0:
                case 1:
                    // A zero discount shows the label in gray. Anything else shows it in orange.
                    if (cardInfo.discount == 0) {
                        cardDesExtra.setTextColor(ResourceUtils.getColor(context, R.color.yp_new_gray_1));
                    } else {
                        cardDesExtra.setTextColor(ResourceUtils.getColor(context, R.color.yp_orange1));
                    }
                    cardDes.setText(TextUtils.isEmpty(cardInfo.tips) ? "" : cardInfo.tips);
                    cardDesExtra.setText(TextUtils.isEmpty(cardInfo.label) ? "" : cardInfo.label);
                    cardDesExtra.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    cardDes.setText(context.getString(R.string.yp_has_member_card_deprecated_sec));
                    cardDesExtra.setText(cardInfo.label);
                    cardDesExtra.setTextColor(ResourceUtils.getColor(context, R.color.yp_new_gray_1));
                    cardDesExtra.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    cardDes.setText(cardInfo.tips);
                    // INVISIBLE keeps the label's space in the layout.
                    cardDesExtra.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    cardDes.setText(context.getString(R.string.yp_has_member_card_sec));
                    cardDesExtra.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder {
        LinearLayout promotionContainer;
        TextView distitleTxt;
        TextView discontentTxt;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            promotionContainer = (LinearLayout) itemView.findViewById(R.id.cinema_play_header_promotion);
            distitleTxt = (TextView) itemView.findViewById(R.id.cinema_play_header_distitle);
            discontentTxt = (TextView) itemView.findViewById(R.id.cinema_play_header_discontent);
        }

        public void setPromotionFeed(final YPCinemaFilmDiscountInfo info) {
            if (info == null) return;
            distitleTxt.setText(info.disDes);
            discontentTxt.setText(info.disFlg);
            promotionContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Discounts without detail text are not clickable in effect.
                    if (TextUtils.isEmpty(info.disDtl)) return;
                    String desContent = discountFormatter(info.disDtl);
                    Intent intent = new Intent(getContext(), SimpleTextShowActivity.class);
                    intent.putExtra("text_content", desContent);
                    intent.putExtra("text_content_title", "优惠说明");
                    getContext().startActivity(intent);
                    Activity activity = (Activity) getContext();
                    // The transition override must follow startActivity to apply to this launch.
                    activity.overridePendingTransition(R.anim.image_out, R.anim.anim_empty);
                    AnalyticsTracker.onEventLabel(getContext(), "showDiscountDetail", "");
                }
            });
        }
    }

    class FillerViewHolder extends RecyclerView.ViewHolder {
        public FillerViewHolder(View itemView) {
            super(itemView);
            // Once this view has been measured, the filler takes exactly its height with 100dp
            // bottom padding. Before that it matches the parent with 400dp top padding.
            int height = MoviePlayRecyclerView.this.getHeight();
            if (height > 0) {
                itemView.setPadding(0, 0, 0, ToastUtils.dpToPx(getContext(), 100.0F));
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            } else {
                itemView.setPadding(0, ToastUtils.dpToPx(getContext(), 400.0F), 0, 0);
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Mixed row objects: YPCinemaFilmDiscountInfo, YPCinemaVipCard and YPMovieDailySchedule, each
     * mapped to its own view type.
     */
    private List<UnProguardable> adapterData;

}
