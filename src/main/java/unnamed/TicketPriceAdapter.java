package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevex.main.fragment.drama.SelectTicketFragment;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * The prices of a play item as a grid (SelectTicketsFragment): price, and the area when the play
 * item has several; prices in the Selector are marked, sold-out ones grey, reservable ones say
 * so. A tap goes to the PriceClickListener with the cell.
 */
public class TicketPriceAdapter extends BaseAdapter {

    public interface PriceClickListener {
        void onPriceClick(int position, View view);
    }

    private final Activity activity;
    private List<DramaPlayPrice> prices;
    private final SelectTicketFragment.Selector selector;
    private final DramaPlayItem playItem;
    private boolean multiArea;
    private PriceClickListener priceClickListener;

    public TicketPriceAdapter(Activity activity, List<DramaPlayPrice> prices, SelectTicketFragment.Selector selector,
                              DramaPlayItem playItem) {
        this.activity = activity;
        this.prices = prices == null ? new ArrayList<DramaPlayPrice>() : prices;
        this.selector = selector;
        this.playItem = playItem;
    }

    public void setPrices(List<DramaPlayPrice> prices) {
        this.prices = prices == null ? new ArrayList<DramaPlayPrice>() : prices;
    }

    /** Whether the play item has several seat areas (the cells then name the area). */
    public void setMultiArea(boolean multiArea) {
        this.multiArea = multiArea;
    }

    public void setPriceClickListener(PriceClickListener listener) {
        this.priceClickListener = listener;
    }

    /** Redraws after the price at position was chosen or dropped. */
    public void refreshPrice(int position) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DramaPlayPrice price = prices.get(position);
        String second;
        if (price.isReserve()) {
            second = "我想要";
        } else if (!price.isBook()) {
            second = "已售完";
        } else if (multiArea && price.areaname != null) {
            second = price.areaname;
        } else {
            second = price.remark;
        }
        boolean selected = selector != null && selector.isSelected(price);
        View cell = DramaCells.box(activity, "¥" + price.price, second,
                DramaCells.color(price.color, Color.BLACK), price.isBook() || price.isReserve(), selected);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priceClickListener != null) {
                    priceClickListener.onPriceClick(position, v);
                }
            }
        });
        return cell;
    }
}
