package com.calrevex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.animation.BezierPathBuilder;
import com.calrevex.animation.PointEvaluator;
import com.calrevex.animation.PathPoint;
import com.calrevex.util.DensityUtil;

/**
 * 悬浮菜单布局
 */
public class FloatingMenuLayout extends RelativeLayout {

    public static final int STATUS_OPEN = 1;    //菜单打开
    public static final int STATUS_CLOSE = 2;   //菜单关闭

    private static final int TRANSITION_DURATION = 500; //背景色渐变动画时长

    private static final int ANIM_DURATION = 300;    //动画时长

    public static final int VIEW_ADD = 100;  //添加

    public static final int VIEW_ONE = 101;  //第一个

    public static final int VIEW_TWO = 102;  //第二个

    public static final int VIEW_THREE = 103;  //第三个

    private ImageView ivAdd;    //添加按钮
    private ImageView ivOne;    //第一个菜单
    private ImageView ivTwo;    //第二个菜单
    private ImageView ivThree;  //第三个菜单

    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;

    private int currentStatus = STATUS_CLOSE;   //当前状态

    private int bottomOffset;   //按钮基础位置离布局底部偏移量
    private int rightOffset;    //按钮基础位置离布局右边偏移量
    private int leftMargin; //文案和按钮水平间距
    private int topMargin;  //文案和按钮垂直间距


    private int distance;   //按钮间距

    private float oneXDiff; //移动时第一个menu的X偏移量
    private float oneYDiff; //移动时第一个menu的Y偏移量
    private float twoXDiff; //移动时第二个menu的X偏移量
    private float twoYDiff; //移动时第二个menu的Y偏移量
    private double twoAngle;    //第二个menu动画路径与底边的角度
    private float threeXDiff;   //移动时第三个menu的X偏移量
    private float threeYDiff;   //移动时第三个menu的Y偏移量

    private OnItemClickListener itemClickListener;  //点击事件监听器

    private TransitionDrawable transition;  //渐变drawable

    public FloatingMenuLayout(Context context) {
        this(context, null);
    }

    public FloatingMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bottomOffset = DensityUtil.dip2px(context,56f);
        rightOffset = DensityUtil.dip2px(context,16f);
        leftMargin = DensityUtil.dip2px(context,8f);
        topMargin = DensityUtil.dip2px(context,10f);

        distance = DensityUtil.dip2px(context,80f) ;

        twoAngle = 0.9599310885968813 ;
        // Item one ends at distance along 45 degrees. For example, 80dp at density 2 gives 160 px,
        // so both diffs are about 160 * 0.7071 = 113 px.
        oneXDiff = (float) (distance * Math.cos(Math.PI / 4));
        oneYDiff = (float) (distance * Math.sin(Math.PI / 4));
        // Items two and three travel out to 1.8 times distance along twoAngle. With distance at
        // 160 px, that radius is 288 px.
        twoXDiff = (float) (1.8 * distance * Math.cos(twoAngle));
        twoYDiff = (float) (1.8 * distance * Math.sin(twoAngle));
        threeXDiff = (float) (1.8 * distance * Math.cos(twoAngle));
        threeYDiff = (float) (1.8 * distance * Math.sin(twoAngle));

        setBackgroundResource(R.drawable.bg_transition_floating_menu);
        transition = (TransitionDrawable)getBackground();

        LayoutInflater.from(context).inflate(R.layout.layout_floating_menu,this);

        ivAdd = (ImageView)findViewById(R.id.iv_floating_menu_add);
        ivOne = (ImageView)findViewById(R.id.iv_floating_menu_one);
        ivTwo = (ImageView)findViewById(R.id.iv_floating_menu_two);
        ivThree = (ImageView)findViewById(R.id.iv_floating_menu_three);

        tvOne = (TextView)findViewById(R.id.tv_floating_menu_one);
        tvTwo = (TextView)findViewById(R.id.tv_floating_menu_two);
        tvThree = (TextView)findViewById(R.id.tv_floating_menu_three);

        ivAdd.setOnClickListener(addListener);
        ivOne.setOnClickListener(oneListener);
        tvOne.setOnClickListener(oneListener);
        ivTwo.setOnClickListener(twoListener);
        tvTwo.setOnClickListener(twoListener);
        ivThree.setOnClickListener(threeListener);
        tvThree.setOnClickListener(threeListener);
        setOnClickListener(bgClickListener);

        // setOnClickListener above makes the layout clickable. This resets it so the closed menu
        // does not take touches on its blank area; changeStatus turns clicking back on only while
        // the menu is open.
        setClickable(false);
    }

    /**
     * 添加按钮事件
     */
    private OnClickListener addListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // When a listener is set, the add button does not toggle the menu itself. The listener
            // receives VIEW_ADD on the next turn of the message loop instead.
            if(itemClickListener != null) {
                postDelayed(new ClickRunnable(v,VIEW_ADD),0);
            } else {
                toggle();
            }
        }
    };

    /**
     * 第一个按钮
     */
    private OnClickListener oneListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The fast-click guard keeps a second tap from starting another shrink and flipping
            // the status twice.
            if (!DensityUtil.isFastDoubleClick()) {
                //加动画效果
                animMenuItem(ivOne, 1.0f, 3.0f, ANIM_DURATION);
                animMenuItem(ivTwo, 1.0f, 0.0f, ANIM_DURATION);
                animMenuItem(ivThree, 1.0f, 0.0f, ANIM_DURATION);
                animAdd();
                changeStatus();
                if(itemClickListener != null) {
                    // The callback is delayed by ANIM_DURATION so it runs after the shrink
                    // animation has played.
                    postDelayed(new ClickRunnable(v,VIEW_ONE),ANIM_DURATION);
                }
            }
        }
    };

    /**
     * 第二个按钮
     */
    private OnClickListener twoListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (!DensityUtil.isFastDoubleClick() ){
                //加动画效果
                animMenuItem(ivTwo, 1.0f, 3.0f, ANIM_DURATION);
                animMenuItem(ivOne, 1.0f, 0.0f, ANIM_DURATION);
                animMenuItem(ivThree, 1.0f, 0.0f, ANIM_DURATION);
                animAdd();
                changeStatus();
                if (itemClickListener != null) {
                    postDelayed(new ClickRunnable(v,VIEW_TWO),ANIM_DURATION);
                }
            }
        }
    };

    /**
     * 第三个按钮
     */
    private OnClickListener threeListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(!DensityUtil.isFastDoubleClick()) {
                //加动画效果
                animMenuItem(ivThree, 1.0f, 3.0f, ANIM_DURATION);
                animMenuItem(ivTwo, 1.0f, 0.0f, ANIM_DURATION);
                animMenuItem(ivOne, 1.0f, 0.0f, ANIM_DURATION);
                animAdd();
                changeStatus();
                if (itemClickListener != null) {
                    postDelayed(new ClickRunnable(v, VIEW_THREE), ANIM_DURATION);
                }
            }
        }
    };

    /**
     * 除各个按钮外空白区域
     */
    private OnClickListener bgClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the background only close the menu. While the menu is closed, the layout is
            // not clickable anyway.
            if (currentStatus == STATUS_OPEN) {
                toggle();
            }
        }
    };

    /**
     * 点击后的收缩动画
     *
     * @param view 点击的item
     * @param startValue   开始值
     * @param endValue 结束值
     * @param duration 动画时长
     */
    private void animMenuItem(final View view, float startValue, float endValue, int duration) {
        AnimatorSet shrinkAnim = new AnimatorSet();
        shrinkAnim.playTogether(ObjectAnimator.ofFloat(view, "scaleX", startValue, endValue),
                ObjectAnimator.ofFloat(view, "scaleY", startValue, endValue),
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f));
        shrinkAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The item is reset to its rest translation and scale so the next open starts from
                // the base position. Alpha stays at 0 here; the animOne, animTwo and animThree
                // methods set it back to 1 before they animate.
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setVisibility(GONE);
                view.setFocusable(false);
                view.setClickable(false);
            }
        });
        shrinkAnim.setDuration(duration);
        shrinkAnim.start();

    }

    /**
     * 打开或关闭菜单
     */
    public void toggle(){
        animAdd();
        animOne();
        animTwo();
        animThree();
        // The status flips only after the animations start, because animAdd, animOne, animTwo and
        // animThree pick their direction from the old status. Their end listeners run later and
        // read the new status, so STATUS_CLOSE at the end means a close has just finished.
        changeStatus();
    }

    /**
     * 添加按钮动画
     */
    private void animAdd() {
        ObjectAnimator anim;
        if (currentStatus == STATUS_CLOSE) {
            // The add button turns 45 degrees when the menu opens and turns back when it closes.
            anim = ObjectAnimator.ofFloat(ivAdd, "rotation", 0.0f, 45.0f);
        } else {
            anim = ObjectAnimator.ofFloat(ivAdd, "rotation", 45.0f, 0.0f);
        }
        anim.setDuration(ANIM_DURATION);
        anim.start();
    }

    /**
     * 第一个按钮动画
     */
    private void animOne() {
        // A previous item click may have left this view GONE with alpha 0, so it is shown and made
        // opaque before either direction runs.
        ivOne.setVisibility(VISIBLE);
        ivOne.setAlpha(1);
        AnimatorSet oneAnim = new AnimatorSet();
        if (currentStatus == STATUS_CLOSE) {
            oneAnim.playTogether(ObjectAnimator.ofFloat(ivOne, "translationX", 0, -oneXDiff),
                    ObjectAnimator.ofFloat(ivOne, "translationY", 0, -oneYDiff),
                    ObjectAnimator.ofFloat(ivOne, "rotation", 0, 360));
        } else {
            oneAnim.playTogether(ObjectAnimator.ofFloat(ivOne, "translationX", -oneXDiff, 0),
                    ObjectAnimator.ofFloat(ivOne, "translationY", -oneYDiff, 0),
                    ObjectAnimator.ofFloat(ivOne, "rotation", 360, 0));
        }

        oneAnim.setDuration(ANIM_DURATION);
        oneAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentStatus == STATUS_CLOSE) {
                    ivOne.setVisibility(GONE);
                    ivOne.setClickable(false);
                    ivOne.setFocusable(false);
                } else {
                    ivOne.setVisibility(VISIBLE);
                    ivOne.setClickable(true);
                    ivOne.setFocusable(true);
                    // The label fades in only after the open animation has finished. changeStatus
                    // hides it again as soon as a close starts.
                    tvOne.setVisibility(VISIBLE);
                    ObjectAnimator.ofFloat(tvOne, "alpha", 0, 1).setDuration(ANIM_DURATION).start();
                }
                super.onAnimationEnd(animation);
            }
        });
        oneAnim.start();
    }

    /**
     * 第二个按钮动画
     */
    private void animTwo() {
        ivTwo.setVisibility(VISIBLE);
        ivTwo.setAlpha(1);

        BezierPathBuilder pathBuilder = new BezierPathBuilder();
        if (currentStatus == STATUS_CLOSE) {
            pathBuilder.moveTo(0, 0);
            // The path runs from the rest spot (0,0) to (-twoXDiff,-twoYDiff), with item one's end
            // point as the second control point, so item two curves out past item one. Negative
            // values move up and to the left.
            pathBuilder.cubicTo(0, 0, -oneXDiff, -oneYDiff, -twoXDiff, -twoYDiff);
        } else {
            pathBuilder.moveTo(-twoXDiff, -twoYDiff);
            pathBuilder.cubicTo(-twoXDiff, -twoYDiff, -oneXDiff, -oneYDiff, 0, 0);
        }

        AnimatorSet twoAnim = new AnimatorSet();
        if (currentStatus == STATUS_CLOSE) {
            twoAnim.playTogether(ObjectAnimator.ofObject(this, "twoLocation", new PointEvaluator(), pathBuilder.getPoints().toArray()),
                    ObjectAnimator.ofFloat(ivTwo, "rotation", 0, 360));
        } else {
            twoAnim.playTogether(ObjectAnimator.ofObject(this, "twoLocation", new PointEvaluator(), pathBuilder.getPoints().toArray()),
                    ObjectAnimator.ofFloat(ivTwo, "rotation", 360, 0));
        }

        twoAnim.setDuration(ANIM_DURATION);
        twoAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentStatus == STATUS_CLOSE) {
                    ivTwo.setVisibility(GONE);
                    ivTwo.setClickable(false);
                    ivTwo.setFocusable(false);
                } else {
                    ivTwo.setVisibility(VISIBLE);
                    ivTwo.setClickable(true);
                    ivTwo.setFocusable(true);
                    tvTwo.setVisibility(VISIBLE);
                    ObjectAnimator.ofFloat(tvTwo, "alpha", 0, 1).setDuration(ANIM_DURATION).start();
                }
                super.onAnimationEnd(animation);
            }
        });
        twoAnim.start();
    }

    /**
     * 第三个按钮动画
     */
    private void animThree() {
        ivThree.setVisibility(VISIBLE);
        ivThree.setAlpha(1);

        BezierPathBuilder pathBuilder = new BezierPathBuilder();
        if (currentStatus == STATUS_CLOSE) {
            pathBuilder.moveTo(0, 0);
            pathBuilder.cubicTo(0, 0, -oneXDiff, -oneYDiff, -twoXDiff, -twoYDiff);
        } else {
            pathBuilder.moveTo(-twoXDiff, -twoYDiff);
            pathBuilder.cubicTo(-twoXDiff, -twoYDiff, -oneXDiff, -oneYDiff, 0, 0);
        }

        AnimatorSet threeAnim = new AnimatorSet();
        if (currentStatus == STATUS_CLOSE) {
            threeAnim.playTogether(ObjectAnimator.ofObject(this, "threeLocation", new PointEvaluator(), pathBuilder.getPoints().toArray()),
                    ObjectAnimator.ofFloat(ivThree, "rotation", 0, 360));
        } else {
            threeAnim.playTogether(ObjectAnimator.ofObject(this, "threeLocation", new PointEvaluator(), pathBuilder.getPoints().toArray()),
                    ObjectAnimator.ofFloat(ivThree, "rotation", 360, 0));
        }

        threeAnim.setDuration(ANIM_DURATION);
        threeAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentStatus == STATUS_CLOSE) {
                    ivThree.setVisibility(GONE);
                    ivThree.setClickable(false);
                    ivThree.setFocusable(false);
                } else {
                    ivThree.setVisibility(VISIBLE);
                    ivThree.setClickable(true);
                    ivThree.setFocusable(true);
                    tvThree.setVisibility(VISIBLE);
                    ObjectAnimator.ofFloat(tvThree, "alpha", 0, 1).setDuration(ANIM_DURATION).start();
                }
                super.onAnimationEnd(animation);
            }
        });
        threeAnim.start();
    }

    /**
     * 设置第二个菜单位置
     *
     * @param location 第二个菜单新位置
     */
    public void setTwoLocation(PathPoint location) {
        ivTwo.setTranslationX(location.x);
        ivTwo.setTranslationY(location.y);
    }

    /**
     * 设置第三个菜单位置
     *
     * @param location 第三个菜单新位置
     */
    public void setThreeLocation(PathPoint location) {
        ivThree.setTranslationX(location.x);
        ivThree.setTranslationY(location.y);
    }

    /**
     * 变换状态
     */
    private void changeStatus() {
        currentStatus = currentStatus == STATUS_OPEN ? STATUS_CLOSE : STATUS_OPEN;
        // Opening runs the background transition forward and makes the blank area clickable so a
        // tap there can close the menu. Closing reverses the transition and hides all three labels
        // at once.
        if (currentStatus == STATUS_OPEN) {
            transition.startTransition(TRANSITION_DURATION);
            setClickable(true);
        } else {
            transition.reverseTransition(TRANSITION_DURATION);
            setClickable(false);
            tvOne.setVisibility(GONE);
            tvTwo.setVisibility(GONE);
            tvThree.setVisibility(GONE);
        }
    }

    /**
     * 获取当前菜单状态
     *
     * @return int 1：打开 2：关闭
     */
    public int getCurrentStatus(){
        return currentStatus ;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // super positions the children from the XML first. The calls below then replace those
        // positions on every layout pass.
        super.onLayout(changed, l, t, r, b);

        // This offset centres a smaller item on the add button. A 56 px add button and a 40 px
        // item give (56 - 40) / 2 = 8 px.
        int ivMargin = (ivAdd.getMeasuredWidth() - ivOne.getMeasuredWidth()) / 2;

        ivAdd.layout(getMeasuredWidth() - ivAdd.getMeasuredWidth() - rightOffset,
                getMeasuredHeight() - ivAdd.getMeasuredHeight() - bottomOffset,
                getMeasuredWidth() - rightOffset,
                getMeasuredHeight() - bottomOffset);

        // Item one is laid out at its rest spot under the add button, and translation alone
        // carries it out to its open position.
        ivOne.layout(getMeasuredWidth() - ivOne.getMeasuredWidth() - rightOffset - ivMargin,
                getMeasuredHeight() - ivOne.getMeasuredHeight() - bottomOffset - ivMargin,
                getMeasuredWidth() - rightOffset - ivMargin,
                getMeasuredHeight() - bottomOffset - ivMargin);

        // The label sits where item one stops when open, shifted by leftMargin and topMargin. Its
        // right edge extends a full layout width past that point so the text is not clipped. The
        // int casts drop any fraction of the diffs.
        tvOne.layout(getMeasuredWidth() - rightOffset - ivMargin - (int) oneXDiff + leftMargin,
                getMeasuredHeight() - ivOne.getMeasuredHeight() - bottomOffset - ivMargin - (int) oneYDiff + topMargin,
                getMeasuredWidth() - rightOffset - ivMargin - (int) oneXDiff + getMeasuredWidth() + leftMargin,
                getMeasuredHeight() - bottomOffset - ivMargin - (int) oneYDiff + topMargin);

        ivTwo.layout(getMeasuredWidth() - ivTwo.getMeasuredWidth() - rightOffset - ivMargin,
                getMeasuredHeight() - ivTwo.getMeasuredHeight() - bottomOffset - ivMargin,
                getMeasuredWidth() - rightOffset - ivMargin,
                getMeasuredHeight() - bottomOffset - ivMargin);


        tvTwo.layout(getMeasuredWidth() - rightOffset - ivMargin - (int) twoXDiff + leftMargin,
                getMeasuredHeight() - ivTwo.getMeasuredHeight() - bottomOffset - ivMargin - (int) twoYDiff + topMargin,
                getMeasuredWidth() - rightOffset - ivMargin - (int) twoXDiff + getMeasuredWidth() + leftMargin,
                getMeasuredHeight() - bottomOffset - ivMargin - (int) twoYDiff + topMargin);

        ivThree.layout(getMeasuredWidth() - ivThree.getMeasuredWidth() - ivAdd.getMeasuredWidth() + leftMargin,
                getMeasuredHeight() - ivThree.getMeasuredHeight() * 2 - bottomOffset - ivMargin - 2 * topMargin,
                getMeasuredWidth() - rightOffset * 2 - ivMargin,
                getMeasuredHeight() - bottomOffset - ivMargin - ivThree.getMeasuredHeight() - 2 * topMargin);
        tvThree.layout(getMeasuredWidth() - rightOffset - ivMargin - (int) twoXDiff - leftMargin,
                getMeasuredHeight() - ivThree.getMeasuredHeight() * 2 - bottomOffset - ivMargin - (int) twoYDiff - topMargin,
                getMeasuredWidth() - rightOffset - ivMargin - (int) twoXDiff + getMeasuredWidth() - leftMargin,
                getMeasuredHeight() - ivThree.getMeasuredHeight() * 2 - bottomOffset - ivMargin - (int) twoYDiff + topMargin);

    }

    /**
     * item点击事件监听器
     */
    public interface OnItemClickListener {
        void onClick(View v, int id);
    }

    /**
     * 设置item点击事件监听
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Carries the clicked view and its VIEW_ constant so they can be posted and delivered to
     * itemClickListener later.
     */
    public class ClickRunnable implements Runnable {

        private int VIEW_EVENT = -1 ; // 用于表示点击的view

        private View view ;

        public ClickRunnable(View view,int viewEvent){
            VIEW_EVENT = viewEvent ;
            this.view = view ;
        }

        @Override
        public void run() {
            itemClickListener.onClick(view, VIEW_EVENT);
        }
    }

}
