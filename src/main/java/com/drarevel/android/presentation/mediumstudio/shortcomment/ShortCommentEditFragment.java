package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.data.mediumstudio.moviedetail.model.MovieDetailFlags;
import com.drarevel.android.data.mediumstudio.shortcomment.EditCommentTips;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
import com.drarevel.android.presentation.base.guide.BaseGuideFragment;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.base.utils.ViewFactory;
import com.drarevel.android.presentation.base.viewmodel.ViewModel;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.environment.IEnvironment;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.utils.CollectionUtils;
import com.drarevel.utils.DisplayUtils;
import com.drarevel.utils.KeyboardUtils;
import com.drarevel.utils.SnackbarUtils;

import java.util.ArrayList;

import rx.functions.Action1;

public class ShortCommentEditFragment extends
        BaseGuideFragment<ShortCommentRepository.CommentQueryRequest, MovieComment> implements View.OnTouchListener, TextWatcher {

    public EditText commentInput;
    public TextView wordsCounter;
    public RelativeLayout scoreContent;
    public TextView scoreText;
    public TextView scoreUnit;
    public TextView scoreDetail;
    public MovieComment comment;
    public IEnvironment environment;
    public ILoginSession loginSession;

    public LinearLayout scoreViewContent;
    public ArrayList<ScoreStarView> starViews;
    public int lastStar = -1;

    public long movieId;
    public int originalScore = 0;
    public String originalContent = "";
    public CommentSubmitViewModel submitViewModel;
    public int from;
    public String scoreHint;
    public static int wordLimit = 6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieId = getArguments().getLong("movieId");
        from = getArguments().getInt("from", 0);
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        environment = ProviderLoader.load(getContext(), IEnvironment.class);
        // Channel 6 needs at least 15 characters; every other channel needs 6. The field is
        // static, so the value set here applies to every instance.
        if (environment.getChannelId() == 6L) {
            wordLimit = 15;
        } else {
            wordLimit = 6;
        }
        // Must run after loginSession is loaded, because the draft copies the user's id, nick and
        // avatar from it.
        initComment();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.short_comment_fragment_edit_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.submit) {
            submitViewModel.submitComment(comment, from);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text is stored and counted, so leading and trailing whitespace does not
        // count toward the limits.
        comment.content = s.toString().trim();
        int count1 = comment.content.length();
        int MAX_WORD_COUNT = 300;
        String hint = getWordsHint(getActivity(), wordLimit, MAX_WORD_COUNT,
                count1);
        if (TextUtils.isEmpty(hint)) {
            wordsCounter.setVisibility(View.GONE);
        } else {
            wordsCounter.setVisibility(View.VISIBLE);
            wordsCounter.setText(hint);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public ViewFactory createViewFactory() {
        return new ViewFactory() {
            @Override
            public View createView(LayoutInflater inflater, ViewGroup container) {
                return inflater.inflate(R.layout.short_comment_fragment_edit, container, false);
            }
        };
    }

    @Override
    public ViewModel createViewModel() {
        submitViewModel = new CommentSubmitViewModel(
                getContext(),
                ShortCommentRepositoryFactory.getShortCommentRepository(getContext()),
                MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()));
        return submitViewModel;
    }

    @Override
    public RequestParams<ShortCommentRepository.CommentQueryRequest> createRequest() {
        ShortCommentRepository.CommentQueryRequest data = new ShortCommentRepository.CommentQueryRequest();
        // The query is keyed by the movie id and the current user, so an existing comment by this
        // user is returned for editing.
        data.commentId = movieId;
        data.userId = loginSession.getUserId();
        return new RequestParams<>(data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must exist before the subscriptions below, because their callbacks write to them.
        initViews(view);
        //订阅结果
        submitViewModel.observeResults().compose(this.bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<MovieComment>() {//已评论过的
            @Override
            public void call(MovieComment movieComment) {
                loadComment(movieComment);
            }
        }));
        //订阅提示
        submitViewModel.observeTips().subscribe(RxObservers.toObserver(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence msg) {
                SnackbarUtils.showMessage(getContext(), msg);
            }
        }));

        //订阅评论发表
        submitViewModel.observeCount().compose(this.bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<Long>() {
            @Override
            public void call(Long commentId) {
                // Broadcasts go out before onSubmitResult, which finishes the activity.
                broadcastCommentUpdate(comment);
                onSubmitResult(true, commentId);
            }
        }));
        submitViewModel.observeMovieDetail().compose(bindToLifecycle())
                .subscribe(RxObservers.toObserverWithError(new Action1<MovieDetailFlags>() {
                    @Override
                    public void call(MovieDetailFlags movieDetailStateInfo) {
                        // onSubmitResult with success false takes its first branch too. This path
                        // therefore also shows the success message and opens the share screen,
                        // with comment id 0.
                        if (movieDetailStateInfo.isVisible) {
                            onSubmitResult(false, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        SnackbarUtils.showMessage(getContext(),
                                R.string.movie_detail_commentary_submit_failure_first);
                    }
                }));

        submitViewModel.fetchEditTips(loginSession.getToken(), movieId)
                .compose(this.bindToLifecycle()).subscribe(RxObservers.toObserver(new Action1<EditCommentTips>() {
            @Override
            public void call(EditCommentTips editCommentTips) {
                // Kept in a field so later refreshScore calls, from touches or a loaded comment,
                // still show this hint.
                scoreHint = editCommentTips.desc;
                refreshScore(scoreHint);
            }
        }));

    }

    /**
     * Trims the font's built-in space above and below the glyphs so the score digits line up with
     * the stars. The top keeps a base offset of 15 × scaledDensity pixels, and the bottom keeps
     * 1dp.
     */
    public void setupStars(View v) {
        // 去掉字体上下的留白，让分数文字与星星对齐
        Paint.FontMetrics fontMetrics = DisplayUtils.getFontMetrics(scoreText.getTextSize());
        float paddingTop = fontMetrics.ascent - fontMetrics.top;
        float paddingBottom = fontMetrics.bottom - scoreText.getBaseline();
        int paddingPixels = DisplayUtils.dpToPx(1);
        int basePaddingTop = (int) (DisplayUtils.getScaledDensity() * 15);

        scoreText.setPadding(0, -DisplayUtils.dpToPx(paddingTop) + basePaddingTop, 0,
                -(int) paddingBottom + paddingPixels);
        scoreViewContent.setOnTouchListener(this);
        starViews = new ArrayList<ScoreStarView>();
        starViews.add((ScoreStarView) v
                .findViewById(R.id.score_view_content_star_1));
        starViews.add((ScoreStarView) v
                .findViewById(R.id.score_view_content_star_2));
        starViews.add((ScoreStarView) v
                .findViewById(R.id.score_view_content_star_3));
        starViews.add((ScoreStarView) v
                .findViewById(R.id.score_view_content_star_4));
        starViews.add((ScoreStarView) v
                .findViewById(R.id.score_view_content_star_5));

        commentInput.addTextChangedListener(this);
        refreshScore(scoreHint);
        updateStarStates();
        resetSelection();

        // The score block starts at alpha 0 (set in resetSelection). This listener fades it in
        // once the first layout pass is done, then removes itself so the fade runs only once.
        final View rootView = v;
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scoreContent.animate().setDuration(550).alpha(1.0f);
                ViewTreeObserver v = rootView.getViewTreeObserver();
                v.removeGlobalOnLayoutListener(this);
            }
        };
        vto.addOnGlobalLayoutListener(listener);
    }

    // 星星状态：0 满星，1 半星，2 空星
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch coordinates are relative to the star container. Events outside its bounds only
        // drop the lifted star back; the score and star states stay as they were.
        int eventx = (int) event.getX();
        int eventy = (int) event.getY();
        boolean inview = (eventx >= 0) && (eventx <= v.getWidth())
                && (eventy >= 0) && (eventy <= v.getHeight());
        float score = 0;
        int nowSelected = -1;
        if (inview) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    resetStarPositions();
                    break;
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Walks the stars left to right. A star the finger has passed, or whose right
                    // half it is on, counts 1; a star whose left half it is on counts 0.5 and ends
                    // the walk. The first star not reached also ends it. Stars after that point
                    // are not touched here.
                    for (int i = 0; i < starViews.size(); i++) {
                        ScoreStarView star = starViews.get(i);
                        if (star == null) {
                            continue;
                        }
                        int onStar = getStarIndex(eventx, star, v);
                        if (onStar == 3 || onStar == 2) {
                            score += 1.0f;
                            star.setStatus(0);
                            star.invalidate();
                        }
                        if (onStar == 1) {
                            score += 0.5f;
                            star.setStatus(1);
                            star.invalidate();
                        }
                        if (onStar == 1 || onStar == 0) {
                            break;
                        }
                    }
                    // A touch left of the first star still gives the lowest rating: half a star,
                    // 0.5.
                    if (score == 0) {
                        ScoreStarView firstStar = starViews.get(0);
                        firstStar.setStatus(1);
                        firstStar.invalidate();
                        score = 0.5f;
                    }
                    // Index of the last star that is full or half, used for the lift animation.
                    // Example: 3.5 stars gives (int) 3.5 − 1 = 2, and the half adds 1 to make 3. A
                    // score of 3.0 gives 2.
                    nowSelected = (int) score - 1;
                    if (score * 2 % 2 != 0) {
                        nowSelected++;
                    }
                    // Stores the score on a 10-point scale, so 3.5 stars is saved as 7.
                    comment.score = (int) (2 * score);
                    refreshScore(scoreHint);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    resetStarPositions();
                    break;
                default:
                    break;
            }
        } else {
            resetStarPositions();
        }
        // Re-animates only when the selected star changes, so MOVE events inside the same star
        // cause no new animation.
        if (nowSelected != -1 && nowSelected != lastStar) {
            highlightStars(nowSelected);
            lastStar = nowSelected;
        }
        // Consuming every event keeps MOVE and UP events arriving at this container.
        return true;
    }

    /**
     * Result codes: 0 = left of the star, 1 = left half, 2 = right half, 3 = past the star. The
     * star's left minus the container's left gives its offset, which is compared with the touch x.
     */
    public final int getStarIndex(int x, View star, View starContainer) {
        if (star == null) {
            return 0;
        }

        int starPosition = star.getLeft() - starContainer.getLeft();
        int starWidth = star.getWidth();
        if (x < starPosition) {
            return 0;
        }
        if ((x > starPosition) && (x < starPosition + starWidth / 2)) {
            return 1;
        }
        if ((x > starPosition + starWidth / 2)
                && (x < starPosition + starWidth)) {
            return 2;
        }
        if (x > starPosition + starWidth) {
            return 3;
        }
        return 0;
    }

    public final void highlightStars(int nowSelected) {
        int padding = 0;
        for (int i = 0; i < starViews.size(); i++) {
            ScoreStarView star = starViews.get(i);
            if (star == null) {
                return;
            }
            // Lift target: the star's top raised by half its height. A null star stops the loop,
            // so later stars are not updated.
            padding = star.getTop() - (int) (star.getHeight() * 0.5f);

            // The selected star keeps the full or half status that onTouch gave it. Only the stars
            // before it are set full and the stars after it empty.
            if (i == nowSelected) {
                animateStar(star, padding, true);
            } else if (i > nowSelected) {
                star.setStatus(2);
                star.invalidate();
                animateStar(star, star.getTop(), false);
            } else {
                star.setStatus(0);
                star.invalidate();
                animateStar(star, star.getTop(), false);
            }
        }
    }

    /**
     * y is an absolute position in the parent. Passing getTop() returns the star to its layout
     * position, because getTop() does not change with animation.
     */
    public final void animateStar(View star, int y, boolean up) {
        ViewPropertyAnimator animator = star.animate();
        animator.setDuration(250).setInterpolator(
                new AccelerateDecelerateInterpolator());
        animator.y(y);
        if (up) {
            animator.scaleX(1.2f);
            animator.scaleY(1.2f);
        } else {
            animator.scaleX(1.0f);
            animator.scaleY(1.0f);
        }
        animator.start();
    }

    public final void resetStarPositions() {
        for (View star : starViews) {
            if (star == null) {
                continue;
            }
            animateStar(star, star.getTop(), false);
        }
    }

    /**
     * Sets lastStar back to −1 so the first touch always triggers highlightStars.
     */
    public final void resetSelection() {
        lastStar = -1;
        scoreContent.setAlpha(0.0f);
    }

    public final void updateStarStates() {
        if (CollectionUtils.isEmpty(starViews)) {
            return;
        }

        // Converts the 10-point score back into stars. Example: 7 gives 3.5, so stars 0–2 are
        // full, star 3 is half and star 4 is empty. A score of 0 gives filledStarIndex −1, so
        // every star is empty.
        float score = (float) comment.score / 2;
        int filledStarIndex = (int) score - 1;//0->4
        int halfStarIndex = -1;
        if (score * 2 % 2 != 0) {
            halfStarIndex = filledStarIndex + 1;
        }
        for (int i = 0; i < starViews.size(); i++) {
            ScoreStarView star = starViews.get(i);
            if (star != null) {
                if (i <= filledStarIndex) {
                    star.setStatus(0);
                } else {
                    int statusValue = 2;
                    if (i == halfStarIndex) {
                        statusValue = 1;
                    }
                    star.setStatus(statusValue);
                }
            }
        }
    }

    public final void refreshScore(String hint) {
        // With no score yet, the number and unit are hidden. The detail line shows the hint from
        // the server, or the default title if that hint is empty or has not arrived.
        if (comment.score > 0) {
            scoreUnit.setVisibility(View.VISIBLE);
            scoreText.setText(comment.score + "");
            scoreDetail.setText(MovieScoreUtils.getRateRangeText(getActivity(),
                    comment.score));
        } else {
            scoreUnit.setVisibility(View.GONE);
            scoreText.setText("");
            if (TextUtils.isEmpty(hint)) {
                scoreDetail.setText(R.string.movie_detail_score_activity_title_score);
            } else {
                scoreDetail.setText(hint);
            }
        }
    }

    //ui
    public final void initViews(View view) {
        commentInput = (EditText) view.findViewById(R.id.comment);
        wordsCounter = (TextView) view.findViewById(R.id.words_counter);
        scoreViewContent = (LinearLayout) view
                .findViewById(R.id.score_view_content_star_touch);
        scoreText = (TextView) view.findViewById(R.id.score_text);
        scoreContent = (RelativeLayout) view.findViewById(R.id.rl_score_content);
        scoreUnit = (TextView) view.findViewById(R.id.score_text_unit);
        scoreDetail = (TextView) view.findViewById(R.id.score_text_detail);

        commentInput.addTextChangedListener(this);

        scoreText.setTypeface(Typeface.MONOSPACE);
        setupStars(view);
    }

    public final void initComment() {
        comment = new MovieComment();
        comment.avatarUrl = loginSession.getAvatarUrl();
        comment.userId = loginSession.getUserId();
        comment.nick = loginSession.getNickName();
        comment.movieId = movieId;
        comment.content = "";
        comment.score = 0;
    }

    public final void loadComment(MovieComment movieComment) {
        // An id of 0 means there is no earlier comment, so the blank draft from initComment stays.
        if (movieComment == null || movieComment.id == 0) {
            return;
        }
        comment.id = movieComment.id;
        comment.avatarUrl = movieComment.avatarUrl;
        comment.userId = movieComment.userId;
        comment.nick = movieComment.nick;
        comment.movieId = movieComment.movieId;
        comment.content = movieComment.content;
        comment.score = movieComment.score;

        commentInput.setText(comment.content);
        // Puts the cursor after the loaded text so editing continues at the end.
        commentInput.setSelection(comment.content.length());
        wordsCounter.setText(getWordsHint(getContext(), wordLimit, 300,
                comment.content.length()));
        // These baselines are what isContentChanged and isScoreChanged compare against.
        originalScore = comment.score;
        originalContent = comment.content;
        updateStarStates();
        refreshScore(scoreHint);

        // 请求焦点，弹出键盘
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        KeyboardUtils.getInstance(getContext()).requestSoftInput(commentInput);
    }

    public boolean isContentChanged() {
        return !TextUtils.equals(comment.content, originalContent);
    }

    public boolean isScoreChanged() {
        return comment.score != originalScore;
    }

    /**
     * onCreate reads these arguments. Creating the fragment any other way leaves getArguments()
     * null.
     */
    public static ShortCommentEditFragment newInstance(long movieId, int from) {
        Bundle args = new Bundle();
        args.putLong("movieId", movieId);
        args.putInt("from", from);
        ShortCommentEditFragment fragment = new ShortCommentEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void broadcastCommentUpdate(MovieComment newComment) {
        // update short-comment
        Intent scIntent = new Intent();
        scIntent.setAction("com.drarevel.android.presentation.mediumstudio.myshortcommentupdated");
        scIntent.putExtra("short_comment", newComment);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(scIntent);
        // update comment
        Intent cmtIntent = new Intent();
        cmtIntent.setAction("com.drarevel.android.presentation.mediumstudio.mycommentupdated");
        cmtIntent.putExtra("my_comment", newComment);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(cmtIntent);
    }

    public final void onSubmitResult(boolean success, long commentId) {
        if (!success || commentId > 0) {
            comment.id = commentId;
            SnackbarUtils.showMessage(getContext(),
                    R.string.movie_detail_commentary_submit_success_first);
            Intent intent = new Intent(getContext(), MYShareShortCommentActivity.class);
            Bundle bundle = new Bundle();
            ShareCommentFragment.putShareArguments(bundle, movieId, commentId, comment.userId, from);
            intent.putExtras(bundle);
            startActivity(intent);
            // Result code 2 tells the calling activity that a comment was submitted.
            getActivity().setResult(2);
            getActivity().finish();
        } else {
            SnackbarUtils.showMessage(getContext(),
                    R.string.movie_detail_commentary_submit_failure_first);
        }
    }

    /**
     * count below the threshold: shows how many more characters are needed. Within 50 of the
     * maximum: shows how many are left. Examples: threshold 6, count 2 gives 4 with the short
     * prompt; max 300, count 260 gives 40 with the big prompt. A count of 0 or a null context
     * returns "", which hides the counter.
     */
    public static String getWordsHint(Context context, int WORD_HINT_THRESHOLD, int MAX_WORD_COUNT, int count) {
        int hintId = -1;
        int number = -1;
        if (count < WORD_HINT_THRESHOLD) {
            number = WORD_HINT_THRESHOLD - count;
            hintId = R.string.editor_text_prompt_short;
        } else if (MAX_WORD_COUNT - count <= 50) {
            number = MAX_WORD_COUNT - count;
            hintId = R.string.editor_text_prompt_big;
        }
        if ((hintId != -1) && (null != context) && (count != 0)) {
            return context.getString(hintId, number);
        } else {
            return "";
        }
    }


}
