package com.calrevex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.Seat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom bar listing the currently selected seats, one reusable seat_item view per seat; tapping
 * an item reports that seat to the unselect listener.
 */
public class SeatDescView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 动态LayoutInflater
     **/
    private LayoutInflater mInflater;
    private View mView;
    /**
     * 选中座位信息栏
     **/
    private SeatDesLayout selected_seat_layout;
    public int maxSeat;
    /**
     * Item pool. scraps holds the items currently attached to selected_seat_layout and lives holds
     * detached items waiting for reuse; every inflated item sits in exactly one of the two lists.
     */
    private List<RelativeLayout> scraps;
    private List<RelativeLayout> lives;
    private List<Seat> seats;

    public SeatDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b6519c503de577d63815f2a7b88cb84b", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b6519c503de577d63815f2a7b88cb84b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        maxSeat = 5;
        scraps = new ArrayList<RelativeLayout>();
        lives = new ArrayList<RelativeLayout>();
        seats = new ArrayList<Seat>();
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "45c787ab8408b6319e6d8038dfd9ea14", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "45c787ab8408b6319e6d8038dfd9ea14", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mInflater = LayoutInflater.from(context);
        // Inflated with a null root, so the XML root's layout params are dropped and the explicit
        // MATCH_PARENT by WRAP_CONTENT params below are the ones that apply.
        mView = mInflater.inflate(R.layout.select_seat_view, null);
        addView(mView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        selected_seat_layout = (SeatDesLayout) mView.findViewById(R.id.select_seat_layout);
    }

    private int calrevexPrice, goodsPrice;
    private HashMap<String, String> rate;
    private boolean hasGoods;

    /**
     * 设置价格
     */
    public void setPrice(int calrevexPrice, int goodsPrice, HashMap<String, String> rate) {
        if (PatchProxy.isSupport(new Object[]{new Integer(calrevexPrice), new Integer(goodsPrice), rate}, this, changeQuickRedirect, false, "85a2bf72d74367338c66d5ef9d911881", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(calrevexPrice), new Integer(goodsPrice), rate}, this, changeQuickRedirect, false, "85a2bf72d74367338c66d5ef9d911881", new Class[]{Integer.TYPE, Integer.TYPE, HashMap.class}, Void.TYPE);
            return;
        }
        this.rate = rate;
        this.calrevexPrice = calrevexPrice;
        this.goodsPrice = goodsPrice;
        // hasGoods becomes true only when both a positive goods price and a rate map are given;
        // nothing in this class sets it back to false.
        if (goodsPrice > 0 && rate != null) {
            hasGoods = true;
        }
    }

    /**
     * 清除所有座位
     */
    public void clearSeat() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e84243032bcdf6169298e0fb0118edf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e84243032bcdf6169298e0fb0118edf", new Class[0], Void.TYPE);
            return;
        }
        removeAllItems();
    }

    /**
     * 为每个选中的座位添加一个view
     */
    public void selectSeat(List<Seat> seats) {
        if (PatchProxy.isSupport(new Object[]{seats}, this, changeQuickRedirect, false, "d94152db148c2838fedb1d018d65ad2a", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{seats}, this, changeQuickRedirect, false, "d94152db148c2838fedb1d018d65ad2a", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // A null list returns before anything changes, so the previous items stay on screen and
        // seats keeps its old value.
        if(seats == null){
            return;
        }
        this.seats = seats;
        // Must run before the getItem loop, so the items from the last round go back to the free
        // list and are reused instead of inflating new ones.
        removeAllItems();
        if (seats != null) {
            for (Seat seat : seats) {
                // add view
                RelativeLayout layout = getItem();
                ((TextView) layout.findViewById(R.id.seatnum)).setText(seat.des);
                // The tag carries the seat so the click handler reads it from the clicked view. A
                // reused layout gets a new tag and a new listener that replaces the old one.
                layout.setTag(seat);
                selected_seat_layout.addView(layout);
                layout.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "15ab50f1adfd798276b7664701082971", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "15ab50f1adfd798276b7664701082971", new Class[]{View.class}, Void.TYPE);
                            return;
                        }
                        // The click only reports the seat; the item is not removed here.
                        Seat seat = (Seat) view.getTag();
                        if (unSelectListener != null) {
                            unSelectListener.onUnSelectSeat(seat);
                        }
                    }
                });
            }
        }
    }

    /**
     * 删除所有items
     */
    private void removeAllItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3dd6b75505476a0d831d95321cf7608c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3dd6b75505476a0d831d95321cf7608c", new Class[0], Void.TYPE);
            return;
        }
        selected_seat_layout.removeAllViews();
        // Every item in use goes back to the free list. With 3 shown and 0 free, this leaves 0 in
        // use and 3 free; a following selectSeat with 2 seats reuses 2 of them and leaves 1 free.
        lives.addAll(scraps);
        scraps.clear();
    }

    private RelativeLayout getItem() {
        RelativeLayout layout;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d274d58ca94fcf4b469545ade54a5b2", 4611686018427387904L, new Class[0], RelativeLayout.class)) {
            return (RelativeLayout) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d274d58ca94fcf4b469545ade54a5b2", new Class[0], RelativeLayout.class);
        }
        // Reuse the first free item if one exists, otherwise inflate a new one; either way the
        // item is recorded as in use.
        if (lives.size() > 0) {
            layout = lives.get(0);
            lives.remove(0);
            scraps.add(layout);
        } else {
            layout = (RelativeLayout) mInflater.inflate(R.layout.seat_item, null);
            scraps.add(layout);
        }
        return layout;
    }

    private onClearSeatListener listener;

    public interface onClearSeatListener {
        void onClearSeat();
    }

    public void setOnClearSeatListener(onClearSeatListener listener) {
        this.listener = listener;
    }

    private onUnSelectListener unSelectListener;

    public interface onUnSelectListener {
        void onUnSelectSeat(Seat seat);
    }

    public void setOnUnSelectListener(onUnSelectListener listener) {
        this.unSelectListener = listener;
    }
}
