package com.meituan.android.movie.tradebase.orderdetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonBean;
import com.meituan.android.movie.tradebase.orderdetail.bean.MovieCartoonListBean;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderIntent;
import com.drarevel.utils.CollectionUtils;
import com.meituan.android.movie.tradebase.util.ListUtils;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 * Deals from cartoonList.data.deals, one item each. Item taps are published through clickSubject
 * as CartoonBundle values.
 */
public class DerivativeAdapter extends RecyclerView.Adapter<DerivativeAdapter.DerivativeViewHolder> {
    public PublishSubject<SeatOrderIntent.CartoonBundle> clickSubject;
    public MovieCartoonListBean cartoonList;
    public Context context;
    public MovieImageLoader imageLoader;


    public DerivativeAdapter(
            Context context,
            MovieCartoonListBean cartoonList,
            MovieImageLoader movieImageLoader
    ) {
        this.context = context;
        this.cartoonList = cartoonList;
        this.imageLoader = movieImageLoader;
        this.clickSubject = PublishSubject.create();
    }

    public void onBindViewHolder(final DerivativeViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // -1 is RecyclerView's NO_POSITION, used when the holder is no longer tied to an item.
        // Binding is skipped then.
        int adapterPosition = viewHolder.getAdapterPosition();
        if (adapterPosition == -1) {
            return;
        }
        // A null context, list or data, or an empty deals list, leaves the holder's views as they
        // were.
        if (context != null && cartoonList != null && cartoonList.data != null && !CollectionUtils.isEmpty(cartoonList.data.deals)) {
            List<MovieCartoonBean> movieCartoonBeanList = cartoonList.data.deals;
            // Guards against a position past the end of the deals list.
            if (!ListUtils.isValidIndex(movieCartoonBeanList, adapterPosition)) {
                return;
            }
            final MovieCartoonBean movieCartoonBean = movieCartoonBeanList.get(adapterPosition);
            DerivativeViewHolder.getImage(viewHolder).setPriceText(TextFormatUtils.formatDecimal(movieCartoonBean.originPrice));
            DerivativeViewHolder.getRealPrice(viewHolder).setPriceText(TextFormatUtils.formatDecimal(movieCartoonBean.price));
            ViewUtils.setTextOrGone(DerivativeViewHolder.getDescription(viewHolder), movieCartoonBean.title);
            imageLoader.loadImage(context, movieCartoonBean.dealImgUrl, DerivativeViewHolder.getCinemaPrice(viewHolder));
            // The bundle carries the bean, position and redirect URL captured when this bind ran,
            // not when the click happens.
            ClickObservable.clicks(viewHolder.itemView)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(click -> {
                        SeatOrderIntent.CartoonBundle cartoonBundle = new SeatOrderIntent.CartoonBundle();
                        cartoonBundle.cartoon = movieCartoonBean;
                        cartoonBundle.position = adapterPosition;
                        cartoonBundle.redirectUrl = movieCartoonBean.redirectUrl;
                        return cartoonBundle;
                    })
                    .doOnNext(cartoonBundle -> clickSubject.onNext(cartoonBundle)).subscribe();
            applyPadding(viewHolder, adapterPosition);
        }
    }

    /**
     * Example at 15dp edges and 23dp gaps: the first item gets 15dp on the left, and the last gets
     * 23dp left and 15dp right. With a single item only the first case runs, so it has no right
     * padding.
     */
    public final void applyPadding(DerivativeViewHolder viewHolder, int adapterPosition) {
        int padding = ViewUtils.dpToPx(context, 15.0F);
        int itemSpace = ViewUtils.dpToPx(context, 23.0F);
        if (adapterPosition == 0) {
            viewHolder.itemView.setPadding(padding, 0, 0, 0);
        } else if (adapterPosition == getItemCount() - 1) {
            viewHolder.itemView.setPadding(itemSpace, 0, padding, 0);
        } else {
            viewHolder.itemView.setPadding(itemSpace, 0, 0, 0);
        }
    }

    public Observable<SeatOrderIntent.CartoonBundle> getItemClicks() {
        // Callers get the subject as an Observable. Emissions come from click handling on the main
        // thread.
        return clickSubject;
    }

    @Override
    public int getItemCount() {
        // These are the same null and empty checks as binding, so missing data gives 0 items.
        if (cartoonList != null && cartoonList.data != null && !CollectionUtils.isEmpty(cartoonList.data.deals)) {
            return cartoonList.data.deals.size();
        }
        return 0;
    }

    @Override
    public DerivativeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new DerivativeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout
                .movie_item_order_detail_derivative, viewGroup, false));
    }

    public static class DerivativeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public MoviePriceTextView cinemaPrice;
        public TextView description;
        public MoviePriceTextView realPrice;

        public DerivativeViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.derivative_img);
            description = (TextView) view.findViewById(R.id.derivative_img_dsc);
            realPrice = (MoviePriceTextView) view.findViewById(R.id.derivative_real_price);
            cinemaPrice = (MoviePriceTextView) view.findViewById(R.id.derivative_cinema_price);
        }

        public static TextView getDescription(DerivativeViewHolder derivativeViewHolder) {
            return derivativeViewHolder.description;
        }

        public static MoviePriceTextView getImage(DerivativeViewHolder derivativeViewHolder) {
            return derivativeViewHolder.cinemaPrice;
        }

        public static ImageView getCinemaPrice(DerivativeViewHolder derivativeViewHolder) {
            return derivativeViewHolder.image;
        }

        public static MoviePriceTextView getRealPrice(DerivativeViewHolder derivativeViewHolder) {
            return derivativeViewHolder.realPrice;
        }
    }
}
