package com.drarevel.android.presentation.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.common.view.recyclerview.adapter.HeaderFooterAdapter;
import com.drarevel.android.data.search.vertical.VerticalSearchRepository.VerticalSearchExtp;
import com.drarevel.android.data.search.vertical.VerticalSearchRepositoryImpl;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.search.vertical.VerticalPageSearchUseCase;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.guide.ViewBindings;
import com.drarevel.android.presentation.base.page.LoadMoreHelper;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.PageMapViewModel;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.search.adapter.ItemViewAdapter;
import com.drarevel.android.presentation.search.adapter.ListDividerDecoration;
import com.drarevel.android.presentation.search.adapter.ListItemView;
import com.drarevel.android.presentation.search.blocks.ActorItemView;
import com.drarevel.android.presentation.search.blocks.CinemaItemView;
import com.drarevel.android.presentation.search.blocks.MovieItemView;
import com.drarevel.android.presentation.search.blocks.NewsItemView;
import com.drarevel.android.presentation.search.blocks.ShowItemView;

import java.util.Arrays;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 按类型展示垂直搜索结果的界面
 */
public class SearchTypeFragment extends BaseGuideFragment<VerticalSearchExtp, PageBase<Class>> {

    public String keyword;
    public VerticalSearchExtp searchParams;
    public RequestParams<VerticalSearchExtp> searchRequest;
    public PageMapViewModel<VerticalSearchExtp, Class> pageViewModel;
    public LayoutViewFactory<HeaderFooterRcview> headerView;
    public HeaderFooterAdapter adapter;

    public HeaderFooterAdapter getAdapter() {
        final int searchType = searchParams.searchType;
        // searchType is read once here, which needs searchParams already set by onCreate. The
        // factory builds one row view per call and gives each view the keyword.
        return new ItemViewAdapter(getActivity(), keyword, new Func1<Context, ListItemView>() {
            @Override
            public ListItemView call(Context context) {
                ListItemView itemView = null;
                if (searchType == 1) {
                    itemView = new ActorItemView(context);
                } else if (searchType == 2) {
                    itemView = new CinemaItemView(context);
                } else if (searchType == 4) {
                    itemView = new NewsItemView(context);
                } else if (searchType == 0) {
                    itemView = new MovieItemView(context);
                } else if (searchType == 6) {
                    itemView = new ShowItemView(context);
                }
                // Any type outside these five branches yields a null view. newInstance rejects
                // such types, so these branches must stay in step with isSupportedType.
                if (itemView != null) {
                    itemView.setKeyword(keyword);
                }
                return itemView;
            }
        });
    }

    @Override
    public ViewFactory createViewFactory() {
        return headerView = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_rc);
    }

    @Override
    public ViewModel createViewModel() {
        pageViewModel = new PageMapViewModel<>(createUseCase());
        return pageViewModel;
    }

    @Override
    public RequestParams<VerticalSearchExtp> createRequest() {
        // This returns searchRequest, which onCreate builds from the "param" argument.
        return searchRequest;
    }

    public PagedUseCase<VerticalSearchExtp, Class> createUseCase() {
        return new VerticalPageSearchUseCase(AppSchedulerProvider.INSTANCE, VerticalSearchRepositoryImpl.getInstance(getContext()));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 10 redraws the list. Before onViewCreated the adapter is null
        // and nothing happens.
        if (requestCode == 10 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        // This requires arguments carrying a VerticalSearchExtp under "param", as newInstance
        // provides; otherwise it throws.
        searchParams = (VerticalSearchExtp) args.getSerializable("param");
        keyword = searchParams.keyword;
        searchRequest = new RequestParams<>(searchParams);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HeaderFooterRcview rc = headerView.getRefreshableView();
        rc.setBackgroundColor(getResources().getColor(R.color.movie_color_ffffff));

        rc.addItemDecoration(new ListDividerDecoration(getContext()));

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        rc.setLayoutManager(llm);
        adapter = getAdapter();
        rc.setAdapter(adapter);
        ViewBindings.bindPage(new LoadMoreHelper(rc), pageViewModel);
        viewModel.observeResults()
                .compose(bindToLifecycle())
                .subscribe(RxObservers.toObserver(new Action1<PageBase<Class>>() {
                    @Override
                    public void call(PageBase<Class> classPageBase) {
                        adapterOf(SearchTypeFragment.this).setData(classPageBase.getData());
                    }
                }));
    }

    public static HeaderFooterAdapter adapterOf(SearchTypeFragment setFragment) {
        return setFragment.adapter;
    }

    public static boolean isSupportedType(int type) {
        // The type is boxed to Integer, so contains matches by value. This list must name exactly
        // the types getAdapter builds a view for.
        return Arrays.asList(1, 2, 0, 4, 6).contains(type);
    }

    public static SearchTypeFragment newInstance(String keyword, int mIndex, boolean isCorrected) {
        // Unsupported types fail here when the fragment is built, not later with a null row view.
        if (!isSupportedType(mIndex)) {
            throw new RuntimeException("不支持的类型！");
        }
        Bundle argument = new Bundle();
        VerticalSearchExtp extp = new VerticalSearchExtp();
        extp.keyword = keyword;
        extp.searchType = mIndex;
        // isCorrected is stored as "true" or "false". The argument order (keyword, mIndex,
        // isCorrected) differs from MovieSearchFragment.newInstance.
        extp.isCorrected = String.valueOf(isCorrected);
        argument.putSerializable("param", extp);

        SearchTypeFragment fragment = new SearchTypeFragment();
        fragment.setArguments(argument);
        return fragment;
    }

}
