package com.jaldaria.show;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.net.ImageLoader2;
import com.calrevex.util.CityUtil;
import com.calrevex.util.DensityUtil;
import com.calrevex.util.UrlUtils;
import com.calrevex.views.CharacterRoomView;
import com.calrevex.views.MovieTitleView;
import com.calrevex.views.ScoreView;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Items are held as Object, and only MYVenue items get their views filled when bound.
 */
public class VenueAttentionAdapter extends AutoPagedAdapter<Object> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = VenueAttentionAdapter.class.getSimpleName();

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public VenueAttentionAdapter(Context context, List contents, OnItemClickListener onItemClickListener) {
        super(context, contents);
        // The super call has to come first, so it runs even when a patch replaces the rest; in
        // that case mInflater, mContext and the listener are not set by this body.
        if(PatchProxy.isSupport(new Object[]{context, contents, onItemClickListener}, this, changeQuickRedirect, false, "b43adc0ba564f2ef0b9c85241d9e25bd", 6917529027641081856L, new Class[]{Context.class, List.class, OnItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, contents, onItemClickListener}, this, changeQuickRedirect, false, "b43adc0ba564f2ef0b9c85241d9e25bd", new Class[]{Context.class, List.class, OnItemClickListener.class}, Void.TYPE);
        } else {
            // mInflater belongs to the base adapter and is used by onCreateHolder to inflate rows.
            mInflater = LayoutInflater.from(context);
            mContext = context;
            mOnItemClickListener = onItemClickListener;
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, final int position) {
        if(PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "0f189e165ef8e56d76f10ce1e520e4fa", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, "0f189e165ef8e56d76f10ce1e520e4fa", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // The cast holds because onCreateHolder only ever creates VenueViewHolder, and
            // getItemViewType is always 1.
            VenueAttentionAdapter.VenueViewHolder viewHolder = (VenueAttentionAdapter.VenueViewHolder)holder;
            if(getItem(position) instanceof MYVenue) {
                MYVenue venue = (MYVenue)getItem(position);
                ImageLoader2.getInstance(mContext).displayImage(viewHolder.mLogo, UrlUtils.getFullImageUrl(venue.getDefaultPic()), R.drawable.theatre_default, R.drawable.theatre_default);
                viewHolder.cinema_desc.setTitle(venue.getShopName());
                // INVISIBLE rather than GONE, so the score view keeps its space in the row.
                viewHolder.scoreText.setVisibility(View.INVISIBLE);
                viewHolder.addressText.setText(venue.getAddress());
                // Cleared first so a recycled row does not keep the previous venue's distance.
                viewHolder.distanceText.setText("");
                // Without a current location no distance can be computed, so the view is removed
                // from the layout.
                if(CityUtil.getCurrentLocation() == null) {
                    viewHolder.distanceText.setVisibility(View.GONE);
                } else {
                    viewHolder.distanceText.setVisibility(View.VISIBLE);
                    // The distance is recomputed on every bind and also stored on the venue in
                    // distanceYp.
                    venue.distanceYp = DensityUtil.getDistance(Double.valueOf(venue.getGlat()), Double.valueOf(venue.getGlng()));
                    viewHolder.distanceText.setText(DensityUtil.formatDistance(venue.distanceYp));
                }
            }

            // A new listener is set on each bind, including for non-venue items. It reports the
            // position given at this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f858a21dd939276ddcb2d20a142e0ee7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f858a21dd939276ddcb2d20a142e0ee7", new Class[]{View.class}, Void.TYPE);
                    } else {
                        VenueAttentionAdapter.this.onItemClick(position, v);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no listener was supplied; otherwise the item at position is cast to
     * MYVenue before it is passed on.
     */
    void onItemClick(int position, View v) {
        if(PatchProxy.isSupport(new Object[]{Integer.valueOf(position), v}, this, changeQuickRedirect, false, "a75a18a59d3059470f18169cc66fe3c8", 4611686018427387904L, new Class[]{Integer.TYPE, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position), v}, this, changeQuickRedirect, false, "a75a18a59d3059470f18169cc66fe3c8", new Class[]{Integer.TYPE, View.class}, Void.TYPE);
        } else {
            if(mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick((MYVenue)this.getItem(position));
            }

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "276e7ea1fbb12d252d15fa53672c6cc4", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)?(RecyclerView.ViewHolder)PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, "276e7ea1fbb12d252d15fa53672c6cc4", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class):new VenueAttentionAdapter.VenueViewHolder(this.mInflater.inflate(R.layout.cinema_item_layout_withpadding, parent, false), this.mOnItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type, the same for every position.
        return 1;
    }

    @Override
    public int getItemCount() {
        // A null or empty contents list counts as zero rows.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33db01e7b49581c1502bd1a21e656682", 4611686018427387904L, new Class[0], Integer.TYPE)?((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33db01e7b49581c1502bd1a21e656682", new Class[0], Integer.TYPE)).intValue():(this.mContents != null && this.mContents.size() != 0?this.mContents.size():0);
    }

    public interface OnItemClickListener {
        void onItemClick(MYVenue venue);
    }

    public static class VenueViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView mLogo;
        public MovieTitleView cinema_desc;
        public ScoreView scoreText;
        public TextView addressText;
        public TextView distanceText;
        public TextView distanceText2;
        public LinearLayout plays;
        public CharacterRoomView characterView;
        public View cinemaDes;

        /**
         * Views are looked up once per holder, so binding does not search the row again.
         */
        public VenueViewHolder(View itemView, final VenueAttentionAdapter.OnItemClickListener listener) {
            super(itemView);
            if(PatchProxy.isSupport(new Object[]{itemView, listener}, this, changeQuickRedirect, false, "b464e093d3f7f897bc7aba91e8266151", 6917529027641081856L, new Class[]{View.class, OnItemClickListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{itemView, listener}, this, changeQuickRedirect, false, "b464e093d3f7f897bc7aba91e8266151", new Class[]{View.class, OnItemClickListener.class}, Void.TYPE);
            } else {
                this.mLogo = (ImageView)itemView.findViewById(R.id.iv_cinema_logo);
                this.cinema_desc = (MovieTitleView)itemView.findViewById(R.id.cinema_desc);
                this.scoreText = (ScoreView)itemView.findViewById(R.id.cinema_item_score);
                this.addressText = (TextView)itemView.findViewById(R.id.cinema_item_address);
                this.distanceText = (TextView)itemView.findViewById(R.id.cinema_item_distance);
                this.distanceText2 = (TextView)itemView.findViewById(R.id.cinema_item_distance_2);
                this.characterView = (CharacterRoomView)itemView.findViewById(R.id.characterLL);
                this.plays = (LinearLayout)itemView.findViewById(R.id.cinema_item_plays);
                this.cinemaDes = itemView.findViewById(R.id.cinema_item_des);
            }

        }
    }
}
