package com.zalnovan.show.chooseseat.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zalnovan.show.YPShowSeat;

import java.util.ArrayList;
import java.util.List;

public class YPShowLockSeatAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<YPShowSeat> mListSeatInfo;
    private Context mContext;

    public interface IRemoveSeatListener {
        void OnRemove(int position, YPShowSeat seat);
    }

    private IRemoveSeatListener mListener;

    public YPShowLockSeatAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "733dc0aa1f3eda8cb3f4e19ef0970363", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "733dc0aa1f3eda8cb3f4e19ef0970363", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        mListSeatInfo = new ArrayList<>();
        mContext = context;
    }

    public void setData(List<YPShowSeat> list) {
        // When a Robust patch is active for this method, the call is forwarded to it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "4b7ed74abd97ec77fc1c2aee1a29ffd1", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "4b7ed74abd97ec77fc1c2aee1a29ffd1", new Class[]{List.class}, Void.TYPE);
            return;
        }
        mListSeatInfo.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setData runs again. A null list throws here, after the old data has
        // already been cleared.
        mListSeatInfo.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6893ccaf5e7295f6a48c15cf519d3b9", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6893ccaf5e7295f6a48c15cf519d3b9", new Class[0], Integer.TYPE)).intValue() : mListSeatInfo.size();
    }

    @Override
    public Object getItem(int i) {
        // An empty list yields null; a non-empty list with an out-of-range index still throws.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "b7db2028e5c3f1b88d7a5cc3de963a5c", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "b7db2028e5c3f1b88d7a5cc3de963a5c", new Class[]{Integer.TYPE}, Object.class) : mListSeatInfo.size() == 0 ? null : mListSeatInfo.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids are not stable across setData calls.
        return i;
    }

    public class ViewHolder {
        public TextView seatAdd;
        public TextView price;
        public ImageView removeSeatIcon;

        ViewHolder() {
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "bbb7a9ad6f762b2b32a653d87ef9a129", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "bbb7a9ad6f762b2b32a653d87ef9a129", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.selected_seat_info_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.seatAdd = (TextView) view.findViewById(R.id.seat_address);
            viewHolder.price = (TextView) view.findViewById(R.id.seat_price);
            viewHolder.removeSeatIcon = (ImageView) view.findViewById(R.id.seat_remove_icon);
            // The tag must stay a ViewHolder, because recycled views are cast back to it.
            view.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) view.getTag();
        final YPShowSeat seatInfo = mListSeatInfo.get(i);
        viewHolder.seatAdd.setText(seatInfo.seat_name);
        // The yuan sign is prefixed as is, so a price of 80 shows as "¥80".
        viewHolder.price.setText("\u00a5" + seatInfo.ticketPrice);
        // Rebinding the click listener on every call is required: a recycled row would otherwise
        // still report the position and seat it was first bound to.
        viewHolder.removeSeatIcon.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c86f91c0b578328f9439d4cad870eb9c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c86f91c0b578328f9439d4cad870eb9c", new Class[]{View.class}, Void.TYPE);
                } else if (mListener != null) {
                    // Position and seat are fixed when the row is bound, so the list must not
                    // change without notifyDataSetChanged, or the callback reports stale values.
                    mListener.OnRemove(i, seatInfo);
                }
            }
        });
        return view;
    }

    public void setListener(IRemoveSeatListener listener) {
        mListener = listener;
    }
}
