package com.calrevex.activity.drama;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.drama.SelectTicketFragment;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.Theatre;
import com.calrevex.views.PagerSlidingTabStrip;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.ReserveSubmitter;
import unnamed.TheatrePagerAdapter;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.ToastUtils;

public class NewSelectTicketActivity extends BaseActivity implements ReserveSubmitter.DramaTheatreCallback {

    private static final String TAG = NewSelectTicketActivity.class.getSimpleName();
    private TheatrePagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private List<Theatre> theatres = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String dramaId;
    private String theatreTitle;
    private PinkActionBar actionBar;
    private String theatreId;
    private boolean extraFlag;
    private Bundle dataBundle;
    private DramaPlayItem playItem = null;
    private int clickPosition = 0;
    private Drama drama;
    private String date;

    UmengOnlineConfigureListener onlineConfigListener = new UmengOnlineConfigureListener() {
        @Override
        public void onDataReceived(JSONObject data) {
        }
    };

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        OnlineConfigAgent.getInstance().setDebugMode(false);
        OnlineConfigAgent.getInstance().setOnlineConfigListener(onlineConfigListener);

        dramaId = getIntent().getStringExtra("dramaid");
        theatreTitle = getIntent().getStringExtra("theatre_title");
        theatres = (ArrayList<Theatre>) getIntent().getSerializableExtra("theatre_list");
        clickPosition = getIntent().getIntExtra("click_position", 0);
        drama = (Drama) getIntent().getSerializableExtra("drama");
        // Without extras, dataBundle stays null and extraFlag stays false.
        if (getIntent().getExtras() != null) {
            dataBundle = getIntent().getExtras().getBundle("data");
            extraFlag = getIntent().getExtras().getBoolean("b");
        }
        date = getIntent().getStringExtra("date");
        if (dataBundle != null) {
            playItem = (DramaPlayItem) dataBundle.getSerializable("play_item");
        }
        if (theatres != null && theatres.size() > 0) {
            // click_position must index into the passed theatre list; it defaults to 0, which is
            // always valid here because the list is non-empty.
            theatreId = theatres.get(clickPosition).theatreid;
        }
        initViews();
        // With a passed list the pages are built at once; otherwise theatres are fetched and the
        // pages are built in onLoadDramaTheatreSuccess.
        if (theatres != null && theatres.size() > 0) {
            setupViewPager();
        } else {
            ReserveSubmitter.loadDramaTheatres(dramaId, this);
        }
    }

    private void createFragments() {
        int len = theatres.size();
        // fragments is null after onDestroy, so a late load result adds no pages.
        if (fragments != null) {
            for (int i = 0; i < len; i++) {
                Theatre theatre = theatres.get(i);
                // A null entry stops the loop, so theatres after it get no page and there can be
                // fewer fragments than tabs.
                if (theatre == null)
                    break;
                // A play item wins over a date, and a date wins over neither; every theatre gets
                // the same variant.
                if (playItem != null) {
                    fragments.add(SelectTicketFragment.newInstance(drama, dramaId, theatres.get(i).theatreid, playItem));
                } else if (!StringUtils.isEmpty(date)) {
                    fragments.add(SelectTicketFragment.newInstance(drama, dramaId, theatres.get(i).theatreid, date));
                } else {
                    fragments.add(SelectTicketFragment.newInstance(drama, dramaId, theatres.get(i).theatreid));
                }
            }
        }
    }

    private void setupViewPager() {
        // createFragments appends to the list, so this runs only once per screen, from either
        // onCreate or the load callback.
        createFragments();
        pagerAdapter = new TheatrePagerAdapter(getSupportFragmentManager(), fragments, theatres);
        // viewPager is also null after onDestroy, which skips the pager and tab setup.
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
            // The same click_position from the intent picks the first page, including after a
            // load.
            viewPager.setCurrentItem(clickPosition);
            tabStrip.setViewPager(viewPager);
            tabStrip.setTextColorResource(R.color.gray_color);
            tabStrip.setTextSize(ToastUtils.scaleSize(NewSelectTicketActivity.this, 16.0F));
            // A single theatre needs no tabs, so the strip is hidden.
            if (theatres == null || theatres.size() <= 1) {
                tabStrip.setVisibility(View.GONE);
            }
            tabStrip.setOnClickListener(new PagerSlidingTabStrip.IOnClickListener() {
                @Override
                public void onClick() {
                    HashMap<String, String> param = new HashMap<String, String>();
                    param.put("DramaName", drama.dramaname);
                    doUmengCustomEvent("PlayItemList_Theatre_Changed", param);
                }
            });
        }
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    private void initViews() {
        actionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        // Concatenation turns a null title into the text "null" instead of passing null.
        actionBar.setTitle(theatreTitle + "");
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {
            @Override
            public void onActionBarClicked() {
                finish();
            }
        });

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.theatre_tab);
        viewPager = (ViewPager) findViewById(R.id.theatre_pager);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

        hideActionBar();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.view_rl).getLayoutParams();
        int statusHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_height) + ScreenUtils.getStatusBarHeight(getApplicationContext());

        // Push the overlaid action bar down by the screen offset
        LinearLayout.LayoutParams actionBarParams = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        actionBarParams.topMargin = ScreenUtils.getScreenOffset(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_select_ticket_new;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
        fragments = null;
        tabStrip = null;
        viewPager = null;
        pagerAdapter = null;
    }

    @Override
    public void onLoadDramaTheatreStart() {

    }

    @Override
    public void onLoadDramaTheatreSuccess(List<Theatre> theatres) {
        // A null or empty result leaves the screen with no pages.
        if (theatres != null && theatres.size() > 0) {
            this.theatres = theatres;
            setupViewPager();
        }
    }

    @Override
    public void onLoadDramaTheatreFailed() {

    }
}
