package com.calrevex.views.preview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrevex.R;
import com.calrevex.base.BaseActivity;
import com.calrevex.util.ScreenUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.WeakHandler;
import com.calrevex.views.SavePicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image pager opened from a thumbnail, with zoom-in and zoom-out transitions between
 * the thumbnail's on-screen rect and the screen.
 */
public class ShowImagePreviewActivity extends BaseActivity implements
        ImgPreviewVPAdapter.IPreviewPresenter {
    /**
     * Intent extra holding the index of the tapped picture; defaults to 0.
     */
    public static final String INTENT_INDEX_ORIGIN = "intent_index_origin";
    protected MyViewPager mImgBig;
    private View mMask;
    private ImageView mWalaImgBig;
    protected ImgPreviewVPAdapter bigImgAdapter;
    protected ArrayList<ViewPicture> pictureList = new ArrayList<>();
    private ViewPicture originPicture;
    protected int ANIM_DELAY = 300;
    private boolean animOn = false;
    protected Bitmap originBitmap;
    protected int originIndex = 0;
    private View root;
    private SavePicDialog saveDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        originBitmap = OriginBitmapHelper.getInstance().getOriginBitmap();
        pictureList = OriginBitmapHelper.getInstance().getOriginList();
        originIndex = getIntent().getIntExtra(INTENT_INDEX_ORIGIN, 0);
        findView();

        if (pictureList != null && originIndex < pictureList.size()) {
            originPicture = pictureList.get(originIndex);
            DensityUtil.log("=====url====originPicture=" + originPicture);
            // Deferred to a later main-thread message rather than run inside onCreate. Zoom-in
            // only when the tapped index is in range; otherwise fade in.
            new WeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    BigIn();
                }
            });
        } else {
            new WeakHandler().post(new Runnable() {
                @Override
                public void run() {
                    alphaShow();
                }
            });
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_image_preview;
    }

    @Override
    public boolean enableActionBarOverlay() {
        return true;
    }

    @Override
    public boolean enableSwipe() {
        return false;
    }

    @Override
    public boolean disableActionBarDivider() {
        return true;
    }

    private void findView() {
        root = findViewById(R.id.preview_root);
        mMask = findViewById(R.id.big_iamge_mask);
        mImgBig = (MyViewPager) findViewById(R.id.big_image_viewpager);
        mWalaImgBig = (ImageView) findViewById(R.id.big_image_img);
    }

    /**
     * Zooms the tapped thumbnail from its on-screen rect to the screen-fitted rect, then swaps in
     * the pager. animOn blocks re-entry while running.
     */
    public void BigIn() {
        if (!animOn) {
            animOn = true;

            float imageRatio = 0;
            if (pictureList.get(originIndex).getWidth() != 0) {
                imageRatio = (pictureList.get(originIndex).getHeight() / (float) pictureList
                        .get(originIndex).getWidth());
            }

            // A ratio below 0.001 covers zero width (ratio left at 0) and extremely flat images;
            // these, or a missing thumbnail bitmap, get the plain fade-in instead of the zoom.
            if (imageRatio < 0.001f || originBitmap == null) {
                alphaShow();
                return;
            }

            List<String> urls = new ArrayList<>();
            for (int i = 0; i < pictureList.size(); i++) {
                urls.add(pictureList.get(i).getPictureUrl());
            }
            bigImgAdapter = new ImgPreviewVPAdapter(getSupportFragmentManager(),
                    this, mImgBig,
                    urls, originBitmap);
            bigImgAdapter.setiPreviewPresenter(this);
            bigImgAdapter.setOriginItem(originIndex);
            mImgBig.setAdapter(bigImgAdapter);
            mImgBig.setCurrentItem(originIndex, false);

            mWalaImgBig.setVisibility(View.VISIBLE);
            mWalaImgBig.setImageBitmap(originBitmap);

            final int fromWidth = originPicture.viewWidth;
            final int fromHeight = originPicture.viewHeight;
            final int fromX = originPicture.viewLeft;
            final int fromY = originPicture.viewTop;
            final int toWidth;
            final int toHeight;

            int screenWidth = ScreenUtil.getScreenWidth(mthis);
            int screenHeight = ScreenUtil.getScreenHeight(mthis);

            // Fit the image into the screen, keeping its aspect ratio
            if (imageRatio > 0.001f) {
                // Fit to screen width unless that overflows the height. For 1080x1920 and an
                // 800x600 image (ratio 0.75): 810 fits, so 1080x810. For a 500x2000 image (ratio
                // 4): 4320 is too tall, so 480x1920, centred at toX 300.
                toHeight = (int) (screenWidth * imageRatio) > screenHeight ? screenHeight
                        : (int) (screenWidth * imageRatio);
                toWidth = (int) (toHeight / imageRatio);
            } else {
                toHeight = screenHeight;
                toWidth = screenWidth;
            }

            final int toX = (screenWidth - toWidth) / 2;
            final int toY = (screenHeight - toHeight) / 2;

            final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1.0f)
                    .setDuration(300L);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Linear interpolation of size and position; at factor 0.5 from width 200 to
                    // 1080 gives 640.
                    float factor = (Float) animation.getAnimatedValue();
                    int width = (int) (fromWidth + (toWidth - fromWidth)
                            * factor);
                    int height = (int) (fromHeight + (toHeight - fromHeight)
                            * factor);
                    int left = (int) (fromX + (toX - fromX) * factor);
                    int top = (int) (fromY + (toY - fromY) * factor);
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mWalaImgBig
                            .getLayoutParams();
                    mParams.width = width;
                    mParams.height = height;
                    mWalaImgBig.setLayoutParams(mParams);
                    mWalaImgBig.setX(left);
                    mWalaImgBig.setY(top);
                }
            });
            anim.start();

            // Fires after the 300 ms the zoom lasts; the pager replaces the overlay image only
            // then, and animOn is cleared so the exit can start.
            new WeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (anim.isRunning()) {
                        anim.cancel();
                    }
                    mImgBig.setVisibility(View.VISIBLE);
                    mWalaImgBig.setVisibility(View.GONE);
                    animOn = false;
                }
            }, 300L);

            Animation anim2 = new AlphaAnimation(0.0f, 1.0f);
            anim2.setDuration(300L);
            mMask.setVisibility(View.VISIBLE);
            mMask.startAnimation(anim2);
        }
    }

    /**
     * Reverse of BigIn: snapshots the current page and shrinks it back to its thumbnail rect, then
     * finishes.
     */
    public void BigOut() {
        if (!animOn) {
            animOn = true;

            // An empty list has no page to shrink, so fade out instead.
            if (pictureList == null || pictureList.size() == 0) {
                animOn = false;
                alphaHide();
                return;
            }

            // Uses the page now shown, not originIndex, so the image shrinks back to the thumbnail
            // of the picture the user paged to.
            int nowIndex = mImgBig.getCurrentItem();
            ViewPicture originPicture = pictureList.get(nowIndex);
            float imageRatio = 0;
            if (originPicture.getWidth() != 0) {
                imageRatio = (originPicture.getHeight() / (float) originPicture
                        .getWidth());
            }

            if (imageRatio < 0.001f) {
                animOn = false;
                alphaHide();
                return;
            }

            final int toWidth = originPicture.viewWidth;
            final int toHeight = originPicture.viewHeight;
            final int toX = originPicture.viewLeft;
            final int toY = originPicture.viewTop;

            int screenHeight = ScreenUtil.getScreenHeight(this);
            int screenWidth = ScreenUtil.getScreenWidth(this);
            int fitW;
            int fitH;

            if (imageRatio != 0) {
                fitH = (int) (screenWidth * imageRatio) > screenHeight ? screenHeight
                        : (int) (screenWidth * imageRatio);
                fitW = (int) (fitH / imageRatio);
            } else {
                fitH = screenHeight;
                fitW = screenWidth;
            }

            // Starts from the image's real drawn size when the fragment reports a smaller one;
            // otherwise from the full fitted size.
            Rect currentImageRect = getCurrentImageRect(fitW, fitH);

            final int fromWidth = currentImageRect.width();
            final int fromHeight = currentImageRect.height();
            final int fromX = (screenWidth - fromWidth) / 2;
            final int fromY = (screenHeight - fromHeight) / 2;

            // Snapshot the visible image area of the pager to animate it back
            final Bitmap bitmap = Bitmap.createBitmap(fromWidth, fromHeight, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            // Shift the canvas by the pager's scroll offset (the current page's position) and by
            // the centred rect's origin, so that rect lands at (0,0) of a bitmap exactly its size.
            canvas.translate(-mImgBig.getScrollX() - fromX, -mImgBig.getScrollY() - fromY);
            mImgBig.draw(canvas);

            mWalaImgBig.setVisibility(View.VISIBLE);
            mWalaImgBig.setImageBitmap(bitmap);
            // The pager is hidden after the snapshot is drawn, so only the overlay copy moves.
            mImgBig.setVisibility(View.GONE);

            final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1.0f)
                    .setDuration(300L);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (Float) animation.getAnimatedValue();
                    int width = (int) (fromWidth + (toWidth - fromWidth)
                            * factor);
                    int height = (int) (fromHeight + (toHeight - fromHeight)
                            * factor);
                    int left = (int) (fromX + (toX - fromX) * factor);
                    int top = (int) (fromY + (toY - fromY) * factor);
                    RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mWalaImgBig
                            .getLayoutParams();
                    mParams.width = width;
                    mParams.height = height;
                    mWalaImgBig.setLayoutParams(mParams);
                    mWalaImgBig.setX(left);
                    mWalaImgBig.setY(top);
                }
            });
            anim.start();

            new WeakHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (anim.isRunning()) {
                        anim.cancel();
                    }
                    animOn = false;
                    mWalaImgBig.setVisibility(View.GONE);
                    mImgBig.setVisibility(View.GONE);
                    mMask.setVisibility(View.GONE);
                    finish();
                }
            }, 300L);
            // Clears the shared bitmap and list held by the helper before the activity finishes,
            // so they are not kept for the next preview.
            OriginBitmapHelper.getInstance().reset();
            Animation anim2 = new AlphaAnimation(1.0f, 0.0f);
            anim2.setDuration(300L);
            mMask.startAnimation(anim2);
        }
    }

    /**
     * Fallback exit: fades and shrinks the whole root to 80%, then finishes after 300 ms.
     */
    public void alphaHide() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(root, "alpha", 1f, 0f).setDuration(300L);
        alphaAnimator.start();
        ObjectAnimator.ofFloat(root, "scaleX", 1f, 0.8f).setDuration(300L).start();
        ObjectAnimator.ofFloat(root, "scaleY", 1f, 0.8f).setDuration(300L).start();
        new WeakHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animOn = false;
                finish();
            }
        }, 300L);
    }

    /**
     * Fallback entry with no zoom: pager shown at once, root fades and grows from 80%.
     */
    public void alphaShow() {
        animOn = false;
        // A null list gets one placeholder entry so the adapter still has a page.
        if (pictureList == null) {
            pictureList = new ArrayList<>();
            ViewPicture picture = new ViewPicture();
            picture.setPictureUrl("default_url");
            pictureList.add(picture);
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < pictureList.size(); i++) {
            urls.add(pictureList.get(i).getPictureUrl());
        }
        bigImgAdapter = new ImgPreviewVPAdapter(getSupportFragmentManager(),
                this, mImgBig, urls,
                originBitmap);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(originIndex);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(originIndex, false);

        mWalaImgBig.setVisibility(View.GONE);
        mImgBig.setVisibility(View.VISIBLE);
        mMask.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(root, "alpha", 0, 1f).setDuration(300L).start();
        ObjectAnimator.ofFloat(root, "scaleX", 0.8f, 1f).setDuration(300L).start();
        ObjectAnimator.ofFloat(root, "scaleY", 0.8f, 1f).setDuration(300L).start();
    }

    public String getCurrentUrl() {
        if (bigImgAdapter != null) {
            return bigImgAdapter.getCurrentUrl();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this activity's reference to the thumbnail bitmap.
        originBitmap = null;
    }

    @Override
    public void savePic(String url) {
        ImgPreviewHelper.savePic(mthis, url);
    }

    @Override
    public void showSavePicDialog() {
        // Created once and reused; the callback is set again on each show.
        if (saveDialog == null)
            saveDialog = new SavePicDialog(mthis, R.style.CustomDialog);
        saveDialog.setCallback(mSaveOnClickListener);
        saveDialog.show();
    }

    private SavePicDialog.SaveClick mSaveOnClickListener = new SavePicDialog.SaveClick() {
        @Override
        public void onSavePicClick() {
            savePic();
            if (saveDialog != null) {
                saveDialog.cancel();
            }
        }
    };

    public void savePic() {
        if (bigImgAdapter != null) {
            bigImgAdapter.savePicture();
        }
    }

    @Override
    public void animOut() {
        BigOut();
    }

    @Override
    public boolean canLongClick() {
        return true;
    }

    /**
     * Back runs the exit animation; the activity finishes when it ends.
     */
    @Override
    public void onBackPressed() {
        BigOut();
    }

    /**
     * 获取viewpager下ViewPagerFragment显示的图片的Rect
     *
     * @param w 目标最大宽度
     * @param h 目标最大高度
     * @return 图片Rect
     */
    private Rect getCurrentImageRect(int w, int h) {
        Rect defaultRect = new Rect(0, 0, w, h);
        Rect rect = defaultRect;
        // For a position the pager already holds, instantiateItem returns the existing item; only
        // a ViewPagerFragment can report its image rect.
        Object itemObj = bigImgAdapter.instantiateItem(mImgBig, mImgBig.getCurrentItem());
        if (itemObj != null && itemObj instanceof ViewPagerFragment) {
            rect = ((ViewPagerFragment) itemObj).getCurrentImageRect();
            // The fragment's rect is used only when strictly smaller than the fitted size in both
            // directions; otherwise the fitted size is the fallback.
            if (rect != null && rect.width() > 0 && rect.width() < defaultRect.width()
                    && rect.height() > 0 && rect.height() < defaultRect.height()) {
                return rect;
            }
        }
        return defaultRect;
    }
}
