package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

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

import com.drarevel.android.data.sync.SyncManager;
import com.drarevel.android.data.sync.data.ShortCommentApproveSyncData;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.ShortCommentActionUseCase;
import com.drarevel.android.domain.repository.mediumstudio.shortcomment.ShortCommentRepository;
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
 * A like toggle for one short comment. The selected state is the single source of "approved". It
 * implements Action1 so a stream of ApproveState can be subscribed to it directly.
 */
public class MovieCommentApproveBlock extends RelativeLayout implements Action1<MovieCommentApproveBlock.ApproveState> {

    public ILoginSession loginSession;

    public ImageView upIcon;

    public TextView upCount;

    public ImageView addIcon;

    public View approveLayout;

    public int approveCount;

    public long movieId;

    public ShortCommentRepository.SetCommentFlagRequest approveParams = new ShortCommentRepository.SetCommentFlagRequest();

    public RequestParams<ShortCommentRepository.SetCommentFlagRequest> approveRequest;

    public ShortCommentActionUseCase approveInteractor;

    public void setMovieCommentId(long movieCommentId){
        approveParams.commentId = movieCommentId;
    }

    public void setMovieId(long movieId){
        this.movieId = movieId;
    }

    public ApproveListener approveListener;

    public MovieCommentApproveBlock(Context context) {
        this(context, null);
    }

    public MovieCommentApproveBlock(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MovieCommentApproveBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        approveRequest = new RequestParams<>(approveParams);
    }

    public int getLayoutId() {
        return R.layout.block_approve;
    }

    public final void init() {
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        MediumRouter router = ProviderLoader.load(getContext(), MediumRouter.class);
        approveInteractor = new ShortCommentActionUseCase(AppSchedulerProvider.INSTANCE, ShortCommentRepositoryFactory.getShortCommentRepository(getContext()));
        setGravity(Gravity.CENTER);
        inflate(getContext(), getLayoutId(), this);
        upIcon = (ImageView) findViewById(R.id.iv_up);
        upCount = (TextView) findViewById(R.id.tv_upcount);
        addIcon = (ImageView) findViewById(R.id.iv_add);
        approveLayout = findViewById(R.id.layout_approve);
        setSelected(false);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginSession.isLogin()) {
                    toggleApprove();
                    if (approveListener != null) {
                        approveListener.onApproveChanged(isApproved());
                    }
                } else {
                    loginSession.login(getContext(), null);
                    SnackbarUtils.showMessage(getContext(), R.string.tip_login_before_approve);
                }
            }
        });
    }

    public final void syncApproveData() {
        ShortCommentApproveSyncData shortCommentApproveSyncData = new ShortCommentApproveSyncData(movieId, approveParams.commentId, isApproved());
        SyncManager.getInstance(getContext()).save(shortCommentApproveSyncData);
    }

    public boolean isApproved() {
        return isSelected();
    }

    /**
     * Optimistic local update: the count moves by exactly one in the direction of the new state.
     */
    public void updateApproveState(boolean approved) {
        setApproveStage(approved);
        if (approved) {
            approveCount++;
        } else {
            approveCount--;
        }
        setUpcount(approveCount);
    }

    /**
     * Server-pushed state replaces both the flag and the count, discarding any local +1/-1
     * adjustments.
     */
    @Override
    public void call(ApproveState approveState) {
        setApproveStage(approveState.approved);
        approveCount = approveState.count;
        setUpcount(approveCount);
    }

    private void setUpcount(int approveCount) {

        // A count of zero or below shows the "approve" label instead of a number.
        final String text = approveCount > 0 ? String.valueOf(approveCount) : getContext().getString(R.string.approve);
        upCount.setText(text);
    }

    private void setApproveStage(boolean approveStage) {
        if (approveStage) {
            upIcon.setImageLevel(1);
            setSelected(true);
            upCount.setTextColor(getResources().getColor(R.color.hex_f03d37));
        } else {
            upIcon.setImageLevel(0);
            setSelected(false);
            upCount.setTextColor(getResources().getColor(R.color.hex_999999));
        }
    }

    public final void toggleApprove() {

        // A commentId of 0 means no comment was set, so the click is ignored.
        if (approveParams.commentId == 0) {
            return;
        }
        // The view is disabled while the request is in flight and re-enabled on completion or
        // error. This blocks double toggles.
        setEnabled(false);
        approveParams.flag = !isApproved();

        // Removing a like syncs right away. Adding one plays the animation first, and its end
        // callback saves the sync data.
        if (!approveParams.flag) {

            updateApproveState(false);
            syncApproveData();

        } else {

            playApproveAnimation(addIcon);
            updateApproveState(true);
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
            public void onNext(Boolean status) {

                // If the server rejects the change, flag still holds the requested state, so !flag
                // restores the previous one and undoes the count change.
                if (!status) {
                    updateApproveState(!approveParams.flag);
                }
            }
        });

    }

    public void playApproveAnimation(ImageView anchor) {
        anchor.setVisibility(GONE);
        int[] location = new int[2];
        int[] parentLocation = new int[2];
        final ImageView animView;
        ViewGroup parentContent = (ViewGroup) anchor.getParent();
        anchor.getLocationOnScreen(location);
        if (parentContent != null) {
            parentContent.getLocationOnScreen(parentLocation);
            // Climbs ancestors until one's top is at least 100px above the anchor, so the floating
            // icon has room to rise. Only RelativeLayout and FrameLayout positions are taken as
            // hosts.
            while (parentLocation[1] + 100 > location[1] && parentContent != null) {
                parentContent = parentContent.getParent() instanceof ViewGroup
                        ? (ViewGroup) parentContent.getParent() : null;
                if ((parentContent instanceof RelativeLayout) || (parentContent instanceof FrameLayout)) {
                    parentContent.getLocationOnScreen(parentLocation);
                } else if ((parentContent instanceof AdapterView) || (parentContent instanceof RecyclerView)) {
                    parentContent = null;
                    break;
                }
            }
        }

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.approve_anim);
        if (parentContent != null && parentContent != anchor.getParent()) {
            ViewGroup.MarginLayoutParams layoutParams = null;
            if (parentContent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // Margins place the copy over the anchor inside the host. Example: anchor y=900,
                // host y=500, host top padding 20 gives topMargin 380.
                params.leftMargin = location[0] - parentLocation[0];
                params.topMargin = location[1] - parentLocation[1] - parentContent.getPaddingTop();
                layoutParams = params;
            } else if (parentContent instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                params.leftMargin = location[0] - parentLocation[0];
                params.topMargin = location[1] - parentLocation[1] - parentContent.getPaddingTop();
                layoutParams = params;
            }

            animView = (ImageView) LayoutInflater.from(anchor.getContext()).inflate(R.layout.layout_like_imageview, null);
            animView.setId(R.id.tv_post_like_anim_new);
            parentContent.addView(animView, layoutParams);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Removal is posted so the view is not detached while its own animation
                    // callback is still running.
                    animView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (animView.getParent() != null) {
                                ((ViewGroup) animView.getParent()).removeView(animView);
                            }
                            syncApproveData();
                        }
                    });
                }
            });
        } else {
            animView = anchor;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {

                }

                @Override
                public void onAnimationRepeat(Animation arg0) {

                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    syncApproveData();
                }
            });
        }

        animView.setVisibility(VISIBLE);
        // Keeps the final frame after the animation. In the fallback path this is the anchor
        // itself, and it stays in its end state.
        animation.setFillAfter(true);
        animView.startAnimation(animation);
    }

    /**
     * Approval flag and total count, as delivered to call().
     */
    public static class ApproveState {

        public int count;
        public boolean approved;

        public ApproveState(int count, boolean approved) {
            this.count = count;
            this.approved = approved;
        }

    }

    public static interface ApproveListener {

        public void onApproveChanged(boolean approve);
    }

}
