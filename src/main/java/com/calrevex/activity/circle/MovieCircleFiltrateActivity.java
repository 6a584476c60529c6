package com.calrevex.activity.circle;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Comment;
import com.calrevex.views.ScoreView;

import unnamed.StringUtils;
import unnamed.ToastUtils;

public class MovieCircleFiltrateActivity extends Activity implements View.OnClickListener {
    private TextView allFilter;
    private TextView yinpingFilter;
    private TextView yinrengFilter;
    private TextView voteFilter;
    private View filterContainer;
    /**
     * Replaced in onCreate by the "walaviewlocation" extra. Only index 1 is read, as the vertical
     * anchor for the filter animation and the container padding.
     */
    private int[] viewLocation = new int[2];
    private View filterBg;
    private View scoreContainer;
    private ImageView scoreBg;
    private ScoreView scoreView;
    private Comment comment = new Comment();
    private String score;
    private String selectType;

    /**
     * Duration in milliseconds of each filter's slide in and out.
     */
    private int animDuration = 200;
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before bindViews, because applyTypeStyle, animateFilters and
        // adjustContainerPadding all use score, selectType and viewLocation. If "walaviewlocation"
        // is absent, viewLocation is null and indexing it throws.
        setContentView(R.layout.activity_moive_circle_filtrate);
        score = getIntent().getStringExtra("walascore");
        viewLocation = getIntent().getIntArrayExtra("walaviewlocation");
        selectType = getIntent().getStringExtra("walaselecttype");
        bindViews();

        // Runs after bindViews because registerListeners needs the filter views already bound.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindViews() {
        filterContainer = findViewById(R.id.filter_container);
        allFilter = (TextView) findViewById(R.id.filter_all);
        yinpingFilter = (TextView) findViewById(R.id.filter_yinping);
        yinrengFilter = (TextView) findViewById(R.id.filter_yinreng);
        voteFilter = (TextView) findViewById(R.id.filter_vote);
        filterBg = findViewById(R.id.filter_bg);

        scoreBg = (ImageView) findViewById(R.id.filter_score_bg);
        scoreView = (ScoreView) findViewById(R.id.filter_score);
        scoreContainer = findViewById(R.id.filter_score_container);

        applyTypeStyle();
        animateFilters(true);
        adjustContainerPadding();
    }

    private void applyTypeStyle() {
        // A null String in a switch throws, so the switch only runs when StringUtils.isNotBlank accepts selectType.
        if (StringUtils.isNotBlank(selectType)) {
            switch (selectType) {
                case "movie":
                    scoreBg.setImageResource(R.drawable.movie_circle_pingfen_red);
                    scoreView.setVisibility(View.VISIBLE);
                    // Only "movie" shows the score. When StringUtils.isNotBlank rejects score, "8.0" is shown
                    // instead. "star", "vote" and unknown types only swap the background image,
                    // and unknown ones keep the layout's image.
                    scoreView.setText(StringUtils.isNotBlank(score) ? score : "8.0", 15, 10);
                    break;
                case "star":
                    scoreBg.setImageResource(R.drawable.movie_circle_yingren_c);
                    break;
                case "vote":
                    scoreBg.setImageResource(R.drawable.movie_circle_toupiao_c);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Moves the four filter labels between the right screen edge and their spread positions. With
     * animIn they enter; otherwise they run the exact reverse. The offsets in both branches must
     * stay equal, or the exit will not retrace the entry.
     */
    private void animateFilters(boolean animIn) {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator animatx_yinping, animaty_yinping, animatx_yinreng, animaty_yinreng, animatx_all, animaty_all, animatx_vote, animaty_vote;
        if (animIn) {
            /* Container anim param start. */
            animatx_yinping = ObjectAnimator.ofFloat(yinpingFilter, "x", screenWidth, screenWidth - ToastUtils.dip2px(this, 91.0F));
            animatx_yinreng = ObjectAnimator.ofFloat(yinrengFilter, "x", screenWidth, screenWidth - ToastUtils.dip2px(this, 91.0F));
            animatx_all = ObjectAnimator.ofFloat(allFilter, "x", screenWidth, screenWidth - ToastUtils.dip2px(this, 41.0F));
            animatx_vote = ObjectAnimator.ofFloat(voteFilter, "x", screenWidth, screenWidth - ToastUtils.dip2px(this, 41.0F));
            animaty_yinping = ObjectAnimator.ofFloat(yinpingFilter, "y", viewLocation[1], viewLocation[1] - ToastUtils.dip2px(this, 40.0F));
            animaty_yinreng = ObjectAnimator.ofFloat(yinrengFilter, "y", viewLocation[1], viewLocation[1] + ToastUtils.dip2px(this, 20.0F));
            animaty_all = ObjectAnimator.ofFloat(allFilter, "y", viewLocation[1], viewLocation[1] - ToastUtils.dip2px(this, 70.0F));
            animaty_vote = ObjectAnimator.ofFloat(voteFilter, "y", viewLocation[1], viewLocation[1] + ToastUtils.dip2px(this, 40.0F));
            /* Container anim params end. */
        } else {
            /* Container anim param start. */
            animatx_yinping = ObjectAnimator.ofFloat(yinpingFilter, "x", screenWidth - ToastUtils.dip2px(this, 91.0F), screenWidth);
            animatx_yinreng = ObjectAnimator.ofFloat(yinrengFilter, "x", screenWidth - ToastUtils.dip2px(this, 91.0F), screenWidth);
            animatx_all = ObjectAnimator.ofFloat(allFilter, "x", screenWidth - ToastUtils.dip2px(this, 41.0F), screenWidth);
            animatx_vote = ObjectAnimator.ofFloat(voteFilter, "x", screenWidth - ToastUtils.dip2px(this, 41.0F), screenWidth);
            animaty_yinping = ObjectAnimator.ofFloat(yinpingFilter, "y", viewLocation[1] - ToastUtils.dip2px(this, 40.0F), viewLocation[1]);
            animaty_yinreng = ObjectAnimator.ofFloat(yinrengFilter, "y", viewLocation[1] + ToastUtils.dip2px(this, 20.0F), viewLocation[1]);
            animaty_all = ObjectAnimator.ofFloat(allFilter, "y", viewLocation[1] - ToastUtils.dip2px(this, 70.0F), viewLocation[1]);
            animaty_vote = ObjectAnimator.ofFloat(voteFilter, "y", viewLocation[1] + ToastUtils.dip2px(this, 40.0F), viewLocation[1]);
            /* Container anim param end. */
        }


        AnimatorSet animatorSet_yinping = new AnimatorSet();
        AnimatorSet animatorSet_yinreng = new AnimatorSet();
        AnimatorSet animatorSet_all = new AnimatorSet();
        AnimatorSet animatorSet_vote = new AnimatorSet();
        // The four sets start one after another without waiting, so all labels move at once, each
        // over animDuration.
        animatorSet_yinping.setDuration(animDuration).playTogether(animatx_yinping, animaty_yinping);
        animatorSet_yinping.start();
        animatorSet_yinreng.setDuration(animDuration).playTogether(animatx_yinreng, animaty_yinreng);
        animatorSet_yinreng.start();
        animatorSet_all.setDuration(animDuration).playTogether(animatx_all, animaty_all);
        animatorSet_all.start();
        animatorSet_vote.setDuration(animDuration).playTogether(animatx_vote, animaty_vote);
        animatorSet_vote.start();
    }

    private void adjustContainerPadding() {//在onCreate中调用时候，调节界面文字偏量
        // The padding is derived from the same anchor as the labels. For example, 500 minus
        // ToastUtils.dip2px(this, 72.0F) = 144 gives 356. A small anchor makes the top padding negative.
        int coverY = viewLocation[1] - ToastUtils.dip2px(this, 72.0F);
        filterContainer.setPadding(0, coverY, 0, 0);
    }

    /**
     * A touch that no label consumes closes the screen without setResult, so the caller gets the
     * default canceled result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();

    }

    private void initData() {
        comment.generalmark = score;

        registerListeners();
    }

    private void registerListeners() {
        allFilter.setOnClickListener(this);
        yinpingFilter.setOnClickListener(this);
        yinrengFilter.setOnClickListener(this);
        voteFilter.setOnClickListener(this);
    }

    /**
     * "All" and any unknown id both return an empty type. The other strings are the same values
     * applyTypeStyle checks in selectType.
     */
    private void selectFilterById(int id) {
        switch (id) {
            case R.id.filter_all:
                finishWithType("");
                break;
            case R.id.filter_yinping:
                finishWithType("movie");
                break;
            case R.id.filter_yinreng:
                finishWithType("star");
                break;
            case R.id.filter_vote:
                finishWithType("vote");
                break;

            default:
                finishWithType("");
                break;

        }
    }

    public void finishWithType(String movieCircleType) {
        Intent intent = new Intent();
        intent.putExtra("moviecircletype", movieCircleType);
        // The caller must match result code 20 and the "moviecircletype" key to read the choice.
        setResult(20, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the four filter labels forward a selection; other views are ignored.
        switch (v.getId()) {
            case R.id.filter_all:
                selectFilterById(R.id.filter_all);
                break;
            case R.id.filter_yinping:
                selectFilterById(R.id.filter_yinping);
                break;
            case R.id.filter_yinreng:
                selectFilterById(R.id.filter_yinreng);
                break;
            case R.id.filter_vote:
                selectFilterById(R.id.filter_vote);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Starts the exit animation before super.onDestroy. It reads viewLocation again, so that
        // field must still hold the array taken from onCreate.
        animateFilters(false);
        super.onDestroy();
    }
}
