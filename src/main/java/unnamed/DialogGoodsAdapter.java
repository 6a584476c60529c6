/*
 * A goods list for a dialog. It lays its rows into a LinearLayout and forwards each change of the
 * total to a listener. Per-row counts are read back with getNum and restored with setSelected, all
 * by delegating to GoodsAdapter.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import com.zalnovan.pay.model.goods.Goods;

import java.util.List;

/**
 * The goods of the seat screen's goods dialog (SelectGoodsDialog): one goods counted at a time,
 * rows laid into the dialog's layout; the total in yuan goes to the OnMoneyUpdateListener.
 */
public class DialogGoodsAdapter extends GoodsAdapter {

    public interface OnMoneyUpdateListener {
        void updateMoney(int money);
    }

    private final OnMoneyUpdateListener listener;

    public DialogGoodsAdapter(Context context, List<Goods> goodsList, OnMoneyUpdateListener listener) {
        super(context, goodsList, true);
        this.listener = listener;
    }

    public void bindTo(LinearLayout layout) {
        attachTo(layout);
    }

    public int getNum(int position) {
        return getQuantity(position);
    }

    /** Restores an earlier choice: num of the goods at index. */
    public void setSelected(int index, int num) {
        setCount(index, num);
    }

    @Override
    protected void onMoneyChanged(int money) {
        if (listener != null) {
            listener.updateMoney(money);
        }
    }
}
