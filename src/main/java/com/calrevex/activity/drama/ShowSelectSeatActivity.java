package com.calrevex.activity.drama;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.calrevex.R;
import com.calrevex.activity.drama.view.PinkActionBar;
import com.calrevex.base.BaseActivity;
import com.calrevex.main.fragment.drama.SelectSeatFragment;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayPrice;
import com.calrevex.model.drama.DramaTheatreArea;

import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.ScreenUtils;

/**
 * Hosts the seat selection fragment for one play item. All data comes in through intent extras and
 * is handed to the fragment when it is first created.
 */
public class ShowSelectSeatActivity extends BaseActivity {
    private SelectSeatFragment selectSeatFragment;
    public String checkAnswerId;
    public String checkAnswer;
    private PinkActionBar actionBar;
    private DramaTheatreArea theatreArea;
    private Animation showAnimation;
    private Animation hideAnimation;
    private Bitmap areaPreview;
    private DramaPlayItem playItem;
    private String remarks;
    private String gypMessage;
    private String crmMessage;
    private List<DramaPlayPrice> playPrices;
    private Drama drama;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_seat_show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkAnswer = getIntent().getStringExtra("check_answer");
        checkAnswerId = getIntent().getStringExtra("check_answer_id");
        playItem = (DramaPlayItem) getIntent().getSerializableExtra("play_item");
        theatreArea = (DramaTheatreArea) getIntent().getSerializableExtra("area");
        areaPreview = (Bitmap) getIntent().getParcelableExtra("areapreview");
        drama = (Drama) getIntent().getSerializableExtra("drama");
        // The "play_item" extra must be present, because remarks and both messages are read from
        // it directly.
        remarks= playItem.remarks;
        crmMessage=playItem.crmMsg;
        gypMessage = playItem.gypMsg;
        playPrices = (List<DramaPlayPrice>) getIntent().getSerializableExtra("play_item_price");
        actionBar = (PinkActionBar) findViewById(R.id.pink_action_bar);
        hideActionBar();
        View selectContainer = findViewById(R.id.select_seat_container);
        LinearLayout.LayoutParams selectContainerLayoutParams = (LinearLayout.LayoutParams) selectContainer.getLayoutParams();
        int actionBarheight = getResources().getDimensionPixelSize(R.dimen.actionbar_height) + ScreenUtils.getStatusBarHeight(getApplicationContext());

        LinearLayout.LayoutParams actionbarContainerParams = (LinearLayout.LayoutParams) actionBar.getLayoutParams();
        actionbarContainerParams.topMargin = ScreenUtils.getActionBarTopMargin(this);
        actionBar.setLeftKey(new PinkActionBar.OnActionBarClickListener() {

            @Override
            public void onActionBarClicked() {
                finish();
            }
        });

        actionBar.setRightKeyWithType(PinkActionBar.RightKeyType.TEXT, R.string.stage, new PinkActionBar.OnActionBarClickListener() {

            @Override
            public void onActionBarClicked() {
                selectSeatFragment.onActionBarClicked();
            }
        });
        // The title is the play time's date, its weekday and its time, as "yyyy-MM-dd", weekday
        // and "HH:mm" joined by two spaces.
        actionBar.setTitle(DateFormatUtils.format(playItem.getPlayTime(), "yyyy-MM-dd") +
                "  " + DateFormatUtils.getWeekDay(playItem.getPlayTime()) + "  " + DateFormatUtils.format(playItem.getPlayTime(),
                "HH:mm"));
        if (areaPreview == null) {
            actionBar.setRightKeyVisible(View.GONE);
        }

        // If the left key is visible, GONE only makes the right container INVISIBLE, so it keeps
        // its space. The text key is hidden separately.
        actionBar.setRightKeyVisible(View.GONE);
        actionBar.setTextRightKeyVisible(View.GONE);
        loadAnimations();

        // On recreation the fragment comes back from the saved state under "SelectSeatFragment",
        // which must match the key written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (getSupportFragmentManager() != null) {
                Fragment fragment = getSupportFragmentManager().getFragment(savedInstanceState, "SelectSeatFragment");
                if (fragment != null && fragment instanceof SelectSeatFragment) {
                    selectSeatFragment = (SelectSeatFragment) fragment;
                }
            }
        } else {
            // On a fresh start, a fragment already registered under "SelectSeatTag" is reused
            // before a new one is built.
            FragmentTransaction transactor = getSupportFragmentManager().beginTransaction();
            if (selectSeatFragment == null) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("SelectSeatTag");
                if (fragment != null && fragment instanceof SelectSeatFragment) {
                    selectSeatFragment = (SelectSeatFragment) fragment;
                } else {
                    selectSeatFragment = SelectSeatFragment.newInstance(playItem, theatreArea, areaPreview, playPrices,remarks, gypMessage, crmMessage, drama,true);
                }
                transactor.replace(R.id.select_seat_container, selectSeatFragment, "SelectSeatTag");
            }

            transactor.commit();
        }
    }

    @Override
    protected boolean enableActionBarOverlay() {
        return true;
    }

    /**
     * This is skipped when no fragment exists, so onCreate can then find nothing under the key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectSeatFragment != null && getSupportFragmentManager() != null) {
            getSupportFragmentManager().putFragment(outState, "SelectSeatFragment", selectSeatFragment);
        }
    }

    private void loadAnimations() {
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.area_preview_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.area_preview_hide);
    }
}
