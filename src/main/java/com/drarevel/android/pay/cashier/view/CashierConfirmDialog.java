package com.drarevel.android.pay.cashier.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.drarevel.android.pay.cashier.R;
import com.drarevel.android.pay.cashier.model.PromotionInfo;
import com.drarevel.android.pay.cashier.util.DialogUtils;
import com.drarevel.android.pay.cashier.util.MoneyFormatter;

import java.util.concurrent.TimeUnit;

/**
 * Shows either a promotion payment confirmation or a plain message. Build it through Builder so
 * the title, button text and mode are chosen together.
 */
public final class CashierConfirmDialog extends AppCompatDialog {

    public TextView priceText;
    public TextView deletedPriceText;
    public TextView descriptionText;
    public TextView titleText;
    public Button submitButton;
    public ImageButton closeButton;
    public View.OnClickListener submitListener;

    public CashierConfirmDialog(@NonNull Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_Transparent);
        // Back key and outside touches never close the dialog. It ends only through submit or the
        // close button when that button is visible.
        setCancelable(false);
        initView(context);
    }

    public final void initView(Context context) {
        final View container = View.inflate(context, R.layout.cashier_dialog_pay_activity_confirm, null);
        setContentView(container);
        titleText = (TextView) container.findViewById(R.id.title);
        priceText = (TextView) container.findViewById(R.id.text_price);
        deletedPriceText = (TextView) container.findViewById(R.id.text_price_deleted);
        descriptionText = (TextView) container.findViewById(R.id.text_description);
        submitButton = (Button) container.findViewById(R.id.submit);
        closeButton = (ImageButton) container.findViewById(R.id.button_close);

        NestedScrollView scrollView = (NestedScrollView) container.findViewById(R.id.scrollView);
        ViewCompat.setScrollIndicators(scrollView, 3);

        // Only the first click in each 400 ms window gets through, so a fast double tap submits
        // once. Subscribing replaces any click listener already on submitButton and must happen on
        // the main thread.
        ViewClickObservable.clicks(submitButton)
                .throttleFirst(400L, TimeUnit.MILLISECONDS)
                .subscribe(CashierDialogSubmitAction.create(this));
    }

    /**
     * Message mode hides both prices and the close button, which leaves submit as the only way
     * out.
     */
    public void showMessage(String message) {
        priceText.setVisibility(View.GONE);
        deletedPriceText.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        descriptionText.setTextColor(Color.parseColor("#333333"));
        descriptionText.setText(message);
    }

    /**
     * The dialog is dismissed before the listener runs, and the listener receives submitButton as
     * its view.
     */
    public static void onSubmit(CashierConfirmDialog dialog, Void aVoid) {
        DialogUtils.dismissDialog(dialog);
        View.OnClickListener listener = dialog.submitListener;
        if (listener != null) {
            listener.onClick(dialog.submitButton);
        }
    }

    /**
     * The amounts are in cents. When the original price equals the payment amount, the
     * struck-through price is left blank.
     */
    public CashierConfirmDialog bindPromotion(PromotionInfo promotionInfo) {
        String price = MoneyFormatter.formatCents(promotionInfo.paymentAmount);
        String deletedPrice;
        if (promotionInfo.originalPrice == promotionInfo.paymentAmount) {
            deletedPrice = "";
        } else {
            deletedPrice = MoneyFormatter.formatCents(promotionInfo.originalPrice);
        }
        String description = promotionInfo.desc;
        SpannableString priceSpan = new SpannableString(price);
        // Draws the first character of the formatted price at 65% size. This needs formatCents to
        // return at least one character, because setSpan(0, 1) throws on an empty string.
        priceSpan.setSpan(new RelativeSizeSpan(0.65f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(priceSpan);
        if (TextUtils.isEmpty(deletedPrice)) {
            deletedPriceText.setText("");
        } else {
            SpannableString deletedPriceSpan = new SpannableString(deletedPrice);
            deletedPriceSpan.setSpan(new StrikethroughSpan(), 0, deletedPriceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            deletedPriceText.setText(deletedPriceSpan);
        }
        if (TextUtils.isEmpty(description)) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            // The description colour depends on whether a struck-through price is shown.
            if (TextUtils.isEmpty(deletedPrice)) {
                descriptionText.setTextColor(Color.parseColor("#666666"));
            } else {
                descriptionText.setTextColor(Color.parseColor("#FF9900"));
            }
            descriptionText.setText(description);
        }
        // When hitActivity is set, the close button is hidden and has no listener. Because the
        // dialog is not cancelable, submit is then the only way to close it.
        if (promotionInfo.hitActivity) {
            closeButton.setVisibility(View.GONE);
            closeButton.setOnClickListener(null);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(CashierDialogCancelListener.create(this));
        }
        return this;
    }

    public static void cancelDialog(CashierConfirmDialog dialog, View view) {
        dialog.cancel();
    }

    public void setSubmitListener(View.OnClickListener listener) {
        this.submitListener = listener;
    }

    /**
     * Fields are read only in create(). An explicit title or submit text wins over the defaults
     * picked from promotion or description.
     */
    public static final class Builder {
        public String title;
        public String submitText;
        public PromotionInfo promotion;
        public String description;
        public View.OnClickListener submitListener;
        public DialogInterface.OnCancelListener cancelListener;
        public final Context context;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setSubmitText(@StringRes int submitTextId) {
            this.submitText = context.getString(submitTextId);
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setPromotion(PromotionInfo promotion) {
            this.promotion = promotion;
            return this;
        }

        public void show() {
            create().show();
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setSubmitListener(View.OnClickListener submitListener) {
            this.submitListener = submitListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        @NonNull
        public CashierConfirmDialog create() {
            // Builds a new dialog on every call, and show() displays a fresh one each time.
            CashierConfirmDialog dialog = new CashierConfirmDialog(context);
            dialog.setSubmitListener(submitListener);
            dialog.setOnCancelListener(cancelListener);
            // Priority order is explicit title, then promotion, then description. If none is set,
            // the layout's own title text stays.
            if (!TextUtils.isEmpty(title)) {
                dialog.titleText.setText(title);
            } else if (promotion != null) {
                dialog.titleText.setText(R.string.cashier_pay);
            } else if (!TextUtils.isEmpty(description)) {
                dialog.titleText.setText(R.string.cashier_activity_explain);
            }
            if (!TextUtils.isEmpty(submitText)) {
                dialog.submitButton.setText(submitText);
            } else if (promotion != null) {
                dialog.submitButton.setText(R.string.cashier_pay_confirm);
            } else if (!TextUtils.isEmpty(description)) {
                dialog.submitButton.setText(R.string.cashier_i_got_it);
            }
            // Promotion mode takes priority, and description is shown only when there is no
            // promotion.
            if (promotion != null) {
                dialog.bindPromotion(promotion);
            } else {
                dialog.showMessage(description);
            }
            return dialog;
        }
    }
}
