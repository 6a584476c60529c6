package com.zalnovan.mine.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.pay.drama_order.YPShowPaySuccessActivity;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.main.order.OrderPagerAdapter;
import com.calrevex.trade.order.deal.DealOrderListFragment;
import com.calrevex.trade.order.seat.SeatOrderListFragment;
import com.calrevex.util.StringUtils2;
import com.calbefen.view.GWViewPager;
import com.calbefen.view.TabUnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Shows movie, show and goods orders as three swipeable tabs. Each list is refreshed after results
 * from screens opened under request codes and after bus events.
 */
public class YPMyOrderActivity extends BaseActivity {
    private TabUnderlinePageIndicator tabIndicator;
    private GWViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    private SeatOrderListFragment movieFragment;
    private DramaOrderFragment dramaFragment;
    private DealOrderListFragment goodsFragment;
    /**
     * Indexed like fragments: movie 0, show 1, goods 2. Page numbers from extras, URIs and the
     * analytics switch follow this order.
     */
    private String[] tabTitles = {"电影", "演出", "卖品"};
    private List<Fragment> fragments = new ArrayList<>();
    private int page = 0;

    /**
     * page is a tab index from 0 to 2. A "type" query in the launching URI takes precedence.
     */
    public static void start(Context context, int page) {
        Intent intent = new Intent(context, YPMyOrderActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentView() {
        return R.layout.yp_activity_my_orders;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    // A "type" query parameter in the launching URI selects the initial tab
    @Override
    public void parseUri() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            if (!StringUtils2.isEmpty(type)) {
                // Non-numeric text makes Integer.valueOf throw NumberFormatException.
                page = Integer.valueOf(type);
            }
        }
    }

    @Override
    public void findViewBefor() {
        super.findViewBefor();
        setCustomTitle(getString(R.string.my_orde));
        movieFragment = new SeatOrderListFragment();
        dramaFragment = DramaOrderFragment.newInstance();
        goodsFragment = new DealOrderListFragment();
        fragments.add(movieFragment);
        fragments.add(dramaFragment);
        fragments.add(goodsFragment);

        tabIndicator = (TabUnderlinePageIndicator) findViewById(R.id.my_orders_indicator);
        tabIndicator.setTabTitles(tabTitles);
        viewPager = (GWViewPager) findViewById(R.id.order_pager);

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                page = position;
                setCurrentPage(page);
                switch (page) {
                    case 0:
                        doUmengCustomEvent("Orderlist_Movie_Tab", "");
                        break;
                    case 1:
                        doUmengCustomEvent("Orderlist_Drama_Tab", "");
                        break;
                    case 2:
                        doUmengCustomEvent("Orderlist_Drama_Card", "");
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The extra is read first so that a non-empty URI type overrides it. The page is applied
        // only after the adapter is attached.
        page = getIntent().getIntExtra("page", 0);
        parseUri();
        setCurrentPage(page);
    }

    private void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The movie list refreshes only when the result carries type 1. resultCode is not checked
        // for this request.
        if (requestCode == 1001) {
            if (data != null) {
                int type = data.getIntExtra("type", 0);
                if (1 == type) {
                    // Skips the refresh once the activity is closing, and also before the fragment
                    // exists.
                    if (!isFinishing() && null != movieFragment) {
                        movieFragment.refresh();
                    }
                }
            }
        } else if (requestCode == 1002) {
            if (!isFinishing() && null != dramaFragment) {
                dramaFragment.refreshList();
            }
        } else if (requestCode == 1010) {
            // After a paid show order, reload the list and then open the success screen under
            // request 1011.
            if (resultCode == RESULT_OK) {
                if (!isFinishing() && null != dramaFragment) {
                    dramaFragment.reload(true);
                    YPShowPaySuccessActivity.start(this, 1011, dramaFragment.getPaidOrder());
                }
            }
        } else if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                if (!isFinishing() && null != dramaFragment) {
                    dramaFragment.reload(true);
                }
            }
        }
    }

    /**
     * Called on the main thread. Event 26 refreshes movie orders, 28 reloads show orders, and
     * other types are ignored.
     */
    public void onEventMainThread(EventDeliverModel eventDeliverModel) {
        if (eventDeliverModel != null) {
            switch (eventDeliverModel.eventType) {
                case 26:
                    if (!isFinishing() && null != movieFragment) {
                        movieFragment.refresh();
                    }
                    break;
                case 28:
                    if (!isFinishing() && null != dramaFragment) {
                        dramaFragment.reload(true);
                    }
                    break;
            }
        }
    }
}
