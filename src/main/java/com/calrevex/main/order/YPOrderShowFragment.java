package com.calrevex.main.order;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.zenvovia.base.AppFragmentBase;
import com.calbefen.model.show.MYShowOrder;
import com.calrevex.R;
import com.calrevex.base.DeviceUuid;
import com.calrevex.base.UserManager;
import com.calrevex.base.horn.HornConfig;
import com.calrevex.base.network.FingerprintHolder;
import com.calrevex.base.util.DialogUtils;
import com.calrevex.util.StringUtils;
import com.calrevex.base.view.CommonLoadView;
import com.calrevex.net.my.DramaApiProvider;
import com.calrevex.util.AppContextHolder;
import com.calrevex.util.SystemUtil;
import com.calrevex.util.ToastLocationUtils;
import com.calrevex.util.UriRouter;
import com.calbefen.view.YPBulletinBoardView;
import com.drarevel.android.pay.cashier.CashierLauncher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 演出订单列表页
 */
public class YPOrderShowFragment extends AppFragmentBase implements OrderListAdapter.OrderActionListener {

    /**
     * Every Rx request is added here so that onDestroy can unsubscribe all of them at once.
     * clear() unsubscribes them and leaves the composite usable.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();

    public View loadingLayout;
    public View footerLayout;

    public YPBulletinBoardView bulletinBoard;

    public OrderListAdapter adapter;
    public ListView listView;
    public CommonLoadView loadView;
    public String selectedOrderId;

    public Button contactButton;

    /**
     * Scroll paging only fires while hasMore is true. fetchOrderPage sets it from the server's
     * paging flag and clears it on empty or failed pages.
     */
    public boolean hasMore = true;
    /**
     * This is set by onScroll whenever the list is within one row of its end. It does not mean a
     * request is in flight.
     */
    public boolean loading = false;
    /**
     * The page counter is 1-based. It is reset to 1 by resetAndFetch and advanced only after a
     * non-empty page arrives.
     */
    public int page = 1;
    public int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This uses getActivity(), so the fragment must already be attached. The receiver is
        // unregistered in onDestroy.
        registerBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yp_fragment_order_show, container, false);
        loadView = (CommonLoadView) view.findViewById(R.id.common_loading);
        // Retry from the error or empty view reloads from page 1 and shows the progress view.
        loadView.setCommonLoadListener(() -> {
            refreshOrders(true);
        });
        bulletinBoard = (YPBulletinBoardView) view.findViewById(R.id.yp_order_announce);
        contactButton = view.findViewById(R.id.btn_query_mobile);
        listView = (ListView) view.findViewById(R.id.order_movie_list);
        adapter = new OrderListAdapter(getContext());
        adapter.setListener(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(((parent, view1, position, id) -> {
            MYShowOrder order = adapter.getItem(position);
            if (order != null)
                UriRouter.openHornAltLink(getContext(), order.getOrderId());
        }));

        setupScrollListener();
        initHotFooterLoadMore();

        // These calls run last because their callbacks touch listView, adapter, bulletinBoard and
        // contactButton, which must already be bound.
        refreshOrders(true);
        loadAnnounce();
        setupContactButton();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the per-row countdowns and the elapsed-seconds ticker, which otherwise keep posting
        // to the main thread.
        if (adapter != null) {
            adapter.releaseTimers();
        }
        if (cancelReceiver != null)
            getActivity().unregisterReceiver(cancelReceiver);
        subscriptions.clear();
    }

    /**
     * This reloads from page 1 without showing the progress view and marks no order.
     */
    public void refresh() {
        loadOrders(false);
    }

    /*
     * 广播监听
     */
    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_show_order_cancel");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(cancelReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(cancelReceiver, intentFilter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    public final void initHotFooterLoadMore() {
        // The footer is inflated once here. fetchOrderPage attaches it only when a first-page
        // response reports more pages.
        loadingLayout = getActivity().getLayoutInflater().inflate(R.layout.walalist_loading_layout, null);
        footerLayout = loadingLayout.findViewById(R.id.wala_list_foot_layout);
        footerLayout.setBackgroundColor(getResources().getColor(R.color.common_bg));
    }

    /* 监听滑动到底部，加载下一页 */
    public final void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // This is true when the last visible row reaches index totalItemCount - 1. For
                // example, with total 21, first 12 and visible 8, 20 >= 20, so it is true.
                loading = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (loading) {
                        if (hasMore) {
                            // Clear hasMore before the request so repeated idle events cannot
                            // fetch the same page twice. It is set back to true when the response
                            // reports more.
                            hasMore = false;
                            reloadOrders();
                        }else {
                            footerLayout.setVisibility(View.GONE);
                        }

                    }
                }
            }
        });
    }

    public final void reloadOrders() {
        // This fetches the current page, already advanced by the previous response, and appends it
        // instead of replacing the list.
        fetchAllOrders(false);
    }

    /**
     * 取消订单点击
     * 
     * @param orderId 订单号
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void onCancelClick(final String orderId) {

        // Theme the dialog through a ContextThemeWrapper. Confirming dismisses the dialog before
        // the cancel request starts, while the other button only closes it.
        Resources.Theme theme = getResources().newTheme();
        theme.applyStyle(R.style.drama_alert_dialog_theme, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), theme));
        builder.setMessage("您确定要取消订单吗？");
        builder.setTitle("提示");
        builder.setNegativeButton("取消", (dialog, which) -> dialog.cancel());
        builder.setPositiveButton("确定", (dialog, which) -> {
            dialog.dismiss();
            cancelOrder(orderId);
        });

        AlertDialog propertyDialog = builder.create();
        propertyDialog.show();

    }

    /**
     * 取消订单
     * @param orderId 订单号
     */
    public final void cancelOrder(String orderId) {
        // An empty id does nothing, and no progress popup is shown.
        if (!TextUtils.isEmpty(orderId)) {
            DialogUtils.showPopup(getActivity(), "取消中...");
            subscriptions.add(
                    DramaApiProvider.getInstance().getShowApi().rxCreateOrderCancel(orderId, UserManager.getInstance().getToken(), "1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(orderCancelWrapper -> {
                                DialogUtils.dismissPopup();
                                // The request counts as successful only with code "200" and
                                // non-null data. Everything else, including a null response, shows
                                // the failure message.
                                if (orderCancelWrapper == null || orderCancelWrapper.getData() == null || TextUtils.isEmpty(orderCancelWrapper.getCode()) || !"200".equals(orderCancelWrapper.getCode())) {
                                    ToastLocationUtils.showSnackbar(getActivity(), "订单取消失败");
                                } else {
                                    ToastLocationUtils.showSnackbar(getActivity(), "订单取消成功");
                                    // Reload page 1 with the id, so the matching order is forced
                                    // to the closed state even if the fresh list still shows it as
                                    // unpaid.
                                    refreshAfterCancel(true, orderId);
                                }
                            }, throwable -> {
                                DialogUtils.dismissPopup();
                                ToastLocationUtils.showSnackbar(getActivity(), "订单取消失败");
                            })

            );
        }
    }

    @Override
    public void onPayClick(MYShowOrder order, long countdown) {
        // Keep the id so the host can read it through getSelectedOrderId.
        selectedOrderId = order.getOrderId();
        startPayment(order.getOrderId());
    }

    /**
     * 支付前置接口
     * 
     * @param orderId 订单号
     */
    public final void startPayment(String orderId) {
        DialogUtils.showPopup(getActivity(), "支付中...");
        // Pre-pay request. With needRedirect set it opens the pay-success page (request code
        // 1011); otherwise it launches the cashier with tradeNo and payToken (request code 1010).
        // A success without prePayInfo only dismisses the popup.
        subscriptions
                .add(DramaApiProvider.getInstance().getShowApi().rxPrePay(orderId, buildRequestParams())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(mdsCommonBeanResponse -> {
                            DialogUtils.dismissPopup();
                            if (mdsCommonBeanResponse == null || !mdsCommonBeanResponse.success()) {
                                if (!TextUtils.isEmpty(mdsCommonBeanResponse.getMsg())) {
                                    ToastLocationUtils.showSnackbar(getActivity(),
                                            mdsCommonBeanResponse.getMsg());
                                }
                            } else {
                                if (mdsCommonBeanResponse.getPrePayInfo() != null) {
                                    if (mdsCommonBeanResponse.getPrePayInfo().needRedirect) {
                                        UriRouter.openPaySuccess(getActivity(), orderId, 1011);
                                    } else {
                                        CashierLauncher.launch(getActivity(),
                                                mdsCommonBeanResponse.getPrePayInfo().tradeNo,
                                                mdsCommonBeanResponse.getPrePayInfo().payToken, 1010);
                                    }
                                }
                            }
                        }, throwable -> {
                            DialogUtils.dismissPopup();
                            ToastLocationUtils.showSnackbar(getActivity(), "支付失败！");
                        }));
    }

    public final void setupContactButton() {
        contactButton.setOnClickListener(view -> {
            // The URL is read from HornConfig on each click, and an empty value is ignored.
            if (!TextUtils.isEmpty(HornConfig.getShowOrderUrl()))
                UriRouter.openUriIfValid(getContext(), HornConfig.getShowOrderUrl());
        });
    }

    // 公告
    public final void loadAnnounce() {
        subscriptions
                .add(DramaApiProvider.getInstance().getAnnounceApi().rxGetAnnounce(18)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).onBackpressureDrop()
                        .subscribe(announcResposne -> {
                            // Skip the update while the activity is finishing.
                            if (getActivity() != null && getActivity().isFinishing())
                                return;

                            // The board is shown only with non-empty noticeInfo; a null response
                            // or empty text hides it.
                            if (announcResposne != null && announcResposne.getMyAnnounce() != null
                                    && !TextUtils.isEmpty(announcResposne.getMyAnnounce().noticeInfo)) {
                                bulletinBoard.setText(announcResposne.getMyAnnounce().noticeInfo);
                                bulletinBoard.show();
                            } else {
                                bulletinBoard.hide();
                            }
                        }, throwable -> {
                            if (getActivity() != null && getActivity().isFinishing()) {
                                return;
                            }

                            bulletinBoard.setVisibility(View.GONE);
                        }));
    }

    /**
     * Device and app parameters sent with the pre-pay request: app version, fingerprint and device
     * uuid.
     */
    public final Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("version", SystemUtil.getAppVersion(AppContextHolder.appContext));
        params.put("fingerprint", FingerprintHolder.getInstance().getFingerprint());
        params.put("uuid", DeviceUuid.getUuid());
        return params;
    }

    public BroadcastReceiver cancelReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            // The cancel broadcast carries the order id as a serializable extra under the same key
            // as the action. It reloads page 1 without the progress view and marks that order
            // closed.
            if (paramIntent != null) {
                if (paramIntent.getAction().equalsIgnoreCase("action_show_order_cancel")) {
                    String orderId = (String) paramIntent.getExtras().getSerializable("action_show_order_cancel");
                    refreshAfterCancel(false, orderId);
                }
            }
        }

    };

    public String getSelectedOrderId() {
        return selectedOrderId;
    }

    public void loadOrders(boolean showPB) {
        refreshOrders(showPB);
    }

    /**
     * An empty id means that no order is marked closed.
     */
    public final void refreshOrders(boolean showPB) {
        resetAndFetch(showPB, "");
    }

    public final void refreshAfterCancel(boolean showPB, String orderId) {
        resetAndFetch(showPB, orderId);
    }

    /**
     * This does not reset the page, so it requests whatever page is current.
     */
    public final void fetchAllOrders(boolean init) {
        fetchOrderPage(init, "");
    }

    public final void resetAndFetch(boolean showPB, String orderId) {
        if (showPB) {
            if (loadView != null)
                loadView.setVisibility(View.VISIBLE);
        }
        // Reset paging before the request so that the response replaces the list instead of
        // appending to it.
        page = 1;
        fetchOrderPage(true, orderId);
    }

    /**
     * 订单列表请求
     * @param init 是否为第一页
     * @param orderId 需标记为交易关闭的订单号
     */
    public final void fetchOrderPage(boolean init, String orderId) {
        // With init true the response replaces the adapter data and may attach the footer. With
        // init false it is appended.
        subscriptions.add(DramaApiProvider.getInstance().getShowApi()
                .rxShowOrderList(page, pageSize, UserManager.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(myOrder -> {
                    if (init && loadView != null) {
                        loadView.setVisibility(View.GONE);
                    }
                    // A null or empty list ends paging. The no-data view is shown only when it is
                    // the first page.
                    if (myOrder == null || myOrder.getList() == null || myOrder.getList().size() <= 0) {
                        if (init && loadView != null) {
                            loadView.showNoData();
                            loadView.setVisibility(View.VISIBLE);
                        }
                        hasMore = false;
                    } else {
                        if (StringUtils.isNotEmpty(orderId))
                            markOrderCancelled(myOrder.getList(), orderId);
                        // The page advances only on a non-empty response; after page 1 loads, page
                        // becomes 2.
                        page = page + 1;
                        if (init) {
                            adapter.setOrders(myOrder.getList());
                        } else {
                            adapter.appendOrders(myOrder.getList());
                        }
                        if (myOrder.getPaging().isHasMore()) {
                            // The footer is attached only when the response is for a first page.
                            if (init && listView.getFooterViewsCount() == 0) {
                                listView.addFooterView(loadingLayout);
                            }
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                    }
                }, throwable -> {
                    // A failure stops scroll paging until the next reset. The error view is shown
                    // only for a first page.
                    hasMore = false;
                    if (init && loadView != null) {
                        loadView.showError();
                    }
                }));
    }

    /**
     * This closes only the first order with a matching id, using the same status "11" and zero
     * time left as OrderCountDownTimer.markClosed. A null or empty list is ignored; orderId must
     * be non-null.
     */
    public final synchronized void markOrderCancelled(List<MYShowOrder> orders, String orderId) {
        if (orders == null || orders.isEmpty()) return;
        for (MYShowOrder order : orders) {
            if (orderId.equals(order.getOrderId())) {
                order.setStatusDesc("交易关闭");
                order.setStatusForList("11");
                order.setTimeLeft(0);
                break;
            }
        }
    }

}
