/*
 * Builds the header or footer view entirely in code and moves it through the pull states. The
 * owner calls reset, then pullToRefresh or releaseToRefresh as the pull crosses the release point,
 * and refreshing while work runs. Each call swaps the header text among the three stored labels
 * and turns or hides the arrow. The Mode given at construction fixes the default labels, the edge
 * the content row sits on and which way the arrow points.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The header or footer shown while pulling: an optional background picture, the pull image (an
 * arrow, turned when release would refresh), a spinner while refreshing, the state text and the
 * last-updated text.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Milliseconds for each arrow turn, both the turn toward release and the turn back.
     */
    private static final int ROTATION_DURATION = 150;

    private final PullToRefreshBase.Mode mMode;
    private final ImageView mFrameImage;
    private final LinearLayout mInner;
    private final ImageView mPullImage;
    private final ProgressBar mProgress;
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;
    private final Animation mRotateAnimation;
    private final Animation mResetRotateAnimation;
    private Drawable mLoadingDrawable;

    /**
     * Defaults for a pull-down header. The constructor replaces the pull and release labels for
     * modes that cannot pull down, and the setters replace any of them.
     */
    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mRefreshingLabel = "正在加载...";
    private CharSequence mReleaseLabel = "松开刷新";

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context);
        mMode = mode;
        // A mode without pull-down gets the footer wording. The refreshing label is shared by
        // both.
        if (!mode.canPullDown()) {
            mPullLabel = "上拉加载更多";
            mReleaseLabel = "松开加载更多";
        }
        // Ten density-independent pixels, used as the padding around the content row and the gap
        // between the image and the texts.
        int pad = dp(10);

        mFrameImage = new ImageView(context);
        mFrameImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mFrameImage.setVisibility(View.GONE);
        // The frame image fills the whole layout behind the content row and stays GONE until
        // setFrameImageBackground gets a non-null drawable.
        addView(mFrameImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mInner = new LinearLayout(context);
        mInner.setOrientation(LinearLayout.HORIZONTAL);
        mInner.setGravity(Gravity.CENTER);
        mInner.setPadding(pad, pad, pad, pad);
        // The row keeps its wrapped height and sits on the bottom edge for pull-down modes and on
        // the top edge otherwise, so any extra height of the frame lies on the other side.
        addView(mInner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                mode.canPullDown() ? Gravity.BOTTOM : Gravity.TOP));

        // The arrow and the spinner share one centred 30 dp cell. Only one of them is shown at a
        // time, so the texts do not shift between states.
        FrameLayout imageFrame = new FrameLayout(context);
        mPullImage = new ImageView(context);
        imageFrame.addView(mPullImage, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        imageFrame.addView(mProgress, new LayoutParams(dp(20), dp(20), Gravity.CENTER));
        mInner.addView(imageFrame, new LinearLayout.LayoutParams(dp(30), dp(30)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(mHeaderText);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mSubHeaderText.setVisibility(View.GONE);
        texts.addView(mSubHeaderText);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        mInner.addView(texts, textParams);

        // A pull-down arrow turns from 0 to -180 degrees. Otherwise it turns from 180 to 0. The
        // reset animation runs the same angles backwards.
        float from = mode.canPullDown() ? 0f : 180f;
        mRotateAnimation = new RotateAnimation(from, from - 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(ROTATION_DURATION);
        // fillAfter keeps the arrow at its end angle after the 150 ms animation, instead of
        // snapping back to its start angle.
        mRotateAnimation.setFillAfter(true);
        mResetRotateAnimation = new RotateAnimation(from - 180f, from, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(new LinearInterpolator());
        mResetRotateAnimation.setDuration(ROTATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);
        // The pull-up arrow is also turned on the view itself, independent of the animations,
        // which add their own turn on top.
        if (!mode.canPullDown()) {
            mPullImage.setRotation(180f);
        }

        // Starts in the pull state: pull label shown, spinner gone, arrow visible only if a
        // drawable is already set (none yet here, so invisible).
        reset();
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, dp(10) is 27.5 plus 0.5, truncated to 28.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public PullToRefreshBase.Mode getMode() {
        return mMode;
    }

    /**
     * Height the layout takes when shown.
     */
    public int getContentSize() {
        // Measuring with UNSPECIFIED lets the layout report its natural height whatever its
        // current size, so the value is valid even while it is collapsed or not yet laid out.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    public void reset() {
        mHeaderText.setText(mPullLabel);
        mPullImage.clearAnimation();
        // INVISIBLE rather than GONE keeps the image cell's space, so the text does not jump when
        // a drawable arrives.
        mPullImage.setVisibility(mPullImage.getDrawable() != null ? View.VISIBLE : View.INVISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    public void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        // The arrow is turned back only if it was turned toward release. Moving between pull
        // states without crossing the release point starts no animation.
        if (mPullImage.getAnimation() == mRotateAnimation) {
            mPullImage.startAnimation(mResetRotateAnimation);
        }
    }

    /**
     * Runs the turn every time it is called. Because fillAfter holds the end angle, a repeated
     * call restarts from the start angle.
     */
    public void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        mPullImage.startAnimation(mRotateAnimation);
    }

    /**
     * Clearing the animation drops the held angle, and the spinner takes the arrow's place until
     * reset is called.
     */
    public void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        mPullImage.clearAnimation();
        mPullImage.setVisibility(View.INVISIBLE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void setFrameImageBackground(Drawable drawable) {
        mFrameImage.setImageDrawable(drawable);
        mFrameImage.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    public void setFrameImageVisibility(int visibility) {
        mFrameImage.setVisibility(visibility);
    }

    public void setHeaderTextVisibility(int visibility) {
        mHeaderText.setVisibility(visibility);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mLoadingDrawable = drawable;
        // A null drawable keeps the spinner's current indeterminate drawable, while the getter
        // then returns null.
        if (drawable != null) {
            mProgress.setIndeterminateDrawable(drawable);
        }
    }

    public Drawable getLoadingDrawable() {
        return mLoadingDrawable;
    }

    /**
     * Hides or shows the whole content row (image, spinner and texts). The frame image is left as
     * it is.
     */
    public void setLoadingVisibility(int visibility) {
        mInner.setVisibility(visibility);
    }

    public void setPullImageDrawable(Drawable drawable) {
        mPullImage.setImageDrawable(drawable);
        mPullImage.setVisibility(drawable != null ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the pull image; animate turns it at once as if the pull had gone past the release
     * point.
     */
    public void setPullImageDrawable(Drawable drawable, boolean animate) {
        // The one-argument overload sets visibility first. The turn is only started when there is
        // a drawable to turn.
        setPullImageDrawable(drawable);
        if (animate && drawable != null) {
            mPullImage.startAnimation(mRotateAnimation);
        }
    }

    public void setPullImageVisibility(int visibility) {
        mPullImage.setVisibility(visibility);
    }

    public void setPullLabel(String pullLabel) {
        setPullLabel((CharSequence) pullLabel);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
        // While the spinner is visible the layout is refreshing, so the new pull label is only
        // stored and appears on the next reset or pullToRefresh.
        if (mProgress.getVisibility() != View.VISIBLE) {
            mHeaderText.setText(pullLabel);
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        setRefreshingLabel((CharSequence) refreshingLabel);
    }

    /**
     * The refreshing and release labels are only stored and show on the next refreshing or
     * releaseToRefresh call.
     */
    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        setReleaseLabel((CharSequence) releaseLabel);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // An empty or null label hides the line with GONE, so it takes no height.
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    public void setTextColor(int color) {
        mHeaderText.setTextColor(color);
        mSubHeaderText.setTextColor(color);
    }
}
