package com.calrevex.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrevex.base.R;
import com.calrevex.base.util.NumberUtils;

/**
 * 用于轮转图，展示当前位置
 */
public class PagePoint extends LinearLayout {

    public static final String TAG = PagePoint.class.getSimpleName();
    public LinearLayout pointContainer;
    public Drawable defaultDrawable;
    public Drawable focusDrawable;
    /**
     * Holds the count last requested, not the number of dots actually created.
     */
    public int curCount = 0;
    public int paddingSpaceWidth;

    public PagePoint(Context context) {
        super(context);
        initView(context);
    }

    public PagePoint(Context context,AttributeSet attr) {
        super(context,attr);
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.PagePoint);
        defaultDrawable =array.getDrawable(R.styleable.PagePoint_defaultDrawable);
        focusDrawable =array.getDrawable(R.styleable.PagePoint_focusDrawable);
        // Only this constructor sets a default gap. The one-argument constructor leaves it at 0,
        // so those dots get no padding unless it is set.
        paddingSpaceWidth = NumberUtils.percentToPixels(context,10);
        array.recycle();
        initView(context);
    }

    /**
     * Replaces any existing dots and focuses the first one. If an exception occurs, it is logged
     * and the row may be left partly built.
     */
    public void createPoints(int initCount,Context context){
        try {
            this.curCount=initCount;
            clearPoints();
            for (int i=0;i<initCount;i++){
                ImageView view = new ImageView(context);
                if (i == 0)
                    view.setImageDrawable(focusDrawable);
                else
                    view.setImageDrawable(defaultDrawable);
                if(paddingSpaceWidth>0){
                    // Right-side padding is also applied to the last dot.
                    view.setPadding(0,0,paddingSpaceWidth,0);//设置间隙
                }
                pointContainer.addView(view);
            }
        }catch (Exception e) {
            Log.i(TAG, e.toString(),e);
        }
    }

    public void clearPoints(){
        if(pointContainer!=null){
            pointContainer.removeAllViews();
        }
    }

    public final void initView(Context context){
        // Drawables from style attributes are read first and take precedence. Defaults only fill
        // what is missing.
        if(defaultDrawable==null){
            defaultDrawable=this.getResources().getDrawable(R.drawable.guide_default);
        }
        if(focusDrawable==null){
            focusDrawable=this.getResources().getDrawable(R.drawable.guide_focus);
        }
        // With no parent, the layout root's own layout_ attributes are ignored.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dot_marks, null);
        pointContainer = (LinearLayout) contentView.findViewById(R.id.add_marks);
        addView(contentView);
    }

    public void setCurrentPoint(int current){
        // Negative indexes and an empty row are ignored. Larger indexes wrap, so with 4 dots index
        // 5 focuses dot 1.
        if(current>=0&&pointContainer.getChildCount()!=0){
            current=current%pointContainer.getChildCount();
            for(int i=0;i<pointContainer.getChildCount();i++){
                ImageView view = (ImageView) pointContainer.getChildAt(i);
                if(i==current){
                    view.setImageDrawable(focusDrawable);
                }else{
                    view.setImageDrawable(defaultDrawable);
                }
            }
        }
    }

    public int getCurCount() {
        return curCount;
    }

    /**
     * Affects only dots created after this call.
     */
    public void setPaddingSpaceWidth(int paddingSpaceWidth) {
        this.paddingSpaceWidth = paddingSpaceWidth;
    }
}
