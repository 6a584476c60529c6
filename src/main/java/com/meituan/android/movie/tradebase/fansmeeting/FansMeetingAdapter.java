package com.meituan.android.movie.tradebase.fansmeeting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.holder.MovieImageLoaderHolder;
import com.meituan.android.movie.tradebase.common.view.MoviePriceTextView;
import com.meituan.android.movie.tradebase.show.view.TicketButtonController;
import com.meituan.android.movie.tradebase.util.guava.Optional;
import com.meituan.android.movie.tradebase.util.guava.Preconditions;
import com.meituan.android.movie.tradebase.view.MovieStateTextView;

/**
 * Lists the shows of one MovieFansMeeting. A tap hands the Show to the listener, if one is set.
 */
public class FansMeetingAdapter extends RecyclerView.Adapter<FansMeetingAdapter.FansMeetingViewHolder> {

    public final MovieFansMeeting meeting;
    public OnShowClickListener clickListener;

    /**
     * A null meeting is rejected here. A null show list is allowed and counts as zero items.
     */
    public FansMeetingAdapter(MovieFansMeeting meeting) {
        Preconditions.checkNotNull(meeting);
        this.meeting = meeting;
    }

    @Override
    public void onBindViewHolder(FansMeetingViewHolder holder, int position) {
        // position is below getItemCount, so the list is non-null here.
        final MovieFansMeeting.Show show = meeting.getFansMeetings().get(position);
        MovieImageLoaderHolder.getImageLoader()
                .loadImage(holder.itemView.getContext(), show.getImageUrl(), "/174.244/", holder.poster);
        holder.movieName.setText(show.getName());
        holder.descText.setText(show.getDesc());
        holder.starText.setText(show.getGuest());
        holder.timeText.setText(show.getTime());
        holder.priceText.setPriceText(show.getSellPrice());

        Optional<String> vipPriceName = show.getVipPriceName();
        Optional<String> vipPrice = show.getVipPrice();
        // The VIP line needs both name and price; the format string is the name followed by "：%s".
        if (vipPriceName.isPresent() && vipPrice.isPresent()) {
            String formatStr = vipPriceName.get() + "：%s";
            holder.extraPriceText.setPriceTextFormat(formatStr);
            holder.extraPriceText.setPriceText(vipPrice.get());
            holder.extraPriceText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the row keeps its height.
            holder.extraPriceText.setVisibility(View.INVISIBLE);
        }

        holder.buyStateHelper.updateState(show.getTicketStatus());

        // clickListener is read at tap time, so a listener set after binding still takes effect.
        View.OnClickListener listener = v -> {
            if (clickListener != null) {
                clickListener.onShowClick(show);
            }
        };
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // Zero when the meeting or its show list is null.
        return meeting != null && meeting.getFansMeetings() != null
                ? meeting.getFansMeetings().size() : 0;
    }

    @Override
    public FansMeetingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.movie_item_fans_meeting, parent, false);
        return new FansMeetingViewHolder(view);
    }

    public void setClickListener(OnShowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Looks the views up once per inflated row. buyStateHelper drives buyText.
     */
    public static class FansMeetingViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView movieName;
        public TextView descText;
        public TextView starText;
        public TextView timeText;
        public MoviePriceTextView priceText;
        public MoviePriceTextView extraPriceText;
        public MovieStateTextView buyText;
        public TicketButtonController buyStateHelper;

        public FansMeetingViewHolder(View itemView) {
            super(itemView);
            poster = itemView.findViewById(R.id.image);
            movieName = itemView.findViewById(R.id.movie_name);
            descText = itemView.findViewById(R.id.fans_meeting_desc);
            starText = itemView.findViewById(R.id.star_content);
            timeText = itemView.findViewById(R.id.time_content);
            priceText = itemView.findViewById(R.id.price);
            extraPriceText = itemView.findViewById(R.id.extra_desc);
            buyText = itemView.findViewById(R.id.buy);
            buyStateHelper = TicketButtonController.of(buyText);
        }
    }

    public interface OnShowClickListener {

        void onShowClick(MovieFansMeeting.Show show);

    }
}
