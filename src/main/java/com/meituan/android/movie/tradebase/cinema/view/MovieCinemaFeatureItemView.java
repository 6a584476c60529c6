package com.meituan.android.movie.tradebase.cinema.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.cinema.MovieCinema;
import com.meituan.android.movie.tradebase.cinema.MovieEllipsisTextView;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.DataBindable;
import com.meituan.android.movie.tradebase.common.view.ItemSelectListener;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;

/**
 * Shows one feature tag of a cinema: a tag icon or text badge in tag_place_holder, then the
 * description. With a url the row shows a link arrow and one line; without one, clicks go to
 * tagContent.
 */
public class MovieCinemaFeatureItemView extends RelativeLayout implements DataBindable<MovieCinema.FeatureTagsBean> {

    public ItemSelectListener<MovieCinema.FeatureTagsBean> clickListener;
    public MovieEllipsisTextView tagContent;
    public View tagSwitch;
    public View linkArrow;
    public boolean attached;

    public MovieCinemaFeatureItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.movie_cinema_detail_feature_item, this);
        int verticalPadding = ViewUtils.dpToPx(context, 13);
        int horizontalPadding = ViewUtils.dpToPx(context, 15);
        // Padding is fixed here at 13dp top and bottom and 15dp left and right, and it is not read
        // from the layout.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        initViews();
    }

    public final void initViews() {
        tagContent = (MovieEllipsisTextView) findViewById(R.id.tag_content);
        tagSwitch = findViewById(R.id.tag_switch);
        linkArrow = findViewById(R.id.link_arrow);
    }

    /**
     * The outline is a 2px stroke in the tag colour with 1dp corners and a transparent fill, so
     * only the border and the text carry the colour.
     */
    public Drawable createTagBackground(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(2, parseColor(color));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(ViewUtils.dpToPx(getContext(), 1));
        drawable.setColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        return drawable;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This flag is read by the image callbacks in setData so that they add nothing once the
        // view has left the window.
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        // The flag is cleared before the super call, so a callback arriving during or after detach
        // finds it false.
        attached = false;
        super.onDetachedFromWindow();
    }

    public void setClickListener(ItemSelectListener<MovieCinema.FeatureTagsBean> clickListener) {
        this.clickListener = clickListener;
    }

    public void setStretch(final MovieCinema.FeatureTagsBean tag) {
        tagContent.setEllipsizedText(tag.desc,tagSwitch, R.drawable.movie_ic_arrow_down, R.drawable.movie_ic_arrow_up);
    }

    @Override
    public void setData(final MovieCinema.FeatureTagsBean tag) {
        // A null tag or an empty description hides the whole item. Nothing is loaded and no click
        // handler is set.
        if (tag == null || TextUtils.isEmpty(tag.desc)) {
            setVisibility(GONE);
            return;
        }

        if (!TextUtils.isEmpty(tag.icon)) {
            MovieImageLoaderHolder.getImageLoader().loadImage(getContext(), tag.icon, new MovieImageLoader.ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The image can arrive after the view is detached. In that case it is dropped
                    // and not added to the placeholder.
                    if (!attached) {
                        return;
                    }
                    int oriwidth = bitmap.getWidth();
                    int oriheight = bitmap.getHeight();
                    float dpToPx = ViewUtils.dpToPx(MovieCinemaFeatureItemView.this.getContext(), 18);
                    ImageView imageView = new ImageView(MovieCinemaFeatureItemView.this.getContext());
                    // The width scales with the bitmap's aspect ratio at a fixed 18dp height. For
                    // example, at 3x density 18dp is 54px, so a 40x20 bitmap becomes 108x54.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((dpToPx * oriwidth) / oriheight), (int) dpToPx);
                    layoutParams.height = (int) dpToPx;
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageBitmap(bitmap);
                    ViewGroup tagPlaceHolder = (ViewGroup) MovieCinemaFeatureItemView.this.findViewById(R.id.tag_place_holder);
                    tagPlaceHolder.addView(imageView);
                }

                @Override
                public void onError(Throwable e) {
                    // If the icon fails to load, a text badge is added instead, but only while the
                    // view is still attached.
                    if (!attached) {
                        return;
                    }
                    ViewGroup tagPlaceHolder = (ViewGroup) MovieCinemaFeatureItemView.this.findViewById(R.id.tag_place_holder);
                    tagPlaceHolder.addView(createTagView(tag));
                }
            });
        } else {
            ViewGroup tagPlaceHolder = (ViewGroup) findViewById(R.id.tag_place_holder);
            tagPlaceHolder.addView(createTagView(tag));
        }
        // throttleFirst keeps the first tap in each 400ms window and drops the rest. The filter
        // drops taps until setClickListener has been called.
        ClickObservable.clicks(this)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(n -> clickListener != null)
                .subscribe(n -> {
                    if (!TextUtils.isEmpty(tag.url)) {
                        setLinkArrowVisibility(VISIBLE);
                    } else {
                        setLinkArrowVisibility(GONE);
                        // With no url, the tap is passed on to tagContent. Its click handling is
                        // set up by setEllipsizedText in setStretch.
                        tagContent.performClick();
                    }
                    clickListener.onItemSelect(this, tag);

                }, Actions.empty());
        if (!TextUtils.isEmpty(tag.url)) {
            setLinkArrowVisibility(VISIBLE);
            tagContent.setMaxLines(1); //设置可点击的，只显示1行
            // With a url the description is limited to one line before the text is set.
            ViewUtils.setTextOrGone(tagContent, tag.desc);
        } else {
            setLinkArrowVisibility(GONE);
            tagContent.setText(tag.desc);
        }
    }

    public void setLinkArrowVisibility(int visible) {
        if (linkArrow != null) {
            linkArrow.setVisibility(visible);
        }
    }

    public TextView createTagView(MovieCinema.FeatureTagsBean tag) {
        TextView tagView = (TextView) View.inflate(getContext(), R.layout.movie_cinema_feature_tag_textview, null);
        tagView.setText(tag.tag);
        tagView.setTextColor(parseColor(tag.color));
        // setBackground exists only from API 16. Older devices use the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tagView.setBackground(createTagBackground(tag.color));
        } else {
            tagView.setBackgroundDrawable(createTagBackground(tag.color));
        }

        ViewUtils.setTextOrGone(tagView, tag.tag);
        return tagView;
    }

    /**
     * A null or malformed colour string falls back to movie_color_80b2c1 instead of throwing. Both
     * createTagView and createTagBackground rely on this.
     */
    public int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return ContextCompat.getColor(getContext(), R.color.movie_color_80b2c1);
        }
    }
}
