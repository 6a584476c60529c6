package com.calbefen.view.preview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calbefen.R;
import com.calbefen.base.SimpleAnimationListener;
import com.calbefen.model.movie.Picture;
import com.calbefen.util.CallbackHandler;
import com.calbefen.util.AnimationUtils2;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.view.SavePicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a full-screen image preview overlay. BigIn scales and translates the pager with view
 * animations. BigWalaImgIn animates a bitmap copy in mWalaImgBig through its layout params, then
 * reveals the pager. Any exit must be preceded by one of the BigIn calls, which create
 * bigImgAdapter.
 */
public class BigImagePreview extends RelativeLayout implements View.OnClickListener, ImgPreviewVPAdapter.IPreviewPresenter {
    /**
     * This is used both as the animation duration and as the postDelayed delay of the end
     * runnables. The two must stay equal, or the end runnable fires before or after the animation
     * finishes.
     */
    public final int ANIM_DELAY = 300;
    public Activity baseActivity;
    public View mRoot;
    public View mMask;
    public View mHeader;
    public TextView photoCount,selectFinish;
    public ImageButton previewCancel, photoBtn;
    public ImageView saveBtn,shareBtn;
    public MyViewPager mImgBig;
    public ImageView mWalaImgBig;
    /**
     * This is true from the start of an enter or exit animation until its end callback. While it
     * is set, enter and exit calls return and all touches are consumed.
     */
    public boolean animOn = false;
    public int mBigW = 0, mBigH = 0;
    public boolean isShowBigImg = false;
    public boolean bigFromWala = false;
    public int WalaFromType = 0;
    public boolean isFromWalaSend = false;
    //long click 
    public boolean canLongClick = false;
    /**
     * This holds the delayed end-of-animation runnables. onDestory clears them.
     */
    public CallbackHandler handler = new CallbackHandler();
    public AnimToViewRect toRect;
    public List<Picture> photoList;
    public Animation sclAmIn, tranAmIn, sclAmOut, tranAmOut, alphaIn, alphaOut;
    public Bitmap shareBitmap;

    public void setOutListener(OnPrepareOut prepareOut) {
        this.prepareOut = prepareOut;
    }

    public OnPrepareOut prepareOut;
    public List<Picture> piclist;
    public ImgPreviewVPAdapter bigImgAdapter;
    public IAnimOutListener mAnimOutListener;
    public final static String DEFAULT_LOAD_URL = "deafult_load_url";

    public SavePicDialog saveDialog;

    public void initRoot(View root, Activity act) {
        this.mRoot = root;
        this.baseActivity = act;
    }

    public void initRoot(View root, Activity act, boolean isForFun) {
        this.mRoot = root;
        this.baseActivity = act;
        showNothing(isForFun);
    }

    public View bottomBtnLayout;

    public BadgeView badgeView;
    public ArrayList<Picture> selectedList;
    public int maxCount = 8;

    public BigImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        findView();
    }

    public SavePicDialog.SaveClick mSaveOnClickListener = new SavePicDialog.SaveClick() {
        @Override
        public void onSavePicClick() {
            savePic();
            if (saveDialog != null) {
                saveDialog.cancel();
            }
        }
    };

    private void findView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bigimage_preview, this);
        bottomBtnLayout = findViewById(R.id.preview_bottom_funtion);
        saveBtn = findViewById(R.id.preview_save);
        shareBtn = findViewById(R.id.preview_share);
        mMask = findViewById(R.id.big_iamge_mask);
        mImgBig = findViewById(R.id.big_image_viewpager);
        mWalaImgBig = findViewById(R.id.big_image_img);
        mHeader = findViewById(R.id.preview_photo_header);
        photoCount = findViewById(R.id.preview_photo_count);
        previewCancel = findViewById(R.id.preview_photo_cancel);
        photoBtn = findViewById(R.id.preview_photo_btn);
        selectFinish = findViewById(R.id.preview_photo_finish);
        ((RelativeLayout.LayoutParams)mHeader.getLayoutParams()).topMargin = getStatusBarHeight();
        ((RelativeLayout.LayoutParams)previewCancel.getLayoutParams()).topMargin = getStatusBarHeight();
        previewCancel.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        selectFinish.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

   
    /**
     * This assumes the view's context is a FragmentActivity; any other context throws
     * ClassCastException.
     */
    private FragmentManager getFragmentManager() {
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }

    public void Init(View conentView, Activity context) {
        Init(conentView, context, null);
    }

    /**
     * conentView is not used. The root is always the activity's content frame, and every position
     * is measured against it.
     */
    public void Init(View conentView, Activity context, IAnimOutListener listener) {
        this.mRoot = context.findViewById(android.R.id.content);
        this.baseActivity = context;
        this.mAnimOutListener = listener;
    }


    public void savePic() {
        if (bigImgAdapter != null) {
            bigImgAdapter.savePicture();
        }
    }

    private void showNothing(boolean isForFun) {
        saveBtn.setVisibility(isForFun ? View.VISIBLE : View.GONE);
        shareBtn.setVisibility(isForFun ? View.VISIBLE : View.GONE);
        previewCancel.setVisibility(isForFun ? View.VISIBLE : View.GONE);
    }

    public void BigImgOut() {
        // Exit is ignored while an animation runs or while the save dialog is showing.
        if (!animOn && (saveDialog == null || !saveDialog.isShowing())) {
            if (mAnimOutListener != null)
                mAnimOutListener.animOut();
            if (bigFromWala) {
                if (prepareOut != null) {
                    // toRect is the thumbnail rect for the current page. Without an OnPrepareOut,
                    // the rect from the previous exit is reused. A null rect makes the exit return
                    // without hiding anything.
                    toRect = prepareOut.onPrepareSmallView(mImgBig.getCurrentItem());
                }
                // This is cleared before the exit runs, so a later exit takes the BigOut path
                // unless BigWalaImgIn sets it again.
                bigFromWala = false;
                BigWalaOut();
            } else {
                if (prepareOut != null) {
                    toRect = prepareOut.onPrepareSmallView(mImgBig.getCurrentItem());
                }
                BigOut();
            }
            canLongClick = false;
        }
    }

    private void BigWalaOut() {
        if (!animOn) {
            if (toRect == null) {
                return;
            }
            animOn = true;
            // With no pictures there is nothing to size the animation from, so the preview is
            // hidden at once with no animation.
            if (piclist == null || piclist.isEmpty()) {
                animOn = false;
                isShowBigImg = false;
                mImgBig.setCanTouch(true);
                mWalaImgBig.setVisibility(View.GONE);
                setVisibility(View.GONE);
                return;
            }
            isShowBigImg = false;

            int position = mImgBig.getCurrentItem();
            float ratio = 0f;
            // This is height over width. A 600x800 picture gives 1.333.
            if (piclist.get(position).getWidth() != 0) {
                ratio = (float) piclist.get(position).getHeight() / (float) piclist.get(position).getWidth();
            }
            // A ratio below 0.001 includes an unknown size, where width 0 leaves ratio at 0. In
            // that case the exit is a plain fade, and the end runnable hides everything after
            // ANIM_DELAY.
            if (ratio < 0.001f) {
                if (alphaOut == null) {
                    alphaOut = new AlphaAnimation(1, 0);
                    alphaOut.setDuration(ANIM_DELAY);
                }
                mImgBig.startAnimation(alphaOut);
                mMask.startAnimation(alphaOut);
                mMask.setVisibility(View.VISIBLE);
                baseActivity.invalidateOptionsMenu();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animOn = false;
                        mWalaImgBig.setVisibility(View.GONE);
                        mImgBig.setVisibility(View.GONE);
                        mMask.setVisibility(View.GONE);
                        setVisibility(View.GONE);
                        if (prepareOut != null) {
                            prepareOut.onEndOut();
                        }
                    }
                }, ANIM_DELAY);
                return;
            }
            if (bigImgAdapter.isPagerChanged()) {
                StringUtils.isNotEmpty(getCurrentUrl());
            }

            mImgBig.setCanTouch(false);
            mWalaImgBig.setVisibility(View.VISIBLE);
            mImgBig.setVisibility(View.GONE);
            int[] loc = new int[]{0, 0};
            mRoot.getLocationOnScreen(loc);
            final int toWidth = toRect.width, toHeight = toRect.height;
            int fromWidth, fromHeight, fromX, fromY;
            // toRect.y is taken in screen coordinates and made root-relative by subtracting the
            // root's screen top. 400 with a root top of 75 gives 325.
            final int toEndX = toRect.x, toEndY = toRect.y - loc[1];
            //----------dest--------------
            int w = ScreenUtils.getScreenWidth(getContext());
            int h = mRoot.getHeight();
            if (ratio > 0.001f) {
                w = (int) (w * ratio);
                h = w > h ? h : w;
                w = (int) (h / ratio);
            }
            final int finalWidth = fromWidth = w;
            final int finalHeight = fromHeight = h;
            fromX = (ScreenUtils.getScreenWidth(getContext()) - finalWidth) / 2;
            fromY = (mRoot.getHeight() - finalHeight) / 2;
            // This linearly interpolates size and position from offset 0 to 1 on every frame.
            // Going from width 1080 to 200, offset 0.5 gives 640.
            final ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(ANIM_DELAY);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float offset = (float) animation.getAnimatedValue();
                    int movew, moveh, movex, movey;
                    movew = (int) (fromWidth + (toWidth - fromWidth) * offset);
                    moveh = (int) (fromHeight + (toHeight - fromHeight) * offset);
                    movex = (int) (fromX + (toEndX - fromX) * offset);
                    movey = (int) (fromY + (toEndY - fromY) * offset);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWalaImgBig.getLayoutParams();
                    params.width = movew;
                    params.height = moveh;
                    mWalaImgBig.setLayoutParams(params);
                    mWalaImgBig.setX(movex);
                    mWalaImgBig.setY(movey);
                }
            });
            anim.start();
            // The end state is applied by a runnable delayed by the same duration. The animator is
            // cancelled if it is still running, then everything is hidden and touch is re-enabled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (anim.isRunning()) {
                        anim.cancel();
                    }
                    mWalaImgBig.setVisibility(View.GONE);
                    mImgBig.setVisibility(View.GONE);
                    mMask.setVisibility(View.GONE);
                    setVisibility(View.GONE);
                    baseActivity.invalidateOptionsMenu();
                    animOn = false;
                    mImgBig.setCanTouch(true);
                    if (prepareOut != null) {
                        prepareOut.onEndOut();
                    }
                }
            }, ANIM_DELAY);
            if (alphaOut == null) {
                alphaOut = new AlphaAnimation(1, 0);
                alphaOut.setDuration(ANIM_DELAY);
            }
            // alphaOut is cached and shared between paths. Its duration is fixed by whichever path
            // creates it first: 300 ms here, 400 ms from BigOut.
            mMask.startAnimation(alphaOut);
        }
    }

    /**
     * 大图退出
     */
    private void BigOut() {
        //正在进行动画
        if (!animOn) {
            if (toRect == null)
                return;
            animOn = true;
            mImgBig.setCanTouch(false);
            isShowBigImg = false;
            //准备各变量
            int screenW = ScreenUtils.getScreenWidth(getContext());
            mBigW = screenW;
            // This is the thumbnail aspect applied to screen width. A 200x150 rect on a 1080
            // screen gives mBigH 810.
            mBigH = (int) ((float) (toRect.height) / (float) (toRect.width) * (float) (screenW));
            //缩放动画
            sclAmOut = AnimationUtils2.createScaleAnimation(true, ANIM_DELAY, 1, 1.0f / (Math.round(screenW * 1000 / (float) toRect.width) / 1000f), 1, 1 / (Math.round(mBigH * 1000 / (float) toRect.height) / 1000f), 0.5f, 0.5f);
            //位移动画
            int[] loc = new int[2];
            mRoot.getLocationOnScreen(loc);
            // This is the top of the full-size image when centred vertically in the root. A root
            // of 1920 and mBigH of 810 gives 555.
            int sclOutY = (mRoot.getHeight() - mBigH) / 2;
            int translateX = mRoot.getWidth() / 2 - toRect.width / 2;
            // The two deltas are the distance between the image centre and the thumbnail centre.
            // The X expression reduces to toRect.x + width/2 - rootWidth/2: x 100, width 200 and
            // root 1080 give -340. The Y expression is the same in root-relative coordinates.
            float translateY = toRect.y - loc[1] - sclOutY - (mBigH / 2.f - toRect.height / 2.f);
            tranAmOut = AnimationUtils2.createTranslateAnimation(true, ANIM_DELAY, 0, 0, 0, translateX - (mRoot.getWidth() - toRect.x - toRect.width), 0, 0, 0, translateY);
            AnimationSet animSet = new AnimationSet(true);
            animSet.addAnimation(sclAmOut);
            animSet.addAnimation(tranAmOut);
            animSet.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mImgBig.setVisibility(View.GONE);
                    mMask.setVisibility(View.GONE);
                    baseActivity.invalidateOptionsMenu();
                    setVisibility(View.GONE);
                    animOn = false;
                    mImgBig.setCanTouch(true);
                    if (prepareOut != null)
                        prepareOut.onEndOut();
                }
            });
            mImgBig.startAnimation(animSet);
            if (alphaOut == null) {
                alphaOut = new AlphaAnimation(1, 0);
                // 300*4/3 = 400 ms, but only if BigOut is the first to create alphaOut.
                alphaOut.setDuration(ANIM_DELAY * 4 / 3);
            }
            mMask.startAnimation(alphaOut);
            // The bottom bar gets its own 300 ms fade, separate from the shared mask animation.
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(ANIM_DELAY);
            bottomBtnLayout.startAnimation(animation);
        }
    }

    public void BigIn(View bigV, Bitmap sm, List<String> urlList, int index) {
        if (animOn) {
            return;
        }
        animOn = true;
        bottomBtnLayout.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(300L);
        bottomBtnLayout.startAnimation(anim);
        this.setVisibility(View.VISIBLE);
        if (photoList != null) {
            // index must be valid in photoList as well as in urlList. The counter is one-based,
            // such as 3/10.
            photoCount.setText((index + 1) + "/" + photoList.size());
            if (photoList.get(index).isSelected()) {
                photoBtn.setImageResource(R.drawable.icon_walaselected);
                photoBtn.setSelected(true);
            } else {
                photoBtn.setImageResource(R.drawable.icon_walaselect);
                photoBtn.setSelected(false);
            }
        }
        bigImgAdapter = new ImgPreviewVPAdapter(getFragmentManager(), getContext(), mImgBig, urlList, sm);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(index);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(index, false);
        mImgBig.setCanTouch(false);
        isShowBigImg = true;
        mBigW = ScreenUtils.getScreenWidth(getContext());
        mBigH = (int) ((float) (bigV.getHeight()) / (float) (bigV.getWidth()) * (float) (mBigW));
        // The ratio division is integer arithmetic, because both operands are int. 1080*1000/200
        // is 5400, which becomes 5.4. A bigV of zero width throws ArithmeticException, so bigV
        // must already be laid out.
        sclAmIn = AnimationUtils2.createScaleAnimation(true, ANIM_DELAY, 1.0f / (float) (Math.round(mBigW * 1000 / bigV.getWidth()) / 1000.0), 1, 1 / (float) (Math.round(mBigH * 1000 / bigV.getHeight()) / 1000.0), 1f, 0.5f, 0.5f);
        //位移动画(左上角的位置)
        int[] loc = new int[2];
        // The source position is read in window coordinates, while the root offset is read in
        // screen coordinates.
        bigV.getLocationInWindow(loc);
        int fromX = loc[0];
        int fromY = loc[1];
        mRoot.getLocationOnScreen(loc);
        int tranFromX = mRoot.getWidth() / 2 - bigV.getWidth() / 2;
        int tranFromY = fromY - loc[1] - (mRoot.getHeight() - mBigH) / 2;
        // This reduces to fromX + bigV.width/2 - rootWidth/2, the horizontal distance from the
        // image centre to the source view's centre.
        int trans_x = tranFromX - (mRoot.getWidth() - fromX - bigV.getWidth());//移动值
        // This is the vertical distance between centres: the source view's top relative to the
        // root, minus the top of the centred full image, minus half the height difference.
        int trans_y = tranFromY - (mBigH / 2 - bigV.getHeight() / 2);
        tranAmIn = AnimationUtils2.createTranslateAnimation(true, ANIM_DELAY, 0, trans_x, 0, 0, 0, trans_y, 0, 0);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(sclAmIn);
        animSet.addAnimation(tranAmIn);
        animSet.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animOn = false;
                mImgBig.setCanTouch(true);
            }
        });
        mImgBig.setVisibility(View.VISIBLE);
        mImgBig.startAnimation(animSet);

        if (alphaIn == null) {
            alphaIn = new AlphaAnimation(0, 1);
            alphaIn.setDuration(ANIM_DELAY);
        }
        mMask.setVisibility(View.VISIBLE);
        mMask.startAnimation(alphaIn);
        baseActivity.invalidateOptionsMenu();
    }

    public Bitmap getShareBitmap() {
        return shareBitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect) : shareBitmap;
    }


    /**
     * This uses explicit width and height for the scale instead of bigV's size. Float division
     * means a zero width does not throw here.
     */
    public void BigIn(View bigV, int width, int height, Bitmap sm, List<String> urlList, int index) {
        if (animOn) {
            return;
        }
        animOn = true;
        bottomBtnLayout.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(300L);
        bottomBtnLayout.startAnimation(anim);
        this.setVisibility(View.VISIBLE);
        bigImgAdapter = new ImgPreviewVPAdapter(getFragmentManager(), getContext(), mImgBig, urlList, sm);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(index);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(index, false);
        mImgBig.setCanTouch(false);
        isShowBigImg = true;
        mBigW = ScreenUtils.getScreenWidth(getContext());
        mBigH = (int) (height / (float) width * mBigW);
        sclAmIn = AnimationUtils2.createScaleAnimation(true, ANIM_DELAY, 1.0f / (Math.round(mBigW * 1000 / (float) width) / 1000f), 1,
                1 / (Math.round(mBigH * 1000 / (float) height) / 1000f), 1f, 0.5f, 0.5f);
        //位移动画(左上角的位置)
        int[] loc = new int[2];
        bigV.getLocationInWindow(loc);
        int fromX = loc[0];
        int fromY = loc[1];
        mRoot.getLocationOnScreen(loc);
        int tranFromX = mRoot.getWidth() / 2 - width / 2;
        int tranFromY = fromY + bigV.getHeight() / 2 - loc[1] - (mRoot.getHeight() - mBigH) / 2;
        int trans_x = tranFromX - (mRoot.getWidth() - fromX - bigV.getWidth() / 2 - width);
        int trans_y = tranFromY - (mBigH / 2 - height / 2);
        tranAmIn = AnimationUtils2.createTranslateAnimation(true, ANIM_DELAY, 0, trans_x, 0, 0, 0, trans_y, 0, 0);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(sclAmIn);
        animSet.addAnimation(tranAmIn);
        animSet.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animOn = false;
                mImgBig.setCanTouch(true);
            }
        });
        mImgBig.setVisibility(View.VISIBLE);
        mImgBig.startAnimation(animSet);
        if (alphaIn == null) {
            alphaIn = new AlphaAnimation(0, 1);
            alphaIn.setDuration(ANIM_DELAY);
        }
        mMask.setVisibility(View.VISIBLE);
        mMask.startAnimation(alphaIn);
        baseActivity.invalidateOptionsMenu();
    }

    public void BigWalaImgIn(View bigV, final Bitmap sm, List<Picture> picList, int index) {
        if (animOn || isShowBigImg)
            return;
        animOn = true;
        // The bottom bar is hidden rather than gone, so the layout keeps its space.
        bottomBtnLayout.setVisibility(View.INVISIBLE);
        this.setVisibility(View.VISIBLE);
        // The list is kept for BigWalaOut, which needs the current picture's size.
        this.piclist = picList;

        if (photoList != null) {
            photoCount.setText((index + 1)+"/" + photoList.size());
            if (!isFromWalaSend) {
                if (photoList.get(index).isSelected()) {
                    photoBtn.setImageResource(R.drawable.icon_walaselected);
                    photoBtn.setSelected(true);
                } else {
                    photoBtn.setImageResource(R.drawable.icon_walaselect);
                    photoBtn.setSelected(false);
                }
            }
        }
        List<String> urllist = new ArrayList<>();
        // URLs are added in list order, so adapter pages line up with picList indices.
        for (int i = 0; i < picList.size(); i++) {
            urllist.add(picList.get(i).getPictureUrl());
        }
        bigImgAdapter = new ImgPreviewVPAdapter(getFragmentManager(), getContext(), mImgBig, urllist, sm);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(index);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(index, false);
        bigFromWala = true;
        isShowBigImg = true;
        float ratio = 0f;
        if (piclist.get(index).getWidth() != 0) {
            ratio = (float) piclist.get(index).getHeight() / (float) piclist.get(index).getWidth();
        }
        // With no usable aspect ratio, the pager just fades in. animOn is cleared at once and
        // mWalaImgBig is not used.
        if (ratio < 0.001f) {
            if (alphaIn == null) {
                alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setDuration(ANIM_DELAY);
            }
            mImgBig.setVisibility(View.VISIBLE);
            mImgBig.startAnimation(alphaIn);
            mMask.setVisibility(View.VISIBLE);
            mMask.startAnimation(alphaIn);
            animOn = false;
            baseActivity.invalidateOptionsMenu();
            return;
        }
        final Bitmap bm;
        // Without a bitmap, bigV's drawing cache is snapshotted while caching is temporarily
        // enabled.
        if (sm == null) {
            bigV.setDrawingCacheEnabled(true);
            bm = Bitmap.createBitmap(bigV.getDrawingCache());
            bigV.setDrawingCacheEnabled(false);
        } else {
            bm = sm;
        }
        mWalaImgBig.setVisibility(View.VISIBLE);
        mWalaImgBig.setImageBitmap(bm);
        mImgBig.setCanTouch(false);
        int[] loc = new int[]{0, 0};
        int fromWidth, fromHeight, fromX, fromY;
        bigV.getLocationInWindow(loc);
        fromWidth = bigV.getWidth();
        fromHeight = bigV.getHeight();
        fromX = loc[0];
        int[] offloc = new int[]{0, 0};
        mRoot.getLocationOnScreen(offloc);
        // This converts the window y into root-relative y, matching the coordinates later given to
        // setY.
        fromY = loc[1] - offloc[1];
        final int toWidth, toHeight, toX, toY;
        //----------dest--------------
        int w = ScreenUtils.getScreenWidth(getContext());
        int h = mRoot.getHeight();
        // This fits the image into the root at full screen width. w*ratio is the height, capped at
        // the root height, and the width is then recomputed. On a 1080 screen with an 1800 root,
        // ratio 1.333 gives 1080x1440, and ratio 2.0 gives 1800 capped, so 900x1800.
        if (ratio > 0.001f) {
            w = (int) (w * ratio);
            h = w > h ? h : w;
            w = (int) (h / ratio);
        }
        final int finalWidth = toWidth = w;
        final int finalHeight = toHeight = h;
        toX = (ScreenUtils.getScreenWidth(getContext()) - finalWidth) / 2;
        toY = (mRoot.getHeight() - finalHeight) / 2;
        final ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(ANIM_DELAY);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float offset = (float) animation.getAnimatedValue();
                int movew, moveh, movex, movey;
                movew = (int) (fromWidth + (toWidth - fromWidth) * offset);
                moveh = (int) (fromHeight + (toHeight - fromHeight) * offset);
                movex = (int) (fromX + (toX - fromX) * offset);
                movey = (int) (fromY + (toY - fromY) * offset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWalaImgBig.getLayoutParams();
                params.width = movew;
                params.height = moveh;
                mWalaImgBig.setLayoutParams(params);
                mWalaImgBig.setX(movex);
                mWalaImgBig.setY(movey);
            }
        });
        anim.start();
        // At the end, the animated bitmap copy is swapped for the real pager, and touch is
        // unlocked.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (anim.isRunning()) {
                    anim.cancel();
                }
                mImgBig.setVisibility(View.VISIBLE);
                mWalaImgBig.setVisibility(View.GONE);
                animOn = false;
                mImgBig.setCanTouch(true);
            }
        }, ANIM_DELAY);

        if (alphaIn == null) {
            alphaIn = new AlphaAnimation(0, 1);
            alphaIn.setDuration(ANIM_DELAY);
        }
        mMask.setVisibility(View.VISIBLE);
        mMask.startAnimation(alphaIn);
        baseActivity.invalidateOptionsMenu();
    }

    /**
     * Touches are swallowed during transitions so neither the pager nor the buttons react
     * mid-animation.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (animOn)
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animOn)
            return true;
        return super.onTouchEvent(event);
    }

    public boolean isShowBigImg() {
        return isShowBigImg;
    }

    /**
     * Call this when the host is destroyed so pending end runnables don't touch the views
     * afterwards.
     */
    public void onDestory() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void isCanLongClick(boolean canLongClick) {
        this.canLongClick = canLongClick;
    }

    @Override
    public boolean canLongClick() {
        return false;
    }

    @Override
    public void savePic(String path) {
        ImgPreviewHelper.savePic(getContext(), path);
    }

    @Override
    public void showSavePicDialog() {
        // The dialog is created once and reused, and its callback is set again on each show.
        if (saveDialog == null) {
            saveDialog = new SavePicDialog(getContext(), R.style.CustomDialog);
        }
        saveDialog.setCallback(mSaveOnClickListener);
        saveDialog.show();
    }

    public void setCancelVisible(boolean flag) {
        previewCancel.setVisibility(flag ? VISIBLE : GONE);
    }

    /**
     * y is expected in screen coordinates, because the exits subtract the root's screen top from
     * it.
     */
    public static class AnimToViewRect {
        public int x, y, width, height;
    }

    /**
     * This requires a prior BigIn call; before that, bigImgAdapter is null.
     */
    public void updatePicList(List<String> list) {
        bigImgAdapter.setResources(list);
    }

    @Override
    public void animOut() {
        BigImgOut();
    }
    public interface IAnimOutListener {
        /**
         * 大图开始退出时回调
         */
        void animOut();

    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_photo_cancel:
                BigImgOut();
                break;
            case R.id.preview_photo_btn:
                if (isFromWalaSend) {
                    if (photoList != null) {
                        bigImgAdapter.setIsChanged(true);
                        // In send mode the button removes the current photo. photoList and the
                        // adapter's resources are parallel by index, so both lose the same
                        // position.
                        photoList.remove(mImgBig.getCurrentItem());
                        if (prepareOut != null) {
                            prepareOut.onUpdateMainView();
                        }
                        // Removing the last photo closes the preview without an exit animation and
                        // reports onEndOut.
                        if (photoList == null || photoList.isEmpty()) {
                            mWalaImgBig.setVisibility(View.GONE);
                            mImgBig.setVisibility(View.GONE);
                            mMask.setVisibility(View.GONE);
                            setVisibility(View.GONE);
                            isShowBigImg = false;
                            if (prepareOut != null) {
                                prepareOut.onEndOut();
                            }
                            return;
                        }
                        bigImgAdapter.getResources().remove(mImgBig.getCurrentItem());
                        bigImgAdapter.notifyDataSetChanged();
                        if (photoList != null) {
                            photoCount.setText((mImgBig.getCurrentItem() + 1)+ "/" + photoList.size());
                        }
                    }
                } else {
                    if (photoBtn.isSelected()) {
                        photoBtn.setImageResource(R.drawable.icon_walaselect);
                        photoBtn.setSelected(false);
                        Picture temp = photoList.get(mImgBig.getCurrentItem());
                        temp.setSelected(false);
                        for (Picture picture : selectedList == null ? new ArrayList<Picture>() : selectedList) {
                            if (picture.getPictureUrl().equals(temp.getPictureUrl())) {
                                // The break is required. Removing from selectedList and then
                                // continuing the for-each loop would throw
                                // ConcurrentModificationException. Only the first picture with the
                                // same URL is removed.
                                selectedList.remove(picture);
                                break;
                            }
                        }
                        badgeView.setBadgeCount(selectedList == null ? 0 : selectedList.size());

                    } else {
                        int selectedCount = selectedList == null ? 0 : selectedList.size();
                        // The limit is reached when the count equals maxCount, which defaults to
                        // 8. A null selectedList counts as 0.
                        if (selectedCount == maxCount) {
                            MessageUtils.showSnackbar(baseActivity, "最多" + maxCount + "张");
                            return;
                        }
                        photoBtn.setImageResource(R.drawable.icon_walaselected);
                        photoBtn.setSelected(true);
                        photoList.get(mImgBig.getCurrentItem()).setSelected(true);
                        if (selectedList != null) {
                            selectedList.add(photoList.get(mImgBig.getCurrentItem()));
                        }
                        badgeView.setBadgeCount(selectedList == null ? 0 : selectedList.size());
                    }
                }
                break;
            case R.id.preview_save:
                savePic();
                break;
            case R.id.preview_share:
                break;
            default:
                break;
        }
    }

    public int getStatusBarHeight() {
        Resources resources = getResources();
        // This returns 0 below API 19, or when the system status_bar_height dimen is not found.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * This returns null until a BigIn call has created the adapter.
     */
    public String getCurrentUrl() {
        if (bigImgAdapter != null) {
            return bigImgAdapter.getCurrentUrl();
        }
        return null;
    }

    /**
     * onPrepareSmallView is called at the start of an exit with the current page. onEndOut is
     * called after the overlay is hidden. onUpdateMainView is called after a photo is removed in
     * send mode.
     */
    public interface OnPrepareOut {

        AnimToViewRect onPrepareSmallView(int index);

        void onEndOut();

        void onUpdateMainView();

    }

}
