package com.calrevex.trade.order.seat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calrevex.base.UserManager;
import com.calrevex.base.util.DialogUtils;
import com.calrevex.base.view.popup.LoadingDialog2;
import com.calrevex.trade.R;
import com.calrevex.trade.loadingview.LoadingViewWrappers;
import com.drarevel.account.model.MYUserInfo;
import com.drarevel.utils.SnackbarUtils;
import com.meituan.android.movie.tradebase.ApiException;
import com.meituan.android.movie.tradebase.MovieBaseFragment;
import com.meituan.android.movie.tradebase.ErrorUtils;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.view.MovieLoadingLayoutBase;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieTicketEndorsementDesc;
import com.meituan.android.movie.tradebase.orderdetail.view.EndorsementDescDialog;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.service.MovieOrderService;
import com.meituan.android.movie.tradebase.show.intent.ErrorPair;
import com.meituan.android.movie.tradebase.util.ErrorDialogHelper;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.MovieSnackbarUtils;
import com.meituan.android.movie.tradebase.util.rx.IoSchedulers;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SeatOrderListFragment extends MovieBaseFragment implements AbsListView.OnScrollListener {
    public ListView listView;
    public MovieLoadingLayoutBase loadingLayout;
    public ContextThemeWrapper themeContext;
    public SeatOrderAdapter adapter;
    public MovieOrderService orderService = MovieOrderService.create();
    public LoadingDialog2 loadingDialog;
    public PublishSubject<Boolean> refreshSignal = PublishSubject.create();
    public CompositeSubscription orderSubscriptions = new CompositeSubscription();
    public CompositeSubscription listSubscriptions = new CompositeSubscription();
    public SwipeRefreshLayout refreshLayout;
    public boolean needRefresh = false;

    public void confirmDelete(final MovieSeatOrder order) {
        DialogUtils.showConfirmDialog(this.getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_really_delete), R.string.movie_delete, result -> {
            this.showLoadingDialog(SeatOrderListFragment.this.getString(R.string.movie_removing));
            this.deleteOrder(order);
        });
    }

    public void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    public void resetAdapter() {
        // The old adapter's subscriptions are cleared before it is replaced.
        if (this.adapter != null) {
            this.adapter.clearSubscriptions();
        }

        this.adapter = new SeatOrderAdapter(this.getActivity());
    }

    public boolean isEditing() {
        return ((SeatOrderAdapter) listView.getAdapter()).isEditMode();
    }

    public void refresh() {
        refreshSignal.onNext(true);
    }

    public void showOrderError(Throwable error) {
        ApiException apiException = ErrorUtils.findCause(error, ApiException.class);
        if (apiException != null) {
            ErrorDialogHelper.Builder builder = new ErrorDialogHelper.Builder(getActivity());
            builder.setContext(themeContext);
            builder.setError(apiException);
            // Confirming the error dialog asks the user to log in. After login the list reloads
            // with the spinner showing.
            builder.setConfirmListener(() -> UserManager.getInstance().loginAndNotify(getActivity(), new Action1<MYUserInfo>() {
                public void call(MYUserInfo user) {
                    loadingLayout.setState(0);
                    SeatOrderListFragment.this.refreshLayout.setRefreshing(true);
                    refresh();
                }
            }));
            builder.build().show();
        }
    }

    public void showLoadingDialog(String message) {
        // Dismissing first keeps a second call from stacking on a dialog that is already showing.
        this.dismissLoadingDialog();
        // The dialog is created once and reused. It cannot be cancelled, so it stays up until the
        // request finishes or fails.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this.getActivity());
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setCancelable(false);
        }

        this.loadingDialog.show();
        this.loadingDialog.setMessage(message);
    }

    public void setEditMode(boolean editMode) {
        ((SeatOrderAdapter) listView.getAdapter()).setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    public final void subscribeAdapterEvents(SeatOrderAdapter adapter) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it later, so a
        // fresh one must replace it.
        this.orderSubscriptions.unsubscribe();
        this.orderSubscriptions = new CompositeSubscription();
        // retry() keeps top-content clicks working after a handler error, such as a missing cinema
        // or URL.
        this.orderSubscriptions.add(adapter.observeTopContentClicks().retry().subscribe(new ErrorHandlingSubscriber<MovieSeatOrder>(order -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(order.getCinema().getActionUrl()));
            startActivity(intent);
        }, Throwable::printStackTrace)));

        // A poster tap routes like a row click; the action button is handled below.
        this.orderSubscriptions.add(adapter.movieClicks().subscribe(order -> {
            if (order.isUnpaid()) {
                startActivity(RouteIntents.paySeatIntent(order.getId()));
            } else {
                startActivity(RouteIntents.seatOrderDetailIntent(order.getId()));
            }
        }, Actions.empty()));
        // The loading dialog is shown on the main thread before the fetch moves to IO. doOnError
        // dismisses it and shows a message, then retry() resubscribes so later endorse clicks
        // still work.
        this.orderSubscriptions.add(adapter.order().doOnNext(order -> showLoadingDialog(CopyWriterStore.getInstance().getStringRes(R.string.movie_order_endorse_wait_a_minute))).observeOn(IoSchedulers.getIoScheduler()).flatMap(order -> SeatOrderListFragment.this.orderService.fetchEndorsementWithOrder(order)).observeOn(AndroidSchedulers.mainThread()).doOnNext(this::showEndorseResult).doOnError(this::showEndorseError).retry().subscribe());
        this.orderSubscriptions.add(adapter.seatOrder().subscribe(order -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(order.getRefundButton().getActionUrl()));
            startActivity(intent);
        }, Actions.empty()));
        // In edit mode the action button deletes the order; otherwise it opens the button's URL.
        this.orderSubscriptions.add(adapter.observeActionClicks().doOnNext(order -> {
            if (adapter.isEditMode()) {
                SeatOrderListFragment.this.confirmDelete(order);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(order.getContentButton().getActionUrl()));
                startActivity(intent);
            }
        }).doOnError(error -> MovieLogger.error(SeatOrderListFragment.this.getActivity().getClass(), "click seat order list", error)).retry().subscribe());
    }

    public void showEndorseResult(ErrorPair<MovieTicketEndorsementDesc, MovieSeatOrder> result) {
        dismissLoadingDialog();
        final MovieTicketEndorsementDesc desc = result.first;
        MovieSeatOrder seatOrder = result.second;
        // A denied endorsement shows the deny reason and then reloads the list.
        if (!desc.isAllow()) {
            CommonUtils.showMessageDialog(getActivity(), "", desc.getDenyReason(), CopyWriterStore.getInstance().getStringRes(com.meituan.android.movie.tradebase.R.string.movie_order_endorse_success_close));
        }
        if (desc.isAllow()) {
            final EndorsementDescDialog endorsementDialog = new EndorsementDescDialog(themeContext, R.style.movie_order_success_dialog);
            endorsementDialog.setEndorsementDesc(desc);
            endorsementDialog.setSeatOrder(seatOrder);
            endorsementDialog.show();
            // Agreeing dismisses the dialog first, then opens the order's migrate URL; a null
            // order only closes the dialog.
            endorsementDialog.agreeClicks().doOnNext(order -> {
                if (endorsementDialog.isShowing()) {
                    endorsementDialog.dismiss();
                }
                if (order != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(seatOrder.getMigrateButton().getActionUrl()));
                    startActivity(intent);
                }
            }).subscribe();
        } else {
            refresh();
        }
    }

    public void showEndorseError(Throwable error) {
        dismissLoadingDialog();
        MovieSnackbarUtils.show(this.getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_order_endorse_error_text));
    }

    public void deleteOrder(final MovieSeatOrder order) {
        // Deletion counts as done only when the returned id is positive. On failure or error the
        // list is left as it was and only the dialog closes.
        listSubscriptions.add(orderService.deleteSeatOrder(order.getId()).compose(RxTransformers.ioToMain()).map((result) -> result.getId() > 0L).subscribe((success) -> {
            if (success) {
                ((SeatOrderAdapter) listView.getAdapter()).removeOrder(order);
                // After the last order is removed, the list shows the same state as an empty load.
                // The menu is rebuilt so the edit item disappears.
                if (listView.getAdapter().isEmpty()) {
                    loadingLayout.setState(2);
                    getActivity().invalidateOptionsMenu();
                }
            }

            dismissLoadingDialog();
        }, (error) -> dismissLoadingDialog()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        resetAdapter();
        subscribeOrderList();
        if (savedInstanceState != null) {
            this.needRefresh = savedInstanceState.getBoolean("backIn", false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The edit/complete item is offered only while the list has orders.
        if (this.listView != null && this.listView.getAdapter() != null && this.listView.getAdapter().getCount() > 0) {
            inflater.inflate(R.menu.movie_menu_text, menu);
            MenuItem sItem = menu.findItem(R.id.action_text);
            if (this.listView != null && this.listView.getAdapter() != null && this.isEditing()) {
                sItem.setTitle(R.string.movie_complete);
            } else {
                sItem.setTitle(R.string.movie_edit);
            }
            sItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = (ListView) inflater.inflate(R.layout.movie_fragment_orders, container, false);
        Resources.Theme theme = this.getResources().newTheme();
        theme.applyStyle(R.style.movie_theme, true);
        this.themeContext = new ContextThemeWrapper(this.getActivity(), theme);
        loadingLayout = LoadingViewWrappers.wrapWithLoadingContext(listView, this.themeContext);
        this.refreshLayout = LoadingViewWrappers.wrapWithRefresh(this.loadingLayout);
        listView.setOnScrollListener(this);
        loadingLayout.setOnErrorLayoutClickListener(view1 -> SeatOrderListFragment.this.refreshSignal.onNext(true));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SeatOrderListFragment.this.refreshSignal.onNext(true);
            }
        });
        listView.setAdapter(this.adapter);
        // First load. It works because onCreate already subscribed the list pipeline, and the
        // views it touches are assigned just above.
        this.refreshSignal.onNext(false);
        return refreshLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adapter is null only if resetAdapter never ran; both composites are unsubscribed so no
        // callback reaches destroyed views.
        if (this.adapter != null) {
            this.adapter.clearSubscriptions();
        }

        this.listSubscriptions.unsubscribe();
        this.orderSubscriptions.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_text) {
            // The toggle is driven by the item's current title, so the title and the adapter's
            // edit mode must always change together.
            if (item.getTitle().equals(this.getString(R.string.movie_edit))) {
                item.setTitle(R.string.movie_complete);
                if (listView != null && listView.getAdapter() != null) {
                    this.setEditMode(true);
                }
            } else {
                item.setTitle(R.string.movie_edit);
                if (listView != null && listView.getAdapter() != null) {
                    this.setEditMode(false);
                }
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the stale flag across recreation; onCreate reads it back under the same key.
        outState.putBoolean("backIn", this.needRefresh);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean enable = false;
        // Pull-to-refresh is enabled only when the first row is at the very top. Otherwise a
        // downward drag scrolls the list. With no rows it stays disabled.
        if (listView != null && listView.getChildCount() > 0) {
            boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
            boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
            enable = firstItemVisible && topOfFirstItemVisible;
        }

        refreshLayout.setEnabled(enable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.needRefresh) {
            this.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen marks the list stale, so coming back in onStart reloads it.
        this.needRefresh = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Routes like the adapter's item clicks: unpaid orders go to payment, others to the order
        // detail.
        listView.setOnItemClickListener((parent, v, position, id) -> {
            MovieSeatOrder order = (MovieSeatOrder)parent.getAdapter().getItem(position);
            if (order.isUnpaid()) {
                startActivity(RouteIntents.paySeatIntent(order.getId()));
            } else {
                startActivity(RouteIntents.seatOrderDetailIntent(order.getId()));
            }
        });
    }

    public void subscribeOrderList() {
        // Same reason as in subscribeAdapterEvents: the old composite cannot take new
        // subscriptions once unsubscribed.
        listSubscriptions.unsubscribe();
        listSubscriptions = new CompositeSubscription();
        // refreshSignal is a PublishSubject, so nothing is replayed. A signal sent before this
        // subscription exists is lost. retry() resubscribes after any error, so later refreshes
        // still load.
        listSubscriptions.add(refreshSignal.doOnNext(refresh -> {
            // The full-page loading state is skipped only for a refresh while the pull-to-refresh
            // spinner is already showing. The first load (false) always shows it.
            if (!refresh || !refreshLayout.isRefreshing()) {
                loadingLayout.setState(0);
            }
        }).observeOn(Schedulers.io()).flatMap(refresh -> orderService.fetchSeatOrderList(refresh)).observeOn(AndroidSchedulers.mainThread()).doOnNext(list -> {
            adapter.setOrders(list);
            if (list != null && list.size() > 0) {
                loadingLayout.setState(1);
                getActivity().invalidateOptionsMenu();
            } else {
                loadingLayout.setState(2);
            }
            refreshLayout.setRefreshing(false);
            // Runs after every load. subscribeAdapterEvents drops the earlier click subscriptions
            // first, so each click is still handled only once.
            subscribeAdapterEvents(adapter);
        }).doOnError(error -> {
            MovieLogger.error(getActivity().getClass(), "load seat order list", error);
            // If orders are already shown, they stay visible and only a snackbar reports the
            // failure. The error page appears only when there is nothing to show.
            if (adapter.getCount() > 0) {
                SnackbarUtils.showMessage(listView, getString(R.string.movie_loading_fail_try_afterwhile));
            } else {
                loadingLayout.setState(3);
            }
            refreshLayout.setRefreshing(false);
            // This acts only when an ApiException is found in the cause chain; other errors end
            // after logging.
            showOrderError(error);
        }).retry().subscribe(Actions.empty(), Actions.empty()));
    }
}
