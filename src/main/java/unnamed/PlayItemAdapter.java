/*
 * Adapter that builds each play item row in code: a header with the time and name, a paused note
 * when the item cannot be booked, and an arrow toggle, followed by a price grid that
 * SlideExpandableListView shows or hides through the shared ids. Prices come from the list at the
 * same position in prices. Each cell reports its item position and price index to the
 * GridItemClickListener, and prices present in the Selector's map are shown selected. Rows are
 * rebuilt on every getView, so a change to the selection or the selected item shows on the next
 * getView.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.main.fragment.drama.SelectTicketFragment;
import com.calrevex.model.drama.DramaPlayItem;
import com.calrevex.model.drama.DramaPlayPrice;

import java.util.List;

/**
 * The play items (sessions) of a show, each row opening (inside SlideExpandableListView, through
 * the ids expandable_toggle_button / expandable / iv_expandable_arrow) to a grid of its prices;
 * a price cell reports to the GridItemClickListener, and prices in the Selector are marked.
 */
public class PlayItemAdapter extends BaseAdapter {

    /** A tap on a price cell: position of the play item, index of the price, the cell and the row. */
    public interface GridItemClickListener {
        void onClick(int position, int index, View view, View parent);
    }

    /**
     * Prices per grid line; the last line is padded with empty weighted views so that all cells
     * keep one width.
     */
    private static final int COLUMNS = 3;

    /**
     * Visible to subclasses.
     */
    protected final Activity activity;
    protected final List<DramaPlayItem> playItems;
    protected final List<List<DramaPlayPrice>> prices;
    protected final SelectTicketFragment.Selector selector;
    private GridItemClickListener gridItemClickListener;
    /**
     * Compared by identity in getView to mark the title of the chosen item.
     */
    private DramaPlayItem selectedPlayItem;

    public PlayItemAdapter(Activity activity, List<DramaPlayItem> playItems, List<List<DramaPlayPrice>> prices,
                           SelectTicketFragment.Selector selector) {
        this.activity = activity;
        this.playItems = playItems;
        this.prices = prices;
        this.selector = selector;
    }

    public void setGridItemClickListener(GridItemClickListener listener) {
        this.gridItemClickListener = listener;
    }

    /** Marks the play item last chosen. */
    public void setSelectedPlayItem(DramaPlayItem item) {
        this.selectedPlayItem = item;
    }

    @Override
    public int getCount() {
        return playItems == null ? 0 : playItems.size();
    }

    @Override
    public Object getItem(int position) {
        return playItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Built from scratch each time and captured by the cells' listeners as the parent view
        // they report.
        final LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        DramaPlayItem item = playItems.get(position);

        LinearLayout head = new LinearLayout(activity);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(Gravity.CENTER_VERTICAL);
        head.setPadding(dp(12), dp(12), dp(12), dp(12));
        TextView title = new TextView(activity);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        StringBuilder text = new StringBuilder();
        if (item.playtime != null) {
            text.append(item.playtime);
        }
        // The time comes first, then the name after one space: "19:30" and "A" give "19:30 A", and
        // an empty name adds nothing.
        if (item.name != null && item.name.length() > 0) {
            text.append(' ').append(item.name);
        }
        title.setText(text);
        // Marked selected only when this row holds the same object that was given to
        // setSelectedPlayItem.
        title.setSelected(item == selectedPlayItem);
        head.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (!item.isBook()) {
            TextView state = new TextView(activity);
            state.setText("暂停中");
            state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            head.addView(state);
        }
        // The arrow area opens and closes the prices; a tap elsewhere on the row is the list's
        // item click (choosing the play item).
        LinearLayout toggle = new LinearLayout(activity);
        toggle.setId(R.id.expandable_toggle_button);
        toggle.setGravity(Gravity.CENTER);
        toggle.setPadding(dp(12), 0, 0, 0);
        ImageView arrow = new ImageView(activity);
        arrow.setId(R.id.iv_expandable_arrow);
        arrow.setImageResource(android.R.drawable.arrow_down_float);
        toggle.addView(arrow);
        head.addView(toggle, new LinearLayout.LayoutParams(dp(40), ViewGroup.LayoutParams.MATCH_PARENT));
        row.addView(head);

        LinearLayout grid = new LinearLayout(activity);
        grid.setId(R.id.expandable);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setPadding(dp(12), 0, dp(12), dp(12));
        // A prices list shorter than the items leaves the later rows with an empty grid.
        List<DramaPlayPrice> list = position < prices.size() ? prices.get(position) : null;
        if (list != null) {
            LinearLayout line = null;
            for (int i = 0; i < list.size(); i++) {
                // Every third price starts a new line, so indexes 0, 3 and 6 open lines.
                if (i % COLUMNS == 0) {
                    line = new LinearLayout(activity);
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    grid.addView(line);
                }
                // Copied to a final local so the listener reports this cell's own index.
                final int index = i;
                DramaPlayPrice price = list.get(i);
                TextView cell = new TextView(activity);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(dp(4), dp(8), dp(4), dp(8));
                String label = price.price == null ? "" : price.price;
                if (price.remark != null && price.remark.length() > 0) {
                    label += "\n" + price.remark;
                }
                cell.setText(label);
                // A price counts as selected when it is a key of the selector's map.
                boolean selected = selector != null && selector.hashMap.containsKey(price);
                cell.setSelected(selected);
                // Red marks a selected price, black a bookable one, and gray one that cannot be
                // booked.
                cell.setTextColor(selected ? Color.RED : (price.isBook() ? Color.BLACK : Color.GRAY));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so a listener set after the rows were
                        // built is still used.
                        if (gridItemClickListener != null) {
                            gridItemClickListener.onClick(position, index, v, row);
                        }
                    }
                });
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            // line stays null for an empty price list, so no padding is added.
            if (line != null) {
                // Pads the last line: with 5 prices 5 % 3 is 2 and one spacer is added, with 4
                // prices two are added, and with 3 or 6 the loop does not run.
                for (int i = list.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
                    line.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
                }
            }
        }
        row.addView(grid);
        return row;
    }
}
