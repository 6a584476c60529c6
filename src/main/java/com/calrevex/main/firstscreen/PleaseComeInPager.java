package com.calrevex.main.firstscreen;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrevex.R;
import com.calrevex.main.CoverActivity;
import com.calrevex.views.DetailViewPager;

/**
 * Three-page first-run guide: two image pages, then a page whose button opens CoverActivity.
 */
public class PleaseComeInPager {
    public Activity activity;
    public int pageIndex;
    public DetailViewPager viewPager;

    /**
     * The activity's content view must already hold R.id.viewpager, because setup runs from here.
     */
    public PleaseComeInPager(Activity activity) {
        this.activity = activity;
        setupViewPager();
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Finds the page by position through DetailViewPager. instantiateItem registers it with
         * setObjectForPosition, so the two calls must stay paired.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = viewPager.findViewFromObject(position);
            container.removeView(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = PleaseComeInPager.pageViewAt(PleaseComeInPager.this, position);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewPager.setObjectForPosition(view, position);
            return view;
        }

        /**
         * POSITION_NONE makes any data change rebuild every page instead of reusing them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    public static void selectPage(PleaseComeInPager pleaseComeInPager, int pageIndex) {
        pleaseComeInPager.setPageIndex(pageIndex);
    }

    public static View pageViewAt(PleaseComeInPager pleaseComeInPager, int position) {
        return pleaseComeInPager.createPageView(position);
    }

    public final void setupViewPager() {
        viewPager = (DetailViewPager) activity.findViewById(R.id.viewpager);
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPage(PleaseComeInPager.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // pageIndex is still 0 at this point, so the guide always opens on its first page.
        viewPager.setCurrentItem(pageIndex);
        setPageIndex(0);
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Only positions 0 to 2 are requested, since getCount is 3. Any other position returns null.
     */
    public final View createPageView(int position) {
        View view = null;
        switch (position) {
            case 0:
                ImageView img1 = new ImageView(activity);
                img1.setLayoutParams(new ViewPager.LayoutParams());
                img1.setImageResource(R.drawable.plci_index1);
                view = img1;
                break;
            case 1:
                ImageView img2 = new ImageView(activity);
                img2.setLayoutParams(new ViewPager.LayoutParams());
                img2.setImageResource(R.drawable.plci_index2);
                view = img2;
                break;
            case 2:
                // Inflated without a parent. instantiateItem adds it to the container with
                // MATCH_PARENT sizes.
                view = LayoutInflater.from(activity).inflate(R.layout.please_come_in_main_jump, null);
                View jumpView = view.findViewById(R.id.jump_btn);
                jumpView.setOnClickListener(v -> CoverActivity.jumpTO(activity));
                break;
        }
        return view;
    }

}
