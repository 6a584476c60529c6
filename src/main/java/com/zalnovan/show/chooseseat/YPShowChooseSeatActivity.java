package com.zalnovan.show.chooseseat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calbefen.view.PinkActionBar;
import com.calrevex.adapter.drama.TicketCalendarAdapter;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.EventTracker;
import com.calrevex.base.LoginHelper;
import com.drarevel.account.model.MYUserInfo;
import com.calrevex.base.statistic.StatisticConstants;
import com.calrevex.base.statistic.StatisticManager;
import com.calrevex.main.fragment.drama.YPUnSeatUtils;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaFeed;
import com.calrevex.model.drama.DramaPlayDate;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.PagerSlidingTabStrip;
import com.calrevex.views.dialog.YPShowAnswerDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.MYParamFactory;
import com.jaldaria.show.network.MYUnSeatPriceListResponse;
import com.zalnovan.net.RequestManager;
import com.zalnovan.net.YPRequest;
import com.zalnovan.show.YPShowsArea;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;
import com.zalnovan.show.chooseseat.lock.YPShowLockSeatActivity;
import com.zalnovan.show.chooseseat.lock.YPShowLockSeatFragment;
import com.zalnovan.show.network.YPShowUnSeatCalendarResponse;
import com.zalnovan.show.network.YPShowUnSeatListResponse;
import com.zalnovan.show.network.YPShowsAreasResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;

/**
 * Seat selection for a drama. Loads the drama, then its prices, then its shows, and offers a date
 * picker as a calendar or a list. It hosts the area fragment and the lock-seat fragment in
 * select_ticket_container.
 */
public class YPShowChooseSeatActivity extends BaseActivity implements View.OnClickListener, YPSelectPlayTimeItemAdapter.Listener, YPShowChooseSeatCalendarFragment.Callback {

    private static final String EXTRA_DRAMA_ID = "drama_id";
    public static final String SELECT_AREA_TAG = "YPSelectAreaTag";
    /**
     * When a patch is installed, the PatchProxy check at the top of each method runs the patch and
     * skips the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mSelectDatePanel;
    private TextView mTvTime;
    private ImageView mIvArrow;

    private View mViewPagerContainer;
    private View mNoCalendarContainer;
    private ListView mDateListView;

    private PagerSlidingTabStrip mSlidingTab;
    private ViewPager mViewPager;
    private TicketCalendarAdapter mTicketCanlendarAdapter;

    private LinearLayout selectTimeLayout;
    private View mSelectDateCover;
    private PinkActionBar mActionBar;

    private YPShowLockSeatFragment mLookSeatFragment;
    
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    private String mDramaId;
    private Drama mDrama;
    private CommonLoadView mCommonLoadView;
    private Animation mAniFadeOut;
    private Animation mAniFadeIn;
    private Animation mAniArrowUp;
    private Animation mAniArrowDown;
    private Animation mAniDateOpen;
    private Animation mAniDateClose;
    private YPShowUnSeatListResponse mYPShowUnSeatListResponse;

    private YPShowChooseSeatAreaFragment mSelectAreaFragment;
    private YPShowAnswerDialog mAnswerDialog;

    /**
     * Starts the screen only for a logged-in user. Otherwise login runs first, and the screen
     * starts from its success callback with the same drama id.
     */
    public static void launch(@NonNull final Activity activity, @NonNull final String dramaId) {
        if (PatchProxy.isSupport(new Object[]{activity, dramaId}, null, changeQuickRedirect, true, "42cf5b9342801f49d6fd8cf2c74d8c1a", 4611686018427387904L, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, dramaId}, null, changeQuickRedirect, true, "42cf5b9342801f49d6fd8cf2c74d8c1a", new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        if (UserManager.isLogin()) {
            activity.startActivity(new Intent(activity, YPShowChooseSeatActivity.class).putExtra(EXTRA_DRAMA_ID, dramaId));
        } else {
            LoginHelper.getInstance().login(activity, new Action1<MYUserInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void call(MYUserInfo o) {
                    if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "708f62989b52ab751b885bdba25de3fe", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "708f62989b52ab751b885bdba25de3fe", new Class[]{Object.class}, Void.TYPE);
                        return;
                    }
                    activity.startActivity(new Intent(activity, YPShowChooseSeatActivity.class).putExtra(EXTRA_DRAMA_ID, dramaId));
                }
            });
        }
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_select_tickets;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2f836e0dea679c4b568a99a3ae54e553", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "2f836e0dea679c4b568a99a3ae54e553", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        initExtras();
        initAnimation();
        initViews();
    }

    private void initExtras() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3cc4e1ca5eb3d64a09e0ecf572e49ae1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3cc4e1ca5eb3d64a09e0ecf572e49ae1", new Class[0], Void.TYPE);
            return;
        }
        // If the extra is missing, mDramaId stays null and requestDrama does nothing, so no load
        // starts.
        mDramaId = getIntent().getStringExtra(EXTRA_DRAMA_ID);
    }

    private void initAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32cb6804372f145fb6c8100c54bfc49d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32cb6804372f145fb6c8100c54bfc49d", new Class[0], Void.TYPE);
            return;
        }
        mAniFadeOut = AnimationUtils.loadAnimation(this, R.anim.bk_fade_out);
        mAniFadeIn = AnimationUtils.loadAnimation(this, R.anim.bk_fade_in);
        mAniArrowUp = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_up);
        mAniArrowDown = AnimationUtils.loadAnimation(this, R.anim.arrow_rotate_down);
        mAniDateOpen = AnimationUtils.loadAnimation(this, R.anim.select_date_open);
        mAniDateClose = AnimationUtils.loadAnimation(this, R.anim.select_date_close);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a8b91ccd7c970034da58906dc2cf5d88", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a8b91ccd7c970034da58906dc2cf5d88", new Class[0], Void.TYPE);
            return;
        }
        hideActionBar();
        mActionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActionBar.getLayoutParams();
        // The action bar is pushed down by the status bar height so it is not drawn under the
        // status bar.
        params.topMargin = ScreenUtil.getStatusBarHeight(this);

        mActionBar.setLeftKey(new PinkActionBar.IActionBarClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onActionBarClicked() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ce00f781cd132bf5de329af56f69d0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ce00f781cd132bf5de329af56f69d0f", new Class[0], Void.TYPE);
                    return;
                }
                onBackPressed();
            }
        });

        mCommonLoadView = (CommonLoadView) findViewById(R.id.common_loading);
        // Until the drama loads, retry fetches the drama itself. The response handlers below
        // replace this listener.
        mCommonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void commonLoad() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "132188aed49168e820df55546b8fcdcf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "132188aed49168e820df55546b8fcdcf", new Class[0], Void.TYPE);
                    return;
                }
                requestDrama();
            }
        });

        selectTimeLayout = (LinearLayout) findViewById(R.id.ly_select_time);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mSelectDatePanel = findViewById(R.id.ll_select_date);
        mSelectDateCover = findViewById(R.id.select_date_cover);

        mTvTime.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mSelectDateCover.setOnClickListener(this);
        mTvTime.setText("请选择场次");

        requestDrama();
    }

    private void requestDrama() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b25091a4f934361e326e7be529a01b0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b25091a4f934361e326e7be529a01b0a", new Class[0], Void.TYPE);
            return;
        }
        if (mDramaId == null) {
            return;
        }
        mCommonLoadView.startLoad();
        RequestManager.getInstance().add(new YPRequest<>(DramaFeed.class, MYParamFactory.getPerformanceDetail(mDramaId), new com.android.volley.n.a<DramaFeed>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(DramaFeed feed) {
                if (PatchProxy.isSupport(new Object[]{feed}, this, changeQuickRedirect, false, "1119a005a6faa22119dc6f22c74787b7", 4611686018427387904L, new Class[]{DramaFeed.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{feed}, this, changeQuickRedirect, false, "1119a005a6faa22119dc6f22c74787b7", new Class[]{DramaFeed.class}, Void.TYPE);
                    return;
                }
                // Responses can arrive after the user has left; a finishing activity ignores them.
                if (isFinishing())
                    return;
                if (feed != null) {
                    mCommonLoadView.loadSuccess();
                    // After the drama has loaded, the retry action only reloads prices and shows
                    // and does not fetch the drama again.
                    mCommonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void commonLoad() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a33cc63c6b5f47af82f8cac97be44dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a33cc63c6b5f47af82f8cac97be44dd", new Class[0], Void.TYPE);
                                return;
                            }
                            requestData();
                        }
                    });
                    // mDrama must be set before initShowAnswer and requestData: the posted dialog
                    // runnable reads mDrama.isOpenAnswer(), and requestData returns early while
                    // mDrama is null.
                    mDrama = feed.getDrama();
                    mActionBar.setTitle(mDrama.dramaname);
                    initShowAnswer();
                    requestData();
                } else {
                    mCommonLoadView.loadFail();
                    mCommonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void commonLoad() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c7422a9470731f462cbb6accea50230", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c7422a9470731f462cbb6accea50230", new Class[0], Void.TYPE);
                                return;
                            }
                            requestDrama();
                        }
                    });
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a53bc157da9bb0ef2602716870798f7e", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a53bc157da9bb0ef2602716870798f7e", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                if (isFinishing())
                    return;

                mCommonLoadView.loadFail();
                mCommonLoadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void commonLoad() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23f06546be9d2dd08e23b6b8032303bd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23f06546be9d2dd08e23b6b8032303bd", new Class[0], Void.TYPE);
                            return;
                        }
                        requestDrama();
                    }
                });
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e2485181a99ceba85cd4c0f31733b69", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e2485181a99ceba85cd4c0f31733b69", new Class[0], Void.TYPE);
                    return;
                }
            }
        }));
    }

    private void initShowAnswer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "855a59174630d96c4471c5e024ca847c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "855a59174630d96c4471c5e024ca847c", new Class[0], Void.TYPE);
            return;
        }
        // Posting runs the dialog setup after the current response callback has returned. Backing
        // out of the dialog dismisses it and closes the activity.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96ccd33dce1b75418040c7239161b6fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96ccd33dce1b75418040c7239161b6fb", new Class[0], Void.TYPE);
                    return;
                }
                mAnswerDialog = new YPShowAnswerDialog(YPShowChooseSeatActivity.this);
                mAnswerDialog.setOnBackListener(new YPShowAnswerDialog.IBackListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onBackClick() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6b1f2a63be58cf2688794da019bd19a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6b1f2a63be58cf2688794da019bd19a", new Class[0], Void.TYPE);
                            return;
                        }
                        mAnswerDialog.dismiss();
                        finish();
                    }
                });
                // The dialog is always created, but it is shown only when the drama has answering
                // enabled.
                if (mDrama.isOpenAnswer()) {
                    mAnswerDialog.showDialog(mDrama.problem_list);
                }
            }
        });
    }

    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "898b1ffd61785302d4c4188d6ef4d852", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "898b1ffd61785302d4c4188d6ef4d852", new Class[0], Void.TYPE);
            return;
        }
        // Retry before the drama has loaded does nothing, because every later request needs
        // mDrama.dramaid.
        if (mDrama == null) {
            return;
        }

        loadUnSeatPrices();
    }

    private void loadUnSeatShows(final List<YPShowsPrice> prices) {
        if (PatchProxy.isSupport(new Object[]{prices}, this, changeQuickRedirect, false, "10c35f5434cf4e7cb7208fb0777c283f", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prices}, this, changeQuickRedirect, false, "10c35f5434cf4e7cb7208fb0777c283f", new Class[]{List.class}, Void.TYPE);
            return;
        }
        RequestManager.getInstance().add(new YPRequest<>(YPShowUnSeatListResponse.class, MYParamFactory.getPerformanceShows(mDrama.dramaid, 1), new com.android.volley.n.a<YPShowUnSeatListResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(YPShowUnSeatListResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "33bcc5cfa469199cd43180c9f518728c", 4611686018427387904L, new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "33bcc5cfa469199cd43180c9f518728c", new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE);
                    return;
                }
                if (isFinishing())
                    return;
                // The response is kept even when null, so the tracking in onClick and
                // onItemSelected reflects the last result. That tracking only labels the view mode
                // when a response is present.
                mYPShowUnSeatListResponse = response;
                if (response == null || response.list == null) {
                    mCommonLoadView.loadFail();
                    return;

                }
                mCommonLoadView.loadSuccess();

                // Prices are attached to the show items before the list or calendar is built.
                // loadSelectAreaData later copies showsItem.prices into the area response, so the
                // items must already carry them.
                YPUnSeatUtils.makeShowItemPrices(response, prices);
                // A single show needs no date choice, so the picker is closed.
                if (response.list.size() == 1) {
                    hideSelectDate();
                }
                // The show list response decides between the month-calendar view and the plain
                // list view.
                if (response.showCalendar()) {
                    setCalendarData(response);
                } else {
                    setNoCalendarData(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "cf5040cdcc8e60019eaa5969e0cf4c0b", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "cf5040cdcc8e60019eaa5969e0cf4c0b", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                if (isFinishing())
                    return;

                mCommonLoadView.loadFail();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d82321ead66e7057fb7fd9dcbca4ac65", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d82321ead66e7057fb7fd9dcbca4ac65", new Class[0], Void.TYPE);
                    return;
                }
            }
        }));
    }

    private void justLaunchLockSeat(final YPShowsItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "6c9673893228b801a311fb53824342a4", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "6c9673893228b801a311fb53824342a4", new Class[]{YPShowsItem.class}, Void.TYPE);
            return;
        }
        RequestManager.getInstance().add(new YPRequest<>(YPShowsAreasResponse.class, MYParamFactory.getShowAreas(item.id), new com.android.volley.n.a<YPShowsAreasResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(YPShowsAreasResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "35e5816c41a450d522e8e4f6e259e461", 4611686018427387904L, new Class[]{YPShowsAreasResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "35e5816c41a450d522e8e4f6e259e461", new Class[]{YPShowsAreasResponse.class}, Void.TYPE);
                    return;
                }
                mCommonLoadView.loadSuccess();

                if (response != null) {
                    response.prices = item.prices;
                    YPShowLockSeatActivity.launch(YPShowChooseSeatActivity.this, response.areas.get(0), mDrama, item, response);
                    YPShowChooseSeatActivity.this.finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "4360f99a368318d7642d34ac363e3a52", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "4360f99a368318d7642d34ac363e3a52", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                mCommonLoadView.loadFail();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b93722ae5059c382057f7472086c1e25", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b93722ae5059c382057f7472086c1e25", new Class[0], Void.TYPE);
                    return;
                }
                mCommonLoadView.startLoad();
            }
        }));
    }

    private void loadUnSeatPrices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e25d0cc5d2d21e5ff86733296e2ed8c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e25d0cc5d2d21e5ff86733296e2ed8c", new Class[0], Void.TYPE);
            return;
        }
        RequestManager.getInstance().add(new YPRequest<>(MYUnSeatPriceListResponse.class, MYParamFactory.getPerformanceTickets(mDrama.dramaid), new com.android.volley.n.a<MYUnSeatPriceListResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(MYUnSeatPriceListResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "15ae904396e26895ee419dbeb3b6c303", 4611686018427387904L, new Class[]{MYUnSeatPriceListResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "15ae904396e26895ee419dbeb3b6c303", new Class[]{MYUnSeatPriceListResponse.class}, Void.TYPE);
                    return;
                }
                // Only a non-empty price list leads to the show list request. A null or empty
                // result ends the chain here with loadFail.
                if (response != null && response.prices != null && response.prices.size() > 0) {
                    loadUnSeatShows(response.prices);
                } else if (mCommonLoadView != null) {
                    mCommonLoadView.loadFail();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a2eda25b5927159c0d2253f91257007e", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a2eda25b5927159c0d2253f91257007e", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                if (mCommonLoadView != null)
                    mCommonLoadView.loadFail();
            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d5a0d07e5354de12c47da8670dc453a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d5a0d07e5354de12c47da8670dc453a", new Class[0], Void.TYPE);
                    return;
                }
                // The load view is shown again here because it may have been hidden by an earlier
                // success.
                if (mCommonLoadView != null) {
                    mCommonLoadView.startLoad();
                    mCommonLoadView.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    private void setNoCalendarData(final YPShowUnSeatListResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "f96522171f308ec88d84b5361ed58a74", 4611686018427387904L, new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "f96522171f308ec88d84b5361ed58a74", new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE);
            return;
        }
        // A ViewStub can be inflated only once; after that it is gone from the layout. The
        // inflated container is therefore cached, and later responses reuse it.
        if (mNoCalendarContainer == null) {
            mNoCalendarContainer = ((ViewStub) findViewById(R.id.no_calendar_view_stub)).inflate();
            mDateListView = (ListView) mNoCalendarContainer.findViewById(R.id.date_list_view);
        }
        YPSelectPlayTimeItemAdapter playTimeItemAdapter = new YPSelectPlayTimeItemAdapter(this, response.list);
        playTimeItemAdapter.listener = this;
        mDateListView.setAdapter(playTimeItemAdapter);
        YPShowsItem showsItem = null;
        // The first show that is not sold out becomes the current row and its areas are requested.
        // If every show is sold out, showsItem stays null and showSellOutItem reports it.
        for (int i = 0; i < response.list.size(); i++) {
            if (!response.list.get(i).isSellOut()) {
                playTimeItemAdapter.setCurrentPosition(i, false);
                showsItem = playTimeItemAdapter.getItem(i);
                mTvTime.setText(showsItem.name);
                loadSelectAreaData(showsItem);
                break;
            }
        }
        showSellOutItem(response.list, showsItem);
        // This counts shows that are isNormal, not just those that are not sold out. For example,
        // three shows with one normal and two sold out count as 1, and the picker is then locked
        // shut.
        int validShowsCount = 0;
        for(int i = 0; i < response.list.size(); ++i){
            if(response.list.get(i).isNormal()){
                validShowsCount ++;
            }
        }
        // With exactly one normal show there is nothing to choose, so the cover, list, and arrow
        // are hidden and their click listeners removed so the picker cannot reopen. Zero or
        // several normal shows keep it available.
        if(validShowsCount == 1){
            mSelectDateCover.clearAnimation();
            mSelectDateCover.setVisibility(View.GONE);
            mNoCalendarContainer.setVisibility(View.GONE);
            mIvArrow.clearAnimation();
            mIvArrow.setVisibility(View.GONE);
            mIvArrow.setOnClickListener(null);
            mTvTime.setOnClickListener(null);
        } else {
            mSelectDateCover.setVisibility(View.VISIBLE);
            mNoCalendarContainer.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.VISIBLE);
            // The listeners are set again here because an earlier response with a single normal
            // show may have cleared them.
            mIvArrow.setOnClickListener(this);
            mTvTime.setOnClickListener(this);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "8f597ae045817e828d9e8f6c30fb7ae3", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "8f597ae045817e828d9e8f6c30fb7ae3", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        }
        // Back while the lock-seat fragment is showing returns to the area fragment and restores
        // the time bar that areaToSeatFragment hid. If no area fragment exists, as when a show has
        // a single area, back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLookSeatFragment != null && mLookSeatFragment.isVisible() && mSelectAreaFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.show(mSelectAreaFragment);
            fragmentTransaction.hide(mLookSeatFragment);
            selectTimeLayout.setVisibility(View.VISIBLE);
            fragmentTransaction.commit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setCalendarData(final YPShowUnSeatListResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "347e57ee5261928cebabd223dba8a616", 4611686018427387904L, new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "347e57ee5261928cebabd223dba8a616", new Class[]{YPShowUnSeatListResponse.class}, Void.TYPE);
            return;
        }
        // Same single-inflate rule as the list container: the calendar stub is inflated on the
        // first call only.
        if (mViewPagerContainer == null) {
            mViewPagerContainer = ((ViewStub) findViewById(R.id.calendar_view_stub)).inflate();
            mSlidingTab = (PagerSlidingTabStrip) mViewPagerContainer.findViewById(R.id.theatre_tab);
            mViewPager = (ViewPager) mViewPagerContainer.findViewById(R.id.theatre_pager);
        }
        YPShowUnSeatCalendarResponse calendarResponse = filterCalrevexData(response.list);
        if (calendarResponse == null) {
            return;
        }
        // -1 means no month with a bookable date has been seen yet.
        int currentPage = -1;
        YPShowsItem selectShowsItem = null;
        final List<String> monthList = new ArrayList<String>();
        mFragmentList.clear();
        if (null != calendarResponse.monthMap && 0 < calendarResponse.monthMap.size()) {
            LinkedHashMap<String, HashSet<DramaPlayDate>> frontMap = calendarResponse.monthMap;
            //前台展示日历的Map
            Set<String> frontKeySet = frontMap.keySet();
            monthList.addAll(frontKeySet);
            for (int i = 0; i < monthList.size(); i++) {
                String key = monthList.get(i);
                HashSet<DramaPlayDate> playDates = frontMap.get(key);
                DramaPlayDate currentDate = null;
                // The set is a LinkedHashSet built in show order, so this picks the first date in
                // the month whose booking is "1". currentPage becomes the first month that has
                // such a date.
                for (DramaPlayDate playDate : playDates) {
                    if (playDate.booking.equalsIgnoreCase("1")) {
                        currentDate = playDate;
                        if (currentPage == -1) {
                            currentPage = i;
                        }
                        break;
                    }
                }
                ArrayList<DramaPlayDate> playDatesList = new ArrayList<DramaPlayDate>();
                playDatesList.addAll(playDates);

                // The last flag is true only for the first month tab.
                YPShowChooseSeatCalendarFragment fragment = YPShowChooseSeatCalendarFragment.newInstance(calendarResponse, playDatesList, key, currentDate, (i == 0));
                mFragmentList.add(fragment);
            }
        }

        mTicketCanlendarAdapter = new TicketCalendarAdapter(getSupportFragmentManager(), mFragmentList, monthList);
        // Keeps one month page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mTicketCanlendarAdapter);
        // If no month has a bookable date, the pager opens on the first month.
        if (currentPage == -1) {
            currentPage = 0;
        }
        mViewPager.setCurrentItem(currentPage);
        mSlidingTab.setViewPager(mViewPager);
        mSlidingTab.setTextColor(Color.parseColor("#999999"));
        mSlidingTab.setTextSize(DensityUtil.sp2px(this, 14.0F));
        mSlidingTab.setIndicatorBackgorund(R.drawable.select_time_arrow_up_);
        mSlidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mSlidingTab.setOnClickListener(new PagerSlidingTabStrip.IOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87f2fe42c7137db378266170e0e8df48", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87f2fe42c7137db378266170e0e8df48", new Class[0], Void.TYPE);
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("dramaname", mDrama.dramaname);
                EventTracker.onEvent(YPShowChooseSeatActivity.this, "PlayItemCalendar_MonthChanged", map);
            }
        });

        // dayMap keeps the order of response.list, so the first show that is not sold out, across
        // all days, is preselected and its areas are requested. The outer loop stops once one is
        // found.
        Set<String> allDayItems = calendarResponse.dayMap.keySet();
        for (String day : allDayItems) {
            List<YPShowsItem> dayShowsItems = calendarResponse.dayMap.get(day);
            for (YPShowsItem dayShowsItem : dayShowsItems) {
                if (!dayShowsItem.isSellOut()) {
                    selectShowsItem = dayShowsItem;
                    mTvTime.setText(dayShowsItem.name);
                    loadSelectAreaData(dayShowsItem);
                    break;
                }
            }
            if (selectShowsItem != null) {
                break;
            }
        }

        showSellOutItem(response.list, selectShowsItem);
    }

    /**
     * This only acts when no show could be preselected. It puts the first show's name in the time
     * bar, even if that show is sold out, and shows the all-sold-out toast. When an item was
     * chosen, it does nothing.
     */
    private void showSellOutItem(List<YPShowsItem> allShowsItems, YPShowsItem shownItem) {
        if (PatchProxy.isSupport(new Object[]{allShowsItems, shownItem}, this, changeQuickRedirect, false, "d9c54eeb4aa0da8e0b58e8f41105b298", 4611686018427387904L, new Class[]{List.class, YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allShowsItems, shownItem}, this, changeQuickRedirect, false, "d9c54eeb4aa0da8e0b58e8f41105b298", new Class[]{List.class, YPShowsItem.class}, Void.TYPE);
            return;
        }
        if (shownItem == null) {
            if(allShowsItems != null && allShowsItems.size() > 0){
                YPShowsItem firstItem = allShowsItems.get(0);
                if(firstItem != null){
                    mTvTime.setText(firstItem.name);
                }
            }
            showToast("抱歉,该项目所有场次都已售罄");
            return;
        }
    }

    /**
     * Groups shows by local calendar day (yyyy-MM-dd) into dayMap and by year-month into monthMap.
     * Both are LinkedHashMaps, so order follows the input list and sets the order of the month
     * tabs and of the default selection.
     */
    private YPShowUnSeatCalendarResponse filterCalrevexData(List<YPShowsItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "af0dd8a911ff121af0a0d8da40204ff3", 4611686018427387904L, new Class[]{List.class}, YPShowUnSeatCalendarResponse.class)) {
            return (YPShowUnSeatCalendarResponse) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "af0dd8a911ff121af0a0d8da40204ff3", new Class[]{List.class}, YPShowUnSeatCalendarResponse.class);
        }
        YPShowUnSeatCalendarResponse calendarResponse = new YPShowUnSeatCalendarResponse();
        LinkedHashMap<String, List<YPShowsItem>> dayMap = new LinkedHashMap<String, List<YPShowsItem>>();
        LinkedHashMap<String, HashSet<DramaPlayDate>> monthMap = new LinkedHashMap<String, HashSet<DramaPlayDate>>();
        for (YPShowsItem item : list) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(item.start_time);
            Date date = calendar.getTime();
            // The format uses the device's default time zone, the same one Calendar.getInstance()
            // uses, so the day key and the month key agree.
            String show_date_str = new SimpleDateFormat("yyyy-MM-dd").format(date);
            if (!dayMap.containsKey(show_date_str)) {
                List<YPShowsItem> list_movieitem_day = new ArrayList<YPShowsItem>();
                list_movieitem_day.add(item);
                dayMap.put(show_date_str, list_movieitem_day);
            } else {
                List<YPShowsItem> list_movieitem_day = dayMap.get(show_date_str);
                list_movieitem_day.add(item);
            }

            DramaPlayDate playDate = new DramaPlayDate();
            playDate.showdate = show_date_str;
            // Pause is checked before sold out, so a paused show gets "5" even if it is also sold
            // out. Every other show, normal or not, gets "1", which the calendar code treats as
            // bookable.
            if (item.isPause()) {
                playDate.booking = "5";
            } else if (item.isSellOut()) {
                playDate.booking = "4";
            } else if (item.isNormal()){
                playDate.booking = "1";
            } else {
                playDate.booking = "1";
            }
            // Calendar.MONTH counts from 0, so January is 0 and is passed to the title format as
            // 1.
            String month = getString(R.string.show_calendar_title, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            if (!monthMap.containsKey(month)) {
                // A LinkedHashSet keeps first-seen order; setCalendarData relies on that when it
                // looks for the first bookable date.
                HashSet<DramaPlayDate> set_date = new LinkedHashSet<DramaPlayDate>();
                set_date.add(playDate);
                monthMap.put(month, set_date);
            } else {
                HashSet<DramaPlayDate> set_date = monthMap.get(month);
                if (set_date.contains(playDate)) {
                    //有正在出票的,就入这张图
                    if (playDate.booking.equals("1")) {
                        set_date.add(playDate);
                    }
                } else {
                    set_date.add(playDate);
                }
            }
        }
        calendarResponse.dayMap = dayMap;
        calendarResponse.monthMap = monthMap;
        return calendarResponse;
    }

    /**
     * A null container means that view mode was never inflated, so it has nothing to animate.
     */
    private void showSelectDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d090e52c94f44ebc81b5c1ecdc30757c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d090e52c94f44ebc81b5c1ecdc30757c", new Class[0], Void.TYPE);
            return;
        }
        mSelectDateCover.startAnimation(mAniFadeIn);
        mIvArrow.startAnimation(mAniArrowUp);
        if (mViewPagerContainer != null)
            mViewPagerContainer.startAnimation(mAniDateOpen);
        if (mNoCalendarContainer != null)
            mNoCalendarContainer.startAnimation(mAniDateOpen);
        mSelectDatePanel.setVisibility(View.VISIBLE);
    }

    private void hideSelectDate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "08da9817398895ea4885f9c398c87f8e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "08da9817398895ea4885f9c398c87f8e", new Class[0], Void.TYPE);
            return;
        }
        mSelectDateCover.startAnimation(mAniFadeOut);
        // The panel is set to GONE only when the close animation ends, so it stays on screen while
        // sliding out. The listener is set again on each call and replaces the previous one on the
        // shared animation.
        mAniDateClose.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "5ffd0d88adb994ad48295dad0d2553f6", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "5ffd0d88adb994ad48295dad0d2553f6", new Class[]{Animation.class}, Void.TYPE);
                    return;
                }
                mSelectDatePanel.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The arrow may have been hidden when only one normal show exists; it is animated only
        // while visible.
        if (mIvArrow.getVisibility() == View.VISIBLE)
            mIvArrow.startAnimation(mAniArrowDown);
        if (mViewPagerContainer != null)
            mViewPagerContainer.startAnimation(mAniDateClose);
        if (mNoCalendarContainer != null)
            mNoCalendarContainer.startAnimation(mAniDateClose);
        // When neither date container has been inflated there is no close animation whose end
        // would hide the panel, so it is hidden here directly; without this the panel would stay
        // visible.
        if (mNoCalendarContainer == null && mViewPagerContainer == null) {
            mSelectDatePanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2292740deaab50a2f3c2f771c5827292", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2292740deaab50a2f3c2f771c5827292", new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_time:
            case R.id.iv_arrow:
            case R.id.select_date_cover:
                Map<String, String> map = new HashMap<>();
                if (!TextUtils.isEmpty(mTvTime.getText())) {
                    map.put("项目名称", mTvTime.getText().toString());
                }

                if (mYPShowUnSeatListResponse != null) {
                    map.put("视图方式", mYPShowUnSeatListResponse.showCalendar() ? "日历视图" : "列表视图");
                }
                // The picker toggles on panel visibility. The tracking map carries the current
                // time label and, once a show list has arrived, the view mode.
                if (mSelectDatePanel.getVisibility() == View.VISIBLE) {
                    doUmengCustomEvent("Drama_Seat_PlayItemList_Hide", map);
                    hideSelectDate();
                } else {
                    doUmengCustomEvent("Drama_Seat_PlayItemList_Show", map);
                    showSelectDate();
                }
                break;
        }
    }

    /**
     * Picking a show updates the time label, reloads its areas, and records the change.
     */
    @Override
    public void onItemSelected(YPShowsItem showsItem) {
        if (PatchProxy.isSupport(new Object[]{showsItem}, this, changeQuickRedirect, false, "8b8f48cecb0d99fa8ef1b952f26cea87", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{showsItem}, this, changeQuickRedirect, false, "8b8f48cecb0d99fa8ef1b952f26cea87", new Class[]{YPShowsItem.class}, Void.TYPE);
            return;
        }
        if (showsItem != null) {
            mTvTime.setText(showsItem.name);

            loadSelectAreaData(showsItem);

            Map<String, String> map = new HashMap<>();
            map.put("项目名称", showsItem.name);
            if (mYPShowUnSeatListResponse != null) {
                map.put("展示方式", mYPShowUnSeatListResponse.showCalendar() ? "选座-日历视图" : "选座-列表视图");
            }
            doUmengCustomEvent("PlayItemList_PlayItem_Changed", map);
            StatisticManager.trackFragment(new YPShowChooseSeatAreaFragment(), StatisticConstants.PAGE_CHOOSE_SEAT, StatisticConstants.EVENT_CHOOSE_AREA, null);
        }
        // The picker closes even when a null item is passed.
        hideSelectDate();
    }

    /**
     * Requests the areas of one show. One area opens seats directly; several show the area list.
     */
    private void loadSelectAreaData(@NonNull final YPShowsItem showsItem) {
        if (PatchProxy.isSupport(new Object[]{showsItem}, this, changeQuickRedirect, false, "56fff2ac2a86b89de847c57dd8042b51", 4611686018427387904L, new Class[]{YPShowsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{showsItem}, this, changeQuickRedirect, false, "56fff2ac2a86b89de847c57dd8042b51", new Class[]{YPShowsItem.class}, Void.TYPE);
            return;
        }
        RequestManager.getInstance().add(new YPRequest<>(YPShowsAreasResponse.class, MYParamFactory.getShowAreas(showsItem.id), new com.android.volley.n.a<YPShowsAreasResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(YPShowsAreasResponse response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "46540c19bc48198eec1f41aee1da78b5", 4611686018427387904L, new Class[]{YPShowsAreasResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "46540c19bc48198eec1f41aee1da78b5", new Class[]{YPShowsAreasResponse.class}, Void.TYPE);
                    return;
                }
                if (isFinishing())
                    return;
                // A response without areas changes nothing: the current fragment stays as it is
                // and no error is shown.
                if (response == null || response.areas == null) {
                    return;
                }
                //拼接
                response.prices = showsItem.prices;
                //如果只有一个区域,直接去选座页面
                if (response.areas.size() == 1) {
                    // With a single area the area list is skipped and seats open directly. In this
                    // path the time bar stays visible, unlike areaToSeatFragment.
                    fragmentToLookSeat(showsItem, response, response.areas.get(0));
                } else {
                    fragmentToLoadSelectArea(showsItem, response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "a95553c6504cf7e829c07f669eab0188", 4611686018427387904L, new Class[]{VolleyError.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "a95553c6504cf7e829c07f669eab0188", new Class[]{VolleyError.class}, Void.TYPE);
                    return;
                }
                if (isFinishing())
                    return;
                mCommonLoadView.loadFail();
                Toast.makeText(YPShowChooseSeatActivity.this, "网络异常", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "714c8a27f313efa231f7534e39a73e77", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "714c8a27f313efa231f7534e39a73e77", new Class[0], Void.TYPE);
                    return;
                }
            }
        }));
    }

    /**
     * 加载区域选择fragment
     */
    private void fragmentToLoadSelectArea(@NonNull YPShowsItem showsItem, @NonNull YPShowsAreasResponse response) {
        if (PatchProxy.isSupport(new Object[]{showsItem, response}, this, changeQuickRedirect, false, "9f222e89f3d0453ef3545c0e6554ac23", 4611686018427387904L, new Class[]{YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{showsItem, response}, this, changeQuickRedirect, false, "9f222e89f3d0453ef3545c0e6554ac23", new Class[]{YPShowsItem.class, YPShowsAreasResponse.class}, Void.TYPE);
            return;
        }
        selectTimeLayout.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The area fragment is created once, added hidden, and shown in the same transaction.
        // Later selections update it in place instead of adding another instance under the same
        // tag.
        if (mSelectAreaFragment == null) {
            mSelectAreaFragment = YPShowChooseSeatAreaFragment.newInstance(mDrama, showsItem, response);
            transaction.add(R.id.select_ticket_container, mSelectAreaFragment, SELECT_AREA_TAG)
                    .hide(mSelectAreaFragment);
        } else {
            mSelectAreaFragment.updateData(mDrama, showsItem, response);
        }
        transaction.show(mSelectAreaFragment);

        if (mLookSeatFragment != null)
            transaction.hide(mLookSeatFragment);
        // The commit is skipped when isFinished() is true.
        if (!isFinished()) {
            transaction.commit();
        }
    }

    /**
     * 区域Fragment->区域详细场次选座页面
     */
    public void areaToSeatFragment(@NonNull YPShowsItem showsItem, @NonNull YPShowsAreasResponse responses, @NonNull YPShowsArea area) {
        if (PatchProxy.isSupport(new Object[]{showsItem, responses, area}, this, changeQuickRedirect, false, "a406e60e815a85544fe4fe21da83542c", 4611686018427387904L, new Class[]{YPShowsItem.class, YPShowsAreasResponse.class, YPShowsArea.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{showsItem, responses, area}, this, changeQuickRedirect, false, "a406e60e815a85544fe4fe21da83542c", new Class[]{YPShowsItem.class, YPShowsAreasResponse.class, YPShowsArea.class}, Void.TYPE);
            return;
        }
        // The time bar is hidden while seats for a chosen area are shown; back in onKeyDown shows
        // it again.
        selectTimeLayout.setVisibility(View.GONE);
        fragmentToLookSeat(showsItem, responses, area);
    }

    private void fragmentToLookSeat(@NonNull YPShowsItem showsItem, @NonNull YPShowsAreasResponse responses, @NonNull YPShowsArea area) {
        if (PatchProxy.isSupport(new Object[]{showsItem, responses, area}, this, changeQuickRedirect, false, "f60b83efa806cb4a12ad9f9b4e7ab81c", 4611686018427387904L, new Class[]{YPShowsItem.class, YPShowsAreasResponse.class, YPShowsArea.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{showsItem, responses, area}, this, changeQuickRedirect, false, "f60b83efa806cb4a12ad9f9b4e7ab81c", new Class[]{YPShowsItem.class, YPShowsAreasResponse.class, YPShowsArea.class}, Void.TYPE);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The lock-seat fragment follows the same create-once, update-later rule as the area
        // fragment. Showing it hides the area fragment.
        if (mLookSeatFragment == null) {
            mLookSeatFragment = YPShowLockSeatFragment.newInstance(mDrama, showsItem, area, responses);
            transaction.add(R.id.select_ticket_container, mLookSeatFragment, "lock_seat_fragment")
                    .hide(mLookSeatFragment);
        } else {
            mLookSeatFragment.updateData(mDrama, showsItem, area, responses);
        }
        transaction.show(mLookSeatFragment);
        if (mSelectAreaFragment != null)
            transaction.hide(mSelectAreaFragment);
        // The commit is skipped when isFinished() is true.
        if (!isFinished()) {
            transaction.commit();
        }
    }
}
