package com.meituan.android.movie.tradebase.deal.indep;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.SimpleNavigateView;
import com.meituan.android.movie.tradebase.deal.model.MovieMenu;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewStubUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;

public class MovieMultiMealBlock extends SimpleNavigateView<List<MovieMenu>> {
    public MovieMultiMealBlock(Context context) {
        super(context);
    }

    public MovieMultiMealBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieMultiMealBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the anonymous pre-draw listener reach computeMaxWidth through the outer instance.
     */
    public static int computeMaxWidthOf(MovieMultiMealBlock block, MealItemView[] mealItemViews, int id) {
        return block.computeMaxWidth(mealItemViews, id);
    }

    /**
     * Builds one vertical list: for each menu, an optional title row followed by its meal rows. A
     * null menu adds nothing, and movieMenus itself must not be null.
     */
    public final View createMenuView(List<MovieMenu> movieMenus) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        int padding8dp = CommonUtils.dpToPx(getContext(), 8);
        linearLayout.setPadding(0, 0, 0, padding8dp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < movieMenus.size(); i++) {
            MovieMenu menu = movieMenus.get(i);
            View titleView = createTitleView(menu, i);
            if (titleView != null) {
                linearLayout.addView(titleView);
            }
            View mealsView = createMealsView(menu);

            if (mealsView != null) {
                linearLayout.addView(mealsView);
            }

        }
        return linearLayout;
    }

    /**
     * Returns null when the menu is null or has no items, so the caller adds no row.
     */
    public final View createMealsView(final MovieMenu menu) {
        if (menu == null || CollectionUtils.isEmpty(menu.items)) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int offsetLeft = ViewUtils.dpToPx(getContext(), 15);
        linearLayout.setPadding(offsetLeft, 0, 0, 0);
        final MealItemView[] mealItemViews = new MealItemView[menu.items.size()];
        for (int i = 0; i < menu.items.size(); i++) {
            MealItemView mealItemView = new MealItemView(getContext());
            mealItemView.bind(menu.items.get(i));
            mealItemViews[i] = mealItemView;
            linearLayout.addView(mealItemView);
        }
        // Align all count columns to the widest one once the items are measured
        getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Widths are only known after layout, which is why this runs at pre-draw
                        // instead of while the rows are built.
                        int width = computeMaxWidthOf(MovieMultiMealBlock.this, mealItemViews, R.id.meal_count);
                        for (int i = 0; i < menu.items.size(); i++) {
                            mealItemViews[i].countView.setWidth(width);
                        }
                        // The listener removes itself so the alignment runs once. Returning false
                        // cancels this frame, so the next draw already uses the new widths.
                        getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                }
        );
        return linearLayout;
    }

    /**
     * Returns 0 for an empty array. Every item must contain a view with the given id, or this
     * throws.
     */
    public final int computeMaxWidth(MealItemView[] mealItemViews, @IdRes int id) {
        int width = 0;
        for (int i = 0; i < mealItemViews.length; i++) {
            width = Math.max(width, mealItemViews[i].findViewById(id).getWidth());
        }
        return width;
    }

    /**
     * The first menu gets 16dp of top padding and later ones get 8dp. A menu with no title gets no
     * title row.
     */
    public final View createTitleView(MovieMenu menu, int menuIndex) {
        if (menu == null || TextUtils.isEmpty(menu.title)) {
            return null;
        }
        int horizontalPadding = CommonUtils.dpToPx(getContext(), 7);
        int verticalPaddingTop = menuIndex == 0 ? CommonUtils.dpToPx(getContext(), 16) : CommonUtils.dpToPx(getContext(), 8);
        int verticalPaddingBottom = CommonUtils.dpToPx(getContext(), 8);
        TextView contentTextView = new TextView(getContext());
        contentTextView.setMaxLines(1);
        contentTextView.setEllipsize(TextUtils.TruncateAt.END);
        contentTextView.setText(menu.title);
        contentTextView.setTextSize(13);
        contentTextView.setGravity(Gravity.CENTER_VERTICAL);
        contentTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.movie_color_999999));
        View viewStubContainer = LinearLayout.inflate(getContext(), R.layout.movie_bg_orange_rectangle_four_deal_title_layout, null);

        View textImage = viewStubContainer.findViewById(R.id.text_image);
        textImage.setPadding(CommonUtils.dpToPx(getContext(), 6), 0, 0, 0);

        View viewContent = viewStubContainer.findViewById(R.id.view_content);
        // The title TextView takes the place of the view_content stub inside the inflated layout.
        ViewStubUtils.replaceViewStub(viewContent, contentTextView);
        viewStubContainer.setPadding(horizontalPadding, verticalPaddingTop, horizontalPadding, verticalPaddingBottom);
        return viewStubContainer;
    }

    @Override
    public void setData(List<MovieMenu> data) {
        // Only the first entry is checked here. A null later menu is skipped because
        // createTitleView and createMealsView both return null for it.
        if (CollectionUtils.isEmpty(data) || data.get(0) == null) {
            return;
        }
        // Content padding is cleared; the menu view supplies its own (8dp bottom, 15dp left on
        // meal rows).
        setContentPadding(0, 0, 0, 0);
        View menuView = createMenuView(data);
        super.setPageContent(CopyWriterStore.getInstance().getStringRes(R.string.movie_multi_meal_title), menuView);
    }

    public static class MealItemView extends LinearLayout {

        public TextView titleView;
        public TextView countView;

        public MealItemView(Context context) {
            super(context);
            inflate(context, R.layout.movie_block_muti_meal, this);
            titleView = (TextView) findViewById(R.id.meal_title);
            countView = (TextView) findViewById(R.id.meal_count);
        }

        /**
         * item must not be null.
         */
        public void bind(MovieMenu.MovieMenuItem item) {
            ViewUtils.setTextOrGone(titleView, item.name);
            ViewUtils.setTextOrGone(countView, item.amount);
        }
    }
}
