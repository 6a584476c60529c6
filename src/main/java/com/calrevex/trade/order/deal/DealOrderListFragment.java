package com.calrevex.trade.order.deal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.calrevex.base.util.DialogUtils;
import com.calrevex.trade.R;
import com.calrevex.trade.order.seat.SeatOrderListFragment;
import com.drarevel.utils.SnackbarUtils;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.dealorder.MovieDealOrderItem;
import com.meituan.android.movie.tradebase.dealorder.indep.MovieDealOrderDeleteBean;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.ErrorHandlingSubscriber;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.route.RouteIntents;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DealOrderListFragment extends SeatOrderListFragment {

  public DealOrderAdapter adapter2;

  @Override
  public boolean isEditing() {
    return adapter2.isEditMode();
  }

  @Override
  public void subscribeOrderList() {
    // The old subscriptions are dropped before new ones are built, so calling this again never
    // stacks loaders. Deletes added to listSubscriptions are dropped with them.
    listSubscriptions.unsubscribe();
    listSubscriptions = new CompositeSubscription();
    listSubscriptions.add(refreshSignal
      .doOnNext(new Action1<Boolean>() {
        @Override
        public void call(Boolean expected) {
          // The loading state is skipped only for an expected refresh while the swipe spinner is
          // already showing, so the two indicators never appear together.
          if (!expected || !refreshLayout.isRefreshing()) {
            loadingLayout.setState(0);
          }
        }
      })
      .observeOn(Schedulers.io())
      .flatMap(new Func1<Boolean, Observable<List<MovieDealOrderItem>>>() {
        @Override
        public Observable<List<MovieDealOrderItem>> call(Boolean forceRefresh) {
          return orderService.fetchDealOrderList(forceRefresh);
        }
      })
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext(new Action1<List<MovieDealOrderItem>>() {
        @Override
        public void call(List<MovieDealOrderItem> ds) {
          adapter2.setItems(ds);
          // A null or empty result sets state 2. A non-empty result sets state 1, and the options
          // menu is rebuilt so it can reflect the list.
          if (ds != null && ds.size() > 0) {
            loadingLayout.setState(1);
            getActivity().invalidateOptionsMenu();
          } else {
            loadingLayout.setState(2);
          }
          refreshLayout.setRefreshing(false);
          // Adapter subscriptions are rebuilt after each successful load.
          subscribeAdapterEvents();
        }
      })
      .doOnError(new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          MovieLogger.error(getActivity().getClass(), "load deal order list", throwable);
          // When rows are already shown they stay in place and a snackbar reports the failure.
          // Only an empty list switches to state 3.
          if (adapter2.getCount() > 0) {
            SnackbarUtils.showMessage(listView, getString(R.string.movie_loading_fail_try_afterwhile));
          } else {
            loadingLayout.setState(3);
          }
          refreshLayout.setRefreshing(false);
          showOrderError(throwable);
        }
      })
      .retry()
      .subscribe(Actions.empty(), Actions.empty()));
  }

  public void subscribeAdapterEvents() {
    // Old adapter subscriptions are dropped first so each click is handled once.
    orderSubscriptions.unsubscribe();
    orderSubscriptions = new CompositeSubscription();
    orderSubscriptions.add(adapter2.seatOrder().subscribe(new Action1<MovieDealOrderItem>() {
      @Override
      public void call(MovieDealOrderItem o) {
        startActivity(RouteIntents.webPageIntent2(o.refundJumpUrl));
      }
    }, Actions.empty()));
    orderSubscriptions.add(adapter2.observeDeleteClicks()
      .subscribe(new ErrorHandlingSubscriber<MovieDealOrderItem>(new Action1<MovieDealOrderItem>() {
        @Override
        public void call(MovieDealOrderItem o) {
          // The action button shares one subject for every mode. In edit mode a click asks for
          // confirmation, and otherwise it opens the order detail.
          if (adapter2.isEditMode()) {
            confirmDelete(o);
          } else {
            startActivity(RouteIntents.dealOrderDetailIntent(o.id));
          }
        }
      }, Actions.empty())));
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter is created here, before onViewCreated attaches it to the list.
    adapter2 = new DealOrderAdapter(getActivity());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(RouteIntents.dealOrderDetailIntent(((MovieDealOrderItem) parent.getAdapter().getItem(position)).id));
      }
    });
    listView.setAdapter(adapter2);
  }

  public void confirmDelete(final MovieDealOrderItem dealOrderItem) {
    DialogUtils.showConfirmDialog(getActivity(), CopyWriterStore.getInstance().getStringRes(R.string.movie_really_delete),R.string.movie_delete, dialog -> {
      showLoadingDialog(getString(R.string.movie_removing));
      deleteOrder(dealOrderItem);
    });
  }

  public final void deleteOrder(final MovieDealOrderItem dealOrderItem) {
    listSubscriptions.add(orderService.deleteDealOrder(dealOrderItem.id)
      .compose(RxTransformers.<MovieDealOrderDeleteBean>applySchedulers())
      .subscribe(new Action1<MovieDealOrderDeleteBean>() {
        @Override
        public void call(MovieDealOrderDeleteBean result) {
          // Only code 0 removes the row locally. Any other code shows the server's message and
          // keeps the row.
          if (result.code == 0) {
            adapter2.removeItem(dealOrderItem);
            // When the last row has been removed, the view switches to state 2 and the menu is
            // rebuilt.
            if (listView.getAdapter().isEmpty()) {
              loadingLayout.setState(2);
              getActivity().invalidateOptionsMenu();
            }
          } else {
            DialogUtils.showConfirmDialog(getActivity(), result.message,R.string.movie_i_got_it, null);
          }
          // The loading dialog is dismissed on success, on a server rejection and on an error.
          dismissLoadingDialog();
        }
      }, new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
          dismissLoadingDialog();
        }
      }));
  }

  @Override
  public void setEditMode(boolean editMode) {
    adapter2.setEditMode(editMode);
    // The adapter is notified so rows rebind and the action buttons switch between delete and
    // their normal role.
    adapter2.notifyDataSetChanged();
  }
}
