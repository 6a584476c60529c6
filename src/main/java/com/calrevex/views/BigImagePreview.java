package com.calrevex.views;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.n;
import com.android.volley.toolbox.SuperImageObject;
import com.android.volley.toolbox.SuperImageRequest;
import com.calrevex.R;
import com.calrevex.activity.wala.WalaPhotosActivity;
import com.calrevex.base.AnimationEndListener;
import com.calrevex.base.share.ShareDialog;
import com.calrevex.model.Actor;
import com.calrevex.model.Movie;
import com.calrevex.model.Picture;
import com.calrevex.net.ImageLoader2;
import com.calrevex.net.ShareUrls;
import com.calrevex.stateasync.model.EventDeliverModel;
import com.calrevex.stateasync.model.PhotoPreviewModel;
import com.calrevex.util.StringUtils2;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.AnimationUtil;
import com.calrevex.util.WeakHandler;
import com.calrevex.util.ViewLocationUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.preview.ImgPreviewHelper;
import com.calrevex.views.preview.ImgPreviewVPAdapter;
import com.calrevex.views.preview.MyViewPager;
import com.share.library.ShareContent;
import com.share.library.SharePlatform;
import com.share.library.ShareDispatcher;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a full-screen overlay that flies a tapped thumbnail up to a paged preview and back to
 * the host's rect.
 */
public class BigImagePreview extends RelativeLayout implements View.OnClickListener, ImgPreviewVPAdapter.IPreviewPresenter{
    public static final String DEFAULT_LOAD_URL = "deafult_load_url";

    private View mRoot = null;
    private int ANIM_DELAY = 300;
    private Activity baseActivity;
    private MyViewPager mImgBig;
    private ImgPreviewVPAdapter bigImgAdapter;//图片集合
    private View mMask;
    private boolean animOn = false;
    private int mBigW = 0, mBigH = 0;
    private boolean isShowBigImg = false;
    private IAnimOutListener mAnimOutListener;
    private SavePicDialog saveDialog;
    private List<Picture> piclist;
    private boolean bigFromWala = false;
    private ImageView mWalaImgBig;//晒单使用的浮层使用的 大图
    private View bottomBtnLayout;
    private ImageView saveBtn, shareBtn;//底部两个按钮
    private View mHeader;//头部的布局

    private int WalaFromType = 0;

    //header
    private TextView photoCount, selectFinish;//页数显示和完成按钮
    private ImageButton previewCancel;//关闭按钮
    private ImageButton photoBtn;//晒单图片选择时的单选按钮
    private ArrayList<Picture> selectedList;//已经选择的图片
    private List<Picture> photoList;//晒单时本地的图片
    private BadgeView badgeView;

    //接口
    private OnPrepareOut prepareOut;

    //图片分享
    private Bitmap shareBitmap;
    private Movie movieModel;
    private Actor actor;
    private boolean isFromWalaSend = false;
    private boolean canLongClick = false;
    //===============动画部分===============
    //视图出现时的动画
    private Animation tranAmIn, tranAmOut;
    private Animation sclAmIn, sclAmOut;
    private Animation alphaIn, alphaOut;

    private WeakHandler handler = new WeakHandler();
    private int maxCount = 8;//晒单最多可添加照片的数量

    public BigImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);

        findView();
    }

    /**
     * This clears posted runnables, so a pending end-of-animation step cannot touch the views
     * after teardown.
     */
    public void onDestory(){
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public void Init(View root, Activity act) {
        Init(root, act, null);
    }

    public void Init(View root, Activity act, IAnimOutListener listener) {
        // The root argument is not used; the activity's content view becomes the frame for all
        // position maths.
        mRoot = act.findViewById(android.R.id.content);
        this.baseActivity = act;
        mAnimOutListener = listener;
    }

    public void initRoot(View root, Activity act) {
        this.mRoot = root;
        this.baseActivity = act;
    }

    public void initRoot(View root, Activity act,boolean showRect) {
        this.mRoot = root;
        this.baseActivity = act;
        // Passing false hides save, share and close.
        showNothing(showRect);
    }

    public void setMaxCount(int number){
        maxCount = number;
    }

    public void setCancelVisible(boolean visible){
        previewCancel.setVisibility(visible ? VISIBLE : GONE);
    }

    private void showNothing(boolean showRect){
        saveBtn.setVisibility(showRect?VISIBLE:GONE);
        shareBtn.setVisibility(showRect?VISIBLE:GONE);
        previewCancel.setVisibility(showRect?VISIBLE:GONE);
    }

    /**
     * The header and the close button are moved below the status bar by a top margin of
     * getStatusBarHeight().
     */
    private void findView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bigimage_preview, this);

        bottomBtnLayout = findViewById(R.id.preview_bottom_funtion);
        saveBtn = (ImageView) findViewById(R.id.preview_save);
        shareBtn = (ImageView) findViewById(R.id.preview_share);
        mMask = findViewById(R.id.big_iamge_mask);
        mImgBig = (MyViewPager) findViewById(R.id.big_image_viewpager);
        mWalaImgBig = (ImageView) findViewById(R.id.big_image_img);

        //header
        mHeader = findViewById(R.id.preview_photo_header);
        photoCount = (TextView) findViewById(R.id.preview_photo_count);
        previewCancel = (ImageButton) findViewById(R.id.preview_photo_cancel);
        photoBtn = (ImageButton) findViewById(R.id.preview_photo_btn);
        selectFinish = (TextView) findViewById(R.id.preview_photo_finish);

        ((LayoutParams) mHeader.getLayoutParams()).topMargin = getStatusBarHeight();
        ((LayoutParams) previewCancel.getLayoutParams()).topMargin = getStatusBarHeight();

        previewCancel.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        selectFinish.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        Resources res = getResources();
        // Below API 19 the result is 0, so no margin is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取status_bar_height资源的ID
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = res.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public void InitPhotoList(ArrayList<Picture> list, int type){
        isFromWalaSend = false;
        WalaFromType = type;
        photoList = list;
        // selectedList only comes from a WalaPhotosActivity; for any other host it stays as it
        // was.
        if (baseActivity instanceof WalaPhotosActivity)
            selectedList = ((WalaPhotosActivity) baseActivity).getImageList();

        mHeader.setVisibility(VISIBLE);
        selectFinish.setVisibility(VISIBLE);
        badgeView = new BadgeView(getContext());
        badgeView.setBadgeCount(selectedList != null ? selectedList.size() : 0);
        badgeView.setBadgeGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        badgeView.setTargetView(selectFinish);

        mImgBig.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (photoList == null)
                    return;

                // Page indexes are 0-based, and the counter shows them 1-based, as in "3/8".
                photoCount.setText(position + 1 + "/" + photoList.size());

                if (photoList.get(position).isSelected()){
                    photoBtn.setImageResource(R.drawable.icon_walaselected);
                    photoBtn.setSelected(true);
                }else {
                    photoBtn.setImageResource(R.drawable.icon_walaselect);
                    photoBtn.setSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * In this mode the button deletes pictures instead of toggling selection, so the page listener
     * only updates the counter.
     */
    public void InitWalaSendPicList(List<Picture> list){
        isFromWalaSend = true;
        photoList = list;

        mHeader.setVisibility(VISIBLE);
        photoBtn.setImageResource(R.drawable.icon_walapicdelete);

        mImgBig.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (photoList == null)
                    return;

                photoCount.setText(position + 1 + "/" + photoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    //============================================================================================================//
    //=======================================================动画出现=============================================//
    //============================================================================================================//
    public boolean isShowBigImg() {
        return isShowBigImg;
    }

    public String getCurrentUrl(){
        return bigImgAdapter != null ? bigImgAdapter.getCurrentUrl() : null;
    }

    /**
     * Without a downloaded image, the icon_rect drawable is decoded on every call.
     */
    public Bitmap getShareBitmap(){
        return shareBitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.icon_rect) : shareBitmap;
    }

    public void BigImgOut() {
        // Closing is ignored mid-animation or while the save dialog is open, so a close cannot cut
        // into an entry.
        if (animOn || (saveDialog != null && saveDialog.isShowing()))
            return;
        if (mAnimOutListener != null)
            mAnimOutListener.animOut();

        // The host supplies the target rect for the current page before either exit path runs. If
        // there is no prepareOut, the previous toRect is reused. A null toRect makes both exit
        // methods return without hiding anything.
        if (bigFromWala){
            if (prepareOut != null)
                toRect = prepareOut.onPrepareSmallView(mImgBig.getCurrentItem());
            // The flag is cleared before BigWalaOut runs, so the next close takes the BigOut path
            // unless BigWalaImgIn runs again.
            bigFromWala = false;
            BigWalaOut();
        }else{
            if (prepareOut != null)
                toRect = prepareOut.onPrepareSmallView(mImgBig.getCurrentItem());
            BigOut();
        }

        canLongClick = false;
    }

    public void savePic(){
        if (bigImgAdapter != null){
            bigImgAdapter.savePicture();
        }
    }

    private FragmentManager getFragmentManager(){
        return ((FragmentActivity)getContext()).getSupportFragmentManager();
    }

    public void BigIn(View view, int w, int h, Bitmap bitmap, List<String> imgs, int originItem) {
        if (animOn)
            return;
        animOn = true;

        bottomBtnLayout.setVisibility(VISIBLE);
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        bottomBtnLayout.startAnimation(animation);

        setVisibility(VISIBLE);

        bigImgAdapter = new ImgPreviewVPAdapter(getFragmentManager(), getContext(), mImgBig, imgs, bitmap);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(originItem);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(originItem, false);

        mImgBig.setCanTouch(false);

        isShowBigImg = true;

        mBigW = ScreenUtil.getScreenWidth(getContext());
        mBigH = (int) ((float)h / (float)w * mBigW) ;

        // The scale runs from the thumbnail's size up to full width. With a 1080 px screen and w =
        // 270, the factor is 1080000 / 270 = 4000, so 4.000 and a start scale of 0.25. The integer
        // division runs before Math.round, so the ratio is cut to three decimals: w = 350 gives
        // 3.085.
        sclAmIn = AnimationUtil.getScaleAnimation(true, ANIM_DELAY,
                1f / (float)(Math.round(mBigW * 1000 / w) / 1000.0), 1f,
                1f / (float)(Math.round(mBigH * 1000 / h) / 1000.0), 1f,
                0.5f, 0.5f);

        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int viewY = loc[1];
        int viewX = loc[0];

        mRoot.getLocationOnScreen(loc);
        //大图的顶部位置
        int imageY = (mRoot.getHeight() - mBigH)/2;
        //可变的偏移量
        int dx = (mRoot.getWidth()/2 - w/2) - (mRoot.getWidth()-viewX-view.getWidth()/2 - w);
        // The two offset formulas reduce to viewX + view.getWidth()/2 + w/2 - rootWidth/2. With
        // root 1080, viewX 100, view width 270 and w 270, dx is -170.
        float distanceX = dx;
        int distanceY = -(mBigH / 2 - h / 2);
        // Ignoring rounding, this is the thumbnail's vertical centre plus h/2, minus the root's
        // centre, in root coordinates. loc now holds the root's screen position, because
        // getLocationOnScreen overwrote it.
        int toY = (viewY + view.getHeight()/2 - (loc[1]) - imageY)+distanceY;
        tranAmIn = AnimationUtil.getTranslateAnimation(true, ANIM_DELAY,
                0, distanceX, 0,0,
                0, (float)toY, 0, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(sclAmIn);
        set.addAnimation(tranAmIn);
        set.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animOn = false;
                mImgBig.setCanTouch(true);
            }
        });
        mImgBig.setVisibility(VISIBLE);
        mImgBig.startAnimation(set);
        if (alphaIn == null) {
            alphaIn = new AlphaAnimation(0, 1);
            alphaIn.setDuration(300);
        }
        mMask.setVisibility(VISIBLE);
        mMask.startAnimation(alphaIn);
        baseActivity.invalidateOptionsMenu();
    }

    public void BigIn(View view, Bitmap bitmap, List<String> imgs, int originItem) {
        if (animOn)
            return;
        animOn = true;

        bottomBtnLayout.setVisibility(VISIBLE);
        Animation animation = new AlphaAnimation(0, 1);
        animation.setDuration(300);
        bottomBtnLayout.startAnimation(animation);

        setVisibility(VISIBLE);

        if (photoList != null){
            photoCount.setText(originItem + 1 + "/" + photoList.size());
            if (photoList.get(originItem).isSelected()){
                photoBtn.setImageResource(R.drawable.icon_walaselected);
                photoBtn.setSelected(true);
            }else {
                photoBtn.setImageResource(R.drawable.icon_walaselect);
                photoBtn.setSelected(false);
            }
        }

        bigImgAdapter = new ImgPreviewVPAdapter(getFragmentManager(), getContext(), mImgBig, imgs, bitmap);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(originItem);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(originItem, false);

        mImgBig.setCanTouch(false);

        isShowBigImg = true;

        mBigW = ScreenUtil.getScreenWidth(getContext());
        mBigH = (int) ((float)view.getHeight() / (float)view.getWidth() * mBigW) ;

        sclAmIn = AnimationUtil.getScaleAnimation(true, ANIM_DELAY,
                1f / (float)(Math.round(mBigW * 1000 / view.getWidth()) / 1000.0), 1f,
                1f / (float)(Math.round(mBigH * 1000 / view.getHeight()) / 1000.0), 1f,
                0.5f, 0.5f);

        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int viewY = loc[1];
        int viewX = loc[0];

        //大图的顶部位置
        mRoot.getLocationOnScreen(loc);
        int imageY = (mRoot.getHeight() - mBigH)/2;
        //可变的偏移量
        int dx = (mRoot.getWidth()/2 - view.getWidth()/2) - (mRoot.getWidth() - viewX - view.getWidth());
        // This is the thumbnail's centre minus the root's centre. With root 1080, viewX 100 and
        // width 270: 100 + 135 - 540 = -305.
        float distanceX = dx;
        int distanceY = -(mBigH / 2 - view.getHeight() / 2);
        // Ignoring rounding, this is the thumbnail's vertical centre minus the root's vertical
        // centre. imageY centres the big image: root 1920 and mBigH 720 give 600.
        int toY = (viewY - loc[1] - imageY)+distanceY;
        tranAmIn = AnimationUtil.getTranslateAnimation(true, ANIM_DELAY,
                0, distanceX, 0,0,
                0, (float)toY, 0, 0);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(sclAmIn);
        set.addAnimation(tranAmIn);
        set.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animOn = false;
                mImgBig.setCanTouch(true);
            }
        });
        mImgBig.setVisibility(VISIBLE);
        mImgBig.startAnimation(set);
        if (alphaIn == null) {
            alphaIn = new AlphaAnimation(0, 1);
            alphaIn.setDuration(300);
        }
        mMask.setVisibility(VISIBLE);
        mMask.startAnimation(alphaIn);

        baseActivity.invalidateOptionsMenu();
    }

    private AnimToViewRect toRect;
    
    /**
     * Here mBigH uses the aspect of the target rect, not of the image that is showing.
     */
    private void BigOut() {
        if (animOn || toRect == null)
            return;
        animOn = true;
        mImgBig.setCanTouch(false);
        isShowBigImg = false;

        mBigW = ScreenUtil.getScreenWidth(getContext());
        mBigH = (int) ((float)toRect.height / (float)toRect.width * mBigW) ;

        // The factors are the reverse of BigIn. The image shrinks from 1 to screenWidth /
        // toRect.width, cut to three decimals the same way.
        sclAmOut = AnimationUtil.getScaleAnimation(true, ANIM_DELAY,
                1f, 1f / (float)(Math.round(mBigW * 1000 / toRect.width) / 1000.0) ,
                1f, 1f / (float)(Math.round(mBigH * 1000 / toRect.height) / 1000.0),
                0.5f, 0.5f);

        int[] loc = new int[2];
        mRoot.getLocationOnScreen(loc);
        //大图的顶部位置
        int imageY = (mRoot.getHeight() - mBigH)/2;
        //可变的偏移量
        int dx = (mRoot.getWidth()/2 - toRect.width/2) - (mRoot.getWidth()-toRect.x - toRect.width);
        // This is the horizontal distance from the root's centre to the centre of toRect. The
        // offsets go in the end positions here, where BigIn puts them in the start positions.
        float distanceX = dx;
        int distanceY = -(mBigH / 2 - toRect.height / 2);
        // toRect.y is offset by the root's top on screen. This offset only lines up if toRect.y is
        // in screen coordinates.
        int toY = (toRect.y - (loc[1]) - imageY)+distanceY;

        tranAmOut = AnimationUtil.getTranslateAnimation(true, ANIM_DELAY,
                0, 0,
                0, distanceX,
                0, 0,
                0, (float)toY);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(sclAmOut);
        set.addAnimation(tranAmOut);
        set.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                mImgBig.setVisibility(GONE);
                mMask.setVisibility(GONE);
                baseActivity.invalidateOptionsMenu();
                setVisibility(GONE);
                animOn = false;
                mImgBig.setCanTouch(true);
                if (prepareOut != null)
                    prepareOut.onEndOut();
            }
        });
        mImgBig.startAnimation(set);
        // Whichever method creates alphaOut first fixes its duration: 400 ms here, 300 ms in
        // BigWalaOut. This means the mask may fade longer than the 300 ms set.
        if (alphaOut == null) {
            alphaOut = new AlphaAnimation(1, 0);
            alphaOut.setDuration(400);
        }
        mMask.startAnimation(alphaOut);

        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        bottomBtnLayout.startAnimation(animation);
    }

    /**
     * While animOn is set, every touch is consumed here, so the pager cannot be dragged or tapped
     * during a transition.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return animOn ? true : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return animOn ? true : super.onTouchEvent(event);
    }

    public static class AnimToViewRect{
        public int x,y;
        public int width, height;
    }


    //============================================================================================================//
    //=======================================================晒单出现=============================================//
    //============================================================================================================//

    /**
     * 晒单大图进入

     * @param view
     * @param bitmap
     * @param list 大图的数据
     * @param originItem  从第几个开始
     */
    public void BigWalaImgIn(final View view, final Bitmap bitmap, List<Picture> list, final int originItem) {
        // Unlike BigIn, this also refuses to run while a preview is already showing.
        if (animOn || isShowBigImg)
            return;
        animOn = true;

        // INVISIBLE keeps the space of the bottom bar in the layout while its buttons are hidden.
        bottomBtnLayout.setVisibility(INVISIBLE);
        setVisibility(VISIBLE);

        piclist = list;
        if (photoList != null) {
            photoCount.setText(originItem + 1 + "/" + photoList.size());

            if (!isFromWalaSend) {
                if (photoList.get(originItem).isSelected()) {
                    photoBtn.setImageResource(R.drawable.icon_walaselected);
                    photoBtn.setSelected(true);
                } else {
                    photoBtn.setImageResource(R.drawable.icon_walaselect);
                    photoBtn.setSelected(false);
                }
            }
        }

        List<String> tlist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            tlist.add(list.get(i).getPictureUrl());
        }

        bigImgAdapter = new ImgPreviewVPAdapter(getFragmentManager(), getContext(), mImgBig, tlist, bitmap);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(originItem);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(originItem, false);

        bigFromWala = true;
        isShowBigImg = true;

        float scale = 0;
        if (piclist.get(originItem).getWidth() != 0) {
            scale = (float) piclist.get(originItem).getHeight() / (float) piclist.get(originItem).getWidth();
        }

        // When the width is 0 or the ratio is below 0.001, no target size can be derived. The
        // pager and mask then fade in and input is released at once.
        if (scale < 0.001f) {
            if (alphaIn == null) {
                alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setDuration(300);
            }
            mImgBig.setVisibility(VISIBLE);
            mImgBig.startAnimation(alphaIn);
            mMask.setVisibility(VISIBLE);
            mMask.startAnimation(alphaIn);
            animOn = false;
            baseActivity.invalidateOptionsMenu();
        } else {

            Bitmap tbitmap = bitmap;
            // Without a bitmap, the overlay is filled from the thumbnail's drawing cache. The copy
            // is taken before the cache is disabled again.
            if (tbitmap == null) {
                view.setDrawingCacheEnabled(true);
                tbitmap = Bitmap.createBitmap(view.getDrawingCache());
                view.setDrawingCacheEnabled(false);
            }
            mWalaImgBig.setVisibility(VISIBLE);
            mWalaImgBig.setImageBitmap(tbitmap);
            mImgBig.setCanTouch(false);

            final int[] loc = new int[]{0, 0};
            view.getLocationInWindow(loc);
            final int[] rloc = new int[]{0, 0};
            mRoot.getLocationOnScreen(rloc);

            final int fromW = view.getWidth();
            final int fromH = view.getHeight();
            final int fromX = loc[0];
            final int fromY = loc[1] - rloc[1];

            int screenW = ScreenUtil.getScreenWidth(getContext());
            int screenH = mRoot.getHeight();
            final int toW, toH;

            // scale is height / width. A 1200 x 800 picture on a 1080 x 1920 root gives 1.5: w =
            // 1620, toH = 1620, toW = 1080. A 1200 x 400 picture gives 3: w = 3240 is capped to
            // toH = 1920, and toW = 640.
            if (scale > 0.001f) {//尺寸已知
                int w = (int) (screenW * scale);
                toH = w > screenH ? screenH : w;
                toW = (int) (toH / scale);
            } else {
                toW = screenW;
                toH = screenH;
            }
            // This centres the overlay; in the 640 px example, toX = (1080 - 640) / 2 = 220.
            final int toX = (ScreenUtil.getScreenWidth(getContext()) - toW) / 2;
            final int toY = (mRoot.getHeight() - toH) / 2;
            final ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(300);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float rate = (Float) animation.getAnimatedValue();
                    int w = (int) (fromW + (toW - fromW) * rate);
                    int h = (int) (fromH + (toH - fromH) * rate);
                    int x = (int) (fromX + (toX - fromX) * rate);
                    int y = (int) (fromY + (toY - fromY) * rate);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWalaImgBig.getLayoutParams();
                    params.width = w;
                    params.height = h;
                    mWalaImgBig.setLayoutParams(params);

                    mWalaImgBig.setX(x);
                    mWalaImgBig.setY(y);
                }
            });

            anim.start();

            // The swap to the pager is timed by the handler, not by an animator listener. The
            // animator is cancelled if it is still running at ANIM_DELAY, so the overlay is always
            // hidden and animOn is cleared. onDestory drops this runnable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (anim.isRunning())
                        anim.cancel();
                    mImgBig.setVisibility(VISIBLE);
                    mWalaImgBig.setVisibility(GONE);
                    animOn = false;
                    mImgBig.setCanTouch(true);
                }
            }, ANIM_DELAY);

            if (alphaIn == null) {
                alphaIn = new AlphaAnimation(0, 1);
                alphaIn.setDuration(300);
            }
            mMask.setVisibility(VISIBLE);
            mMask.startAnimation(alphaIn);

            baseActivity.invalidateOptionsMenu();
        }
    }

    private void BigWalaOut(){
        if (animOn || toRect == null)
            return;
        animOn = true;

        // With no pictures, the view hides at once with no animation, and onEndOut is not called.
        if (piclist == null || piclist.size() == 0) {
            animOn = false;
            isShowBigImg = false;
            mImgBig.setCanTouch(true);
            mWalaImgBig.setVisibility(GONE);
            setVisibility(GONE);
        } else {
            isShowBigImg = false;

            float scale = 0;
            int item = mImgBig.getCurrentItem();
            if (piclist.get(item).getWidth() != 0) {
                scale = (float) piclist.get(item).getHeight() / (float) piclist.get(item).getWidth();
            }

            // Same fallback as on entry: with no usable ratio it only fades, then hides everything
            // after ANIM_DELAY.
            if (scale < 0.001f) {
                if (alphaOut == null) {
                    alphaOut = new AlphaAnimation(1, 0);
                    alphaOut.setDuration(300);
                }
                mImgBig.startAnimation(alphaOut);
                mMask.startAnimation(alphaOut);
                mMask.setVisibility(VISIBLE);

                baseActivity.invalidateOptionsMenu();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animOn = false;
                        mWalaImgBig.setVisibility(GONE);
                        mImgBig.setVisibility(GONE);
                        mMask.setVisibility(GONE);
                        setVisibility(GONE);

                        if (prepareOut != null)
                            prepareOut.onEndOut();
                    }
                }, ANIM_DELAY);

            } else {

                // The overlay still holds the picture from entry. If the user paged away, it is
                // swapped for the cached preview of the current URL. If that is not cached, the
                // old picture flies back.
                if (bigImgAdapter.isPagerChanged()){
                    String url = getCurrentUrl();
                    if (StringUtils2.isNotBlank(url)){
                        ImageLoader2 loader = ImageLoader2.getInstance(getContext());
                        Bitmap temp = loader.getCachedBitmap(UrlUtils.getPreviewUrl(url));
                        if (temp != null){
                            mWalaImgBig.setImageBitmap(temp);
                        }
                    }
                }

                mImgBig.setCanTouch(false);
                mWalaImgBig.setVisibility(VISIBLE);
                mImgBig.setVisibility(GONE);

                final int[] rloc = new int[]{0, 0};
                mRoot.getLocationOnScreen(rloc);

                // The flight reverses BigWalaImgIn. It starts from the centred full-size rect and
                // ends at toRect, shifted into root coordinates.
                final int toW = toRect.width;
                final int toH = toRect.height;
                final int toX = toRect.x;
                final int toY = toRect.y - rloc[1];

                int screenW = ScreenUtil.getScreenWidth(getContext());
                int screenH = mRoot.getHeight();
                final int fromW, fromH;
                if (scale != 0) {//尺寸已知
                    int w = (int) (screenW * scale);
                    fromH = w > screenH ? screenH : w;
                    fromW = (int) (fromH / scale);
                } else {
                    fromW = screenW;
                    fromH = screenH;
                }
                final int fromX = (ScreenUtil.getScreenWidth(getContext()) - fromW) / 2;
                final int fromY = (mRoot.getHeight() - fromH) / 2;
                final ValueAnimator anim = ValueAnimator.ofFloat(0, 1).setDuration(300);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float rate = (Float) animation.getAnimatedValue();
                        int w = (int) (fromW + (toW - fromW) * rate);
                        int h = (int) (fromH + (toH - fromH) * rate);
                        int x = (int) (fromX + (toX - fromX) * rate);
                        int y = (int) (fromY + (toY - fromY) * rate);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWalaImgBig.getLayoutParams();
                        params.width = w;
                        params.height = h;
                        mWalaImgBig.setLayoutParams(params);

                        mWalaImgBig.setX(x);
                        mWalaImgBig.setY(y);
                    }
                });
                anim.start();

                // The same timed completion as on entry. onEndOut is the last step, after every
                // view is gone and animOn is cleared.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (anim.isRunning())
                            anim.cancel();
                        mWalaImgBig.setVisibility(GONE);
                        mImgBig.setVisibility(GONE);
                        mMask.setVisibility(GONE);
                        setVisibility(GONE);

                        baseActivity.invalidateOptionsMenu();

                        animOn = false;
                        mImgBig.setCanTouch(true);

                        if (prepareOut != null)
                            prepareOut.onEndOut();
                    }
                }, ANIM_DELAY);

                if (alphaOut == null) {
                    alphaOut = new AlphaAnimation(1, 0);
                    alphaOut.setDuration(300);
                }
                mMask.startAnimation(alphaOut);
            }
        }
    }

    @Override
    public void savePic(String url) {
        ImgPreviewHelper.savePic(getContext(), url);
    }

    @Override
    public void showSavePicDialog() {
        if (saveDialog == null)
            saveDialog = new SavePicDialog(getContext(), R.style.CustomDialog);
        saveDialog.setCallback(mSaveOnClickListener);
        saveDialog.show();
    }

    @Override
    public void animOut() {
        BigImgOut();
    }

    @Override
    public boolean canLongClick() {
        return false;
    }

    private SavePicDialog.SaveClick mSaveOnClickListener = new SavePicDialog.SaveClick() {
        @Override
        public void onSavePicClick() {
            savePic();
            if (saveDialog != null)
                saveDialog.cancel();
        }
    };

    public interface IAnimOutListener{
        public void animOut();
    }

    public void setOutListener(OnPrepareOut prepareOut){
        this.prepareOut = prepareOut;
    }

    public interface OnPrepareOut {
        AnimToViewRect onPrepareSmallView(int position);

        void onUpdateMainView();

        void onEndOut();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.preview_photo_btn:
                if (isFromWalaSend) {
                    if (photoList == null)
                        return;

                    // photoList and the adapter's resource list are trimmed at the same index.
                    // Both use getCurrentItem before notifyDataSetChanged can move it.
                    bigImgAdapter.setIsChanged(true);
                    photoList.remove(mImgBig.getCurrentItem());

                    if (prepareOut != null)
                        prepareOut.onUpdateMainView();

                    // Deleting the last photo hides everything at once, without an exit animation.
                    if (photoList == null || photoList.size() == 0) {/** 只剩一张照片时点删除，退出预览界面 **/
                        mWalaImgBig.setVisibility(GONE);
                        mImgBig.setVisibility(GONE);
                        mMask.setVisibility(GONE);
                        setVisibility(GONE);
                        isShowBigImg = false;

                        if (prepareOut != null)
                            prepareOut.onEndOut();

                    } else {/** 更新图片 **/
                        bigImgAdapter.getResources().remove(mImgBig.getCurrentItem());
                        bigImgAdapter.notifyDataSetChanged();

                        if (photoList != null)
                            photoCount.setText(mImgBig.getCurrentItem() + 1 + "/" + photoList.size());
                    }
                } else {

                    // The button's selected state mirrors the current page's Picture;
                    // onPageSelected keeps them in step.
                    if (photoBtn.isSelected()) {
                        photoBtn.setImageResource(R.drawable.icon_walaselect);
                        photoBtn.setSelected(false);

                        /** 取消某张图片 **/
                        Picture t = photoList.get(mImgBig.getCurrentItem());
                        t.setSelected(false);
                        // The loop breaks right after removing a match. The for-each must not
                        // carry on over a list it has just changed, and only the first picture
                        // with the same URL is removed.
                        if (selectedList != null) {
                            for (Picture picture : selectedList) {
                                if (picture.getPictureUrl().equals(t.getPictureUrl())) {
                                    selectedList.remove(picture);
                                    EventBus.getDefault().post(new EventDeliverModel(13,
                                            new PhotoPreviewModel(WalaFromType, false, mImgBig.getCurrentItem())));
                                    break;
                                }
                            }
                        }
                        badgeView.setBadgeCount(selectedList != null ? selectedList.size() : 0);
                    } else {
                        int size = selectedList == null ? 0 : selectedList.size();
                        // The limit check uses equality, so the count is expected never to pass
                        // maxCount. Selecting does not add to selectedList here: it sets the flag
                        // and posts event 13, and the badge is then read from selectedList.
                        if (size == maxCount) {
                            Toast.makeText(getContext(), "最多" + maxCount + "张", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        /** 选择当前图片 **/
                        photoBtn.setImageResource(R.drawable.icon_walaselected);
                        photoBtn.setSelected(true);
                        photoList.get(mImgBig.getCurrentItem()).setSelected(true);

                        // The event carries the origin type, the new state and the page index.
                        EventBus.getDefault().post(new EventDeliverModel(13,
                                new PhotoPreviewModel(WalaFromType, true, mImgBig.getCurrentItem())));
                        badgeView.setBadgeCount(selectedList != null ? selectedList.size() : 0);
                    }
                }
                break;
            case R.id.preview_photo_finish:
                if (baseActivity instanceof WalaPhotosActivity){
                    ((WalaPhotosActivity)baseActivity).finishActivity();
                }else{
                    baseActivity.finish();
                }
                break;
            case R.id.preview_photo_cancel:
                BigImgOut();
                break;
            case R.id.preview_save:
                savePic();
                break;
            case R.id.preview_share:
                // The share dialog opens only after the current image request finishes. It opens
                // whether the request succeeds or fails.
                SuperImageRequest request = new SuperImageRequest(getCurrentUrl(),
                        new n.a<SuperImageObject>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResponse(SuperImageObject response) {
                                if (response.mBitmap != null)
                                    shareBitmap = response.mBitmap;
                                // A decoded file at 200 x 200 replaces any bitmap set just above.
                                if (StringUtils2.isNotBlank(response.mFilePath))
                                    shareBitmap = ViewLocationUtil.decodeBitmap(response.mFilePath, 200, 200);

                                showshare();
                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showshare();
                            }

                        }, new n.b() {

                    @Override
                    public void onProgress(float progress) {

                    }
                });
                request.setPreviewImg(UrlUtils.getPreviewUrl(getCurrentUrl()));
                ImageLoader2.getInstance(getContext()).addRequest(request);
                break;
        }
    }


    private ShareDispatcher.ShareBitmapProvider bitmapFactory = new ShareDispatcher.ShareBitmapProvider(){
        @Override
        public Bitmap getBitmap() {
            return getShareBitmap();
        }
    };

    public void setMovie(Movie movieModel) {
        this.movieModel = movieModel;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    private void showshare(){
        new ShareDialog(getContext(), R.style.shareDialog, new ShareDialog.ShareListener(){

            @Override
            public void onShareWeixin() {
                ShareDispatcher.share(getContext(), getShareWXModule(), new SharePlatform("Wechat", getResources().getString(R.string.share_wx)), null);
            }

            @Override
            public void onShareSina() {
                ShareDispatcher.share(getContext(), getShareWEIBOModule(), new SharePlatform("SinaWeibo", getResources().getString(R.string.share_weibo)), bitmapFactory);
            }

            @Override
            public void onShareQQ() {
                ShareDispatcher.share(getContext(), getShareQQModule(), new SharePlatform("QQ", getResources().getString(R.string.share_qq)), bitmapFactory);
            }

            @Override
            public void onShareFriend() {
                ShareDispatcher.share(getContext(), getShareFRIENDSModule(), new SharePlatform("WechatMoments", getResources().getString(R.string.share_wxtimeline)), null);
            }
        }).show();
    }

    /**
     * If neither movie nor actor is set, the content is returned empty.
     */
    public ShareContent getShareQQModule(){
        ShareContent shareContent = new ShareContent();

        if (movieModel != null){
            shareContent.title = "与你分享#" + movieModel.moviename + "#的新剧照。@" + "示例网";
            String head = "《" + movieModel.moviename + "》\n";
            shareContent.content = StringUtils2.isNotBlank(movieModel.highlight)?head+"评分："+movieModel.generalMark+"\n"+movieModel.highlight:head+"导演："+movieModel.director+"\n主演："+movieModel.actors+"\n"+movieModel.showDate;
            shareContent.url = ShareUrls.getMovieUrl(movieModel.movieid, 2);
        }else {
            if (actor != null){
                shareContent.title = "与你分享#" + actor.name + " #的照片。@" + "示例网";
                shareContent.content = actor.name + "\n" + (TextUtils.isEmpty(actor.sex) ? "" : actor.sex + "，") + (TextUtils.isEmpty(actor.birthPlace) ? "" : "生于 " + actor.birthPlace + "；") + "在示例上有" + actor.collectedtimes + "人喜爱Ta， " + actor.commentnum + "人留下了评论";
                shareContent.url = ShareUrls.getActorUrl(actor.id, 2);
            }
        }

        return shareContent;
    }

    public ShareContent getShareWEIBOModule(){
        ShareContent shareContent = new ShareContent();

        if (movieModel != null)
            shareContent.content = "与你分享#"+movieModel.moviename+"#的新剧照。@"+"示例网"+" 更多："+ShareUrls.getMovieUrl(movieModel.movieid, 3);
        else{
            if (actor != null){
                shareContent.content = "与你分享#"+actor.name+"#的照片。在 " + "@示例网 上有"+actor.collectedtimes+"人喜爱Ta， "+actor.commentnum+"人留下了评论";
                shareContent.url = ShareUrls.getActorUrl(actor.id, 3);
            }
        }
        return shareContent;
    }

    /**
     * These two modules embed the bitmap directly with type 2. The QQ and Weibo shares receive
     * bitmapFactory, so the bitmap is fetched later.
     */
    public ShareContent getShareWXModule(){
        ShareContent shareContent = new ShareContent();
        shareContent.bitmap = getShareBitmap();
        shareContent.type = 2;
        return shareContent;
    }

    public ShareContent getShareFRIENDSModule(){
        ShareContent shareContent = new ShareContent();
        shareContent.type = 2;
        shareContent.bitmap = getShareBitmap();
        shareContent.title = "示例 – 伴你看电影";

        return shareContent;
    }

    /**
     * This needs a prior BigIn or BigWalaImgIn, because bigImgAdapter is created there.
     */
    public void updatePicList(List<String> list){
        bigImgAdapter.setResources(list);
    }

    public void isCanLongClick(boolean visibility){
        this.canLongClick = visibility;
    }
}
