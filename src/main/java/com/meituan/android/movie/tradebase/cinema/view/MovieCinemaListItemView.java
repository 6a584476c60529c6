package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieBatchesImageManager;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.common.LabelItem;
import com.meituan.android.movie.tradebase.common.RxTransformers;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

/**
 * Base row for a cinema list. Subclasses give the layout id, find their extra views and bind extra
 * data. All three hooks run in this order, the first two from the constructor.
 */
public abstract class MovieCinemaListItemView extends LinearLayout implements DataBindable<MovieCinema> {

    public TextView nameView;
    public TextView addressView;
    public TextView distanceView;
    public MovieCinemaListPriceBlock priceBlock;
    public FlexboxLayout labelsLayout;
    public MovieCinema cinema;
    public MovieBatchesImageManager batchesImageManager;

    public ImageView markIcon;

    public Subscription labelsSubscription;

    public long loadedCinemaId = -1;

    public int highlightColor;
    public ColorStateList defaultTextColors;

    public MovieCinemaListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.movieHighlightText});
        // initViews must run first: defaultTextColors below reads the colours of the inflated
        // distance view.
        initViews();
        highlightColor = typedArray.getColor(0, ContextCompat.getColor(getContext(),R.color.movie_color_999999));
        // When the layout has no distance view, movie_color_999999 is used as the default colour.
        defaultTextColors = (this.distanceView != null) ? this.distanceView.getTextColors() : ContextCompat.getColorStateList(context,R.color.movie_color_999999);
    }

    public void initViews() {
        inflate(getContext(), getLayoutResId(getContext()), this);
        nameView = (TextView) super.findViewById(R.id.name);
        addressView = (TextView) super.findViewById(R.id.movie_cinema_address);
        markIcon = (ImageView) super.findViewById(R.id.mark_icon);
        distanceView = (TextView) super.findViewById(R.id.distance);
        priceBlock = (MovieCinemaListPriceBlock) super.findViewById(R.id.price_block);
        labelsLayout = (FlexboxLayout) super.findViewById(R.id.cells_flexbox_layout);

        initExtraViews();

        // The row stays hidden until setData binds a non-null cinema.
        setVisibility(GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        // Any label load still running is cancelled on detach, so its result is never added to a
        // detached row. Its tag key is cleared so that binding the same cinema again reloads it.
        if (labelsSubscription != null && !labelsSubscription.isUnsubscribed()) {
            labelsLayout.setTag(null);
        }
        unsubscribeLabels(cinema != null ? cinema.cinemaId : -1L);
        super.onDetachedFromWindow();
    }

    public void setBatchesImageManager(MovieBatchesImageManager batchesImageManager) {
        this.batchesImageManager = batchesImageManager;
    }

    @Override
    public void setData(MovieCinema cinema) {
        // The field is set before the null check, so a later detach sees null and passes -1.
        this.cinema = cinema;
        if (cinema == null) {
            setVisibility(GONE);
            return;
        }

        ViewUtils.setTextOrGone(nameView, cinema.name);
        ViewUtils.setTextOrGone(addressView, cinema.addr);
        ViewUtils.setTextOrGone(distanceView, cinema.getDistance());
        ViewUtils.setImageResOrGone(markIcon, cinema.getShowIconFlag());
        ViewUtils.bindData(priceBlock, cinema);
        bindLabels(cinema);
        bindExtraData(cinema);
        if(this.distanceView!=null) {
            // A positive mark highlights the distance. Otherwise the colours saved at construction
            // are restored, because a reused row may still show the highlight.
            if (cinema.mark > 0) {
                this.distanceView.setTextColor(this.highlightColor);
            } else {
                this.distanceView.setTextColor(this.defaultTextColors);
            }
        }

        setVisibility(VISIBLE);
    }

    public void bindLabels(@NonNull final MovieCinema cinema) {
        // The tag key is the id plus the label count, for example "1024_3". Labels are rebuilt
        // only when the id or the count changes.
        final String identifier = cinema.cinemaId + "_" + cinema.getLabels().size();
        final Object cachedIdentifier = labelsLayout.getTag();
        if (cachedIdentifier != null && TextUtils.equals(cachedIdentifier.toString(), identifier)) {
            return;
        }

        labelsLayout.setTag(identifier);
        labelsLayout.removeAllViews();
        // The previous load is cancelled before clearing, so its labels cannot land in the layout
        // after it is cleared.
        unsubscribeLabels(loadedCinemaId);
        loadedCinemaId = cinema.cinemaId;

        ViewUtils.setVisible(labelsLayout, cinema.hasLabels());
        if (!cinema.hasLabels()) {
            return;
        }
        // take(n) completes after exactly n items. toMap emits only when the stream completes, so
        // nothing is drawn until all n labels have arrived.
        ReplaySubject<LabelItem> labels = ReplaySubject.create();
        labelsSubscription = labels.take(cinema.getLabels().size())
                .toMap(new Func1<LabelItem, String>() {
                    @Override
                    public String call(LabelItem labelItem) {
                        // The key is url plus name, so labels with the same url and name collapse
                        // into one map entry.
                        return labelItem.getUrl() + labelItem.getName();
                    }
                })
                .compose(RxTransformers.<Map<String, LabelItem>>applySchedulers())
                .subscribe(new Action1<Map<String, LabelItem>>( ) {
                    @Override
                    public void call(Map<String, LabelItem> stringMovieCinemaLabelItemMap) {
                        // The loop follows cinema.getLabels() order, so labels keep their list
                        // order whatever order they load in.
                        for (MovieCinema.MovieLabel label : cinema.getLabels()) {
                            LabelItem item = stringMovieCinemaLabelItemMap.get(label.url + label.name);
                            if (item.getBitmap() != null) {
                                ImageView imageView = (ImageView) View.inflate(getContext(), R.layout.movie_cinema_list_item_hall_imageview, null);
                                imageView.setImageBitmap(item.getBitmap());
                                //获取图片宽高，文字高度为15dp
                                int oriwidth = item.getBitmap().getWidth();
                                int oriheight = item.getBitmap().getHeight();
                                float dpToPx = ViewUtils.dpToPx(getContext(), 15);
                                // Images are 15dp high with the width scaled to the bitmap's
                                // aspect ratio. For example, at 3x density 15dp is 45px, so a
                                // 60x20 bitmap becomes 135x45.
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) ((dpToPx * oriwidth) / oriheight), (int) dpToPx);
                                imageView.setLayoutParams(layoutParams);
                                LinearLayout layout = new LinearLayout(getContext());
                                layout.addView(imageView);
                                labelsLayout.addView(layout);
                            } else {
                                TextView textView = (TextView) View.inflate(getContext(), R.layout.movie_cinema_list_item_hall_textview, null);
                                textView.setText(item.getName());
                                textView.setTextColor(parseColor(item.getColor()));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    textView.setBackground(item.getDrawable());
                                } else {
                                    textView.setBackgroundDrawable(item.getDrawable());
                                }
                                LinearLayout layout = new LinearLayout(getContext());
                                layout.addView(textView);
                                labelsLayout.addView(layout);
                            }
                        }

                    }
                }, Actions.empty());
        // The subscription above is made before loading starts. this.cinema is the same object as
        // the parameter when called from setData.
        batchesImageManager.loadImages(this.cinema, labels);
    }

    public final int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // -16777216 is 0xFF000000, which is opaque black (Color.BLACK).
            return -16777216;
        }
    }

    /**
     * The id is not read. Any current label subscription is cancelled.
     */
    public void unsubscribeLabels(long cinemaId) {
        if (labelsSubscription != null) {
            labelsSubscription.unsubscribe();
        }
    }

    public abstract int getLayoutResId(Context context);

    public abstract void initExtraViews();

    public abstract void bindExtraData(@NonNull MovieCinema cinema);
}
