package com.calrevex.main.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrevex.base.BaseActivity;
import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.trade.order.deal.DealOrderListFragment;
import com.calrevex.trade.order.seat.SeatOrderListFragment;
import com.calrevex.util.UriRouter;
import com.calbefen.view.GWViewPager;
import com.calbefen.view.TabUnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;
import com.zalnovan.mine.order.DramaOrderFragment;

/**
 * Order list with tabs for movies, shows and goods. The start tab comes from the "page" extra, and
 * a "type" query parameter in the launch URI overrides it.
 */
public class YPMyOrderActivity extends BaseActivity {
    public TabUnderlinePageIndicator tabIndicator;
    public GWViewPager viewPager;
    public OrderPagerAdapter pagerAdapter;

    /**
     * Titles line up by index with the fragments list built below, so reordering one without the
     * other mislabels the tabs.
     */
    public String[] tabTitles = new String[]{"电影", "演出", "卖品"};

    public List<Fragment> fragments = new ArrayList<>();
    public SeatOrderListFragment movieOrderFragment;
    public DramaOrderFragment dramaOrderFragment;
    public YPOrderShowFragment showFragment;
    public DealOrderListFragment goodsOrderFragment;

    public int currentPage = 0;

    @Override
    public int getContentView() {
        return R.layout.yp_activity_my_orders;
    }

    @Override
    public void findViewBefor() {
        super.findViewBefor();
        setCustomTitle(getString(R.string.my_orders));

        movieOrderFragment = new SeatOrderListFragment();
        dramaOrderFragment = new DramaOrderFragment();
        showFragment = dramaOrderFragment;
        goodsOrderFragment = new DealOrderListFragment();
        fragments.add(movieOrderFragment);
        fragments.add(dramaOrderFragment);
        fragments.add(goodsOrderFragment);

        tabIndicator = findViewById(R.id.my_orders_indicator);
        tabIndicator.setTabTitles(tabTitles);
        viewPager = findViewById(R.id.order_pager);
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragments(fragments);
        viewPager.setAdapter(pagerAdapter);

        tabIndicator.setViewPager(viewPager);

        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                setCurrentPage(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Order matters: the extra is read first so parseUri can override it, and the pager is
        // then moved once.
        currentPage = getIntent().getIntExtra("page", 0);
        parseUri();
        setCurrentPage(currentPage);
    }

    public final void setCurrentPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1001 with type 1 refreshes the movie list. A successful 1010 reloads shows and
        // opens the pay-success page, and 1015 or a successful 1016 refreshes shows. Each is
        // skipped while finishing.
        if (requestCode == 1001) {
            if (data == null) {
                return;
            }
            int intExtra = data.getIntExtra("type", 0);
            if (1 == intExtra) {
                if (!isFinishing() && movieOrderFragment != null) {
                    movieOrderFragment.refresh();
                }
            }
        } else if (requestCode == 1015) {
            if (!isFinishing() && showFragment != null) {
                showFragment.refresh();
            }
        } else if (requestCode == 1010) {
            if (resultCode == RESULT_OK && !isFinishing() && showFragment != null) {
                showFragment.loadOrders(true);
                UriRouter.openPaySuccess(YPMyOrderActivity.this, showFragment.getSelectedOrderId(), 1011);
            }
        } else if (requestCode == 1016 && resultCode == RESULT_OK) {
            if (!isFinishing() && showFragment != null) {
                showFragment.loadOrders(true);
            }
        }
    }

    /**
     * Refreshes the list that matches the broadcast action, compared case-insensitively, and is
     * skipped while finishing.
     */
    public BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (action.equalsIgnoreCase("action_movie_order_cancel")) {
                if (!isFinishing() && movieOrderFragment != null) {
                    movieOrderFragment.refresh();
                }
            } else if (action.equalsIgnoreCase("action_show_order_pay_success")) {
                if (!isFinishing() && showFragment != null) {
                    showFragment.loadOrders(true);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    /**
     * Unregisters the receiver registered in onCreate. The two calls must stay paired, because
     * unregistering a receiver that was never registered throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
        }
    }

    public final void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_movie_order_cancel");
        filter.addAction("action_show_order_pay_success");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(orderReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(orderReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    @Override
    public void parseUri() {
        Uri uri = getIntent().getData();
        if (uri == null) return;
        String type = uri.getQueryParameter("type");

        if (StringUtils.isEmpty(type)) return;
        try {
            // A non-numeric type falls back to the first tab.
            currentPage = Integer.valueOf(type);
        } catch (Exception e) {
            currentPage = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The index selects the starting tab, following the order of the tab titles.
     */
    public static void launch(Context context, int onViewPagerIndex) {
        Intent intent = new Intent(context, YPMyOrderActivity.class);
        intent.putExtra("page", onViewPagerIndex);
        context.startActivity(intent);
    }
}
