package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.drarevel.android.domain.base.request.RequestParams;
import com.drarevel.android.domain.interactors.mediumstudio.shortcomment.CommentCountUseCase;
import com.drarevel.android.presentation.base.AppSchedulerProvider;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.dataimpl.ShortCommentRepositoryFactory;
import com.drarevel.android.service.login.ILoginSession;
import com.drarevel.android.serviceloader.ProviderLoader;

import rx.Observable;
import rx.functions.Action1;

/**
 *  短评分享Tips
 */
public class ArrowShareTipsView extends FrameLayout{

    public TextView tipView;
    public int shareType;
    public TypeFactory typeFactory;

    public static interface TypeFactory{

        public Intent createShareIntent(Context context);
        public void handleShareError(Throwable e, TextView tipView);
    }

    public ArrowShareTipsView(Context context) {
        this(context, null);
    }

    public ArrowShareTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrowShareTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus hides the tips, so the next showAt reloads the count.
        if(!hasWindowFocus){
            setVisibility(View.GONE);
        }
    }

    public void setTypeFactory(TypeFactory factory){

        typeFactory = factory;
    }

    public void showAt(View targetView, int shareType){

        this.shareType = shareType;

        // shareType is stored even when the call returns early, so a later click still carries the
        // latest type. A target with no size has not been laid out yet, so its position would be
        // meaningless.
        if(targetView == null || targetView.getWidth() == 0 || targetView.getHeight() == 0){
            return;
        }

        // 计算短评中心位置，将箭头移到相应位置（锚定效果）
        int[] xy = new int[2];
        targetView.getLocationOnScreen(xy);
        // 目标位置水平中心
        int targetWidth = targetView.getPaddingLeft() + targetView.getWidth() + targetView.getPaddingRight();
        // The arrow's left margin is set to the target's horizontal centre in screen coordinates.
        // Example: target at x=100, width 200, no padding gives a margin of 200.
        int targetHorizontalCenter = xy[0] + (targetWidth / 2 );
        // 箭头当前位置水平中心
        View arrowUp = findViewById(R.id.yellow_up_arrow);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowUp.getLayoutParams();
        layoutParams.leftMargin = targetHorizontalCenter;
        arrowUp.setLayoutParams(layoutParams);

        // The count is loaded only when the view goes from GONE to VISIBLE. Repeated calls while
        // it is showing just move the arrow.
        if(getVisibility() == GONE){

            loadShareCount();
            setVisibility(VISIBLE);
        }
    }

    public void hide(){

        if(getVisibility() == VISIBLE){

            setVisibility(GONE);
        }
    }

    public final void initViews(){

        // inflate main view
        LayoutInflater.from(getContext()).inflate(R.layout.block_arrow_share_tips_view, this);

        tipView = (TextView) findViewById(R.id.share_tip);

        // 点击事件
        findViewById(R.id.arrow_share_tips_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;

                // With no factory, or a factory that returns null, a click does nothing.
                if(typeFactory != null){

                    intent = typeFactory.createShareIntent(getContext());
                }
                if(intent == null){
                    return;
                }

                intent.putExtra("shareType", shareType);
                getContext().startActivity(intent);
            }
        });

        // The view starts GONE so the first showAt triggers a count load.
        setVisibility(GONE);
    }

    public final void loadShareCount(){

        ILoginSession loginSession = ProviderLoader.load(getContext(), ILoginSession.class);

        CommentCountUseCase useCase = new CommentCountUseCase(AppSchedulerProvider.INSTANCE, ShortCommentRepositoryFactory.getShortCommentRepository(getContext()));
        // The logged-in user's id is wrapped as a Long request parameter.
        Observable<Integer> loadObservable = useCase.execute(new RequestParams<Long>(Long.valueOf(loginSession.getUserId())));
        loadObservable.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {

                // Results that arrive after this check fails are dropped and leave the text
                // unchanged.
                if(!ViewCompat.isAttachedToWindow(ArrowShareTipsView.this)){

                    return;
                }


                tipView.setText(String.format("这是我记录的第%d部作品", integer));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

                // Errors are forwarded only when a factory is set; otherwise the tip text stays as
                // it was.
                if(typeFactory != null){

                    if(!ViewCompat.isAttachedToWindow(ArrowShareTipsView.this)){

                        return;
                    }

                    typeFactory.handleShareError(throwable, tipView);
                }
            }
        });
    }

}
