package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Image view whose height is tied to the screen width rather than to its content or layout params.
 */
public class ActCateImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    public ActCateImageView(Context context) {
        this(context, null);
        // This constructor and the two-argument one chain down to the three-argument one, so
        // context is stored before any check here runs.
        if(PatchProxy.isSupport(new Object[]{context}, this,changeQuickRedirect, false, "0576c35a6173d62d516bb1fb7a6d0066",6917529027641081856L, new Class[]{Context.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{context}, this,changeQuickRedirect, false, "0576c35a6173d62d516bb1fb7a6d0066", new Class[]{Context.class}, Void.TYPE);return;}
     }

    public ActCateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if(PatchProxy.isSupport(new Object[]{context,attrs}, this,changeQuickRedirect, false, "5dc19c71408bc5998f60b7cb71d27546",6917529027641081856L, new Class[]{Context.class,AttributeSet.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{context,attrs}, this,changeQuickRedirect, false, "5dc19c71408bc5998f60b7cb71d27546", new Class[]{Context.class,AttributeSet.class}, Void.TYPE);return;}
     }
    public ActCateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(PatchProxy.isSupport(new Object[]{context,attrs,defStyle}, this,changeQuickRedirect, false, "30091d0a20d28ff7ba45346bd4d8d1ef",6917529027641081856L, new Class[]{Context.class,AttributeSet.class,int.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{context,attrs,defStyle}, this,changeQuickRedirect, false, "30091d0a20d28ff7ba45346bd4d8d1ef", new Class[]{Context.class,AttributeSet.class,int.class}, Void.TYPE);return;}
        // Kept for onMeasure, which needs it to read the screen width.
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.isSupport(new Object[]{widthMeasureSpec,heightMeasureSpec}, this,changeQuickRedirect, false, "ca27e9033b254a2bc30e468da69783fa",4611686018427387904L, new Class[]{int.class,int.class}, Void.TYPE)){PatchProxy.accessDispatch(new Object[]{widthMeasureSpec,heightMeasureSpec}, this,changeQuickRedirect, false, "ca27e9033b254a2bc30e468da69783fa", new Class[]{int.class,int.class}, Void.TYPE);return;}
        // The height is forced to a quarter of the screen width in EXACTLY mode, ignoring the
        // parent's height spec. For example, a 1080 px wide screen gives 270 px. The width spec is
        // passed through unchanged.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                ScreenUtil.getScreenWidth(context) * 1 / 4,
                View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
