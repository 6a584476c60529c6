package com.calrevex.main.fragment.drama;

import com.calrevex.adapter.drama.MYTicketChannelView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYSalesPlanPrice;

/**
 * Receives channel clicks from MYTicketChannelView and hands them to the enclosing response
 * callback, which updates the fragment's selected price.
 */
public final class MYUnSeatCommonFragment$7$$Lambda$1 implements MYTicketChannelView.ChannelClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MYUnSeatCommonFragment$7 arg$1;

    public MYUnSeatCommonFragment$7$$Lambda$1(MYUnSeatCommonFragment$7 callback) {
        this.arg$1 = callback;
    }

    private static MYTicketChannelView.ChannelClickListener get$Lambda(MYUnSeatCommonFragment$7 callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "cad4cc00475e229c4a52ecbe05fe95d9", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment$7.class}, MYTicketChannelView.ChannelClickListener.class)) {
            return (MYTicketChannelView.ChannelClickListener) PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "cad4cc00475e229c4a52ecbe05fe95d9", new Class[]{MYUnSeatCommonFragment$7.class}, MYTicketChannelView.ChannelClickListener.class);
        }
        return new MYUnSeatCommonFragment$7$$Lambda$1(callback);
    }

    /**
     * A new listener is made on each call. onResponse calls this every time prices arrive,
     * replacing the previous listener on the channel view.
     */
    public static MYTicketChannelView.ChannelClickListener lambdaFactory$(MYUnSeatCommonFragment$7 callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "ad011406d24e08fa4051e72535286ee6", 4611686018427387904L, new Class[]{MYUnSeatCommonFragment$7.class}, MYTicketChannelView.ChannelClickListener.class)) {
            return (MYTicketChannelView.ChannelClickListener) PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "ad011406d24e08fa4051e72535286ee6", new Class[]{MYUnSeatCommonFragment$7.class}, MYTicketChannelView.ChannelClickListener.class);
        }
        return new MYUnSeatCommonFragment$7$$Lambda$1(callback);
    }

    @Override
    public void onChannelClick(MYSalesPlanPrice price, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch call, while its declared type
        // stays Boolean.TYPE; keep the two in step.
        if (PatchProxy.isSupport(new Object[]{price, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "41e25d150d55867c0e0b8f6a540bcab1", 4611686018427387904L, new Class[]{MYSalesPlanPrice.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{price, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "41e25d150d55867c0e0b8f6a540bcab1", new Class[]{MYSalesPlanPrice.class, Boolean.TYPE}, Void.TYPE);
        } else {
            this.arg$1._lambda$onResponse$332(price, z);
        }
    }
}
