package com.calrevex.main.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.net.ImageLoader2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 转场动画辅助视图：显示海报图片及其阴影，并按给定位置布局和裁剪
 */
public class MovieTransitionOverlay extends ViewGroup {
    /**
     * Each region from here to the first `return` in a method hands the call to PatchProxy when
     * `isSupport` is true and skips the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mShadow, mImgOverlay;
    /**
     * Image rectangle in this view's own coordinates, set only through `animChild`.
     */
    private int mImgLeft=0, mImgTop=0, mImgRight=0, mImgBottom=0;
    /**
     * Offset of the shadow down and to the right of the image, in pixels.
     */
    private int mShaderHeight=0;

    public MovieTransitionOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8c9872cfa459d802a874be8c269a45d1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "8c9872cfa459d802a874be8c269a45d1", new Class[]{Context.class, AttributeSet.class}, void.class);
            return;
        }
        // The shadow is added before the image, so it is drawn first and the image covers the part
        // where they overlap.
        mShadow = new ImageView(context);
        mShadow.setScaleType(ImageView.ScaleType.FIT_XY);
        mShadow.setBackgroundResource(R.drawable.bk_postershadow);
        addView(mShadow,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mImgOverlay = new ImageView(context);
        mImgOverlay.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImgOverlay,new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void draw(Canvas canvas){
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "e12b4eb83c11b5cac331237a41b0241a", 4611686018427387904L, new Class[]{Canvas.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "e12b4eb83c11b5cac331237a41b0241a", new Class[]{Canvas.class}, void.class);
            return;
        }
        // Clips to the image rectangle grown by `mShaderHeight` on the right and bottom, so the
        // offset shadow still shows. For example, l=10, t=20, w=100, h=150 and shader 8 clip to
        // (10,20,118,178). Clipping before `super.draw` also clips the background and children.
        canvas.clipRect(mImgLeft, mImgTop, mImgRight+mShaderHeight, mImgBottom+mShaderHeight);
        super.draw(canvas);
    }

    public void onLayout (boolean changed, int l, int t, int r, int b){
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "32ecb18d951152e9cc0932a8f4ea52d5", 4611686018427387904L, new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "32ecb18d951152e9cc0932a8f4ea52d5", new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class);
            return;
        }
        // The l, t, r and b arguments are ignored. Children are placed only from the stored
        // rectangle.
        mShadow.layout(mImgLeft+mShaderHeight, mImgTop+mShaderHeight, mImgRight+mShaderHeight, mImgBottom+mShaderHeight);
        mImgOverlay.layout(mImgLeft, mImgTop, mImgRight, mImgBottom);
    }

    public void animChild(int l,int t,int w,int h,int shaderHeight){
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(w), new Integer(h), new Integer(shaderHeight)}, this, changeQuickRedirect, false, "9075dd3b6ed0b884c64a2838059450bc", 4611686018427387904L, new Class[]{int.class, int.class, int.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(w), new Integer(h), new Integer(shaderHeight)}, this, changeQuickRedirect, false, "9075dd3b6ed0b884c64a2838059450bc", new Class[]{int.class, int.class, int.class, int.class, int.class}, void.class);
            return;
        }
        mImgLeft = l;
        mImgTop = t;
        // Width and height become right and bottom edges, for example l=10 and w=100 give
        // right=110.
        mImgRight = mImgLeft+w;
        mImgBottom = mImgTop+h;
        mShaderHeight = shaderHeight;
        // Relayout is needed because children move only in `onLayout`.
        requestLayout();
    }

    public void reset(int l, int t, int w, int h, String imgUrl, Drawable drawable){
        if (PatchProxy.isSupport(new Object[]{new Integer(l), new Integer(t), new Integer(w), new Integer(h), imgUrl, drawable}, this, changeQuickRedirect, false, "8f1cad56a572241341ec6dbedb190348", 4611686018427387904L, new Class[]{int.class, int.class, int.class, int.class, String.class, Drawable.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(l), new Integer(t), new Integer(w), new Integer(h), imgUrl, drawable}, this, changeQuickRedirect, false, "8f1cad56a572241341ec6dbedb190348", new Class[]{int.class, int.class, int.class, int.class, String.class, Drawable.class}, void.class);
            return;
        }
        // A given drawable takes priority. `imgUrl` is only used when it is null.
        if(drawable == null){
            ImageLoader2.with(getContext()).load(mImgOverlay,imgUrl);
        }else {
            mImgOverlay.setImageDrawable(drawable);
        }
        // A shadow offset of 0 puts the shadow exactly under the image, where it is hidden, and
        // makes the clip equal the image rectangle.
        animChild(l, t, w, h, 0);
        setVisibility(View.VISIBLE);
    }
}
