package com.drarevel.android.presentation.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.model.Movie;
import com.drarevel.android.common.view.recyclerview.HeaderFooterRcview;
import com.drarevel.android.data.search.vertical.VerticalSearchRepository.VerticalSearchExtp;
import com.drarevel.android.data.search.vertical.VerticalSearchRepositoryImpl;
import com.drarevel.android.data.search.vertical.model.MovieListInfo;
import com.drarevel.android.domain.base.page.PageBase;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.base.usecases.PagedUseCase;
import com.drarevel.android.domain.search.vertical.VerticalSearchUseCase;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.guide.LayoutViewFactory;
import com.drarevel.android.presentation.base.guide.ViewBindings;
import com.drarevel.android.presentation.base.page.LoadMoreHelper;
import com.drarevel.android.presentation.base.state.ViewState;
import com.drarevel.android.presentation.base.state.StateLayout;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.PageMapViewModel;
import com.drarevel.android.presentation.base.viewmodel.Validator;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.search.adapter.ListDividerDecoration;
import com.drarevel.android.presentation.search.adapter.SearchResultAdapter;
import com.drarevel.android.presentation.search.adapter.SearchResultAdapter.KeywordListener;
import com.drarevel.android.presentation.search.adapter.SearchResultAdapter.SectionRange;
import com.drarevel.android.presentation.search.adapter.SearchResultAdapter.SectionTitles;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * {@link SearchFragment} 中“影片”界面的内容
 */
public class MovieSearchFragment extends BaseGuideFragment<VerticalSearchExtp, SearchPageBase<List<MovieListInfo>>> {
    public String keyword;
    public VerticalSearchExtp searchParams;
    public PageMapViewModel<VerticalSearchExtp, List<MovieListInfo>> listViewModel;
    public LayoutViewFactory<HeaderFooterRcview> headerView;
    public SearchResultAdapter adapter;

    public static void refreshParent(MovieSearchFragment fragment) {
        fragment.notifyParentFragment();
    }

    public static SearchResultAdapter getAdapterOf(MovieSearchFragment fragment) {
        return fragment.adapter;
    }

    public static StateLayout getStateSubject(MovieSearchFragment fragment) {
        return fragment.state;
    }

    @Override
    public ViewFactory createViewFactory() {
        return headerView = new LayoutViewFactory<>(R.layout.drarevel_compat_pull_to_refresh_rc);
    }

    @Override
    public ViewModel createViewModel() {
        listViewModel = new PageMapViewModel<VerticalSearchExtp, List<MovieListInfo>>(createUseCase()) {
            @Override
            public Validator<PageBase<List<MovieListInfo>>> createValidator() {
                return new Validator<PageBase<List<MovieListInfo>>>() {
                    @Override
                    public boolean isValid(PageBase<List<MovieListInfo>> result) {
                        // This returns true only when no non-null entry on any page carries a
                        // non-empty list. Null sublists and null entries are skipped, and the
                        // first entry with items returns false. getData() must not be null.
                        for (List<MovieListInfo> subList : result.getData()) {
                            if (subList == null) {
                                continue;
                            }
                            for (MovieListInfo info : subList) {
                                if (info == null) {
                                    continue;
                                }
                                if (!isEmptyList(info.getList())) {
                                    return false;
                                }
                            }
                        }
                        return true;
                    }

                    @Override
                    public Throwable validationError(PageBase<List<MovieListInfo>> result) {
                        return null;
                    }
                };
            }
        };
        return listViewModel;
    }

    @Override
    public RequestParams<VerticalSearchExtp> createRequest() {
        return request;
    }

    public PagedUseCase<VerticalSearchExtp, List<MovieListInfo>> createUseCase() {
        return new VerticalSearchUseCase(AppSchedulerProvider.INSTANCE, VerticalSearchRepositoryImpl.getInstance(getContext()));
    }

    public final void notifyParentFragment() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof SearchFragment) {
            ((SearchFragment) fragment).hideLoading();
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
        request = new RequestParams<>(searchParams);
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
        adapter = new SearchResultAdapter(getActivity(), keyword);
        rc.setAdapter(adapter);
        // One footer is added here and reused, and showCorrection refills it for each result.
        final RelativeLayout footer = new RelativeLayout(getContext());
        rc.addFooterView(footer);
        ViewBindings.bindPage(new LoadMoreHelper(rc), listViewModel);
        // The parent's loading indicator is hidden first on both success and error, so it is not
        // left showing when a search fails.
        viewModel.observeResults().compose(bindToLifecycle()).subscribe(new Action1<SearchPageBase<List<MovieListInfo>>>() {
            @Override
            public void call(SearchPageBase<List<MovieListInfo>> result) {
                refreshParent(MovieSearchFragment.this);
                renderCorrection(MovieSearchFragment.this, footer, result);

                SectionRange range = buildAdapterItems(result);

                getAdapterOf(MovieSearchFragment.this).setKeyword(resolveKeywordFor(MovieSearchFragment.this, result));
                getAdapterOf(MovieSearchFragment.this).setSectionRange(range);

                // The state is EMPTY when the built range has no items, whether the list is null
                // or empty.
                getStateSubject(MovieSearchFragment.this).onNext(isEmptyList(range.items) ? ViewState.EMPTY : ViewState.NORMAL);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                refreshParent(MovieSearchFragment.this);
            }
        });

    }

    public void notifyAdapterChanged() {
        // The adapter is null until onViewCreated, so calls made before then do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static void renderCorrection(MovieSearchFragment fragment, ViewGroup footer, SearchPageBase result) {
        fragment.showCorrection(footer, result);
    }

    public static String resolveKeywordFor(MovieSearchFragment fragment, SearchPageBase result) {
        return fragment.resolveKeyword(result);
    }

    public final void showCorrection(ViewGroup footer, SearchPageBase<List<MovieListInfo>> result) {
        // The footer is cleared on every result so a correction tip never stacks up or outlives
        // its result. The tip is shown only when the result carries a keyword.
        footer.removeAllViews();
        if (!TextUtils.isEmpty(result.getKeyword())) {
            // The listener stays null when the parent does not implement KeywordListener.
            KeywordListener listener = (getParentFragment() instanceof KeywordListener) ? (KeywordListener) getParentFragment() : null;
            LayoutInflater.from(getContext()).inflate(R.layout.movie_search_correction, footer, true);
            TextView tv = footer.findViewById(R.id.correction_text);
            tv.setText(SearchTipBuilder.buildSearchTip(getContext(), result.getType(), result.getKeyword(), keyword, listener));
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public final String resolveKeyword(SearchPageBase<List<MovieListInfo>> result) {
        // A type 2 result with a keyword passes the returned keyword to the adapter and section
        // items. A null result or any other case falls back to the typed keyword.
        if (result != null && result.getType() == 2 && !TextUtils.isEmpty(result.getKeyword())) {
            return result.getKeyword();
        }
        return keyword;
    }

    public SectionRange buildAdapterItems(SearchPageBase<List<MovieListInfo>> result) {
        List<List<MovieListInfo>> metaList = result.getData();
        if (!isEmptyList(metaList) && !isEmptyList(metaList.get(0))) {
            List<MovieListInfo> mainList = metaList.get(0);
            // The type of the last entry in the first page decides which section continues across
            // later pages, even when that entry's own list is empty and it is skipped below.
            int mainTopType = mainList.get(mainList.size() - 1).type;
            List<Object> list = new ArrayList<>();
            int emptyIndex = -1;
            int start = -1;

            for (int i = 0; i < mainList.size(); i++) {
                MovieListInfo info = mainList.get(i);
                if (isEmptyList(info.getList())) {
                    continue;
                }
                // Type 3 sections start with an EmptyItem marker instead of a title. emptyIndex
                // then points at the first item after the marker, so it is at least 1 once set.
                if (info.type == 3) {
                    list.add(new SearchResultAdapter.EmptyItem());
                    emptyIndex = list.size();
                } else {
                    list.add(new SectionTitles(info.type));
                }
                list.addAll(info.getList());

                // Every section whose type differs from mainTopType gets a trailing
                // SearchSectionItem. Its count field carries the section type and index the number
                // of items shown.
                if (info.type != mainTopType) {
                    SearchResultAdapter.SearchSectionItem sectionItem = new SearchResultAdapter.SearchSectionItem();
                    sectionItem.total = info.total;
                    sectionItem.index = info.getList().size();
                    sectionItem.count = info.type;
                    sectionItem.title = resolveKeyword(result);

                    list.add(sectionItem);
                }
            }

            // Later pages add only items of mainTopType, appended after the last section with no
            // title or section item.
            for (int i = 1; i < metaList.size(); i++) {
                for (MovieListInfo info : metaList.get(i)) {
                    if (info.type == mainTopType) {
                        list.addAll(info.getList());
                    }
                }
            }

            // This extends end over the run of Movie objects that follows the marker. Example: a
            // type 1 section with two items fills positions 0 to 3 with its title and section
            // item. The marker lands at 4, so emptyIndex is 5. Three movies fill 5 to 7, and the
            // section item at 8 stops the scan, so start is 5 and end is 7. end stays -1 if no
            // Movie follows the marker.
            if (emptyIndex > 0) {
                for (int i = emptyIndex; i < list.size(); i++) {
                    if (!(list.get(i) instanceof Movie)) {
                        break;
                    }
                    start = i;
                }
            }
            SectionRange range = new SectionRange();
            range.items = list;
            range.start = emptyIndex;
            range.end = start;
            return range;
        }
        return new SectionRange();
    }


    public boolean isEmptyList(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static MovieSearchFragment newInstance(String keyword, boolean isCorrected, int mIndex) {
        Bundle argument = new Bundle();
        VerticalSearchExtp extp = new VerticalSearchExtp();
        extp.keyword = keyword;
        extp.searchType = mIndex;
        // isCorrected is stored as the string "true" or "false". Unlike
        // SearchTypeFragment.newInstance, mIndex is not checked here and comes last.
        extp.isCorrected = String.valueOf(isCorrected);
        argument.putSerializable("param", extp);

        MovieSearchFragment fragment = new MovieSearchFragment();
        fragment.setArguments(argument);
        return fragment;
    }
}
