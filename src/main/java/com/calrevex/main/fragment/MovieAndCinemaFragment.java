package com.calrevex.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrevex.base.AbstractBaseActivity;
import com.zenvovia.fragment.DramaBaseFragment;
import com.calrevex.R;
import com.calrevex.activity.common.CitySettingActivity;
import com.calrevex.base.UserManager;
import com.calrevex.main.CalrevexMainActivity;
import com.calrevex.trade.cinema.CinemaListFragment;
import com.calrevex.util.CityLocationManager;
import com.drarevel.android.presentation.activity.MovieSearchActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

/**
 * Movie tab that hosts a CinemaListFragment below a city label and a search entry. The child is
 * rebuilt when the city or the account changes.
 */
public class MovieAndCinemaFragment extends DramaBaseFragment {
    public TextView mCityName;
    public Fragment mCurrentFragment;
    public HashMap<String,Fragment> mFragmentMaps = new HashMap<>();
    
    public CompositeSubscription mSubscription = new CompositeSubscription();
    public BroadcastReceiver broadcastReceiver = new MyBroadcastReceiver(this);

    /**
     * Holds the fragment weakly so a pending broadcast does not keep it alive, and acts only while
     * the fragment is still added.
     */
    public static class MyBroadcastReceiver extends BroadcastReceiver {

        public WeakReference<MovieAndCinemaFragment> weakReference;

        public MyBroadcastReceiver(MovieAndCinemaFragment movieAndCinemaFragment) {
            weakReference = new WeakReference<>(movieAndCinemaFragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MovieAndCinemaFragment fragment = weakReference.get();
            if ("change_setting_change".equalsIgnoreCase(action)
                    && fragment != null
                    && fragment.isAdded()) {
                fragment.setCityName();
                fragment.resetPager();
            }
        }
    }

    public static MovieAndCinemaFragment newInstance() {
        return new MovieAndCinemaFragment();
    }

    /**
     * Clearing the cache first makes initPager create a fresh CinemaListFragment instead of
     * showing the old one. The old child is removed only if one was set, so an early call just
     * builds one.
     */
    private void resetPager() {
        if (mCurrentFragment != null){
            mFragmentMaps.clear();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mCurrentFragment);
            transaction.commitAllowingStateLoss();
            mCurrentFragment = null;
        }
        initPager();
    }

    private void setCityName() {
        mCityName.setText(CityLocationManager.getCityName(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        // Registered here and unregistered in onDestroy. Keep both in this pair of callbacks, or
        // the receiver leaks or unregistering throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(broadcastReceiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        mSubscription.add(
                UserManager.getInstance()
                .getUserEvents()
                .subscribe(userAccount -> {
                    // Only account events of type 10 or 12 rebuild the list. Errors go to
                    // Actions.empty(), and an error still ends the subscription.
                    int type = userAccount.eventType;
                    if (type == 10 || type == 12){
                        resetPager();
                    }
                }, Actions.empty() )
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_and_cinema, container, false);
        //消费点击事件
        view.setOnClickListener(v -> {
        });

        mCityName = (TextView) view.findViewById(R.id.cinemalist_city_name);
        setCityName();
        mCityName.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CitySettingActivity.class);
            getContext().startActivity(intent);
        });
        view.findViewById(R.id.cinema_search_src_text).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MovieSearchActivity.class);
            intent.putExtra("search_type", -1);
            // The cast requires the host activity to be a CalrevexMainActivity.
            CalrevexMainActivity activity = (CalrevexMainActivity) getContext();
            activity.overridePendingTransition(R.anim.main_to_schedule_in, 0);
            startActivity(intent);
        });
        View topView = view.findViewById(R.id.fragment_top);
        // Sizes the top spacer to the status bar height. The host must be an AbstractBaseActivity.
        topView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ((AbstractBaseActivity) getActivity()).getStatusBarHeight()
        ));
        initPager();
        return view;
    }


    /**
     * Static, so it is shared by all instances and reflects the last setUserVisibleHint call on
     * any of them.
     */
    public static boolean isVisible;

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(broadcastReceiver);
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the city label in case it changed while another screen was in front.
        setCityName();
    }

    @Override
    public void scrollToTop() {
    }

    /**
     * Child fragments are cached by class name. CinemaListFragment is added to fragment_root only
     * once, and later calls reuse it until resetPager clears the cache.
     */
    public void initPager() {
        //初始化影院
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        Fragment c = mFragmentMaps.get(CinemaListFragment.class.getName());
        if (c == null){
            c = new CinemaListFragment();
            mFragmentMaps.put(CinemaListFragment.class.getName(),c);
            t.add(R.id.fragment_root,c);
        }
        t.show(c);
        mCurrentFragment = c;
        t.commitAllowingStateLoss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            MovieAndCinemaFragment.isVisible = true;
        } else {
            MovieAndCinemaFragment.isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
