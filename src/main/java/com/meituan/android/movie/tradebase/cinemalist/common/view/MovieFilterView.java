package com.meituan.android.movie.tradebase.cinemalist.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.cinema.MovieSubItem;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Actions;

/**
 * Filter bar with five titles. Tapping a title opens its panel. Tapping the already open title
 * closes it. Both cases are reported through TitleClickListener.
 */
public class MovieFilterView extends LinearLayout {
    public int titleSelectorRes;
    public int arrowNormalDownRes;
    public int arrowHighlightDownRes;
    public int arrowHighlightUpRes;

    public TextView areaTitle;
    public TextView sortTitle;
    public TextView brandTitle;
    public TextView timeRangeTitle;
    public TextView specialEffectsTitle;
    public int lastClickedId = 0;
    public boolean hasActiveFilter = false;
    public boolean filterOpen = false;
    public TitleClickListener titleClickListener;

    public interface TitleClickListener {
        void onTitleClick(View title, boolean open);
    }

    public MovieFilterView(Context context) {
        this(context, null);
    }

    public MovieFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.movie_filter_layout, this);
        // Must run before the loop below, which reads titleSelectorRes and arrowNormalDownRes.
        loadStyleAttributes();
        areaTitle = super.findViewById(R.id.movie_filter_area);
        sortTitle = super.findViewById(R.id.movie_filter_nearest);
        brandTitle = super.findViewById(R.id.movie_filter_brand);
        timeRangeTitle = findViewById(R.id.movie_filter_time_range);
        specialEffectsTitle = super.findViewById(R.id.movie_filter_special_effects);
        sortTitle.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_cinema_sort_distance));
        List<TextView> textViews =
                Arrays.asList(areaTitle, sortTitle, brandTitle, timeRangeTitle, specialEffectsTitle);
        for (TextView textView : textViews) {
            // Caught per title, so one failing view does not leave the remaining titles unstyled.
            try {
                textView.setTextColor(androidx.core.content.ContextCompat.getColorStateList(getContext(), titleSelectorRes));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowNormalDownRes, 0);
            } catch (Exception ignored) {
            }
        }
        Observable.just(areaTitle, sortTitle, brandTitle, timeRangeTitle, specialEffectsTitle)
                .subscribe(title -> {
                    title.setOnClickListener(view -> {
                        // Resets every title first, so only the tapped one ends up highlighted.
                        refreshTitles();
                        // Opens when nothing is open or a different title is tapped. Switching
                        // titles keeps filterOpen true and dispatches open again for the new
                        // title.
                        if (!filterOpen || lastClickedId != view.getId()) {
                            title.setSelected(true);
                            filterOpen = true;
                            setArrowDrawable(title, arrowHighlightUpRes);
                            dispatchTitleClick(view, filterOpen);
                        } else if (lastClickedId == view.getId()) {
                            filterOpen = false;
                            dispatchTitleClick(view, filterOpen);
                        }
                        // Recorded in both branches, so the next tap compares against this title.
                        lastClickedId = view.getId();
                    });
                });
    }

    public final void loadStyleAttributes() {
        // A missing attribute leaves the id 0, and a 0 drawable id means no arrow is drawn.
        TypedArray a = getContext().obtainStyledAttributes(R.styleable.MovieCinemaFilter);
        arrowNormalDownRes = a.getResourceId(
                R.styleable.MovieCinemaFilter_movieFilterArrowNormalDown,
                0);
        arrowHighlightDownRes = a.getResourceId(
                R.styleable.MovieCinemaFilter_movieFilterArrowHighlightDown,
                0);
        arrowHighlightUpRes = a.getResourceId(
                R.styleable.MovieCinemaFilter_movieFilterArrowHighlightUp,
                0);
        titleSelectorRes = a.getResourceId(
                R.styleable.MovieCinemaFilter_movieFilterTitleSelector,
                0);
        // TypedArray must be recycled once the values are read.
        a.recycle();
    }

    public void dispatchTitleClick(View title, boolean filterOpen) {
        if (titleClickListener != null) {
            titleClickListener.onTitleClick(title, filterOpen);
        }
    }

    public void refreshTitles() {
        Observable.just(areaTitle, sortTitle, brandTitle, timeRangeTitle)
                .subscribe(title -> {
                    title.setSelected(false);
                    setArrowDrawable(title, arrowNormalDownRes);
                }, Actions.empty());
        // The special-effects title is not in the list above. It stays selected and highlighted
        // while hasActiveFilter is true, so an applied filter stays visible after the panel
        // closes.
        setArrowDrawable(specialEffectsTitle, hasActiveFilter ? arrowHighlightDownRes : arrowNormalDownRes);
        specialEffectsTitle.setSelected(hasActiveFilter);
    }

    public void setArrowDrawable(TextView titleView, @DrawableRes int arrowDrawableRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowDrawableRes, 0);
    }

    public void clearSelection() {
        refreshTitles();
        this.filterOpen = false;
    }

    /**
     * Active when any of the three has an id other than -1 and a name other than the "all" text.
     * The first match wins.
     */
    public void setSpecialEffectsSelection(MovieSubItem service, MovieSubItem hall, MovieSubItem showType) {
        if (service != null && service.id != -1 && !CopyWriterStore
                .getInstance()
                .getStringRes(R.string.movie_filter_all)
                .equals(service.name)) {
            setArrowDrawable(specialEffectsTitle, arrowHighlightDownRes);
            hasActiveFilter = true;
        } else if (hall != null && hall.id != -1 && !CopyWriterStore
                .getInstance()
                .getStringRes(R.string.movie_filter_all)
                .equals(hall.name)) {
            setArrowDrawable(specialEffectsTitle, arrowHighlightDownRes);
            hasActiveFilter = true;
        } else if (showType != null && showType.id != -1 && !CopyWriterStore
                .getInstance()
                .getStringRes(R.string.movie_filter_all)
                .equals(showType.name)) {
            setArrowDrawable(specialEffectsTitle, arrowHighlightDownRes);
            hasActiveFilter = true;
        } else {
            // The arrows set above are redrawn by clearSelection from hasActiveFilter, so the flag
            // is what counts.
            hasActiveFilter = false;
        }
        clearSelection();
    }

    /**
     * Title precedence: the sub-item name, then the item name, skipping "all" entries. Otherwise
     * the default area text is shown. A null subItem falls back to item.
     */
    public void setAreaTitle(MovieSubItem item, MovieSubItem subItem) {
        String title = CopyWriterStore
                .getInstance()
                .getStringRes(R.string.movie_filter_area);
        if (item == null) {
            title = CopyWriterStore
                    .getInstance()
                    .getStringRes(R.string.movie_filter_area);
        } else if (subItem != null && !TextUtils.equals(
                subItem.name,
                CopyWriterStore.getInstance().getStringRes(R.string.movie_filter_all))) {
            title = subItem.name;
        } else if (!TextUtils.equals(
                item.name,
                CopyWriterStore.getInstance().getStringRes(R.string.movie_filter_all))) {
            title = item.name;
        }
        areaTitle.setText(title);
        clearSelection();
    }

    public void setBrandFilterTitle(MovieSubItem item) {
        String title = item == null || TextUtils.equals(
                item.name,
                CopyWriterStore.getInstance().getStringRes(R.string.movie_filter_all)) ? CopyWriterStore
                .getInstance()
                .getStringRes(R.string.movie_filter_brand) : item.name;
        brandTitle.setText(title);
        clearSelection();
    }

    public void setSortFilterTitle(MovieSubItem item) {
        // item must be non-null.
        sortTitle.setText(item.name);
        clearSelection();
    }

    public void resetSortTitle() {
        // Shows the price text, unlike the distance text set in the constructor.
        sortTitle.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_cinema_sort_price));
    }

    public void setTimeRangeTitle(List<MovieSubItem> items) {
        if (isAllTimeRanges(items)) {
            timeRangeTitle.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_filter_time_range));
        } else {
            // Shows the first range name, plus an ellipsis when more are selected. For example,
            // three ranges show "first…".
            String theText = items.get(0).name;
            if (items.size() > 1) {
                theText += "\u2026";
            }
            timeRangeTitle.setText(theText);
        }
        clearSelection();
    }

    // an empty list or the single entry with id 100000000 shows the default title
    public final boolean isAllTimeRanges(List<MovieSubItem> items) {
        return CollectionUtils.isEmpty(items)
                || items.size() == 1 && items.get(0).id == 100000000;
    }

    public void setTimeRangeVisible(boolean visible) {
        ViewUtils.setVisible(timeRangeTitle, visible);
    }

    public void setTitleClickListener(TitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

}
