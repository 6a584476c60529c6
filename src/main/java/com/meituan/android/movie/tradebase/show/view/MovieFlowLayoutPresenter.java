package com.meituan.android.movie.tradebase.show.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.model.Movie;
import com.meituan.android.movie.tradebase.statistics.StatisticsMapLoader;
import com.meituan.android.movie.tradebase.view.MovieSingleViewTypeFlowLayout;
import com.meituan.android.movie.tradebase.viewmodel.SelectionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Swaps anchorView for a flow layout of movies, toggled by switchView. Both views are inflated
 * into anchorView's parent the first time they are needed.
 */
public class MovieFlowLayoutPresenter implements FlowLayoutContract<Movie> {

    public Context context;
    public final View anchorView;
    public View switchView;
    public MovieSingleViewTypeFlowLayout flowLayout;

    public SelectionModel<Movie> selectedData;
    public FlowLayoutAdapter adapter;
    public PublishSubject<SelectionModel<Movie>> selectionSubject;
    public PublishSubject<Boolean> switchClickSubject;
    public boolean visible;

    /**
     * switchView and flowLayout may be null and are then inflated later, when first needed.
     */
    public MovieFlowLayoutPresenter(@NonNull Context context, @NonNull View anchorView, @Nullable View switchView,
            @Nullable MovieSingleViewTypeFlowLayout flowLayout) {
        this.context = context;
        this.anchorView = anchorView;
        this.switchView = switchView;
        this.flowLayout = flowLayout;
        if (switchView != null) {
            setupSwitch();
        }
        if (this.flowLayout != null) {
            setupAdapter();
        }
        selectionSubject = PublishSubject.create();
        switchClickSubject = PublishSubject.create();
    }

    public MovieFlowLayoutPresenter(@NonNull Context context, @NonNull View anchorView) {
        this(context, anchorView, null, null);
    }

    /**
     * inflate with attach true returns the parent, so the flow layout is found by id.
     */
    public final void inflateFlowLayout() {
        ViewGroup parent = (ViewGroup) anchorView.getParent();
        flowLayout = (MovieSingleViewTypeFlowLayout) LayoutInflater.from(context).inflate(
                R.layout.movie_view_flowlayout_movielist, parent, true)
                .findViewById(R.id.movieListFlowLayout);
        setupAdapter();
    }

    public final void inflateSwitch() {
        ViewGroup parent = (ViewGroup) anchorView.getParent();
        switchView = LayoutInflater.from(context).inflate(R.layout.movie_view_flowlayout_movielist_switch,
                parent, true)
                .findViewById(R.id.iv_movieListLayoutSwitch);
        setupSwitch();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isSwitchSelected() {
        return switchView != null && switchView.isSelected();
    }

    @Override
    public View getSwitchView() {
        return switchView;
    }

    @Override
    public Observable<SelectionModel<Movie>> observeSelection() {
        return selectionSubject;
    }

    /**
     * The doOnNext runs once for each subscriber, so every subscription logs each click again. The
     * event is logged with type 1 when shown and 2 when hidden; the view log uses the reverse.
     */
    @Override
    public Observable<Boolean> observeSwitchClicks() {
        return switchClickSubject.doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean isShowing) {
                Map<String, Object> values = new HashMap<>();
                values.put("type", isShowing ? 1 : 2);
                StatisticsMapLoader.logEventData(StatisticsMapLoader.getBid(context,
                        "BID_MOVIE_SHOW_CLICK_FLOW_LAYOUT_SWITCH"), values);

                Map<String, Object> val = new HashMap<>();
                val.put("type", isShowing ? 2 : 1);
                StatisticsMapLoader.logClickData(
                        StatisticsMapLoader.getBid(context,
                                "BID_MOVIE_SHOW_VIEW_SHOW_FLOW_LAYOUT"),
                        val);
            }
        });
    }

    public final void hideFlowLayout() {
        anchorView.setVisibility(View.VISIBLE);
        if (flowLayout != null) {
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until selectedData is set, because its items back the adapter.
     */
    public final void setupAdapter() {
        if (selectedData == null) {
            return;
        }
        adapter = new FlowLayoutAdapter(selectedData.getItems(), R.layout.movie_view_flowlayout_item_textview);
        flowLayout.setAdapter(adapter);
    }

    /**
     * Starts deselected and logs the view event with type 1. Each click toggles the layout and
     * forwards the new state.
     */
    public final void setupSwitch() {
        switchView.setSelected(false);
        Map<String, Object> values = new HashMap<>();
        values.put("type", 1);
        StatisticsMapLoader.logClickData(StatisticsMapLoader.getBid(context,
                        "BID_MOVIE_SHOW_VIEW_SHOW_FLOW_LAYOUT"), values);
        ClickObservable.clicks(switchView)
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return toggleFlowLayout();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean selected) {
                        // the subject may be created after this subscription, so read it on each click
                        switchClickSubject.onNext(selected);
                    }
                });
    }

    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData(SelectionModel<Movie> data) {
        selectedData = data;
        if (flowLayout != null) {
            setupAdapter();
        }
        notifyAdapterChanged();
    }

    @Override
    public void setSelectedPosition(int position) {
        if (selectedData == null) {
            return;
        }
        selectedData.setSelectedIndex(position);
        notifyAdapterChanged();
    }

    /**
     * Hiding while the flow layout is open clicks the switch first, so the anchor comes back. The
     * switch becomes INVISIBLE, which keeps its space. Showing inflates the switch on first use.
     */
    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (! visible) {
            if (switchView != null) {
                if (isSwitchSelected()) {
                    switchView.callOnClick();
                }
                switchView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        if (switchView == null) {
            inflateSwitch();
        }
        switchView.setVisibility(View.VISIBLE);

    }

    /**
     * Clamps translationX to [-getRight(), 0]. With the right edge at 120 px and translation 0, an
     * offset of -50 gives -50, -200 clamps to -120, and +30 clamps to 0.
     */
    @Override
    public void setTranslation(float translationOffset) {
        if (switchView == null || translationOffset == 0) {
            return;
        }
        // 在移动过程中，显隐性不改变
        float right = switchView.getTranslationX() + translationOffset;
        float currTranslation = switchView.getRight();
        if (right > 0) {
            currTranslation = 0;
        } else {
            if (right < -currTranslation) {
                currTranslation = -currTranslation;
            } else {
                currTranslation = right;
            }
        }
        switchView.setTranslationX(currTranslation);
    }

    /**
     * Returns the new selected state, which observeSwitchClicks then emits.
     */
    public final boolean toggleFlowLayout() {
        switchView.setSelected(! switchView.isSelected());
        if (switchView.isSelected()) {
            showFlowLayout();
        } else {
            hideFlowLayout();
        }
        return switchView.isSelected();
    }

    /**
     * The anchor goes INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    public final void showFlowLayout() {
        anchorView.setVisibility(View.INVISIBLE);
        if (flowLayout != null) {
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            inflateFlowLayout();
        }
    }

    public final class FlowLayoutAdapter extends MovieSingleViewTypeFlowLayout.ItemAdapter<Movie> {

        public FlowLayoutAdapter(List<Movie> dataSet, int layoutId) {
            super(dataSet, layoutId);
        }

        /**
         * Each click stores its bound position as the selection, emits the same model object and
         * redraws all items.
         */
        @Override
        public void bindViewHolder(MovieSingleViewTypeFlowLayout.ViewHolder viewHolder, final int position) {
            TextView itemText = (TextView) viewHolder.findView(R.id.tv_fillet_bg);
            itemText.setText(selectedData.getItem(position).getName());
            if (position == selectedData.getSelectedIndex()) {
                itemText.setSelected(true);
            } else {
                itemText.setSelected(false);
            }
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedData.setSelectedIndex(position);
                    selectionSubject.onNext(selectedData);
                    notifyAdapterChanged();
                }
            });
        }
    }
}
