package com.calrevex.activity.wala;

import android.animation.TypeEvaluator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrevex.R;
import com.calrevex.model.ImageItem;
import com.calrevex.model.Picture;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the wala transition helpers. It holds the views, sizes and picture lists an animation
 * shares, and routes clicks to doClick.
 */
public abstract class AbsTransitionHelper implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View header;
    protected View contentLL;
    protected View view_blank;
    protected View view_bottom;
    protected View sharePanel;
    protected View shareRedpackage;
    protected View mTitleLL;
    protected View mTitleBg;
    protected View footer;
    protected int contentHeight;
    protected int titleHight;
    protected ImageView mImgPreview;
    protected List<ImageItem> oriPics;
    protected List<ImageItem> endPics;
    protected List<ImageItem> animPics;
    protected List<ImageItem> targetPics;
    protected TransitionPicView picView;
    protected int lastScrollY;
    protected int defaultHeight;
    protected int oriHeight;
    public static int margin;
    protected int bigHeight;
    protected int margin_small;
    protected int margin_big;
    protected int footHeight;
    protected int maxCount;

    static {
        // margin is static, so the 10 set here is shared by every instance, and any subclass that
        // changes it changes it for all.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9bdc016cf0caabf8772eb7521536e540", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9bdc016cf0caabf8772eb7521536e540", new Class[0], Void.TYPE);
        } else {
            margin = 10;
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public AbsTransitionHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75630fd470de52299d3d31d055fc6c3f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75630fd470de52299d3d31d055fc6c3f", new Class[0], Void.TYPE);
        } else {
            // The lists start empty rather than null, so callers can add to them directly.
            // maxCount stays 8 until setMaxCount is called.
            oriPics = new ArrayList<>();
            endPics = new ArrayList<>();
            animPics = new ArrayList<>();
            targetPics = new ArrayList<>();
            lastScrollY = 0;
            defaultHeight = 0;
            oriHeight = 0;
            bigHeight = 0;
            maxCount = 8;
        }
    }

    /**
     * The base versions of these hooks do nothing or return false, so a subclass overrides only
     * what it needs.
     */
    public void initPics(List<Picture> pics, TransitionPicView parent) {
    }

    public void setSize(int size) {
    }
    public void setupContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4b149c45de6247f9a1043cf96669c8e6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4b149c45de6247f9a1043cf96669c8e6", new Class[]{Context.class}, Void.TYPE);
        } else {
            // context must be an Activity, or the cast throws. footer is null when that activity's
            // layout has no send2_wala_footer_ll.
            titleHight = DensityUtil.dip2px(context, 50f);
            footer = ((Activity) context).findViewById(R.id.send2_wala_footer_ll);
        }
    }

    public void startContentAnim(float headTranY, float imgTranY, int textSizeX, int textSizeY, boolean enter) {
    }

    public void startTitleInAnim() {
    }

    public boolean getEditable() {
        return false;
    }

    public boolean getIsPreview() {
        return false;
    }

    public void finishWala() {
    }

    public boolean getIsShare() {
        return false;
    }

    public int getTitleHeight() {
        return titleHight;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ffa9da85b0f5e08e973ac87c0129cc8c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ffa9da85b0f5e08e973ac87c0129cc8c", new Class[]{View.class}, Void.TYPE);
        } else {
            doClick(v);
        }
    }

    public abstract void doClick(View v);

    public void finishWala(int defaultHeight) {
    }

    public void startTitleOutAnim() {
    }


    public void exitPreview() {
    }


    public void share() {
    }



    /**
     * This is an inner class so that evaluate can move the enclosing helper's animPics toward
     * targetPics on each animation frame.
     */
    public class PointEvaluator implements TypeEvaluator<TransitionHelper.SimplePoint> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PointEvaluator() {
            if (PatchProxy.isSupport(new Object[]{AbsTransitionHelper.this}, this, changeQuickRedirect, false, "bb5a5af85108a2c7203453ce01191dce", 6917529027641081856L, new Class[]{AbsTransitionHelper.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AbsTransitionHelper.this}, this, changeQuickRedirect, false, "bb5a5af85108a2c7203453ce01191dce", new Class[]{AbsTransitionHelper.class}, Void.TYPE);
            }
        }

        @Override
        public TransitionHelper.SimplePoint evaluate(float fraction, TransitionHelper.SimplePoint startValue, TransitionHelper.SimplePoint endValue) {
            if (PatchProxy.isSupport(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, "0eb6b97213722e3ede3b6c4be3c5901b", 4611686018427387904L, new Class[]{Float.TYPE, TransitionHelper.SimplePoint.class, TransitionHelper.SimplePoint.class}, TransitionHelper.SimplePoint.class)) {
                return (TransitionHelper.SimplePoint) PatchProxy.accessDispatch(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, "0eb6b97213722e3ede3b6c4be3c5901b", new Class[]{Float.TYPE, TransitionHelper.SimplePoint.class, TransitionHelper.SimplePoint.class}, TransitionHelper.SimplePoint.class);
            } else {
                // targetPics must be at least as long as animPics. If it is shorter, the exception
                // is only printed, the remaining items skip this frame, and the point below is
                // still returned.
                try {
                    // animPics is changed in place, so each frame steps from the previous frame's
                    // value, not from the start. A width of 100 moving toward 200 at fraction 0.5
                    // becomes 150, and a second call at 0.5 gives 175. The int casts drop any
                    // fraction.
                    for (int i = 0; i < animPics.size(); i++) {
                        ImageItem dv = animPics.get(i);
                        ImageItem ev = targetPics.get(i);
                        dv.width = (int) (dv.width + (ev.width - dv.width) * fraction);
                        dv.height = (int) (dv.height + (ev.height - dv.height) * fraction);
                        dv.x = (int) (dv.x + (ev.x - dv.x) * fraction);
                        dv.y = (int) (dv.y + (ev.y - dv.y) * fraction);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the pictures, these values are interpolated from the unchanged start and
                // end points. Text sizes are truncated, so 10 toward 20 at fraction 0.55 gives 15.
                return new TransitionHelper.SimplePoint(startValue.headTranY + fraction * (endValue.headTranY - startValue.headTranY), startValue.imgTranY + fraction * (endValue.imgTranY - startValue.imgTranY), startValue.footerTranY + fraction * (endValue.footerTranY - startValue.footerTranY), startValue.editTranY + fraction * (endValue.editTranY - startValue.editTranY), (int) (startValue.textSizeX + fraction * ((float) (endValue.textSizeX - startValue.textSizeX))), (int) (startValue.textSizeY + fraction * ((float) (endValue.textSizeY - startValue.textSizeY))));
            }
        }
    }
}
