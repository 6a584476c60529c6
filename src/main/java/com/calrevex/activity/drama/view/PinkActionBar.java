package com.calrevex.activity.drama.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Custom action bar built from second_pink_actionbar. Each key holds a single listener, and its
 * click handler does nothing while that listener is null.
 */
public class PinkActionBar extends RelativeLayout {
    private View rootView;
    private RelativeLayout background;
    private ImageView leftKeyView;
    private ImageView rightKeyView;
    private ImageView logoView;
    private ImageView secondRightKeyView;
    private TextView rightKeyText;
    private TextView titleView;
    private TextView leftText;
    private FrameLayout rightKeyContainer;
    private OnActionBarClickListener leftKeyListener;
    private OnActionBarClickListener rightKeyListener;
    private OnActionBarClickListener levtTextListener;
    private OnActionBarClickListener secondRightKeyListener;
    private OnActionBarClickListener messageListener;
    private OnActionBarClickListener logoListener;
    private MessageActionBar messageActionBar;
    private RightKeyType rightKeyType = RightKeyType.IMAGE;
    private View leftTextImage;

    public PinkActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PinkActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PinkActionBar(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout's children directly. Every
        // findViewById below depends on it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.second_pink_actionbar, this);
        messageActionBar = (MessageActionBar) rootView.findViewById(R.id.message_actionbar);
        leftKeyView = (ImageView) rootView.findViewById(R.id.iv_leftkey);
        rightKeyView = (ImageView) rootView.findViewById(R.id.iv_rightkey);
        secondRightKeyView = (ImageView) rootView.findViewById(R.id.iv_2nd_rightkey);
        rightKeyText = (TextView) rootView.findViewById(R.id.tv_rightkey);
        rightKeyContainer = (FrameLayout) rootView.findViewById(R.id.fl_rightkey);
        background = (RelativeLayout) rootView.findViewById(R.id.rl_bg);
        logoView = (ImageView) rootView.findViewById(R.id.iv_action_logo);
        leftText = (TextView) rootView.findViewById(R.id.tv_left_text);
        leftTextImage = rootView.findViewById(R.id.rl_left_text_img);

        leftKeyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NBSEventTraceEngine enter and exit bracket the listener call. The other click
                // handlers follow the same pattern.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (leftKeyListener != null) {
                    leftKeyListener.onActionBarClicked();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        leftTextImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (levtTextListener != null)
                    levtTextListener.onActionBarClicked();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        logoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (logoListener != null)
                    logoListener.onActionBarClicked();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        rightKeyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (rightKeyListener != null) {
                    rightKeyListener.onActionBarClicked();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        secondRightKeyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (secondRightKeyListener!= null) {
                    secondRightKeyListener.onActionBarClicked();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        messageActionBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (messageListener != null) {
                    messageListener.onActionBarClicked();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        titleView = (TextView) rootView.findViewById(R.id.tv_actiontitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        titleView.setPadding(left, top, right, bottom);
    }

    public void setLeftKey(OnActionBarClickListener leftKeyListener) {
        this.leftKeyListener = leftKeyListener;
    }

    public void setLeftKeyMargins(int left, int top, int right, int bottom) {
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) leftKeyView.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        leftKeyView.setLayoutParams(layoutParams);
    }

    /**
     * The text block replaces the left key view, which becomes GONE. That changes what
     * setRightKeyVisible(GONE) does.
     */
    public void setLeftText(String text) {
        leftText.setText(text);
        leftTextImage.setVisibility(View.VISIBLE);
        leftKeyView.setVisibility(View.GONE);
    }

    public void setLeftText(int resid) {
        leftText.setText(resid);
        leftTextImage.setVisibility(View.VISIBLE);
        leftKeyView.setVisibility(View.GONE);
    }

    public void setLeftTextLitener(OnActionBarClickListener listener) {
        levtTextListener = listener;
    }

    public void setRightKeyType(RightKeyType rightKeyType) {
        this.rightKeyType = rightKeyType;
    }

    /**
     * Switches to TEXT and shows the text, but does not make the container visible or set a
     * listener.
     */
    public void setRightKey(String text) {
        rightKeyType = RightKeyType.TEXT;
        rightKeyText.setVisibility(View.VISIBLE);
        rightKeyText.setText(text);
    }

    /**
     * Shows the container and stores the listener. The type resets to IMAGE without changing the
     * image.
     */
    public void setRightKey(OnActionBarClickListener rightKeyListener) {
        rightKeyContainer.setVisibility(View.VISIBLE);
        this.rightKeyListener = rightKeyListener;
        rightKeyType = RightKeyType.IMAGE;
    }

    /**
     * The type is stored before setRightKeyResource, which reads it to decide whether resId is a
     * drawable or a string.
     */
    public void setRightKeyWithType(RightKeyType rightKeyType, int resId, OnActionBarClickListener rightKeyListener) {
        rightKeyContainer.setVisibility(View.VISIBLE);
        this.rightKeyType = rightKeyType;
        this.rightKeyListener = rightKeyListener;
        setRightKeyResource(resId);
    }

    public void set2ndRightKey(int resId) {
        secondRightKeyView.setVisibility(View.VISIBLE);
        secondRightKeyView.setImageResource(resId);
    }

    public void set2ndRightKey(OnActionBarClickListener listener) {
        this.secondRightKeyListener = listener;
    }

    public void setMessageKey(OnActionBarClickListener listener) {
        messageActionBar.setMessageListenner(listener);
    }

    /**
     * The int is passed straight to setBackgroundColor, so it must be a colour value.
     */
    public void setBackground(int res) {
        background.setBackgroundColor(res);
    }

    @Override
    public void setBackground(Drawable res) {
        if (background == null) {
            super.setBackground(res);
            return;
        }
        background.setBackground(res);
    }

    public void setLeftKeyVisible(int visibility) {
        leftKeyView.setVisibility(visibility);
    }

    /**
     * GONE hides the container fully only when the left key is also GONE. Otherwise the container
     * is INVISIBLE and keeps its space.
     */
    public void setRightKeyVisible(int visibility) {
        if (visibility == View.GONE) {
            if (leftKeyView.getVisibility() == View.GONE) {
                rightKeyContainer.setVisibility(View.GONE);
            } else {
                rightKeyContainer.setVisibility(View.INVISIBLE);
            }
        } else {
            rightKeyContainer.setVisibility(visibility);
        }
    }

    public void setMessageVisible(int visibility) {
        messageActionBar.setVisibility(visibility);
    }


    public void setTitleVisible(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * For TEXT the image is made INVISIBLE rather than GONE, so it keeps its space. Either way the
     * container is made visible, overriding an earlier setRightKeyVisible.
     */
    public void setRightKeyResource(int resId) {
        if (rightKeyType == RightKeyType.IMAGE) {
            rightKeyView.setVisibility(View.VISIBLE);
            rightKeyText.setVisibility(View.GONE);
            rightKeyView.setImageResource(resId);
        } else {
            rightKeyView.setVisibility(View.INVISIBLE);
            rightKeyText.setVisibility(View.VISIBLE);
            rightKeyText.setText(resId);
        }
        rightKeyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The string must be a format Color.parseColor accepts, such as "#RRGGBB". Any other value
     * throws IllegalArgumentException.
     */
    public void setRightKeyTextColor(String textColor) {
        rightKeyText.setTextColor(Color.parseColor(textColor));
    }

    public void setTextRightKeyVisible(int visibility) {
        rightKeyText.setVisibility(visibility);
    }

    public interface OnActionBarClickListener {
        void onActionBarClicked();
    }

    /**
     * Decides how setRightKeyResource interprets its resource id.
     */
    public enum RightKeyType {
        IMAGE,
        TEXT,
    }
}
