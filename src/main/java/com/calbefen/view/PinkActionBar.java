package com.calbefen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbefen.R;

public class PinkActionBar extends RelativeLayout {

    public View mActionBarView;

    public TextView mTitle;

    public ImageView mLeftKey;

    public TextView mTvLeft;

    public ImageView mIvLogo;

    public RelativeLayout mRLBg;

    public ImageView mImageRightKey;
    public ImageView mIv2ndRightKey;

    public TextView mTextRightKey;

    public RightKeyType mRightKeyType = RightKeyType.IMAGE;

    public IActionBarClickListener mLeftClickedListener;
    public IActionBarClickListener mRightClickedListener;
    public IActionBarClickListener m2ndRightClickedListener;
    public IActionBarClickListener mLogoClickedListener;
    public IActionBarClickListener mLeftTextClickedListener;
    public IActionBarClickListener mMessageClickListener;

    public FrameLayout mFrameRightKey;

    public View mLeftTextImg;

    public PinkActionBar(Context context) {
        super(context);

        init();
    }

    public PinkActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public PinkActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // With this view as root, inflate attaches the layout and returns this view itself, so
        // every lookup below searches this bar's own children.
        mActionBarView = LayoutInflater.from(getContext()).inflate(R.layout.second_pink_actionbar, this);

        mLeftKey = (ImageView) mActionBarView.findViewById(R.id.iv_leftkey);
        mImageRightKey = (ImageView) mActionBarView.findViewById(R.id.iv_rightkey);
        mIv2ndRightKey = (ImageView) mActionBarView.findViewById(R.id.iv_2nd_rightkey);
        mTextRightKey = (TextView) mActionBarView.findViewById(R.id.tv_rightkey);
        mFrameRightKey = (FrameLayout) mActionBarView.findViewById(R.id.fl_rightkey);
        mRLBg = (RelativeLayout) mActionBarView.findViewById(R.id.rl_bg);
        mIvLogo = (ImageView) mActionBarView.findViewById(R.id.iv_action_logo);
        mTvLeft = (TextView) mActionBarView.findViewById(R.id.tv_left_text);
        mLeftTextImg = mActionBarView.findViewById(R.id.rl_left_text_img);
        // The click handlers read the listener fields when a click happens, so the setters can
        // swap or clear listeners later without registering again.
        mLeftKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLeftClickedListener != null) {
                    mLeftClickedListener.onActionBarClicked();
                }
            }
        });

        mLeftTextImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLeftTextClickedListener != null) {
                    mLeftTextClickedListener.onActionBarClicked();
                }

            }
        });

        mIvLogo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLogoClickedListener != null) {
                    mLogoClickedListener.onActionBarClicked();
                }
            }
        });


        // The right-key click is registered on the frame, so it fires for both the image and the
        // text form.
        mFrameRightKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mRightClickedListener != null) {
                    mRightClickedListener.onActionBarClicked();
                }
            }
        });

        mIv2ndRightKey.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (m2ndRightClickedListener != null) {
                    m2ndRightClickedListener.onActionBarClicked();
                }
            }
        });

        mTitle = (TextView) mActionBarView.findViewById(R.id.tv_actiontitle);
    }

    @Override
    public void setBackground(Drawable drawable) {
        if (mRLBg == null) {
            super.setBackground(drawable);
            return;
        }
        mRLBg.setBackground(drawable);
    }

    public void setBackground(int resId) {
        // The argument is passed to setBackgroundColor, so it is used as a color value, not looked
        // up as a resource.
        mRLBg.setBackgroundColor(resId);
    }

    public void setLeftKey(IActionBarClickListener iActionBarClickListener) {
        mLeftClickedListener = iActionBarClickListener;
    }

    public void setLeftKey(int resId, IActionBarClickListener iActionBarClickListener) {
        mLeftKey.setImageResource(resId);
        mLeftClickedListener = iActionBarClickListener;
    }

    public void setLeftKeyMargin(int left, int top, int right, int bottom) {
        LayoutParams lP = (LayoutParams) mLeftKey.getLayoutParams();
        lP.setMargins(left, top, right, bottom);
        mLeftKey.setLayoutParams(lP);
    }

    public void setLeftKeyVisible(int state) {
        mLeftKey.setVisibility(state);
    }

    // 左侧文字
    public void setLeftText(String text) {
        mTvLeft.setText(text);
        mLeftTextImg.setVisibility(View.VISIBLE);
        mLeftKey.setVisibility(View.GONE);
    }

    public void setLeftText(int text) {
        mTvLeft.setText(text);
        mLeftTextImg.setVisibility(View.VISIBLE);
        mLeftKey.setVisibility(View.GONE);
    }

    public void setLeftTextLitener(IActionBarClickListener key) {
        mLeftTextClickedListener = key;
    }

    public void setLeftTextLitener(String text, IActionBarClickListener key) {
        setLeftText(text);
        mLeftTextClickedListener = key;
    }

    public void setLeftTextLitener(int text, IActionBarClickListener key) {
        setLeftText(text);
        mLeftTextClickedListener = key;
    }

    public void setRightKey(String text) {
        // This sets the type to TEXT and shows the text, but leaves the frame's visibility as it
        // is.
        mRightKeyType = RightKeyType.TEXT;
        mTextRightKey.setVisibility(View.VISIBLE);
        mTextRightKey.setText(text);
    }

    public void setRightKey(RightKeyType type, int resId, IActionBarClickListener iActionBarClickListener) {
        mFrameRightKey.setVisibility(View.VISIBLE);
        mRightKeyType = type;
        mRightClickedListener = iActionBarClickListener;
        // The type has to be assigned first, because setRightKeyResource decides from it whether
        // resId is a drawable or a string.
        setRightKeyResource(resId);
    }

    public void setRightKey(IActionBarClickListener iActionBarClickListener) {
        mFrameRightKey.setVisibility(View.VISIBLE);
        mRightClickedListener = iActionBarClickListener;
        mRightKeyType = RightKeyType.IMAGE;
    }

    /**
     * 设置ActionBar右键图片
     */
    public void setRightKey(int resId, IActionBarClickListener iActionBarClickListener) {
        mFrameRightKey.setVisibility(View.VISIBLE);
        mImageRightKey.setImageResource(resId);
        mRightKeyType = RightKeyType.IMAGE;
        mRightClickedListener = iActionBarClickListener;
    }

    /**
     * 设置ActionBar右显示两个键
     */
    public void set2ndRightKey(int resId) {
        mIv2ndRightKey.setVisibility(View.VISIBLE);
        mIv2ndRightKey.setImageResource(resId);
    }

    public void set2ndRightKey(IActionBarClickListener iActionBarClickListener) {
        m2ndRightClickedListener = iActionBarClickListener;
    }

    public void set2ndRightKey(int resId, IActionBarClickListener iActionBarClickListener) {
        mIv2ndRightKey.setVisibility(View.VISIBLE);
        mIv2ndRightKey.setImageResource(resId);
        m2ndRightClickedListener = iActionBarClickListener;
    }

    public void set2ndRightKeyMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) mIv2ndRightKey.getLayoutParams();
        l.setMargins(left, top, right, bottom);
        mIv2ndRightKey.setLayoutParams(l);
    }

    public void setRightKeyMargin(int left, int top, int right, int bottom) {
        // The cast depends on mRightKeyType: image params are FrameLayout params, text params are
        // RelativeLayout params. A type that does not match the parent layout throws
        // ClassCastException.
        if (mRightKeyType == RightKeyType.IMAGE) {
            FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) mImageRightKey.getLayoutParams();
            l.setMargins(left, top, right, bottom);
            mImageRightKey.setLayoutParams(l);
        } else {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mTextRightKey.getLayoutParams();
            l.setMargins(left, top, right, bottom);
            mTextRightKey.setLayoutParams(l);
        }
    }


    /**
     * 设置ActionBar右键资源，根据RightKeyType自动判断ImageView还是TextView
     */
    public void setRightKeyResource(int resId) {
        if (mRightKeyType == RightKeyType.IMAGE) {
            mImageRightKey.setVisibility(View.VISIBLE);
            mTextRightKey.setVisibility(View.GONE);
            mImageRightKey.setImageResource(resId);
        } else {
            // INVISIBLE keeps the image taking its space inside the frame while the text is shown.
            mImageRightKey.setVisibility(View.INVISIBLE);
            mTextRightKey.setVisibility(View.VISIBLE);
            mTextRightKey.setText(resId);
        }
        mFrameRightKey.setVisibility(View.VISIBLE);
    }

    public void setRightKeyVisible(int state) {
        if (state == View.GONE) {
            // The frame only collapses fully when the left key is also GONE; otherwise it turns
            // INVISIBLE and keeps its space.
            if (mLeftKey.getVisibility() == View.GONE) {
                mFrameRightKey.setVisibility(View.GONE);
            } else {
                mFrameRightKey.setVisibility(View.INVISIBLE);
            }
        } else {
            mFrameRightKey.setVisibility(state);
        }
    }

    public void setTextRightKeyVisible(int state) {
        mTextRightKey.setVisibility(state);
    }

    /**
     * 设置ActionBar右键类型，分为IMAGE和TEXT两种类型
     */
    public void setRightKeyType(RightKeyType type) {
        mRightKeyType = type;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int res) {
        mTitle.setText(res);
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        mTitle.setPadding(left, top, right, bottom);
    }

    public void setTitleVisible(int state) {
        mTitle.setVisibility(state);
    }

    public void setLogoVisible(int resid, int state, IActionBarClickListener l) {
        mIvLogo.setVisibility(state);
        // The title is hidden whatever state is passed for the logo.
        mTitle.setVisibility(View.GONE);
        mIvLogo.setImageResource(resid);
        mLogoClickedListener = l;
    }

    /**
     * 设置右键字体样式
     * <b>注意:</b> 该样式仅限右键为TEXT时，IMAGE方式请设置图片colorSelector
     *
     * @param colorSelector 颜色字符串，如 #FF00FF00
     */
    public void setRightKeyTextColor(String colorSelector) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mTextRightKey.setTextColor(Color.parseColor(colorSelector));
    }

    public void setRightKeyTypeface(Typeface tf, int style) {
        // A null typeface or a style of -1 leaves the current typeface unchanged.
        if (tf != null && style != -1)
            mTextRightKey.setTypeface(tf, style);
    }

    public static enum RightKeyType {
        IMAGE, TEXT;
    }

    public interface IActionBarClickListener {
        public void onActionBarClicked();
    }

    public TextView getRightKey() {
        return mTextRightKey;
    }
}
