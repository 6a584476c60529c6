package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import static com.drarevel.android.router.medium.ActivityLauncher.startActivitySafely;
import static com.drarevel.utils.AnimationUtils2.scaleAndSwapImage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarevel.android.common.model.MovieComment;
import com.drarevel.android.common.view.author.AuthorImageView;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieIdUseCase;
import com.drarevel.android.domain.interactors.mediumstudio.moviedetail.MovieStateUseCase;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.MovieDetailRepository;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieFake;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.MovieDetailRepositoryFactory;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYShareMovieWishActivity;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MYShareShortCommentActivity;
import com.drarevel.android.presentation.mediumstudio.shortcomment.MovieWishShareFragment;
import com.drarevel.android.presentation.mediumstudio.shortcomment.ShareCommentFragment;
import com.drarevel.android.presentation.mediumstudio.utils.MovieScoreUtils;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.SnackbarUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class WishScoreBlock extends RelativeLayout implements View.OnClickListener {
    public MovieFake movie;
    public TextView leftButton;
    public TextView middleButton;
    public ImageView wishImage;
    public ImageView watchingImage;
    public View leftLayout;
    public LinearLayout middleLayout;
    public boolean wish;
    public boolean watching;
    public boolean animatingWish = false;
    public ILoginSession loginSession;
    public MediumRouter router;
    public ArrowShareTipsView shareTipsView;
    public TextView tipsText,myScore;
    public RatingBar scoreStars;
    public View scoreText,shareButton;
    public View editScoreButton;

    public WishScoreBlock(Context context) {
        this(context, null);
    }

    public WishScoreBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WishScoreBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loginSession = ProviderLoader.load(context, ILoginSession.class);
        router = ProviderLoader.load(context, MediumRouter.class);
    }

    public void setMovie(MovieFake movie) {
        this.movie = movie;
        if (movie != null) {
            wish = movie.getWishst() == 1;
            watching = movie.bingeWatchst == 1;
            refreshView();
        }

    }

    public void setViewed(boolean viewed){
        if ( movie != null && movie.getViewedSt() !=  (viewed ? 1 : 0) ){
            movie.setViewedSt(viewed ? 1: 0);
            refreshView();
        }
    }

    public final void refreshView() {
        removeAllViews();
        if ( movie == null ){
            return;
        }
        if ( movie.getViewedSt() == 0 ) {
            if ( movie.getMovieStyle() == 0 ) {
                inflate(getContext(), R.layout.wish_score_independent, this);
                leftButton = (TextView) findViewById(R.id.btn_left);
                TextView title_text = (TextView) findViewById(R.id.btn_right);
                wishImage = (ImageView) findViewById(R.id.wish_img);
                ImageView score = (ImageView) findViewById(R.id.rate_img);
                leftLayout = (LinearLayout) findViewById(R.id.fl_left);
                LinearLayout rightLayout = (LinearLayout) findViewById(R.id.fl_right);
                leftLayout.setOnClickListener(this);
                rightLayout.setOnClickListener(this);
                setWish(wish);
            }else if ( movie.getMovieStyle() == 1 || movie.getMovieStyle() == 2 ) {
                inflate(getContext(), R.layout.wish_watching_score_independent, this);
                leftButton = (TextView) findViewById(R.id.btn_left);
                middleButton = (TextView) findViewById(R.id.btn_middle);
                TextView title_text = (TextView) findViewById(R.id.btn_right);
                wishImage = (ImageView) findViewById(R.id.wish_img);
                watchingImage = (ImageView) findViewById(R.id.watching_img);
                ImageView score = (ImageView) findViewById(R.id.rate_img);
                leftLayout = (LinearLayout) findViewById(R.id.fl_left);
                middleLayout = (LinearLayout) findViewById(R.id.fl_middle);
                LinearLayout rightLayout = (LinearLayout) findViewById(R.id.fl_right);
                leftLayout.setOnClickListener(this);
                middleLayout.setOnClickListener(this);
                rightLayout.setOnClickListener(this);
                setWish(wish);
                setWatching(watching);
            }

            shareTipsView = (ArrowShareTipsView) findViewById(R.id.arrowShareTipsView);
            shareTipsView.setTypeFactory(new ArrowShareTipsView.TypeFactory() {
                @Override
                public Intent createShareIntent(Context context) {

                    if (movie != null) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("movieId", movie.getId());
                        ProviderLoader.load(getContext(), IAnalyseClient.class)
                                .logMge("", map);
                    }

                    Intent intent = new Intent(getContext(), MYShareMovieWishActivity.class);
                    Bundle bundle = new Bundle();
                    MovieWishShareFragment.putMovieId(bundle, movie.getId());
                    intent.putExtras(bundle);
                    return intent;
                }

                @Override
                public void handleShareError(Throwable error, TextView textView) {
                    if (movie == null) {
                        textView.setText(getContext().getString(R.string.share_wish_text));
                        return;
                    }

                    if(movie.getMovieStyle() == 1){
                        textView.setText(getContext().getString(R.string.share_wish_tv_text));
                    }else if(movie.getMovieStyle() == 2){
                        textView.setText(getContext().getString(R.string.share_wish_variety_text));
                    } else {
                        textView.setText(getContext().getString(R.string.share_wish_text));
                    }

                }
            });
        } else if ( movie.getViewedSt() == 1 ) {
            inflate(getContext(), R.layout.wish_score_combine_has_score, this);
            ViewGroup scroeLayout = (ViewGroup) findViewById(R.id.layout_score);
            AuthorImageView avatarView = (AuthorImageView) scroeLayout.findViewById(R.id.avatar);
            avatarView.setImageUrl(ImageUrlUtils.resizeWithSizes(loginSession.getAvatarUrl(),new int[]{37,37}));
            scroeLayout.findViewById(R.id.avatar).setOnClickListener(this);
            scroeLayout.setOnClickListener(this);
            tipsText = (TextView)findViewById(R.id.tips_text);
            myScore = (TextView)findViewById(R.id.my_score);
            scoreText = findViewById(R.id.score_text);
            scoreStars = (RatingBar) findViewById(R.id.fiveScoreStarsView);
            shareButton = findViewById(R.id.share_button);
            editScoreButton = findViewById(R.id.edit_score_button);

            int mysc = (int) (movie.getMysc()*2);
            if ( mysc > 0 ){
                tipsText.setText( ""+ MovieScoreUtils.getRateRangeText(getContext(), mysc) + "");
                myScore.setText(String.valueOf(mysc));
                myScore.setVisibility(VISIBLE);
                scoreText.setVisibility(VISIBLE);
                scoreStars.setRating(mysc / 2.0f);
                shareButton.setVisibility(VISIBLE);
                editScoreButton.setVisibility(GONE);
            }else{
                tipsText.setText("看过啦,快来打个分吧");
                myScore.setVisibility(GONE);
                scoreText.setVisibility(GONE);
                scoreStars.setRating(0);
                shareButton.setVisibility(GONE);
                editScoreButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setWish(boolean wish) {
        if (leftButton == null || wishImage == null) {
            return;
        }
        this.wish = wish;
        leftButton.setText(wish ? "" : "");
        if (animatingWish) {
            animatingWish = false;
            Drawable wishDrawable = getResources().getDrawable(wish ? R.drawable.ic_movie_detail_wish_on : R.drawable.ic_movie_detail_wish_off);
            scaleAndSwapImage(wishImage, wishDrawable, 800L, 1.5f);
        } else {
            wishImage.setImageResource(wish ? R.drawable.ic_movie_detail_wish_on : R.drawable.ic_movie_detail_wish_off);
        }
    }

    public void setWatching(boolean watching) {
        if (middleButton == null || watchingImage == null) {
            return;
        }
        this.watching = watching;
        middleButton.setText(watching ? "" : "");
        watchingImage.setImageResource(watching ? R.drawable.ic_watching : R.drawable.ic_unwatching);
    }

    @Override
    public void onClick(View v) {
        if ( !loginSession.isLogin() ){
            loginSession.login(v.getContext(), null);
            return;
        }
        if ( movie == null ){
            return;
        }

        int id = v.getId();
        if (id == R.id.fl_left) {
            toggleWish();
        } else if (id == R.id.fl_middle) {
            toggleWatching();
        } else if (id == R.id.fl_right) {
            editShortComment();
        } else if (id != R.id.avatar && id == R.id.layout_score) {
            if ( movie.myShortCommentId > 0 && movie.getMysc() > 0 ) {
                openShortComment();
            } else {
                editShortComment();
            }
        }
    }

    public final void openShortComment() {
        Intent intent = new Intent(getContext(),MYShareShortCommentActivity.class);
        Bundle bundle = new Bundle();
        ShareCommentFragment.putShareArguments(bundle,movie.getId(),movie.myShortCommentId,
                loginSession.getUserId(),1);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    public final void toggleWish() {
        final boolean wished = !this.wish;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("movieId", movie.getId());
        ProviderLoader.load(getContext(), IAnalyseClient.class)
                .logMge(wished ? "" : "", map);

        MovieDetailRepository.WishRequest wishParams = new MovieDetailRepository.WishRequest();
        wishParams.movieId = movie.getId();
        wishParams.wished = wished;
        new MovieStateUseCase(AppSchedulerProvider.INSTANCE, MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()))
                .execute2(new RequestParams<>(wishParams))
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        leftLayout.setEnabled(false);
                    }

                    @Override
                    public void onCompleted() {
                        animatingWish = true;
                        showShareTips(wished, leftLayout, 0);
                        if (!wished) {
                            SnackbarUtils.showMessage(getContext(), "");
                        }
                        leftLayout.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        leftLayout.setEnabled(true);
                    }

                    @Override
                    public void onNext(Boolean subscribed) {

                    }
                });
    }

    public final void toggleWatching() {
        final boolean watching = !this.watching;

        MovieDetailRepository.PraiseRequest praiseRequest = new MovieDetailRepository.PraiseRequest();
        praiseRequest.commentId = movie.getId();
        praiseRequest.praised = watching;
        new MovieIdUseCase(AppSchedulerProvider.INSTANCE, MovieDetailRepositoryFactory.getMovieDetailRepository(getContext()))
                .execute2(new RequestParams<>(praiseRequest))
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        setWatching(watching);
                        middleLayout.setClickable(false);
                    }

                    @Override
                    public void onCompleted() {
                        middleLayout.setClickable(true);
                        showShareTips(watching, middleLayout, 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setWatching(!watching);
                        middleLayout.setClickable(true);
                        Toast.makeText(getContext(),
                                watching ? "" : "取消在追失败",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Long integer) {

                    }
                });
    }

    /**
     * @param type    0=想看，1=在追
     */
    public final void showShareTips(boolean success, View anchor, int type) {
        if (success) {
            shareTipsView.showAt(anchor, type);
        } else {
            shareTipsView.hide();
        }
    }

    public final void editShortComment(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("movieId", movie.getId());
        map.put("status", movie.getMysc()>0 ? "scored" : "unScore");
        ProviderLoader.load(getContext(), IAnalyseClient.class)
                .logMge("", map);

        MediumRouter.EditShortCommentParams params = new MediumRouter.EditShortCommentParams();
        params.movieId = movie.getId();
        params.score = 1;
        startActivitySafely(getContext(), router.editMovieShortComment(params));
    }

    public void onCommentSaved(MovieComment movieComment) {
        if ( movie != null ) {
            if ( movieComment != null && (movieComment.score > 0 || !TextUtils.isEmpty(movieComment.content)) ) {
                movie.setViewedSt(1);
            }
            movie.setMysc(movieComment != null ? (float) movieComment.score/2 : 0);
            movie.myShortCommentId = movieComment != null ? movieComment.id : 0;
            refreshView();
        }
    }
}
