package com.calrevex.adapter.drama;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYSalesPlanPrice;
import com.zalnovan.show.YPShowsItem;
import com.zalnovan.show.YPShowsPrice;

import java.util.List;

/**
 * Cell that lists ticket counts per price and passes plus and minus taps on to one
 * PlusMinusListener. Each method first asks PatchProxy for a redirect and skips its body when one
 * is installed.
 */
public class MYTicketCountView extends FrameLayout {
    public static ChangeQuickRedirect redirectTarget;

    private PlusMinusListener listener;
    private static String TAG;
    private CountAdapter adapter;
    private ListView countList;

    private Context context;

    static {
        // TAG stays null when this static block is redirected.
        if (PatchProxy.isSupport(new Object[0], null, redirectTarget, true, "420e044d719584fa40091e626703026d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, redirectTarget, true, "420e044d719584fa40091e626703026d", new Class[0], Void.TYPE);
        } else {
            TAG = MYTicketCountView.class.getSimpleName();
        }
    }

    public interface PlusMinusListener {
        void onPlus();

        void onMinus(boolean removeGoods, YPShowsPrice price, View propBtn);

    }

    public MYTicketCountView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "224ba1ef8b951fbcb6766257050b3544", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "224ba1ef8b951fbcb6766257050b3544", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public MYTicketCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, redirectTarget, false, "46db9222b6aa48f0020ac9e3b8b80aa2", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, redirectTarget, false, "46db9222b6aa48f0020ac9e3b8b80aa2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, redirectTarget, false, "195bbb4aa5389e55b5b8cf9de4ae4948", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirectTarget, false, "195bbb4aa5389e55b5b8cf9de4ae4948", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
            // Inflating with this view as root attaches the layout before countList is looked up.
            LayoutInflater.from(context).inflate(R.layout.layout_cell_count, this);
            countList = findViewById(R.id.lv_count);
        }
    }

    /**
     * Every call builds a new adapter, so row state held by the previous adapter is dropped.
     */
    public void setItems(List<YPShowsPrice> list, YPShowsItem is, boolean isSelectChannel) {
        if (PatchProxy.isSupport(new Object[]{list, is, new Byte(isSelectChannel ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, "a6af2fd8d92b820a3c931faa5cb41a2d", 4611686018427387904L, new Class[]{List.class, YPShowsItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, is, new Byte(isSelectChannel ? (byte) 1 : (byte) 0)}, this, redirectTarget, false, "a6af2fd8d92b820a3c931faa5cb41a2d", new Class[]{List.class, YPShowsItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        adapter = new CountAdapter(context);
        adapter.setListener(new CountAdapter.CountListener() {
            public static ChangeQuickRedirect redirectTarget;

            @Override
            public void onPlus() {
                if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, "a3343c9f8727a25b704c355109b7d711", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, "a3343c9f8727a25b704c355109b7d711", new Class[0], Void.TYPE);
                } else if (listener != null) {
                    listener.onPlus();
                }
            }

            @Override
            public void onMinus(boolean removeGoods, YPShowsPrice price, View propBtn) {
                if (PatchProxy.isSupport(new Object[]{new Byte(removeGoods ? (byte) 1 : (byte) 0), price, propBtn}, this, redirectTarget, false, "cfe09deed0f9b1e110c4cc383c920a5f", 4611686018427387904L, new Class[]{Boolean.TYPE, YPShowsPrice.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(removeGoods ? (byte) 1 : (byte) 0), price, propBtn}, this, redirectTarget, false, "cfe09deed0f9b1e110c4cc383c920a5f", new Class[]{Boolean.TYPE, YPShowsPrice.class, View.class}, Void.TYPE);
                } else if (listener != null) {
                    listener.onMinus(removeGoods, price, propBtn);
                }
            }
        });
        // The adapter is attached first and then filled with rows.
        countList.setAdapter(adapter);
        adapter.setItems(list, is, isSelectChannel);
    }

    /**
     * A null price hides the list. A non-null price needs setItems to have run first, since
     * adapter is null until then.
     */
    public void setSaleChannelPrice(MYSalesPlanPrice salesChannelPrice) {
        if (PatchProxy.isSupport(new Object[]{salesChannelPrice}, this, redirectTarget, false, "904a6383ec223c65a9ab02a66a902ba1", 4611686018427387904L, new Class[]{MYSalesPlanPrice.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{salesChannelPrice}, this, redirectTarget, false, "904a6383ec223c65a9ab02a66a902ba1", new Class[]{MYSalesPlanPrice.class}, Void.TYPE);
        } else if (salesChannelPrice == null) {
            countList.setVisibility(GONE);
        } else {
            adapter.setSalePrice(salesChannelPrice);
            countList.setVisibility(VISIBLE);
        }
    }

    public void setIOnPlusMinusListener(PlusMinusListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor for the current listener; it is null until setIOnPlusMinusListener has been
     * called.
     */
    public static PlusMinusListener getListener(MYTicketCountView mYTicketCountView) {
        return mYTicketCountView.listener;
    }
}
