/*
 * Lists a mixed list where MemberAddress items become swipeable address rows and any other object
 * becomes a grey, disabled note row showing String.valueOf(item). Every row is built new on each
 * getView call, with convertView ignored. The adapter changes no data itself: taps on a row's
 * content or on its buttons go out only as positions to the four listeners installed by the
 * setters. Each click handler keeps the position from the last getView, so after the caller edits
 * the list it must call setData (or notifyDataSetChanged) before positions are trusted again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.model.MemberAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses (UserSelectAddressActivity, in a SwipeListView): name, phone and
 * address per row, the default one marked; sliding a row uncovers "设为默认", "修改" and "删除".
 * A String item is a section note ("此项目不支持以下地址"), not an address.
 */
public class MemberAddressAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSetDefaultListener {
        /** position becomes the default; defaultIndex is the current default's position. */
        void setDefaultAddress(int position, int defaultIndex);
    }

    public interface OnModifyListener {
        void modify(int position);
    }

    public interface OnDeleteListener {
        void delete(int position);
    }

    private final Context context;
    /**
     * Holds both MemberAddress items and note objects; the item's type alone decides the row type,
     * its enabled state and how getView draws it.
     */
    private List<Object> items = new ArrayList<Object>();
    private OnItemClickListener onItemClickListener;
    private OnSetDefaultListener onSetDefaultListener;
    private OnModifyListener onModifyListener;
    private OnDeleteListener onDeleteListener;

    public MemberAddressAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Object> items) {
        // A null list becomes an empty one, so getCount and getItem never see null. The given list
        // itself is kept, so later edits by the caller show up at the next notify.
        this.items = items == null ? new ArrayList<Object>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnSetDefaultListener(OnSetDefaultListener listener) {
        this.onSetDefaultListener = listener;
    }

    public void setOnModifyListener(OnModifyListener listener) {
        this.onModifyListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching getItemViewType: 0 for address rows and 1 for note rows.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof MemberAddress ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Note rows are disabled, so the list does not treat them as clickable items.
        return items.get(position) instanceof MemberAddress;
    }

    /**
     * Converts dp to pixels with the current display density, truncating the result: 12 dp at
     * density 1.5 gives 18 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A linear scan returns the position of the first address flagged as default, or -1 when none
     * is. If several are flagged, the first one wins.
     */
    private int defaultIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof MemberAddress && ((MemberAddress) items.get(i)).defaultAddress) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Object item = items.get(position);
        if (!(item instanceof MemberAddress)) {
            // Note rows get a fresh padded TextView; the same item type never reuses a view.
            TextView note = new TextView(context);
            note.setPadding(dp(12), dp(8), dp(12), dp(8));
            note.setTextColor(Color.GRAY);
            note.setText(String.valueOf(item));
            return note;
        }
        MemberAddress address = (MemberAddress) item;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Before the list is laid out its width is 0, so the screen width is used instead. Giving
        // the content part this full width fills the visible row and pushes the action buttons
        // past the right edge, where sliding the row uncovers them.
        int width = parent.getWidth() > 0 ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(12), dp(10), dp(12), dp(10));
        TextView top = new TextView(context);
        top.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        top.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // The default row gets the prefix; a null name or mobile becomes empty, so a missing name
        // makes the line start with the two separating spaces.
        top.setText((address.defaultAddress ? "[默认] " : "") + (address.realname == null ? "" : address.realname)
                + "  " + (address.mobile == null ? "" : address.mobile));
        content.addView(top);
        TextView where = new TextView(context);
        where.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        where.setTextColor(Color.GRAY);
        StringBuilder text = new StringBuilder();
        // A non-empty full_addr is used alone. Otherwise province, city, county and street are
        // joined with no separator, skipping empty parts; if all are empty the line is blank.
        if (!TextUtils.isEmpty(address.full_addr)) {
            text.append(address.full_addr);
        } else {
            for (String part : new String[]{address.provincename, address.cityname, address.countyname, address.address}) {
                if (!TextUtils.isEmpty(part)) {
                    text.append(part);
                }
            }
        }
        where.setText(text);
        content.addView(where);
        // Only the content part reports an item click; the buttons have their own listeners, so
        // tapping one does not also select the row.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        row.addView(content, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        // The row that is already the default gets no set-default button, only modify and delete.
        if (!address.defaultAddress) {
            actions.addView(action("设为默认", Color.rgb(0xff, 0x99, 0x00), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSetDefaultListener != null) {
                        // The current default is looked up at click time, not when the row was
                        // bound. When there is none, the row's own position is passed as
                        // defaultIndex: with no default, tapping the button on row 2 calls
                        // setDefaultAddress(2, 2).
                        int current = defaultIndex();
                        onSetDefaultListener.setDefaultAddress(position, current < 0 ? position : current);
                    }
                }
            }));
        }
        actions.addView(action("修改", Color.GRAY, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onModifyListener != null) {
                    onModifyListener.modify(position);
                }
            }
        }));
        actions.addView(action("删除", Color.RED, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.delete(position);
                }
            }
        }));
        // The action block stretches to the row's height, so each button is as tall as the address
        // text.
        row.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return row;
    }

    /**
     * Builds one full-height coloured button with white centred text and 14 dp of side padding.
     * addView without params keeps the layout params set here.
     */
    private TextView action(String label, int color, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(14), 0, dp(14), 0);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }
}
