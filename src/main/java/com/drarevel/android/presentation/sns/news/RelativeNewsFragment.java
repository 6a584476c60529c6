package com.drarevel.android.presentation.sns.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drarevel.android.common.model.NewsItem;
import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.sns.NewsPageUseCase;
import com.drarevel.android.domain.repository.sns.SnsRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.guide.ViewBindings;
import com.drarevel.android.presentation.base.page.LoadMoreHelper;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.PageMapViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.sns.R;
import com.drarevel.android.presentation.sns.dataimpl.SnsRepositoryFactory;

import rx.functions.Action1;

public class RelativeNewsFragment extends BaseGuideFragment<SnsRepository.NewsListRequest, PageBase<NewsItem>> {
    public PageMapViewModel presenter;
    public LayoutViewFactory<HeaderFooterRcview> headerFooterGuide;
    public long newsId;
    public int newsType;

    public static RelativeNewsFragment newInstance(long id, int newsType) {
        Bundle args = new Bundle();
        RelativeNewsFragment fragment = new RelativeNewsFragment();
        args.putLong("", id);
        args.putInt("type", newsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewFactory createViewFactory() {
        headerFooterGuide = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_rc);
        return headerFooterGuide;
    }

    @Override
    public ViewModel createViewModel() {
        presenter = new PageMapViewModel(new NewsPageUseCase(AppSchedulerProvider.INSTANCE, SnsRepositoryFactory.create(getContext())));
        return presenter;
    }

    @Override
    public RequestParams<SnsRepository.NewsListRequest> createRequest() {
        SnsRepository.NewsListRequest request = new SnsRepository.NewsListRequest();
        request.newsId = newsId;
        request.offset = newsType;
        return new RequestParams<>(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsId = getArguments().getLong("");
        newsType = getArguments().getInt("type");
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HeaderFooterRcview rcView = headerFooterGuide.getRefreshableView();
        rcView.setBackgroundColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(layoutManager);
        final NewsListAdapter adapter = new NewsListAdapter(getContext());
        rcView.setAdapter(adapter);
        ViewBindings.bindPage(new LoadMoreHelper(rcView), presenter);
        viewModel.observeResults().compose(this.<PageBase<NewsItem>>bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<PageBase<NewsItem>>() {
                    @Override
                    public void call(PageBase<NewsItem> result) {
                        adapter.setData(result.getData());
                    }
                }));
    }
}
