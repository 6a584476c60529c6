package com.drarevel.android.presentation.mediumstudio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarevel.android.domain.repository.mediumstudio.mine.model.WishMovie;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.presentation.mediumstudio.mine.blocks.WishScoreTypefaceSpan;
import com.drarevel.utils.DisplayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MovieScoreUtils {

    /**
     * Shared fallback for views without layout params. Margins written to it are never applied,
     * because bindWishScore only sets params back when they are the view's own.
     */
    public static ViewGroup.MarginLayoutParams defaultMargin = new ViewGroup.MarginLayoutParams(0, 0);
    /**
     * DecimalFormat is not thread-safe, so each thread gets its own. "#.0" always keeps one
     * decimal and drops a zero integer part: 8 gives "8.0", 0.5 gives ".5".
     */
    public static final ThreadLocal<DecimalFormat> scoreFormat = new ThreadLocal<DecimalFormat>() {
        @Override
        public DecimalFormat initialValue() {
            return new DecimalFormat("#.0");
        }
    };

    public static final ThreadLocal<DecimalFormat> countFormat = new ThreadLocal<DecimalFormat>() {
        @Override
        public DecimalFormat initialValue() {
            // "#" has no grouping and no decimals, so 12345 prints as "12345".
            return new DecimalFormat("#");
        }
    };

    /**
     * rate counts half steps from 1 to 10, paired onto the range strings. Any other value, or a
     * null context, gives "".
     */
    public static String getRateRangeText(Context context, int rate) {
        int formatResId = -1;
        if (rate == 1 || rate == 2) {
            formatResId = R.string.rate_range_text_0_5_to_1;
        } else if (rate == 3 || rate == 4) {
            formatResId = R.string.rate_range_text_1_5_to_2;
        } else if (rate == 5 || rate == 6) {
            formatResId = R.string.rate_range_text_2_5_to_3;
        } else if (rate == 7 || rate == 8) {
            formatResId = R.string.rate_range_text_3_5_to_4;
        } else if (rate == 9) {
            formatResId = R.string.rate_range_text_4_5;
        } else if (rate == 10) {
            formatResId = R.string.rate_range_text_5;
        }

        return formatResId != -1 && context != null ? context.getString(formatResId) : "";
    }

    public static Drawable getTagsDrawable(Context context, String tags, float gap) {
        List<Integer> drawableIds = new ArrayList();
        if (TextUtils.isEmpty(tags)) {
            return null;
        }
        // Order matters: "IMAX 3D" also contains "3D", so it is tested first. "IMAX 2D" together
        // with a separate "3D" yields two icons, with 3D drawn first.
        if (tags.contains("IMAX 3D")) {
            drawableIds.add(R.drawable.ic_movie_detail_header_3d_imax);
        } else if (tags.contains("IMAX 2D") && tags.contains("3D")) {
            drawableIds.add(R.drawable.ic_movie_detail_header_3d);
            drawableIds.add(R.drawable.ic_movie_detail_header_2d_imax);
        } else if (tags.contains("IMAX 2D")) {
            drawableIds.add(R.drawable.ic_movie_detail_header_2d_imax);
        } else if (tags.contains("3D")) {
            drawableIds.add(R.drawable.ic_movie_detail_header_3d);
        }

        List<Bitmap> bitmapList = new ArrayList();
        float width = 0;
        float height = 0;
        for (int i = 0; i < drawableIds.size(); i++) {
            if (drawableIds.get(i) == 0) {
                continue;
            }
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), drawableIds.get(i));
            bitmapList.add(drawable);
            // Height comes from the first bitmap only, so a taller icon later in the list is
            // clipped at the bottom.
            if (height == 0) {
                height = drawable.getHeight();
            }
            width += drawable.getWidth();
        }

        if (bitmapList.isEmpty()) {
            return null;
        }

        // Width is the icon widths plus one gap between each pair. For example, icons of 40 and 60
        // px with gap 8 give 108 px. Fractions are cut by the int cast.
        Bitmap d = Bitmap.createBitmap((int) (width + gap * (bitmapList.size() - 1)), (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(d);
        float temp = 0;
        for (Bitmap bitmap : bitmapList) {
            canvas.drawBitmap(bitmap, temp, 0, null);
            temp += bitmap.getWidth() + gap;
        }
        return new BitmapDrawable(context.getResources(), d);

    }

    /**
     * Same composition as getTagsDrawable, but with the getTagIcons set and the extra ids appended
     * after the tag icons. A 0 id is skipped, and null is returned when no id remains.
     */
    public static Drawable getTagsDrawableWithExtra(Context context, String tags, float gap, int ... extras) {
        List<Integer> drawableIds = getTagIcons(tags);
        if(extras != null && extras.length > 0) {
            for(int extra : extras) {
                drawableIds.add(extra);
            }
        }

        List<Bitmap> bitmapList = new ArrayList();
        float width = 0;
        float height = 0;
        for (int i = 0; i < drawableIds.size(); i++) {
            if (drawableIds.get(i) == 0) {
                continue;
            }
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), drawableIds.get(i));
            bitmapList.add(drawable);
            if (height == 0) {
                height = drawable.getHeight();
            }
            width += drawable.getWidth();
        }

        if (bitmapList.isEmpty()) {
            return null;
        }

        Bitmap d = Bitmap.createBitmap((int) (width + gap * (bitmapList.size() - 1)), (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(d);
        float temp = 0;
        for (Bitmap bitmap : bitmapList) {
            canvas.drawBitmap(bitmap, temp, 0, null);
            temp += bitmap.getWidth() + gap;
        }
        return new BitmapDrawable(context.getResources(), d);

    }

    /**
     * Same precedence as getTagsDrawable, using the ic_ icon set. Always returns a new mutable
     * list, empty for empty tags, so callers may append to it.
     */
    public static List<Integer> getTagIcons(String tags) {
        List<Integer> drawableIds = new ArrayList();
        if (TextUtils.isEmpty(tags)) {
            return drawableIds;
        }
        if (tags.contains("IMAX 3D")) {
            drawableIds.add(R.drawable.ic_3d_imax);
        } else if (tags.contains("IMAX 2D") && tags.contains("3D")) {
            drawableIds.add(R.drawable.ic_3d);
            drawableIds.add(R.drawable.ic_2d_imax);
        } else if (tags.contains("IMAX 2D")) {
            drawableIds.add(R.drawable.ic_2d_imax);
        } else if (tags.contains("3D")) {
            drawableIds.add(R.drawable.ic_3d);
        }

        return drawableIds;
    }

    /**
     * wish and score must be non-null. Text, spans and top margin are chosen by getScoreType, and
     * every value 0 to 7 has a case.
     */
    public static void bindWishScore(final TextView score, final WishMovie wish) {
        final Context context = score.getContext();
        SpannableString spannableString = null;

        // Margins are edited in place on the view's own params; otherwise they go to the shared
        // fallback.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) score.getLayoutParams();
        if (lp == null) {
            lp = defaultMargin;
        }

        int scoreType = getScoreType(wish);
        switch (scoreType) {
            case 0:
                int wishCount = wish.wish;
                String wishCountStr = countFormat.get().format(wishCount);
                String wishCountText = context.getString(R.string.text_wish_number, wishCountStr);
                spannableString = new SpannableString(wishCountText);
                // The first wishCountStr.length() characters get the yellow style and typeface, so
                // the count is expected at the start of the formatted string.
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_yellow_14), 0, wishCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), 0, wishCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), wishCountStr.length(), wishCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lp.topMargin = DisplayUtils.dpToPx(5.0f);
                break;

            case 1:
                // Offset 5 is the length of "点映评分 " (four characters plus a space). Changing the
                // label means changing the hard-coded 5 as well.
                String wishRatingText1 = "点映评分 " + scoreFormat.get().format(wish.sc);
                spannableString = new SpannableString(wishRatingText1);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_yellow_15), 5, wishRatingText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), 5, wishRatingText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lp.topMargin = DisplayUtils.dpToPx(4.0f);
                break;

            case 2:
                String wishRatingText2 = context.getString(R.string.text_movie_detail_norating);
                spannableString = new SpannableString(wishRatingText2);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), 0, wishRatingText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lp.topMargin = DisplayUtils.dpToPx(7.0f);
                break;

            // Types 4 and 6 have a professional score but no user score. "专业评 " is 4 characters,
            // hence offset 4.
            case 4:
            case 6:
                String wishRatingText3 = "专业评 " + scoreFormat.get().format(wish.proScore);
                spannableString = new SpannableString(wishRatingText3);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_blue_15), 4, wishRatingText3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), 4, wishRatingText3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lp.topMargin = DisplayUtils.dpToPx(4.0f);
                break;

            // Type 5 (binary 101) has both scores without global release. The two parts are joined
            // by two gray spaces.
            case 5:
                String wishRatingText4 = "点映评分 " + scoreFormat.get().format(wish.sc);
                String wishRatingText42 = wishRatingText4 + "  ";
                String wishRatingText43 = wishRatingText42 + "专业评 ";
                String wishRatingText44 = wishRatingText43 + scoreFormat.get().format(wish.proScore);
                spannableString = new SpannableString(wishRatingText44);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_yellow_15), 5, wishRatingText4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), 5, wishRatingText4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), wishRatingText4.length(), wishRatingText42.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), wishRatingText42.length(), wishRatingText43.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_blue_15), wishRatingText43.length(), wishRatingText44.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), wishRatingText43.length(), wishRatingText44.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lp.topMargin = DisplayUtils.dpToPx(4.0f);
                break;

            // Type 7 (binary 111) is laid out like type 5, but with the label used for type 3.
            case 7:
                String wishRatingText5 = "猫眼评分 " + scoreFormat.get().format(wish.sc);
                String wishRatingText52 = wishRatingText5 + "  ";
                String wishRatingText53 = wishRatingText52 + "专业评 ";
                String wishRatingText54 = wishRatingText53 + scoreFormat.get().format(wish.proScore);
                spannableString = new SpannableString(wishRatingText54);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_yellow_15), 5, wishRatingText5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), 5, wishRatingText5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), wishRatingText5.length(), wishRatingText52.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), wishRatingText52.length(), wishRatingText53.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_blue_15), wishRatingText53.length(), wishRatingText54.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), wishRatingText53.length(), wishRatingText54.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lp.topMargin = DisplayUtils.dpToPx(4.0f);
                break;

            // Type 3 (binary 011) is released with a user score only. The span offset is computed
            // from the label instead of hard-coded.
            case 3:
                String wishRatingText6 = "猫眼评分 " + scoreFormat.get().format(wish.sc);
                int drarevelScoreSpanLength = "猫眼评分 ".length();
                spannableString = new SpannableString(wishRatingText6);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_gray_13), 0, drarevelScoreSpanLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.score_txt_yellow_15), drarevelScoreSpanLength, wishRatingText6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(WishScoreTypefaceSpan.getInstance(context), drarevelScoreSpanLength, wishRatingText6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                lp.topMargin = DisplayUtils.dpToPx(4.0f);
                break;
        }
        
        if (spannableString != null) {
            score.setVisibility(View.VISIBLE);
            score.setText(spannableString, TextView.BufferType.SPANNABLE);
        } else {
            score.setVisibility(View.GONE);
        }

        // Params are set back only when the view had its own. Attaching the shared fallback would
        // make many views share one params object.
        if (lp != defaultMargin) {
            score.setLayoutParams(lp);
        }

    }

    // Bit 2: has a professional score, bit 1: globally released, bit 0: has a user score.
    public static int getScoreType(WishMovie wish) {
        // Example: proScore 8.5, not released, sc 9.0 gives ((1 | 0) << 1 | 0) << 1 | 1 = 5. The
        // "| 0" has no effect.
        return (((((wish.proScore > 0 ? 1 : 0) | 0) << 1 | (wish.globalReleased ? 1 : 0)) << 1) | (wish.sc > 0 ? 1 : 0));
    }

    /**
     * From 1000000 up, the count is shown in units of 10000 with one truncated decimal, e.g.
     * 1234567 gives 123 and 4, so "123.4万". Smaller and negative values print as they are.
     */
    public static String formatWishCount(int wish) {
        if (wish >= 1000000) {
            return wish / 10000 + "." + wish / 1000 % 10 + "万";
        } else {
            return String.valueOf(wish);
        }
    }
}
