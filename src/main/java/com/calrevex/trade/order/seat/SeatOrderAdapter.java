package com.calrevex.trade.order.seat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrevex.base.ImageUrls;
import com.calrevex.trade.R;
import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.home.intent.MovieClickIntent;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.orderdetail.intent.OrderSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderSource;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrderNew;
import com.meituan.android.movie.tradebase.seatorder.model.NodeCinema;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMovie;
import com.meituan.android.movie.tradebase.seatorder.model.NodeOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeSeats;
import com.meituan.android.movie.tradebase.seatorder.model.NodeShow;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;
import rx.subjects.PublishSubject;

/**
 * List adapter for seat orders that exposes the item button clicks as observables.
 */
public class SeatOrderAdapter extends BaseAdapter implements View.OnClickListener, SeatOrderSource, OrderSource, MovieClickIntent {

    public final Activity activity;

    public List<MovieSeatOrder> orders;

    public volatile int countdownSeconds;

    public boolean editMode;

    public final Context context;

    public PublishSubject<MovieSeatOrder> movieIconClicks = PublishSubject.create();

    public PublishSubject<MovieSeatOrder> refundClicks = PublishSubject.create();

    public PublishSubject<MovieSeatOrder> migrateClicks = PublishSubject.create();

    public PublishSubject<MovieSeatOrder> topContentClicks = PublishSubject.create();

    public PublishSubject<MovieSeatOrder> actionClicks = PublishSubject.create();

    public SubscriptionList subscriptions = new SubscriptionList();

    public MovieImageLoader imageLoader;

    public SeatOrderAdapter(Activity activity) {
        // The created subject is not used
        PublishSubject.create();
        imageLoader = MovieImageLoaderHolder.getImageLoader();
        this.activity = activity;
        context = activity;
    }

    /**
     * This source stream carries refund-button taps, delivered on the main thread.
     */
    @Override
    public Observable<MovieSeatOrder> seatOrder() {
        return refundClicks.observeOn(AndroidSchedulers.mainThread());
    }

    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
    }

    /**
     * The count check also keeps a null list from being dereferenced before any orders are set.
     */
    public void removeOrder(MovieSeatOrder movieSeatOrder) {
        if (getCount() <= 0) {
            return;
        }
        orders.remove(movieSeatOrder);
        notifyDataSetChanged();
    }

    /**
     * This stream carries migrate-button taps, not general order events.
     */
    @Override
    public Observable<MovieSeatOrder> order() {
        return migrateClicks.observeOn(AndroidSchedulers.mainThread());
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set; a position outside the list throws.
        return orders != null ? orders.get(position) : null;
    }

    /**
     * Ids are positions, so they shift after removeOrder.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // The holder is reset only when a row is first inflated; recycled rows keep what the last
        // bind left, so bindView sets visibility on every field it changes.
        if (null == convertView) {
            view = LayoutInflater.from(activity).inflate(R.layout.movie_order_list_item, null);
            viewHolder = new ViewHolder();
            findViews(viewHolder, view);
            resetViewHolder(viewHolder);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        MovieSeatOrder movieSeatOrder = (MovieSeatOrder) getItem(position);
        bindView(movieSeatOrder, viewHolder, position);
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Replaces the whole list and restarts the countdown clock from zero, so every row's remaining
     * time is measured from this call.
     */
    public void setOrders(List<MovieSeatOrderNew> newOrders) {
        List<MovieSeatOrder> oldOrders = new ArrayList<>();
        convertOrders(newOrders, oldOrders);
        orders = oldOrders;
        countdownSeconds = 0;
        // Cancels the previous ticker so only one interval drives refreshes.
        subscriptions.clear();
        // The interval emits 0 at once and then once per second; each tick stores the elapsed
        // seconds and redraws all rows.
        subscriptions.add(Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    countdownSeconds = aLong.intValue();
                    notifyDataSetChanged();
                }, throwable -> {
                    throwable.printStackTrace();
                    MovieLogger.error(context.getClass(), "orderlist countdown", throwable);
                }));
        notifyDataSetChanged();
    }

    public Observable<MovieSeatOrder> observeTopContentClicks() {
        return topContentClicks.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * After unsubscribe the list stays closed, so a later setOrders timer is cancelled as soon as
     * it is added; call this only at teardown.
     */
    public void clearSubscriptions() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public Observable<MovieSeatOrder> movieClicks() {
        return movieIconClicks.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Empty or null input leaves oldOrders empty, so setOrders shows an empty list.
     */
    public void convertOrders(List<MovieSeatOrderNew> newOrders, List<MovieSeatOrder> oldOrders) {
        if (null == newOrders || newOrders.size() <= 0) {
            return;
        }
        for (MovieSeatOrderNew newOrder : newOrders) {
            MovieSeatOrder movieSeatOrder = new MovieSeatOrder();
            movieSeatOrder.setId(newOrder.getOrderId());
            movieSeatOrder.setOrderStatusText(newOrder.getOrderStatusText());
            NodeMovie movie = new NodeMovie();


            NodeShow show = new NodeShow();
            // Infos are positional: index 0 is the movie name, 1 the show time, 2 the seat text;
            // missing trailing entries leave those fields unset.
            if (null != newOrder.getInfos() && newOrder.getInfos().size() > 0) {
                movie.setName(newOrder.getInfos().get(0));
                if (newOrder.getInfos().size() > 1) {
                    show.setShowTime(newOrder.getInfos().get(1));
                }
                if (newOrder.getInfos().size() > 2) {
                    movieSeatOrder.setShowSeatsInfo(newOrder.getInfos().get(2));
                }
            }
            movie.setImg(newOrder.getPic());
            movieSeatOrder.setMovie(movie);

            NodeCinema cinema = new NodeCinema();
            cinema.setName(newOrder.getTitle().getText());
            cinema.setActionUrl(newOrder.getTitle().getActionUrl());
            movieSeatOrder.setCinema(cinema);

            NodeSeats seats = new NodeSeats();
            movieSeatOrder.setSeats(seats);
            NodeOrder order = new NodeOrder();
            order.setPrice(newOrder.getPrice());
            order.setPayStatus(newOrder.getPayStatus());
            order.setLeftPaySecond(newOrder.getRemainingPayTime());
            movieSeatOrder.setOrder(order);
            movieSeatOrder.setShow(show);

            if (null != newOrder.getBottomButtons() && newOrder.getBottomButtons().size() > 0) {
                for (MovieSeatOrderNew.ActionType actionType : newOrder.getBottomButtons()) {
                    // The migrate label is checked before the refund label, so text containing
                    // both becomes the migrate button; a later matching button replaces an earlier
                    // one.
                    if (!TextUtils.isEmpty(actionType.getText()) && actionType.getText().contains("改签")) {
                        movieSeatOrder.setMigrateButton(actionType);
                    } else if (!TextUtils.isEmpty(actionType.getText()) && actionType.getText().contains("退款")) {
                        movieSeatOrder.setRefundButton(actionType);
                    }
                }
            }

            movieSeatOrder.setContentButton(newOrder.getContentButton());
            oldOrders.add(movieSeatOrder);
        }
    }


    /**
     * Brings a freshly inflated row to its default state: optional views hidden, default colours,
     * and no tags or click listeners.
     */
    public final void resetViewHolder(ViewHolder viewHolder) {
        viewHolder.topMiddleText.setVisibility(View.GONE);
        viewHolder.originalPriceText.setVisibility(View.GONE);
        viewHolder.priceText.setTextColor(ContextCompat.getColor(activity, R.color.movie_color_666666));
        viewHolder.priceLabel.setVisibility(View.VISIBLE);
        viewHolder.actionButton.setBackgroundResource(R.drawable.movie_order_list_action_btn_stroke_red);
        viewHolder.actionButton.setTextColor(ContextCompat.getColorStateList(activity, R.color.movie_color_red_pressed_white));
        viewHolder.actionButton.setVisibility(View.GONE);
        viewHolder.downContent.setTag(null);
        viewHolder.downContent.setOnClickListener(null);
        viewHolder.movieIcon.setTag(null);
        viewHolder.movieIcon.setOnClickListener(null);
        viewHolder.topContent.setTag(null);
        viewHolder.topContent.setOnClickListener(null);

        viewHolder.refundButton.setTag(null);
        viewHolder.refundButton.setOnClickListener(null);
        viewHolder.migrateButton.setTag(null);
        viewHolder.migrateButton.setOnClickListener(null);

        viewHolder.refundButton.setBackgroundResource(0);
        viewHolder.refundButton.setText("");
        viewHolder.refundButton.setVisibility(View.GONE);
        viewHolder.refundButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

    }

    public final void bindView(MovieSeatOrder movieSeatOrder, ViewHolder viewHolder, int position) {
        viewHolder.movieName.setText(movieSeatOrder.getMovie().getName());
        viewHolder.showTimeText.setText(movieSeatOrder.getShow().getShowTime());
        if (TextUtils.isEmpty(movieSeatOrder.getShowSeatsInfo())) {
            viewHolder.seatsInfoText.setVisibility(View.GONE);
        } else {
            viewHolder.seatsInfoText.setVisibility(View.VISIBLE);
            viewHolder.seatsInfoText.setText(movieSeatOrder.getShowSeatsInfo());
        }

        viewHolder.topLeftText.setText(movieSeatOrder.getCinemaName());
        viewHolder.priceText.setText(movieSeatOrder.getOrder().getPrice());

        viewHolder.movieIcon.setVisibility(View.VISIBLE);
        // throttleFirst passes the first tap and drops further taps within the next 400 ms.
        RxView.clicks(viewHolder.movieIcon)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> movieIconClicks.onNext(movieSeatOrder));
        viewHolder.topLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.movie_arrow_right_gray_10_20, 0);
        viewHolder.topLeftText.setCompoundDrawablePadding(CommonUtils.dpToPx(activity, 5));
        RxView.clicks(viewHolder.topContent)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> topContentClicks.onNext(movieSeatOrder));
        viewHolder.topRightText.setVisibility(View.GONE);
        imageLoader.loadImage(activity, ImageUrls.buildUrl(movieSeatOrder.getMovie().getImg(), "/57.80/"), viewHolder.movieIcon);

        //底部button
        RxView.clicks(viewHolder.actionButton)
                .throttleFirst(400, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> actionClicks.onNext(movieSeatOrder));
        // The content button shows only when it has non-empty text; edit mode may override this
        // below.
        if (movieSeatOrder.getContentButton() != null && !TextUtils.isEmpty(movieSeatOrder.getContentButton().getText())) {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setText(movieSeatOrder.getContentButton().getText());
        } else {
            viewHolder.actionButton.setVisibility(View.GONE);
        }

        //如果是未支付状态
        if (movieSeatOrder.getOrder().getPayStatus() == 0) {
            viewHolder.topRightText.setVisibility(View.VISIBLE);
            viewHolder.topRightText.setTextColor(ContextCompat.getColor(context, R.color.color_dd4038));
            // Remaining time shrinks by the seconds elapsed since setOrders; for example, 125 left
            // after 5 ticks gives 120, shown as 2 minutes 0 seconds.
            int leftTime = movieSeatOrder.getLeftTime() - countdownSeconds;
            String countDownText;
            // Zero or negative remaining time shows the timeout text instead of a countdown.
            if (leftTime > 0) {
                countDownText = context.getString(R.string.movie_seat_order_count_down, leftTime / 60, leftTime % 60);
            } else {
                countDownText = context.getString(R.string.movie_seat_order_timeout);
            }
            viewHolder.topRightText.setText(countDownText);

        } else {
            if (!TextUtils.isEmpty(movieSeatOrder.getOrderStatusText())) {
                viewHolder.topRightText.setVisibility(View.VISIBLE);
                viewHolder.topRightText.setTextColor(ContextCompat.getColor(activity, R.color.movie_color_666666));
                //其他状态提示信息
                viewHolder.topRightText.setText(movieSeatOrder.getOrderStatusText());
            }
        }

        // Runs after the content button is bound, so in edit mode the delete label replaces it.
        bindDeleteButton(editMode, viewHolder, movieSeatOrder, position);
        // Stored on every bind so a recycled holder always carries the id of the order it
        // currently shows.
        viewHolder.orderId = movieSeatOrder.getId();
        boolean backHasButton = bindMigrateButton(viewHolder, movieSeatOrder, position);
        bindRefundButton(viewHolder, movieSeatOrder, position, backHasButton);


    }

    public final boolean bindMigrateButton(ViewHolder viewHolder, MovieSeatOrder movieSeatOrder, int position) {
        boolean hasButton = false;

        if (movieSeatOrder.getMigrateButton() != null) {
            viewHolder.migrateButton.setText(movieSeatOrder.getMigrateButton().getText());
            viewHolder.migrateButton.setTag(position);
            viewHolder.migrateButton.setVisibility(View.VISIBLE);
            viewHolder.migrateButton.setTextColor(ContextCompat.getColorStateList(activity, R.color.movie_color_gray_pressed_white));
            RxView.clicks(viewHolder.migrateButton)
                    .throttleFirst(400, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> migrateClicks.onNext(movieSeatOrder));
        } else {
            viewHolder.migrateButton.setVisibility(View.GONE);
        }

        return hasButton;

    }

    /**
     * Outside edit mode only the enabled state is restored; text and visibility stay as bindView
     * set them.
     */
    public final void bindDeleteButton(boolean editMode, ViewHolder viewHolder, MovieSeatOrder movieSeatOrder, int position) {
        if (editMode) {
            viewHolder.actionButton.setVisibility(View.VISIBLE);
            viewHolder.actionButton.setText(R.string.movie_delete);
            viewHolder.actionButton.setEnabled(canBeDeleted(movieSeatOrder));
            viewHolder.actionButton.setTag(position);
        } else {
            viewHolder.actionButton.setEnabled(true);
        }
    }

    /**
     * Only orders whose status is 100 cannot be deleted.
     */
    public final boolean canBeDeleted(MovieSeatOrder movieSeatOrder) {
        return movieSeatOrder.getOrderStatus() != 100;
    }

    public final void bindRefundButton(ViewHolder viewHolder, MovieSeatOrder movieSeatOrder, int position,
                                  boolean hasSubRegion) {
        if (movieSeatOrder.getRefundButton() != null) {
            viewHolder.refundButton.setCompoundDrawablePadding(CommonUtils.dpToPx(activity, 5));
            viewHolder.refundButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.movie_arrow_right_gray_10_20, 0);
            viewHolder.refundButton.setVisibility(View.VISIBLE);
            // The tag holds the row position at bind time.
            viewHolder.refundButton.setTag(position);
            viewHolder.refundButton.setText(movieSeatOrder.getRefundButton().getText());
            RxView.clicks(viewHolder.refundButton)
                    .throttleFirst(400, TimeUnit.MILLISECONDS)
                    .subscribe(aVoid -> refundClicks.onNext(movieSeatOrder));
        } else {
            viewHolder.refundButton.setVisibility(View.GONE);
        }
    }

    /**
     * Casts assume the layout declares these ids with matching view types; returns the same holder
     * for chaining.
     */
    public final ViewHolder findViews(ViewHolder viewHolder, View view) {
        viewHolder.leftContent = view.findViewById(R.id.left_content);
        viewHolder.topContent = view.findViewById(R.id.top_content);
        viewHolder.topLeftText = (TextView) view.findViewById(R.id.top_left);
        viewHolder.topMiddleText = (TextView) view.findViewById(R.id.top_middle);
        viewHolder.topRightText = (TextView) view.findViewById(R.id.top_right);
        viewHolder.movieIcon = (ImageView) view.findViewById(R.id.movie_icon);

        viewHolder.actionButton = (TextView) view.findViewById(R.id.action_btn);
        viewHolder.movieName = (TextView) view.findViewById(R.id.movie_name);
        viewHolder.showTimeText = (TextView) view.findViewById(R.id.movie_show_time);
        viewHolder.seatsInfoText = (TextView) view.findViewById(R.id.movie_info);

        viewHolder.downContent = view.findViewById(R.id.down_content);
        viewHolder.priceText = (TextView) view.findViewById(R.id.down_left);
        viewHolder.priceLabel = (TextView) view.findViewById(R.id.down_left_label);
        viewHolder.originalPriceText = (TextView) view.findViewById(R.id.down_left_origin);
        viewHolder.refundButton = (TextView) view.findViewById(R.id.down_refund);
        viewHolder.migrateButton = (TextView) view.findViewById(R.id.down_migrate);

        return viewHolder;
    }

    public Observable<MovieSeatOrder> observeActionClicks() {
        return actionClicks.observeOn(AndroidSchedulers.mainThread());
    }

    public static class ViewHolder {
        public ImageView movieIcon;
        public TextView topLeftText;
        public TextView topMiddleText;
        public TextView refundButton;
        public TextView topRightText;
        public TextView migrateButton;

        public TextView actionButton;
        public TextView movieName;
        public TextView showTimeText;
        public TextView seatsInfoText;
        public TextView priceText;
        public TextView originalPriceText;
        public TextView priceLabel;
        public View leftContent;
        public View topContent;
        public View downContent;

        public long orderId;
    }
}
