package com.drarevel.android.presentation.mediumstudio.shortcomment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.ShortCommentStatusUseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository.SetCommentLikedRequest;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.SnackbarUtils;

import rx.Observer;
import rx.functions.Action1;

/**
 * A like toggle for a single comment or reply. A tap updates the icon and count at once, then
 * sends the request, and reverts only if the server answers false. As an Action1 it takes a full
 * ApproveState from outside.
 */
public class MovieCommentReplyApproveBlock extends RelativeLayout implements Action1<MovieCommentReplyApproveBlock.ApproveState> {
    public ImageView upIcon;
    public TextView upCountText;
    public ImageView addIcon;

    public View approveLayout;

    public ILoginSession loginSession;
    public ShortCommentStatusUseCase approveInteractor;
    public int upCount;

    public RequestParams<SetCommentLikedRequest> approveRequest;

    public ApproveListener listener;

    public SetCommentLikedRequest approveData = new SetCommentLikedRequest();

    public static ILoginSession getLoginSession(MovieCommentReplyApproveBlock block) {
        return block.loginSession;
    }

    public static void toggleApproveOf(MovieCommentReplyApproveBlock block) {
        block.toggleApprove();
    }

    public void setMovieId(long movieId) {
    }

    /**
     * The liked state is stored as this view's selected flag, and isApproved reads it back. Image
     * level 1 or 0 picks the liked or unliked icon drawable.
     */
    private void setApproveStage(boolean isApproved) {
        if (isApproved) {
            upIcon.setImageLevel(1);
            setSelected(true);
        } else {
            upIcon.setImageLevel(0);
            setSelected(false);
        }
    }

    private void setUpcount(int upCount) {
        // A count of zero or below shows the approve label instead of a number.
        upCountText.setText(upCount > 0 ? String.valueOf(upCount) : getContext().getString(R.string.approve));
    }

    public boolean isApproved() {
        return isSelected();
    }

    public void setReplyId(long replyId) {
        // An id of 0 means there is no target, and toggleApprove does nothing until a real id is
        // set.
        approveData.commentId = replyId;
    }

    public interface ApproveListener {
        void onApproveChanged(boolean isApprove);
    }

    public MovieCommentReplyApproveBlock(Context context) {
        this(context, null);
    }

    public MovieCommentReplyApproveBlock(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieCommentReplyApproveBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        approveRequest = new RequestParams<>(approveData);
    }

    public final void initViews() {
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        MediumRouter routerProvider = ProviderLoader.load(getContext(), MediumRouter.class);
        approveInteractor = new ShortCommentStatusUseCase(AppSchedulerProvider.INSTANCE, ShortCommentRepositoryFactory.getShortCommentRepository(getContext()));

        setGravity(Gravity.CENTER);
        inflate(getContext(), R.layout.block_approve_no_border, this);

        upIcon = (ImageView) findViewById(R.id.iv_up);
        upCountText = (TextView) findViewById(R.id.tv_upcount);
        addIcon = (ImageView) findViewById(R.id.iv_add);
        approveLayout = findViewById(R.id.layout_approve);


        setSelected(false);
        // The whole block is clickable. A signed-out user gets the login flow and a tip, and the
        // state is not toggled. The listener receives the state after the toggle.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getLoginSession(MovieCommentReplyApproveBlock.this).isLogin()) {
                    toggleApproveOf(MovieCommentReplyApproveBlock.this);
                    if (listener != null) {
                        listener.onApproveChanged(isApproved());
                    }
                } else {
                    //未登录 进行登录
                    getLoginSession(MovieCommentReplyApproveBlock.this).login(getContext(), null);
                    SnackbarUtils.showMessage(getContext(), R.string.tip_login_before_approve);
                }
            }
        });
    }

    /**
     * Unlike decrements with no lower bound, and setUpcount shows the label for counts of zero or
     * below.
     */
    public void updateApprove(boolean isApprove) {
        setApproveStage(isApprove);
        if (isApprove) {
            upCount++;
        } else {
            upCount--;
        }
        setUpcount(upCount);
    }

    @Override
    public void call(ApproveState approveState) {
        // Replaces the state and count outright, without animation, unlike a tap.
        setApproveStage(approveState.approved);
        upCount = approveState.count;
        setUpcount(upCount);
    }

    public final void toggleApprove() {
        if (approveData.commentId == 0) {
            return;
        }
        // The block is disabled until the request completes or fails, so further taps are not
        // delivered meanwhile. The early return above skips this, so the block stays enabled when
        // there is no id.
        setEnabled(false);
        // liked holds the target state, the opposite of the current one. The UI is changed before
        // the request goes out.
        approveData.liked = !isApproved();
        if (approveData.liked == false) {
            updateApprove(false);
        } else {
            playApproveAnimation(addIcon);
            updateApprove(true);
        }

        approveInteractor.execute2(approveRequest).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                setEnabled(true);
            }

            @Override
            public void onNext(Boolean success) {
                // A false result applies the opposite change. For example, 5 unliked is tapped to
                // 6 liked, and a false result brings it back to 5 unliked. An error only
                // re-enables the block and keeps the shown state.
                if (!success) {
                    updateApprove(approveData.liked == false);
                }
            }
        });
    }

    public static class ApproveState {
        public ApproveState(int count, boolean approved) {
            this.count = count;
            this.approved = approved;
        }

        public int count;
        public boolean approved;
    }


    /**
     * 播放点赞动画
     */
    public void playApproveAnimation(ImageView imageView) {
        // Hides the original icon and climbs the ancestors until one sits at least 100 px above
        // the icon on screen, so the floating copy has room. For example, with the icon at y=500,
        // a parent at y=450 fails (550 > 500) and one at y=380 passes. Positions are only re-read
        // from RelativeLayout or FrameLayout ancestors. Reaching an AdapterView or RecyclerView
        // abandons the search, and the original icon animates in place.
        imageView.setVisibility(View.GONE);

        Animation text_anim = null;
        if (true) {
            int[] location = new int[2];
            int[] generatorImgParent_location = new int[2];
            ViewGroup generatorImgParent = (ViewGroup) imageView.getParent();
            imageView.getLocationOnScreen(location);
            if (generatorImgParent != null) {
                generatorImgParent.getLocationOnScreen(generatorImgParent_location);
                while (generatorImgParent_location[1] + 100 > location[1]) {
                    if (generatorImgParent != null) {
                        generatorImgParent = generatorImgParent.getParent() instanceof ViewGroup
                                ? (ViewGroup) generatorImgParent.getParent() : null;
                        if ((generatorImgParent instanceof RelativeLayout) || (generatorImgParent instanceof FrameLayout)) {
                            generatorImgParent.getLocationOnScreen(generatorImgParent_location);
                        } else if ((generatorImgParent instanceof AdapterView)
                                || (generatorImgParent instanceof RecyclerView)) {
                            generatorImgParent = null;
                            break;
                        }
                    } else {
                        break;
                    }
                }

            }
            text_anim = AnimationUtils.loadAnimation(getContext(), R.anim.approve_anim);
            FrameLayout.LayoutParams p = null;
            RelativeLayout.LayoutParams p2 = null;
            // A copy is added only when a different ancestor was found. Its margins put it over
            // the original: the icon's screen position minus the ancestor's, minus top padding.
            // For example, icon (300,500), ancestor (0,380) and padding 10 give left 300 and top
            // 110.
            if (generatorImgParent != null && generatorImgParent != imageView.getParent()) {
                if (generatorImgParent instanceof RelativeLayout) {
                    p2 = new RelativeLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    p2.leftMargin = location[0] - generatorImgParent_location[0];
                    p2.topMargin = location[1] - generatorImgParent_location[1] - generatorImgParent.getPaddingTop();
                } else if (generatorImgParent instanceof FrameLayout) {
                    p = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    p.leftMargin = location[0] - generatorImgParent_location[0];
                    p.topMargin = location[1] - generatorImgParent_location[1] - generatorImgParent.getPaddingTop();
                }
                final ImageView animView = (ImageView) LayoutInflater.from(imageView.getContext()).inflate(R.layout.layout_like_imageview, null);
                animView.setId(R.id.tv_post_like_anim_new);
                if (p != null) {
                    generatorImgParent.addView(animView, p);
                } else if (p2 != null) {
                    generatorImgParent.addView(animView, p2);
                } else {
                    generatorImgParent.addView(animView);
                }
                text_anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Removal is posted because onAnimationEnd runs inside the parent's
                        // drawing pass.
                        animView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup p = ((ViewGroup) (animView.getParent()));
                                if (p != null) {
                                    p.removeView(animView);
                                }
                            }
                        });
                    }
                });
                // From here the copy is shown and animated, and the original stays GONE.
                imageView = animView;
            }
        }

        imageView.setVisibility(View.VISIBLE);
        // fillAfter keeps the view at the animation's last frame.
        text_anim.setFillAfter(true);
        imageView.startAnimation(text_anim);

    }

}
