package com.drarevel.android.presentation.mediumstudio.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.mine.WishMoviesUseCase;
import com.drarevel.android.domain.repository.mediumstudio.mine.MineRepository;
import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.guide.ViewBindings;
import com.drarevel.android.presentation.base.page.LoadMoreHelper;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.PageMapViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MineRepositoryFactory;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.login.ILoginSession;

import rx.functions.Action1;

/**
 * Pages the signed-in user's wish list into a recycler view. Reports the paging total to the host
 * when the host implements WishCountListener.
 */
public class UserMovieListWishFragment
    extends BaseGuideFragment<MineRepository.WishMovieRequest, PageBase<WishMovie>> {

  public LayoutViewFactory<HeaderFooterRcview> refreshView;
  public PageMapViewModel<MineRepository.WishMovieRequest, WishMovie> listViewModel;
  public BroadcastReceiver refreshReceiver;
  public WishCountListener countListener;

  public static UserMovieListWishFragment newInstance(){
    return new UserMovieListWishFragment();
  }

  @Override public ViewFactory createViewFactory() {
    refreshView = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_rc);
    return refreshView;
  }

  @Override public ViewModel createViewModel() {
    listViewModel = new PageMapViewModel<>(new WishMoviesUseCase(AppSchedulerProvider.INSTANCE,
        MineRepositoryFactory.getMineRepository(getContext())));
    return listViewModel;
  }

  @Override public RequestParams<MineRepository.WishMovieRequest> createRequest() {
    MineRepository.WishMovieRequest params = buildParams();
    RequestParams<MineRepository.WishMovieRequest> allRequestParams =
        new RequestParams<>(params);
    return allRequestParams;
  }

  /**
   * Built fresh for every load, so a reload reads the session's current user id rather than the
   * one seen at first load.
   */
  @NonNull public final MineRepository.WishMovieRequest buildParams() {
    ILoginSession session =
        ProviderLoader.load(getActivity(), ILoginSession.class);
    MineRepository.WishMovieRequest params = new MineRepository.WishMovieRequest();
    params.movieId = session.getUserId();
    return params;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The listener is optional. A host that doesn't implement it just gets no count updates.
    if (context instanceof WishCountListener) {
      countListener = (WishCountListener) context;
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the registration at the end of onViewCreated, so each view has exactly one
    // receiver and none outlives its view.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared so results arriving after detach don't call into the old activity.
    countListener = null;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    HeaderFooterRcview rcview = refreshView.getRefreshableView();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rcview.setLayoutManager(layoutManager);

    final WishMovieAdapter adapter = new WishMovieAdapter(getActivity());
    rcview.setAdapter(adapter);

    ViewBindings.bindPage(new LoadMoreHelper(rcview), listViewModel);

    viewModel.observeResults()
        .compose(bindToLifecycle())
        .subscribe(RxObservers.toObserver(new Action1<PageBase<WishMovie>>() {
          @Override public void call(PageBase<WishMovie> pageBase) {
            // Each result replaces the whole adapter data set. The count sent is the paging total,
            // not the size of the loaded data.
            adapter.setData(pageBase.getData());
            // Null before attach, after detach, or when the host isn't a WishCountListener.
            if (countListener != null) {
              countListener.showTotal(pageBase.getPagingTotal());
            }
          }
        }));
    // Reload the list when the wish count elsewhere changes
    refreshReceiver = new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        listViewModel.load(new RequestParams<>(buildParams()));
      }
    };
    // The action must match the sender's string exactly. Local broadcasts never leave this app's
    // process.
    IntentFilter filter = new IntentFilter("com.drarevel.android.presentation.mediumstudio.WatchingNumViewShouldRefresh");
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
  }
}
