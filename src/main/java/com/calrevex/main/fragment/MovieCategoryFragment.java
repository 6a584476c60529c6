package com.calrevex.main.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.base.BaseFragment;
import com.calrevex.views.TabView;
import com.meituan.android.movie.tradebase.movielist.MovieUpcomingFragment;
import com.meituan.android.movie.tradebase.movielist.MovieHotsFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Hosts the hot (index 1) and future (index 2) movie lists under one TabView. It swaps child
 * fragments by tag and refreshes when a settings-change broadcast arrives.
 */
@SuppressLint({})
public class MovieCategoryFragment extends BaseFragment implements TabView.OnTabChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int INDEX_FUTURE = 2;
    private static final int INDEX_HOT = 1;
    private static final String ARG_INDEX = "INDEX";
    private int currentIndex;
    private int selectedIndex;
    private TabView tabView;
    private BroadcastReceiver settingChangeReceiver; // 收到change_setting_change或ACTION_OUT_INFO广播时，更新影片列表

    public MovieCategoryFragment() {
        // When PatchProxy.isSupport accepts a call, the call goes to accessDispatch and the local
        // body is skipped. Here that leaves both indexes at Java's default of 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3ae8b57bc85684c1cf1ce06b30572e1", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3ae8b57bc85684c1cf1ce06b30572e1", new Class[0], Void.TYPE);
        } else {
            // currentIndex is 1-based: 1 is hot and 2 is future.
            this.currentIndex = 1;
            this.selectedIndex = 0;
        }
    }

    // The index is stored in the arguments and read back in onCreate, where values outside 0..2
    // become 0.
    public static MovieCategoryFragment newInstance(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, "d6669f8d024a77c64a72e1ced817516b", 4611686018427387904L, new Class[]{Integer.TYPE}, MovieCategoryFragment.class)) {
            return (MovieCategoryFragment) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, null, changeQuickRedirect, true, "d6669f8d024a77c64a72e1ced817516b", new Class[]{Integer.TYPE}, MovieCategoryFragment.class);
        }
        MovieCategoryFragment f = new MovieCategoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d33e9d20c6ebe69ae117077992bcda0d", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d33e9d20c6ebe69ae117077992bcda0d", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedIndex = getArguments().getInt(ARG_INDEX);
            // Out-of-range values fall back to 0. With no arguments, selectedIndex keeps its
            // constructor value.
            if (selectedIndex < 0 || selectedIndex > 2) {
                selectedIndex = 0;
            }
            // 1 (hot) or 2 (future) is the tab initContent opens; 0 keeps currentIndex.
            if (selectedIndex != 0) {
                currentIndex = selectedIndex;
            }
        }
        settingChangeReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Both actions are matched ignoring case and lead to the same refresh.
            @Override
            public void onReceive(Context context, Intent intent) {
                String action;
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "9bbd9a64164953c0bdbf15a50dc152cc", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "9bbd9a64164953c0bdbf15a50dc152cc", new Class[]{Context.class, Intent.class}, Void.TYPE);
                } else if ("change_setting_change".equalsIgnoreCase(action = intent.getAction())) {
                    initContent();
                } else if ("ACTION_OUT_INFO".equalsIgnoreCase(action)) {
                    initContent();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("change_setting_change");
        filter.addAction("ACTION_OUT_INFO");
        // The receiver is registered on the activity, not the fragment, so onDestroy must
        // unregister it or it outlives this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(settingChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(settingChangeReceiver, filter, getActivity().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed74604220a566d54d236cc2c9493a5c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed74604220a566d54d236cc2c9493a5c", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        try {
            // If onCreate was redirected, the receiver was never created, hence the null check.
            // Any failure while unregistering is swallowed so destruction still completes.
            if (getActivity() != null && settingChangeReceiver != null) {
                getActivity().unregisterReceiver(settingChangeReceiver);
            }
        } catch (Exception e) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c228ab600e6b82d165525d5617c7b822", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "c228ab600e6b82d165525d5617c7b822", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The layout is inflated without a parent, so the container's layout params are not
        // applied to the root.
        View view = inflater.inflate(R.layout.activity_movie_category, null);
        tabView = (TabView) view.findViewById(R.id.movie_cate_indicator);
        // The listener is attached before initContent performs the first tab click.
        tabView.setTabChangedListener(this);
        initContent();
        return view;
    }

    private void changeFragment(int index, int previousIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), new Integer(previousIndex)}, this, changeQuickRedirect, false, "d320bfac436b57af1988de3179af163c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index), new Integer(previousIndex)}, this, changeQuickRedirect, false, "d320bfac436b57af1988de3179af163c", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Fragment preFragment = null;
        // A negative previousIndex skips the lookup of the outgoing fragment.
        if (previousIndex >= 0) {
            preFragment = getChildFragmentManager().findFragmentByTag(this.genFragmentTag(previousIndex));
        }
        Fragment curFragment = getChildFragmentManager().findFragmentByTag(this.genFragmentTag(index));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // A fragment is created only when no child holds its tag. Otherwise the existing one is
        // reused, with separate steps when it is hidden or detached.
        if (curFragment == null) {
            curFragment = this.createFragment(index);
            ft.add(R.id.movie_list, curFragment, this.genFragmentTag(index));
        } else {
            if (curFragment.isHidden()) {
                ft.show(curFragment);
            }
            if (curFragment.isDetached()) {
                ft.attach(curFragment);
            }
        }
        // When both indexes resolve to the same tag, the outgoing fragment is the current one and
        // is left alone.
        if (preFragment != null && preFragment != curFragment) {
            ft.hide(preFragment);
        }
        ft.commitAllowingStateLoss();
        getChildFragmentManager().executePendingTransactions();
    }

    private Fragment createFragment(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "adbe39c6173b70dad900889ee929b8be", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "adbe39c6173b70dad900889ee929b8be", new Class[]{Integer.TYPE}, Fragment.class);
        }
        // Only 2 yields the coming list (MovieUpcomingFragment); any other index, including 0,
        // yields the hot list (MovieHotsFragment).
        Fragment fragment = index == 2 ? new MovieUpcomingFragment() : new MovieHotsFragment();
        return fragment;
    }

    // Only 1 maps to "hot". Every other index shares the "future" tag, so 0 is looked up under
    // "future".
    private String genFragmentTag(int index) {
        return index == 1 ? "hot" : "future";
    }

    private void initContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b6afe4d78cbf59a7c9707409099d0b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b6afe4d78cbf59a7c9707409099d0b8", new Class[0], Void.TYPE);
            return;
        }
        // Normalizes currentIndex to 1 or 2: 2 stays 2, and anything else (0, 1 or out of range)
        // becomes 1.
        this.currentIndex = this.currentIndex != 2 ? 1 : 2;
        // Each existing (restored) list fragment is hidden in its own transaction before the tab
        // is clicked again, which shows the current one. A missing one is skipped.
        Fragment hotFragment = this.getChildFragmentManager().findFragmentByTag(this.genFragmentTag(1));
        if (hotFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(hotFragment).commitAllowingStateLoss();
        }
        Fragment futureFragment = this.getChildFragmentManager().findFragmentByTag(this.genFragmentTag(2));
        if (futureFragment != null) {
            this.getChildFragmentManager().beginTransaction().hide(futureFragment).commitAllowingStateLoss();
        }
        this.getChildFragmentManager().executePendingTransactions();
        this.tabView.performClickTag(this.currentIndex);
    }

    // Takes a 0-based index and stores it 1-based: 0 becomes 1 (hot) and 1 becomes 2 (future). Any
    // other value leaves currentIndex unchanged.
    public void setIndex(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "2c0783ca3d73b631bb91acbced0fdfa1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "2c0783ca3d73b631bb91acbced0fdfa1", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (index >= 0 && index <= 1) {
            this.currentIndex = index + 1;
        }
    }

    @Override
    public void onTabChanged(int selectedIndex) {
        if (PatchProxy.isSupport(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, "71046f1e1b068493de8d9d8f3404648f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(selectedIndex)}, this, changeQuickRedirect, false, "71046f1e1b068493de8d9d8f3404648f", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // currentIndex still holds the outgoing tab here, so it must be passed before being
            // overwritten.
            changeFragment(selectedIndex, this.currentIndex);
            this.currentIndex = selectedIndex;
        }
    }
}
