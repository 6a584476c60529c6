package com.drarevel.android.pay.cashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarevel.android.pay.cashier.R;
import com.drarevel.android.pay.cashier.model.PayChannel;
import com.drarevel.android.pay.cashier.model.PayInfoWrapper;

import java.util.List;

import rx.Observable;
import rx.functions.Actions;

public class PayChannelBlock extends ChannelListBase {

    public PayChannelBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getSelectedChannelId() {
        int id = getCheckedRadioLayoutId();
        final PayChannelView child =  (PayChannelView)findViewById(id);
        return child.getPayChannel() == null ? -1 : child.getPayChannel().id;
    }

    @Override
    public String getSelectedChannelName() {
        int id = getCheckedRadioLayoutId();
        final PayChannelView child =  (PayChannelView)findViewById(id);
        return child.getPayChannel() == null ? "" : child.getPayChannel().name;
    }

    @Override
    public void setData(PayInfoWrapper.PayInfo payInfo) {
        if (payInfo == null) {
            setVisibility(GONE);
            return;
        }
        List<PayChannel> channels = payInfo.channels;
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (channels != null && channels.size() > 0) {
            boolean hasSelectedChannel = false;
            for (PayChannel channel : channels) {
                final PayChannelView channelView = new PayChannelView(getContext(), channel);

                addView(channelView, params);
                if (!hasSelectedChannel && channel.selected) {
                    final CashierCheckableLayout layout = (CashierCheckableLayout)getChildAt(getChildCount() - 1);
                    layout.setChecked(true);
                     hasSelectedChannel = true;
                }
            }

            if (!hasSelectedChannel) {
                final CashierCheckableLayout layout = (CashierCheckableLayout)getChildAt(0);
                layout.setChecked(true);
            }
        }
        final List<PayChannel> hiddenChannels = payInfo.hiddenChannels;
        if (hiddenChannels != null && hiddenChannels.size() > 0) {
            final View moreChannel = LayoutInflater.from(getContext()).inflate(R.layout.cashier_more_pay_channels, null);
            moreChannel.setLayoutParams(new ChannelLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView channelDrawer = (TextView) moreChannel.findViewById(R.id.drawer);
            final Observable<Void> channelPresses = ViewClickObservable.clicks(channelDrawer);
            channelPresses.subscribe(PayChannelUpdateAction.create(this, hiddenChannels, params, channelDrawer), Actions.empty());
            addView(moreChannel, params);
        }
    }

    public static void addChannelViews(PayChannelBlock payChannelBlock, List<PayChannel> hiddenChannels, ViewGroup.LayoutParams params, TextView channelDrawer, Void aVoid) {
        final LinearLayout layout = new LinearLayout(payChannelBlock.getContext());
        layout.setDividerDrawable(ContextCompat.getDrawable(payChannelBlock.getContext(), R.drawable.cashier_divider_padding_left));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (PayChannel channel : hiddenChannels) {
            final PayChannelView channelView = new PayChannelView(payChannelBlock.getContext(), channel);
            channelView.setId(ViewHelper.generateId());
            channelView.setOnCheckedChangeWidgetListener(payChannelBlock.checkedChangeWidgetListener);
            layout.addView(channelView, params);
        }
        payChannelBlock.addView(layout, params);
        channelDrawer.setVisibility(View.GONE);
    }


}
