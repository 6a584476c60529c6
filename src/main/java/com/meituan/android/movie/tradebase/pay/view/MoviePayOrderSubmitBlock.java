/*
 * Built in code: a weighted column holding the price and two links, beside a full-height submit
 * button. The page must first call bindBlocks, setWindow and setOutSideView; after that, the links
 * toggle one panel at a time and the outside view closes both. bindOrder and updateNeedPay only
 * store inputs and rebind the panels. The shown amount changes only when updatePriceText runs, and
 * submits reach the page through submitClicks.
 */
package com.meituan.android.movie.tradebase.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.common.ClickObservable;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.pay.model.MoviePayOrder;
import com.meituan.android.movie.tradebase.deal.model.MoviePayOrderDealsPrice;
import com.meituan.android.movie.tradebase.util.CommonUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Bottom bar of the pay page: the amount to pay, a refund tip and a price detail link that open
 * the two bound bottom panels, and the submit button. While a panel is open the outside view is
 * shown and the status bar is darkened; closing restores windowFlags, the status bar color the
 * page last applied.
 */
public class MoviePayOrderSubmitBlock extends LinearLayout {

    public interface BottomClickListener {
        void onRefundClicked();

        void onPriceClicked();
    }

    /**
     * Used as a color, not as flags: togglePanel darkens it and closePanels restores it. Nothing
     * in this class writes it, so it holds whatever value the page sets.
     */
    public int windowFlags;
    public MoviePriceTextView priceView;
    public TextView refundTipView;
    public TextView priceDetailView;
    public Button submitButton;
    public Window window;
    public View outSideView;
    public MoviePayOrderRefundMigrateBlock refundMigrateBlock;
    public MoviePayOrderPriceBlock priceBlock;
    public BottomClickListener bottomClickListener;
    /**
     * Kept from the last bindOrder so updatePriceText can recompute without arguments; until then
     * it is null, which makes updatePriceText do nothing.
     */
    public MoviePayOrder payOrder;
    /**
     * Persists across binds: bindOrder overwrites it only when deals are given, and updateNeedPay
     * sets it directly.
     */
    public float dealsNeedPay;

    public MoviePayOrderSubmitBlock(Context context) {
        this(context, null);
    }

    public MoviePayOrderSubmitBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.movie_color_ffffff);
        int padding = CommonUtils.dpToPx(context, 15);
        setPadding(padding, 0, 0, 0);

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        priceView = new MoviePriceTextView(context);
        info.addView(priceView);
        LinearLayout links = new LinearLayout(context);
        refundTipView = new TextView(context);
        priceDetailView = new TextView(context);
        priceDetailView.setPadding(padding, 0, 0, 0);
        links.addView(refundTipView);
        links.addView(priceDetailView);
        info.addView(links);
        // Width 0 with weight 1 lets the info column take all the width the button leaves.
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        submitButton = new Button(context);
        submitButton.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_confirm_to_pay));
        addView(submitButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // The panel toggles first and the listener is told afterwards, both on opening and on
        // closing.
        refundTipView.setOnClickListener(v -> {
            togglePanel(refundMigrateBlock, priceBlock);
            if (bottomClickListener != null) {
                bottomClickListener.onRefundClicked();
            }
        });
        priceDetailView.setOnClickListener(v -> {
            togglePanel(priceBlock, refundMigrateBlock);
            if (bottomClickListener != null) {
                bottomClickListener.onPriceClicked();
            }
        });
        setVisibility(GONE);
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    /**
     * The outside view starts hidden, and any tap on it closes both panels and restores the status
     * bar.
     */
    public void setOutSideView(View outSideView) {
        this.outSideView = outSideView;
        if (outSideView != null) {
            outSideView.setVisibility(GONE);
            outSideView.setOnClickListener(v -> closePanels());
        }
    }

    /**
     * Must be called before panel taps or bindOrder can take effect: until then both fields are
     * null, so togglePanel returns at once and bindOrder skips the panels.
     */
    public void bindBlocks(MoviePayOrderRefundMigrateBlock refundMigrateBlock, MoviePayOrderPriceBlock priceBlock) {
        this.refundMigrateBlock = refundMigrateBlock;
        this.priceBlock = priceBlock;
    }

    public void setOnBottomClickListener(BottomClickListener listener) {
        this.bottomClickListener = listener;
    }

    /**
     * Stores the order and rebinds both panels. The refund tip shows the order's refundMigrateTip
     * and is hidden without one. A null deals price keeps the last deals amount.
     */
    public void bindOrder(MoviePayOrder payOrder, MoviePayOrderDealsPrice dealsPrice) {
        this.payOrder = payOrder;
        if (dealsPrice != null) {
            dealsNeedPay = dealsPrice.allNeedPay;
        }
        // A null order gives a null tip, which both clears the text and hides the view.
        String tip = payOrder != null ? payOrder.refundMigrateTip : null;
        refundTipView.setText(tip);
        refundTipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
        priceDetailView.setText(CopyWriterStore.getInstance().getStringRes(R.string.movie_pay));
        if (refundMigrateBlock != null) {
            refundMigrateBlock.bindOrder(payOrder);
        }
        if (priceBlock != null) {
            priceBlock.bindOrder(payOrder, dealsPrice);
        }
    }

    /**
     * Only stores the amount; updatePriceText must run afterwards for the view to show it.
     */
    public void updateNeedPay(float dealsNeedPay) {
        this.dealsNeedPay = dealsNeedPay;
    }

    /**
     * Shows the order's pay money plus the deals amount, plus the union pay money when the order
     * applies union pay, the same sum the page checks the server price against.
     */
    public void updatePriceText() {
        if (payOrder == null) {
            return;
        }
        // Union pay money is added only when the order says it applies; otherwise 0 is added.
        float unionPrice = payOrder.isDiscountCardUnionPayApply() ? payOrder.getDiscountCardUnionPayMoney() : 0.0F;
        // Each float goes through String.valueOf before becoming a BigDecimal, so the sum uses its
        // short decimal form rather than its binary expansion. For example, 35.5 + 12.0 + 0.0
        // becomes 47.50 after two-place half-up rounding, and 47.5 after stripping trailing zeros.
        priceView.setPriceText(new BigDecimal(String.valueOf(payOrder.getPayMoney()))
                .add(new BigDecimal(String.valueOf(dealsNeedPay)))
                .add(new BigDecimal(String.valueOf(unionPrice)))
                .setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros());
    }

    /**
     * Only the first click in each 400 ms window passes, so a double tap submits once.
     */
    public Observable<Void> submitClicks() {
        return ClickObservable.clicks(submitButton).throttleFirst(400, TimeUnit.MILLISECONDS);
    }

    private void togglePanel(View panel, View other) {
        if (panel == null) {
            return;
        }
        // Read before anything changes: a hidden panel opens and a visible one closes. The other
        // panel is always hidden, so at most one shows; tapping price detail while the refund
        // panel is open swaps the panels and keeps the outside view shown.
        boolean open = panel.getVisibility() != VISIBLE;
        if (other != null) {
            other.setVisibility(GONE);
        }
        panel.setVisibility(open ? VISIBLE : GONE);
        if (outSideView != null) {
            outSideView.setVisibility(open ? VISIBLE : GONE);
        }
        // 0.5F is the factor passed to darkenColor while a panel is open; closing passes
        // windowFlags unchanged, the same value closePanels restores.
        CommonUtils.setStatusBarColor(window, open ? CommonUtils.darkenColor(windowFlags, 0.5F) : windowFlags);
    }

    /**
     * Hides both panels and the outside view whatever their state; even with nothing open, a call
     * still resets the status bar color.
     */
    public void closePanels() {
        if (refundMigrateBlock != null) {
            refundMigrateBlock.setVisibility(GONE);
        }
        if (priceBlock != null) {
            priceBlock.setVisibility(GONE);
        }
        if (outSideView != null) {
            outSideView.setVisibility(GONE);
        }
        CommonUtils.setStatusBarColor(window, windowFlags);
    }
}
