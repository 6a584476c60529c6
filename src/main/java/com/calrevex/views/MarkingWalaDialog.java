package com.calrevex.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevex.R;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Comment;
import com.calrevex.model.MarkMovie;
import com.calrevex.model.Movie;
import com.calrevex.net.BitmapResponseListener;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.DialogHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 标记电影
 */
public class MarkingWalaDialog extends Dialog implements TextWatcher,RatingBar.OnRatingBarChangeListener {

    /**
     * Character limit for the short text. Growing past it offers to continue in the full edit
     * page.
     */
    private static final int WALA_CONTENT_LIMIT_COUNT_CHAR = 200;
    /**
     * When a patch object is set here, each method that starts with PatchProxy.isSupport forwards
     * its call to the patch and skips its own body. While it is null, the original body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Animation mAppearAnimation;
    private Animation mDisappearAnimation;
    /**
     * Text length at the previous change, kept so the over-limit prompt fires only when the text
     * grows.
     */
    private int mLastContentLength;
    /**
     * The user's score on a ten-point scale, equal to whole stars times two. It stays 0 until the
     * user rates.
     */
    private int mRating;

    /**
     * Fills one featured-comment slot with avatar, name, star bar, score and an optional image
     * after the name.
     */
    public static class WalaItemHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.icon) public RoundedImageView icon;
        @BindView(R.id.name) public TextView name;
        @BindView(R.id.ratingBar) public RatingBar rating;
        @BindView(R.id.score) public ScoreView score;

        public Context context;

        public WalaItemHolder(View itemView) {
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false,
                    "1d3e033908ae88970b0083324bae6828", 6917529027641081856L, new Class[]{View.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false,
                        "1d3e033908ae88970b0083324bae6828", new Class[]{View.class}, void.class);
            } else {
                ButterKnife.bind(this, itemView);
                // Kept so bind can load images after construction.
                context = itemView.getContext();
            }
        }

        public void bind(MarkMovie.WalaComment item, String mobilePath) {
            if (PatchProxy.isSupport(new Object[]{item, mobilePath}, this, changeQuickRedirect, false,
                    "c6bb4030fddd37a40b2c6b1cb8f3c49b", 4611686018427387904L,
                    new Class[]{MarkMovie.WalaComment.class, String.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{item, mobilePath}, this, changeQuickRedirect, false,
                        "c6bb4030fddd37a40b2c6b1cb8f3c49b", new Class[]{MarkMovie.WalaComment.class, String.class},
                        void.class);
                return;
            }
            ImageLoader2.with(context).display(icon, item.memLogo);
            name.setText(item.nickName);
            // walaScore is on a ten-point scale and the bar shows half of it, e.g. 7 becomes 3.5.
            rating.setRating(item.walaScore / 2f);
            score.setText(String.valueOf(item.walaScore));

            // Without a URL the name gets no trailing image.
            final String url = item.getUrl(mobilePath);
            if (url != null) {
                ImageLoader2.with(context).load(url, new BitmapResponseListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Bitmap bitmap) {
                        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false,
                                "3424ebe6e7f20e6403b6f59db5ae6d2f", 4611686018427387904L, new Class[]{Bitmap.class},
                                void.class)) {
                            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false,
                                    "3424ebe6e7f20e6403b6f59db5ae6d2f", new Class[]{Bitmap.class}, void.class);
                        } else if (bitmap != null) {
                            BitmapDrawable db = new BitmapDrawable(context.getResources(), bitmap);
                            name.setCompoundDrawablesWithIntrinsicBounds(null, null, db, null);
                        }
                    }
                });
            }
        }
    }

    @BindView(R.id.movie_name) public TextView mMovieName;
    @BindView(R.id.movie_num_text) public TextView mMovieComentNum;
    @BindView(R.id.movie_score) public ScoreView mMovieScore;
    @BindView(R.id.movie_rating_bar) public RatingBar mMovieRateBar;
    @BindView(R.id.movie_wala_content) public EditText mMovieWalaContent;
    @BindView(R.id.btn_send_wala) public Button mSendWala;

    @BindView(R.id.wala_one)   public View mCommentOne;
    @BindView(R.id.wala_two)   public View mCommentTwo;
    @BindView(R.id.wala_three) public View mCommentThree;
    @BindView(R.id.wala_four)  public View mCommentFour;
    @BindView(R.id.second_comment_line_one) public View mSecondCommentLineOne;
    @BindView(R.id.second_comment_line_two) public View mSecondCommentLineTwo;
    @BindView(R.id.movie_more_wala) public TextView mMovieMoreBtn;

    private Callback mCallback;

    private Movie mMovie;
    private Comment comment;

    private MarkMovie mMarkMovie;

    /**
     * Builds the dialog from markMovie and reports send, edit-page and more-comments actions to
     * callback. An outside touch closes it until the user enters a score or text.
     */
    public MarkingWalaDialog(Activity context, MarkMovie markMovie, Callback callback) {
        super(context, R.style.OvershootAnimationCustomDialog_MarkDialog);
        if (PatchProxy.isSupport(new Object[]{context, markMovie, callback}, this, changeQuickRedirect, false,
                "d72040c4fc8b2450bad277bcb0117e09", 6917529027641081856L,
                new Class[]{Activity.class, MarkMovie.class, Callback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, markMovie, callback}, this, changeQuickRedirect, false,
                    "d72040c4fc8b2450bad277bcb0117e09", new Class[]{Activity.class, MarkMovie.class, Callback.class},
                    void.class);
            return;
        }

        // Must exist before initialization, which writes its tag and relateid.
        comment = new Comment();
        mCallback = callback;
        mMarkMovie = markMovie;
        setCanceledOnTouchOutside(true);
        // The layout must be set before ButterKnife.bind looks the bound views up in it.
        // initialization then depends on those fields.
        setContentView(R.layout.dialog_write_wala_flow_view);
        ButterKnife.bind(this);

        initialization();
    }

    /**
     * Fills the header and up to four featured comments, and hides the slots and second rows the
     * list cannot fill.
     */
    private void initialization() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dbdd4bfa75dbaa94bd3d3eb0d06f5527",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dbdd4bfa75dbaa94bd3d3eb0d06f5527", new Class[0], void.class);
            return;
        }
        mAppearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        mDisappearAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);

        comment.tag = "movie";
        comment.relateid = String.valueOf(mMarkMovie.movieid);

        mMovieName.setText(mMarkMovie.moviename);
        // This runs before the listener is attached. onRatingChanged also ignores non-user
        // changes, so the score stays 0.
        mMovieRateBar.setRating(0f);
        mMovieRateBar.setOnRatingBarChangeListener(this);
        mMovieScore.setText("0.0");
        mMovieWalaContent.addTextChangedListener(this);

        mMovieComentNum.setText(getContext().getString(R.string.rate_comment_num, mMarkMovie.num, mMarkMovie.movieScore));

        // A null list is treated as empty.
        int count = 0 ;
        if(null != mMarkMovie.commentList){
            count = mMarkMovie.commentList.size();
        }
        String mobilePath = mMarkMovie.mobilePath;
        // With no comments only the two second rows are hidden. The slots are left as laid out.
        if(count == 0){
            mSecondCommentLineOne.setVisibility(View.GONE);
            mSecondCommentLineTwo.setVisibility(View.GONE);
        }else if(count == 1){
            new WalaItemHolder(mCommentOne).bind(mMarkMovie.commentList.get(0), mobilePath);
            mCommentTwo.setVisibility(View.GONE);
            mSecondCommentLineTwo.setVisibility(View.GONE);
        }else if(count == 2){
            new WalaItemHolder(mCommentOne).bind(mMarkMovie.commentList.get(0), mobilePath);
            new WalaItemHolder(mCommentTwo).bind(mMarkMovie.commentList.get(1), mobilePath);
            mSecondCommentLineTwo.setVisibility(View.GONE);
        }else if(count == 3){
            new WalaItemHolder(mCommentOne).bind(mMarkMovie.commentList.get(0), mobilePath);
            new WalaItemHolder(mCommentTwo).bind(mMarkMovie.commentList.get(1), mobilePath);
            new WalaItemHolder(mCommentThree).bind(mMarkMovie.commentList.get(2), mobilePath);
            mCommentFour.setVisibility(View.GONE);
        }else if(count > 3){
            new WalaItemHolder(mCommentOne).bind(mMarkMovie.commentList.get(0), mobilePath);
            new WalaItemHolder(mCommentTwo).bind(mMarkMovie.commentList.get(1), mobilePath);
            new WalaItemHolder(mCommentThree).bind(mMarkMovie.commentList.get(2), mobilePath);
            new WalaItemHolder(mCommentFour).bind(mMarkMovie.commentList.get(3), mobilePath);
        }
    }

    /**
     * Reuses one Movie across calls. movieMark copies comment.generalmark, so it holds the last
     * rating written by onRatingChanged or generateComment.
     */
    private Movie generateMovie() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "debde541fcf466c9017f20a43fe55362",
                4611686018427387904L, new Class[0], Movie.class)) {
            return (Movie) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "debde541fcf466c9017f20a43fe55362", new Class[0], Movie.class);
        }
        if(mMovie == null) {
            mMovie = new Movie();
        }
        mMovie.movieMark = comment.generalmark;
        mMovie.movieid = String.valueOf(mMarkMovie.movieid);
        mMovie.logo = mMarkMovie.logo;
        mMovie.moviename = mMarkMovie.moviename;
        mMovie.generalMark = String.valueOf(mRating);
        return mMovie;
    }

    /**
     * Refreshes body and generalmark from the current text and rating on every call. The null
     * branch sets the same tag and relateid as initialization.
     */
    private Comment generateComment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "27baae124d5e775493143b0bf9d4d701",
                4611686018427387904L, new Class[0], Comment.class)) {
            return (Comment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "27baae124d5e775493143b0bf9d4d701", new Class[0], Comment.class);
        }
        if (comment == null) {
            comment = new Comment();
            comment.tag = "movie";
            comment.relateid = String.valueOf(mMarkMovie.movieid);
        }

        comment.body = mMovieWalaContent.getText().toString();
        comment.generalmark = String.valueOf(mRating);
        return comment;
    }

    @OnClick(R.id.btn_send_wala)
    public void sendWala(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "6d957553bc86df661983def017a497cd", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "6d957553bc86df661983def017a497cd", new Class[]{View.class}, void.class);
            return;
        }
        // Arguments are evaluated left to right, so generateComment updates comment.generalmark
        // before generateMovie copies it.
        mCallback.onSendWala(this, generateComment(), generateMovie());
        EventTracker.track(getContext(), "Home_To_Send_Wala_Start_Up",mMarkMovie.moviename);
    }

    /**
     * Tapping the movie name closes the dialog.
     */
    @OnClick(R.id.movie_name)
    public void dismissDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "99da0983f6093b97e98a6f7104d56ba9", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "99da0983f6093b97e98a6f7104d56ba9", new Class[]{View.class}, void.class);
            return;
        }
        dismiss();
    }

    @OnClick(R.id.movie_more_wala)
    public void moreComment(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "c86992351ac37cc120342ec4ebc16e83", 4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "c86992351ac37cc120342ec4ebc16e83", new Class[]{View.class}, void.class);
            return;
        }
        // Only the Movie is rebuilt here. Its movieMark comes from the rating last stored by
        // onRatingChanged.
        mCallback.onMoreWala(this, generateMovie());
        EventTracker.track(getContext(), "Home_To_More_Wala_Start_Up",mMarkMovie.moviename);
    }

    /**
     * Once there is a score or text, shows the send button and stops outside touches from closing
     * the dialog. Otherwise it fades the button out and allows outside-touch closing again.
     */
    private void appearAnimationIfNeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02fa6a56b249aa383033f3d71342b4fb",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "02fa6a56b249aa383033f3d71342b4fb", new Class[0], void.class);
            return;
        }
        if (mRating > 0 || mMovieWalaContent.length() > 0) {
            // A stray tap outside no longer discards entered input.
            setCanceledOnTouchOutside(false);
            // Only a hidden button fades in, so further edits do not replay the animation.
            if(mSendWala.getVisibility() == View.GONE){
                mSendWala.setVisibility(View.VISIBLE);
                mSendWala.startAnimation(mAppearAnimation);
            }
        } else {
            mSendWala.startAnimation(mDisappearAnimation);
            // The button becomes GONE only when the fade-out ends. Each call replaces the listener
            // on the shared animation.
            mDisappearAnimation.setAnimationListener(new AnimationEndListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false,
                            "2996d3acd63732a7a402a2599891d8cb", 4611686018427387904L, new Class[]{Animation.class},
                            void.class)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false,
                                "2996d3acd63732a7a402a2599891d8cb", new Class[]{Animation.class}, void.class);
                        return;
                    }
                    mSendWala.setVisibility(View.GONE);
                }
            });
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (PatchProxy.isSupport(new Object[]{ratingBar, new Float(rating), new Byte(fromUser ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "4c0fb76b9d637137f3b944a3c5aae5de", 4611686018427387904L,
                new Class[]{RatingBar.class, float.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ratingBar, new Float(rating), new Byte(fromUser ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, "4c0fb76b9d637137f3b944a3c5aae5de",
                    new Class[]{RatingBar.class, float.class, boolean.class}, void.class);
            return;
        }
        // Programmatic changes are ignored, so only the user's choice sets the score.
        if (fromUser) {
            // Half stars are dropped before doubling, e.g. 3.5 stars becomes 3, then 6.
            mRating = ((int) rating) * 2;
            String score = String.valueOf(mRating);
            mMovieScore.setText(score);
            comment.generalmark = score;
            appearAnimationIfNeed();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this,
                changeQuickRedirect, false, "e96abf7814bbd1094313988fe8d306cc", 4611686018427387904L,
                new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this,
                    changeQuickRedirect, false, "e96abf7814bbd1094313988fe8d306cc",
                    new Class[]{CharSequence.class, int.class, int.class, int.class}, void.class);
            return;
        }
        appearAnimationIfNeed();

        int length = mMovieWalaContent.length();
        // Prompts only when the text grows past the limit. Going from 200 to 201 prompts, but
        // deleting from 202 to 201 does not. Each further character typed beyond the limit prompts
        // again.
        if (length > WALA_CONTENT_LIMIT_COUNT_CHAR && mLastContentLength < length) {
            DialogHelper.getInstance().showConfirm(getContext(), null, "内容超过 " + WALA_CONTENT_LIMIT_COUNT_CHAR + " 是否继续编辑", new DialogHelper.ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void reDo() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                            "061189bc53a6d18ba511dc8f9edafbf2", 4611686018427387904L, new Class[0], void.class)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                "061189bc53a6d18ba511dc8f9edafbf2", new Class[0], void.class);
                        return;
                    }
                    // Hands the current text and score to the full edit page.
                    mCallback.onToWalaEditPage(MarkingWalaDialog.this, generateComment(), generateMovie());
                    EventTracker.track(getContext(), "Home_To_Show_Edit_Wala_Start_Up",mMarkMovie.moviename);
                }

                @Override
                public void cancelDo() {
                }
            });
        }
        // Stored only after the check, which compares against the previous length.
        mLastContentLength = length;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Receives the dialog's actions. Each method gets the dialog itself along with freshly built
     * models.
     */
    public interface Callback {

        void onSendWala(Dialog dialog, Comment comment, Movie movie);

        void onToWalaEditPage(Dialog dialog, Comment comment, Movie movie);

        void onMoreWala(Dialog dialog, Movie movie);
    }
}
