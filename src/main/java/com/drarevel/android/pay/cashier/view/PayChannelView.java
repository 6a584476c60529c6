package com.drarevel.android.pay.cashier.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.drarevel.android.pay.cashier.R;
import com.drarevel.android.pay.cashier.model.BankActivity;
import com.drarevel.android.pay.cashier.model.PayChannel;
import com.drarevel.android.pay.cashier.util.BridgeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One row per pay channel, created only from code with a PayChannel, so the usual XML constructors
 * are not provided.
 */
@SuppressLint("ViewConstructor")
public class PayChannelView extends CashierCheckableLayout {

    public Drawable arrowIcon;
    public final ImageView checkButton;
    public final ImageView channelIcon;
    public final ImageView recommendIcon;
    public final TextView channelLabel;
    public final ViewGroup bankTagContainer;
    public final TextView bankTag;
    public final ImageView subIcon;
    public final TextView descText;
    public final View bankTagBottomSpace;
    public final ViewGroup activityContainer;
    public BridgeHelper analytics;
    public final PayChannel payChannel;

    public PayChannelView(Context context, PayChannel payChannel) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cashier_item_pay_channel, this);
        checkButton = (ImageView) findViewById(R.id.check_button);
        channelIcon = (ImageView) findViewById(R.id.channel_icon);
        recommendIcon = (ImageView) findViewById(R.id.recommend_icon);
        channelLabel = (TextView) findViewById(R.id.channel_label);
        bankTagContainer = (ViewGroup) findViewById(R.id.vg_bank_tag);
        bankTag = (TextView) findViewById(R.id.bank_tag);
        subIcon = (ImageView) findViewById(R.id.sub_icon);
        descText = (TextView) findViewById(R.id.desc);
        bankTagBottomSpace = findViewById(R.id.bank_tag_bottom_space);
        activityContainer = (ViewGroup) findViewById(R.id.vg_activity_list);
        analytics = new BridgeHelper(getContext());
        // This must be assigned before setData runs, because setData reads
        // this.payChannel.recommendComment.
        this.payChannel = payChannel;
        // The listener is always attached. When there is no comment, onBankTagClicked does
        // nothing.
        bankTag.setOnClickListener(PayChannelClickListener.create(this));
        setData(payChannel);
    }

    /**
     * Tapping the tag opens a dialog only if the channel has a recommend comment.
     */
    public static void onBankTagClicked(PayChannelView view, View v) {
        final String comment = view.payChannel.recommendComment;
        if (!TextUtils.isEmpty(comment)) {
            view.showActivityDialog(comment);
        }
    }

    /**
     * A null channel hides the whole row and leaves the inflated views untouched. Activity views
     * are appended, so this relies on running once on an empty container.
     */
    private void setData(@Nullable PayChannel payChannel) {
        if (payChannel == null) {
            setVisibility(View.GONE);
            return;
        }
        List<BankActivity> activities = payChannel.activities;
        ViewHelper.loadImage(channelIcon, payChannel.logo);
        ViewHelper.loadImage(recommendIcon, payChannel.recommendIcon);
        ViewHelper.loadImage(subIcon, payChannel.secondLogo);
        channelLabel.setText(payChannel.name);
        if (!TextUtils.isEmpty(payChannel.recommendInfo)) {
            bankTagContainer.setVisibility(VISIBLE);
            bankTag.setText(payChannel.recommendInfo);
            // The spacer under the tag shows only when the tag is the last content in the row,
            // meaning there is no desc and no activities.
            if (TextUtils.isEmpty(payChannel.desc) && (activities == null || activities.isEmpty())) {
                bankTagBottomSpace.setVisibility(VISIBLE);
            } else {
                bankTagBottomSpace.setVisibility(GONE);
            }
        } else {
            bankTagContainer.setVisibility(GONE);
            bankTagBottomSpace.setVisibility(GONE);
        }
        // The arrow appears exactly when tapping the tag would open a dialog.
        if (TextUtils.isEmpty(this.payChannel.recommendComment)) {
            hideArrowIcon();
        } else {
            showArrowIcon();
        }
        if (TextUtils.isEmpty(payChannel.desc)) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setVisibility(View.VISIBLE);
            descText.setText(payChannel.desc);
        }
        if (activities != null && activities.size() > 0) {
            activityContainer.setVisibility(View.VISIBLE);
            // The first activity gets a 7dp top margin and the last gets a 4dp bottom margin, so a
            // single activity gets both. At density 1.5 these truncate to 10px and 6px.
            for (int i = 0; i < activities.size(); i++) {
                BankActivity activity = activities.get(i);
                BankActivityView activityView = new BankActivityView(getContext(), activity);
                // i = 0 : top margin
                // i = size - 1 : bottom margin
                if (i > 0 && i < activities.size() - 1) {
                    activityContainer.addView(activityView);
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i == 0) {
                        params.topMargin = (int) (getResources().getDisplayMetrics().density * 7);
                    }
                    if (i == activities.size() - 1) {
                        params.bottomMargin = (int) (getResources().getDisplayMetrics().density * 4);
                    }
                    activityContainer.addView(activityView, params);
                }
            }
        } else {
            activityContainer.setVisibility(View.GONE);
        }
    }

    public void showArrowIcon() {
        // The drawable is loaded once and reused on later calls.
        if (arrowIcon == null) {
            arrowIcon = ContextCompat.getDrawable(getContext(), R.drawable.cashier_ic_arrow_right_ff9900);
        }
        bankTag.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null);
    }

    public PayChannel getPayChannel() {
        return payChannel;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        Map<String, Object> map = new HashMap<>();
        map.put("channel", payChannel != null ? payChannel.name : "");
        map.put("channelId", payChannel != null ? payChannel.id : -1);
        analytics.callNative("c_7ge1l5eo", "b_movie_yaxl6wou_mc", map);
        checkButton.setSelected(checked);
    }

    /**
     * Opens a message-mode dialog with a fixed title and button text. It has no close button, so
     * only the button dismisses it.
     */
    public void showActivityDialog(String detail) {
        Context context = getContext();
        CashierConfirmDialog.Builder builder = new CashierConfirmDialog.Builder(context);
        builder.setDescription(detail);
        builder.setTitle(R.string.cashier_activity_explain);
        builder.setSubmitText(R.string.cashier_i_got_it);
        builder.show();
    }

    public void hideArrowIcon() {
        bankTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
