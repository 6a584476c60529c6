package com.calrevex.activity.wala;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calrevex.R;
import com.calrevex.main.WalaRelevanceActivity;
import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.calrevex.model.CommonResult;
import com.calrevex.model.Feed;
import com.calrevex.model.Movie;
import com.calrevex.model.drama.Drama;
import com.calrevex.model.json.ActorRelevance;
import com.calrevex.model.json.DramaRelevance;
import com.calrevex.model.json.MovieRelevance;
import com.calrevex.model.json.Relevance;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ApiRequest;
import com.calrevex.stateasync.model.RelevanceMessage;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.ScoreView;

import java.util.HashMap;

/**
 * Send2Wala Activity.
 * 
 */
public class WalaSend2Activity extends WalaSendBaseActivity {

    /** Request code. */
    private static int RELEVANT_INTENT = 1001;

    /** Hit for score. */
    private TextView scoreHit;
    /** Show my rating score. */
    private ScoreView walaGrade;
    /** Rating bar. */
    private RatingBar scoreBar;
    /** Show my rating score. */
    private RatingBar mMyRating;
    /** Show my score. */
    private ScoreView mMyScore;

    /** Send wala spoiler tag. */
    private ImageView walaSpoiler;
    /** Send wala plugin tag. */
    private ImageView walaPlugin;

    /** The open text view. */
    private TextView openTextView;
    /** The close text view. */
    private TextView closeTextView;
    /** The name text view. */
    private TextView nameTextView;

    /** Send wala edit container. */
    private View mWalaEditContainer;

    /** Header container layout. */
    private RelativeLayout headerContainer;

    @Override
    public int getContentView() {
        return R.layout.activity_wala_edit;
    }

    /** Initialize the layout. */
    @Override
    public void updateTitle() {
        super.updateTitle();

        openTextView = (TextView) findViewById(R.id.edit_related_open);
        closeTextView = (TextView) findViewById(R.id.edit_related_close);
        nameTextView = (TextView) findViewById(R.id.edit_related_name);
        mWalaEditContainer = findViewById(R.id.activity_wala_edit_container);
        headerContainer = (RelativeLayout) findViewById(R.id.send2_wala_head_ll);
        closeTextView.setOnClickListener(closeRelevanceListener);
        // "0" and "-1" count as no relation, the same as blank.
        if (!StringUtils2.isBlank(relatedid) && !"0".equals(relatedid) && !"-1".equals(relatedid)) {
            initViewWithRelevance();
            if (isDramaWala()) {
            }
        }
    }

    /** Initialize. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When opened for a given movie, actor, cinema or theatre, the relation cannot be changed,
        // so the open/close controls are hidden.
        if (movieModel != null || actorModel != null || cinemaModel != null || theatre != null) {
            openTextView.setVisibility(View.GONE);
            closeTextView.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.btn_cancel)).setText("关闭");
        }
        DensityUtil.log("onCreate" + toString());
    }

    private int score;
    /** Listener for rating bar state change. */
    private RatingBar.OnRatingBarChangeListener pointListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Set the score.
            float score = 2 * rating;
            // score is on a 10-point scale, twice the star rating: 3.5 stars gives 7.0. The second
            // argument turns it back into stars for the small rating bar.
            initMyScore(score + "", score / 2);

            String sp = "";
            // Zero stars means unrated. The send button is greyed only when there is also no title
            // and no content.
            if (score == 0) {
                sp = "请评分";
                //ratingbar 变成0分无法做评分
                flagPoint = false;
                if (!flagTitle && !flagContent) {
                    mBtnSend.setTextColor(getResources().getColor(R.color.common_t2));
                }
            } else if (0 < score && score < 4) {
                sp = "很差，不推荐";
            } else if (4 <= score && score < 6) {
                sp = "凑合，可以考虑";
            } else if (6 <= score && score < 8) {
                sp = "一般，值得考虑";
            } else if (8 <= score && score < 9) {
                sp = "不错，强烈推荐";
            } else {
                sp = "完美，绝对不容错过";
            }
            scoreHit.setText(sp);
            if (score == 0) {
                walaGrade.setText(String.valueOf("0.0"));
            } else {
                walaGrade.setText(String.valueOf(score));
            }
            // A rating change can only turn the send colour on, through valid(). Turning it off
            // happens only in the zero branch.
            flagPoint = score != 0;
            if (valid()) {
            	mBtnSend.setTextColor(getResources().getColor(R.color.viewfinder_frame));
            }
            doUmengCustomEvent("ACTION_writewala_score", score + "");
        }
    };

    /** Click on select relevant button. */
    public View.OnClickListener selectRelevanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WalaSend2Activity.this, WalaRelevanceActivity.class);
            intent.putExtra("from", "circle");
            intent.putExtra("business_type", "wala");
            // The result comes back in onActivityResult under the same request code. Close is
            // shown right away while the picker is open.
            startActivityForResult(intent, RELEVANT_INTENT);
            closeTextView.setVisibility(View.VISIBLE);
            openTextView.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
        }
    };
    /** Click on close relevant button. */
    public View.OnClickListener closeRelevanceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeTextView.setVisibility(View.GONE);
            openTextView.setVisibility(View.VISIBLE);
            nameTextView.setVisibility(View.GONE);
        }
    };

    /** Initialize the layout. */
    @Override
    public void afterCreate() {
        scoreHit = (TextView) this.findViewById(R.id.send2_wala_score_hit);
        walaGrade = (ScoreView) this.findViewById(R.id.send2_wala_grade);
        scoreBar = (RatingBar) this.findViewById(R.id.send2_wala_pointbar);
        scoreHit = (TextView) this.findViewById(R.id.send2_wala_score_hit);
        walaGrade = (ScoreView) this.findViewById(R.id.send2_wala_grade);
        mMyRating = (RatingBar) this.findViewById(R.id.ratingBar);
        mMyScore = (ScoreView) this.findViewById(R.id.my_score);

        walaPlugin = (ImageView) this.findViewById(R.id.send2_wala_plugin);
        walaPlugin.setOnClickListener(this);
        walaSpoiler = (ImageView) this.findViewById(R.id.send2_wala_spoiler);
        walaSpoiler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (walaSpoiler.isSelected()) {
                    walaSpoiler.setImageResource(R.drawable.icon_walajt);
                    walaSpoiler.setSelected(false);
                } else {
                    walaSpoiler.setImageResource(R.drawable.icon_walajton);
                    walaSpoiler.setSelected(true);
                    doUmengCustomEvent("SENDWALA_ADDSPOILER",
                            movieModel != null ? movieModel.moviename : "");
                }
            }
        });
        this.findViewById(R.id.baseshare_save).setOnClickListener(this);
        scoreBar.setOnRatingBarChangeListener(pointListener);

        // The member's own mark is fetched only when the movie model carries none.
        if (isMovieWala() && (movieModel == null || StringUtils2.isBlank(movieModel.movieMark))) {
            getMyMark();
        }

        // movieMark must be numeric text, or Float.valueOf throws. It is halved for the star bar:
        // "8.6" gives 4.3 stars.
        if (movieModel != null && StringUtils2.isNotBlank(movieModel.movieMark)) {
            float myGeneralMark = Float.valueOf(movieModel.movieMark);
            scoreBar.setRating(myGeneralMark / 2);
        }

        if (isMovieWala() || isDramaWala()) {
            if(isDramaWala()){
                walaSpoiler.setVisibility(View.GONE);
                walaPlugin.setVisibility(View.GONE);
                shareHelper.toggleShow(true);
            }
        } else {
            walaSpoiler.setVisibility(View.GONE);
            walaPlugin.setVisibility(View.GONE);
            shareHelper.toggleShow(false);
        }
        // Header, plugin and spoiler are reset first and then set per wala type. Plugin and
        // spoiler stay visible only for movie walas, or for drama walas marked seen or wanted.
        setGuideView(mWalaEditContainer, whetherShowGuideView);
        headerContainer.setVisibility(View.VISIBLE);
        walaFace.setVisibility(View.VISIBLE);
        walaCamera.setVisibility(View.VISIBLE);
        walaPlugin.setVisibility(View.GONE);
        walaSpoiler.setVisibility(View.GONE);
        if (isMovieWala()) {// 电影哇啦
            walaPlugin.setVisibility(View.VISIBLE);
            walaSpoiler.setVisibility(View.VISIBLE);
        } else if (isDramaWala()) { // 话剧哇啦
            if (isHasSee || isWantSee) {
                if(isWantSee){
                    headerContainer.setVisibility(View.GONE);
                }else if(isWantSee){
                    headerContainer.setVisibility(View.VISIBLE);
                }
                walaPlugin.setVisibility(View.VISIBLE);
                mBtnSend.setText("完成");
            }
        } else if (isCinemaWala()) {
        } else if (isTheatreWala()) {
            headerContainer.setVisibility(View.GONE);
        } else if (isActiveWala()) { // 活动
            headerContainer.setVisibility(View.GONE);
        } else if (isActorWala()) { // 影人
            headerContainer.setVisibility(View.GONE);
        } else if (isTheatreWala()) {
            headerContainer.setVisibility(View.GONE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }

        isGlobal =  getIntent().getBooleanExtra("intent_global", false);
        
        // A draft overrides name, tag and relatedid from the intent. Tapping its name reopens the
        // relation picker.
        comment = (Comment) getIntent().getSerializableExtra("drafts_comment");
        if (comment != null) {
            name = comment.relevanceName;
            tag = comment.tag;
            relatedid = comment.relateid;
            if (StringUtils2.isBlank(name)) {
                closeTextView.setVisibility(View.GONE);
                openTextView.setVisibility(View.VISIBLE);
                nameTextView.setVisibility(View.GONE);
            }else{
                closeTextView.setVisibility(View.GONE);
                openTextView.setVisibility(View.GONE);
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(name);
            }
            nameTextView.setOnClickListener(selectRelevanceListener);
            fillUrlWithImage();
        }
        // This runs after the draft restore, so emoticons use the draft's tag and id when there is
        // one.
        emoticonUtils.setTagAndMovieId(tag, relatedid);
        if (!TextUtils.isEmpty(content)) {
            walaContent.setText(content);
        }
    }

    /**
     * Initialize my rating score.
     * 
     * @param score
     *            My rating score.
     * @param myGeneralMark
     *            My score.
     */
    private void initMyScore(String score, float myGeneralMark) {
        // A zero mark hides both "my score" views instead of showing an empty rating.
        if (myGeneralMark == 0.0f) {
            mMyRating.setVisibility(View.GONE);
            mMyScore.setVisibility(View.GONE);
        } else {
            mMyRating.setVisibility(View.VISIBLE);
            mMyScore.setVisibility(View.VISIBLE);
        }
        mMyRating.setRating(myGeneralMark);
        mMyScore.setText(score, 15, 12);
    }

    @Override
    public void initTmpContent() {
        super.initTmpContent();
        // generalmarkInt is on the 10-point scale: 7 gives 3.5 stars. It applies only if the bar
        // is still empty, so a rating already set in afterCreate is kept.
        float grade = comment.generalmarkInt / 2.f;
        if (scoreBar.getRating() == 0.f) {
            scoreBar.setRating(grade);
        }
        if (comment.spoiler) {
            walaSpoiler.setImageResource(R.drawable.icon_walajton);
        } else {
            walaSpoiler.setImageResource(R.drawable.icon_walajt);
        }

        walaSpoiler.setSelected(comment.spoiler);

        if (StringUtils2.isBlank(walaContent.getText().toString())) {
            fillUrlWithImage();
            walaContent.setSelection(walaContent.getText().length());
        }
    }

    @Override
    public void createComment() {
        super.createComment();
        // The bar holds stars in half steps, so doubling gives an int: 4.5 stars gives 9.
        score = (int) (scoreBar.getRating() * 2);
        // A zero rating leaves any earlier generalmark on the comment unchanged. Nothing is
        // written when actModel is set.
        if(actModel==null&&score>0){
            comment.generalmark = score + "";
            comment.generalmarkInt = score;
        }
        comment.spoiler = walaSpoiler.isSelected();
        // selectType takes the current tag. Callers that change tag afterwards must call this
        // again.
        comment.selectType = tag;
    }

    /**
     * Get my mark.
     */
    private void getMyMark() {
        // Nothing is requested without a relation id and tag, or for activities.
        if (!StringUtils2.isBlank(relatedid) && !StringUtils2.isBlank(tag) && !"activity".equals(tag)) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("relatedid", relatedid);
            params.put("tag", tag);
            params.put("method", "com.calrevex.mobile.comment.memberMark");

            ApiRequest request = new ApiRequest(4, params, new Response.a<Feed>() {

                @Override
                public void onResponse(Feed response) {
                    // When a draft comment exists, its own score wins over the server mark, and
                    // the response is dropped.
                    if (comment != null) {
                        return;
                    }
                    CommonResult result = (CommonResult) response;
                    if (result != null && response.success()) {
                        try {
                            // The server mark is on the 10-point scale. Non-numeric text throws
                            // here and is ignored, leaving the bar unchanged.
                            float myGeneralMark = Float.valueOf(result.result);
                            scoreBar.setRating(myGeneralMark / 2);
                        } catch (Exception e) {
                            // Ignore.
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onStart() {
                }
            });
            ImageLoader2.getInstance(getApplicationContext()).addRequest("", request, true);
        }
    }

    /**
     * Set text watcher.
     */
    @Override
    public void setWatcher() {
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any title text lights the send button. Clearing it greys the button only when
                // there is no rating and no content.
                if (s != null && s.length() > 0) {
                    flagTitle = true;
                    mBtnSend.setTextColor(getResources().getColor(R.color.viewfinder_frame));
                    toggleTip(true);
                } else if (s == null || s.length() == 0) {
                    flagTitle = false;
                    if(!flagPoint && !flagContent){
                        mBtnSend.setTextColor(getResources().getColor(R.color.common_t2));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                
            }
        };
        walaTitle.addTextChangedListener(titleWatcher);

        TextWatcher contentWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    flagContent = true;
                    mBtnSend.setTextColor(getResources().getColor(R.color.viewfinder_frame));
                    toggleTip(true);
                    // Content longer than 200 characters reveals the title field once. After that
                    // the field is visible and the check stops firing.
                    if (s.length() > 200 && walaTitle.getVisibility() == View.GONE) {
                        walaTitleShow();
                    }

                    // The bounds checks keep subSequence from throwing on the range reported for a
                    // deletion or replacement.
                    if (isMovieWala() && start >= 0 && start <= (s.length() - 1)
                            && ((start + count) <= s.length()) && (start + count >= 0)) {
                        // Only a single typed "@" opens the actor list, and only in movie walas.
                        if (s.subSequence(start, start + count).toString().equals("@")) {
                            if (!isDisableMonitorAt) {
                                goActorList();
                                isUserInputAt = true;
                            }
                        }
                    }
                    // isDisableMonitorAt suppresses just one change. It is cleared on every
                    // non-empty edit.
                    isDisableMonitorAt = false;
                } else if ((s != null && s.length() == 0) || s == null) {
                    flagContent = false;
                    // In cinema walas, empty content greys the send button even if a title or
                    // rating exists.
                    if(!(flagPoint || flagTitle)||isCinemaWala()){
                        mBtnSend.setTextColor(getResources().getColor(R.color.common_t2));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                
            }
        };
        walaContent.addTextChangedListener(contentWatcher);
    }

    /** Send wala. */
    @Override
    public void toSend() {
        // Only red-package walas show the waiting dialog here.
        if (isRedpackageWala()) {
            showWaittingDialog("正在发送哇啦...");
        }
    }

    public void onEventMainThread(RelevanceMessage message) {
        // message.text must be non-null. "close" reverts to the unrelated state and refreshes the
        // comment.
        if (message.text.equals("close")) {
            closeTextView.setVisibility(View.GONE);
            openTextView.setVisibility(View.VISIBLE);
            createComment();
        } else if (message.text.equals("after_send")) {
            // Fades the toast from opaque to invisible over one second.
            ObjectAnimator ani = ObjectAnimator.ofFloat(toastView, "alpha", 1, 0);
            ani.setDuration(1000);
            ani.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // 1001 matches RELEVANT_INTENT.
            case 1001:
                // With RESULT_OK the picker is expected to return data holding a "relevance"
                // extra.
                Relevance relevance = (Relevance) data.getSerializableExtra("relevance");
                initDataWithRelevance(relevance);
                initViewWithRelevance();
                if (isMovieWala()) {// 电影哇啦
                    walaPlugin.setVisibility(View.VISIBLE);
                    walaSpoiler.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    private void initDataWithRelevance(Relevance data) {
        // This snapshots the rating, spoiler flag and current tag into the comment before the
        // relation fields are replaced.
        createComment();
        if (data instanceof ActorRelevance) {
            ActorRelevance actorRelevance = (ActorRelevance) data;
            name = actorRelevance.chinesename;
            tag = "star";
            relatedid = actorRelevance.id;
            Actor actor = new Actor();
            actor.id = actorRelevance.id;
            actor.headLogo = actorRelevance.headPicUrl;
            actor.hLogo = actorRelevance.hLogo;
            actor.name = actorRelevance.chinesename;
            actor.englishName = actorRelevance.engname;
            actorModel = actor;
            logoUrl = actorModel.headLogo;
        } else if (data instanceof MovieRelevance) {
            // Movie and drama relations show the header with a blurred logo. Actor relations leave
            // the header as it is.
            headerContainer.setVisibility(View.VISIBLE);
            MovieRelevance movieRelevance = (MovieRelevance) data;
            name = movieRelevance.name;
            tag = "movie";
            relatedid = movieRelevance.id;
            logoUrl = movieRelevance.logo;
            Movie movie = new Movie();
            movie.logo = movieRelevance.logo;
            movie.movieid = movieRelevance.id;
            movie.hLogo = movieRelevance.hLogo;
            movie.moviename = movieRelevance.name;
            movieModel = movie;
            blurBackground(movieModel.logo);
        } else if (data instanceof DramaRelevance) {
            headerContainer.setVisibility(View.VISIBLE);
            DramaRelevance dramaRelevance = (DramaRelevance) data;
            name = dramaRelevance.dramaname;
            tag = "drama";
            relatedid = dramaRelevance.id;
            logoUrl = dramaRelevance.logo;
            Drama drama = new Drama();
            drama.logo = dramaRelevance.logo;
            drama.dramaid = dramaRelevance.id;
            drama.dramaname = dramaRelevance.dramaname;
            dramaModel = drama;
            blurBackground(dramaModel.logo);
        }
    }

    private void initViewWithRelevance() {
        closeTextView.setVisibility(View.GONE);
        openTextView.setVisibility(View.GONE);
        nameTextView.setVisibility(View.VISIBLE);
        mWalaEditContainer.setVisibility(View.VISIBLE);

        // The trailing space and the cleared compound drawables keep the chosen name as plain
        // text.
        nameTextView.setText(name + " ");
        nameTextView.setCompoundDrawables(null, null, null, null);
        // Relation fields are mirrored into the comment only when a draft comment exists.
        if (comment != null) {
            comment.relevanceId = relatedid;
            comment.relateid = relatedid;
            comment.relevanceName = name;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DensityUtil.log("onDestroy" + toString());
    }
}
