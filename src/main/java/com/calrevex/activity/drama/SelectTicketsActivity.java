package com.calrevex.activity.drama;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageRequest;
import com.calrevex.CalrevexApp;
import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.drama.SelectAreaFragment;
import com.calrevex.main.fragment.drama.SelectSeatFragment;
import com.calrevex.main.fragment.drama.SelectTicketsFragment;
import com.calrevex.main.fragment.drama.TicketCalendarFragmentChild;
import com.calrevex.main.fragment.drama.TicketCanlendarFragmentParent;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayItemListFeed;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.drama.DramaTheatreArea;
import com.calrevex.model.drama.TheatrePreviewFeed;
import com.calrevex.views.CommonLoadView;
import com.calrevex.views.StadiumView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityRegistry;
import unnamed.AreaLoader;
import unnamed.BitmapScaleUtils;
import unnamed.DateFormatUtils;
import androidx.fragment.app.FragmentTransaction;
import unnamed.ImageLoadError;
import unnamed.ImageLoader;
import unnamed.ReserveSubmitter;
import unnamed.ResponseCallbacks;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import com.calrevex.util.StringUtils2;
import unnamed.ToastUtils;

@NBSInstrumented
public class SelectTicketsActivity extends BaseActivity implements View.OnClickListener,
        ReserveSubmitter.DramaDetailCallback, AreaLoader.AreaLoadListener, TicketCalendarFragmentChild.FragmentCallBack {
    private CommonLoadView loadView;
    private String dramaId;
    private Drama drama;
    private PinkActionBar actionBar;
    private TextView timeText;
    private ImageView arrowView;
    private SelectAreaFragment areaFragment;
    private SelectSeatFragment seatFragment;
    private SelectTicketsFragment ticketsFragment;
    private TicketCalendarFragmentChild calendarChildFragment;
    private TicketCanlendarFragmentParent calendarParentFragment;
    private DramaPlayItem playItem, selectedItem;
    private StadiumView stadiumView;
    private TheatrePreviewFeed previewFeed;
    private DramaTheatreArea area;
    private List<DramaPlayPrice> playItemPrices = new ArrayList<>(), seatPrices = new ArrayList<>();
    private List<DramaPlayPrice> playItemPrices1 = new ArrayList<>(), ticketPrices = new ArrayList<>();
    private DramaPlayItemListFeed playItemList, allPlayItems;
    private String remarks, theatreId, crmMsg, gypMsg;
    private Bitmap mapBitmap;
    private Animation fadeOutAnim, fadeInAnim, arrowUpAnim, arrowDownAnim;
    private Animation panelOpenAnim, panelCloseAnim;
    // 日期选择浮层
    private View dateView, coverView, timeContainer;
    private Bundle dataBundle;
    private boolean autoSelect;
    private String date;
    public String verifyCode = "";
    public String verifyExtra = "";

    /**
     * Both calendar fragments are stored under the same "SelectTimeFragment" key. initViews tells
     * them apart by type, checking the parent type first.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != getSupportFragmentManager()) {
            if (areaFragment != null && areaFragment.isAdded())
                getSupportFragmentManager().putFragment(outState, "SelectAreaFragment", areaFragment);
            if (seatFragment != null && seatFragment.isAdded())
                getSupportFragmentManager().putFragment(outState, "SelectSeatFragment", seatFragment);
            if (ticketsFragment != null && ticketsFragment.isAdded())
                getSupportFragmentManager().putFragment(outState, "SelectTicketsFragment", ticketsFragment);
            if (calendarParentFragment != null && calendarParentFragment.isAdded())
                getSupportFragmentManager().putFragment(outState, "SelectTimeFragment", calendarParentFragment);
            if (calendarChildFragment != null && calendarChildFragment.isAdded())
                getSupportFragmentManager().putFragment(outState, "SelectTimeFragment", calendarChildFragment);
        }
    }

    /**
     * getExtras() must be non-null: the activity expects intent extras. The "data" bundle is
     * optional. Without it, the play item comes only from the calendar callback.
     */
    private void readIntentData() {
        dataBundle = getIntent().getExtras().getBundle("data");
        autoSelect = getIntent().getExtras().getBoolean("b");
        date = getIntent().getStringExtra("date");
        if (dataBundle != null) {
            selectedItem = (DramaPlayItem) dataBundle.getSerializable("play_item");
            allPlayItems = (DramaPlayItemListFeed) dataBundle.getSerializable("all_play_item");
            playItemPrices = (List<DramaPlayPrice>) dataBundle.getSerializable("play_item_price");
            playItemPrices1 = (List<DramaPlayPrice>) dataBundle.getSerializable("play_item_price_1");
        }
        drama = (Drama) getIntent().getSerializableExtra("drama");
        theatreId = getIntent().getStringExtra("theatre_id");
        dramaId = getIntent().getStringExtra("dramaid");
        if (playItem != null) {
            remarks = playItem.remarks;
            crmMsg = playItem.crmMsg;
            gypMsg = playItem.gypMsg;
        }
        // Without a drama the views cannot be built. They are built in onLoadDramaDetailSuccess
        // once the detail arrives.
        if (drama == null)
            ReserveSubmitter.loadDramaDetail(dramaId, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        OnlineConfigAgent.getInstance().setDebugMode(false);
        OnlineConfigAgent.getInstance().setOnlineConfigListener(configListener);
        loadView = (CommonLoadView) findViewById(R.id.common_loading);
        loadView.setVisibility(View.GONE);
        // Retry after a failure: if the drama detail is still missing, reload it; otherwise reload
        // the area preview for seated play items.
        loadView.setCommonLoadListener(new CommonLoadView.CommonLoadListener() {
            @Override
            public void commonLoad() {
                if (drama == null) {
                    ReserveSubmitter.loadDramaDetail(dramaId, SelectTicketsActivity.this);
                } else if (playItem.isSelectSeat()) {
                    AreaLoader.loadAreaPreview(TAG, playItem.dpid, SelectTicketsActivity.this);
                }
            }
        });
        actionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        hideActionBar();
        LinearLayout.LayoutParams rl_params = (LinearLayout.LayoutParams) findViewById(R.id.view_rl).getLayoutParams();
        int abHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height) + ScreenUtils.getStatusBarHeight(getApplicationContext());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        params.topMargin = ScreenUtils.getTopOffset(this);
        // Intent data must be read before initViews, because the title, calendar and verification
        // all depend on drama.
        readIntentData();
        // When drama is null, initViews runs later with a null state, so saved fragments are not
        // restored on that path.
        if (drama != null)
            initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        initAnimations();
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                finish();
            }
        });
        actionBar.setTitle(drama.dramaname);
        actionBar.setRightKeyWithType(PinkActionBar.RightKeyType.TEXT, R.string.stage, new PinkActionBar.OnActionBarClickListener() {

            @Override
            public void onActionBarClicked() {

            }
        });

        // areaCount is parsed only when it is non-empty. A value that is not a number makes
        // Integer.valueOf throw.
        if (playItem != null && playItem.isSelectSeat() && StringUtils.isNotEmpty(playItem.areaCount)) {
            int count = Integer.valueOf(playItem.areaCount);
            if (count == 1) {
                actionBar.setTextRightKeyVisible(View.GONE);
            } else {
                actionBar.setTextRightKeyVisible(View.GONE);
            }
        } else {
            actionBar.setTextRightKeyVisible(View.GONE);
        }
        stadiumView = (StadiumView) findViewById(R.id.stadium_preview);
        coverView = findViewById(R.id.select_date_cover);
        dateView = findViewById(R.id.ll_select_date);
        dateView.setVisibility(View.VISIBLE);
        timeContainer = findViewById(R.id.select_time_container);
        timeText = (TextView) findViewById(R.id.tv_time);
        // A named play item shows its name. Otherwise its time is shown as date, weekday and
        // hour:minute.
        if (playItem != null) {
            if (StringUtils.isNotEmpty(playItem.name)) {
                timeText.setText(playItem.name);
            } else {
                timeText.setText(DateFormatUtils.format(playItem.getPlayTime(), "yyyy-MM-dd") + "  " + DateFormatUtils.getWeekday(playItem.getPlayTime()) + "  "
                        + DateFormatUtils.format(playItem.getPlayTime(), "HH:mm"));
            }
        } else {
            timeText.setText("请选择场次");
        }
        timeText.setOnClickListener(this);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        arrowView.setOnClickListener(this);
        arrowView.setVisibility(View.GONE);
        coverView.setOnClickListener(this);
        // The values from verification are kept in the public verifyCode and verifyExtra fields.
        if (drama != null && StringUtils2.hasValue(drama.opencheck)) {
            ToastUtils.verify(this, drama.opencheck, new ToastUtils.VerifyCallback() {
                @Override
                public void doAfterVerify(String content_code, String extra) {
                    verifyCode = content_code;
                    verifyExtra = extra;
                }
            });
        }
        // After recreation, fragments are taken back from the saved state and no step is shown
        // again. Without saved state, the step is chosen from the current play item.
        if (savedInstanceState != null) {
            Fragment af = null, sf = null, tf = null, tcf = null;
            if (null != getSupportFragmentManager()) {
                af = getSupportFragmentManager().getFragment(savedInstanceState, "SelectAreaFragment");
                sf = getSupportFragmentManager().getFragment(savedInstanceState, "SelectSeatFragment");
                tf = getSupportFragmentManager().getFragment(savedInstanceState, "SelectTicketsFragment");
                tcf = getSupportFragmentManager().getFragment(savedInstanceState, "SelectTimeFragment");
            }

            if (af != null && af instanceof SelectAreaFragment)
                areaFragment = (SelectAreaFragment) af;
            if (sf != null && sf instanceof SelectSeatFragment)
                seatFragment = (SelectSeatFragment) sf;
            if (tf != null && tf instanceof SelectTicketsFragment)
                ticketsFragment = (SelectTicketsFragment) tf;
            if (tcf != null && tcf instanceof TicketCanlendarFragmentParent)
                calendarParentFragment = (TicketCanlendarFragmentParent) tcf;
            else if (tcf != null && tcf instanceof TicketCalendarFragmentChild)
                calendarChildFragment = (TicketCalendarFragmentChild) tcf;
        } else {
            // The play item selector goes into its own container first, so the date panel has
            // content even before a play item exists.
            showStep(4);
            if (playItemList != null && !"Y".equalsIgnoreCase(drama.showCal) && playItemList.getDramaPlayItem().size() <= 1) {
                findViewById(R.id.tv_time).setClickable(false);
                coverView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_time).setClickable(true);
            }
            // With no play item yet, the area preview is not loaded. The calendar callback
            // triggers it later.
            if ((playItem == null)) {
                return;
            }
            if (!playItem.isSelectSeat()) {
                showStep(3);
            }
        }

        if ((playItem != null && playItem.isSelectSeat()))
            AreaLoader.loadAreaPreview(TAG, playItem.dpid, this);
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    public void showStep(int step) {
        showFragment(step);
    }

    /**
     * Each step reuses a field fragment first, then a fragment found by its tag, and only then
     * builds a new one. Reused fragments get updateData with the current fields instead of being
     * recreated.
     */
    private void showFragment(int step) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (step == 1) {
            if (areaFragment == null) {
                Fragment af = getSupportFragmentManager().findFragmentByTag("SelectAreaTag");
                if (af != null && af instanceof SelectAreaFragment) {
                    areaFragment = (SelectAreaFragment) af;
                    areaFragment.updateData(playItem, playItemList);
                } else {
                    areaFragment = SelectAreaFragment.newInstance(playItem, playItemList, drama);
                }
            } else {
                areaFragment.updateData(playItem, playItemList);
            }
            transaction.replace(R.id.select_ticket_container, areaFragment, "SelectAreaTag");
        } else if (step == 2) {
            if (seatFragment == null) {
                Fragment sf = getSupportFragmentManager().findFragmentByTag("SelectSeatTag");
                if (sf != null && sf instanceof SelectSeatFragment) {
                    seatFragment = (SelectSeatFragment) sf;
                    seatFragment.updateData(playItem, area, mapBitmap, seatPrices, remarks, gypMsg, crmMsg);
                } else {
                    seatFragment = SelectSeatFragment.newInstance(playItem, area, mapBitmap, seatPrices, remarks, gypMsg, crmMsg, drama, false);
                }
            } else {
                seatFragment.updateData(playItem, area, mapBitmap, seatPrices, remarks, gypMsg, crmMsg);
            }
            transaction.replace(R.id.select_ticket_container, seatFragment, "SelectSeatTag");
        } else if (step == 3) {
            if (ticketsFragment == null) {
                Fragment tf = getSupportFragmentManager().findFragmentByTag("SelectTicketsTag");
                if (tf != null && tf instanceof SelectTicketsFragment) {
                    ticketsFragment = (SelectTicketsFragment) tf;
                    ticketsFragment.updateData(ticketPrices, playItem);
                } else {
                    ticketsFragment = SelectTicketsFragment.newInstance(ticketPrices, playItem, drama);
                }
            } else {
                ticketsFragment.updateData(ticketPrices, playItem);
            }
            transaction.replace(R.id.select_ticket_container, ticketsFragment, "SelectTicketsTag");
        } else if (step == 4 && calendarParentFragment == null) {// 选场次
            Fragment ctf = getSupportFragmentManager().findFragmentByTag("SelectSeatTag");
            if (drama.showCal != null && drama.showCal.equalsIgnoreCase("Y")) {
                if (ctf != null && ctf instanceof TicketCanlendarFragmentParent)
                    calendarParentFragment = (TicketCanlendarFragmentParent) ctf;
                else
                    calendarParentFragment = TicketCanlendarFragmentParent.newInstance(drama, selectedItem, date);
                transaction.replace(R.id.select_time_container, calendarParentFragment, "SelectSeatTag");
            } else {
                if (ctf != null && ctf instanceof TicketCalendarFragmentChild)
                    calendarChildFragment = (TicketCalendarFragmentChild) ctf;
                else
                    calendarChildFragment = TicketCalendarFragmentChild.newInstance(drama, null, date, drama.dramaid, selectedItem, theatreId, null, null);
                transaction.replace(R.id.select_time_container, calendarChildFragment, "SelectSeatTag");
            }
        }
        // The transaction is not carried out once the activity reports it is finishing.
        if (!isFinished())
            transaction.commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_tickets;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        // The time text, the arrow, the cover and the view all toggle the same date panel, based
        // on whether it is currently visible.
        switch (v.getId()) {
            case R.id.tv_time:
            case R.id.iv_arrow:
            case R.id.select_date_cover:
            case R.id.view:
                if (dateView.getVisibility() == View.VISIBLE) {// 收起日期选择浮层
                    collapseDatePanel();
                } else {// 展开日期选择浮层
                    expandDatePanel();
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void initAnimations() {
        fadeOutAnim = AnimationUtils.loadAnimation(SelectTicketsActivity.this, R.anim.bk_fade_out);
        fadeInAnim = AnimationUtils.loadAnimation(SelectTicketsActivity.this, R.anim.bk_fade_in);
        arrowUpAnim = AnimationUtils.loadAnimation(SelectTicketsActivity.this, R.anim.arrow_rotate_up);
        arrowDownAnim = AnimationUtils.loadAnimation(SelectTicketsActivity.this, R.anim.arrow_rotate_down);
        panelOpenAnim = AnimationUtils.loadAnimation(SelectTicketsActivity.this, R.anim.select_date_open);
        panelCloseAnim = AnimationUtils.loadAnimation(SelectTicketsActivity.this, R.anim.select_date_close);
    }

    /**
     * dateView is made visible right away so the opening animation is seen. The analytics event
     * records calendar or list mode from showCal.
     */
    private void expandDatePanel() {
        coverView.startAnimation(fadeInAnim);
        arrowView.startAnimation(arrowUpAnim);
        timeContainer.startAnimation(panelOpenAnim);
        dateView.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("DramaName", drama.dramaname);
        map.put("ShowModel", "Y".equalsIgnoreCase(drama.showCal) ? "日历视图" : "列表视图");
        doUmengCustomEvent("Drama_Seat_PlayItemList_Show", map);
    }

    /**
     * dateView is hidden only when the close animation ends, so the panel stays visible while it
     * slides out. The listener is set again on every collapse.
     */
    private void collapseDatePanel() {
        coverView.startAnimation(fadeOutAnim);
        panelCloseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dateView.setVisibility(View.GONE);
            }
        });
        // The arrow is rotated back only when it is shown. It is hidden when there is only one
        // play item.
        if (arrowView.getVisibility() == View.VISIBLE)
            arrowView.startAnimation(arrowDownAnim);
        timeContainer.startAnimation(panelCloseAnim);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("DramaName", drama.dramaname);
        map.put("ShowModel", "Y".equalsIgnoreCase(drama.showCal) ? "日历视图" : "列表视图");
        doUmengCustomEvent("Drama_Seat_PlayItemList_Hide", map);
    }

    /**
     * Scales the preview to a width of 300 while keeping the aspect ratio. For example, 600x400
     * becomes 300x200. Returns null when the stadium view has no preview bitmap.
     */
    private Bitmap captureStadiumPreview() {// 捕获并有选区图形的截图
        Bitmap bitmap = stadiumView.getPreviewBitmap();
        if (bitmap != null) {
            return BitmapScaleUtils.scale(bitmap, 300, bitmap.getHeight() * 300 / bitmap.getWidth());
        }
        return null;
    }

    /**
     * Sets area to the first area with a non-empty gphotzone and returns true. If none has one,
     * area is left unchanged and false is returned.
     */
    private boolean findAreaWithPhoto(List<DramaTheatreArea> areaList) {// 是否有地方有图
        for (DramaTheatreArea a : areaList) {
            if (StringUtils.isNotEmpty(a.gphotzone)) {
                area = a;
                return true;
            }
        }
        return false;
    }

    private boolean hasLogo() {
        return !StringUtils.isEmpty(previewFeed.logo);
    }

    /**
     * Called only after showStep(2), so seatFragment is set when the image arrives. On an error
     * the areas are drawn without the logo, as when there is none, and the seat fragment still
     * gets its area. The zero sizes with RGB_565 follow
     * Volley's ImageRequest arguments, which use zero to mean the decoded size is not limited.
     */
    private void loadLogoPreview() {// 已经有配图的情况下，加载logo图
        ImageRequest request = new ImageRequest(previewFeed.logo,
                new ResponseCallbacks.ResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(Object response) {
                        showPreview((Bitmap) response);
                    }

                    @Override
                    public void onErrorResponse(ImageLoadError error) {
                        stadiumView.setAreaList(previewFeed.getTheatreAreaList());
                        stadiumView.setImageBitmap(null);
                        seatFragment.updateData(area, captureStadiumPreview());
                    }

                    public void showPreview(Bitmap bitmap) {
                        stadiumView.setAreaList(previewFeed.getTheatreAreaList());
                        // The active area is sized to the full screen before the bitmap is set and
                        // the preview captured.
                        stadiumView.setActiveArea(ScreenUtils.getScreenWidth(SelectTicketsActivity.this), ScreenUtils.getScreenHeight(SelectTicketsActivity.this));
                        stadiumView.setImageBitmap(bitmap);
                        seatFragment.updateData(area, captureStadiumPreview());
                    }
                }, 0, 0, Bitmap.Config.RGB_565);
        ImageLoader.getInstance(CalrevexApp.getAppContext()).addRequest(null, request, true);
    }

    @Override
    public void onLoadAreaPreviewStart() {
        // Loading is started only when it is not already visible, so a second request does not
        // restart it.
        if (loadView.getVisibility() != View.VISIBLE) {
            loadView.setVisibility(View.VISIBLE);
            loadView.startLoad();
        }
    }

    /**
     * Area count decides the next step: more than one area shows the area picker (step 1); exactly
     * one goes to seat selection (step 2); zero areas leaves the current step unchanged.
     */
    @Override
    public void onLoadAreaPreviewSuccess(final TheatrePreviewFeed previewFeed) {
        loadView.loadSuccess();
        this.previewFeed = previewFeed;
        if (this.previewFeed.getTheatreAreaList().size() > 1)// 对用户进行选区提示
            showStep(1);
        else if (this.previewFeed.getTheatreAreaList().size() == 1) {
            collapseDatePanel();
            // Must run before the seatFragment calls below, because showStep(2) is what creates
            // seatFragment when it is still null.
            showStep(2);
            area = this.previewFeed.getTheatreAreaList().get(0);
            // Reassigns area to the first area that has a gphotzone. With a single area this is
            // the same area.
            if (findAreaWithPhoto(this.previewFeed.getTheatreAreaList())) {// 是否存在区域有图
                if (hasLogo()) {
                    loadLogoPreview();
                } else {
                    stadiumView.setAreaList(this.previewFeed.getTheatreAreaList());
                    stadiumView.setImageBitmap(null);
                    seatFragment.updateData(area, captureStadiumPreview());
                }
            } else {
                seatFragment.updateData(area, captureStadiumPreview());
            }
        }
    }

    @Override
    public void onLoadAreaPreviewFailed() {
        loadView.loadFail();
    }

    UmengOnlineConfigureListener configListener = new UmengOnlineConfigureListener() {
        @Override
        public void onDataReceived(JSONObject data) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
        // Clears every entry in the shared ActivityRegistry, not only the one for this activity.
        ActivityRegistry.entries.clear();
    }

    @Override
    public void callback(Bundle putData, boolean finish) {// 选择日期、场次回调
        // Reset so the seat step never shows the area or map of the previously selected play item.
        area = null;
        mapBitmap = null;
        if (selectedItem != null) {
            playItem = selectedItem;
            playItemList = allPlayItems;
            seatPrices = playItemPrices;
            ticketPrices = playItemPrices1;
            finish = autoSelect;
        } else {
            seatPrices = (List<DramaPlayPrice>) putData.getSerializable("bundle_drama_play_item_price");
            ticketPrices = (List<DramaPlayPrice>) putData.getSerializable("bundle_drama_play_item_price_1");
            playItem = (DramaPlayItem) putData.getSerializable("bundle_drama_play_item");
            playItemList = (DramaPlayItemListFeed) putData.getSerializable("bundle_drama_all_play_item");

            // Runs only on the putData path. It may replace the play item from putData with the
            // first bookable one on the intent's date.
            selectPlayItemByDate();
        }
        // With list view and at most one play item there is nothing else to pick, so the date
        // trigger, arrow and cover are disabled. Calendar mode, or a null list, always keeps them
        // active.
        if (playItemList != null && (drama.showCal == null || !drama.showCal.equalsIgnoreCase("Y")) && playItemList.getDramaPlayItem().size() <= 1) {
            findViewById(R.id.tv_time).setClickable(false);
            coverView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            coverView.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_time).setClickable(true);
        }
        // The panel closes only when an item was actually chosen and the caller (or autoSelect)
        // asked for it.
        if (playItem != null && finish) {
            collapseDatePanel();
        }

        if (playItem != null) {
            remarks = playItem.remarks;
            crmMsg = playItem.crmMsg;
            gypMsg = playItem.gypMsg;

            if (playItem != null && playItem.isSelectSeat() && StringUtils.isNotEmpty(playItem.areaCount)) {
                int count = Integer.valueOf(playItem.areaCount);
                if (count == 1) {
                    actionBar.setTextRightKeyVisible(View.GONE);
                } else {
                    actionBar.setTextRightKeyVisible(View.GONE);
                }
            } else {
                actionBar.setTextRightKeyVisible(View.GONE);
            }
            if (StringUtils.isNotEmpty(playItem.name)) {
                timeText.setText(playItem.name);
            } else {
                timeText.setText(DateFormatUtils.format(playItem.getPlayTime(), "yyyy-MM-dd") + "  " + DateFormatUtils.getWeekday(playItem.getPlayTime()) + "  "
                        + DateFormatUtils.format(playItem.getPlayTime(), "HH:mm"));
            }

            // Items without seat selection go straight to the ticket list. Seated items wait for
            // the area preview, whose result picks step 1 or 2.
            if (!playItem.isSelectSeat()) {// 不需要选座
                showStep(3);
            }
            if (playItem.isSelectSeat())
                AreaLoader.loadAreaPreview(TAG, playItem.dpid, this);
            playItemPrices = null;
            selectedItem = null;
            playItemPrices1 = null;
            allPlayItems = null;
        }
    }

    /**
     * Only the first ten characters of playtime are compared with date, so date must equal that
     * prefix exactly; a playtime shorter than ten characters matches no date. Play items on that
     * date that are not bookable are skipped. If none matches, playItem keeps its value.
     */
    private void selectPlayItemByDate() {
        if (playItemList != null && playItemList.getDramaPlayItem() != null && playItemList.getDramaPlayItem().size() > 0
                && StringUtils.isNotEmpty(date)) {
            for (DramaPlayItem dpi : playItemList.getDramaPlayItem()) {
                if (dpi.playtime != null && dpi.playtime.length() >= 10 && dpi.playtime.substring(0, 10).equals(date)) {
                    if (dpi.isBook()) {
                        playItem = dpi;
                        break;
                    }
                }
            }
            date = null;
        }
    }

    @Override
    public void onLoadDramaDetailStart() {
        loadView.setVisibility(View.VISIBLE);
        loadView.startLoad();
    }

    /**
     * Views are always built as a fresh start here, whatever state the activity was recreated
     * from.
     */
    @Override
    public void onLoadDramaDetailSuccess(Drama drama) {
        this.drama = drama;
        loadView.loadSuccess();
        initViews(null);
    }

    @Override
    public void onLoadDramaDetailFailed() {
        loadView.loadFail();
    }
}
