package com.drarevel.android.presentation.sns;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.drarevel.android.domain.base.request.CachePolicy2;
import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.sns.SnsActionUseCase;
import com.drarevel.android.domain.repository.sns.SnsRepository;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.base.utils.RxObservers;
import com.drarevel.android.presentation.sns.dataimpl.SnsRepositoryFactory;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 负责帖子点赞逻辑
 *
 */
public class SnsApproveBlock extends RelativeLayout implements Action1<SnsApproveBlock.ApproveState> {
    public ImageView approveIcon;
    public View approveView;
    public TextView upCountView;
    public ImageView addIcon;
    /**
     * Null until call() supplies a state; taps are ignored while it is null.
     */
    public ApproveState state;
    private boolean requesting;
    public SnsActionUseCase approveInteractor;
    public ILoginSession loginSession;

    public ViewGroup spamContainer;

    public SnsApproveBlock(Context context) {
        this(context, null);
    }

    public SnsApproveBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * The layout is inflated into an extra RelativeLayout that becomes the only direct child.
     */
    public final void init() {
        RelativeLayout inflateContent = new RelativeLayout(getContext());
        inflate(getContext(), R.layout.sns_detail_approve, inflateContent);
        addView(inflateContent);
        approveIcon = (ImageView) findViewById(R.id.iv_up);
        approveView = findViewById(R.id.ll_container);
        upCountView = (TextView) findViewById(R.id.tv_upcount);
        addIcon = (ImageView) findViewById(R.id.iv_add);
        spamContainer = (ViewGroup) findViewById(R.id.spamContainer);
        loginSession = ProviderLoader.load(getContext(), ILoginSession.class);
        MediumRouter mediumRouter = ProviderLoader.load(getContext(), MediumRouter.class);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        approveInteractor = new SnsActionUseCase(AppSchedulerProvider.INSTANCE, SnsRepositoryFactory.create(getContext()));
        // A tap while logged out shows a toast, starts login and is dropped. The user must tap
        // again after logging in.
        RxView.clicks(approveView).filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        if (state == null || requesting) {
                            return false;
                        }
                        if (!loginSession.isLogin()) {
                            Toast.makeText(getContext(), "使用点赞功能请先进行登录", Toast.LENGTH_LONG).show();
                            loginSession.login(getContext(), null);
                        }
                        return loginSession.isLogin();
                    }
                }
        ).flatMap(new Func1<Void, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Void aVoid) {
                requesting = true;
                // Plays only when moving to approved, before the request, so it shows even if the
                // request fails.
                if(!state.approved){
                    playAddAnimation();
                }
                Map<String,Object> params = new HashMap<>();
                params.put("id", state.targetId);
                // The event id is chosen from the state before toggling.
                ProviderLoader.load(getContext(),IAnalyseClient.class).logMge(state.approved?"b_pckzdrim":"b_bip53yn8",params);
                SnsRepository.SnsActionRequest actionRequest = new SnsRepository.SnsActionRequest();
                actionRequest.text = loginSession.getToken();
                // Requests the opposite of the current state. The local state changes only when
                // the result is true.
                actionRequest.approved = !state.approved;
                actionRequest.id = state.targetId;
                RequestParams requestParams =
                        new RequestParams<>(actionRequest);
                requestParams.setPolicy(CachePolicy2.ForceNetWork);
                // Errors become false inside flatMap, so the outer click stream is never
                // terminated and a failed request leaves the state unchanged.
                Observable<Boolean> fakeResult = Observable.just(false);
                return approveInteractor.execute2(requestParams).onErrorResumeNext(fakeResult);
            }
        }).observeOn(AppSchedulerProvider.INSTANCE.getMainScheduler()).subscribe(RxObservers.toObserver(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                requesting = false;
                if (aBoolean) {
                    // The count never drops below 0: 0 while approved stays 0, and 5 while not
                    // approved becomes 6.
                    state.upCount = state.approved ? Math.max(0, state.upCount - 1) : state.upCount + 1;
                    state.approved = !state.approved;
                    // Reuses call() to redraw icon, colour and count.
                    SnsApproveBlock.this.call(state);
                }
            }
        }));
    }

    /**
     * Over 1200 ms the icon rises 200 px and fades to alpha 0. Its visibility stays VISIBLE
     * afterwards.
     */
    public final void playAddAnimation() {
        addIcon.setVisibility(VISIBLE);
        final int animationDuration = 1200;
        PropertyValuesHolder transValue = PropertyValuesHolder.ofFloat("translationY", 0f, -200f);
        PropertyValuesHolder alphaValue = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator upAnimator = ObjectAnimator.ofPropertyValuesHolder(addIcon, transValue, alphaValue);
        upAnimator.setDuration(animationDuration);
        upAnimator.start();
    }

    /**
     * true: like background, red count text and image level 1. false: unlike background, white
     * text and level 0.
     */
    private void setApproveStage(boolean approve) {
        if (approve) {
            approveView.setBackgroundResource(R.drawable.sns_detail_approve_like);
            upCountView.setTextColor(0xFFF03D37);
            approveIcon.setImageLevel(1);
        } else {
            approveView.setBackgroundResource(R.drawable.sns_detail_approve_unlike);
            upCountView.setTextColor(0xFFFFFFFF);
            approveIcon.setImageLevel(0);
        }
    }

    private void setUpcount(int approveCount) {
        // A count of 0 or less shows the text label instead of a number.
        upCountView.setText(approveCount > 0 ? String.valueOf(approveCount) : "赞");
    }

    /**
     * Null hides the whole block with GONE. A non-null state leaves visibility as it is.
     */
    @Override
    public void call(ApproveState approveState) {
        this.state = approveState;
        if (approveState == null) {
            setVisibility(GONE);
        } else {
            setApproveStage(approveState.approved);
            setUpcount(approveState.upCount);
        }
    }

    public static class ApproveState{
        public int upCount;
        public boolean approved;
        public long targetId;

        public ApproveState(int upCount, boolean approved, long targetId) {
            this.upCount = upCount;
            this.approved = approved;
            this.targetId = targetId;
        }
    }
}
