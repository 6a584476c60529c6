package com.calrevex.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrevex.R;

import java.util.Vector;

import com.calrevex.util.UrlUtils;
import unnamed.StringUtils;
import unnamed.HttpRequestManager;

public class ReplyHeadLogoViews extends ViewGroup {
    private Context context;
    private int spaceSize = 10;
    private int maxWidth = 300;
    private State sortStyle;

    public ReplyHeadLogoViews(Context context) {
        super(context);
        init(context, null);
    }

    public ReplyHeadLogoViews(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ReplyHeadLogoViews(Context context,
                              AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ReplyHeadLogoViews);
        // A missing attribute gives START. An unknown value also maps to START in mapIntToValue.
        if (a.hasValue(0)) {
            sortStyle = State.mapIntToValue(a.getInteger(0, 0));
        } else {
            sortStyle = State.START;
        }
    }

    public enum State {
        START(0),END(1);

        private int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }

        int getIntValue() {
            return mIntValue;
        }

        static State mapIntToValue(final int stateInt) {
            for (State value : State.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return START;
        }
    }

    /**
     * Clears the children, then adds one avatar per URL that StringUtils.isNotBlank accepts. The dots go last for
     * START and first for END. A null or empty list leaves no children, not even the dots. After
     * an exception, the views already added stay.
     */
    public void setDate(Vector<String> members){
        removeAllViews();
        if(members == null || members.size() == 0){
            invalidate();
            return;
        }
        try {
            HttpRequestManager imageLoader = HttpRequestManager.getInstance(this.context);
            String avatarUrl;
            for (int i = 0; i < members.size(); i++) {
                avatarUrl = members.get(i);
                if (StringUtils.isNotBlank(avatarUrl)) {
                    RoundAngleImageView roundImage = new RoundAngleImageView(context);
                    roundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    roundImage.setImageResource(R.drawable.head_bg);
                    addView(roundImage);
                    imageLoader.displayImage(roundImage, UrlUtils.toAbsolute(avatarUrl), R.drawable.default_head, R.drawable.default_head);
                }
            }
            ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.drawable.two_dots);
            if (State.START.compareTo(sortStyle) == 0) {
                addView(view);
            } else {
                addView(view, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children are square, with the height spec size as their side.
        int childWidth = heightSize;//宽高一样
        int count = getChildCount();
        // AT_MOST caps the width at maxWidth, UNSPECIFIED takes maxWidth, and EXACTLY keeps the
        // given size.
        switch (measureWidthMode) {
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, maxWidth);
                break;

            case MeasureSpec.UNSPECIFIED:
                widthSize = maxWidth;
                break;

            default:
                break;
        }
        // This is how many square slots fit. For example, width 300, height 40 and space 10 give
        // 300/50 = 6. The result is clamped to the child count.
        int centerImageCount = widthSize / (spaceSize + childWidth);
        if (centerImageCount > count) {
            centerImageCount = count;
        }
        int unmuse = View.MeasureSpec.makeMeasureSpec(childWidth,
                View.MeasureSpec.EXACTLY);
        int muse = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.EXACTLY);
        if (State.START.compareTo(sortStyle) == 0) {
            // ---正序
            if ((count - 1) > centerImageCount) {// 还有更多头像
                for (int i = 0; i < count; i++) {
                    View childAt = getChildAt(i);
                    // 更多头像
                    if (i < centerImageCount - 1 || i == count - 1) {
                        childAt.measure(unmuse, unmuse);
                    } else {
                        childAt.measure(muse, muse);
                    }
                }
            } else {// 头像在两点前,不显示点
                // Every avatar fits here, so the trailing dots are measured to 0.
                for (int i = 0; i < count; i++) {
                    View childAt = getChildAt(i);
                    // 更多头像
                    if (i < count - 1) {
                        childAt.measure(unmuse, unmuse);
                    } else {
                        childAt.measure(muse, muse);
                    }
                }
            }
        } else {
            // ---反序
            if ((count - 1) > centerImageCount) {
                for (int i = 0; i < count; i++) {
                    View childAt = getChildAt(i);
                    // 更多头像
                    if (i < centerImageCount) {
                        childAt.measure(unmuse, unmuse);
                    } else {
                        childAt.measure(muse, muse);
                    }
                }
            } else {
                // The dots at index 0 always get 0 here. Only children 1 to centerImageCount-1 are
                // shown.
                for (int i = 0; i < count; i++) {
                    View childAt = getChildAt(i);
                    // 更多头像
                    if (i < centerImageCount && i != 0) {
                        childAt.measure(unmuse, unmuse);
                    } else {
                        childAt.measure(muse, muse);
                    }
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (State.START.compareTo(sortStyle) == 0) {
            // ---正序
            int itemWidth = getPaddingLeft();
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                if (view.getVisibility() != View.GONE) {
                    int measuredWidth = view.getMeasuredWidth();
                    view.layout(itemWidth, 0,measuredWidth+itemWidth,view.getMeasuredHeight());
                    if (measuredWidth > 0) {
                        itemWidth += measuredWidth + spaceSize;
                    }
                }
            }
        }else{
            //逆序
            int itemWidth = r-l-getPaddingRight();
            int count = getChildCount();
            for(int i=count-1;i >= 0;i--){
                View view = getChildAt(i);
                if(view.getVisibility()!=View.GONE){
                    int measuredWidth = view.getMeasuredWidth();
                    view.layout(itemWidth-measuredWidth,0,itemWidth,view.getMeasuredHeight());
                    if(measuredWidth > 0){
                        itemWidth -= measuredWidth + spaceSize;
                    }
                }
            }
        }
    }
}
