package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/** Lays out the vip cards for sale in a container, one chosen at a time (the first at the start). */
public class VipCardAdapter {

    /** Told which card was chosen. */
    public interface SelectionListener {
        void onItemSelected(VipCardItem item);
    }

    private final List<VipCardItem> items;
    private VipCardItem selected;
    private SelectionListener listener;

    public VipCardAdapter(android.content.Context context, LinearLayout container, List<VipCardItem> items) {
        this.items = items;
        if (container != null) {
            container.removeAllViews();
        }
        for (final VipCardItem item : items) {
            if (container != null) {
                container.addView(item);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
        }
        if (!items.isEmpty()) {
            select(items.get(0));
        }
    }

    public void setOnSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    private void select(VipCardItem item) {
        if (selected != null) {
            selected.setItemChecked(false);
        }
        selected = item;
        item.setItemChecked(true);
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    public VipCardItem getSelectedItem() {
        return selected;
    }
}
