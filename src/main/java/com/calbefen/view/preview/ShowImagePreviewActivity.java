package com.calbefen.view.preview;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.model.movie.Picture;
import com.calbefen.util.CallbackHandler;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.ScreenUtils;
import com.calbefen.view.SavePicDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview that zooms from a thumbnail's on-screen position into a pager and shrinks
 * back on exit. The source bitmap and picture list come from the OriginBitmapHelper singleton.
 * Only the start index travels in the intent.
 */
public class ShowImagePreviewActivity extends BaseActivity implements ImgPreviewVPAdapter.IPreviewPresenter {

    public static final int PERMISSION_READ_EXTRNAL_STORAGE = 1;

    public static final String INTENT_INDEX_ORIGIN = "intent_index_origin";

    public ArrayList<ViewPicture> pictureList = new ArrayList<>();

    public View root;
    public View mMask;
    public MyViewPager mImgBig;
    public ImageView mWalaImgBig;

    public ImgPreviewVPAdapter bigImgAdapter;

    public ViewPicture originPicture;

    public final int ANIM_DELAY = 300;

    public Bitmap originBitmap;

    /**
     * Blocks BigIn and BigOut from re-entering while a transition of ANIM_DELAY ms runs. Every
     * exit path must set it back to false, or back presses stop doing anything.
     */
    public boolean animOn = false;

    public int originIndex = 0;

    @Override
    public boolean canLongClick() {
        return true;
    }

    public SavePicDialog saveDialog;

    @Override
    public void showSavePicDialog() {
        // The dialog is built once and reused, and its callback is set again on every show.
        if (saveDialog == null) {
            saveDialog = new SavePicDialog(mthis, R.style.CustomDialog);
        }
        saveDialog.setCallback(mSaveOnClickListener);
        saveDialog.show();
    }

    public SavePicDialog.SaveClick mSaveOnClickListener = new SavePicDialog.SaveClick() {
        @Override
        public void onSavePicClick() {
            savePic();
            if (saveDialog != null)
                saveDialog.cancel();
        }
    };

    @Override
    public boolean enableSwipe() {
        return false;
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
    public boolean disableActionBarDivider() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either value may be null. The range check below and alphaShow handle that case.
        originBitmap = OriginBitmapHelper.getInstance().getOriginBitmap();
        pictureList = OriginBitmapHelper.getInstance().getOriginList();

        originIndex = getIntent().getIntExtra(INTENT_INDEX_ORIGIN, 0);

        findView();

        // A null list, or an index at or past the list end, falls back to the plain fade-in
        // instead of the zoom.
        if (pictureList != null && originIndex < pictureList.size()) {
            originPicture = pictureList.get(originIndex);
            MessageUtils.logMessage("=====url====originPicture=" + originPicture);
            // Posted, so the zoom starts after onCreate has returned rather than inside it.
            new CallbackHandler().post(new Runnable() {
                @Override
                public void run() {
                    BigIn();
                }
            });
        } else {
            new CallbackHandler().post(new Runnable() {
                @Override
                public void run() {
                    alphaShow();
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops only this activity's reference to the shared bitmap.
        originBitmap = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_READ_EXTRNAL_STORAGE:
                // An empty result array, as from an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (bigImgAdapter != null) {
                        bigImgAdapter.savePicture();
                    }
                } else {
                    showToast("未获取存储权限，无法保存!");
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void findView() {
        root = findViewById(R.id.preview_root);
        mMask = findViewById(R.id.big_iamge_mask);
        mImgBig = (MyViewPager) findViewById(R.id.big_image_viewpager);
        mWalaImgBig = (ImageView) findViewById(R.id.big_image_img);
    }

    // Uses the displayed image bounds of the current page when they fit inside the default size.
    private Rect getCurrentImageRect(int defaultW, int defaultH) {
        Rect defaultR = new Rect(0, 0, defaultW, defaultH);

        Object object = bigImgAdapter.instantiateItem(mImgBig, mImgBig.getCurrentItem());
        if (object == null) {
            return defaultR;

        } else if (object instanceof ViewPagerFragment) {
            Rect rr = ((ViewPagerFragment) object).getCurrentImageRect();
            // The page's bounds are used only when they are strictly smaller than the default in
            // both dimensions. A null, empty, equal or larger rect gives the default rect at
            // origin 0,0.
            if (rr != null && rr.width() > 0 && rr.width() < defaultR.width() && rr.height() > 0 && rr.height() < defaultR.height()) {
                return rr;
            } else {
                return defaultR;
            }

        } else {
            return defaultR;
        }
    }

    // Zooms the thumbnail from its on-screen position to the full-screen pager.
    public void BigIn() {
        if (animOn) {
            return;
        }
        animOn = true;
        float s = 0f;

        // s is the height/width ratio. A zero width leaves s at 0, which takes the fade path. A
        // 600x400 picture gives s = 0.667.
        if (pictureList.get(originIndex).getWidth() != 0) {
            s = (float) pictureList.get(originIndex).getHeight() / (float) pictureList.get(originIndex).getWidth();
        }
        // A ratio under 0.001 or a missing source bitmap skips the zoom. alphaShow clears animOn
        // again.
        if (s < 0.001f || originBitmap == null) {
            alphaShow();
            return;
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < pictureList.size(); i++) {
            list.add(pictureList.get(i).getPictureUrl());
        }

        // The pager is filled and set to the origin page now, but is only made visible when the
        // zoom ends.
        bigImgAdapter = new ImgPreviewVPAdapter(getSupportFragmentManager(), ShowImagePreviewActivity.this, mImgBig, list, originBitmap);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(originIndex);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(originIndex, false);

        mWalaImgBig.setVisibility(View.VISIBLE);
        mWalaImgBig.setImageBitmap(originBitmap);

        // The start geometry is the thumbnail's view size and position as recorded on the picture.
        final int fromWidth = originPicture.viewWidth;
        final int fromHeight = originPicture.viewHeight;
        final int fromX = originPicture.viewLeft;
        final int fromY = originPicture.viewTop;

        final int maxWidth = ScreenUtils.getScreenWidth(mthis);
        final int maxHeight = ScreenUtils.getScreenHeight(mthis);

        int w;
        int h;

        // Fits the image to the screen keeping its ratio: fill the width, clamp the height, then
        // recompute the width from the clamped height. On a 1080x1920 screen with s = 2.5, h =
        // 2700 is clamped to 1920, giving w = 768.
        if (s > 0.001f) {
            w = maxWidth;
            h = (int) (w * s);
            if (h > maxHeight) {
                h = maxHeight;
            }
            w = (int) (h / s);
        } else {
            w = maxWidth;
            h = maxHeight;
        }

        final int toWidth = w;
        final int toHeight = h;
        // Centres the target. For a 1080-wide screen and w = 768, toX = 156.
        final int toX = (maxWidth - toWidth) / 2;
        final int toY = (maxHeight - toHeight) / 2;

        final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIM_DELAY);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float a = (float) animation.getAnimatedValue();
                // Interpolates size and position linearly each frame. Size goes through
                // RelativeLayout params and position through setX/setY.
                int w = (int) (fromWidth + (toWidth - fromWidth) * a);
                int h = (int) (fromHeight + (toHeight - fromHeight) * a);
                int x = (int) (fromX + (toX - fromX) * a);
                int y = (int) (fromY + (toY - fromY) * a);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWalaImgBig.getLayoutParams();
                params.width = w;
                params.height = h;
                mWalaImgBig.setLayoutParams(params);
                mWalaImgBig.setX(x);
                mWalaImgBig.setY(y);
            }
        });
        anim.start();
        // The hand-over to the pager runs on a timer of the same length as the animator. If the
        // animator is still running it is cancelled, so the pager takes over at ANIM_DELAY either
        // way.
        new CallbackHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (anim.isRunning()) {
                    anim.cancel();
                }
                mImgBig.setVisibility(View.VISIBLE);
                mWalaImgBig.setVisibility(View.GONE);
                animOn = false;
            }
        }, ANIM_DELAY);

        // The mask fades in over the same period as the zoom.
        Animation a = new AlphaAnimation(0f, 1f);
        a.setDuration(ANIM_DELAY);
        mMask.setVisibility(View.VISIBLE);
        mMask.startAnimation(a);


    }

    @Override
    public void savePic(String url) {
        ImgPreviewHelper.savePic(mthis, url);
    }

    // Shrinks the current page back to the position of its thumbnail, then finishes.
    public void BigOut() {
        if (animOn) {
            return;
        }
        animOn = true;


        // With no pictures, the activity fades out and finishes without zooming.
        if (pictureList == null || pictureList.isEmpty()) {
            animOn = false;
            alphaHide();
            return;
        }
        int index = mImgBig.getCurrentItem();
        // The pager index is used directly on pictureList, because the adapter was built from that
        // same list.
        ViewPicture pic = pictureList.get(index);

        float s = 0f;
        if (pic.getWidth() != 0) {
            s = (float) pic.getHeight() / (float) pic.getWidth();
        }

        // An unknown aspect ratio fades out instead of shrinking.
        if (s < 0.001f) {
            animOn = false;
            alphaHide();
            return;
        }

        // The target is where the thumbnail sat, so the image shrinks back onto it.
        final int toWidth = pic.viewWidth;
        final int toHeight = pic.viewHeight;
        final int toX = pic.viewLeft;
        final int toY = pic.viewTop;

        final int maxHeight = ScreenUtils.getScreenHeight(this);
        final int maxWidth = ScreenUtils.getScreenWidth(this);

        int h;
        int w;

        if (s > 0f) {
            w = maxWidth;
            h = (int) (w * s);
            if (h > maxHeight) {
                h = maxHeight;
            }
            w = (int) (h / s);
        } else {
            w = maxWidth;
            h = maxHeight;
        }

        // The start rect is the page's visible image bounds when smaller than the computed size,
        // otherwise the computed size. Either way it is centred on screen.
        Rect rr = getCurrentImageRect(w, h);
        final int fromWidth = rr.width();
        final int fromHeight = rr.height();
        final int fromX = (maxWidth - fromWidth) / 2;
        final int fromY = (maxHeight - fromHeight) / 2;

        // Snapshot the visible part of the pager into the animated image view.
        Bitmap bitmap = Bitmap.createBitmap(fromWidth, fromHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts drawing by the pager scroll and the centred origin, so only the image area of the
        // current page lands in the bitmap. With fromX = 156, content moves 156 px left.
        canvas.translate(-mImgBig.getScrollX() - fromX, -mImgBig.getScrollY() - fromY);
        mImgBig.draw(canvas);

        mWalaImgBig.setVisibility(View.VISIBLE);
        mWalaImgBig.setImageBitmap(bitmap);
        // The pager is hidden at once, so only the snapshot animates.
        mImgBig.setVisibility(View.GONE);


        final ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(ANIM_DELAY);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float a = (float) animation.getAnimatedValue();
                int w = (int) (fromWidth + (toWidth - fromWidth) * a);
                int h = (int) (fromHeight + (toHeight - fromHeight) * a);
                int x = (int) (fromX + (toX - fromX) * a);
                int y = (int) (fromY + (toY - fromY) * a);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWalaImgBig.getLayoutParams();
                params.width = w;
                params.height = h;
                mWalaImgBig.setLayoutParams(params);
                mWalaImgBig.setX(x);
                mWalaImgBig.setY(y);
            }
        });
        anim.start();
        // Finishes after ANIM_DELAY whether or not the animator has ended.
        new CallbackHandler().postDelayed(new Runnable() {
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
        }, ANIM_DELAY);

        // Runs while the shrink still plays. The animation only uses the snapshot bitmap and
        // captured ints.
        OriginBitmapHelper.getInstance().reset();

        Animation a = new AlphaAnimation(1f, 0f);
        a.setDuration(ANIM_DELAY);
        mMask.startAnimation(a);
    }

    /**
     * Fallback exit: fades root out and scales it to 80% over ANIM_DELAY, then finishes.
     */
    public void alphaHide() {
        ObjectAnimator.ofFloat(root, "alpha", 1f, 0f).setDuration(ANIM_DELAY).start();
        ObjectAnimator.ofFloat(root, "scaleX", 1f, 0.8f).setDuration(ANIM_DELAY).start();
        ObjectAnimator.ofFloat(root, "scaleY", 1f, 0.8f).setDuration(ANIM_DELAY).start();

        new CallbackHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animOn = false;
                finish();
            }
        }, ANIM_DELAY);
    }

    /**
     * Fallback entry without a zoom. It also clears animOn, because BigIn may have set it before
     * falling back here.
     */
    public void alphaShow() {

        animOn = false;

        // A null list gets one placeholder entry so the pager always has a page.
        if (pictureList == null) {
            pictureList = new ArrayList<>();
            Picture picture = new ViewPicture();
            picture.setPictureUrl("default_url");
            pictureList.add((ViewPicture) picture);
        }

        List<String> list = new ArrayList<>();
        for (int i = 0; i < pictureList.size(); i++) {
            list.add(pictureList.get(i).getPictureUrl());
        }

        bigImgAdapter = new ImgPreviewVPAdapter(getSupportFragmentManager(), ShowImagePreviewActivity.this, mImgBig, list, originBitmap);
        bigImgAdapter.setiPreviewPresenter(this);
        bigImgAdapter.setOriginItem(originIndex);
        mImgBig.setAdapter(bigImgAdapter);
        mImgBig.setCurrentItem(originIndex, false);

        mWalaImgBig.setVisibility(View.GONE);

        mImgBig.setVisibility(View.VISIBLE);
        mMask.setVisibility(View.VISIBLE);
        // Grows root from 80% while fading it in, mirroring alphaHide.
        ObjectAnimator.ofFloat(root, "alpha", 0f, 1f).setDuration(ANIM_DELAY).start();
        ObjectAnimator.ofFloat(root, "scaleX", 0.8f, 1f).setDuration(ANIM_DELAY).start();
        ObjectAnimator.ofFloat(root, "scaleY", 0.8f, 1f).setDuration(ANIM_DELAY).start();

    }

    @Override
    public void animOut() {
        BigOut();
    }

    /**
     * Back plays the exit animation. The finish happens later, in BigOut's delayed runnable or in
     * alphaHide.
     */
    @Override
    public void onBackPressed() {
        BigOut();
    }

    /**
     * Null until BigIn or alphaShow has built the adapter.
     */
    public String getCurrentUrl() {
        if (bigImgAdapter != null) {
            return bigImgAdapter.getCurrentUrl();
        } else {
            return null;
        }
    }

    /**
     * Saves at once if the permission is held, otherwise asks for it and saves on grant in
     * onRequestPermissionsResult. Nothing happens without an adapter.
     */
    public void savePic() {
        if (bigImgAdapter != null) {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_READ_EXTRNAL_STORAGE);
            } else {
                bigImgAdapter.savePicture();
            }
        }
    }
}
