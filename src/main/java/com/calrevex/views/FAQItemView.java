package com.calrevex.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A question-and-answer row inflated from faq_item into this RelativeLayout, with the icon lined
 * up against the question's first text line.
 */
public class FAQItemView extends RelativeLayout{
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mTvQuesstion;
    private TextView mTvAnswer;
    private ImageView mImg;
    private View mRootView;

    public FAQItemView(Context context) {
        super(context);
        // If a Robust patch handles this method, the patch runs instead and init() is skipped.
        // Every method below is wrapped in the same guard.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ee90d01abe4152b40fa9c1f54c59bffe", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ee90d01abe4152b40fa9c1f54c59bffe", new Class[]{Context.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public FAQItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "69946834492146f3ae236dd7348b2f6a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "69946834492146f3ae236dd7348b2f6a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init();
        }
    }

    public FAQItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cc8939c097d21aa7ece6a8e17742c668", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "cc8939c097d21aa7ece6a8e17742c668", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init();
        }
    }

    /**
     * Must run after super() returns, because it inflates children into this view and reads the
     * question's text size.
     */
    private void init(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de43cbb18e27edd8f5c25afde65974cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de43cbb18e27edd8f5c25afde65974cd", new Class[0], Void.TYPE);
        } else {
            // With a non-null root, inflate attaches the layout and returns that root, so
            // mRootView is this view itself.
            mRootView = LayoutInflater.from(getContext()).inflate(R.layout.faq_item, this);
            // These lookups search the inflated tree, so they must come after inflate.
            mTvQuesstion = findById(R.id.tv_question);
            mTvAnswer = findById(R.id.tv_answer);
            mImg = findById(R.id.img);
            // Offset the icon's top margin so it is centered on the question's first text line
            Paint paint = new Paint();
            paint.setTextSize(mTvQuesstion.getTextSize());
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Ascent is negative, so descent minus ascent is the full line height. For example,
            // ascent -27.8 and descent 7.3 give ceil(35.1) = 36 px.
            int lineHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
            // This cast holds only while the img view's parent in faq_item is a RelativeLayout.
            // Any other parent throws ClassCastException here.
            LayoutParams iconParams = (LayoutParams) mImg.getLayoutParams();
            // Only the top margin is computed. The left margin is forced to 0, and the right and
            // bottom margins keep their layout values.
            iconParams.setMargins(0, (int) Math.ceil((lineHeight - (mImg.getBottom() - mImg.getTop())) / 2), iconParams.rightMargin, iconParams.bottomMargin);
            mImg.setLayoutParams(iconParams);
        }
    }

    public void setFAQ(String question, String answer) {
        if (PatchProxy.isSupport(new Object[]{question, answer}, this, changeQuickRedirect, false, "428017992786536399115d01627ea3b9", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{question, answer}, this, changeQuickRedirect, false, "428017992786536399115d01627ea3b9", new Class[]{String.class, String.class}, Void.TYPE);
        } else {
            mTvQuesstion.setText(question);
            mTvAnswer.setText(answer);
        }
    }

    public void setImage(int resID){
        if (PatchProxy.isSupport(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, "1187f5eae450f8b0d24ca9032119d685", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, "1187f5eae450f8b0d24ca9032119d685", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mImg.setImageResource(resID);
        }
    }

    /**
     * This is an int overload beside View.setBackground(Drawable) and takes a resource id. Because
     * mRootView is this view, it sets this view's own background, and 0 clears it.
     */
    public void setBackground(int resID){
        if (PatchProxy.isSupport(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, "4f265c75f9b8bfcb3bcfaef44db841d6", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, "4f265c75f9b8bfcb3bcfaef44db841d6", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            mRootView.setBackgroundResource(resID);
        }

    }

    /**
     * Searches only the inflated subtree. The cast is unchecked, so a mismatched target type fails
     * with ClassCastException where the result is assigned.
     */
    private <V extends View> V findById(int resID){
        return PatchProxy.isSupport(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, "3de3bde72836939530cba32502f4ece8", 4611686018427387904L, new Class[]{Integer.TYPE}, View.class) ? (V) PatchProxy.accessDispatch(new Object[]{new Integer(resID)}, this, changeQuickRedirect, false, "3de3bde72836939530cba32502f4ece8", new Class[]{Integer.TYPE}, View.class) : (V) mRootView.findViewById(resID);
    }
}
