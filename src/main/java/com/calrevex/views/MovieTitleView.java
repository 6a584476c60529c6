package com.calrevex.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.util.StringUtils;
import com.calrevex.model.Cinema;
import com.calrevex.model.Movie;
import com.calrevex.model.json.MYMovie;
import com.calrevex.util.MovieIconHelper;
import com.calrevex.util.ToastLocationUtils;

/**
 * Lays out one row from left to right: the title, an optional label, then a left and a right icon,
 * each centred vertically. The icons are scaled from the title's text height.
 */
public class MovieTitleView extends ViewGroup {
    public static final int PADDINGCENTER = 2;
    public TextView mConfigLabel;
    public TextView textTitle;
    public ImageView iconLeft;
    public ImageView iconRight;

    public Cinema.IconItem
            picLeft,
            picRight;

    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    public  int paddingCenter;
    public Context context;

    public MovieTitleView(Context context) {
        this(context, null, 0);
    }

    public MovieTitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MovieTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs,defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        // Padding is read once here and cached. Measure and layout use only these fields, so a
        // later setPadding call has no effect on this view.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Gap of 2dp placed before each child that follows the title.
        paddingCenter = ToastLocationUtils.scaleDp(context,(float) PADDINGCENTER);
        // Built with the same attrs and defStyle as this view, so XML text attributes reach the
        // title. The colour and size set below still override them.
        textTitle = new TextView(context, attrs, defStyle);
        textTitle.setPadding(0,0,0,0);
        textTitle.setSingleLine();
        textTitle.setTextColor(Color.BLACK);
        textTitle.setEllipsize(TextUtils.TruncateAt.END);
        textTitle.setTextSize(16);
        addView(textTitle);
        // Inflated with attachToRoot false so the parent's layout params are applied, then added
        // explicitly.
        mConfigLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.cinema_pre_label,this,false);
        mConfigLabel.setVisibility(GONE);
        addView(mConfigLabel);
        iconLeft = new ImageView(context);
        addView(iconLeft);
        iconRight = new ImageView(context);
        addView(iconRight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = paddingLeft+paddingRight;
        int height = paddingTop+paddingBottom;
        int baseHeight = 0;

        // First pass measures the title against the full width only to learn its height. The icon
        // height is derived from that height.
        if (textTitle != null){
            // getMode of a mode constant returns the constant itself, so this is simply AT_MOST.
            int widtchMode = MeasureSpec.getMode(MeasureSpec.AT_MOST);
            int mefW = MeasureSpec.makeMeasureSpec(widthSize, widtchMode);
            int hetiW = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(MeasureSpec.UNSPECIFIED));
            textTitle.measure(mefW,hetiW);
            baseHeight = textTitle.getMeasuredHeight();
            // Icons are two-thirds of the text height. For example, a 24px title gives 16px icons.
            baseHeight = baseHeight*2/3;
        }
        int iconHeightMS = MeasureSpec.makeMeasureSpec(baseHeight, MeasureSpec.getMode(MeasureSpec.EXACTLY));

        if (mConfigLabel.getVisibility() != GONE) {
            measureChild(mConfigLabel, widthMeasureSpec, heightMeasureSpec);
            width += mConfigLabel.getMeasuredWidth() + paddingCenter;
        }
        if (iconLeft != null && iconLeft.getVisibility() != GONE){
            int ws = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(MeasureSpec.UNSPECIFIED));
            // Keeps the icon's aspect ratio. For example, a 60x30 image at baseHeight 16 gets
            // 60*16/30 = 32px width. The imgHeight check avoids division by zero. Without size
            // data the width stays UNSPECIFIED.
            if (picLeft != null && picLeft.imgHeight != 0){
                ws = MeasureSpec.makeMeasureSpec(picLeft.imgWidth *baseHeight/picLeft.imgHeight, MeasureSpec.getMode(MeasureSpec.EXACTLY));
            }
            iconLeft.measure(ws,iconHeightMS);
            int childWidth = iconLeft.getMeasuredWidth();
            int childHeight = iconLeft.getMeasuredHeight()+paddingTop+paddingBottom;
            height = Math.max(childHeight, height);
            // Each visible icon reserves its own width plus one gap.
            width+=childWidth+paddingCenter;
        }
        if (iconRight != null &&  iconRight.getVisibility() != GONE){
            int ws = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.getMode(MeasureSpec.UNSPECIFIED));
            if (picRight != null && picRight.imgHeight != 0){
                ws = MeasureSpec.makeMeasureSpec(picRight.imgWidth *baseHeight/picRight.imgHeight, MeasureSpec.getMode(MeasureSpec.EXACTLY));
            }
            iconRight.measure(ws, iconHeightMS);
            int childWidth = iconRight.getMeasuredWidth();
            int childHeight = iconRight.getMeasuredHeight()+paddingTop+paddingBottom;
            height = Math.max(childHeight, height);
            width+=childWidth+paddingCenter;
        }

        // Second pass gives the title only the width left after padding, label and icons. The title is
        // re-measured only when some width remains.
        if (textTitle != null){
            widthSize -= width;
            int mefW;
            if (widthSize > 0) {
                int widtchMode = MeasureSpec.getMode(MeasureSpec.AT_MOST);
                mefW = MeasureSpec.makeMeasureSpec(widthSize, widtchMode);
                // Mode 0 is UNSPECIFIED.
                int hetiW = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.getMode(0));
                textTitle.measure(mefW, hetiW);
                int childWidth = textTitle.getMeasuredWidth();
                int childHeight = textTitle.getMeasuredHeight()+paddingTop+paddingBottom;
                height = Math.max(childHeight, height);
                width+=childWidth;
            }
        }

        // Unless the parent fixes the size, the computed content size replaces the spec size.
        // getSize below then returns it unchanged.
        if (widthMode != MeasureSpec.EXACTLY){
            int widtchMode = MeasureSpec.makeMeasureSpec(width,widthMode);
            widthMeasureSpec = widtchMode;
        }
        if (heightMode != MeasureSpec.EXACTLY){
            int widtchMode = MeasureSpec.makeMeasureSpec(height,heightMode);
            heightMeasureSpec = widtchMode;
        }
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width,height);
    }

    /**
     * Places children left to right in the order title, label, left icon, right icon. Each is
     * centred in the view's current height, and only children with a positive measured width are
     * placed.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int labelWidth = 0,labelHeight = 0;
        int iconLeftWidth = 0,iconLeftHeight = 0;
        int iconRightWidth = 0,iconRightHeight = 0;
        int textWidth = 0,textHeight = 0;

        if (textTitle != null){
            textWidth = textTitle.getMeasuredWidth();
            textHeight = textTitle.getMeasuredHeight();
        }
        if (mConfigLabel.getVisibility() != GONE){
            labelWidth = mConfigLabel.getMeasuredWidth();
            labelHeight = mConfigLabel.getMeasuredHeight();
        }
        if (iconLeft != null){
            iconLeftWidth = iconLeft.getMeasuredWidth();
            iconLeftHeight = iconLeft.getMeasuredHeight();
        }
        if (iconRight !=null){
            iconRightWidth = iconRight.getMeasuredWidth();
            iconRightHeight = iconRight.getMeasuredHeight();
        }
        int currentWidth = paddingLeft;
        int currentHeight = getHeight();
        if (textWidth > 0){
            // Java evaluates arguments left to right, so left uses the old offset and right uses
            // the advanced one.
            textTitle.layout(currentWidth, (currentHeight-textHeight)>>1, currentWidth+=textWidth, (currentHeight+textHeight)>>1);
        }
        if (labelWidth > 0){
            mConfigLabel.layout(currentWidth+ paddingCenter,(currentHeight-labelHeight)>>1, currentWidth+=paddingCenter+labelWidth, (currentHeight+labelHeight)>>1);
        }
        if (iconLeftWidth > 0){
            iconLeft.layout(currentWidth+paddingCenter,(currentHeight-iconLeftHeight)>>1,currentWidth+=paddingCenter+iconLeftWidth,(currentHeight+iconLeftHeight)>>1);
        }
        if (iconRightWidth > 0){
            iconRight.layout(currentWidth+ paddingCenter,(currentHeight-iconRightHeight)>>1,currentWidth+paddingCenter+iconRightWidth,(currentHeight+iconRightHeight)>>1);
        }
    }

    /**
     * Resolves the string resource and delegates to setTitle.
     */
    public void setTilte(int resid){
        setTitle(context.getResources().getString(resid));
    }

    /**
     * A null or empty title is ignored, so the previous text stays.
     */
    public void setTitle(CharSequence title){
        if (TextUtils.isEmpty(title)){
            return;
        }
        this.textTitle.setText(title);
    }


    /**
     * The limit is in ems, not characters.
     */
    public void setTextMaxLength(int length){
        this.textTitle.setMaxEms(length);
    }
    /**
     * An empty label hides the label, which also drops it from measure and layout.
     */
    public void setFirstLabel(String label){
        if (!TextUtils.isEmpty(label)) {
            mConfigLabel.setVisibility(VISIBLE);
            mConfigLabel.setText(label);
        }else{
            mConfigLabel.setVisibility(GONE);
        }
    }
    public void setTitleColor(int color){
        this.textTitle.setTextColor(color);
    }

    public void setLeftIcon(int id){
        this.iconLeft.setImageResource(id);
    }

    public void setLeftIcon(Bitmap bit){
        this.iconLeft.setImageBitmap(bit);
    }

    public void setLeftIcon(Drawable drawable){
        this.iconLeft.setImageDrawable(drawable);
    }

    public void setRightIcon(int id){
        this.iconRight.setImageResource(id);
    }

    public void setRightIcon(Bitmap bit){

        this.iconRight.setImageBitmap(bit);
    }

    public void setRightIcon(Drawable drawable){
        this.iconRight.setImageDrawable(drawable);
    }

    public void setTitleSize(int size){
        this.textTitle.setTextSize(size);
    }

    public void setTitleSize(int unit, int size){
        this.textTitle.setTextSize(unit,size);
    }

    /**
     * Passes an empty icon string, so icons are bound from "" rather than from movie data.
     */
    public void fillMovieData(final MYMovie mYMovie){
        setTitle(mYMovie.getNm());
        MovieIconHelper.bindIcons(context,"",MovieTitleView.this);
    }

    /** The same for the show module's movie model. */
    public void fillMovieData(final com.jaldaria.movie.MYMovie mYMovie){
        setTitle(mYMovie.getNm());
        MovieIconHelper.bindIcons(context,"",MovieTitleView.this);
    }

    /**
     * Falls back to the English name when moviename is empty.
     */
    public void fillMoveData(Movie movie){
        if(StringUtils.isEmpty(movie.moviename)){
            setTitle(movie.englishname);
        }else {
            setTitle(movie.moviename);
        }
        MovieIconHelper.bindIcons(context,movie.icon,MovieTitleView.this);
    }
    /**
     * Highlighting is applied only when the highlight text is non-empty.
     */
    public void fillMoveData(Movie movie,String highlight){
        if(StringUtils.isNotEmpty(highlight)){
            setTitle(StringUtils.highlight(movie.moviename,highlight));
        }else {
            setTitle(movie.moviename);
        }
        MovieIconHelper.bindIcons(context,movie.icon,MovieTitleView.this);
    }

    /**
     * Used only on the next measure pass. This setter does not request layout itself.
     */
    public void setPicLeft(Cinema.IconItem picLeft) {
        this.picLeft = picLeft;
    }

    public void setPicRight(Cinema.IconItem picRight) {
        this.picRight = picRight;
    }

    public ImageView getIconLeft() {
        return iconLeft;
    }

    public ImageView getIconRight() {
        return iconRight;
    }
}
