package com.drarevel.android.common.view.author;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarevel.android.common.view.R;
import com.drarevel.android.common.view.RoundImageView;
import com.drarevel.android.common.view.UserProfileRouter;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.DisplayUtils;

/**
 * Avatar with a grade badge laid over it at bottom right. Child 0 is always the avatar and child 1
 * the badge, so the badge draws on top.
 */
public class AuthorImageView extends FrameLayout {

    public RoundImageView image;
    public ImageView gradeView;

    public AuthorInfo author;

    public int sizeStyle;

    public AnalyseListener analyseListener;

    public int placeholderResId;

    /**
     * Indexed by grade. Index 0 holds resource 0, which setImageResource treats as no image, so
     * grade 0 shows no badge.
     */
    public int[] middleGradeIcons = {0, R.drawable.common_view_user_grade_middle_1,
            R.drawable.common_view_user_grade_middle_2, R. drawable.common_view_user_grade_middle_3,
            R.drawable.common_view_user_grade_middle_4, R.drawable.common_view_user_grade_middle_5};

    public int[] smallGradeIcons = {0, R.drawable.common_view_user_grade_small_1,
            R.drawable.common_view_user_grade_small_2, R.drawable.common_view_user_grade_small_3,
            R.drawable.common_view_user_grade_small_4, R.drawable.common_view_user_grade_small_5};

    public AuthorImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AuthorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The avatar is built with this view's own attrs and style, so XML attributes on this view
        // also reach the round image.
        image = new RoundImageView(context, attrs, defStyleAttr);
        gradeView = new ImageView(context);

        layoutChildren();

        // The placeholder comes from the attribute, then the theme's styler attribute, then the
        // default style. If none of them resolves it, the value is 0.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.drarevel_compact_user_placeholder}, R.attr.drarevel_compact_user_styler, R.style.drarevel_user_avator);
        placeholderResId = a.getResourceId(0, 0);
        a.recycle();

        image.setLoadingResId(placeholderResId);
        image.setErrorResId(placeholderResId);
    }

    /**
     * Clears and re-adds both children to keep the avatar at index 0 and the badge above it.
     */
    public final void layoutChildren() {
        this.removeAllViews();
        addView(image, 0, getImageLayoutParams());
        addView(gradeView, 1, getGradeLayoutParams());
    }

    public ImageView getImageView() {
        return image;
    }

    public View.OnClickListener getImageDefaultListener() {
        return defaultClickListener;
    }

    public LayoutParams getGradeLayoutParams() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        return lp;
    }

    public LayoutParams getImageLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Small style pins the avatar top-left with a 2dp inset on the right and bottom. The badge
     * still aligns to the frame's bottom-right corner.
     */
    public LayoutParams getImageLayoutParamsWithMarin() {
        LayoutParams lp = getImageLayoutParams();
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.bottomMargin = DisplayUtils.dpToPx(2);
        lp.rightMargin = DisplayUtils.dpToPx(2);
        return lp;
    }

    /**
     * Does nothing without a bound author. The analytics callback fires before the router lookup,
     * so a click is reported even when no router is found or the launch fails. Launch failures are
     * swallowed.
     */
    public OnClickListener defaultClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (author==null) {
                return;
            }
            if (analyseListener != null) {
                analyseListener.onAnalyse();
            }
            UserProfileRouter router = ProviderLoader.load(getContext(), UserProfileRouter.class);
            if (router==null) {
                return;
            }
            try {
                getContext().startActivity(router.goToUserProfile(author.userId, author.avatarUrl));
            } catch (Throwable ignored) {
            }
        }
    };

    /**
     * sizeStyle: 1 为小尺寸（整个控件可点击），2 为中尺寸（头像可点击）
     */
    public void bindAuthor(AuthorInfo author, int sizeStyle) {
        this.author = author;
        // Must be stored before setGrade, which picks the small or middle icon set from it.
        this.sizeStyle = sizeStyle;
        this.removeAllViews();
        if (author==null) {
            return;
        }
        setImageUrl(author.avatarUrl);
        if (sizeStyle == 1) {
            addView(image, 0, getImageLayoutParamsWithMarin());
            setOnClickListener(getImageDefaultListener());

        } else if (sizeStyle == 2) {
            addView(image, 0, getImageLayoutParams());
            setImageListener(getImageDefaultListener());
        }
        setGrade(author.grade);
        addView(gradeView, 1, getGradeLayoutParams());
    }

    public void setMgeAnalyse(AnalyseListener analyseListener) {
        this.analyseListener = analyseListener;
    }

    /**
     * Whatever value is passed, the avatar itself is forced visible, so hiding takes effect only
     * through this frame.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        image.setVisibility(VISIBLE);
    }

    /**
     * 0 shows the badge. Any other value hides it.
     */
    public void setGradeVisibleStaus(int state) {
        if (state == 0) {
            gradeView.setVisibility(View.VISIBLE);
        } else {
            gradeView.setVisibility(View.GONE);
        }
    }

    public void setGrade(int grade) {
        // Both icon arrays have 6 entries, so valid grades are 0 to 5. Anything else falls back to
        // 0, which shows no badge.
        if (grade < 0 || grade >= middleGradeIcons.length) {
            grade = 0;
        }
        int res;
        if (sizeStyle == 1) {
            res = smallGradeIcons[grade];
        } else {
            res = middleGradeIcons[grade];
        }
        gradeView.setImageResource(res);
    }

    public void setImageListener(OnClickListener listener) {
        image.setOnClickListener(listener);
    }

    public void setImageUrl(String url) {
        // Asks for a 60x60 resized avatar URL.
        image.setUrl(ImageUrlUtils.resizeWithSizes(url, new int[]{60, 60}));
        image.load();
    }

    public void setGradeListener(OnClickListener listener) {
        gradeView.setOnClickListener(listener);
    }

    /**
     * Only level 2 has a jury badge, and any other level hides the badge. The icon size follows
     * the sizeStyle of the last bind.
     */
    public void setProGrade(int level) {
        if (level == 2) {
            int res = R.drawable.common_view_user_grade_middle_jurylevel_2;
            if (sizeStyle==1) {
                res = R.drawable.common_view_user_grade_small_jurylevel_2;
            }
            gradeView.setImageResource(res);
            gradeView.setVisibility(VISIBLE);
        } else {
            gradeView.setVisibility(GONE);
        }
    }

    /**
     * 返回内嵌的头像控件，<br/>可调用ImageView.setScaleType/postInvalidate
     */
    public RoundImageView getIv_image() {
        return image;
    }

    /**
     * 根据数据构建作者信息并绑定
     *
     * @param userId
     * @param grade
     * @param avatarUrl
     * @param sizeStyle 同 bindAuthor
     */
    public void setAuthorData(long userId, int grade, String avatarUrl, int sizeStyle) {
        // nickName stays null. sizeStyle has the same meaning as in bindAuthor.
        AuthorInfo authorInfo = new AuthorInfo();
        authorInfo.grade = grade;
        authorInfo.avatarUrl = avatarUrl;
        authorInfo.userId = userId;
        this.bindAuthor(authorInfo, sizeStyle);
    }

    public interface AnalyseListener {
        public void onAnalyse();
    }
}
