package com.calbefen.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.calbefen.R;
import com.calbefen.model.movie.Picture;
import com.calbefen.net.state.NetworkState;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;

import java.util.ArrayList;

/**
 * 主要完成图片根据图片宽高比例重新定义其在父控件中宽和高(width weight),并对调整后的图片平铺，支持手势滚动。
 */
public class PhotoListBase extends ViewGroup implements GestureDetector.OnGestureListener {
  /**
   * Touch state is REST until a move passes the touch slop or a fling is still running; only
   * SCROLLING makes this view take the gesture from its children.
   */
  public static final int TOUCH_STATE_REST = 0;
  public static final int TOUCH_STATE_SCROLLING = 1;
  /**
   * move is the current scroll offset, kept between 0 and MAXMOVE; MAXMOVE is recomputed in every
   * layout pass, so 20000 only holds until the first layout.
   */
  public int move = 0, MAXMOVE = 20000, up_excess_move = 0,
      down_excess_move = 0;
  public GestureDetector detector;
  public Scroller mScroller;
  public Context mContext;
  //定义手指滑动距离与mTouchSlop比较
  public int mTouchSlop;
  public int mTouchState = TOUCH_STATE_REST;
  public float mLastMotionY;

  public int firstLoadToIndex = 0;
  public OnChildClickListener itemClickListener;

  public int Fling_move = 0;

  public PhotoListBase(Context context) {
    super(context);
    init(context);
  }

  public PhotoListBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public PhotoListBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    mScroller = new Scroller(context);
    detector = new GestureDetector(this);
    mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  //增加view
  public void addChildView(ArrayList<Picture> pictures) {
    for (int j = 0; j < pictures.size(); j++) {
      int ScreenWidth = ScreenUtils.getScreenWidth(mContext);
      Picture picture = pictures.get(j);
      if (StringUtils.isNotEmpty(picture.getPictureUrl())) {
        float whp = (float) picture.getWidth() / picture.getHeight();
        if (whp > 2 || j == pictures.size() - 1) {
          int viewHeight = (int) (ScreenWidth / whp);    //图片等比显示时的高度
          ImageView iv = new ImageView(mContext);
          iv.setPadding(0, 1, 0, 1);
          addChildView(iv, ScreenWidth, viewHeight, picture.getPictureUrl()); //填充满
          addOnClikListener(iv, j, pictures);
        } else if (j < pictures.size() - 1) {    //图片宽不够时，合并
          Picture picture_1 = pictures.get(j + 1);
          // Worked example on a 1080 px screen, with a 400x300 picture followed by a 300x300
          // picture. The second is scaled to height 300, giving width 300, and sw is 700/1080.
          int viewWidth_1 = (int) (((float) picture.getHeight() / picture_1.getHeight()) * picture_1.getWidth());    //同一高度时，图1的宽度
          float sw = ((float) picture.getWidth() + (float) viewWidth_1) / ScreenWidth;    //屏幕占的份数
          // Width_1 is 617, Width1 is 462 + 1 = 463, and LiveHeight_1 is 617 / 1.333 = 462. The
          // widths add up to the full 1080 width.
          int Width_1 = (int) ((float) picture.getWidth() / sw);
          int Width1 = (int) ((float) viewWidth_1 / sw) + 1;
          int LiveHeight_1 = (int) ((float) Width_1 / whp);

          // The pair is used when the row is wider than 2:1 (1080/462 = 2.3 above) or when only
          // two pictures remain. Otherwise j + 2 is at most size - 1, so the third picture exists.
          if ((float) ScreenWidth / LiveHeight_1 > 2 || j == pictures.size() - 2) {      //  放大会超过两倍,  间隔为1会抛出异常
            ImageView iv = new ImageView(mContext);
            iv.setPadding(0, 1, 1, 1);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            addChildView(iv, Width_1, LiveHeight_1, picture.getPictureUrl());
            ImageView iv_1 = new ImageView(mContext);
            iv_1.setPadding(1, 1, 0, 1);
            addChildView(iv_1, Width1, LiveHeight_1, picture_1.getPictureUrl());

            addOnClikListener(iv, j, pictures);
            addOnClikListener(iv_1, j + 1, pictures);

            if (j < pictures.size() - 1) {
              j = j + 1;
            }
          } else {
            Picture picture_2 = pictures.get(j + 2);
            int viewWidth_2 =
                (int) (((float) LiveHeight_1 / picture_2.getHeight()) * picture_2.getWidth());    //同一高度时，图2的宽度
            // The three-picture row is shrunk by (screen + third width) / screen, so the two
            // scaled-down pictures plus the third still fill the screen width.
            float viewscale = ((float) ScreenWidth + (float) viewWidth_2) / ScreenWidth;

            int Width_2 = (int) ((float) viewWidth_2 / viewscale);
            int scaledWidth_1 = (int) ((float) Width_1 / viewscale);
            int scaledWidth1 = (int) ((float) Width1 / viewscale);
            int viewHeight_1 = (int) (scaledWidth_1 / whp);    //图片等比显示时的高度

            ImageView iv = new ImageView(mContext);
            iv.setPadding(0, 1, 1, 1);
            addChildView(iv, scaledWidth_1, viewHeight_1, picture.getPictureUrl());
            ImageView iv_1 = new ImageView(mContext);
            iv_1.setPadding(1, 1, 1, 1);
            addChildView(iv_1, scaledWidth1, viewHeight_1, picture_1.getPictureUrl());
            ImageView iv_2 = new ImageView(mContext);
            iv_2.setPadding(1, 1, 0, 1);
            addChildView(iv_2, Width_2 + 1, viewHeight_1, picture_2.getPictureUrl());

            addOnClikListener(iv, j, pictures);
            addOnClikListener(iv_1, j + 1, pictures);
            addOnClikListener(iv_2, j + 2, pictures);

            if (j < pictures.size() - 1) {
              j = j + 2;
            }
          }
        }
      }
    }
  }

  /**
   * Each child starts with the placeholder image. The url and an isload flag of false are stored
   * as view tags, so loading code can fetch the image later.
   */
  private void addChildView(ImageView imageView, int imageWidth, int imageHeight, String url) {
    imageView.setImageResource(R.drawable.default_img);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setTag(R.id.posterview_tag_url, url);
    imageView.setTag(R.id.posterview_tag_isload, false);
    LayoutParams layoutParams =
        new LayoutParams(imageWidth, imageHeight);
    addView(imageView, layoutParams);
  }

  private void addOnClikListener(final ImageView imageView,
      final int index,
      final ArrayList<Picture> pictures) {
    imageView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          itemClickListener.OnItemClickListener(imageView, pictures, index);
        }
      }
    });
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();
    int vH = 0, vW = 0;
    for (int i = 0; i < childCount; i++) {
      View child = getChildAt(i);//获得子view
      //获取子view的宽和高
      LayoutParams params = child.getLayoutParams();
      int childWidth = params.width;
      int childHight = params.height;

      // The child is placed before the wrap test, so the test only decides where the next child
      // goes. A child that reaches within 5 px of the right edge closes the row.
      child.layout(vW, vH, (vW + childWidth), (vH + childHight));
      // Ends as the last index whose top is above the screen height, i.e. the children visible on
      // the first screen.
      if (i > 0 && vH < ScreenUtils.getScreenHeight(mContext)) {
        firstLoadToIndex = i;    //记录第一次加载到第几个
      }
      //把子view水平或者垂直的摆放
      if ((vW + childWidth) > (r - l - 5)) {
        vW = 0;
        vH = vH + childHight;
      } else {
        vW = vW + childWidth;
      }
    }
    // Content height minus this view's height gives the largest scroll offset. It is negative when
    // the content is shorter than the view.
    MAXMOVE = vH - b + t;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = measureWidth(widthMeasureSpec);
    int height = measureHeight(heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  private int measureHeight(int heightMeasureSpec) {
    int mode = MeasureSpec.getMode(heightMeasureSpec);
    int size = MeasureSpec.getSize(heightMeasureSpec);
    // UNSPECIFIED mode leaves the size at 0.
    int result = 0;
    switch (mode) {
      case MeasureSpec.AT_MOST:
      case MeasureSpec.EXACTLY:
        result = size;
        break;
    }
    return result;
  }

  private int measureWidth(int widthMeasureSpec) {
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int size = MeasureSpec.getSize(widthMeasureSpec);
    int result = 0;
    switch (mode) {
      case MeasureSpec.AT_MOST:
      case MeasureSpec.EXACTLY:
        result = size;
        break;
    }
    return result;
  }

  @Override
  public void computeScroll() {
    if (mScroller.computeScrollOffset()) {
      scrollTo(0, mScroller.getCurrY());
      postInvalidate();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    final float y = ev.getY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        mLastMotionY = y;
        // A down event during a running fling is intercepted at once, so the touch stops the fling
        // instead of clicking a child.
        mTouchState = !mScroller.isFinished() ? TOUCH_STATE_SCROLLING : TOUCH_STATE_REST;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        final int yDiff = (int) Math.abs(y - mLastMotionY);
        if (yDiff > mTouchSlop) {
          mTouchState = TOUCH_STATE_SCROLLING;    //设置滚动状态
        }
        break;
      }
      case MotionEvent.ACTION_UP: {
        mTouchState = TOUCH_STATE_REST;
        break;
      }
    }
    //如果在滚动则返回true 触发OnTouchEvent如果不在滚动 就不拦截
    return mTouchState != TOUCH_STATE_REST;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    final float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (!mScroller.isFinished()) {
          //如果在滚动就强制停止
          mScroller.forceFinished(true);
          // The fling set move to its end value in advance. Stopping early means move must be read
          // back from where the scroller actually is.
          move = mScroller.getCurrY();
        }
        mLastMotionY = y;
        break;
      case MotionEvent.ACTION_MOVE:    //！！实际拉滚动条时，不会满足两个手指，故可不添加
        if (event.getPointerCount() == 1) {
          int deltaY = (int) (mLastMotionY - y);
          mLastMotionY = y;
          if (deltaY < 0) {
            if (up_excess_move == 0) {    //已到顶
              if (move > 0) {    //未到顶
                // Clamp so the offset never goes below 0.
                int curDeletY = Math.max(-move, deltaY);
                move += curDeletY;
                scrollBy(0, curDeletY);
              } else if (move == 0) {    //已到顶
                // Pulling past the top moves at half speed and is recorded as a positive excess.
                // Integer division turns a 1 px step (-1 / 2) into 0, so single-pixel moves add
                // nothing.
                down_excess_move -= (deltaY / 2);    //自然按规律运动
                scrollBy(0, deltaY / 2);
              }
            } else if (up_excess_move > 0) {    //已超过顶点
              if (up_excess_move >= -deltaY) {    //（手指不断移动）未到顶
                up_excess_move += deltaY;
                scrollBy(0, deltaY);
              } else {                    //（手指移动断开）已到顶
                up_excess_move = 0;
                scrollBy(0, -0);
              }
            }
          } else if (deltaY > 0) {
            if (down_excess_move == 0) {    //未拉过头
              if (MAXMOVE - move > 0) {    //未到底
                // Clamp so the offset never passes MAXMOVE.
                int curDeletY = Math.min(MAXMOVE - move, deltaY);
                move += curDeletY;
                scrollBy(0, curDeletY);
              } else if (MAXMOVE - move == 0) {    //已到底，不再滚动
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:    //滚动终点（抬手）
        if (up_excess_move > 0) {            //回动
          animPullView(up_excess_move);
          invalidate();
        }
        if (down_excess_move > 0) {        //回动
          // Scrolls back from -down_excess_move to 0.
          animPullView(-down_excess_move);
          invalidate();
        }
        //滚动终点（抬手）
        mTouchState = TOUCH_STATE_REST;
        break;
    }
    // onDown returns true, so the detector keeps receiving the events that let it report onFling.
    return detector.onTouchEvent(event);
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2,
      float velocityX, float velocityY) {
    // A fling only starts when no overscroll is active.
    if (up_excess_move == 0 && down_excess_move == 0) {
      mScroller.fling(0, move,
          0,
          -(int) velocityY,
          0,
          0,
          0,
          MAXMOVE);
      move = mScroller.getFinalY();
      computeScroll();
      //定时
      CountDownTimer timer = new CountDownTimer(mScroller.getDuration(),
          mScroller.getDuration()) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
          updateView();
        }
      };
      timer.start();
    }
    return false;
  }

  public boolean offlineMode() {
    return NetworkState.getInstance().isOfflineMode();
  }

  public void firstloadPicture() {    //子类处理
  }

  public void updateView() {    //子类处理
  }

  @Override
  public void onLongPress(MotionEvent e) {
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2,
      float distanceX, float distanceY) {
    updateView();
    return false;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  public class Point2 {
    public int x;
    public int y;

    public Point2(int x, int y) {
      this.x = x;
      this.y = y;
    }

    public Point2(float x, float y) {
      this.x = (int) x;
      this.y = (int) y;
    }

    public int getX() {
      return x;
    }

    public int getY() {
      return y;
    }
  }

  /**
   * Target of the "viewLoc" property animation. ObjectAnimator finds it by name, so renaming it
   * breaks the pull-back animation.
   */
  public void setViewLoc(Point2 point) {
    scrollTo(0, point.y);
  }

  public class PointEvaluator implements TypeEvaluator<Point2> {
    // fraction表示移动百分比
    // startValue表示从哪里开始（属性初始位置）
    // endValue表示属性动画的目标值（也就是，动画结束时属性的位置）

    @Override
    public Point2 evaluate(float fraction, Point2 startValue, Point2 endValue) {
      Point2 startPoint = startValue, endPoint = endValue;
      // Linear interpolation; the Point2 float constructor truncates the results to ints.
      float x = startPoint.getX() + fraction * (endPoint.getX() - startPoint.getX());
      float y = startPoint.getY() + fraction * (endPoint.getY() - startPoint.getY());
      return new Point2(x, y);
    }
  }

  private void animPullView(int animHeight) {
    // Animates the scroll position from animHeight back to 0 over 300 ms.
    ObjectAnimator anim = ObjectAnimator.ofObject(this, "viewLoc", new PointEvaluator(),
        new Point2(0, animHeight),
        new Point2(0, 0));
    anim.setDuration(300);
    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Both overscroll counters return to zero once the animation ends.
        down_excess_move = 0;
        up_excess_move = 0;
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }
    });
    anim.start();
  }

  public interface OnChildClickListener {
    public void OnItemClickListener(ImageView view, ArrayList<Picture> pictures, int position);
  }

  public void setItemClickListener(OnChildClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public Scroller getScroller() {
    return mScroller;
  }

  public void onDestroy() {
    removeAllViews();
  }
}
