package com.calrevex.activity.cinema;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.headedvp.CinemaPlayViewPager;
import com.zalnovan.announce.YPAnnounceResponse;
import com.zalnovan.cinema.model.YPCinemaDetail;
import com.zalnovan.cinema.network.YPCardInfoResponse;
import com.zalnovan.cinema.network.YPCinemaDetailResponse;
import com.zalnovan.cinema.network.YPCinemaScheduleResponse;
import com.zalnovan.net.YPParam;
import com.zalnovan.net.YPRequest;
import com.zalnovan.net.YPResponse;
import com.zalnovan.widget.YPBulletinBoardView;

import unnamed.ApiConfig;
import unnamed.AppConstants;
import de.greenrobot.event.EventBus;
import unnamed.FavorEvent;
import unnamed.ImageLoadError;
import unnamed.LoginUtils;
import unnamed.ParamFactory;
import com.zalnovan.net.RequestManager;
import unnamed.ResponseCallbacks;

public class UltraCinemaPlayActivity extends PlayBaseActivity {
    public static final String CINEMA_ID = "cinema_id";
    private static final String DATE = "date";
    private static final String MOVIE_ID = "movie_id";
    private static final String CINEMA_NAME = "cinema_name";
    private static final String HAS_PID = "has_pid";
    private static final String IS_LINKED_IN = "isLinkedIn";
    private static final String CITY_ID = "cityId";

    private String cinemaId;
    private String date;
    private String movieId;
    private boolean hasPid;
    private String cinemaName;
    private MenuItem likeMenu;
    private String cityId;
    private boolean mLink;
    private View yp_rl_no_movie_tip;
    private YPBulletinBoardView mAnnounceView;

    private YPCinemaDetail mCinemaDetail;

    // Set once statusReceiver is registered, so onDestroy only unregisters what was registered
    private boolean receiverRegistered;

    public static void launch(@NonNull String cinemaId, String date, String movieId, Activity activity, String cinemaName) {
        Intent intent = new Intent(activity, UltraCinemaPlayActivity.class);
        intent.putExtra(CINEMA_ID, cinemaId);
        intent.putExtra(DATE, date);
        intent.putExtra(MOVIE_ID, movieId);
        intent.putExtra(IS_LINKED_IN, false);
        intent.putExtra(CINEMA_NAME, cinemaName);
        activity.startActivity(intent);
    }


    /**
     * This entry passes no cinema name, so the title starts as the placeholder and is replaced by
     * the detail's name once the schedule loads.
     */
    public static Intent getIntent(Context activity, @NonNull String cinemaId, String movieId, String date) {
        Intent intent = new Intent(activity, UltraCinemaPlayActivity.class);
        intent.putExtra(CINEMA_ID, cinemaId);
        intent.putExtra(DATE, date);
        intent.putExtra(MOVIE_ID, movieId);
        intent.putExtra(IS_LINKED_IN, false);
        return intent;
    }


    public static Intent getIntent(Context activity, @NonNull String cinemaId,
                                   String movieId, String pid, String cityId) {
        Intent intent = new Intent(activity, UltraCinemaPlayActivity.class);
        intent.putExtra(CINEMA_ID, cinemaId);
        intent.putExtra(MOVIE_ID, movieId);
        intent.putExtra(IS_LINKED_IN, true);
        // Only whether pid is empty is forwarded, not the pid itself.
        if (TextUtils.isEmpty(pid))
            intent.putExtra(HAS_PID, false);
        else
            intent.putExtra(HAS_PID, true);

        intent.putExtra(CITY_ID, cityId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before findViews, because findViews uses cinemaName for the title. If
        // there is no intent, no CINEMA_ID extra, or an empty id, the screen finishes without
        // setting up views, the receiver or requests.
        if (!this.initData())
            finish();
        else {
            findViews();
            setListener();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_REFRESH_INFO");
            filter.addAction("ACTION_OUT_INFO");
            registerReceiver(statusReceiver, filter);
            // The flag lets onDestroy skip unregistering when onCreate finished early and never
            // registered the receiver.
            receiverRegistered = true;
            EventBus.getDefault().register(this);

            ((CinemaPlayViewPager) mPlayView).initData(movieId, date, cinemaId, hasPid);
            requestData();
            loadAnnounce();
        }
    }

    @Override
    public void onDestroy() {
        dismissloading();
        // unregisterReceiver on a receiver that was never registered throws, hence the guard.
        if (receiverRegistered) {
            unregisterReceiver(statusReceiver);
            receiverRegistered = false;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(CINEMA_ID)) {
            cinemaId = intent.getStringExtra(CINEMA_ID);
            if (TextUtils.isEmpty(cinemaId))
                return false;
            if (intent.hasExtra(CINEMA_NAME)) {
                cinemaName = intent.getStringExtra(CINEMA_NAME);
            }
            if (intent.hasExtra(DATE)) {
                date = intent.getStringExtra(DATE);
            }
            if (intent.hasExtra(MOVIE_ID)) {
                movieId = intent.getStringExtra(MOVIE_ID);
            }
            if (intent.hasExtra(IS_LINKED_IN)) {
                mLink = intent.getBooleanExtra(IS_LINKED_IN, false);
            }
            if (intent.hasExtra(HAS_PID)) {
                hasPid = intent.getBooleanExtra(HAS_PID, false);
            }

            if (intent.hasExtra(CITY_ID)) {
                cityId = intent.getStringExtra(CITY_ID);
            }

            // Only the pid-based getIntent passes CITY_ID. Every other entry, and an empty value,
            // falls back to the app's current city.
            if (TextUtils.isEmpty(cityId)) {
                cityId = AppConstants.currentCityId;
            }
            return true;
        }
        return false;
    }


    public void onEventMainThread(final EventDeliverModel event) {
        if (event != null) {
            // Type 4 is the favorite-change event this class also posts. Type 666 reloads detail,
            // schedule and card info.
            switch (event.eventType) {
                case 4:
                    updateLikeMenu();
                    break;
                case 666:
                    requestData();
                    break;
                default:
                    break;
            }
        }
    }

    private void findViews() {
        mAnnounceView = (YPBulletinBoardView) findViewById(R.id.yp_cinema_detail_announce);
        mPlayView = (CinemaPlayViewPager) findViewById(R.id.cinema_ultra_vp);
        mPlayView.setVisibility(View.GONE);
        subcribeLayout = findViewById(R.id.subcribe_item);
        subcribeDetail = (LinearLayout) findViewById(R.id.subscribe_detail);
        subcribeBtn = (TextView) findViewById(R.id.subscribe_btn);
        subcribeTitle = (TextView) findViewById(R.id.subscribe_title);
        commonLoadView = (CommonLoadView) findViewById(R.id.tipRL);
        commonLoadView.setCommonLoadListener(this);
        commonLoadView.setNoDataStr(getString(R.string.cinema_no_play));
        commonLoadView.startLoad();

        ((CinemaPlayViewPager) mPlayView).setViewStub((ViewStub) findViewById(R.id.yp_vs_cinema_detail));

        // This placeholder title is used when no name was passed in. The schedule reply replaces
        // it with the cinema's name.
        if (TextUtils.isEmpty(cinemaName)) {
            setTitle("示例影院");
        } else {
            setTitle(cinemaName);
        }
        yp_rl_no_movie_tip = findViewById(R.id.yp_rl_no_movie_tip);
    }

    public void setListener() {
        mPlayView.setIPlayLoadListener(this);
        mPlayView.setSubscribeCallback(this);
        mPlayView.setScrollerListener(this);
        mPlayView.setGuideShowListener(this);
    }

    @Override
    public int getContentView() {
        return R.layout.cinema_play_ultra_layout;
    }

    @Override
    public void commonLoad() {
        // This is the retry hook from the load view after a failed load.
        requestData();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The item is kept so later replies can update its icon. Until the detail loads,
        // updateLikeMenu does nothing.
        likeMenu = menu.findItem(R.id.menu_item_like);
        updateLikeMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cinema, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                doUmengCustomEvent("Ultra_Cinema_Play_Back", "");

                // Only the pid-based getIntent sets IS_LINKED_IN to true. In that case the main
                // activity is started before this one finishes, so leaving does not simply close
                // this screen.
                if (mLink) {
                    Intent intent = new Intent(this, CalrevexMainActivity.class);
                    startActivity(intent);
                }

                finish();
                break;

            case R.id.menu_item_like:
                // Clicks before the detail has loaded are ignored, because the favorite state and
                // id come from mCinemaDetail.
                if (mCinemaDetail != null) {
                    if (LoginUtils.isLogin(this)) {
                        requestFavAction(mCinemaDetail.id,mCinemaDetail.favor > 0);
                    } else {
                        LoginUtils.login(this, new LoginUtils.LoginCallback() {
                            @Override
                            public void userLogin() {
                                // mCinemaDetail is read again when login completes rather than
                                // captured at click time. It then holds whatever detail was loaded
                                // most recently.
                                requestFavAction(mCinemaDetail.id, mCinemaDetail.favor > 0);
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }
                }
                break;
            default:
        }

        // Both handled cases still fall through to the superclass after their own work.
        return super.onOptionsItemSelected(item);
    }

    private void loadAnnounce() {
        YPRequest<YPAnnounceResponse> autoCompleteRequest = new YPRequest<YPAnnounceResponse>(YPAnnounceResponse.class, ParamFactory.getAnnounceParam("1", cinemaId, null), new ResponseCallbacks.ResponseListener<YPAnnounceResponse>() {
            @Override
            public void onResponse(YPAnnounceResponse announceResponse) {
                // Replies can arrive after the user has left. Touching views of a finishing
                // activity is skipped.
                if (UltraCinemaPlayActivity.this.isFinishing()) {
                    return;
                }
                // A null reply, missing data or empty content all hide the bulletin board.
                if (announceResponse == null || announceResponse.getData() == null || TextUtils.isEmpty(announceResponse.getData().getsContent())) {
                    mAnnounceView.hide();
                } else {
                    mAnnounceView.setText(announceResponse.getData().getsContent());
                    mAnnounceView.show();
                }
            }

            @Override
            public void onErrorResponse(ImageLoadError error) {
                if (UltraCinemaPlayActivity.this.isFinishing()) {
                    return;
                }
                mAnnounceView.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
            }
        });
        RequestManager.getInstance().addRequest(autoCompleteRequest);
    }

    private void updateLikeMenu() {
        if (likeMenu != null && mCinemaDetail != null) {
            // Any positive favor counts as favorited. Zero or negative shows the un-liked icon.
            if (mCinemaDetail.favor > 0) {
                likeMenu.setIcon(R.drawable.icon_biglike);
            } else {
                likeMenu.setIcon(R.drawable.icon_bigdislike);
            }
        }
    }

    /**
     * This sends a GET (http type 0) with sign type 1, as do the other read requests here.
     * Failures go to the shared load view, which offers a retry through commonLoad.
     */
    void getCinemaDetail(final String cinemaId) {
        YPParam param = new YPParam();
        param.setUrl(ApiConfig.BASE_URL + String.format("/v1/cinemas/%s", cinemaId));
        param.setHttpType(0);
        param.setSignType(1);

        YPRequest<YPCinemaDetailResponse> request =
                new YPRequest<>(YPCinemaDetailResponse.class, param,
                        new ResponseCallbacks.ResponseListener<YPCinemaDetailResponse>() {
                            @Override
                            public void onResponse(YPCinemaDetailResponse response) {
                                if (response == null) {
                                    commonLoadView.loadFail();
                                } else if (response.isSuccess() && response.data != null) {
                                    mCinemaDetail = response.data;
                                    // The schedule request is chained behind the detail request
                                    // rather than sent in parallel, because its handler reads
                                    // mCinemaDetail.name and passes the detail to the pager.
                                    getCinemaSchedule(cinemaId);
                                } else {
                                    commonLoadView.loadFail(R.drawable.icon_failed, response.msg);
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onErrorResponse(ImageLoadError imageloaderror) {
                                commonLoadView.loadFail();

                            }
                        });
        RequestManager.getInstance().addRequest(request);
    }

    void getCinemaSchedule(final String cinemaId) {
        YPParam param = new YPParam();
        param.setUrl(ApiConfig.BASE_URL + String.format("/v2/sches/cinemas/%s", cinemaId));
        param.addParams("needMore", "3");
        param.addParams("cinemaId", cinemaId);
        param.setHttpType(0);
        param.setSignType(1);

        YPRequest<YPCinemaScheduleResponse> request =
                new YPRequest<>(YPCinemaScheduleResponse.class, param,
                        new ResponseCallbacks.ResponseListener<YPCinemaScheduleResponse>() {
                            @Override
                            public void onResponse(YPCinemaScheduleResponse response) {
                                // The load view is marked successful before the reply is checked,
                                // so a null reply calls loadSuccess and then loadFail.
                                commonLoadView.loadSuccess();
                                if (response == null) {
                                    commonLoadView.loadFail();
                                } else if (response.isSuccess() && response.data != null) {
                                    // The pager stays hidden from findViews until this point, so
                                    // the showtime area appears only after a successful schedule
                                    // reply. An empty list still shows the pager, with the
                                    // no-movie tip over it.
                                    mPlayView.setVisibility(View.VISIBLE);
                                    if (response.data.isEmpty()) {
                                        yp_rl_no_movie_tip.setVisibility(View.VISIBLE);
                                    } else {
                                        yp_rl_no_movie_tip.setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(cinemaName)) {
                                        // mCinemaDetail is non-null here because getCinemaSchedule
                                        // is only started from the detail reply after that reply
                                        // stored a non-null detail.
                                        cinemaName = mCinemaDetail.name;
                                        setTitle(cinemaName);
                                    }
                                    updateLikeMenu();
                                    ((CinemaPlayViewPager) mPlayView).setSchedule(response.data, mCinemaDetail);

                                    if (TextUtils.isEmpty(cinemaName)) {
                                        doUmengCustomEvent("ACTION_CinemaList_CinemaSelected", cinemaName);
                                    }
                                } else {
                                    commonLoadView.loadFail(R.drawable.icon_failed, response.msg);
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onErrorResponse(ImageLoadError imageloaderror) {
                                commonLoadView.loadFail();

                            }
                        });
        RequestManager.getInstance().addRequest(request);
    }


    /**
     * Card info is independent of the detail/schedule chain. It is applied only when valid, and
     * failures are ignored silently, leaving the pager without card info.
     */
    private void getVipCardInfo() {
        YPParam param = new YPParam();
        param.setUrl(ApiConfig.BASE_URL + String.format("/v1/cinemas/%s/vipcards", cinemaId));
        param.addParams("cityId", cityId);
        param.setHttpType(0);
        param.setSignType(1);
        YPRequest<YPCardInfoResponse> request =
                new YPRequest<>(YPCardInfoResponse.class, param,
                        new ResponseCallbacks.ResponseListener<YPCardInfoResponse>() {
                            @Override
                            public void onResponse(YPCardInfoResponse response) {
                                if (response != null && response.isSuccess() && response.data != null && response.data.isValid()) {
                                    ((CinemaPlayViewPager) mPlayView).setCardInfo(response.data);
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onErrorResponse(ImageLoadError imageloaderror) {

                            }
                        });
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Used for the first load, retries, the refresh broadcasts and event type 666. Each call sends
     * new requests without cancelling earlier ones.
     */
    private void requestData() {
        getCinemaDetail(cinemaId);
        getVipCardInfo();
    }

    /**
     * This is a POST (http type 1), unlike the GET reads above.
     */
    protected void requestFavAction(String cinemaId, boolean isFav) {
        YPParam param = new YPParam();
        param.setUrl(ApiConfig.BASE_URL + String.format("/v1/cinemas/%s/favorite", cinemaId));

        // isFav is the current state (favor > 0), not the wanted one. A currently favorited cinema
        // sends status "1" and an unfavorited one sends "0". The analytics event is logged only in
        // the second case.
        if (isFav) {
            param.addParams("status", "1");
        } else {
            param.addParams("status", "0");
            doUmengCustomEvent("FavorCinema", "");
        }
        param.setHttpType(1);
        param.setSignType(1);

        YPRequest<YPResponse> request =
                new YPRequest<>(YPResponse.class, param,
                        new ResponseCallbacks.ResponseListener<YPResponse>() {
                            @Override
                            public void onResponse(YPResponse response) {
                                // The detail is changed only while the activity is not finishing.
                                // Error replies leave favor and the icon unchanged.
                                if (response != null && response.isSuccess() && !UltraCinemaPlayActivity.this.isFinishing()) {
                                    // On success the local flag is flipped to match the request.
                                    // For example, favor 1 becomes 0, and favor 0 becomes 1.
                                    if (isFav) {
                                        mCinemaDetail.favor = 0;
                                    } else {
                                        mCinemaDetail.favor = 1;
                                    }
                                    updateLikeMenu();
                                    // The change is broadcast as event type 4. This activity also
                                    // receives type 4 in onEventMainThread, which only refreshes
                                    // the icon again.
                                    FavorEvent favorEvent = new FavorEvent(mCinemaDetail.id, (mCinemaDetail.favor > 0), -1, 0);
                                    EventDeliverModel event = new EventDeliverModel(4, favorEvent);
                                    EventBus.getDefault().post(event);
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onErrorResponse(ImageLoadError imageloaderror) {
                                imageloaderror.printStackTrace();
                            }
                        });
        RequestManager.getInstance().addRequest(request);
    }

    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions trigger the same full reload.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                if (TextUtils.equals(action, "ACTION_REFRESH_INFO") || TextUtils.equals(action, "ACTION_OUT_INFO")) {
                    requestData();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back first closes an open pager dialog, and leaves the screen only when none is showing.
        if (((CinemaPlayViewPager) mPlayView).hasPopDlg()) {
            ((CinemaPlayViewPager) mPlayView).dismissDetailDlg();
        } else {
            super.onBackPressed();
        }
    }




}
