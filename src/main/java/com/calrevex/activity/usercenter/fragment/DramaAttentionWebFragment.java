package com.calrevex.activity.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calrevex.R;
import com.calrevex.base.horn.HornUrls;
import com.calrevex.base.view.CommonLoadView;

/**
 * Shows the collection list as a web page in a child fragment, with a loading view in front of it.
 */
public class DramaAttentionWebFragment extends CollectionFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_collect_list_web, container, false);
        mFragmentContainer = (FrameLayout) v.findViewById(R.id.fragment_root);
        mLoadView = (CommonLoadView) v.findViewById(R.id.common_loading_view);
        return v;
    }

    /**
     * Both views are set in onCreateView, so setLoading must not be called before then.
     */
    public FrameLayout mFragmentContainer;
    public CommonLoadView mLoadView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading view is shown before the child is attached. Nothing in this class switches
        // it off; a caller has to call setLoading(false).
        setLoading(true);
        loadFragment();
    }

    private void loadFragment() {

        Bundle bundle = new Bundle();
        // The child fragment reads its page address from the "url" argument.
        bundle.putString("url", HornUrls.getCollectListUrl());

        CollectListKnbFragment fragment = new CollectListKnbFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_root, fragment);
        transaction.commit();
    }

    public void refresh() {
        // Builds a new child fragment each time instead of reusing the current one.
        loadFragment();
    }

    public void setLoading(boolean loading) {
        // Exactly one of the container and the loading view is visible at a time.
        if (loading) {
            mFragmentContainer.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mFragmentContainer.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }
}
