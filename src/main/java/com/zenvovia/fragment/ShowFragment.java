package com.zenvovia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvovia.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calbefen.bridge.BridgeFactory;
import com.calbefen.fragment.ShowListFragment;

import java.util.HashMap;
import java.util.HashSet;

import rx.subscriptions.CompositeSubscription;

/**
 * Hosts ShowListFragment below a top bar with the city name and a search entry. A broadcast keeps
 * the city label in sync.
 */
public class ShowFragment extends DramaBaseFragment {
    public RelativeLayout cityLayout;
    public TextView cityNameText, searchText;
    /**
     * Static, so every ShowFragment instance shares this one set. It is emptied each time this
     * fragment becomes visible again.
     */
    public static HashSet<Long> selectedIds = new HashSet<>();

    public BroadcastReceiver receiver;

    /**
     * Keyed by class name, so repeated lookups reuse a single ShowListFragment instance.
     */
    public HashMap<String, Fragment> fragments = new HashMap<>();
    public View rootView = null;

    public ShowFragment() {
        new Handler();
    }

    public static TextView getCityNameView(ShowFragment fragment) {
        return fragment.cityNameText;
    }

    public CompositeSubscription subscriptions = new CompositeSubscription();


    public static HashSet<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Created on first use and reused afterwards, so showShowList always works with the same
     * object.
     */
    public Fragment getShowListFragment() {
        Fragment fragment = fragments.get(ShowListFragment.class.getName());
        if (fragment == null) {
            fragment = new ShowListFragment();
            fragments.put(ShowListFragment.class.getName(), fragment);
        }
        return fragment;
    }

    public void showShowList() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (!getShowListFragment().isAdded()) {
            fragmentTransaction.add(R.id.fragment_root, getShowListFragment());
        }
        fragmentTransaction.show(getShowListFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.show_fragment, container, false);
        // Sizes the status-bar spacer the same way as the web fragment. The cast requires an
        // AbstractBaseActivity host.
        rootView.findViewById(R.id.fragment_top).setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ((AbstractBaseActivity) getActivity()).getStatusBarHeight()));
        initView();
        // Runs on every onCreateView, not once per fragment lifetime.
        showShowList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() unsubscribes everything held so far but leaves the composite usable for later
        // subscriptions.
        subscriptions.clear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only when the fragment becomes visible: the shared selection is reset, so returning to
        // this tab starts with nothing selected.
        if (!hidden) {
            if (selectedIds != null)
                selectedIds.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void registerBroadcast() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("change_setting_change".equalsIgnoreCase(intent.getAction())) {
                    // Only the label is refreshed here; the show list itself is not reloaded.
                    getCityNameView(ShowFragment.this).setText(BridgeFactory.getLocationBridge().getSelectedCityName());
                }

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("change_setting_change");
        intentFilter.addAction("show_notice_updated_all_citys");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    public final void initView() {
        cityNameText = rootView.findViewById(R.id.title_city_name);
        // Concatenating with "" turns a null city name into the text "null" instead of passing
        // null to setText.
        cityNameText.setText(BridgeFactory.getLocationBridge().getSelectedCityName() + "");
        cityLayout = rootView.findViewById(R.id.tittle_homepage_setting_city);
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri mUri = Uri.parse("calrevex://com.calrevex.movie/cityset").buildUpon().build();
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                startActivity(mIntent);

            }
        });

        searchText = rootView.findViewById(R.id.tv_search_drama_hot);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri mUri = Uri.parse("calrevex://com.calrevex.movie/search").buildUpon().build();
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                // The search screen reads these three extras. search_type is sent as a String, not
                // an int.
                mIntent.putExtra("hot_type", "hot_drama");
                mIntent.putExtra("search_type", "6");
                mIntent.putExtra("search_hint", getString(R.string.search_show_hint));
                startActivity(mIntent);
                // Sets the search screen's enter animation; 0 means no exit animation for this
                // screen.
                getActivity().overridePendingTransition(R.anim.main_to_schedule_in, 0);
            }
        });
    }

}
