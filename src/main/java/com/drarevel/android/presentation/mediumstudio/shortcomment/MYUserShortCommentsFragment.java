package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.data.mediumstudio.shortcomment.EditShortCommentResult;
import com.drarevel.android.data.mediumstudio.shortcomment.UserShortComment;
import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ShortCommentApproveSyncData;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.EditShortCommentUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.UserShortCommentPageUseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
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
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;

import java.util.List;

import rx.functions.Action1;

/**
 * Lists the signed-in user's short comments. It reloads from the network after an edit, a delete
 * or a local delete, patches like state from sync events, and reports the total count to the host
 * activity.
 */
public class MYUserShortCommentsFragment extends BaseGuideFragment<Void, PageBase<UserShortComment>> {
    public static final String TAG = MYUserShortCommentsFragment.class.getName();
    public PageMapViewModel<Void, UserShortComment> commentViewModel;
    public UserShortCommentAdapter adapter;

    public CountListener listener;
    public BroadcastReceiver shortCommentUpdatedReceiver;
    public LayoutViewFactory<HeaderFooterRcview> refreshView;
    public BroadcastReceiver deleteCommentReceiver;

    public interface CountListener {
        void onCountChanged(int count);
    }

    @Override
    public ViewFactory createViewFactory() {
        return refreshView = new LayoutViewFactory<HeaderFooterRcview>(R.layout.drarevel_compat_pull_to_refresh_rc);
    }

    @Override
    public ViewModel createViewModel() {
        return commentViewModel = new PageMapViewModel<>(new UserShortCommentPageUseCase(AppSchedulerProvider.INSTANCE, ShortCommentRepositoryFactory.getShortCommentRepository(getContext())));
    }

    @Override
    public RequestParams<Void> createRequest() {
        return new RequestParams<Void>(null);
    }


    public static MYUserShortCommentsFragment newInstance() {
        return new MYUserShortCommentsFragment();
    }

    public MYUserShortCommentsFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CountListener, or attaching fails with a
        // RuntimeException. Every loaded page reports its paging total through it.
        if (getActivity() instanceof CountListener) {
            listener = (CountListener) getActivity();
        } else {
            throw new RuntimeException("Must implement Callback.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //短评修改后强制从网络刷新列表
        shortCommentUpdatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without a "short_comment" extra are ignored and trigger no reload.
                MovieComment comment = (MovieComment) intent.getSerializableExtra("short_comment");
                if (comment == null) {
                    return;
                }
                RequestParams<Void> reloadRequest = createRequest();
                // ForceNetWork skips the cache, which could still hold the list from before the
                // edit.
                reloadRequest.setPolicy(CachePolicy2.ForceNetWork);
                getViewModelForUpdate(MYUserShortCommentsFragment.this).load(reloadRequest);
            }
        };
        IntentFilter intentFilter = new IntentFilter("com.drarevel.android.presentation.mediumstudio.myshortcommentupdated");
        // Both receivers are registered in onCreate and removed in onDestroy, so they outlive the
        // view and may fire while no view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(shortCommentUpdatedReceiver, intentFilter);

        // Any intent with this action reloads the list. The intent's content is not read.
        deleteCommentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                RequestParams<Void> reloadRequest = createRequest();
                reloadRequest.setPolicy(CachePolicy2.ForceNetWork);
                getViewModelForDelete(MYUserShortCommentsFragment.this).load(reloadRequest);
            }
        };
        IntentFilter deleteIntentFilter = new IntentFilter("delete_my_short_comment");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(deleteCommentReceiver, deleteIntentFilter);


    }

    @Override
    public void onDestroy() {
        // This pairs with the registrations in onCreate. It runs before super.onDestroy so both
        // receivers are removed while the fragment is still attached.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(deleteCommentReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(shortCommentUpdatedReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        HeaderFooterRcview rcView = refreshView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        adapter = new UserShortCommentAdapter(getContext());
        // The request carries only the comment id. The list is reloaded from the network when a
        // result arrives, and the result's content is not inspected.
        adapter.deleteListener = new UserShortCommentAdapter.OnDeleteListener() {
            @Override
            public void onDelete(UserShortComment comment) {
                ShortCommentRepository.EditCommentRequest editCommentRequest = new ShortCommentRepository.EditCommentRequest();
                editCommentRequest.commentId = comment.id;
                EditShortCommentUseCase uc = new EditShortCommentUseCase(AppSchedulerProvider.INSTANCE, ShortCommentRepositoryFactory.getShortCommentRepository(getContext()));

                RequestParams<ShortCommentRepository.EditCommentRequest> request = new RequestParams<>(editCommentRequest);
                uc.execute2(request)
                        .subscribe(RxObservers.toObserver(new Action1<EditShortCommentResult>() {
                            @Override
                            public void call(EditShortCommentResult editShortCommentResult) {
                                RequestParams<Void> reloadRequest = createRequest();
                                reloadRequest.setPolicy(CachePolicy2.ForceNetWork);
                                getViewModelForApprove(MYUserShortCommentsFragment.this).load(reloadRequest);
                            }
                        }));
            }
        };
        rcView.setAdapter(adapter);
        //load more
        ViewBindings.bindPage(new LoadMoreHelper(rcView), commentViewModel);

        // Each emitted page replaces the adapter data as a whole. The count sent to the listener
        // is the paging total, not the size of this page.
        viewModel.observeResults()
                .compose(bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<PageBase<UserShortComment>>() {
                    @Override
                    public void call(PageBase<UserShortComment> base) {
                        getListener(MYUserShortCommentsFragment.this).onCountChanged(base.getPagingTotal());
                        getAdapter(MYUserShortCommentsFragment.this).setData(base.getData());
                    }
                }));

        // Results are moved to the main scheduler before updateApprove touches the adapter.
        // bindToLifecycle ends the subscription with the fragment.
        SyncManager.getInstance(getContext())
                .observe(ShortCommentApproveSyncData.class)
                .compose(bindToLifecycle())
                .observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler())
                .subscribe(RxObservers.toObserver(new Action1<ShortCommentApproveSyncData>() {
                    @Override
                    public void call(ShortCommentApproveSyncData data) {
                        updateApproveStatic(MYUserShortCommentsFragment.this, data.isApprove, data.commentId);
                    }
                }));
    }

    /**
     * Updates the first comment with a matching id in place in the adapter's own list, then sets
     * that list again to refresh it. Nothing happens if the view has not been created (adapter
     * null) or the id is absent. Likes add one. Unlikes never take the count below zero: 3 unliked
     * becomes 2, and 0 stays 0.
     */
    public final void updateApprove(boolean isApprove, long commentId) {
        if (adapter == null) {
            return;
        }
        List<UserShortComment> referencedList = adapter.getData();
        for (UserShortComment comment : referencedList) {
            if (comment.id != commentId) {
                continue;
            }
            comment.likedByCurrentUser = isApprove;
            if (isApprove) {
                comment.upCount++;
            } else {
                if (comment.upCount > 0) {
                    comment.upCount--;
                }
            }

            adapter.setData(referencedList);
            return;
        }
    }

    /**
     * Static accessors let the anonymous callbacks reach fields. The three getViewModelFor*
     * methods all return the same viewModel.
     */
    public static CountListener getListener(MYUserShortCommentsFragment fragment) {
        return fragment.listener;
    }

    public static ViewModel getViewModelForApprove(MYUserShortCommentsFragment fragment) { return fragment.viewModel; }

    public static UserShortCommentAdapter getAdapter(MYUserShortCommentsFragment fragment) {
        return fragment.adapter;
    }

    public static ViewModel getViewModelForDelete(MYUserShortCommentsFragment fragment) { return fragment.viewModel; }

    public static ViewModel getViewModelForUpdate(MYUserShortCommentsFragment fragment) { return fragment.viewModel; }

    public static void updateApproveStatic(MYUserShortCommentsFragment fragment, boolean isApprove, long commentId) { fragment.updateApprove(isApprove, commentId);}
}
