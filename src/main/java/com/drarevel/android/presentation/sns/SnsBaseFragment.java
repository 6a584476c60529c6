package com.drarevel.android.presentation.sns;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.BaseListAdapter;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.domain.base.usecases.UseCase;
import com.drarevel.android.domain.repository.sns.model.HybirdHeader;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * A detail page whose list has exactly two rows: the web view, then the approve block. Both views
 * are created once per fragment and reused.
 */
public abstract class SnsBaseFragment extends BaseGuideFragment<Long, HybirdHeader> {
    public WebViewController lifecycleHelper;
    public SnsApproveBlock approveBlock;
    public SnsDetailViewModel viewModel;
    public LayoutViewFactory<HeaderFooterRcview> layoutProvider;
    public HeaderFooterRcview rcview;
    public BehaviorSubject<HybirdHeader> headerSubject = BehaviorSubject.create();

    public abstract UseCase<Long, HybirdHeader> createUseCase();

    @Override
    public ViewFactory createViewFactory() {
        layoutProvider = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_rc);
        return layoutProvider;
    }

    @Override
    public ViewModel createViewModel() {
        viewModel = new SnsDetailViewModel(getContext(), createUseCase());
        return viewModel;
    }

    public Observable<HybirdHeader> observeHeader() {
        return headerSubject;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, not with the view, so the same web view and approve block survive
        // view recreation.
        lifecycleHelper = new WebViewController(getActivity());
        approveBlock = new SnsApproveBlock(getContext());
        ILoginSession loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.release();

    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.resume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcview = layoutProvider.getRefreshableView();
        rcview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The two placeholder items only set the row count to 2; their content is never read.
        BaseListAdapter adapter = (BaseListAdapter) new SnsHeaderAdapter(getContext());
        rcview.setAdapter(adapter);
        adapter.addItem(new Object());
        adapter.addItem(new Object());
        (viewModel.loadHtml().compose(bindToLifecycle())).subscribe(RxObservers.toObserver(new Action1<String>() {
            @Override
            public void call(String s) {
                lifecycleHelper.call(s);
            }
        }));
        viewModel.getApproveBlock().compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<SnsApproveBlock.ApproveState>() {
            @Override
            public void call(SnsApproveBlock.ApproveState approveState) {
                approveBlock.call(approveState);
            }
        }));
        viewModel.observeResults().compose(bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<HybirdHeader>() {
            @Override
            public void call(HybirdHeader hybirdHeader) {
                // headerSubject is a BehaviorSubject, so a late subscriber to observeHeader()
                // still gets the latest header.
                headerSubject.onNext(hybirdHeader);
            }
        }));
    }

    public class SnsHeaderAdapter extends HeaderFooterAdapter {
        public SnsHeaderAdapter(Context context) {
            super(context);
        }

        /**
         * Position equals view type (0 web view, 1 approve block), so a row's view is never
         * recycled into the other row.
         */
        @Override
        public int getItemType(int position) {
            return position;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            // The shared views may still be attached to an earlier parent. A view can have only
            // one parent, and adding it again would throw IllegalStateException.
            if (lifecycleHelper.getWebView().getParent() != null) {
                ((ViewGroup) lifecycleHelper.getWebView().getParent()).removeView(lifecycleHelper.getWebView());
            }
            if (approveBlock.getParent() != null) {
                ((ViewGroup) approveBlock.getParent()).removeView(approveBlock);
            }
            // Any viewType other than 0 returns the approve block.
            if (viewType == 0) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lifecycleHelper.getWebView().setLayoutParams(layoutParams);
                return lifecycleHelper.getWebView();
            } else {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                approveBlock.setLayoutParams(layoutParams);
                return approveBlock;
            }
        }

        /**
         * Nothing to bind; both rows get their content from the subscriptions in onViewCreated.
         */
        @Override
        public void bindItemView(AdapterViewHolder holder, int position) {

        }
    }
}
