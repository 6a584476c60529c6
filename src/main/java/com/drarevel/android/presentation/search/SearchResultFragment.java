package com.drarevel.android.presentation.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.drarevel.android.data.search.vertical.VerticalSearchRepository;
import com.drarevel.android.presentation.search.adapter.SearchResultAdapter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.environment.IEnvironment;

import java.util.HashMap;
import java.util.Map;

public class SearchResultFragment extends SearchFragment implements SearchResultAdapter.KeywordListener {
    public MovieSearchFragment searchAllFragment;
    public LinearLayout hotWordsLayout;
    public boolean fromKeywordClick;
    public VerticalSearchRepository.SearchParams searchRequest;
    public IEnvironment environment;

    @Override
    public void performSearch(String keyword, int type) {
        // The type is not used here. Each search replaces the child results fragment with a new
        // one built from lastKeyword.
        showSearchAllFragment();
        Map<String, Object> map = new HashMap<>();
        map.put("content", keyword);
        trackEvent(getContext(), "b_cus5f2g6", "c_j12hn5s3", map);
    }

    @Override
    public void onSearchReset() {
        super.onSearchReset();
        hideSearchAllFragment();
    }

    public final void showSearchAllFragment() {
        // Arguments must be set. A missing "search_type" key gives -1.
        int type = getArguments().getInt("search_type", -1);

        searchAllFragment = MovieSearchFragment.newInstance(lastKeyword, fromKeywordClick, type);
        // fromKeywordClick applies only to the one fragment created right after a keyword tap.
        fromKeywordClick = false;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.search_content, searchAllFragment, "searchAllFragment");
        transaction.commitAllowingStateLoss();
    }

    public final void hideSearchAllFragment() {
        if (getChildFragmentManager().findFragmentByTag("searchAllFragment") != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(getChildFragmentManager().findFragmentByTag("searchAllFragment"));
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Request code 10 refreshes the results only while the child fragment is attached.
                if (searchAllFragment != null&& searchAllFragment.isAdded()) {
                    searchAllFragment.notifyAdapterChanged();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onKeywordChanged(String keyword, boolean fromAlternative) {
        // The flag is read by the next showSearchAllFragment call and cleared there.
        fromKeywordClick = true;
        resetSearch();
        setInputText(keyword);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        hotWordsLayout = (LinearLayout) inflater.inflate(R.layout.movie_search_hot_words, null);
        hotWordsLayout.setVisibility(View.GONE);
        // set hot words layout to top
        searchLayout.addView(hotWordsLayout, 0);
        // Posting defers showing the keyboard until after the view is attached.
        searchLayout.post(new Runnable() {
            @Override
            public void run() {
                if (controller != null) {
                    controller.showKeyboard(searchInput);
                }
            }
        });
        searchRequest = new VerticalSearchRepository.SearchParams();
        environment = ProviderLoader.load(getContext(), IEnvironment.class);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, and it depends on searchRequest and environment being
        // created in onCreateView.
        fillSearchRequest();
    }

    public void fillSearchRequest() {
        searchRequest.keyword = "";
        searchRequest.almType = 4;
        searchRequest.limit = 0 + "";
        // Needs an IEnvironment provider, since environment is dereferenced without a check.
        searchRequest.offset = environment.getCityId();
    }
}
