/*
 * Adapter that lists each phone number as a centered row and always adds one last cancel row, so a
 * null or empty list still shows the cancel row alone.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The cinema's phone numbers in the call sheet, followed by a "取消" row that closes it. */
public class PhoneListAdapter extends BaseAdapter {
    private final List<String> phones;

    public PhoneListAdapter(List<String> phones) {
        this.phones = phones;
    }

    @Override
    public int getCount() {
        // One more than the number of phones: three phones give four rows, with positions 0 to 2
        // the numbers and 3 the cancel row.
        return (phones == null ? 0 : phones.size()) + 1;
    }

    @Override
    public Object getItem(int position) {
        // The cancel row has no item and yields null.
        return position < getCount() - 1 ? phones.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built for every position; convertView is not reused.
        TextView row = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setBackgroundColor(Color.WHITE);
        boolean cancel = position == getCount() - 1;
        row.setText(cancel ? "取消" : phones.get(position));
        row.setTextColor(cancel ? Color.GRAY : Color.rgb(0x33, 0x33, 0x33));
        return row;
    }
}
