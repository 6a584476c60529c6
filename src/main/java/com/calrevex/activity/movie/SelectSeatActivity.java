package com.calrevex.activity.movie;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.model.Seat;
import com.calrevex.model.json.SeatChecker;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.HVScrollView;
import com.calrevex.base.view.popup.LoadingDialog;
import com.calrevex.views.MyHorizontalScrollView;
import com.calrevex.views.MyScrollView;
import com.calrevex.views.RowView;
import com.calrevex.views.SeatDescView;
import com.calrevex.views.SeatScaleView;
import com.calrevex.views.SeatView;
import com.calrevex.views.TileView;
import com.calrevex.views.popup.BaseDialog;
import com.calrevex.views.popup.CommonDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.cinema.model.YPCinemaAreaInfo;
import com.zalnovan.cinema.model.YPCinemaRowSeat;
import com.zalnovan.cinema.model.YPCinemaSeat;
import com.zalnovan.cinema.model.YPCinemaSeatDetail;
import com.zalnovan.cinema.model.YPSeatLockedInfo;
import com.zalnovan.cinema.network.YPCinemaSeatsResponse;
import com.zalnovan.cinema.network.YPLockSeatResponse;
import com.zalnovan.movie.YPSeatParam;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.pay.activity.YPConfirmOrderActivity;
import com.zalnovan.widget.YPBulletinBoardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ImageLoadError;
import unnamed.LoginUtils;
import unnamed.ParamFactory;
import unnamed.AppConstants;
import unnamed.DateFormatUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;
import unnamed.ApiConfig;
import unnamed.EditionIconLoader;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks;

@NBSInstrumented
public class SelectSeatActivity extends BaseActivity implements View.OnClickListener, LoginUtils.LoginCallback,
        CommonLoadView.CommonLoadListener, HVScrollView.HVScrollListener,
        SeatView.IBtnStateListener, TileView.OnDrawCompleteListener {
    private HVScrollView hvScrollView;
    private LinearLayout rowLayout;
    private int rows;// 行数
    private int cols;// 列数
    private RowView rowView;// 行号列
    /**
     * Starts at AppConstants.seatSize and becomes the large size on tall screens. All grid pixel
     * sizes are rows or cols times this.
     */
    public int size = AppConstants.seatSize;// 跟屏幕分辩率有关
    private RelativeLayout seat_layout;
    private Button okBtn;
    private SeatDescView selectSeatView;
    private CommonLoadView commonLoadView;
    public YPCinemaSeat cinemaSeat;
    private String opendate;
    private TextView cinemaDescText;
    private TextView movienameTxt;
    private ImageView editionIcon;
    private SeatScaleView seatScaleView;
    private View calrevexLabelTV;
    /**
     * True while an HVScrollView gesture is active; it controls whether the thumbnail may show.
     */
    private boolean scaleCanVisiblw;
    private View ll_divider;
    private String movieName;
    private SeatView seatView;
    private TextView playTimeText;
    private View bottomLayout;
    private View mTipsLL;
    private TextView mTipsTxt;

    private static final String SEAT_PARAM = "param4Init";
    /**
     * Static and shared across instances; reset to false on every resume.
     */
    public static boolean dropGoods;
    private YPSeatParam initParam;
    private boolean mFirstTime = true;
    /**
     * What 1 does: hides the thumbnail unless a scroll gesture is active. What 3 does: centres the
     * grid using arg1 as its width. What 4 does: shows the thumbnail briefly, then schedules 1.
     * All pending messages are dropped in onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    if (!scaleCanVisiblw) {
                        seatScaleView.setVisibility(View.GONE);
                    }
                    break;
                case 3: {
                    int seatWidth = msg.arg1;
                    int containerWidth = hScroll.getWidth();
                    int padingLR = getResources().getDimensionPixelSize(R.dimen.seat_paddingLR);
                    // The grid is centred only when it is wider than the container minus both
                    // paddings. Example: seatWidth 1200, container 720, padding 20 gives 1200 >
                    // 680, so it scrolls to (1200 - 720) / 2 + 20 = 260.
                    if (seatWidth > containerWidth - (padingLR * 2)) {
                        int offSet = (seatWidth - containerWidth) / 2 + padingLR;
                        animSeat(offSet);
                    }
                    break;
                }
                // The flag is forced true so onTileScroll may show the thumbnail, then restored so
                // the delayed message 1 can hide it 1.5 s later.
                case 4:
                    scaleCanVisiblw = true;
                    onTileScroll();
                    scaleCanVisiblw = false;
                    mHandler.sendEmptyMessageDelayed(1, 1500L);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Broadcast action that triggers a seat reload; it is matched ignoring case.
     */
    public static final String RELOAD_SEATINFO = "RELOAD_SEATINFO";
    private BroadcastReceiver reloadReceiver;
    public static final int REQUESTCODE_ORDER = 10001;
    public MyHorizontalScrollView hScroll;
    public MyScrollView seatScroll;

    @Override
    protected int getContentView() {
        return R.layout.select_seat_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomTitle(getString(R.string.selectseat_title));
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        doUmengCustomEvent("To_SelectSeatActivity", "");
        // Screens taller than 900 px use the large seat size. Wider than 800 px also rewrites the
        // shared AppConstants.largeSeatSize to 80, and that value persists for later screens.
        if (ScreenUtils.getScreenHeight(this) > 900) {
            if (ScreenUtils.getScreenWidth(this) > 800) {
                AppConstants.largeSeatSize = 80;
            }
            size = AppConstants.largeSeatSize;
        }
        // The receiver reloads the seat map on a RELOAD_SEATINFO broadcast; onDestroy unregisters
        // it.
        reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && RELOAD_SEATINFO.equalsIgnoreCase(intent.getAction())) {
                    requestSeatInfo();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(RELOAD_SEATINFO);
        registerReceiver(reloadReceiver, filter);
        findViews();
        initViews();
        // initParam is read by loadData and loadAnnounce, so it must be set first. On failure the
        // screen closes before any request starts.
        if (!initData()) {
            finish();
            return;
        }
        loadData();
        downloadCheckImg();
        loadAnnounce();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        doUmengCustomEvent("seat_select_back", "");
    }


    /**
     * Posted rather than called so the error images load after onCreate returns.
     */
    private void downloadCheckImg() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                SeatChecker.loadErrorImgs(SelectSeatActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        dropGoods = false;
    }

    private void findViews() {
        mAnnounceView = (YPBulletinBoardView) findViewById(R.id.yp_select_seat_announce);
        playTimeText = (TextView) findViewById(R.id.select_seat_play_time);
        movienameTxt = (TextView) findViewById(R.id.moviename);
        editionIcon = (ImageView) findViewById(R.id.movie_edtion);
        okBtn = (Button) findViewById(R.id.select_seat_ok);
        selectSeatView = (SeatDescView) findViewById(R.id.select_seat_layout);
        ll_divider = findViewById(R.id.ll_divider);
        cinemaDescText = (TextView) findViewById(R.id.select_seat_name);
        hvScrollView = (HVScrollView) findViewById(R.id.hvscroll);
        seatScroll = (MyScrollView) findViewById(R.id.seatScroll);
        rowLayout = (LinearLayout) findViewById(R.id.row_layout);
        hScroll = (MyHorizontalScrollView) findViewById(R.id.horizontal_scroll);
        seat_layout = (RelativeLayout) findViewById(R.id.seat_layout);
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);
        seatScaleView = (SeatScaleView) findViewById(R.id.scaleSeat);
        calrevexLabelTV = findViewById(R.id.seat_calrevex_label);
        mTipsLL = findViewById(R.id.select_seat_tips);
        mTipsTxt = (TextView) findViewById(R.id.select_seat_tips_txt);

        bottomLayout = findViewById(R.id.seat_bottom_layout);
    }

    private YPBulletinBoardView mAnnounceView;

    private void loadAnnounce() {
        YPParam param = ParamFactory.createAnnounceParam("2", initParam.cinemaId, initParam.movieId);
        YPRequest<YPAnnounceResponse> request = new YPRequest<>(YPAnnounceResponse.class, param, new ResponseCallbacks.ResponseListener<YPAnnounceResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPAnnounceResponse response) {
                // Responses that arrive after the screen starts finishing are ignored.
                if (isFinishing()) return;
                if (response != null && response.getData() != null && !TextUtils.isEmpty(response.getData().getsContent())) {
                    mAnnounceView.setText(response.getData().getsContent());
                    mAnnounceView.show();
                } else {
                    mAnnounceView.hide();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                if (isFinishing()) return;
                mAnnounceView.setVisibility(View.GONE);
            }

        });

        RequestManager.getInstance().add(request);
    }


    /**
     * The inner scroll views ignore touches; HVScrollView drives both of them through onHVScroll.
     */
    private void initViews() {
        seatScroll.setScrollAble(false);
        hScroll.setScrollAble(false);
        okBtn.setOnClickListener(this);
        hvScrollView.setHVScrollListener(this);
        selectSeatView.setOnUnSelectListener(new SeatDescView.onUnSelectListener() {
            @Override
            public void onUnSelectSeat(Seat seat) {
                seatView.unSelectSeat(seat);
            }
        });
        // 底部布局高度变化后重新调整座位图的布局
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (seatView != null) {
                    // A relayout happens only after the seat view has recorded a nonzero bottom
                    // height that no longer matches the bar.
                    if (seatView.getBottomHeight() != 0 && seatView.getBottomHeight() != getBottomLayoutHeight()) {
                        seatView.resetLayoutParams();
                    }
                }
            }
        });
    }

    /**
     * Returns false when the extra is missing, cannot be read, or fails isValid(false). The caller
     * then finishes the activity.
     */
    private boolean initData() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(SEAT_PARAM)) {
            return false;
        }
        try {
            initParam = (YPSeatParam) intent.getSerializableExtra(SEAT_PARAM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (initParam == null || !initParam.isValid(false)) {
            return false;
        }
        opendate = initParam.opendate;
        movieName = initParam.moiveName;
        if (StringUtils2.isNotEmpty(movieName)) {
            setTitle(movieName);
        }
        return true;
    }


    private void loadData() {
        requestSeatInfo();
    }


    /**
     * Reload path for the first load, retry, login, the reload broadcast, failed locks and returns
     * from the order screen.
     */
    private void requestSeatInfo() {
        commonLoadView.startLoad();
        YPParam param = new YPParam();
        param.addParams("cinemaId", initParam.cinemaId);
        param.addParams("scheduleId", initParam.scheduleId);
        param.addParams("movieId", initParam.movieId);
        param.setUrl(ApiConfig.BASE_URL + "/v2/seats");
        param.setSignType(1);
        YPRequest<YPCinemaSeatsResponse> seatsRequest = new YPRequest<>(YPCinemaSeatsResponse.class, param, new ResponseCallbacks.ResponseListener<YPCinemaSeatsResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(YPCinemaSeatsResponse response) {
                commonLoadView.loadSuccess();
                Log.d("yp_seat", "" + response.msg);
                setSeatView(response);
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                commonLoadView.loadFail();
            }
        });
        RequestManager.getInstance().add(seatsRequest);
    }

    private void setTitle(String title) {
        if (StringUtils2.isNotEmpty(title)) {
            setCustomTitle(title);
        }
    }

    /**
     * Without a login, the login flow runs and no lock is attempted; userLogin then reloads the
     * seats.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.select_seat_ok:
                doUmengCustomEvent("Select_Seat_Ok", "");
                if (!LoginUtils.isLogin(getApplicationContext())) {
                    LoginUtils.login(this, this);
                    break;
                }
                lockSeat();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * When already logged in, the user is told the seats are refreshing; otherwise a login prompt
     * is shown.
     */
    @Override
    public void showLogin() {
        if (LoginUtils.isLogin(SelectSeatActivity.this)) {
            ToastUtils.show(this, "正在刷新座位，请等待！");
        } else
            showLoginDialog();
    }


    public void showLoginDialog() {
        if (!activityFinish) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            builder.setTitle("提示").setMessage("登录后,可以快速选座购票!")
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginUtils.login(SelectSeatActivity.this, SelectSeatActivity.this);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    /**
     * ObjectAnimator finds the "seatLoc" property by reflection and calls setSeatLoc on each
     * frame. Renaming or hiding that setter stops the animation without a compile error. Message 4
     * is timed to match the 1000 ms duration, so the thumbnail appears once the slide ends.
     */
    private void animSeat(int offSet) {
        ObjectAnimator animator = ObjectAnimator.ofObject(this,
                "seatLoc", new SeatPointEvaluator(),
                new SeatPoint(0, 0),
                new SeatPoint(offSet, 0));
        animator.setDuration(1000);
        animator.start();
        mHandler.sendEmptyMessageDelayed(4, 1000L);
    }

    class SeatPoint {
        public int x;
        public int y;

        public SeatPoint(int x1, int y1) {
            this.x = x1;
            this.y = y1;
        }

        /**
         * Float coordinates are truncated toward zero.
         */
        public SeatPoint(float x1, float y1) {
            this.x = (int) x1;
            this.y = (int) y1;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    class SeatPointEvaluator implements TypeEvaluator<SeatPoint> {

        private SeatPointEvaluator() {
        }

        /**
         * Linear interpolation: from 0 to 260 at fraction 0.5 gives 130.
         */
        @Override
        public SeatPoint evaluate(float fraction, SeatPoint startValue,
                                  SeatPoint endValue) {
            float startX = startValue.getX();
            float endX = endValue.getX();
            float startY = startValue.getY();
            float endY = endValue.getY();
            float newX = startX + (endX - startX) * fraction;
            float newY = startY + (endY - startY) * fraction;
            return new SeatPoint(newX, newY);
        }

    }

    /**
     * Target of the "seatLoc" animator, so it must stay public and keep this name. Only the
     * horizontal scroll view moves; animSeat always passes y = 0.
     */
    public void setSeatLoc(SeatPoint seatPoint) {
        hScroll.smoothScrollTo(seatPoint.x, seatPoint.y);
    }

    /**
     * A "type" of 1 from the order screen closes this screen; a missing extra defaults to 3. Any
     * other result clears the selection and reloads the seats.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_ORDER) {
            if (data != null && data.getIntExtra("type", 3) == 1) {
                finish();
            } else {
                if (seatView != null)
                    seatView.clearSeat();
                requestSeatInfo();
            }
        }
    }

    /**
     * When a scroll gesture ends with the thumbnail shown, it hides 1.5 s later.
     */
    @Override
    public void onHVStatus(boolean visible) {
        scaleCanVisiblw = visible;
        if (!scaleCanVisiblw && seatScaleView.getVisibility() == View.VISIBLE) {
            mHandler.sendEmptyMessageDelayed(1, 1500L);
        }
    }

    /**
     * The same deltas move both inner scroll views, then the thumbnail rectangle follows.
     */
    @Override
    public void onHVScroll(float x, float y) {
        seatScroll.scrollBy((int) x, (int) y);
        hScroll.scrollBy((int) x, (int) y);
        onTileScroll();
    }

    @Override
    public void commonLoad() {
        requestSeatInfo();
    }

    @Override
    public void userLogin() {
        requestSeatInfo();
    }

    @Override
    public void fail() {

    }

    /**
     * Any exception while building the grid shows a data-error toast and closes the screen. A
     * server-reported failure closes it too. An empty area list leaves the retry view instead.
     */
    public void setSeatView(YPCinemaSeatsResponse cinemaSeatsResponse) {
        try {
            dismissloading();
            commonLoadView.loadSuccess();
            if (seatView == null || cinemaSeatsResponse != null) {
                if (!cinemaSeatsResponse.success()) {
                    showToast(cinemaSeatsResponse.error);
                    commonLoadView.loadFail(R.drawable.icon_failed, cinemaSeatsResponse.error);
                    finish();
                } else {
                    if (cinemaSeatsResponse.data == null || cinemaSeatsResponse.data.areaInfos == null || cinemaSeatsResponse.data.areaInfos.isEmpty()) {
                        commonLoadView.loadFail();
                        return;
                    }
                    // Seats are merged and sorted before the bounds are measured and fillData pads
                    // the grid.
                    cinemaSeat = cinemaSeatsResponse.data;
                    cinemaSeat.mergeSeats();
                    cinemaSeat.sortSeats();
                    final List<YPCinemaAreaInfo> areaInfos = cinemaSeat.areaInfos;
                    final int size1 = cinemaSeat.areaInfos.size();
                    int maxRow = 0;
                    int maxCol = 0;
                    YPCinemaAreaInfo areaInfo;
                    // The grid size is the largest row and column count over all areas. Example:
                    // areas of 10x20 and 12x18 give 12 rows and 20 columns. At size 60 that makes
                    // the seat layout 1200 x 720 px.
                    for (int i = 0; i < size1; i++) {
                        areaInfo = areaInfos.get(i);
                        if (areaInfo != null) {
                            if (areaInfo.maxRow > maxRow) {
                                maxRow = areaInfo.maxRow;
                            }
                            if (areaInfo.maxCol > maxCol) {
                                maxCol = areaInfo.maxCol;
                            }
                        }
                    }
                    rows = maxRow;
                    cols = maxCol;
                    cinemaSeat.fillData(rows, cols);
                    // Scroll position and first-draw state are reset, and the old views are
                    // removed, so a reload builds a fresh grid.
                    seatScroll.scrollTo(0, 0);
                    mFirstTime = true;
                    rowLayout.removeAllViews();
                    seat_layout.removeAllViews();
                    if (LoginUtils.isLogin(this)) {
                        rowLayout.setVisibility(View.VISIBLE);
                    }
                    movienameTxt.setText(cinemaSeat.cinemaName);
                    setTitle(movieName);
                    cinemaDescText.setText(cinemaSeat.cinemaName + cinemaSeat.hallName + "银幕");
                    EditionIconLoader.load(initParam.roomType, editionIcon);
                    setDateInfo(initParam.opendate, initParam.openTime);
                    rowView = new RowView(this);
                    rowView.rowHeight = size;
                    // The previous selection is carried to the new view only when it has 1 to
                    // maxSeat entries.
                    ArrayList<Coordinate> coordinates = null;
                    if (seatView != null) {
                        coordinates = seatView.getCoordinates();
                    }
                    seatView = new SeatView(this, rowView, seatScaleView, calrevexLabelTV);
                    // Seats can only be picked while logged in; onClick asks for a login first.
                    seatView.setSelectable(LoginUtils.isLogin(this));
                    seatView.setOnDrawCompleteListener(this);
                    // At most 4 seats, kept the same in the grid and in the description row.
                    selectSeatView.maxSeat = seatView.maxSeat = 4;
                    selectSeatView.clearSeat();
                    if (coordinates != null && coordinates.size() > 0 && coordinates.size() <= seatView.maxSeat) {
                        seatView.setCoordinates(coordinates);
                    }
                    // 显示中分线
                    seatView.setMiddleSeparatelineVisible(true);
                    seatScaleView.setMiddleSeparatelineVisible(true);
                    seatView.setRowsAndColumns(rows, cols);
                    List<YPCinemaRowSeat> allSeats = cinemaSeat.allSeatInfo;
                    seatView.setRowids(allSeats);
                    seatView.setColumnData(allSeats);
                    seatView.setIBtnStateListener(this);
                    seatView.loadCustomResource(cinemaSeat.customizationSeats);
                    rowView.setRowids(allSeats);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, rows * size);
                    rowLayout.addView(rowView, ll);
                    RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(
                            cols * size, rows * size);
                    seat_layout.addView(seatView, slp);
                    if (seatView.getVisibility() != View.VISIBLE) {
                        seatView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(SelectSeatActivity.this, "数据错误");
            finish();
        }
    }

    private void setScaleSeatImg() {
        mHandler.sendEmptyMessageDelayed(2, 200);
    }

    /**
     * Converts yyyyMMdd to yyyy-MM-dd, prefixes today, tomorrow or the day after when it matches,
     * and prints month and day without leading zeros. On a parse failure the text is left
     * unchanged.
     */
    private void setDateInfo(String seatOpenDate, String openTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = sdf.parse(seatOpenDate);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateString = fmt.format(date);
            String dateDesc = "";

            int[] array = new int[3];
            String[] ymd = dateString.split("-");
            array[0] = Integer.valueOf(ymd[0]);
            array[1] = Integer.valueOf(ymd[1]);
            array[2] = Integer.valueOf(ymd[2].substring(0, 2));

            String wd = DateFormatUtils.getWeekDay(DateFormatUtils.parse(dateString, "yyyy-MM-dd"));
            if (DateFormatUtils.getToday().equals(dateString)) {
                dateDesc += "今天 ";
            } else if (dateString.equals(DateFormatUtils.addDays(DateFormatUtils.getToday(), 1))) {
                dateDesc += "明天 ";
            } else if (dateString.equals(DateFormatUtils.addDays(DateFormatUtils.getToday(), 2))) {
                dateDesc += "后天 ";
            }
            dateDesc += "" + array[1] + "月" + array[2] + "日 " + wd + " " + openTime;
            playTimeText.setText(dateDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the whole grid fits inside the scroll area, no thumbnail is needed. Otherwise the
     * visible rectangle is computed in seat-view pixels and scaled to thumbnail pixels.
     */
    public void onTileScroll() {
        if (cols * size <= hScroll.getWidth()
                && rows * size <= hScroll.getHeight()) {
            seatScaleView.setVisibility(View.GONE);
        } else {
            final int left = hScroll.getScrollX() - (int) seatView.getxOffset();
            final int top = seatScroll.getScrollY() - (int) seatView.getyOffset();
            final int right = ScreenUtils.getScreenWidth(mthis) - rowView.getWidth() + left;
            final int bottom = getHVScrollViewHeight() - getBottomLayoutHeight() + top;
            try {
                // Example: thumbnail tile 6 and seat tile 60 give scale 0.1, so a viewport left of
                // 300 maps to 30.
                float scale = (float) seatScaleView.getTileSize() / seatView.getTileSize();
                seatScaleView.setRect((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Seat data is copied into the thumbnail only when it becomes visible, not on every
            // scroll.
            if (scaleCanVisiblw && seatScaleView.getVisibility() != View.VISIBLE) {
                seatScaleView.copyData(seatView);
                seatScaleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Losing the selection empties the description row and greys the OK button.
     */
    @Override
    public void setOff() {
        SeatDescToGoldLayout();
        setScaleSeatImg();
        setOkBtnState(false);
    }

    @Override
    public void setOn() {

    }

    /**
     * Any pending hide or show is cancelled, and 4 is sent at once. Each selection therefore shows
     * the thumbnail again and restarts the 1.5 s hide timer.
     */
    @Override
    public void selected(List<Seat> selSeats) {
        doUmengCustomEvent("Movie_Select_Seat", "");
        selectSeatView.selectSeat(selSeats);
        setScaleSeatImg();
        mHandler.removeMessages(1);
        mHandler.removeMessages(4);
        mHandler.sendEmptyMessage(4);
        // A null or empty selection hides the description row and greys the button. The button is
        // re-enabled only when the row was hidden before.
        if (selSeats != null && selSeats.size() > 0) {
            if (selectSeatView.getVisibility() != View.VISIBLE) {
                selectSeatView.setVisibility(View.VISIBLE);
                ll_divider.setVisibility(View.VISIBLE);
                setOkBtnState(true);
            }
        } else if (selSeats == null || selSeats.size() == 0) {
            selectSeatView.setVisibility(View.GONE);
            ll_divider.setVisibility(View.GONE);
            setOkBtnState(false);
        }
    }

    @Override
    public void onDestroy() {
        dismissProgress();
        if (reloadReceiver != null) {
            unregisterReceiver(reloadReceiver);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Only the first draw after each seat load recentres the grid (after 500 ms) and reveals the
     * bottom bar. setSeatView resets mFirstTime for the next load.
     */
    @Override
    public void onComplete(int width, int height) {
        if (mFirstTime) {
            Message message = mHandler.obtainMessage(3);
            message.arg1 = width;
            message.arg2 = height;
            mHandler.sendMessageDelayed(message, 500);
            mFirstTime = false;
            //seatView创建完成之后,设置bottomLayout显示
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    protected boolean enableShakeListener() {
        return true;
    }

    private void SeatDescToGoldLayout() {
        selectSeatView.clearSeat();
        selectSeatView.setVisibility(View.GONE);
        ll_divider.setVisibility(View.GONE);
    }

    private boolean isCache = false;

    /**
     * Returns 0 before the view is found or laid out, so callers must allow a zero height.
     */
    public int getBottomLayoutHeight() {
        return bottomLayout != null ? bottomLayout.getHeight() : 0;
    }

    public int getHVScrollViewHeight() {
        return hvScrollView != null ? hvScrollView.getHeight() : 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                doUmengCustomEvent("ACTION_MOVIE_SEAT_BackProcess", "");
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void gotoCalrevexMain() {
        Intent intent = new Intent(this, CalrevexMainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    public void setTitleSeatSelect(Bitmap seat_selected) {
        View view = findViewById(R.id.title_seat_select);
        if (view != null) {
            view.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), seat_selected));
        }
    }


    public void setTitleSeatUnavail(Bitmap seat_unavail) {
        View view = findViewById(R.id.title_seat_unavail);
        if (view != null) {
            view.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), seat_unavail));
        }
    }


    public void setTitleSeatUnavailAnother(Bitmap seat_unavail) {
        View view = findViewById(R.id.title_seat_unavail_two);
        if (view != null && seat_unavail != null) {
            view.setBackgroundDrawable(
                    new BitmapDrawable(getResources(), seat_unavail));
            view.setVisibility(View.VISIBLE);
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Any open dialog is dismissed first, so only one loading dialog exists at a time.
     */
    private void showProgress() {
        dismissProgress();
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    private void dismissProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Seats are validated locally before any request. The OK button stays unclickable until the
     * lock request answers.
     */
    private void lockSeat() {
        List<Seat> selectedSeat = seatView.getSelectSeat();
        if (selectedSeat == null || selectedSeat.isEmpty()) {
            showToast(R.string.yp_has_not_selected);
            return;
        }
        SeatCheckResult result = checkSeatsValid(selectedSeat);
        if (result != SeatCheckResult.SUCCESS) {
            String err = null;
            int resId = 0;
            switch (result) {
                case FAILD_LEFT:
                    err = "座位旁边不要留空";
                    resId = R.drawable.yp_cinema_seat_error_left;
                    break;
                case FAILD_MIDDLE:
                    err = "座位中间不要留空";
                    resId = R.drawable.yp_cinema_seat_error_mid;
                    break;
                case FAILD_RIGHT:
                    err = "座位旁边不要留空";
                    resId = R.drawable.yp_cinema_seat_error_right;
                    break;
                default:
                    err = "座位信息异常";
                    break;
            }
            SelectErrorTip.showSeatErrorTip(this, err, resId);
            return;
        }
        okBtn.setClickable(false);
        showProgress();

        // Seat labels are joined with "|": three seats give "a|b|c" and ticket "3".
        final int size = selectedSeat.size();
        String seatids = null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedSeat.size(); i++) {
            //add lable
            if (i != 0) {
                sb.append("|");
            }
            sb.append(selectedSeat.get(i).seatInfo);
        }
        seatids = sb.toString();

        YPParam param = new YPParam();
        param.addParams("scheduleId", initParam.scheduleId);
        param.addParams("seatlable", seatids);
        param.addParams("cinemaId", initParam.cinemaId);
        param.addParams("phone", LoginUtils.getPhone(this));
        param.addParams("ticket", size + "");
        param.addParams("cityId", AppConstants.cityId);
        // cardNo is sent only when the launch parameters carry one.
        if (!TextUtils.isEmpty(initParam.cardNo)) {
            param.addParams("cardNo", initParam.cardNo);
        }
        param.setUrl(ApiConfig.BASE_URL + "/v2/seats/lock");
        param.setSignType(1);
        param.setHttpType(1);
        YPRequest<YPLockSeatResponse> request = new YPRequest<>(YPLockSeatResponse.class, param, new ResponseCallbacks.ResponseListener<YPLockSeatResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(YPLockSeatResponse response) {
                dismissProgress();
                okBtn.setClickable(true);
                // A null or unsuccessful lock clears the selection and reloads, since the seat map
                // may have changed. A network error reloads but keeps the selection.
                if (response == null) {
                    showToast(R.string.yp_locked_seat_faild);
                    if (seatView != null) {
                        seatView.clearSeat();
                    }
                    requestSeatInfo();
                } else {
                    if (response.isSuccess() && response.seatinfo != null) {
                        checkVipCard(response.seatinfo);
                    } else {
                        String msg = response.msg;
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg);
                        } else {
                            showToast(R.string.yp_locked_seat_faild);
                        }
                        if (seatView != null) {
                            seatView.clearSeat();
                        }
                        requestSeatInfo();
                    }
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                dismissProgress();
                okBtn.setClickable(true);
                error.printStackTrace();
                showToast(R.string.yp_locked_seat_faild);
                requestSeatInfo();
            }
        });
        RequestManager.getInstance().add(request);
    }

    /**
     * The card discount is set from diff() before any branch, so both the dialog path and the
     * direct path pass it on.
     */
    private void checkVipCard(YPSeatLockedInfo seatLockedInfo) {
        seatLockedInfo.setCardDiscount(seatLockedInfo.diff());
        final YPSeatLockedInfo.YPCardBean card = seatLockedInfo.getCard();
        // Status 4 with useCard 0 asks the user before going to pay; any other card state goes
        // straight to payment.
        if (card != null && card.getStatus() == 4) { //vip用卡
            if (card.getCardInfo() != null && card.getCardInfo().getUseCard() == 0) {
                showVipCardTimeout(seatLockedInfo);
                return;
            }
        }
        goToPay(seatLockedInfo);
    }

    private void showVipCardTimeout(final YPSeatLockedInfo seatLockedInfo) {
        // The status is changed to 3 before the dialog, so continuing pays with that status.
        // Cancelling only clears the local selection.
        seatLockedInfo.getCard().setStatus(3);
        final BaseDialog.OnButtonClickListener cancelListener = new BaseDialog.OnButtonClickListener<CommonDialog>() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.dismiss();
                seatView.clearSeat();
            }
        };
        BaseDialog.OnButtonClickListener okListener = new BaseDialog.OnButtonClickListener<CommonDialog>() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.dismiss();
                goToPay(seatLockedInfo);
            }
        };
        CommonDialog dialog = new CommonDialog(this, R.string.yp_vipcard_cancel, cancelListener, R.string.yp_vipcard_ok, okListener);
        dialog.setTitle(R.string.yp_dialog_title);
        dialog.setContentText(R.string.yp_vipcard_time_out);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void setOkBtnState(boolean enable) {
        if (enable) {
            // The ripple background is used only on API 21 and newer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                okBtn.setBackgroundResource(R.drawable.btn_red_ripple);
            } else {
                okBtn.setBackgroundResource(R.drawable.btn_red_selector);
            }
            okBtn.setText("  确定选座  ");
        } else {
            okBtn.setBackgroundResource(R.drawable.btn_seat_gray_xml);
            okBtn.setText("  请先选座  ");
        }
        // setBackgroundResource replaces the padding with the new drawable's padding, so the
        // horizontal padding is set again after every background change.
        okBtn.setPadding(ToastUtils.dip2px(this, 10.0F), 0, ToastUtils.dip2px(this, 10.0F), 0);
    }

    private String getSeatStr(List<Seat> selectedSeat) {
        if (selectedSeat == null || selectedSeat.isEmpty()) return null;
        String seatids = null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectedSeat.size(); i++) {
            if (i != 0) {
                sb.append("|");
            }
            sb.append(selectedSeat.get(i).seatInfo);
        }
        seatids = sb.toString();
        return seatids;
    }

    /**
     * The first invalid seat decides the left/right result. If any two selected seats in one row
     * sit two apart with nothing selected between them, FAILD_MIDDLE wins instead. Example: x = 3
     * and x = 5 selected in the same row, x = 4 not selected.
     */
    private SeatCheckResult checkSeatsValid(List<Seat> selectedSeat) {
        int size = selectedSeat.size();
        int result = 0;
        for (int i = 0; i < size; i++) {
            result = isSeatValid(selectedSeat.get(i));
            if (result != 0) {
                break;
            }
        }
        if (result == 0) {
            return SeatCheckResult.SUCCESS;
        }
        if (isAbsoluteOne(selectedSeat)) {
            return SeatCheckResult.FAILD_MIDDLE;
        } else if (1 == result) {
            return SeatCheckResult.FAILD_LEFT;
        } else if (2 == result) {
            return SeatCheckResult.FAILD_RIGHT;
        } else {
            return SeatCheckResult.EXCEPTION;
        }

    }

    enum SeatCheckResult {
        SUCCESS, FAILD_LEFT, FAILD_RIGHT, FAILD_MIDDLE, EXCEPTION
    }

    /**
     * 检查座位两侧是否留下单个空座：0 有效，1 左侧留空，2 右侧留空，-1 异常
     */
    public int isSeatValid(Seat seat) {
        if (seat == null) {
            return -1;
        }
        // coord.y indexes the row in allSeatInfo and coord.x indexes the slot in that row's
        // details. This relies on fillData having padded each row to the full column count.
        int rowid = seat.coord.y;
        int colid = seat.coord.x;
        YPCinemaRowSeat cinemaRowSeat = cinemaSeat.allSeatInfo.get(rowid);
        final int len = cinemaRowSeat.details.size();
        int boundLeft = colid - 2;
        int boundRight = colid + 2;
        YPCinemaSeatDetail leftFirst = null;
        YPCinemaSeatDetail leftSecond = null;
        YPCinemaSeatDetail leftThree = null;
        YPCinemaSeatDetail leftFour = null;
        YPCinemaSeatDetail rightFirst = null;
        YPCinemaSeatDetail rightSecond = null;
        YPCinemaSeatDetail rightThree = null;
        YPCinemaSeatDetail rightFour = null;
        boolean leftSpace = true;
        // The left window is checked only when two slots exist to the left (colid >= 2); otherwise
        // leftSpace stays true. Example: colid 5 reads slots 4 and 3, plus 2 and 1 when they
        // exist. A gap is flagged when slot 4 has available 0 and slot 3 does not.
        if (boundLeft >= 0) {
            leftFirst = cinemaRowSeat.details.get(boundLeft + 1);
            leftSecond = cinemaRowSeat.details.get(boundLeft);
            if (boundLeft > 0) {
                leftThree = cinemaRowSeat.details.get(boundLeft - 1);
            }
            if (boundLeft > 1) {
                leftFour = cinemaRowSeat.details.get(boundLeft - 2);
            }
            if (leftSecond.available == 0 || leftFirst.available != 0) {
                leftSpace = true;
            } else {
                leftSpace = false;
            }
        }
        boolean rightSpace = true;
        // Mirror of the left check: it needs colid + 2 <= len - 1. Example: len 20, colid 5 reads
        // slots 6 and 7, plus 8 and 9.
        if (boundRight <= len - 1) {
            rightFirst = cinemaRowSeat.details.get(boundRight - 1);
            rightSecond = cinemaRowSeat.details.get(boundRight);
            if (boundRight < len - 1) {
                rightThree = cinemaRowSeat.details.get(boundRight + 1);
            }
            if (boundRight < len - 2) {
                rightFour = cinemaRowSeat.details.get(boundRight + 2);
            }
            if (rightSecond.available == 0 || rightFirst.available != 0) {
                rightSpace = true;
            } else {
                rightSpace = false;
            }
        }
        if (leftSpace && rightSpace) {
            return 0;
        }
        boolean isOK = false;
        // A single gap on the right is still tolerated when the left-side slot values match one of
        // these patterns. The codes are compared exactly as stored.
        if (!rightSpace) {
            //右边留出单个空座时，检查左边的情况是否允许
            if (leftFirst != null) {
                if (rightSecond != null && 1 != rightSecond.available && 2 != rightSecond.available && rightSecond.available != -1
                        || leftFirst != null && 1 != leftFirst.available && 2 != leftFirst.available && leftFirst.available != -1) {
                    if (3 == leftFirst.available
                            && (leftSecond == null || 3 == leftSecond.available || leftSecond.available == -1 || 1 == leftSecond.available || 2 == leftSecond.available)
                            && (leftThree == null || 1 == leftThree.available || 2 == leftThree.available || leftThree.available == -1)) {
                        isOK = true;
                    } else if (leftFirst.available != 0
                            && (leftSecond == null || 1 == leftSecond.available || leftThree == null || 1 == leftThree.available)
                            && (rightSecond == null || 2 == rightSecond.available || rightSecond.available == -1)) {
                        isOK = true;
                    } else if (leftFirst != null && 3 == leftFirst.available && leftSecond != null && 3 == leftSecond.available
                            && (leftThree == null || leftThree.available != 0)
                            && (leftFour == null || leftFour.available != 0)) {
                        isOK = true;
                    }
                } else {
                    isOK = true;
                }
            } else if (rightSecond == null || 1 == rightSecond.available || 2 == rightSecond.available || rightSecond.available == -1) {
                isOK = true;
            }
        }
        // Mirror of the right-side tolerance check, using the right-side slots.
        if (!leftSpace) {
            //左边留出单个空座时，检查右边的情况是否允许
            if (rightFirst != null) {
                if (leftSecond != null && 1 != leftSecond.available && 2 != leftSecond.available && leftSecond.available != -1
                        || rightFirst != null && 1 != rightFirst.available && 2 != rightFirst.available && rightFirst.available != -1) {
                    if (3 == rightFirst.available
                            && (rightSecond == null || 3 == rightSecond.available || rightSecond.available == -1 || 1 == rightSecond.available || 2 == rightSecond.available)
                            && (rightThree == null || 1 == rightThree.available || 2 == rightThree.available)) {
                        isOK = true;
                    } else if (rightFirst.available != 0
                            && (rightSecond == null || 1 == rightSecond.available || rightSecond.available == -1 || rightThree == null || 1 == rightThree.available || rightThree.available == -1)
                            && (leftSecond == null || 2 == leftSecond.available)
                            || leftSecond.available == -1) {
                        isOK = true;
                    } else if (rightFirst != null && 3 == rightFirst.available && rightSecond != null && 3 == rightSecond.available
                            && (rightThree == null || rightThree.available != 0)
                            && (rightFour == null || rightFour.available != 0)) {
                        isOK = true;
                    }
                } else {
                    isOK = true;
                }
            } else if (leftSecond == null || 1 == leftSecond.available || 2 == leftSecond.available || -1 == leftSecond.available) {
                isOK = true;
            }
        }
        // isOK is shared by both side checks, so a pass on either side makes the seat valid. On
        // failure a right-side gap is reported (2) before a left-side one (1). -1 only comes back
        // when neither side had a gap but isOK is false.
        return isOK ? 0 : !rightSpace ? 2 : !leftSpace ? 1 : -1;
    }

    private boolean isAbsoluteOne(List<Seat> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (isSufficeNext(list, i)) {
                    return true;
                }
            }

        }
        return false;

    }

    /**
     * Only pairs from index current onward are compared, so each pair is checked once across the
     * calls from isAbsoluteOne.
     */
    private boolean isSufficeNext(List<Seat> list, int current) {
        int i = 0;
        Seat seat = list.get(current);
        for (i = current; i < list.size(); i++) {
            Seat addTemp = list.get(i);
            if (seat.coord.y == addTemp.coord.y) {
                int abs = Math.abs(seat.coord.x - addTemp.coord.x);
                if (abs == 2) {
                    if (!isContinuity(list, seat, addTemp)) {//如果没有其他座位在seat addtemp的中间，则不连续
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The gap between two seats two apart counts as filled when some selected seat in the same row
     * is exactly one slot from each of them.
     */
    private boolean isContinuity(List<Seat> list, Seat s1, Seat s2) {
        boolean cont = false;
        for (int i = 0; i < list.size(); i++) {
            Seat seat = list.get(i);
            if (seat.coord.y == s1.coord.y && (seat.coord.x != s1.coord.x || seat.coord.x != s2.coord.x)) {
                int seatAbs = Math.abs(seat.coord.x - s1.coord.x);
                int seatAbs2 = Math.abs(seat.coord.x - s2.coord.x);
                if (seatAbs == 1 && seatAbs2 == 1) {
                    cont = true;
                    break;
                }
            }
        }
        return cont;
    }

    /**
     * Throws when nothing is selected. The order screen reports back through REQUESTCODE_ORDER to
     * onActivityResult.
     */
    private void goToPay(YPSeatLockedInfo seatLockedInfo) {
        List<Seat> selectedSeat = seatView.getSelectSeat();
        if (selectedSeat == null || selectedSeat.isEmpty())
            throw new IllegalArgumentException("has not select any seat");
        YPConfirmOrderActivity.start(this, initParam.cinemaId, initParam.roomType, initParam.moiveName, initParam.movieId, initParam.scheduleId, seatLockedInfo, REQUESTCODE_ORDER);
    }

    /**
     * The parameter goes in as a Serializable extra under SEAT_PARAM, which initData reads back.
     */
    public static void launch(YPSeatParam ypSeatParam, Activity activity) {
        Intent intent = new Intent(activity, SelectSeatActivity.class);
        intent.putExtra(SEAT_PARAM, ypSeatParam);
        activity.startActivity(intent);
    }
}
