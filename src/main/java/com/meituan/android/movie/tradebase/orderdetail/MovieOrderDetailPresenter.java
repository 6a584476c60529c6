package com.meituan.android.movie.tradebase.orderdetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.meituan.android.movie.tradebase.BizException;
import com.meituan.android.movie.tradebase.DataSerializer;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieCompatPullToRefreshView;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.ApplicationContextHolder;
import com.meituan.android.movie.tradebase.bridge.holder.EnvironmentHolder;
import com.meituan.android.movie.tradebase.bridge.holder.MovieAppContextHolder;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.ActivityDelegate;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.deal.model.MovieDeal;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonListBean;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieExhibitionsBean;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieOrderQuestion;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieTicketEndorsementDesc;
import com.meituan.android.movie.tradebase.orderdetail.intent.QuestionSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.EndorseSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;
import com.meituan.android.movie.tradebase.orderdetail.model.MovieOrderDialogWrapper;
import com.meituan.android.movie.tradebase.orderdetail.view.CustomerServiceLinkView;
import com.meituan.android.movie.tradebase.orderdetail.view.MovieDownloadDrareVelBlock;
import com.meituan.android.movie.tradebase.orderdetail.view.MovieOrderAreaBlock;
import com.meituan.android.movie.tradebase.orderdetail.view.MovieOrderReviewBlock;
import com.meituan.android.movie.tradebase.orderdetail.view.MovieOrderInfoBlock;
import com.meituan.android.movie.tradebase.orderdetail.view.MovieOrderBlockFactory;
import com.meituan.android.movie.tradebase.orderdetail.view.DealRecommendView;
import com.meituan.android.movie.tradebase.orderdetail.view.EndorsementDescDialog;
import com.meituan.android.movie.tradebase.orderdetail.view.ExhibitionBannerView;
import com.meituan.android.movie.tradebase.orderdetail.view.AbstractOrderDetailView;
import com.meituan.android.movie.tradebase.orderdetail.view.DerivativeAdapter;
import com.meituan.android.movie.tradebase.orderdetail.view.OrderRelationView;
import com.meituan.android.movie.tradebase.orderdetail.view.ServiceQuestionView;
import com.meituan.android.movie.tradebase.route.MovieLoginStateListener;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.seat.model.SimpleMigrate;
import com.meituan.android.movie.tradebase.seatorder.MovieScrollView;
import com.meituan.android.movie.tradebase.seatorder.RecommendViewAnimator;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderStatus;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrderWrapper;
import com.meituan.android.movie.tradebase.seatorder.model.NodeCinema;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMovie;
import com.meituan.android.movie.tradebase.seatorder.model.NodeRefund;
import com.meituan.android.movie.tradebase.seatorder.model.RedEnvelopFloat;
import com.meituan.android.movie.tradebase.seatorder.model.RedEnvelopWindowCount;
import com.meituan.android.movie.tradebase.share.ShareHelper;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.UriQueryUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ImageStoreUtils;
import com.meituan.android.movie.tradebase.util.PhoneUtils;
import com.meituan.android.movie.tradebase.util.MovieConfig;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.view.MovieCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the seat-order detail screen. It binds the info, refund, area, review and download
 * blocks from one MovieSeatOrder and receives load results through OrderDetailView. The host
 * activity must also implement RedEnvelopView.
 */
public class MovieOrderDetailPresenter extends ActivityDelegate<RedEnvelopView> implements OrderDetailView {

    /**
     * Query parameter spellings accepted for the order id in the launching URI.
     */
    public static final String[] ORDER_ID_KEYS = {"orderId", "orderID", "orderid", "order_id", "oid"};
    public SeatOrderIntent orderDataPresenter;
    public ILoginSession userSession;
    @Nullable
    public OrderQuestionBlock questionBlock;
    /**
     * True when the activity was recreated from saved state. parseIntent uses it to suppress the
     * pay-result flow, so it must be set before parseIntent runs.
     */
    public boolean restored = false;
    public boolean successDialogShown = false;
    public boolean fromPayResult = false;
    public AlertDialog redEnvelopDialog;
    public OrderSuccessDialog successDialog;
    public long orderId;
    /**
     * PublishSubject: subscribers to ticks() only see ids emitted after they subscribe.
     * showSeatOrderWrapper emits one after every successful load.
     */
    public PublishSubject<Long> orderIdSubject = PublishSubject.create();
    public ILoginSession loginSession3 = ProviderLoader.load(ApplicationContextHolder.getAppContext(), ILoginSession.class);
    public MovieCompatPullToRefreshView refreshView;
    public MovieLoadingLayoutBase loadingLayout;
    public MovieScrollView scrollView;
    public EndorsementDescDialog endorseDialog;
    public MovieCinemaSellsView dealListBlock;
    public ExhibitionBannerView bannerView;
    public boolean hasDownloadBlock;
    public DealRecommendView dealRecommendView;
    public boolean showDealRecommend;
    public RecommendViewAnimator scrollListener;
    public int scrollOffset;

    public OrderRelationView relationBlock;


    public MovieSeatOrder seatOrder;
    public Gson gson = new Gson();
    public MovieOrderInfoBlock orderActionBlock;
    public AbstractOrderDetailView orderInfoBlock;
    public MovieOrderReviewBlock reviewBlock;
    public MovieDownloadDrareVelBlock downloadBlock;
    public MovieOrderAreaBlock areaBlock;
    public String defaultUrl;
    //first time load data
    public boolean firstLoad;
    public FrameLayout contentLayout;
    public boolean shouldShowPermissionRationale;

    public ImageView redPacketView;

    public MovieImageLoader imageLoader;

    public CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Closing the recommendation bar also stores this order id, so isDealRecommendNeeded returns
     * false for it from then on.
     */
    public DealRecommendView.OnClickCloseListener dealCloseListener = new DealRecommendView.OnClickCloseListener() {
        @Override
        public void onCloseClick(int id) {
            scrollListener.hide();
            showDealRecommend = false;
            persistOrderDeal();
            Map<String, Object> ones = new HashMap<>();
            ones.put("act_type", "close");
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_DEAL_RECOMMEN_CLOSE"), ones);
        }
    };


    public DealRecommendView.OnClickBuyListener dealBuyListener = new DealRecommendView.OnClickBuyListener() {
        @Override
        public void onBuyClick(int id) {
            showDealRecommend = false;
            scrollListener.hide();

            // getDealBlockTop returns 0 when the deal list is not bound, so no scroll happens
            // then.
            int top = getDealBlockTop();
            if (top > 0) {
                final Rect rc = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rc);
                // Scrolls so the deal list sits just below the visible frame top. With top 1500,
                // scrollOffset 0 and a 60 px status bar, the view scrolls by 1440.
                scrollView.scrollByClamped(getDealBlockTop() - scrollOffset - rc.top);
            }
            HashMap<String, Object> value = new HashMap<>();
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_DEAL_RECOMMEN_JUMP"), value);

        }
    };

    /**
     * @param activity 父activity
     * @param needDownloadBlock 是否需要下载block
     */
    public MovieOrderDetailPresenter(FragmentActivity activity, boolean needDownloadBlock, String defaultUrl) {
        super(activity);
        // Precondition: the activity must implement RedEnvelopView, otherwise construction fails
        // at once.
        if (!(activity instanceof RedEnvelopView)) {
            throw new IllegalArgumentException();
        }
        orderDataPresenter = new SeatOrderIntent();
        this.hasDownloadBlock = needDownloadBlock;
        firstLoad = true;
        userSession = ProviderLoader.load(getContext(), ILoginSession.class);
        this.defaultUrl = defaultUrl;
        //视图绑定数据，当数据获取时，自动通知改变视图内容
        orderDataPresenter.attachView(this);
    }

    /**
     * Y position of the deal list in window coordinates, or 0 when it is not bound, since the
     * array starts zeroed.
     */
    public int getDealBlockTop() {
        int[] loc = new int[2];
        if (dealListBlock != null) {
            dealListBlock.getLocationInWindow(loc);
        }
        return loc[1];
    }

    public final View getRootView() {
        return findView(R.id.root);
    }

    /**
     * Each reload request carries whatever orderId holds at subscription time.
     */
    @Override
    public Observable<SeatOrderIntent.OrderRef> reload() {
        SeatOrderIntent.OrderRef orderRef = new SeatOrderIntent.OrderRef();
        orderRef.orderId = orderId;
        return Observable.just(orderRef);
    }

    /**
     * Reads the order id from the intent URI, recomputes the pay-result flag and cached order, and
     * recomputes whether the deal recommendation may show.
     */
    public final void parseIntent() {
        Uri uri = getIntent().getData();
        // A missing id becomes -1, which fails the > 0 check below, so no extras are read.
        long orderId = UriQueryUtils.getLongFromKeys(uri, ORDER_ID_KEYS, -1L);
        if (orderId != this.orderId) {
            this.orderId = orderId;
        }
        if (uri != null && this.orderId > 0) {
            // A recreated activity never counts as coming from the pay result. This keeps the
            // paid-order dialog flow from running twice.
            fromPayResult = getIntent().getBooleanExtra("from_movie_pay_result", false) && !restored;
            seatOrder = (MovieSeatOrder) getIntent().getSerializableExtra("seatOrder");
        }
        showDealRecommend = isDealRecommendNeeded();
    }

    /**
     * Loads the question block only if initSeatOrderView created one. Otherwise no question
     * request is made.
     */
    public void loadOrderData() {
        orderDataPresenter.loadSeatOrder();
        if (questionBlock != null) {
            orderDataPresenter.loadQuestion(orderId);
        }

    }

    /**
     * Inflates the order layout into the scroll view. It overlays the bottom recommendation bar
     * and the red packet on contentLayout, and wires the scroll listener that hides the bar.
     */
    public final void initSeatOrderView() {
        View v = getLayoutInflater().inflate(R.layout.movie_fragment_seatorder_detail_new, null);
        scrollView.addView(v);

        dealRecommendView = new DealRecommendView(getActivity());
        dealRecommendView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // Bottom gravity inside the FrameLayout pins the bar to the screen bottom over the
        // scrolling content.
        contentLayout.addView(dealRecommendView, params);

        scrollListener = new RecommendViewAnimator(dealRecommendView);
        // When the animator hides the bar on scroll, the flag is cleared so showOrderAction will
        // not show it again.
        scrollListener.setHideListener(() -> showDealRecommend = false);
        scrollView.setOnScrollChangeListener(scrollListener);
        scrollView.setOnScrollTouchListener(scrollListener);

        dealRecommendView.setOnClickBuyListener(dealBuyListener);
        dealRecommendView.setOnClickCloseListener(dealCloseListener);

        getLayoutInflater().inflate(R.layout.movie_seat_order_layout_red_packet, contentLayout);
        redPacketView = (ImageView) super.findView(R.id.share_red_packet);

        View questionView = v.findViewById(R.id.movie_order_question_block);
        // The question block exists only when the layout shows its placeholder. Callers must check
        // for null.
        if (questionView != null && questionView.getVisibility() == View.VISIBLE) {
            //订单详情的service相关通过问题及FAQ的形式
            questionBlock = new OrderQuestionBlock(getActivity(), questionView, orderId, defaultUrl);
        }
    }

    @Override
    public void onOrderFailed(Throwable e) {
        hideBlock(R.id.cinema_sell);
        hideBlock(R.id.derivative_block);
    }

    /**
     * Appends this order id to the stored id string. isDealRecommendNeeded later looks it up by
     * substring search.
     */
    public final void persistOrderDeal() {
        //保存已关闭过订单推荐影票的订单id
        SharedPreferences sf = activity.getSharedPreferences("movie_order_deal", Context.MODE_PRIVATE);
        String ids = sf.getString("order_deal_id", null);
        sf.edit().putString("order_deal_id", ids + orderId).apply();
    }

    /**
     * True when nothing is stored yet or the stored string does not contain this order id.
     */
    public final Boolean isDealRecommendNeeded() {
        SharedPreferences sfs = activity.getSharedPreferences("movie_order_deal", Context.MODE_PRIVATE);
        String ids = sfs.getString("order_deal_id", null);
        return TextUtils.isEmpty(ids) || !ids.contains(String.valueOf(orderId));
    }

    /**
     * Decides whether the red-envelope dialog may pop for this order. It answers true when the
     * order is missing or no records are stored. Otherwise it answers false if any stored record
     * has this order id.
     */
    public boolean shouldShowRedEnvelope() {
        boolean shouldShow = false;
        if (seatOrder == null || seatOrder.getOrder() == null) {
            return true; //出现异常
        }
        List<RedEnvelopWindowCount> redEnvelopWindows = getRedEnvelopWindows();
        if (redEnvelopWindows == null || redEnvelopWindows.size() == 0) {
            return true;
        }
        // The result ends as false on the first matching record. It is true only when at least one
        // record exists and none matches.
        for (int i = 0; i < redEnvelopWindows.size(); i++) {
            RedEnvelopWindowCount redEnvelopWindowCount = redEnvelopWindows.get(i);
            if (redEnvelopWindowCount.orderId == orderId) {
                shouldShow = false;
                break;
            } else {
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    /**
     * Parses the stored list of red-envelope records. An empty value or any parse failure yields
     * null, which callers treat as no records.
     */
    public List<RedEnvelopWindowCount> getRedEnvelopWindows() {
        String value = null;
        List<RedEnvelopWindowCount> lists = null;
        try {
            if (gson == null) return null;
            MovieConfig config = MovieConfig.getInstance();
            value = config.getString(activity, MovieConfig.ConfigKey.RED_ENVELOP_WINDOW);
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            lists = gson.fromJson(value, new TypeToken<List<RedEnvelopWindowCount>>() {
            }.getType());
        } catch (Exception e) {
        }
        return lists;
    }

    public void removeExpiredRedEnvelopWindows() {
        try {
            if (seatOrder != null && seatOrder.getOrder() != null) {
                List<RedEnvelopWindowCount> windows = getRedEnvelopWindows();
                if (windows != null && windows.size() > 0) {
                    int expiredIndex = -1;
                    // A record counts as expired after 14400000 ms (4 × 3600 × 1000). Only the
                    // first expired record is removed per call, and the list is written back only
                    // when one was found.
                    for (int i = 0; i < windows.size(); i++) {
                        RedEnvelopWindowCount window = windows.get(i);
                        // 超过4小时的记录视为过期
                        if (System.currentTimeMillis() - window.showTime > 14400000L) {
                            expiredIndex = i;
                            break;
                        }
                    }
                    if (expiredIndex != -1) {
                        windows.remove(expiredIndex);
                        MovieConfig.getInstance().putString(activity, MovieConfig.ConfigKey.RED_ENVELOP_WINDOW, gson.toJson(windows));
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * The status check inside reads the presenter's field, not the emitted order. UNUSED logs a
     * refund click; any other status logs a refund-progress click.
     */
    @Override
    public Observable<MovieSeatOrder> seatOrder() {
        return orderActionBlock.seatOrder()
                //点击 申请退款/退款进度
                .doOnNext(seatOrder -> {
                    if (SeatOrderUtils.getOrderStatus(MovieOrderDetailPresenter.this.seatOrder) == SeatOrderStatus.UNUSED) {
                        Map<String, Object> lab = new HashMap<>();
                        lab.put("module_name", "to_refund");
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_REFUND"), lab);

                    } else {
                        Map<String, Object> lab = new HashMap<>();
                        lab.put("module_name", "refund_info");
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_REFUND_PROGRESS"), lab);
                    }
                });
    }

    /**
     * Saving runs through the storage permission check. If the permission is missing, the stream
     * errors and the save is retried from onRequestPermissionsResult or onActivityResult.
     */
    public final void saveShareImage() {
        Observable<Bitmap> bitmapObservable = orderInfoBlock.getShareBitmap();
        bitmapObservable.compose(storagePermissionTransformer()).doOnNext(bitmap -> ImageStoreUtils.saveImage(getActivity(), bitmap)).subscribe(new ErrorHandlingSubscriber<>(Actions.empty(), MovieLogger.ErrorLogAction.create("save image", getHostClass())));
    }

    //权限检测
    public <T> Observable.Transformer<T, T> storagePermissionTransformer() {

        // For every item, throws BizException code 1 when write-storage permission is missing.
        // That error ends the stream and triggers a permission request with request code 1.
        return (Observable<T> observable) -> {

            return observable.doOnNext(t -> {
                if (!hasStoragePermission()) {
                    throw new BizException("permission failed", 1);
                }
            }).doOnError(throwable -> {
                if (throwable instanceof BizException && ((BizException) throwable).getCode() == 1) {
                    // The rationale flag is captured before the request, so
                    // onRequestPermissionsResult can compare it with the value after the user
                    // answers.
                    shouldShowPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            });

        };
    }

    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 1 matches the code used in storagePermissionTransformer.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (hasStoragePermission()) {
                saveShareImage();
            } else {
                boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Rationale false both before and after a denial means the system will not show
                // the prompt again, so the user is offered the app settings page instead.
                if (!shouldShowPermissionRationale && !shouldShow) {
                    showPermissionDialog();
                }
            }
        }
    }


    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(CopyWriterStore.getInstance().getStringRes(R.string.movie_permission_sdcard_message));
        builder.setPositiveButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_permission_btn_ok),
                (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    // Request code 1 brings the user back through onActivityResult, which retries
                    // the save if permission was granted there.
                    activity.startActivityForResult(intent, 1);
                });
        builder.setNegativeButton(CopyWriterStore.getInstance().getStringRes(R.string.movie_permission_btn_cancel), (dialog, which) -> {

        });

        builder.create().show();

    }

    /**
     * Hides the progress shown in order() when the endorsement request fails.
     */
    @Override
    public void onSubmitFailed(Throwable e) {
        dismissProgress();
        MovieSnackbarUtils.show(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_order_endorse_error_text));
    }


    /**
     * Unlike loadOrderData, this calls refreshSeatOrder with the current orderId.
     */
    public void reloadData() {
        orderDataPresenter.refreshSeatOrder(orderId);
        if (questionBlock != null) {
            orderDataPresenter.loadQuestion(orderId);
        }
    }

    /**
     * Shows at most one success dialog per presenter once one has been shown. Only templateNo 1, 2
     * and 3 produce a dialog; any other value is ignored.
     */
    public final void showSuccessDialog(MovieOrderDialogWrapper.MovieOrderDialogData orderDialog) {
        if ((successDialog != null && successDialogShown) || orderDialog == null) {
            return;
        }
        // Template 1 binds no confirm handler. Templates 2 and 3 also open the confirm link.
        switch (orderDialog.templateNo) {
            case 1:
                successDialog = new OrderSuccessDialog(getActivity(), R.style.movie_order_success_dialog, orderDialog);
                successDialog.show();
                bindSuccessDialogEvents(false, orderDialog);
                successDialogShown = true;
                break;
            case 2:
                successDialog = new SubHeadEmemberDialog(getActivity(), R.style.movie_order_success_dialog, orderDialog, imageLoader);
                successDialog.show();
                bindSuccessDialogEvents(true, orderDialog);
                successDialogShown = true;
                break;
            case 3:
                successDialog = new SubHeadImageDialog(getActivity(), R.style.movie_order_success_dialog, orderDialog, imageLoader);
                successDialog.show();
                bindSuccessDialogEvents(true, orderDialog);
                successDialogShown = true;
                break;
        }
    }

    public final void trackEvent(boolean isPage, String BId) {
        if (isPage) {
            StatisticsMapLoader.logPage(BId);
        } else {
            StatisticsMapLoader.logClick(BId);
        }
    }

    /**
     * Wires view logging, action link clicks and, when hasAction is true, confirm clicks. Empty
     * links are not opened.
     */
    public final void bindSuccessDialogEvents(boolean hasAction, MovieOrderDialogWrapper.MovieOrderDialogData orderDialog) {
        successDialog.dataOnShow().doOnNext(data -> {
            if (orderDialog.reportedData != null && !TextUtils.isEmpty(orderDialog.reportedData.viewBid)) {
                logDialogEvent("view", orderDialog.reportedData.viewBid, orderDialog);
            }
        }).subscribe(Actions.empty(), Actions.empty());
        successDialog.dismissEvents().doOnNext(dismissed -> {
        }).subscribe(Actions.empty(), Actions.empty());
        successDialog.actionClicks().doOnNext(link -> {
            if (orderDialog.reportedData != null && !TextUtils.isEmpty(orderDialog.reportedData.clickBid)) {
                logDialogEvent("click", orderDialog.reportedData.clickBid, orderDialog);
            }
            if (!TextUtils.isEmpty(link)) {
                startActivitySafely(RouteIntents.webPageIntent2(link));
            }
        }).subscribe(Actions.empty(), Actions.empty());

        if (hasAction) {
            successDialog.confirmClicks().filter(link -> !TextUtils.isEmpty(link)).doOnNext(link -> {
                if (orderDialog.reportedData != null && !TextUtils.isEmpty(orderDialog.reportedData.clickBid)) {
                    logDialogEvent("click", orderDialog.reportedData.clickBid, orderDialog);
                }
                startActivitySafely(RouteIntents.webPageIntent2(link));
            }).subscribe(Actions.empty(), Actions.empty());
        }
    }

    /**
     * If refund is not allowed, the display flag is 0 and a reason is present, shows the reason
     * and re-renders the order. Otherwise opens the refund detail page when a URL exists.
     */
    @Override
    public void updateSeatOrder(MovieSeatOrderWrapper data) {
        MovieSeatOrder o = data.getData();
        if (o != null && o.getRefund() != null) {
            NodeRefund refund = o.getRefund();
            if (refund == null) return;
            if (!refund.isAllowRefund() && refund.getShouldDisplayRefund() == 0 && !TextUtils.isEmpty(refund.getNotAllowRefundReason())) {
                //当前不可以退款
                CommonUtils.showTipDialog(activity, refund.getNotAllowRefundReason(), false);
                showSeatOrderWrapper(data);
            } else {
                if (!TextUtils.isEmpty(refund.getRefundDetailUrl())) {
                    //打开退款详情链接
                    startActivitySafely(RouteIntents.webPageIntent2(refund.getRefundDetailUrl()));
                }
            }
        }
    }

    public final void trackBannerClick(String globalType, int position) {
        HashMap<String, Object> labs = new HashMap<>();
        labs.put("type", globalType);
        labs.put("index", position + 1);
        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_DEAL_ORDER_DETAIL_CLICK_BANNER_ITEM"), labs);
    }

    /**
     * Sends a dialog event with the dialog's cid and bid. The val-lab map is attached only when
     * the order data supplies entries.
     */
    public final void logDialogEvent(String eventType, String bid, MovieOrderDialogWrapper.MovieOrderDialogData data) {
        //订单相关弹窗事件统计
        HashMap<String, Object> evts = new HashMap<>();
        Map<String, Long> valLabs = data.reportedData.valLab;
        if (valLabs != null) {
            evts.putAll(valLabs);
        }
        IAnalyseClient.LogParamsBuilder params = new IAnalyseClient.LogParamsBuilder();
        params.setCategory(data.reportedData.cid);
        params.setLabel(bid);
        params.setAction(eventType);
        // An empty label map is left off the request rather than sent empty.
        if (evts.size() > 0) {
            params.setParams(evts);
        }
        ProviderLoader.load(getContext(), IAnalyseClient.class).advancedLogMge(params.build());
    }

    /**
     * Renders a loaded order. A null wrapper leaves the screen unchanged.
     */
    @Override
    public void showSeatOrderWrapper(MovieSeatOrderWrapper data) {

        if (data == null) {
            return;
        }
        refreshView.subscribe(Observable.just(false));
        loadingLayout.setState(1);
        // seatOrder must be set before bindBlocks, which skips binding while it is null.
        seatOrder = data.getData();
        activity.invalidateOptionsMenu();
        bindBlocks(getRootView());
        // justPaid requires an UNUSED order, arrival from the pay result (never after restore),
        // and no success dialog shown yet.
        boolean justPaid = SeatOrderUtils.getOrderStatus(seatOrder) == SeatOrderStatus.UNUSED && fromPayResult && !successDialogShown;
        // recommend is true only for uniqueStatus 9 with fixStatus 1. It also decides whether the
        // red packet stays visible below.
        boolean recommend = seatOrder != null && seatOrder.getOrder() != null && (seatOrder.getOrder().getUniqueStatus() == 9 && seatOrder.getOrder().getFixStatus() == 1);
        orderDataPresenter.loadOrderDialogs(seatOrder, justPaid, recommend, orderId, userSession.getToken());
        updateDerivativeVisibility();


        if (seatOrder != null && !seatOrder.isMultiPay()) {
            if (relationBlock != null) {
                relationBlock.setVisibility(View.GONE);
            }
        }

        relationBlock = new OrderRelationView(getActivity());

        ViewStubUtils.replaceViewStub(getRootView().findViewById(R.id.movie_order_relation_block),
                relationBlock);

        if (seatOrder != null) {
            relationBlock.setData(seatOrder.relation);
        }

        relationBlock.observeClicks().doOnNext(url -> {
            if (TextFormatUtils.isEmptyOrNull(url)) {
                relationBlock.setVisibility(View.GONE);
                return;
            }
            relationBlock.setVisibility(View.VISIBLE);
            StatisticsMapLoader.logPage(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_UNION_DEAL"));
            Intent i = RouteIntents.webPageIntent2(url);
            i.putExtra("from_order", true);
            startActivitySafely(i);
        }).subscribe(Actions.empty(), Actions.empty());
        // After the first successful render, onResume switches from loadOrderData to the reload
        // path.
        firstLoad = false;
        // Emitted after the blocks are bound, so ticks() subscribers act on a rendered order.
        orderIdSubject.onNext(orderId);

        if (redPacketView != null && !recommend) {
            redPacketView.setVisibility(View.GONE);
        }
        // 清除过期的红包弹窗时间戳
        removeExpiredRedEnvelopWindows();
    }

    /**
     * Records the current order id with its show time, so shouldShowRedEnvelope returns false for
     * this order until the record expires.
     */
    public void saveRedEnvelopWindow() {
        //保存红包弹出窗口 {orderId, 时间戳}
        //订单号已保存时不重复保存
        if (seatOrder == null || seatOrder.getOrder() == null) {
            return;
        }
        RedEnvelopWindowCount beans = new RedEnvelopWindowCount();
        beans.orderId = orderId;
        beans.showTime = seatOrder.getShowTime();
        List<RedEnvelopWindowCount> count = getRedEnvelopWindows();
        if (count == null) {
            count = new ArrayList<>();
        }
        boolean isHas = false; // 已经有保存了
        try {
            for (int i = 0; i < count.size(); i++) {
                if (count.get(i).orderId.longValue() == beans.orderId.longValue()) {
                    isHas = true;
                    break;
                }
            }
        } catch (Exception e) {

        }
        // An order id already present is not written again, so each order keeps one record.
        if (!isHas) {
            count.add(beans);
            MovieConfig.getInstance().putString(activity, MovieConfig.ConfigKey.RED_ENVELOP_WINDOW, gson.toJson(count));
        }
    }

    /**
     * Returns 0 when no order is loaded.
     */
    public int getSeatCount() {
        int seatCount = 0;
        if (seatOrder != null) {
            seatCount = seatOrder.getSeats().getCount();
        }
        return seatCount;
    }

    @Override
    public boolean isLoggedIn() {
        return loginSession3.isLogin();
    }

    /**
     * Without a login, the content is set up only after the login flow reports state 1 or 4. Any
     * other state closes the screen.
     */
    @Override
    public void applyRouteRules(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        if (!loginSession3.isLogin()) {
            RouteIntents.loginWithListener(getActivity(), new MovieLoginStateListener() {
                @Override
                public void onLoginStateChanged(int stateCode) {
                    if (stateCode != 4 && stateCode != 1) {
                        finish();
                    } else {
                        setupContent(savedInstanceState);
                    }
                }
            });
        } else {
            setupContent(savedInstanceState);
        }
    }

    /**
     * Builds the screen: layout, loading state, the views, intent parsing, refresh handling and
     * the order-dialog subscription.
     */
    public void setupContent(Bundle savedInstanceState) {
        super.applyRouteRules(savedInstanceState);
        setContentLayout(R.layout.movie_compat_layout_order_detail);
        ViewStub viewStub = (ViewStub) findView(R.id.stub_id);
        viewStub.inflate();
        loadingLayout = (MovieLoadingLayoutBase) findView(R.id.loading_layout);
        // Shown in its loading state until a load succeeds (state 1) or fails (state 3). Tapping
        // the error layout returns to state 0 and reloads.
        loadingLayout.setState(0);
        loadingLayout.setOnErrorLayoutClickListener(base -> {
            loadingLayout.setState(0);
            reloadData();
        });
        refreshView = (MovieCompatPullToRefreshView) findView(R.id.inflated_id);
        contentLayout = (FrameLayout) findView(R.id.content_order_detail);
        scrollView = (MovieScrollView) ((MovieCompatPullToRefreshView) findView(R.id.inflated_id)).getRefreshableView();
        initSeatOrderView();
        imageLoader = MovieImageLoaderHolder.getImageLoader();
        // Must run before parseIntent, which reads restored to compute fromPayResult.
        restored = savedInstanceState != null;
        parseIntent();
        refreshView.getRefreshEvents().subscribe(event -> reloadData(), Actions.empty());

        // Binds only when the intent carried a seatOrder extra. Otherwise binding waits for
        // showSeatOrderWrapper.
        bindBlocks(getRootView());
        //订单弹窗
        subscriptions.add(MovieOrderDialogManager.getInstance().getDialogObservable().subscribe(dialogData -> {
            // The dialog manager broadcasts for all orders; only dialogs for this order id are
            // shown.
            if (dialogData.movieOrderId == orderId) {
                MovieOrderSuccessDialog.create(getActivity(), dialogData).show();
            }
        }, Actions.empty()));
    }

    /**
     * Replaces the info stub with a view built for the current order and wires its clicks.
     * seatOrder and its show must be non-null here.
     */
    public final void bindInfoBlock(View page) {

        orderInfoBlock = AbstractOrderDetailView.create(getActivity(), seatOrder);
        ViewStubUtils.replaceViewStub(page.findViewById(R.id.movie_order_detail_info_block), orderInfoBlock);

        orderInfoBlock.setSeatOrder(seatOrder);
        if (!TextUtils.isEmpty(seatOrder.getShow().getFansMeeting())) {
            // view粉丝团
            Map<String, Object> dataValue = new HashMap<>();
            dataValue.put("module_name", "fan_meeting");
            StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_FANNS_MEETING"), dataValue);
        }
        // retry() resubscribes to the click source after an error, so one failing handler does not
        // stop later clicks.
        orderInfoBlock.deals()
                .flatMap(new Func1<NodeCinema, Observable<SeatOrderIntent.LongPair>>() {
                    @Override
                    public Observable<SeatOrderIntent.LongPair> call(NodeCinema nodeCinema) {
                        // A null cinema emits nothing, so no page is opened and nothing is logged.
                        if (nodeCinema != null) {
                            SeatOrderIntent.LongPair pair = new SeatOrderIntent.LongPair();
                            pair.first = nodeCinema.getId();
                            pair.second = nodeCinema.getPoiId();
                            return Observable.just(pair);
                        }
                        return Observable.empty();
                    }
                })
                .doOnNext(pair -> {
                    Map<String, Object> lab = new HashMap<>();
                    lab.put("module_name", "cinema");
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_CINEMA_INFO"), lab);
                    startActivitySafely(RouteIntents.poiCinemaWithPoiIntent(pair.first, pair.second));
                })
                .retry()
                .subscribe();

        //保存图片
        orderInfoBlock.cartoons().compose(storagePermissionTransformer())
                .doOnNext(bitmap -> {
                    Map<String, Object> lab = new HashMap<>();
                    lab.put("module_name", "save_pic");
                    ImageStoreUtils.saveImage(getActivity(), bitmap);
                })
                .retry()
                .subscribe();
        orderInfoBlock.dialogs()//分享
                .doOnNext(bitmap -> {
                    int seatCount = getSeatCount();
                    // With 2 seats the text reads "送你2张电影票，取票码要保管好哦". With no loaded order the
                    // count is 0.
                    String content = "送你" + seatCount + "张电影票，取票码要保管好哦";
                    ShareHelper.shareImage(getActivity(), content, bitmap);
                    Map<String, Object> lab = new HashMap<>();
                    lab.put("module_name", "share");
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_ORDER_SHARE"), lab);

                }).retry().subscribe();

        orderInfoBlock.exhibitions() //点击电影 NodeMovie
                .doOnNext(nodeMovie -> startActivitySafely(RouteIntents.movieDetailIntent2(nodeMovie.getId(), nodeMovie.getName()))).flatMap(new Func1<NodeMovie, Observable<SeatOrderIntent.LongPair>>() {
            @Override
            public Observable<SeatOrderIntent.LongPair> call(NodeMovie movie) {
                if (movie != null) {
                    SeatOrderIntent.LongPair pair = new SeatOrderIntent.LongPair();
                    movie.getId();
                    return Observable.just(pair);
                }
                return Observable.empty();
            }
        })
                .retry().subscribe();

        orderInfoBlock.refundStatus()
                .doOnNext(qrcode -> {
                    new QrCodeDialog(activity, seatOrder.getExchange().qrcode).show();
                    Map<String, Object> lab = new HashMap<>();
                    lab.put("module_name", "qr_code");
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_ORDER_QRCODE"), lab);
                })
                .retry()
                .subscribe();

        orderInfoBlock.getFansMeetingClicks()
                .doOnNext(s -> {
                    Map<String, Object> lab = new HashMap<>();
                    lab.put("module_name", "fan_meeting");
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_FANNS_MEETING"), lab);

                })
                .retry().subscribe();


        StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_ORDER_INFO"));


    }


    /**
     * Replaces the action stub with a block chosen by MovieOrderBlockFactory, then asks for refund
     * and endorsement rules. This runs again on every bind.
     */
    public final void bindRefundBlock(View page) {


        orderActionBlock = MovieOrderBlockFactory.createBlock(getActivity(), seatOrder);
        ViewStubUtils.replaceViewStub(page.findViewById(R.id.movie_order_info_block), orderActionBlock);

        //请求退款/改签规则
        orderDataPresenter.checkRefundAndEndorse();

        orderActionBlock.migrateClicks().doOnNext(s -> {
            startActivitySafely(RouteIntents.paySeatIntent(s.getId()));
        }).subscribe(Actions.empty(), Actions.empty());


        StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_REFUND_MIGRATE"));

    }

    public final void bindReviewBlock(View page) {
        reviewBlock = (MovieOrderReviewBlock) page.findViewById(R.id.movie_order_review_block);
        reviewBlock.setSeatOrder(seatOrder);
        reviewBlock.getReviewClicks().doOnNext(id -> {
            HashMap<String, Object> params = new HashMap<>();
            params.put("module_name", "score");
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_MOVIE_REVIEW"), params);
            startActivitySafely(RouteIntents.movieReviewIntent(id));
        }).subscribe(Actions.empty(), Actions.empty());

        HashMap<String, Object> value = new HashMap<>();
        value.put("module_name", "score");
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_MOVIE_REVIEW"), value);
    }

    /**
     * Shows the derivative goods. A single item uses CartoonItemView; two or more use
     * DerivativeBlockView with an adapter.
     */
    public final void bindDerivativeBlock(MovieCartoonListBean cartoonList) {
        View rootView = getRootView();
        if (rootView != null) {
            if (!CollectionUtils.isEmpty(cartoonList.getCartoonList())) {
                Observable<SeatOrderIntent.CartoonBundle> cartoonObservable;
                Observable<Void> titleObservable;
                // Parallel arrays for the view log. For three items, index is serialized as
                // [1,2,3] and shop_id as the three ids in list order.
                int[] indexes = new int[cartoonList.getCartoonList().size()];
                String[] shopid = new String[cartoonList.getCartoonList().size()];

                for (int i = 0; i < cartoonList.getCartoonList().size(); i++) {
                    indexes[i] = i + 1;
                    shopid[i] = cartoonList.getCartoonList().get(i).id;
                }
                if (cartoonList.getCartoonList().size() == 1) {
                    CartoonItemView cartoonItemView = new CartoonItemView(getActivity(), imageLoader);
                    cartoonObservable = cartoonItemView.itemClicks().doOnNext(itemBundle -> {
                        HashMap<String, Object> value = new HashMap<>();
                        value.put("index", itemBundle.position + 2);
                        value.put("shop_id", itemBundle.cartoon.id);
                        StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_DERIVATIVE_LIST"), value);
                    }).map(new CartoonListCallFunc(cartoonList));

                    titleObservable = cartoonItemView.titleClicks();
                    cartoonItemView.setData(cartoonList.getCartoonList().get(0));
                    ViewStubUtils.replaceViewStub(rootView.findViewById(R.id.derivative_block), cartoonItemView);
                } else {
                    DerivativeBlockView derivativeBlockView = new DerivativeBlockView(getActivity());
                    ViewStubUtils.replaceViewStub(rootView.findViewById(R.id.derivative_block), derivativeBlockView);
                    derivativeBlockView.bindCartoons(cartoonList, new DerivativeAdapter(getActivity(), cartoonList, imageLoader));
                    cartoonObservable = derivativeBlockView.cartoonClicks().map(ClickEventMapper.INSTANCE)
                            .doOnNext(itemBundle -> {
                            });
                    titleObservable = derivativeBlockView.titleClicks();
                }

                HashMap<String, Object> labs = new HashMap<>();
                labs.put("index", DataSerializer.GSON.toJson(indexes));
                labs.put("shop_id", DataSerializer.GSON.toJson(shopid));

                StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_DERIVATIVE_LIST"), labs);

                //点击文创
                cartoonObservable.doOnNext(bundle -> {

                    startActivitySafely(RouteIntents.webPageIntent2(bundle.redirectUrl));
                }).subscribe(Actions.empty(), Actions.empty());

                //点击文创更多
                titleObservable.doOnNext(aVoid -> {
                    Map<String, Object> lab = new HashMap<>();
                    lab.put("module_name", "more_deal_btn");
                    StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_DERIVATIVE_FOR_MORE"), lab);
                }).map(aVoid -> cartoonList.data.redirectUrl).retry().subscribe(url -> startActivitySafely(RouteIntents.webPageIntent2(url)));


            }
        }


    }

    /**
     * Order-id stream for the intent layer. It only emits after a successful render.
     */
    @Override
    public Observable<Long> ticks() {
        return orderIdSubject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
        hideBanner(bannerView);
        orderDataPresenter.detachView();
        // Releases the order-dialog subscription added in setupContent.
        subscriptions.unsubscribe();
    }

    /**
     * The first resume loads from scratch. Later resumes refresh, except when a loaded order is in
     * SEATING status; then loadOrderData runs instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!firstLoad) {
            if (seatOrder == null || SeatOrderUtils.getOrderStatus(seatOrder) != SeatOrderStatus.SEATING) {
                reloadData();
                return;
            }
        }
        loadOrderData();
    }

    /**
     * Request code 1 is the return from the app settings page opened by showPermissionDialog. The
     * order is reloaded after any result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && hasStoragePermission()) {
            saveShareImage();
        }
        reloadData();
    }

    public final void bindAreaBlock(View page) {

        areaBlock = (MovieOrderAreaBlock) page.findViewById(R.id.movie_order_area_block);

        areaBlock.setData(seatOrder);

        areaBlock.getCinemaClicks().doOnNext(cinema -> {
            //点击cinema地址
            Map<String, Object> lab = new HashMap<>();
            lab.put("module_name", "address");
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_CINEMA_ADRESS"), lab);
            startActivitySafely(RouteIntents.poiCinemaIntent(cinema.getId()));
        }).retry().subscribe();

        areaBlock.getPhoneClicks().doOnNext(phone -> {
            //点击拨打电话
            Map<String, Object> lab = new HashMap<>();
            lab.put("module_name", "phone");
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_CINEMA_PHONE"), lab);
            PhoneUtils.dial(getActivity(), phone);
        }).retry().subscribe();
        StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_ADDRESS"));
    }

    @Override
    public void onQuestionFailed(Throwable throwable) {
        if (questionBlock != null) {
            questionBlock.onError(throwable);
        }
    }

    @Override
    public void onEndorsementFailed(Throwable throwable) {
        hideBlock(R.id.cinema_sell);
        hideBlock(R.id.derivative_block);
    }

    @Override
    public void onRedEnvelopFailed(Throwable throwable) {
        if (redPacketView != null) {
            redPacketView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the service/question area. Each replacement puts a new view into the layout and keeps
     * it as blockView, so the next replacement targets the view currently shown.
     */
    public static final class OrderQuestionBlock {

        public final Context context;
        public View blockView;
        public final long orderId;
        public final String defaultUrl;

        public OrderQuestionBlock(@NonNull Context context, @NonNull View blockView, long orderId, String defaultUrl) {
            this.context = context;
            this.blockView = blockView;
            this.orderId = orderId;
            this.defaultUrl = defaultUrl;
        }

        public void onError(Throwable throwable) {
            showDefaultBlock();
        }

        public void onQuestionReady(MovieOrderQuestion question) {

            // A null result, missing data, an empty question list or success false all fall back
            // to the default customer-service link.
            if (question == null || question.data == null || CollectionUtils.isEmpty(question.data.questions) || !question.success) {
                showDefaultBlock();
            } else {
                showQuestionBlock(question);
                StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(context, "BID_ORDER_DETAIL_VIEW_SERVICE_ONLINE"));
            }
        }

        public final void showQuestionBlock(MovieOrderQuestion question) {
            ServiceQuestionView v = new ServiceQuestionView(context);
            v.setData(question);
            bindServiceOnline(v);
            bindMoreService(v);
            ViewStubUtils.replaceViewStub(blockView, v);
            // Keeps the inserted view so a later showDefaultBlock replaces this one rather than
            // the old stub.
            blockView = v;
        }

        public final void bindMoreService(QuestionSource<String> source) {
            source.questions().doOnNext(link -> {
                Map<String, Object> lab = new HashMap<>();
                lab.put("module_name", "more_service");
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(context, "BID_ORDER_DETAIL_CLICK_SERVICE_ONLINE_FOR_MORE"), lab);
                context.startActivity(RouteIntents.webPageIntent2(link));
            }).retry().subscribe();

        }

        public final void showDefaultBlock() {
            CustomerServiceLinkView linkView = new CustomerServiceLinkView(context);
            linkView.setOrderId(orderId);
            // An empty default URL is not passed on.
            if (!TextUtils.isEmpty(defaultUrl)) {
                linkView.setDefaultUrl(defaultUrl);
            }
            bindServiceOnline(linkView);
            ViewStubUtils.replaceViewStub(blockView, linkView);
            blockView = linkView;
        }

        public final void bindServiceOnline(EndorseSource<String> source) {

            source.endorsements().doOnNext(link -> {
                Map<String, Object> lab = new HashMap<>();
                lab.put("module_name", "service");

                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(context, "BID_ORDER_DETAIL_CLICK_SERVICE_ONLINE"), lab);
                if (!TextUtils.isEmpty(link)) {
                    context.startActivity(RouteIntents.webPageIntent2(link));
                }
            }).retry().subscribe();

        }


    }

    @Override
    public void onExhibitionFailed(Throwable throwable) {
    }

    @Override
    public void onSeatOrderFailed(Throwable throwable) {
        if (refreshView != null) {
            Observable<Boolean> booleanObservable = Observable.just(false);
            refreshView.subscribe(booleanObservable);
        }
        if (loadingLayout != null) {
            loadingLayout.setState(3);
        }
    }


    /**
     * Decides which of the derivative block and the deal list to load for the current status.
     */
    public final void updateDerivativeVisibility() {

        if (seatOrder == null) {
            return;
        }
        SeatOrderStatus status = SeatOrderUtils.getOrderStatus(seatOrder);
        View deriviativeBlock = findView(R.id.derivative_block);
        // Derivatives load only while the block is visible and the order is UNUSED and multi-pay,
        // USED, or unpaid and multi-pay. Otherwise the block is hidden.
        if (deriviativeBlock.isShown() && ((status == SeatOrderStatus.UNUSED && seatOrder.isMultiPay()) || status == SeatOrderStatus.USED || (seatOrder.isUnpaid() && seatOrder.isMultiPay()))) {
            orderDataPresenter.loadCartoonList(seatOrder.getMovie().getId());
        } else {
            hideBlock(R.id.derivative_block);
        }
        // Deals load only for non-multi-pay orders that are UNUSED, or unpaid without having timed
        // out. Otherwise the deal list is hidden.
        if (!seatOrder.isMultiPay() && (
                status == SeatOrderStatus.UNUSED
                        || (seatOrder.isUnpaid()
                        && status != SeatOrderStatus.UNPAY_TIMEOUT))) {
            loadPriceInfo();

        } else {
            if (dealListBlock != null) {
                dealListBlock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests deals near the current location for this order. Nothing is requested without a
     * cinema.
     */
    public final void loadPriceInfo() {
        if (seatOrder == null || seatOrder.getCinema() == null) {
            return;
        }
        SeatOrderIntent.DealRequest request = new SeatOrderIntent.DealRequest();
        request.lng = MovieAppContextHolder.getAppContext().getLng();
        request.lat = MovieAppContextHolder.getAppContext().getLat();
        request.orderId = orderId;
        request.seatOrder = seatOrder;
        // Price falls back to 0.0 without package price info, and start time to 0 without a show.
        request.price = seatOrder.getCurrentPackagePriceInfo() != null ? seatOrder.getCurrentPackagePriceInfo().getNeedPayMoney() : 0.0;
        request.startTime = seatOrder.getShow() != null ? seatOrder.getShow().getStartTime() : 0L;
        orderDataPresenter.loadDeals(request);
    }

    /**
     * A missing root view or block id is ignored.
     */
    public final void hideBlock(int blocks) {
        View rootView = getRootView();
        if (rootView != null) {
            ViewUtils.setVisible(rootView.findViewById(blocks), false);
        }
    }

    /**
     * Binds all blocks for the current order. It does nothing until both the page and seatOrder
     * exist.
     */
    public final void bindBlocks(View page) {
        if (page == null || seatOrder == null) {
            return;
        }
        bindInfoBlock(page);
        bindRefundBlock(page);
        bindAreaBlock(page);
        // The review block is bound only together with the download block.
        if (hasDownloadBlock) {
            initDownloadBlock();
            bindReviewBlock(page);
        }
    }

    /**
     * 下载区域弹窗栏目
     */
    public final void initDownloadBlock() {
        // The block is visible only when the order has a user. It is still bound in either case.
        if (getRootView() == null || seatOrder == null) {
            return;
        }
        ViewUtils.setVisible(getRootView().findViewById(R.id.order_detail_download_drarevel_block),
                seatOrder.getUser() != null);
        downloadBlock = (MovieDownloadDrareVelBlock) getRootView().findViewById(R.id.order_detail_download_drarevel_block);
        boolean isInstalled = CommonUtils.isPackageInstalled(getActivity(), "com.sankuai.movie");
        downloadBlock.bindSeatOrder(seatOrder, isInstalled);
        downloadBlock.getGuideLinkClicks().doOnNext(link -> {
            if (TextUtils.isEmpty(link)) {
                return;
            }
            startActivitySafely(RouteIntents.webPageIntent2(link));
        }).retry().subscribe();

    }


    public final void openDealDetail(MovieDeal data, int position, String extra, String bid) {
        if (seatOrder == null || seatOrder.getCinema() == null) {
            return;
        }
        startActivitySafely(RouteIntents.payDealIntent(data, seatOrder.getCinema().getId()));
    }

    @Override
    public void onDialogFailed(Throwable throwable) {

    }

    /**
     * Each endorse click shows a progress, which showEndorsement or onSubmitFailed dismisses.
     */
    @Override
    public Observable<MovieSeatOrder> order() {
        return orderActionBlock.order().doOnNext(s -> {
            showProgress(CopyWriterStore.getInstance().getStringRes(R.string.movie_order_endorse_wait_a_minute));
            //点击改签
            Map<String, Object> lab = new HashMap<>();
            lab.put("module_name", "to_change");
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_MIGRATE"), lab);

        });
    }

    /**
     * A denial shows the reason and reloads the order. An allowed change shows the rules dialog;
     * agreeing opens the cinema page with a SimpleMigrate.
     */
    @Override
    public void showEndorsement(MovieTicketEndorsementDesc desc) {
        dismissProgress();
        if (!desc.isAllow()) {
            CommonUtils.showMessageDialog(getActivity(), "", desc.getDenyReason(), CopyWriterStore.getInstance().getStringRes(R.string.movie_order_endorse_success_close));
        }

        if (desc.isAllow()) {
            endorseDialog = new EndorsementDescDialog(getActivity(), R.style.movie_order_success_dialog);
            endorseDialog.setEndorsementDesc(desc);
            endorseDialog.setSeatOrder(seatOrder);
            endorseDialog.show();
            endorseDialog.agreeClicks().doOnNext(seatOrder -> {
                if (endorseDialog.isShowing()) {
                    endorseDialog.dismiss();
                }
                if (seatOrder == null) {
                    return;
                }
                Intent intent = RouteIntents.poiCinemaIntent(seatOrder.getCinema().getId());
                // Carries the seat count and source order id of the order emitted by the dialog,
                // not of the presenter's field.
                SimpleMigrate migrate = new SimpleMigrate();
                migrate.setSeatCount(seatOrder.getSeats().getCount());
                migrate.setSourceOrderId(seatOrder.getId());
                intent.putExtra("simpleMigrate", migrate);
                startActivitySafely(intent);
            }).subscribe(Actions.empty(), Actions.empty());
        } else {
            reloadData();
        }

    }


    /**
     * Hides the banner slot when there is no content. Otherwise it replaces the slot with a banner
     * sized from the screen width.
     */
    @Override
    public void showExhibitions(MovieExhibitionsBean.DataBean data) {

        View view = findView(R.id.banner);
        if (data == null || data.contentList == null || data.contentList.size() == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Height is 0.234375 of the screen width: 1080 px wide gives 253 px, and 1280 gives 300.
        int height = (int) (0.234375f * width);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        bannerView = new ExhibitionBannerView(activity, params); // 初始化
        ViewStubUtils.replaceViewStub(getRootView().findViewById(R.id.banner), bannerView);
        bannerView.setOnItemClickListener((position, movieExhibitionsItemBean) -> {
            trackBannerClick(movieExhibitionsItemBean.globalType, position);
            startActivitySafely(RouteIntents.webPageIntent2(movieExhibitionsItemBean.jumpUrl));
        });
        bannerView.setOnAdViewDisplayListener((index, movieExhibitionsItemBean) -> trackBannerShow(movieExhibitionsItemBean.globalType, index));
        bannerView.setBannerData(data.contentList);
    }

    public final void trackBannerShow(String globalType, int index) {
        HashMap<String, Object> label = new HashMap<>();
        label.put("type", globalType);
        label.put("index", index + 1);
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(getContext(), "BID_DEAL_ORDER_DETAIL_VIEW_BANNER_SHOW"), label);
    }

    public void hideBanner(ExhibitionBannerView exhibitionBannerView) {
        if (exhibitionBannerView != null) {
            exhibitionBannerView.setVisibility(View.GONE);
            exhibitionBannerView.resetBanner();
        }

    }

    @Override
    public void showOrderDialog(MovieOrderDialogWrapper data) {
        showSuccessDialog(data.data);
    }

    /**
     * The deal list is hidden whenever derivatives arrive. A null or empty list also hides the
     * derivative block.
     */
    @Override
    public void showCartoonList(MovieCartoonListBean cartoonList) {
        hideBlock(R.id.cinema_sell);
        if (cartoonList == null || cartoonList.getCartoonList().size() == 0) {
            hideBlock(R.id.derivative_block);
            return;
        }

        bindDerivativeBlock(cartoonList);
    }

    /**
     * Replaces the deal stub with a new list view. Buy and item clicks both open the deal detail,
     * which needs a cinema on the order.
     */
    public final void bindDealBlock(List<MovieDeal> dealBundle) {

        dealListBlock = new MovieCinemaSellsView(activity);
        ViewStubUtils.replaceViewStub(getRootView().findViewById(R.id.cinema_sell), dealListBlock);
        dealListBlock.setBuyDealClickListener((data, position) -> openDealDetail(data, position, "buy_btn", StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_DEAL_BUY")));
        dealListBlock.setDealItemClickListener((data, position) -> openDealDetail(data, position, "deal_item", StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_DEAL_LIST")));

        dealListBlock.setData(dealBundle);
        dealListBlock.setMovieSeatOrder(seatOrder);
        dealListBlock.getCinemaIdObservable().doOnNext(cinemaId -> {
            Map<String, Object> lab = new HashMap<>();
            lab.put("module_name", "more_deal_btn");
            StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_CLICK_DEAL_FOR_MORE"), lab);
            if (cinemaId != null) {
                startActivitySafely(RouteIntents.dealListIntent(cinemaId));
            }

        }).subscribe(Actions.empty(), Actions.empty());

    }

    /**
     * The derivative block is always hidden here, even when there are no snacks to show.
     */
    @Override
    public void showOrderAction(SeatOrderIntent.DealBundle dealBundle) {
        hideBlock(R.id.derivative_block);
        if (CollectionUtils.isEmpty(dealBundle.snacks)) {
            return;
        }
        //优惠影票 / 卖品
        bindDealBlock(dealBundle.snacks);
        if (dealBundle.recommend != null && showDealRecommend) {
            // The bar shows only when the deal list starts below the bar's top edge. On a 1920 px
            // display with a 200 px bar, that means a top above 1720.
            if (getDealBlockTop() > activity.getWindowManager().getDefaultDisplay().getHeight() - dealRecommendView.getRecommendHeight()) {
                dealRecommendView.setData(dealBundle.recommend);
                dealRecommendView.setTranslationY(0);
                dealRecommendView.setAlpha(1);
                dealRecommendView.setVisibility(View.VISIBLE);
                StatisticsMapLoader.logClick(StatisticsMapLoader.getBid(getContext(), "BID_ORDER_DETAIL_VIEW_DEAL_RECOMMEND"));
            }
        }
    }

    /**
     * Without a bonus the floating packet is hidden. With one it is shown, and the dialog pops
     * only for a successful result not yet recorded for this order.
     */
    @Override
    public void showRedEnvelop(boolean success, RedEnvelopFloat data) {
        if (redPacketView == null) return;

        if (data != null && data.hasBonus) {

            redPacketView.setImageResource(R.drawable.movie_floating_redenvelop_send);
            redPacketView.setVisibility(View.VISIBLE);
            String b_id = "b_fqx4eg1l";
            trackEvent(false, b_id);
            // throttleFirst passes the first tap and drops further taps for 400 ms.
            ClickObservable.clicks(redPacketView)
                    .throttleFirst(400, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v1 -> submitRedEnvelop(data), Actions.empty());
            if (success) {
                if (shouldShowRedEnvelope()) {
                    showRedEnvelopDialog(data);
                }
            }
            // Recorded after the check above, so the check still sees the state from before this
            // showing.
            saveRedEnvelopWindow();

        } else {

            // 隐藏红包
            redPacketView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the claim request with the user token, channel id and user name, then logs the claim.
     */
    public final void submitRedEnvelop(RedEnvelopFloat data) {
        //领取红包
        SeatOrderIntent.RedEnvelopRequest request = new SeatOrderIntent.RedEnvelopRequest();
        request.source = userSession.getToken();
        // The environment channel id is narrowed to int for the request.
        request.channelId = (int) EnvironmentHolder.getEnvironment().getChannelId();
        String code = data.bonusCode;
        String id = data.bonusId;
        request.extra = userSession.getUserName();
        userSession.getAvatarUrl();
        //请求领取红包
        host.showRedEnvelopDetail(data, request);
        trackEvent(true, "b_g1zgkm2m");   // 领取红包
    }

    /**
     * The dialog is built once and reused. Later calls only re-show it, with the views and click
     * handlers bound to the first call's data.
     */
    public final void showRedEnvelopDialog(RedEnvelopFloat data) {
        //红包弹窗
        if (redEnvelopDialog == null) {
            View view = activity.getLayoutInflater().inflate(R.layout.movie_order_detail_redenvelop_block, null);
            AlertDialog.Builder redEnvelopBuilder = new AlertDialog.Builder(activity);
            redEnvelopBuilder.setView(view);
            redEnvelopBuilder.setCancelable(false);
            redEnvelopDialog = redEnvelopBuilder.create();
            redEnvelopDialog.setCanceledOnTouchOutside(false);
            redEnvelopDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            redEnvelopDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

            // Fixed size of 342 × 472 dp, converted to pixels for this display.
            redEnvelopDialog.getWindow().setLayout(ViewUtils.dpToPx(activity, 342f), ViewUtils.dpToPx(activity, 472f));
            View closeView = view.findViewById(R.id.movie_order_redenvelop_close);
            ImageView packetImageView = (ImageView) view.findViewById(R.id.movie_order_redenvelop_view);
            MovieCircleImageView iconImageView = (MovieCircleImageView) view.findViewById(R.id.movie_order_redenvelop_usericon);
            MovieImageLoaderHolder.getImageLoader().loadImage(activity, data.themeInfo.popupImgUrl, packetImageView);
            MovieImageLoaderHolder.getImageLoader().loadImage(activity, userSession.getAvatarUrl(), "/140.140/", R.drawable.movie_drarevel_redenvelop_icon, iconImageView);
            closeView.setOnClickListener(view12 -> {
                redEnvelopDialog.dismiss();
                trackEvent(true, "b_kdwb00ky"); // 点击 取消领红包
            });
            ClickObservable.clicks(packetImageView)
                    .throttleFirst(400, TimeUnit.MILLISECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        submitRedEnvelop(data);
                        redEnvelopDialog.dismiss();
                    }, Actions.empty());

            redEnvelopDialog.show();
            trackEvent(false, "b_ku78ewip");
            trackEvent(true, "b_noojkm51");
        } else if (!redEnvelopDialog.isShowing()) {
            redEnvelopDialog.show();
        }

    }

    @Override
    public void showQuestion(MovieOrderQuestion data) {
        if (null != questionBlock) {
            questionBlock.onQuestionReady(data);
        }
    }

    /**
     * Handles a new intent for a live screen. A changed order id scrolls back to the top and
     * recomputes the deal recommendation.
     */
    @Override
    public void applyRouteData(Intent intent) {
        super.applyRouteData(intent);
        Uri uri = intent.getData();
        // A missing id becomes 0 here. parseIntent reads the URI again below with its own default.
        long orderId = UriQueryUtils.getLongFromKeys(uri, ORDER_ID_KEYS, 0L);
        if (this.orderId != orderId) {
            this.orderId = orderId;
            refreshView.getRefreshableView().scrollTo(0, 0);
            scrollView.fullScroll(View.FOCUS_UP);

            showDealRecommend = isDealRecommendNeeded();
        }
        // Treated as a fresh, non-restored open, so onResume takes the first-load path again.
        restored = false;
        firstLoad = true;
        parseIntent();
    }

    /**
     * Marks the bundle as disabled and returns the same object.
     */
    public static SeatOrderIntent.CartoonBundle clearDealRecommendFlag(SeatOrderIntent.CartoonBundle data) {
        data.enabled = false;
        return data;
    }

    /**
     * Takes the redirect URL of the first cartoon. The list must hold at least one item.
     */
    public static SeatOrderIntent.CartoonBundle fillDealRecommend(MovieCartoonListBean cartoonList, SeatOrderIntent.CartoonBundle percent) {
        percent.redirectUrl = cartoonList.getCartoonList().get(0).redirectUrl;
        percent.enabled = true;
        return percent;
    }

    public void hideBanner() {
    }
}
