package com.meituan.android.movie.tradebase.orderdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.orderdetail.intent.OrderSource;
import com.meituan.android.movie.tradebase.orderdetail.intent.SeatOrderSource;
import com.meituan.android.movie.tradebase.orderdetail.ItemContainer;
import com.meituan.android.movie.tradebase.seatorder.model.MovieSeatOrder;
import com.meituan.android.movie.tradebase.seatorder.model.NodeMigrate;
import com.meituan.android.movie.tradebase.seatorder.model.NodeRefund;
import com.meituan.android.movie.tradebase.util.TextFormatUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Price, order id, refund and migrate notes, and action hooks for one seat order. Actions reach
 * subscribers only through the three PublishSubjects, which do not replay, so anyone who
 * subscribes after a click misses it.
 */
public class MovieOrderInfoBlock extends FrameLayout implements SeatOrderSource, OrderSource {

    public PublishSubject<MovieSeatOrder> refundSubject = PublishSubject.create();
    public PublishSubject<MovieSeatOrder> payClickSubject = PublishSubject.create();
    public PublishSubject<MovieSeatOrder> migrateSubject = PublishSubject.create();

    public LinearLayout actionLayout;
    public MovieSeatOrder order;

    public TextView totalPriceView;
    public TextView orderIdView;

    public boolean initialized;

    public interface OrderActionListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onTertiaryAction();
    }

    public OrderActionListener actionListener;
    public ItemContainer actionBlock;

    public MovieOrderInfoBlock(Context context) {
        super(context);
    }

    public void bindOrder(MovieSeatOrder order) {
        // A second bind would inflate the layout again into this same frame, so repeat calls throw
        // instead.
        if (initialized) {
            throw new RuntimeException("MovieOrderInfoBlock can only be initialized once.");
        }
        initialized = true;
        FrameLayout.inflate(getContext(), R.layout.movie_order_info_block, this);
        this.order = order;

        // The order and its refund and migrate nodes must be non-null; only the notes may be
        // empty.
        NodeRefund refund = order.getRefund();
        NodeMigrate migrate = order.getMigrate();

        setFirstMessage(refund.note);
        setSecondMessage(migrate.note);

        ViewGroup tipLayout = (ViewGroup) findViewById(R.id.movie_order_tip_layout);
        // The tip area hides only when both notes are empty; a single note keeps it visible.
        if (TextUtils.isEmpty(refund.note) && TextUtils.isEmpty(migrate.note)) {
            tipLayout.setVisibility(GONE);
        }

        bindPriceAndActions(order);
    }

    /**
     * Runs after the layout is inflated. The seat count and sell money come from this.order, while
     * the listener captures the order parameter.
     */
    public void bindPriceAndActions(MovieSeatOrder order) {
        totalPriceView = (TextView) findViewById(R.id.order_info_block_total_price);
        orderIdView = (TextView) findViewById(R.id.order_info_block_order_id);
        actionLayout = (LinearLayout) findViewById(R.id.order_info_block_action_layout);
        actionBlock = new ItemContainer(actionLayout);

        String count = CopyWriterStore.getInstance()
                .getFormattedString(R.string.movie_order_total_count, this.order.getSeats().getCount());
        totalPriceView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_symbol_yuan_2,
                TextFormatUtils.formatDecimal(this.order.getOrder().getSellMoney()), count));
        orderIdView.setText(String.valueOf(this.order.getId()));

        // Primary means pay, secondary means refund and tertiary means migrate. Each pushes the
        // captured order into its own subject.
        actionListener = new OrderActionListener() {
            @Override
            public void onPrimaryAction() {
                payClickSubject.onNext(order);
            }

            @Override
            public void onSecondaryAction() {
                refundSubject.onNext(order);
            }

            @Override
            public void onTertiaryAction() {
                migrateSubject.onNext(order);
            }
        };
    }

    /**
     * message1 holds the refund note and message0 the migrate note. The tip area is hidden when
     * there is no text.
     */
    public void setFirstMessage(CharSequence message) {
        TextView messageView = (TextView) findViewById(R.id.movie_order_info_block_message1);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(VISIBLE);
        } else {
            messageView.setVisibility(GONE);
        }
    }

    public void setSecondMessage(CharSequence message) {
        TextView messageView = (TextView) findViewById(R.id.movie_order_info_block_message0);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
            messageView.setVisibility(VISIBLE);
        } else {
            messageView.setVisibility(GONE);
        }
    }


    public void setFirstMessageEnabled(boolean enabled) {
        TextView messageView = (TextView) findViewById(R.id.movie_order_info_block_message1);
        styleMessage(messageView, enabled);
    }

    public void setSecondMessageEnabled(boolean enabled) {
        TextView messageView = (TextView) findViewById(R.id.movie_order_info_block_message0);
        styleMessage(messageView, enabled);
    }

    /**
     * Enabled uses color ff9900 and the enable icon, disabled uses 999999 and the disable icon.
     * Only the left drawable is set; the other three sides are cleared.
     */
    public final void styleMessage(TextView messageView, boolean enabled) {
        if (enabled) {
            messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.movie_color_ff9900));
            messageView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.movie_pay_order_enable,
                    0,
                    0,
                    0
            );
        } else {
            messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.movie_color_999999));
            messageView.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.movie_pay_order_disable,
                    0,
                    0,
                    0
            );
        }
    }

    /**
     * seatOrder() carries refund clicks and order() carries pay clicks, whatever the interface
     * names suggest.
     */
    @Override
    public Observable<MovieSeatOrder> seatOrder() {
        return refundSubject;
    }

    public Observable<MovieSeatOrder> migrateClicks() {
        return migrateSubject;
    }

    @Override
    public Observable<MovieSeatOrder> order() {
        return payClickSubject;

    }
}
