package com.meituan.android.movie.tradebase.orderdetail.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.view.SimpleExpandableTextView;
import com.meituan.android.movie.tradebase.common.view.TemplateLinearLayout;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.log.MovieLogger;
import com.meituan.android.movie.tradebase.orderdetail.intent.CartoonSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.DealSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.DialogSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.ExhibitionSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.RefundSource;
import com.meituan.android.movie.tradebase.route.RouteIntents;
import com.meituan.android.movie.tradebase.util.MovieDateUtils;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderStatus;
import com.meituan.android.movie.tradebase.seatorder.SeatOrderUtils;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMovie;
import com.meituan.android.movie.tradebase.seatorder.model.NodeCinema;
import com.meituan.android.movie.tradebase.seatorder.model.NodeShow;
import com.meituan.android.movie.tradebase.util.CommonUtils;
import com.meituan.android.movie.tradebase.util.ViewUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.internal.util.SubscriptionList;
import rx.subjects.PublishSubject;

/**
 * Base view for the order detail header. Subclasses supply the content view, render their own part
 * and provide a share bitmap.
 */
public abstract class AbstractOrderDetailView extends TemplateLinearLayout
    implements DealSource<NodeCinema>, DialogSource<Bitmap>, CartoonSource<Bitmap>, ExhibitionSource<NodeMovie>, RefundSource<Void> {

    public LinearLayout ticketInfoLayout;
    public RelativeLayout cinemaNameLayout;
    public TextView movieNameView;
    public TextView cinemaNameView;
    public TextView seatPositionView;
    public TextView timeView;
    public TextView couponTipView;
    public LinearLayout fansMeetingLayout;
    public SimpleExpandableTextView fansMeetingText;
    public ImageView fansMeetingArrow;
    public TextView easterEggView;
    public TextView startTimeView;
    public FrameLayout bottomContainer;

    public MovieSeatOrder seatOrder;
    /**
     * Holds the countdown subscription. It is cleared on each countdown restart and unsubscribed
     * on detach.
     */
    public SubscriptionList subscriptions = new SubscriptionList();

    public PublishSubject<Void> fansMeetingSubject;
    public View shareButton;
    public boolean shareEnabled = false;

    /**
     * Ticks elapsed since the current countdown started. Written on the main thread.
     */
    public volatile int countdownSeconds;
    /**
     * After the show the fans-meeting text can no longer be toggled and its arrow stays hidden.
     */
    public boolean afterShow;

    public abstract View createContentView();
    public abstract void renderContent(MovieSeatOrder seatOrder);
    public abstract Observable<Bitmap> getShareBitmap();

    public SimpleExpandableTextView.OnCollapseExpandListener expandListener
        = new SimpleExpandableTextView.OnCollapseExpandListener() {
        @Override
        public void onExpand(SimpleExpandableTextView view) {
        }

        @Override
        public void onCollapse(SimpleExpandableTextView view) {
            // The arrow appears only when the collapsed text is truncated and the show is not
            // over.
            if (view.isEllipsized() && !afterShow) {
                fansMeetingArrow.setVisibility(VISIBLE);
                fansMeetingArrow.setImageResource(R.drawable.movie_ic_arrow_down);
            } else {
                fansMeetingArrow.setVisibility(GONE);
            }
        }
    };

    public AbstractOrderDetailView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        // Created before the views are bound. getFansMeetingClicks returns null until setupViews
        // has run.
        fansMeetingSubject = PublishSubject.create();
        View view = createContentView();
        bindViews(view);
    }

    public Observable<Void> getFansMeetingClicks() {
        return fansMeetingSubject;
    }

    public void toggleFansMeeting() {
        // Taps during an animation are ignored, so the arrow rotation stays in step with the text
        // state.
        if (fansMeetingText.isAnimating()) {
            return;
        }

        // Emitted for both expand and collapse.
        fansMeetingSubject.onNext(null);
        if (fansMeetingText.isExpanded()) {
            fansMeetingText.collapse();
            // Turning from 180 to 360 returns the arrow to the orientation it has at 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(fansMeetingArrow, "rotation", 180, 360);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        } else {
            fansMeetingText.expand();
            ObjectAnimator animator = ObjectAnimator.ofFloat(fansMeetingArrow, "rotation", 0, 180);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    public final void openShowDetail() {
        NodeShow nodeShow = null;
        if (this.seatOrder != null) {
            nodeShow = this.seatOrder.getShow();
        }
        if (nodeShow != null) {
            Intent intent = RouteIntents.movieShowtimeIntent(this.seatOrder.getCinema().getId(), this.seatOrder.getMovie().getId(), MovieDateUtils.formatDate(nodeShow.getStartTime()));
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDetachedFromWindow();
    }

    public void setShareVisibility(boolean visible) {
        if (shareEnabled) {
            ViewUtils.setVisible(shareButton, visible);
        }
    }

    /**
     * A null order gives a null view. An unpaid order is checked before the seat status, so it
     * always gets the unpaid block. SEATING and SEAT_FAIL share the seating block, and every other
     * status gets the status block.
     */
    public static AbstractOrderDetailView create(Activity activity, MovieSeatOrder seatOrder) {
        if(seatOrder == null) {
            return null;
        }
        SeatOrderStatus orderStatus = SeatOrderUtils.getOrderStatus(seatOrder);
        if (seatOrder.isUnpaid()) {
            return new MovieOrderUnpaidBlock(activity);
        } else if (orderStatus == SeatOrderStatus.SEATING
                || orderStatus == SeatOrderStatus.SEAT_FAIL) {
            return new MovieOrderSeatingBlock(activity);
        } else {
            return new MovieOrderStatusBlock(activity);
        }
    }

    public final void bindViews(View view) {
        cinemaNameLayout = (RelativeLayout) view.findViewById(R.id.movie_order_cinema_name_layout);
        ticketInfoLayout = (LinearLayout) view.findViewById(R.id.movie_ticket_info);
        movieNameView = (TextView) view.findViewById(R.id.movie_order_name);
        cinemaNameView = (TextView) view.findViewById(R.id.movie_order_cinema_name);
        seatPositionView = (TextView) view.findViewById(R.id.movie_order_seat_position);
        timeView = (TextView) view.findViewById(R.id.movie_order_time);
        couponTipView = (TextView)findViewById(R.id.movie_order_coupon_tip);
        startTimeView = (TextView) view.findViewById(R.id.movie_order_start_time);
        easterEggView = (TextView) view.findViewById(R.id.easter_egg_text);
        bindFansMeetingViews(view);
    }

    public final void bindFansMeetingViews(View view) {
        fansMeetingLayout = (LinearLayout) view.findViewById(R.id.fans_meeting_layout);
        fansMeetingText = (SimpleExpandableTextView) view.findViewById(R.id.fans_meeting_text);
        fansMeetingArrow = (ImageView) view.findViewById(R.id.fans_meeting_arrow);
        shareButton = view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(v -> openShowDetail());
    }

    /**
     * A null order is ignored. The order is stored first so the click handlers can see it. The
     * shared fields are rendered before the subclass content.
     */
    public void setSeatOrder(MovieSeatOrder seatOrder) {
        if (seatOrder == null) {
            return;
        }
        this.seatOrder = seatOrder;
        renderOrder(seatOrder);
        renderContent(seatOrder);
    }

    public final void renderOrder(MovieSeatOrder seatOrder) {
        String movieName = seatOrder.getMovieName();
        ViewUtils.setTextOrGone(movieNameView, movieName);

        String cinemaName = seatOrder.getCinemaName();
        ViewUtils.setTextOrGone(cinemaNameView, cinemaName);

        String seatPosition = seatOrder.getShowSeats();
        ViewUtils.setTextOrGone(seatPositionView, seatPosition);

        // Joins the non-empty parts with single spaces. For example, "19:00-21:00", "English" and
        // "3D" give "19:00-21:00 English 3D". Without a language this becomes "19:00-21:00 3D",
        // and with all three empty the view is hidden.
        StringBuilder sb = new StringBuilder();
        String timeDescription = "";
        if(seatOrder.getShow() != null && seatOrder.getShow().showTimeRangeDesc != null) {
            timeDescription = seatOrder.getShow().showTimeRangeDesc.trim();
        }
        String language = "";
        if(seatOrder.getShow() != null && seatOrder.getShow().getLanguage() != null) {
            language = seatOrder.getShow().getLanguage().trim();
        }
        String dim = "";
        if(seatOrder.getShow() != null && seatOrder.getShow().getDim() !=null) {
            dim = seatOrder.getShow().getDim().trim();
        }
        if (!TextUtils.isEmpty(timeDescription)) {
            sb.append(timeDescription);
        }
        if (!TextUtils.isEmpty(language)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(language);
        }
        if (!TextUtils.isEmpty(dim)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(dim);
        }
        String combinedTime = sb.toString();
        ViewUtils.setTextOrGone(timeView, combinedTime);

        // update easter eggs
        ViewUtils.setTextOrGone(easterEggView, seatOrder.getMovie().eggsDesc);

        String couponLines = seatOrder.getTakeTips();
        ViewUtils.setTextOrGone(couponTipView, couponLines);

        // Only UNUSED orders get a countdown. This line and the fans-meeting block below require a
        // non-null show.
        SeatOrderStatus seatOrderStatus = SeatOrderUtils.getOrderStatus(seatOrder);
        boolean started = seatOrderStatus == SeatOrderStatus.UNUSED;
        startCountdown(seatOrder, startTimeView, started);

        if (!TextUtils.isEmpty(seatOrder.getShow().getFansMeeting())) {
            fansMeetingLayout.setVisibility(VISIBLE);
            ViewUtils.setTextOrGone(fansMeetingText, seatOrder.getShow().getFansMeeting());
            String highlight = CopyWriterStore.getInstance()
                .getStringRes(R.string.movie_order_fans_meeting_highlight);
            int textColor = ContextCompat.getColor(getContext(), R.color.movie_color_fcb400);
            SpannableStringBuilder text = new SpannableStringBuilder(highlight);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended fans-meeting text from taking the
            // highlight colour.
            text.setSpan(new ForegroundColorSpan(textColor), 0, highlight.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(' ').append(seatOrder.getShow().getFansMeeting());
            fansMeetingText.setText(text);
            // Applied only when fans-meeting text exists. Without it, the share button and arrow
            // keep their previous state.
            setAfterShow(seatOrder.getShow().isAfterShow());
        } else {
            fansMeetingLayout.setVisibility(GONE);
        }
    }

    /**
     * true removes the toggle, hides the arrow and shows the share button. false restores the
     * toggle, hides the share button and resets the arrow to its collapsed orientation.
     */
    public final void setAfterShow(boolean afterShow) {
        this.afterShow = afterShow;
        if (afterShow) {
            fansMeetingLayout.setOnClickListener(null);
            fansMeetingText.setOnCollapseExpandListener(null);
            fansMeetingArrow.setVisibility(GONE);
            shareButton.setVisibility(VISIBLE);
        } else {
            fansMeetingLayout.setOnClickListener(v -> toggleFansMeeting());
            fansMeetingText.setOnCollapseExpandListener(expandListener);
            shareButton.setVisibility(GONE);
            if (fansMeetingText.isEllipsized()) {
                fansMeetingArrow.setVisibility(VISIBLE);
            }
            fansMeetingArrow.setRotation(0);
        }
    }

    public final void startCountdown(MovieSeatOrder movieSeatOrder, final TextView countdownView, boolean isUnused) {
        // Stops any previous countdown, so re-rendering never runs two at once.
        subscriptions.clear();
        countdownSeconds = 0;

        // 只处理未使用状态
        if (isUnused) {

            // 只处理即将开始的情况
            final long timeDiff = movieSeatOrder.getShow().getStartTime() - System.currentTimeMillis();
            // Shown only when the start is less than a day away or at most an hour past. For
            // example, 2 hours ahead or 30 minutes past shows the countdown, but 2 hours past does
            // not.
            if (timeDiff < DateUtils.DAY_IN_MILLIS && timeDiff >= -DateUtils.HOUR_IN_MILLIS) {
                countdownView.setVisibility(View.VISIBLE);

                // Fires immediately and then every second, switching to the main thread before the
                // view is touched. timeDiff is fixed when the countdown starts.
                Subscription subscription = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            AbstractOrderDetailView.this.countdownSeconds = aLong.intValue();
                            Long diff = Long.valueOf(timeDiff - TimeUnit.SECONDS.toMillis(countdownSeconds));
                            String s = CommonUtils.formatCountdown(diff.intValue(), false);
                            countdownView.setText(s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // An error ends the interval, so the countdown stops updating after
                            // logging.
                            MovieLogger.error(getContext().getClass(), "orderdetail countdown", throwable);
                        }
                    });

                subscriptions.add(subscription);
            }

        }
    }
}
