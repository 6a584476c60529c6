package com.calrevex.activity.movie.adapter.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.base.EventTracker;
import com.calrevex.model.Actor;
import com.calrevex.util.StringUtil;
import com.calrevex.util.DisplayUtil;
import com.calrevex.views.EllipsizingTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Header card on the actor page. It shows the role, nationality, ethnicity, birthday and a
 * three-line intro that expands when tapped. Every method first checks PatchProxy; when a patch
 * handles the call, the body is skipped.
 */
public class ActorHeadViewHolder extends BaseViewHolder<Actor> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;


    public Actor actor;


    public TextView noInfoText;
    public TextView jobText;
    public TextView countyText;
    public TextView regionText;
    public TextView birthdayText;
    public EllipsizingTextView introTextView;
    public ImageView ivBasicIntro;
    private int basicIntroLineCount = 0;
    private String jobLabel, countyLabel, regionLabel, birthdayLabel;

    /**
     * Looks up no child views, so resetView needs a holder built with the single-argument
     * constructor. The style argument is not read here.
     */
    public ActorHeadViewHolder(View itemView, String style) {
        super(itemView);
        if (PatchProxy.isSupport(new Object[]{itemView, style}, this, changeQuickRedirect, false, "b23570d372bf0f0964ff5b54483bd2bc", 6917529027641081856L, new Class[]{View.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView, style}, this, changeQuickRedirect, false, "b23570d372bf0f0964ff5b54483bd2bc", new Class[]{View.class, String.class}, Void.TYPE);
            return;
        }
        this.context = itemView.getContext();
    }

    public ActorHeadViewHolder(View view) {
        super(view);
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d2e502bfb406a8eef90cf536518af899", 6917529027641081856L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d2e502bfb406a8eef90cf536518af899", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.context = view.getContext();


        noInfoText = view.findViewById(R.id.no_info);
        jobText = view.findViewById(R.id.actor_job);
        countyText = view.findViewById(R.id.actor_county);
        regionText = view.findViewById(R.id.actor_region);
        birthdayText = view.findViewById(R.id.actor_birthday);
        introTextView = view.findViewById(R.id.etv_actor_basic_intro);
        ivBasicIntro = view.findViewById(R.id.iv_actor_basic_intro);
        jobLabel = jobText.getText().toString();
        countyLabel = countyText.getText().toString();
        regionLabel = regionText.getText().toString();
        birthdayLabel = birthdayText.getText().toString();
    }

    @Override
    public void resetView(Actor data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "c8823ed3dde0920926f0db4071bd060f", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "c8823ed3dde0920926f0db4071bd060f", new Class[]{Actor.class}, Void.TYPE);
            return;
        }
        // Must be non-null, since setActorIntroWala and the click handler read its fields
        // directly.
        this.actor = data;
        setActorIntroWala();
    }

    private void setActorIntroWala() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "407005e648d47322c59b0e46d8e66dd6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "407005e648d47322c59b0e46d8e66dd6", new Class[0], Void.TYPE);
            return;
        }
        if (StringUtil.isNotBlank(actor.getParsedRoleName())) {
            // The layout's own text acts as the label, and the value is appended to it. Each blank
            // field hides its row instead.
            jobText.setText(jobLabel + actor.getParsedRoleName());
        } else {
            jobText.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(actor.nationality)) {
            countyText.setText(countyLabel + actor.nationality);
        } else {
            countyText.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(actor.volk)) {
            regionText.setText(regionLabel + actor.volk);
        } else {
            regionText.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(actor.birthday)) {
            birthdayText.setText(birthdayLabel + actor.birthday);
        } else {
            birthdayText.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(actor.intro)) {
            introTextView.setText("简介： " + actor.intro);
            introTextView.setReadUp(false);
            introTextView.setMaxLines(3);
            // This can be 0 when the view has not been laid out yet. expandView measures again in
            // that case.
            basicIntroLineCount = introTextView.getLineCount();
            // Short intros need no expand arrow
            if (introTextView.getPaint().measureText(actor.intro) < DisplayUtil.getScreenWidth(context) * 2)
                ivBasicIntro.setVisibility(View.INVISIBLE);
            // Fixes the collapsed height at three lines, even for an intro that needs fewer.
            introTextView.setLines(3);
            introTextView.setOnClickListener(basicIntroListener);
        } else {
            introTextView.setVisibility(View.GONE);
            ivBasicIntro.setVisibility(View.INVISIBLE);
        }

        // The placeholder appears only when all five fields are blank. The arrow is hidden with
        // it.
        if (StringUtil.isBlank(actor.getParsedRoleName()) && StringUtil.isBlank(actor.nationality) && StringUtil.isBlank(actor.volk) && StringUtil.isBlank(actor.birthday) && StringUtil.isBlank(actor.intro)) {
            noInfoText.setVisibility(View.VISIBLE);
            ivBasicIntro.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggled on each tap of the intro, starting collapsed.
     */
    private boolean isExpand = false;


    private View.OnClickListener basicIntroListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cdd8a38530354728e67f5c0199a79477", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cdd8a38530354728e67f5c0199a79477", new Class[]{View.class}, Void.TYPE);
                return;
            }
            expandView();
            // Logs the tap together with the actor's name.
            EventTracker.onEvent(context, "StarPage_DetailClick", actor.name);
        }
    };

    private void expandView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4cace7fefbf0bc0ad175bd6404180b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4cace7fefbf0bc0ad175bd6404180b4", new Class[0], Void.TYPE);
            return;
        }
        // Forced visible on every tap, even where a short intro hid it.
        ivBasicIntro.setVisibility(View.VISIBLE);
        if (!isExpand) {
            introTextView.setText("简介： " + actor.intro);
            // The line limit is lifted before counting, so the count covers the whole intro.
            introTextView.setMaxLines(Integer.MAX_VALUE);
            if (basicIntroLineCount == 0)
                basicIntroLineCount = introTextView.getLineCount();
            // With a 40 px line height and 8 lines, the height runs from 120 to 320 px over 500
            // ms. The arrow flips over the same 500 ms.
            expandTextViewWithAnim(3, basicIntroLineCount);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(ivBasicIntro, "rotationX", 0, 180);
            rotation.setDuration(500).start();
            isExpand = true;
        } else {
            introTextView.setText("简介： " + actor.intro);
            // Shrinks from the full height back to three lines.
            expandTextViewWithAnim(basicIntroLineCount, 3);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(ivBasicIntro, "rotationX", 180, 0)
                    .setDuration(500);
            rotation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "15d27186dddc6a18a4f94f4179ce88e1", 4611686018427387904L, new Class[]{Animator.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "15d27186dddc6a18a4f94f4179ce88e1", new Class[]{Animator.class}, Void.TYPE);
                        return;
                    }
                    super.onAnimationEnd(animation);

                    // The three-line limit is restored only after the 500 ms flip ends. This way
                    // the text is not cut before the height has shrunk.
                    introTextView.setMaxLines(3);
                }
            });
            rotation.setDuration(500).start();
            isExpand = false;
        }
    }

    /**
     * Animates the view's height from startLine to endLine lines over 500 ms. The height is set
     * straight on the layout params at each frame.
     */
    public void expandTextViewWithAnim(int startLine, int endLine) {
        if (PatchProxy.isSupport(new Object[]{startLine, endLine}, this, changeQuickRedirect, false, "220894076c2089fa0d2ea4d8b139161b", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{startLine, endLine}, this, changeQuickRedirect, false, "220894076c2089fa0d2ea4d8b139161b", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        int lineHeight = introTextView.getLineHeight();

        // The height is the line count times the line height, so padding is not included.
        ValueAnimator animator = ValueAnimator.ofInt(startLine * lineHeight, endLine * lineHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, "8dc5039c841f861504a75d83fa13e30c", 4611686018427387904L, new Class[]{ValueAnimator.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, "8dc5039c841f861504a75d83fa13e30c", new Class[]{ValueAnimator.class}, Void.TYPE);
                    return;
                }
                // ofInt yields boxed Integers, so the cast unboxes them.
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = introTextView.getLayoutParams();
                layoutParams.height = value;
                introTextView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
