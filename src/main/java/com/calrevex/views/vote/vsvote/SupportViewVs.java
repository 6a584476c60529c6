package com.calrevex.views.vote.vsvote;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.VoteInfo;
import com.calrevex.model.VoteItemInfo;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.user.UserManager;
import com.calrevex.views.vote.IVoteProxy;
import com.calrevex.views.vote.vote.VoteProgressBar;

/**
 * Two-sided vote widget: the red side is index 0 (support) and the blue side is index 1 (not
 * support). It expects its child views to be already inflated, because they are looked up by id.
 */
public class SupportViewVs extends LinearLayout implements View.OnClickListener {

    private View mContainerYes;
    private View mContainerNo;
    private ImageButton btnVoteRed;
    private ImageButton btnVoteBlue;
    private TextView textRateRed;
    private TextView textRateBlue;
    public VoteProgressBar progressBar;
    private float percentL = 0.5f;

    private IVoteProxy proxy;

    public void setIVoteProxy(IVoteProxy proxy) {
        this.proxy = proxy;
    }

    public SupportViewVs(Context context) {
        super(context);
    }

    public SupportViewVs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportViewVs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        setVoteInfo(voteInfo, false);
    }

    /**
     * Looks up the child views on every call, so all other methods that touch them only work after
     * the first call. Any voted index other than 0 or 1 gets the neutral styling, as does a
     * logged-out user.
     */
    public void setVoteInfo(VoteInfo voteInfo, boolean hasAnim) {
        btnVoteRed = (ImageButton) findViewById(R.id.btn_vote_red);
        btnVoteBlue = (ImageButton) findViewById(R.id.btn_vote_blue);
        textRateRed = (TextView) findViewById(R.id.text_rate_red);
        textRateBlue = (TextView) findViewById(R.id.text_rate_blue);
        progressBar = (VoteProgressBar) findViewById(R.id.progressBar);
        mContainerYes = findViewById(R.id.support_vs_container_yes);
        mContainerNo = findViewById(R.id.support_vs_container_no);

        if (UserManager.isLogin()) {//已经登录
            if (voteInfo.getVotedIndex() == 0) {
                //投过支持
                progressBar.setProgressColor(this.getResources().getColor(R.color.movie_circle_wala_score));
                progressBar.setBackgroundColor(this.getResources().getColor(R.color.vote_vs_blue_pros));
                btnVoteRed.setImageResource(R.drawable.icon_voted);
                textRateRed.setTextColor(this.getResources().getColor(R.color.movie_circle_wala_vote_vs_red));
                btnVoteBlue.setImageResource(R.drawable.icon_vsblue_empty);
                textRateBlue.setTextColor(this.getResources().getColor(R.color.common_t3));
            } else if (voteInfo.getVotedIndex() == 1) {
                //投过不支持
                progressBar.setProgressColor(this.getResources().getColor(R.color.vote_vs_red_pros));
                progressBar.setBackgroundColor(this.getResources().getColor(R.color.movie_circle_wala_vote_vs_blue));
                btnVoteRed.setImageResource(R.drawable.icon_voted_empty);
                textRateRed.setTextColor(this.getResources().getColor(R.color.common_t3));
                btnVoteBlue.setImageResource(R.drawable.icon_vsblue);
                textRateBlue.setTextColor(this.getResources().getColor(R.color.movie_circle_wala_vote_vs_blue));
            } else {
                // Must run after the view lookups above, since it restyles those same fields.
                notLoginOrVoted();
            }
        } else {
            notLoginOrVoted();
        }

        mContainerYes.setOnClickListener(this);
        mContainerNo.setOnClickListener(this);
        btnVoteRed.setOnClickListener(this);
        btnVoteBlue.setOnClickListener(this);
        // Rates only make sense for exactly two options. Otherwise the labels are hidden and the
        // bar falls back to the last stored fraction, which starts at 0.5.
        if (voteInfo.getContents() == null || voteInfo.getContents().size() != 2) {
            textRateRed.setVisibility(GONE);
            textRateBlue.setVisibility(GONE);
            progressBar.setProgress(percentL);
            return;
        }
        // Rates are revealed only after the user has voted.
        if (voteInfo.getVotedIndex() == 0 || voteInfo.getVotedIndex() == 1) {
            textRateRed.setVisibility(VISIBLE);
            textRateBlue.setVisibility(VISIBLE);
            VoteItemInfo redVoteInfo = voteInfo.getContents().get(0);
            // A zero total shows 50 instead of dividing by zero.
            int percent = voteInfo.getTotalNum() == 0 ? 50 : DensityUtil.calcPercent(voteInfo.getTotalNum(), redVoteInfo.getNumber());
            SpannableString ss = new SpannableString(percent + "%");
            // Only the trailing "%" is drawn at half size.
            ss.setSpan(new RelativeSizeSpan(0.5f), ss.length() - 1
                    , ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textRateRed.setText(ss);

            // Blue is the complement, so both labels always sum to 100; a red 37% shows blue 63%.
            SpannableString ss2 = new SpannableString(100 - percent + "%");
            ss2.setSpan(new RelativeSizeSpan(0.5f), ss2.length() - 1
                    , ss2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textRateBlue.setText(ss2);
            percentL = voteInfo.getTotalNum() == 0 ? 0.5f : DensityUtil.calcPercentFloat(voteInfo.getTotalNum(), redVoteInfo.getNumber());
            // Animates from the bar's current fraction to the new one; percent is on a 0–100
            // scale.
            progressBar.setProgress((float) progressBar.getProgress() / (float) progressBar.getMax(), (float) percent / (float) progressBar.getMax(), hasAnim);
        } else {
            textRateRed.setVisibility(GONE);
            textRateBlue.setVisibility(GONE);
            // With no vote shown, the bar moves to the midpoint.
            progressBar.setProgress((float) progressBar.getProgress() / (float) progressBar.getMax(), 50f / (float) progressBar.getMax(), hasAnim);
        }
    }

    /**
     * Needs setVoteInfo to have run first, or progressBar is still null.
     */
    public void setProgress(float progress) {
        this.percentL = progress;
        progressBar.setProgress(percentL);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Taps on either container are forwarded as the matching button, so the proxy only has to
        // tell buttons apart.
        if (v.getId() == R.id.support_vs_container_yes) {
            proxy.onClickListener(btnVoteRed, 0);
        } else if (v.getId() == R.id.support_vs_container_no) {
            proxy.onClickListener(btnVoteBlue, 0);
        } else {
            proxy.onClickListener(v, 0);
        }
    }

    public void notLoginOrVoted() {
        progressBar.setProgressColor(this.getResources().getColor(R.color.vote_vs_red_pros));
        progressBar.setBackgroundColor(this.getResources().getColor(R.color.vote_vs_blue_pros));
        btnVoteRed.setImageResource(R.drawable.icon_voted_empty);
        textRateRed.setTextColor(this.getResources().getColor(R.color.movie_circle_wala_vote_vs_red));
        btnVoteBlue.setImageResource(R.drawable.icon_vsblue_empty);
        textRateBlue.setTextColor(this.getResources().getColor(R.color.movie_circle_wala_vote_vs_blue));
    }
}
