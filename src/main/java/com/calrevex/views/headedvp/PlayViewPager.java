package com.calrevex.views.headedvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.cinema.CinemaDetailActivity;
import com.calrevex.activity.cinema.IPlayLoadListener;
import com.calrevex.activity.cinema.IWholeTheaterGuideShowListener;
import com.calrevex.activity.cinema.SubscribeHolder;
import com.calrevex.activity.common.AdActivity;
import com.calrevex.activity.movie.SeatWapActivity;
import com.calrevex.activity.movie.SelectSeatActivity;
import com.calrevex.activity.movie.WholeTheater.WholeTheaterModel;
import com.calrevex.activity.movie.WholeTheater.WholeTheaterView;
import com.calrevex.main.ConstantsKey;
import com.calrevex.model.Advert;
import com.calrevex.model.Cinema;
import com.calrevex.model.CinemaDetailFeed;
import com.calrevex.model.DiscountAd;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.OpenDate;
import com.calrevex.model.OpenDateFeed;
import com.calrevex.model.Play;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.HeadedViewPager;
import com.calrevex.views.ScoreView;
import com.calrevex.views.ScrollIndicator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.zalnovan.cinema.model.YPCinemaDetail;
import com.zalnovan.cinema.model.YPCinemaVipCard;
import com.zalnovan.cinema.model.YPMovieSchedule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.CacheKeyBuilder;
import unnamed.CinemaStore;
import unnamed.DateFormatUtils;
import com.calrevex.net.FeedRequest;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.AppInfoHelper;
import unnamed.LoginUtils;
import unnamed.PlayHandler;
import unnamed.RedPackageLoader;
import unnamed.ResponseCallbacks;
import unnamed.SharedPrefs;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

/**
 * A HeadedViewPager that shows one page per open date for a movie at a cinema, with a date
 * indicator above it. It also handles the login callback and the indicator's item clicks.
 */
public class PlayViewPager extends HeadedViewPager implements LoginUtils.LoginCallback, ScrollIndicator.OnIndicatorItemClickListener {
    /**
     * These labels replace the date string in opendateArr for whole-theater and subscribe entries,
     * so selectItem and isSubscribeOpened must compare against these exact strings.
     */
    public static final String WHOLETHEATER = "包场";
    public static final String SUBSCRIB = "预约";

    protected ScrollIndicator indicator;

    //影院详情信息
    protected LinearLayout cinemaLayout;
    protected LinearLayout cinemaLabelLl;
    protected TextView cinemaNameTV;
    protected TextView cinemaAdressTV;
    protected ScoreView cinemaScore;
    protected CharacterRoomView cinemaRoomView;
    protected RelativeLayout cinemaPlayRl;
    protected LinearLayout mMoviePlayLabelLl;
    protected TextView cinemaAddress;

    protected DiscountAd discount; //券信息
    protected String cinemaId;
    protected String movieId;
    protected String movieName;
    protected Movie movie;
    protected Cinema cinema;
    protected String movieLength;
    public String edition;

    protected int opendateIndex = 0;
    protected String[] opendateArr;
    protected int mViewPagerIndex = 0;
    protected OpenDateFeed mOpenDateFeed;
    protected CinemaPlayViewAdpater mPlayViewAdapter;
    protected YPCinemaDetail mCinemaDetail;
    protected List<YPMovieSchedule> mCinemaSchedule;
    protected YPCinemaVipCard cardInfo;
    protected String generalMark;
    protected PlayHandler mHandler = new PlayHandler();
    protected SubscribeHolder subscribe;
    protected String cinemaName;
    protected String intentPlayDate;
    protected boolean isAdvance = false;
    protected boolean hasPid;
    protected String movieLogo;
    protected IPlayLoadListener iPlayLoadListener;
    protected List<Cinema.IconItem> iconItems;
    protected String playOpendate;
    private IWholeTheaterGuideShowListener guideShowListener;
    protected WholeTheaterView wholeTheaterHolder;
    AlertDialog.Builder login_builder;


    public PlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here so that every swipe goes through onPlayItemSelect and keeps the
        // indicator, opendateIndex and playOpendate in step with the visible page.
        mainViewPager.setOnPageChangeListener(mOnPageChangeListener);
        subscribe = new SubscribeHolder(context);
        wholeTheaterHolder = new WholeTheaterView(context);

    }

    private OnScrollerListener scrollerListener;

    public void setScrollerListener(OnScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    public void setIPlayLoadListener(IPlayLoadListener iPlayLoadListener) {
        this.iPlayLoadListener = iPlayLoadListener;
    }

    public void setSubscribeCallback(SubscribeHolder.SubscribeCallback subscribeCallback) {
        subscribe.setSubscribeCallback(subscribeCallback);
    }

    @Override
    protected int getMaxMove() {
        return ToastUtils.dp2px(mContext, 50.0F);
    }

    protected void showToast(String string) {
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }

    protected ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            AnalyticsTracker.track(getContext(), "select_cinema_date", String.valueOf(position));
            onPlayItemSelect(position);
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    Play currentPlay;
    private OnClickEventListener clickEventListener = new OnClickEventListener() {
        @Override
        public boolean onCheckLogin(Play play) {
            // Kept so that userLogin can resume the same purchase after a login started from this
            // click.
            currentPlay = play;
            boolean logged = true;
            // Only WD plays require a login; any other play always passes this check.
            if (play.isFromWD()) {
                logged = LoginUtils.isLogin(getContext());
                //如果需要登陆，则登陆后调用userLogin方法
            }
            return logged;
        }

        @Override
        public void onShowLoginDialog() {
            login_builder = new AlertDialog.Builder(getContext(), R.style.AlertDialog);
            login_builder.setTitle("提示")
                    .setMessage("登录后,可以快速选座购票!")
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        // The context must be an Activity, or this cast throws.
                        LoginUtils.login((Activity) getContext(), PlayViewPager.this);
                        login_builder = null;
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                login_builder = null;
            });
            login_builder.create().show();
        }

        @Override
        public boolean onClickEnabled(String movieId, String opendate) {
            // Clicks from a page built for another movie or date are refused. Both movieId and
            // playOpendate must be non-null here.
            return PlayViewPager.this.movieId.equalsIgnoreCase(movieId) && PlayViewPager.this.playOpendate.equalsIgnoreCase(opendate);
        }

        @Override
        public void onShowNoBuy(String tip) {
            String desc = StringUtils2.isEmpty(tip) ? getContext().getString(R.string.no_buy) : tip;
            showToast(desc);
        }

        @Override
        public void onShowError() {
            showToast("请等待数据刷新");
        }

        @Override
        public void onSuccess(Play play) {
            // 有优惠券时先校验场次，再进入选座
            if (discount == null) {
                toSelectSeat(play);
            } else {
                // A discount must be checked against the play by opiSpAuth before seat selection
                // opens.
                opiSpAuth(play);
            }
        }
    };

    final void toSelectSeat(Play play) {
        // Drops a play whose date is no longer the selected one. playOpendate must be non-null.
        if (play != null && playOpendate.equalsIgnoreCase(play.opendate)) {
            // WD plays open the web seat page with their own URL. Other plays open native seat
            // selection only after the selected date passes checkOpenDates.
            if (play.isFromWD()) {
                Intent selectIntent = new Intent(getContext(), SeatWapActivity.class);
                selectIntent.putExtra("mpid", play.id);
                selectIntent.putExtra("title", play.movieName);
                selectIntent.putExtra("SEAT_WAP_URL", play.selectSeatURL);
                selectIntent.putExtra("discountid", play.discountid);
                if (discount != null) {
                    selectIntent.putExtra("DISCOUNT", discount);
                }
                selectIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(selectIntent);
            } else {
                String[] openDates = DateFormatUtils.checkOpenDates(new String[]{playOpendate});
                // A null or empty result means the selected date is not valid, so the user is
                // asked to reload.
                if (openDates != null && openDates.length != 0) {
                    Intent ticketSubmit = new Intent(getContext(), SelectSeatActivity.class);
                    ticketSubmit.putExtra("mpid", play.id);
                    // movie must be set here. Its name wins over the play's own name.
                    if (StringUtils2.hasText(movie.moviename)) {
                        ticketSubmit.putExtra("moviename", movie.moviename);
                    } else {
                        ticketSubmit.putExtra("moviename", play.movieName);
                    }
                    ticketSubmit.putExtra("discountid", play.discountid);
                    if (discount != null) ticketSubmit.putExtra("DISCOUNT", discount);
                    ticketSubmit.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    AnalyticsTracker.track(getContext(), "SelectSeat", "点击");
                    getContext().startActivity(ticketSubmit);
                } else {
                    showToast("数据错误，重新加载试试");
                }
            }
        }
    }

    @Override
    public void userLogin() {
        // Replays the click flow with the play saved in onCheckLogin.
        clickEventListener.onSuccess(currentPlay);
    }

    @Override
    public void fail() {

    }

    @Override
    public void onItemClick(int position, int type, @Nullable String countdes) {
        // The event name depends on the global entry source: 0 is cinema, 1 is movie, and any
        // other value records nothing.
        if (ConstantsKey.COME_FROM_CINEMA_OR_MOVIE == 0) {
            AnalyticsTracker.track(CalrevexApp.getAppContext(), "Ultra_Cinema_Play_Date_Check", "" + countdes);
        } else if (ConstantsKey.COME_FROM_CINEMA_OR_MOVIE == 1) {
            AnalyticsTracker.track(CalrevexApp.getAppContext(), "Ultra_Movie_Play_Date_Check", "" + countdes);
        }
        // Moving the pager fires onPageSelected, which updates the selection state.
        mainViewPager.setCurrentItem(position, true);
        scrollTop();
    }

    /**
     * Builds opendateArr from the feed and picks the first page. The first date equal to
     * intentPlayDate wins. If intentPlayDate is set but not found, the subscribe index is used.
     * Otherwise a leading whole-theater page is skipped: for [whole theater, d1, d2] the start
     * index is 1.
     */
    private void initDateIndicator() {
        boolean found = false;
        boolean isEmpty = StringUtils2.isEmpty(intentPlayDate);
        opendateArr = new String[mOpenDateFeed.getOpenDateList().size()];
        //日期数据
        for (int i = 0; i < mOpenDateFeed.getOpenDateList().size(); i++) {
            if (mOpenDateFeed.getOpenDate(i).isWholeTheater) {
                opendateArr[i] = WHOLETHEATER;
            } else if (mOpenDateFeed.getOpenDate(i).isSubscribe()) {
                opendateArr[i] = SUBSCRIB;
            } else {
                opendateArr[i] = mOpenDateFeed.getOpenDate(i).opendate;
            }
            // The comparison is against the label, so an intent value equal to SUBSCRIB or
            // WHOLETHEATER selects that page.
            if (!found && !isEmpty && intentPlayDate.equals(opendateArr[i])) {
                opendateIndex = i;
                found = true;
            }
        }
        if (!found) {
            if (StringUtils2.isNotEmpty(intentPlayDate)) {
                playOpendate = "";
                opendateIndex = mOpenDateFeed.getSubScribeIndex();
            } else {
                if (mOpenDateFeed.getOpenDateCount() > 1 && mOpenDateFeed.getOpenDate(0).isWholeTheater) {
                    opendateIndex = 1;
                }
            }
        }
        subscribe.init(cinemaId, movieId, mOpenDateFeed.subjectDate);

        // Clamps any out-of-range result, for example -1 from getSubScribeIndex, to the first
        // page.
        if (opendateIndex > opendateArr.length - 1 || opendateIndex < 0) {
            opendateIndex = 0;
        }
        // This must run before setCurrentItem so the pager sees the new page count. Because
        // getItemPosition returns POSITION_NONE, every page is rebuilt.
        mPlayViewAdapter.notifyDataSetChanged();
        if (opendateIndex < opendateArr.length)
            playOpendate = opendateArr[opendateIndex];
        indicator.initWithArgs(mOpenDateFeed.getOpenDateList(), opendateIndex);
        mainViewPager.setCurrentItem(opendateIndex, true);
        // The guide tip is offered only when the start page is the whole-theater page.
        if (opendateIndex == mOpenDateFeed.getWholeTheaterIndex()) showWholeTheaterGuideTip();
    }

    /**
     * Used when there are no open dates. The indicator gets a single placeholder entry carrying
     * the subscribe date, and opendateArr is left as it was.
     */
    protected void initDateIndicatorNoDate() {
        List<OpenDate> dataList = new ArrayList<OpenDate>();
        OpenDate openDate = new OpenDate();
        openDate.subscribeDate = DateFormatUtils.getSubscribeDate();
        dataList.add(openDate);
        indicator.initWithArgs(dataList, 0);
        subscribe.init(cinemaId, movieId, null);
        indicator.setCurrentViewSelected(true);
        mPlayViewAdapter.notifyDataSetChanged();
        if (iPlayLoadListener != null) iPlayLoadListener.onSuccess();
    }

    private void onOpenDateLoad(Object result) {
        mOpenDateFeed = (OpenDateFeed) result;
        // Cleared so that clicks from old pages fail the date checks until initDateIndicator picks
        // a new date.
        playOpendate = "";
        // A feed counts as valid only with no error text and a non-null list. Otherwise the
        // listener gets onError and the indicator is not rebuilt.
        if (mOpenDateFeed != null && !StringUtils2.isNotEmpty(mOpenDateFeed.error) && mOpenDateFeed.getOpenDateList() != null) {
            if (iPlayLoadListener != null) iPlayLoadListener.onSuccess();
            initDateIndicator();
        } else {
            if (iPlayLoadListener != null) iPlayLoadListener.onError();
        }
    }

    /**
     * cinema and movie must be set. discountid and characteristic are sent only when present.
     */
    protected void getOpenDateList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaid", cinema.cinemaId);
        params.put("movieid", movie.movieid);
        if (discount != null) {
            params.put("discountid", discount.discountid);
        }
        if (StringUtils2.isNotEmpty(edition)) {
            params.put("characteristic", edition);
        }
        params.put("method", "com.calrevex.mobile.playItem.openDateListV53");

        FeedRequest request = new FeedRequest(13, params,
                new ResponseCallbacks.ResponseListener<Feed>() {
                    @Override
                    public void onResponse(Feed response) {
                        onOpenDateLoad(response);
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        // A network error is treated the same as an invalid feed.
                        onOpenDateLoad(null);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        ImageLoader.getInstance(getContext()).execute("", request, true);
    }

    /**
     * discount must be non-null. This is called only from onSuccess when a discount exists.
     */
    public void opiSpAuth(Play play) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mpid", play.id);
        params.put("discountid", discount.discountid);
        params.put("method", "com.calrevex.mobile.playItem.opiSpAuth");
        FeedRequest request = new FeedRequest(4, params,
                new ResponseCallbacks.ResponseListener<Feed>() {
                    @Override
                    public void onResponse(Feed response) {
                        // Only an explicit failure stops the flow and shows the server message,
                        // with full-width semicolons turned into full stops. A null or successful
                        // response goes on to seat selection.
                        if (response != null && !response.success()) {
                            // 错误信息
                            new AlertDialog.Builder(getContext()).setMessage(response.error.replace("；", "。")).setTitle("提示")
                                    .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                                    .setCancelable(true).create()
                                    .show();
                        } else {
                            toSelectSeat(play);
                        }
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        // 错误情况直接显示选座
                        toSelectSeat(play);
                    }

                    @Override
                    public void onStart() {
                    }
                });
        ImageLoader.getInstance(getContext()).execute(null, request, true);
    }

    //发现券信息
    protected void getDiscount(String discountid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("discountid", discountid);
        params.put("method", "com.calrevex.phoneAdver.discountAdvert");
        FeedRequest request = new FeedRequest(
                74,
                params,
                new ResponseCallbacks.ResponseListener<Feed>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(Feed response) {
                        // discount is set only on success, and the dates load with it. A
                        // non-successful response loads nothing.
                        if (response != null && response.success()) {
                            discount = (DiscountAd) response;
                            getOpenDateList();
                        }

                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        // On a network error the dates still load, without a discount.
                        getOpenDateList();
                    }
                });
        ImageLoader.getInstance(getContext()).execute(null, request, true);
    }

    public void subscribeOn() {
        indicator.subscribeOn();
    }

    public void subscribeOff() {
        indicator.subscribeOff();
    }

    public void setGuideShowListener(IWholeTheaterGuideShowListener guideShowListener) {
        this.guideShowListener = guideShowListener;
    }

    protected boolean loadReminder() {
        return false;
    }

    /**
     * Syncs the state to the page at position. Selecting the current index again only moves the
     * indicator.
     */
    public void onPlayItemSelect(int position) {
        indicator.setCurrentItem(position);
        mViewPagerIndex = position;
        if (position != opendateIndex) {
            // Stored so that pages created later are filled for the chosen date.
            intentPlayDate = opendateArr[mViewPagerIndex];
            // Returns the page registered with setObjectForPosition, or null if that page has not
            // been created yet.
            View playView = mainViewPager.findViewFromObject(position);
            if (playView != null && playView instanceof MoviePlayRecyclerView) {
                YPMovieSchedule mySchedule = null;
                try {
                    mySchedule = getSchedule(movieId, mCinemaSchedule);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mySchedule != null)
                    ((MoviePlayRecyclerView) playView).setData(mySchedule, intentPlayDate, cardInfo, hasPid, cinemaName);
            }
            // This is updated after the page is filled so that the position != opendateIndex guard
            // makes a repeated call a no-op.
            opendateIndex = position;
            if (opendateIndex < opendateArr.length)
                playOpendate = opendateArr[opendateIndex];

            if (opendateArr.length == position) {
                mainViewPager.setScrollHelper(subscribe);
            } else {
                mainViewPager.setScrollHelper(null);
            }
        }
    }


    /**
     * Jumps to the first page whose entry equals date, or just redraws if it is already showing.
     * It scrolls to the top either way. With no match, or no dates loaded, nothing happens.
     */
    public void selectItem(String date) {
        if (opendateArr != null)
            for (int i = 0; i < opendateArr.length; i++) {
                if (opendateArr[i].equals(date)) {
                    if (mViewPagerIndex != i) {
                        mainViewPager.setCurrentItem(i, true);
                        // Called directly as well as through onPageSelected. The second call is
                        // harmless because opendateIndex already equals i.
                        onPlayItemSelect(i);
                    } else {
                        invalidate();
                    }
                    scrollTop();
                    break;
                }
            }

    }

    /**
     * The last page is taken to be the subscribe page.
     */
    public void toSurscribeItem() {
        int lastIndex = mPlayViewAdapter.getCount() - 1;
        if (mViewPagerIndex != lastIndex) {
            mainViewPager.setCurrentItem(lastIndex, true);
            onPlayItemSelect(lastIndex);
        } else {
            invalidate();
        }
        scrollTop();
    }

    /**
     * True only when date, or a label such as SUBSCRIB, is one of the loaded entries. It is false
     * before any dates load.
     */
    public boolean isSubscribeOpened(String date) {
        boolean ret = false;
        if (opendateArr != null)
            for (int i = 0; i < opendateArr.length; i++) {
                if (opendateArr[i].equals(date)) {
                    ret = true;
                    break;
                }
            }

        return ret;
    }

    /**
     * cinema must be set. The address is filled only for CinemaPlayViewPager, and only when it is
     * still empty. The header fields and the detail click handler apply only to
     * MoviePlayViewPager.
     */
    public void setCinemaInfo() {
        if (PlayViewPager.this instanceof CinemaPlayViewPager && StringUtils2.isEmpty((String) cinemaAddress.getText()))
            cinemaAddress.setText(cinema.address);

        iconItems = cinema.getShowIcons();
        boolean isMoviePlayViewPager = false;
        if (PlayViewPager.this instanceof MoviePlayViewPager) {
            isMoviePlayViewPager = true;
            cinemaNameTV.setText(cinema.cinemaName);
            cinemaAdressTV.setText(cinema.address);
            cinemaRoomView.displayCharacterView(cinema.characteristicIcon, false);
            cinemaScore.setText(cinema.score);
            cinemaLayout.setOnClickListener(v -> {
                Intent movieDetailIntent = new Intent(getContext(), CinemaDetailActivity.class);
                movieDetailIntent.putExtra("cinema_model", cinema);
                movieDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(movieDetailIntent);
                AnalyticsTracker.track(getContext(), "Ultra_Movie_Play_Cinema_Detail", "电影院详情");
            });
        }
        LinearLayout labelLl = isMoviePlayViewPager ? mMoviePlayLabelLl : cinemaLabelLl;
        // Only feature views added here before are removed; the subclass's own labels stay.
        for (int i = labelLl != null ? labelLl.getChildCount() - 1 : -1; i >= 0; i--) {
            if (labelLl.getChildAt(i).getTag() instanceof Cinema.IconItem) labelLl.removeViewAt(i);
        }
        if (iconItems != null && iconItems.size() > 0) {
            for (Cinema.IconItem item : iconItems) {
                // 影片详情界面跳过站内链接的图标
                if (isMoviePlayViewPager && Advert.isCalrevexUrl(item.imgIcon)) {
                    continue;
                }
                View view = LayoutInflater.from(getContext()).inflate(R.layout.cinema_play_feature_layout, null);
                ImageView iconItemIv = (ImageView) view.findViewById(R.id.cinema_play_feature_item_icon);
                TextView iconItemTv = (TextView) view.findViewById(R.id.cinema_play_feature_item_des);
                RedPackageLoader.loadImage(mContext, iconItemIv, item.imgIcon, item.imgWidth, item.imgHeight);
                iconItemTv.setText(item.description);
                view.setOnClickListener((v) -> {
                    // Links for which isCalrevexUrl is true open nothing on click.
                    if (!Advert.isCalrevexUrl(item.url)) {
                        Intent intent = new Intent(getContext(), AdActivity.class);
                        intent.putExtra("link", item.url);
                        intent.putExtra("title", item.description);
                        getContext().startActivity(intent);
                    }
                });
                view.setTag(item);
                if (labelLl != null) labelLl.addView(view);
            }
        }
        if (PlayViewPager.this instanceof CinemaPlayViewPager) {
            cinemaPlayRl.setOnClickListener(v -> {
                Intent movieDetailIntent = new Intent(getContext(), CinemaDetailActivity.class);
                movieDetailIntent.putExtra("cinema_model", cinema);
                movieDetailIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(movieDetailIntent);
                AnalyticsTracker.track(getContext(), "click_cinema_detail", "点击");
            });
        }
    }

    //请求完影院详情
    public void onRequestCinemaDetail(Feed result) {
        if (result != null && result.success()) {
            cinema = ((CinemaDetailFeed) result).getCinemaDetail();
            // The id this view was opened with replaces the one in the feed before the cinema is
            // saved and shown.
            cinema.cinemaId = cinemaId;
            CinemaStore.getInstance(mContext).save(cinema, true);
            setCinemaInfo();
        }
    }

    //不管是来自电影详情 还是影院详情
    public void getCinemaDetail() {
        // The app version is part of the cache key, so each app version keeps its own cached
        // cinema detail.
        String appversion = AppInfoHelper.getVersionName(getContext());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cinemaid", cinema.cinemaId);
        params.put("fields",
                "characteristic,characteristicIcon,bpointx,bpointy,cinemaid,logo,cinemaname,address,pointx,pointy,countdes,popcorn,booking,generalmark,myCinema,playitemcount,icon,iscollect,collectedtimes,disDes,firstpic");
        params.put("method", "com.calrevex.mobile.cinema.cinemaDetail");
        FeedRequest request = new FeedRequest(
                11,
                params, new ResponseCallbacks.ResponseListener<Feed>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(Feed result) {
                onRequestCinemaDetail(result);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
            }
        });
        // A non-null return is handled at once by the same code as the listener's response.
        Object result = ImageLoader.getInstance(getContext()).execute(CacheKeyBuilder.build("cinema_detail", cinema.cinemaId + appversion), request, false);
        if (result != null) {
            onRequestCinemaDetail((Feed) result);
        }
    }

    protected void showWholeTheaterGuideTip() {
        // The flag is written only when the tip is actually posted. With no listener set, the tip
        // stays pending for a later call.
        boolean isCursorClose = SharedPrefs.getInstance(getContext()).getBoolean("cinema_play_wholetheater", false);
        // 只让其显示一次
        if (!isCursorClose && guideShowListener != null) {
            // The flag is saved right away, not after the 500 ms delay, so the tip is never
            // offered twice even if the view goes away first.
            postDelayed(() -> guideShowListener.showWholeTheaterGuide(), 500);
            SharedPrefs.getInstance(getContext()).putBoolean("cinema_play_wholetheater", true);
        }
    }

    public void updateWholeTheaterView(WholeTheaterModel model) {
        if (wholeTheaterHolder != null) {
            wholeTheaterHolder.updateView(model);
        }
    }

    public void onDestory() {
        if (subscribe != null)
            subscribe.onDestory();
    }

    /**
     * One play-list page per entry in opendateArr. Every page is set up as buyable and gets
     * schedule data when it is created.
     */
    public class CinemaPlayViewAdpater extends PagerAdapter {

        protected CinemaPlayViewAdpater() {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object, so a page matches only itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View playView = mInflater.inflate(R.layout.fragment_plays_view, null);
            MoviePlayRecyclerView mPlaysRv = (MoviePlayRecyclerView) playView.findViewById(R.id.plays_recyclerview);
            mPlaysRv.setupContent(movieId, cinemaId, opendateArr[position], movieLength, edition, discount, true, clickEventListener);
            mPlaysRv.setScrollerListener(scrollerListener);
            YPMovieSchedule mySchedule = null;
            try {
                mySchedule = getSchedule(movieId, mCinemaSchedule);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mySchedule != null)
                mPlaysRv.setData(mySchedule, intentPlayDate, cardInfo, hasPid, cinemaName);
            container.addView(playView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registered so that findViewFromObject can find this page for onPlayItemSelect and
            // destroyItem.
            mainViewPager.setObjectForPosition(playView, position);
            return playView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mainViewPager.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return opendateArr == null ? 0 : opendateArr.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged drop and rebuild every page after opendateArr is
            // replaced.
            return POSITION_NONE;
        }
    }

    /**
     * Returns the schedule whose movieId matches, or else the first one, and stores its list
     * position in index. For movies [A, B, C], "B" gives B with index 1 and an unknown id gives A
     * with index 0. A null or empty list gives null. The list entry itself is modified.
     */
    protected YPMovieSchedule getSchedule(String movieId, List<YPMovieSchedule> schedules) throws Exception {
        YPMovieSchedule mySchedule = null;
        if (schedules != null && !schedules.isEmpty()) {
            if (!TextUtils.isEmpty(movieId)) {
                int movieIndex = 0;
                for (YPMovieSchedule schedule : schedules) {
                    if (TextUtils.equals(schedule.movieId, movieId)) {
                        mySchedule = schedule;
                        mySchedule.index = movieIndex;
                        break;
                    }
                    movieIndex++;
                }
                if (mySchedule == null) {
                    mySchedule = schedules.get(0);
                    mySchedule.index = 0;
                }
            } else {
                mySchedule = schedules.get(0);
                mySchedule.index = 0;
            }
        }
        return mySchedule;
    }

    protected void initScheduleIndicator(YPMovieSchedule mySchedule) {
        // Clamps opendateIndex the same way as initDateIndicator before the indicator is built
        // from the schedule.
        if (opendateIndex > opendateArr.length - 1 || opendateIndex < 0) {
            opendateIndex = 0;
        }
        mPlayViewAdapter.notifyDataSetChanged();
        if (opendateIndex < opendateArr.length)
            playOpendate = opendateArr[opendateIndex];
        indicator.initData(mySchedule, opendateIndex);
        mainViewPager.setCurrentItem(opendateIndex, true);
    }

    /**
     * The page type depends on the open date: the subscribe view, the whole-theater view, or a
     * play list.
     */
    public class PlayViewAdpater extends PagerAdapter {
        private TextView disTitle;
        private TextView disContent;

        protected PlayViewAdpater() {
        }

        public void setPromotionLayout(TextView tvDisTitle, TextView tvDisContent) {
            this.disTitle = tvDisTitle;
            this.disContent = tvDisContent;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View dateView = null;
            // mOpenDateFeed must have an entry for every position in opendateArr.
            OpenDate openDateItem = mOpenDateFeed.getOpenDate(position);
            if (openDateItem.isSubscribe()) {
                dateView = subscribe.getContantView(container);
                mainViewPager.setObjectForPosition(dateView, position);
                container.addView(dateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (openDateItem.isWholeTheater) {
                dateView = wholeTheaterHolder.getContentView(cinemaId, movieId, cinemaName, movieName);
                mainViewPager.setObjectForPosition(dateView, position);
                container.addView(dateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                dateView = mInflater.inflate(R.layout.fragment_plays_view, null);
                MoviePlayRecyclerView mPlaysRv = (MoviePlayRecyclerView) dateView.findViewById(R.id.plays_recyclerview);

                // Dates marked canNotBuy get a page whose plays are not clickable.
                mPlaysRv.setupContent(movieId, cinemaId, opendateArr[position], movieLength, edition, discount, !mOpenDateFeed.getOpenDate(position).canNotBuy(), clickEventListener);
                // These views are the ones passed to setPromotionLayout, and are null if it was
                // never called.
                mPlaysRv.setPromotionDatas(disTitle, disContent);
                mPlaysRv.setScrollerListener(scrollerListener);
                // Only the selected page is filled at creation. Other pages are filled by
                // onPlayItemSelect when the user selects them.
                if (position == opendateIndex) {
                    YPMovieSchedule mySchedule = null;
                    try {
                        mySchedule = getSchedule(movieId, mCinemaSchedule);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mySchedule != null)
                        mPlaysRv.setData(mySchedule, intentPlayDate, cardInfo, hasPid, cinemaName);

                }
                container.addView(dateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mainViewPager.setObjectForPosition(dateView, position);
            }
            return dateView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mainViewPager.findViewFromObject(position));
        }

        @Override
        public int getCount() {
            return opendateArr == null ? 0 : opendateArr.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
