package com.calrevex.usercard.moviehelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.s;
import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.base.LoginHelper;
import com.calrevex.model.OrderList;
import com.calrevex.model.YPUserPartnerResponse;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.receiver.HomeListener;
import com.calrevex.usercard.UserScheduleViewpager;
import com.calrevex.usercard.moviehelper.fragment.PartnerFragment;
import com.calrevex.usercard.moviehelper.presenter.PartnerPresenter;
import com.calrevex.usercard.moviehelper.presenter.impl.PartnerPresenterImpl;
import com.calrevex.usercard.moviehelper.view.PartnerView;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.PagePoint;
import com.drarevel.account.model.MYUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.network.MYAnnounceResponse;
import com.zalnovan.net.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserPartnerActivity extends BaseActivity implements PartnerView {
    public static ChangeQuickRedirect changeRedirect;
    public PartnerPresenter presenter;
    public Bitmap posterBitmap;
    public Handler handler;
    private String tagName;
    private ImageView bgLogo;
    private UserScheduleViewpager viewPager;
    private PagePoint pageIndicator;
    private HomeListener homeListener;
    private View loadLayout, loadingView;
    private TextView loadText;
    private static List<OrderList> pendingOrders;
    private List<OrderList> validOrders;
    private List<OrderList> orders;
    private List<PartnerFragment> partnerFragments;
    private PartnerPagerAdapter partnerAdapter;
    private String tradeNo;//从支付结果跳转到放映中时需要滚动到该orderId的放映详情
    private int currentIndex;
    private int currentType;
    private int actionType;
    private boolean fromPay;
    public boolean dataLoaded;
    private boolean scrolled;
    private boolean exiting;
    private int headerOffset;

    public UserPartnerActivity() {
        // When changeRedirect takes the call, the body below is skipped. Every method here starts
        // with the same check.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e07ff3c07c897feb85c0dc62171eae5d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e07ff3c07c897feb85c0dc62171eae5d", new Class[0], Void.TYPE);
            return;
        }
        this.tagName = UserPartnerActivity.class.getSimpleName();
        this.validOrders = new ArrayList();
        this.partnerFragments = new ArrayList();
        this.currentIndex = 0;
        this.currentType = 0;
        this.fromPay = false;
        this.dataLoaded = false;
        this.scrolled = false;
        this.exiting = false;
        this.headerOffset = 0;
        // The handler is created in the constructor, so it is bound to the looper of the thread
        // that builds the activity.
        this.handler = new Handler() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeRedirect, false, "bf38ade6140b513f96f1b7e2df48e7c4", 4611686018427387904L, new Class[]{Message.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeRedirect, false, "bf38ade6140b513f96f1b7e2df48e7c4", new Class[]{Message.class}, Void.TYPE);
                    return;
                }
                // what 8 is the delayed close after the empty notice. what 64 and arg1 codes 16
                // and 32 are not sent from this class; this handler is given to every
                // PartnerFragment.
                if (message.what == 8) {
                    if (UserPartnerActivity.this.dataLoaded) {
                        Intent intent = new Intent("user_partner_update");
                        intent.putExtra("has_schedule", false);
                        UserPartnerActivity.this.sendBroadcast(intent);
                        UserPartnerActivity.this.finish();
                    }
                } else if (message.what == 64) {
                    UserPartnerActivity.this.exiting = true;
                    UserPartnerActivity.this.exitWithAnimation();
                } else {
                    // Any other what is dispatched on arg1: 1 shows the poster, 2 reveals the
                    // cards, 4 shows the empty notice, 16 picks the start card again, 32 shows or
                    // hides the page dots.
                    switch (message.arg1) {
                        case 1:
                            // posterBitmap is set by the loader thread, and the recycled check
                            // keeps a recycled bitmap off the view. arg2 1 fades it in over 300
                            // ms; 0 sets it at once.
                            if (UserPartnerActivity.this.posterBitmap != null && !UserPartnerActivity.this.posterBitmap.isRecycled()) {
                                UserPartnerActivity.this.bgLogo.setImageBitmap(UserPartnerActivity.this.posterBitmap);
                                if (message.arg2 == 1) {
                                    Animation loadAnimation = AnimationUtils.loadAnimation(UserPartnerActivity.this.getApplicationContext(), R.anim.fade_in);
                                    loadAnimation.setDuration(300L);
                                    UserPartnerActivity.this.bgLogo.startAnimation(loadAnimation);
                                    break;
                                }
                            }
                            break;
                        case 2:
                            UserPartnerActivity.this.loadLayout.setVisibility(View.GONE);
                            // Opaque black, shown behind the cards.
                            UserPartnerActivity.this.bgLogo.setBackgroundColor(Color.BLACK);
                            break;
                        case 4:
                            UserPartnerActivity.this.validOrders.clear();
                            if (UserPartnerActivity.this.partnerAdapter != null) {
                                UserPartnerActivity.this.partnerAdapter.notifyDataSetChanged();
                            }
                            UserPartnerActivity.this.loadText.setText("暂无行程");
                            UserPartnerActivity.this.bgLogo.setImageResource(R.color.white);
                            UserPartnerActivity.this.loadingView.setVisibility(View.GONE);
                            UserPartnerActivity.this.loadText.setVisibility(View.VISIBLE);
                            UserPartnerActivity.this.loadLayout.setVisibility(View.VISIBLE);
                            // This closes the screen 1.5 s later, but only if dataLoaded is still
                            // true. A failed response leaves it as it was, so the empty list from
                            // setOrders is the path that closes. onLoadRetry removes this message.
                            UserPartnerActivity.this.handler.sendEmptyMessageDelayed(8, 1500L);
                            break;
                        case 16:
                            if (UserPartnerActivity.this.partnerFragments.size() > 0) {
                                // This only runs when cards exist, since chooseStartPosition
                                // indexes validOrders.
                                UserPartnerActivity.this.chooseStartPosition();
                                break;
                            }
                            break;
                        case 32:
                            // arg2 1 hides the page dots and any other value shows them;
                            // visibility is only changed when it differs.
                            if (message.arg2 == 1) {
                                if (UserPartnerActivity.this.pageIndicator.getVisibility() == View.VISIBLE) {
                                    UserPartnerActivity.this.pageIndicator.setVisibility(View.GONE);
                                    break;
                                }
                            } else if (UserPartnerActivity.this.pageIndicator.getVisibility() != View.VISIBLE) {
                                UserPartnerActivity.this.pageIndicator.setVisibility(View.VISIBLE);
                                break;
                            }
                            break;
                    }
                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * The orders travel through the static pendingOrders, not as an Intent extra. onCreate copies
     * the list and then clears it, which empties the very list passed here. If this is called
     * twice before onCreate runs, only the last list is kept.
     */
    public static Intent newIntent(Context context, List<OrderList> list) {
        if (PatchProxy.isSupport(new Object[]{context, list}, null, changeRedirect, true, "8eee63be80fb937ddd308bae5de50718", 4611686018427387904L, new Class[]{Context.class, List.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context, list}, null, changeRedirect, true, "8eee63be80fb937ddd308bae5de50718", new Class[]{Context.class, List.class}, Intent.class);
        }
        Intent intent = new Intent(context, UserPartnerActivity.class);
        pendingOrders = list;
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "e11d9462ef0c116ab62b3e063d7c7606", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "e11d9462ef0c116ab62b3e063d7c7606", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        hideActionBar();
        this.presenter = new PartnerPresenterImpl(this);
        if (pendingOrders != null) {
            this.orders = new ArrayList(pendingOrders);
            // clear() acts on the caller's list object as well; the copy made above is what this
            // activity keeps.
            pendingOrders.clear();
            pendingOrders = null;
        }
        this.homeListener = new HomeListener(getApplicationContext());
        this.bgLogo = (ImageView) findViewById(R.id.user_schedule_bglogo);
        this.viewPager = (UserScheduleViewpager) findViewById(R.id.user_card_viewpager);
        this.pageIndicator = (PagePoint) findViewById(R.id.user_schedule_indicator);
        this.pageIndicator.setIcon(R.drawable.iternary_greydot, R.drawable.iternary_reddot);
        this.loadLayout = findViewById(R.id.user_schedule_loadlayout);
        this.loadingView = findViewById(R.id.user_schedule_loading);
        this.loadText = (TextView) findViewById(R.id.user_schedule_loadtxt);
        // These extras are set by the caller, not by newIntent. ACTION_TRADENO and from_pay choose
        // the start card; ACTION_TYPE is passed to the shown card.
        this.tradeNo = getIntent().getStringExtra("ACTION_TRADENO");
        this.actionType = getIntent().getIntExtra("ACTION_TYPE", 0);
        this.fromPay = getIntent().getBooleanExtra("from_pay", false);
        loadUserData();
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, "07b8fe4a019d8e3b8acad2a812e532b3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, "07b8fe4a019d8e3b8acad2a812e532b3", new Class[]{Integer.TYPE}, Void.TYPE);
                    return;
                }
                // When showPartners opens on a non-zero page, setCurrentItem fires this once.
                // scrolled swallows that call, since chooseStartPosition already loaded the
                // poster, and then resets.
                if (!UserPartnerActivity.this.scrolled) {
                    UserPartnerActivity.this.loadPoster(position, UserPartnerActivity.this.validOrders.get(position).movieInfo.logo, true);
                } else {
                    UserPartnerActivity.this.scrolled = false;
                }
                UserPartnerActivity.this.pageIndicator.updateMark(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        this.loadLayout.setOnClickListener(view -> onLoadRetry(view));
        this.homeListener.setListener(() -> reportReturnHome());
        this.homeListener.register();
        View findViewById = findViewById(R.id.user_schedule_root);
        findViewById.getViewTreeObserver().addOnGlobalLayoutListener(() -> measureHeader(findViewById));
    }

    private void onLoadRetry(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "cb76ae6a85cf6069289ffecb42537e4e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "cb76ae6a85cf6069289ffecb42537e4e", new Class[]{View.class}, Void.TYPE);
        } else if (this.loadText != null && this.loadText.getVisibility() == View.VISIBLE) {
            this.loadText.setVisibility(View.GONE);
            this.loadingView.setVisibility(View.VISIBLE);
            // Clearing dataLoaded and the pending close stops the 1.5 s automatic finish while the
            // reload runs.
            this.dataLoaded = false;
            this.handler.removeMessages(8);
            loadOrders();
        }
    }

    private void reportReturnHome() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c6de00eee62e4728941863eccc5c55b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c6de00eee62e4728941863eccc5c55b1", new Class[0], Void.TYPE);
        } else {
            doUmengCustomEvent("RETURN_HOME", "");
        }
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_usercard_viewpaper;
    }

    private void loadUserData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "b5d12d8f64823e85208d1f2a8b44c216", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "b5d12d8f64823e85208d1f2a8b44c216", new Class[0], Void.TYPE);
        } else if (!UserManager.isLogin()) {
            // Orders are requested only from the login callback when the user is not logged in
            // yet.
            LoginHelper.getInstance().login(this, info -> onUserInfoReady(info));
        } else {
            loadOrders();
        }
    }

    private void measureHeader(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "1e37ac487a24a4efee7bd4ba68d06457", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "1e37ac487a24a4efee7bd4ba68d06457", new Class[]{View.class}, Void.TYPE);
        } else {
            // This is recomputed on every layout pass as the root height plus the status bar
            // height.
            this.headerOffset = view.getHeight() + ScreenUtil.getStatusBarHeight(mthis);
        }
    }

    private void onUserInfoReady(MYUserInfo mYUserInfo) {
        if (PatchProxy.isSupport(new Object[]{mYUserInfo}, this, changeRedirect, false, "fa6e464ed9b09aeedfb837025427cc40", 4611686018427387904L, new Class[]{MYUserInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mYUserInfo}, this, changeRedirect, false, "fa6e464ed9b09aeedfb837025427cc40", new Class[]{MYUserInfo.class}, Void.TYPE);
        } else {
            loadOrders();
        }
    }

    private void loadOrders() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "85e1efd4c51586bef5f2d0954fa73f26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "85e1efd4c51586bef5f2d0954fa73f26", new Class[0], Void.TYPE);
        } else if (DensityUtil.isEmpty(this.orders)) {
            // An empty order list from newIntent means fetching through the presenter. A non-empty
            // one is shown without any request.
            this.presenter.loadPartners(this.tagName, this.orders);
        } else {
            setOrders(this.orders);
        }
    }

    @Override
    public void onPartnerLoaded(YPUserPartnerResponse yPUserPartnerResponse) {
        if (PatchProxy.isSupport(new Object[]{yPUserPartnerResponse}, this, changeRedirect, false, "6d44826cc428900f530c04ade1f2c335", 4611686018427387904L, new Class[]{YPUserPartnerResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{yPUserPartnerResponse}, this, changeRedirect, false, "6d44826cc428900f530c04ade1f2c335", new Class[]{YPUserPartnerResponse.class}, Void.TYPE);
        } else if (yPUserPartnerResponse == null || !yPUserPartnerResponse.success()) {
            Message message = new Message();
            message.arg1 = 4;
            this.handler.sendMessageDelayed(message, 100L);
        } else {
            setOrders(yPUserPartnerResponse.orderList);
        }
    }

    @Override
    public void onPartnerError(s error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeRedirect, false, "bd2b519d3d6c0c076642d1a792b3142a", 4611686018427387904L, new Class[]{s.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeRedirect, false, "bd2b519d3d6c0c076642d1a792b3142a", new Class[]{s.class}, Void.TYPE);
        } else if (!this.dataLoaded) {
            this.loadText.setText(error.getMessage());
            this.loadingView.setVisibility(View.GONE);
            this.loadText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnnounceError(s error) {
    }

    @Override
    public void onAnnounceLoaded(MYAnnounceResponse mYAnnounceResponse) {
        if (!PatchProxy.isSupport(new Object[]{mYAnnounceResponse}, this, changeRedirect, false, "15e05c04b5c71faaadfad686ad466627", 4611686018427387904L, new Class[]{MYAnnounceResponse.class}, Void.TYPE)) {
            if (mYAnnounceResponse != null && mYAnnounceResponse.getMyAnnounce() != null && mYAnnounceResponse.getMyAnnounce().noticeInfo != null && !DensityUtil.isEmpty(this.partnerFragments)) {
                for (PartnerFragment partnerFragment : this.partnerFragments) {
                    partnerFragment.setNoticeInfo(mYAnnounceResponse.getMyAnnounce().noticeInfo);
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{mYAnnounceResponse}, this, changeRedirect, false, "15e05c04b5c71faaadfad686ad466627", new Class[]{MYAnnounceResponse.class}, Void.TYPE);
    }

    private void setOrders(List<OrderList> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeRedirect, false, "5ccca37580a85f6f5984d32109e8f632", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeRedirect, false, "5ccca37580a85f6f5984d32109e8f632", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // This is set even for an empty list, so the empty notice posted below leads to the
        // automatic close.
        this.dataLoaded = true;
        this.orders = list;
        if (!DensityUtil.isEmpty(list)) {
            this.validOrders.clear();
            for (OrderList orderList : list) {
                // Only orders accepted by isOrderActive get a page. validOrders, not orders, is
                // the index space for pages, page dots and posters.
                if (isOrderActive(orderList)) {
                    this.validOrders.add(orderList);
                }
            }
            if (!DensityUtil.isEmpty(this.validOrders)) {
                this.partnerFragments.clear();
                int size = this.validOrders.size();
                for (int i = 0; i < size; i++) {
                    PartnerFragment fragment = PartnerFragment.newInstance(this.validOrders.get(i).orderId, this.validOrders.get(i).movieInfo.logo, this.validOrders.get(i).movieInfo.calrevexId);
                    fragment.setHandler(this.handler);
                    this.partnerFragments.add(fragment);
                }
                // The start position must be chosen before showPartners, which hands currentIndex
                // and currentType to the adapter.
                chooseStartPosition();
                showPartners(1000);
                Message message = new Message();
                message.arg1 = 2;
                this.handler.sendMessage(message);
                // This is requested only after the fragments exist, because onAnnounceLoaded
                // writes the notice into the fragments already in the list.
                this.presenter.loadAnnounce(this.tagName, "7");
                return;
            }
            Message message2 = new Message();
            message2.arg1 = 4;
            this.handler.sendMessageDelayed(message2, 100L);
            return;
        }
        Message message3 = new Message();
        message3.arg1 = 4;
        this.handler.sendMessageDelayed(message3, 100L);
    }

    private void showPartners(int delayMs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(delayMs)}, this, changeRedirect, false, "d68012e57b60e0a7e325df3d9afd209f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(delayMs)}, this, changeRedirect, false, "d68012e57b60e0a7e325df3d9afd209f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.partnerAdapter = new PartnerPagerAdapter(getSupportFragmentManager(), this.partnerFragments, this.currentIndex, this.currentType);
        // Page dots appear only for two or more cards.
        if (this.partnerAdapter.getCount() > 1) {
            this.pageIndicator.setVisibility(View.VISIBLE);
            this.pageIndicator.addView(this.partnerAdapter.getCount(), mthis);
            this.pageIndicator.updateMark(this.currentIndex);
            if (this.currentIndex != 0) {
                // This marks the programmatic page change below, so onPageSelected skips its
                // poster load once.
                this.scrolled = true;
            }
        }
        this.viewPager.setAdapter(this.partnerAdapter);
        this.viewPager.setCurrentItem(this.currentIndex);
        this.viewPager.clearAnimation();
        // The pager slides up from one screen height below. delayMs is the delay before it starts
        // (1000 from setOrders), followed by 400 ms of motion.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, ScreenUtil.getScreenHeight(getApplicationContext()), 0.0f);
        translateAnimation.setDuration(400L);
        translateAnimation.setStartOffset(delayMs);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeRedirect, false, "fd77be03bcca8b0b5bab77dccea50038", 4611686018427387904L, new Class[]{Animation.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeRedirect, false, "fd77be03bcca8b0b5bab77dccea50038", new Class[]{Animation.class}, Void.TYPE);
                    return;
                }
                // The pager is made visible, and the current card told it is shown, only after the
                // slide ends. A non-zero ACTION_TYPE is handed to that card at this point.
                UserPartnerActivity.this.viewPager.setVisibility(View.VISIBLE);
                PartnerFragment partnerFragment = UserPartnerActivity.this.partnerFragments.get(UserPartnerActivity.this.viewPager.getCurrentItem());
                if (partnerFragment != null) {
                    partnerFragment.setShown(true);
                    if (UserPartnerActivity.this.actionType != 0) {
                        partnerFragment.handleAction(UserPartnerActivity.this.actionType);
                    }
                }
            }
        });
        this.viewPager.startAnimation(translateAnimation);
    }

    private void chooseStartPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f76c223bc61167b832c8738a5314fbb7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f76c223bc61167b832c8738a5314fbb7", new Class[0], Void.TYPE);
        } else {
            // Coming from payment with a trade number opens that order's card, and ACTION_TYPE
            // becomes the card type. Otherwise currentIndex keeps its earlier value unless an
            // order below matches.
            if (this.tradeNo != null && this.fromPay) {
                this.currentIndex = findOrderIndex(this.tradeNo);
                this.currentType = this.actionType;
            } else if (!DensityUtil.isEmpty(this.orders)) {
                for (int i = 0; i < this.validOrders.size(); i++) {
                    OrderList orderList = this.validOrders.get(i);
                    Date date = null;
                    String showTime = orderList.movieInfo.showTime;
                    try {
                        // The pattern must match showTime exactly; it is parsed in the device's
                        // default time zone.
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(showTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long time = date != null ? date.getTime() - System.currentTimeMillis() : 0;
                    // The first valid order in list order that meets any rule wins, so an earlier
                    // order due within three hours beats a later one with status 20. A show 20
                    // minutes away gives time 1,200,000 ms, under 1,800,000 (30 minutes), so type
                    // 2. A show 2 hours away gives 7,200,000, under 10,800,000 (3 hours), so type
                    // 1. A past show has time <= 0 and never matches.
                    if (orderList.status == 20) {
                        this.currentIndex = i;
                        this.currentType = 3;
                        break;
                    } else if (time > 0 && time < 1800000 && orderList.status == 6) {
                        this.currentIndex = i;
                        this.currentType = 2;
                        break;
                    } else if (time > 0 && time < 10800000 && orderList.status == 6) {
                        this.currentIndex = i;
                        this.currentType = 1;
                        break;
                    }
                }
            }
            // The start card's poster is loaded without a fade.
            loadPoster(this.currentIndex, this.validOrders.get(this.currentIndex).movieInfo.logo, false);
        }
    }

    private int findOrderIndex(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeRedirect, false, "b2b24ccb0315161f9255454eb244fc4b", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{orderId}, this, changeRedirect, false, "b2b24ccb0315161f9255454eb244fc4b", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // This returns 0 for an empty trade number or when no valid order matches, so the first
        // card opens.
        if (!TextUtils.isEmpty(orderId)) {
            for (int i = 0; i < this.validOrders.size(); i++) {
                if (orderId.equals(this.validOrders.get(i).orderId)) {
                    return i;
                }
            }
            return 0;
        }
        return 0;
    }

    private void loadPoster(final int position, String logo, final boolean fadeIn) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), logo, new Byte(fadeIn ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "2879c5f426e27237af23c3e5b2ca789c", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), logo, new Byte(fadeIn ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "2879c5f426e27237af23c3e5b2ca789c", new Class[]{Integer.TYPE, String.class, Boolean.TYPE}, Void.TYPE);
        } else {
            ImageLoader2.getInstance(this).loadBitmap(UrlUtils.buildImageUrl(logo), this.tagName, new BitmapResponseListener() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onResponse(final Bitmap bitmap) {
                    if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeRedirect, false, "f4ab86b4fe835cc31430f7ad74e98af5", 4611686018427387904L, new Class[]{Bitmap.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeRedirect, false, "f4ab86b4fe835cc31430f7ad74e98af5", new Class[]{Bitmap.class}, Void.TYPE);
                    } else {
                        // The callback passes the bitmap to a new thread, which only stores it and
                        // posts arg1 1. Views are touched only through the handler, which uses the
                        // looper of the thread that constructed the activity.
                        new Thread() {
                            public static ChangeQuickRedirect changeRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "e7264f87bb6789b07b05cf7e8b5f7271", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "e7264f87bb6789b07b05cf7e8b5f7271", new Class[0], Void.TYPE);
                                    return;
                                }
                                if (bitmap != null) {
                                    try {
                                        System.gc();
                                        UserPartnerActivity.this.posterBitmap = bitmap;
                                        Message message = new Message();
                                        message.arg1 = 1;
                                        if (fadeIn) {
                                            message.arg2 = 1;
                                        } else {
                                            message.arg2 = 0;
                                        }
                                        UserPartnerActivity.this.handler.sendMessage(message);
                                    } catch (OutOfMemoryError e) {
                                        System.gc();
                                    }
                                }
                                super.run();
                            }
                        }.start();
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "b377361e6c286ede2965d8f74b6bcada", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "b377361e6c286ede2965d8f74b6bcada", new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.default_anim, R.anim.user_schedule_fade_out);
    }

    public static boolean isOrderActive(OrderList orderList) {
        // An order is active when its status is 2, 6 or 20 and showEnd is false. Any other status,
        // or an ended show, gets no card.
        return (PatchProxy.isSupport(new Object[]{orderList}, null, changeRedirect, true, "28f82c83d5ac264544627068b75d322c", 4611686018427387904L, new Class[]{OrderList.class}, Boolean.TYPE)) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{orderList}, null, changeRedirect, true, "28f82c83d5ac264544627068b75d322c", new Class[]{OrderList.class}, Boolean.TYPE)).booleanValue() : (orderList.status == 2 || orderList.status == 6 || orderList.status == 20) && !orderList.showEnd;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), keyEvent}, this, changeRedirect, false, "9abdf27ab1ef80dd773d0cb1bf3d887a", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), keyEvent}, this, changeRedirect, false, "9abdf27ab1ef80dd773d0cb1bf3d887a", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Once exiting, every key is swallowed, so the exit cannot start twice.
        if (this.exiting) {
            return true;
        }
        // The visible card may consume back first; only if it does not
        // does the screen exit. With no cards, back exits directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.partnerFragments.size() > 0) {
                PartnerFragment partnerFragment = this.partnerFragments.get(this.viewPager.getCurrentItem());
                if (partnerFragment != null && partnerFragment.handleBackPressed()) {
                    return true;
                }
                this.exiting = true;
                if (partnerFragment != null) {
                    partnerFragment.setShown(false);
                }
            }
            exitWithAnimation();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public void exitWithAnimation() {
        boolean hasSchedule = false;
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5b9b946f3b50828bd32bc49eed7354ed", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5b9b946f3b50828bd32bc49eed7354ed", new Class[0], Void.TYPE);
            return;
        }
        // With cards, the pager slides down over 400 ms and the screen finishes after the same 400
        // ms. Without cards it leaves at once. fromPay returns to the main activity instead of
        // only finishing.
        if (this.partnerAdapter != null && this.partnerAdapter.getCount() > 0) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, ScreenUtil.getScreenHeight(getApplicationContext()));
            translateAnimation.setDuration(400L);
            this.viewPager.startAnimation(translateAnimation);
            this.viewPager.setVisibility(View.INVISIBLE);
            // The delay equals the slide duration, so the finish comes after the pager has left.
            this.handler.postDelayed(() -> finishOrBack(), 400L);
            hasSchedule = true;
        } else if (this.fromPay) {
            backToMainActivity(1, true);
        } else {
            finish();
        }
        // This is sent whichever branch ran, before the delayed finish. has_schedule tells
        // listeners whether cards were shown.
        Intent intent = new Intent("user_partner_update");
        intent.putExtra("has_schedule", hasSchedule);
        sendBroadcast(intent);
    }

    private void finishOrBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "0954a3431208ef4d65d9338aeeb7ea25", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "0954a3431208ef4d65d9338aeeb7ea25", new Class[0], Void.TYPE);
        } else if (this.fromPay) {
            backToMainActivity(1, true);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeRedirect, false, "16b8c7a3af6ae6bad8df480dea562ee1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeRedirect, false, "16b8c7a3af6ae6bad8df480dea562ee1", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (this.partnerFragments.size() > 0) {
            // Results go only to the card currently shown.
            PartnerFragment partnerFragment = this.partnerFragments.get(this.viewPager.getCurrentItem());
            if (partnerFragment != null) {
                partnerFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "ad1436f84611e63340fabe2c96c2c090", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "ad1436f84611e63340fabe2c96c2c090", new Class[0], Void.TYPE);
            return;
        }
        if (this.homeListener != null) {
            this.homeListener.unregister();
        }
        // Poster and partner requests are both keyed by tagName, so this cancels everything the
        // screen started.
        ImageLoader2.getInstance(getApplicationContext()).cancelRequests((Object) this.tagName);
        if (this.posterBitmap != null && !this.posterBitmap.isRecycled()) {
            // Only the reference is dropped here; the bitmap is not recycled.
            this.posterBitmap = null;
        }
        RequestManager.getInstance().cancelAll(this.tagName);
        this.bgLogo.setBackgroundResource(0);
        if (!DensityUtil.isEmpty(this.partnerFragments)) {
            this.partnerFragments.clear();
        }
        super.onDestroy();
        // This is cleared after super.onDestroy, so the delayed close, the 400 ms finishOrBack and
        // queued poster messages never run on a destroyed screen.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }
}
