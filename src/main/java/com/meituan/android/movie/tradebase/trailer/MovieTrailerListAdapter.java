package com.meituan.android.movie.tradebase.trailer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.android.movie.tradebase.R;
import com.meituan.android.movie.tradebase.bridge.MovieImageLoader;
import com.meituan.android.movie.tradebase.indep.copywriter.CopyWriterStore;
import com.meituan.android.movie.tradebase.util.guava.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Row 0 is a header for the selected trailer, and row p (p ≥ 1) shows trailers[p - 1]. Only the
 * list and the selection survive parcelling.
 */
public final class MovieTrailerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Parcelable {
    
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public MovieTrailerInfoBlock infoBlock;

        public TextView nameView;

        public TextView wishCountView;

        public TextView trailerCountView;

        public ViewGroup relevantBlock;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            infoBlock = (MovieTrailerInfoBlock)itemView.findViewById(R.id.movie_trailer_info_block);
            nameView = (TextView)itemView.findViewById(R.id.movie_name);
            wishCountView = (TextView)itemView.findViewById(R.id.movie_wish_count);
            trailerCountView = (TextView)itemView.findViewById(R.id.movie_trailer_count);

            relevantBlock = (ViewGroup)itemView.findViewById(R.id.movie_relevant_movie_block);
            // Does nothing when no listener is set or the selection is outside the list.
            relevantBlock.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    MovieTrailer selectedTrailer = getSelectedTrailer();
                    if (listener != null && selectedTrailer != null) {
                        listener.onRelevantMovieClick(selectedTrailer.movieId, selectedTrailer.getMovieName());
                    }
                }
            });
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageView maskView;

        public ImageView playTagView;
        public TextView playingHintView;
        public MovieTrailerInfoBlock infoBlock;
        public TextView typeView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.movie_trailer_image);
            maskView = (ImageView)itemView.findViewById(R.id.movie_trailer_image_mask);

            playTagView = (ImageView)itemView.findViewById(R.id.movie_trailer_play_tag);
            playingHintView = (TextView)itemView.findViewById(R.id.movie_trailer_playing_hint);

            infoBlock = (MovieTrailerInfoBlock)itemView.findViewById(R.id.movie_trailer_info_block);
            typeView = (TextView)itemView.findViewById(R.id.movie_trailer_type);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (getOuter().listener != null) {
                        // The header row and NO_POSITION (-1) both give a negative index here and
                        // are ignored.
                        int realIndex = getAdapterPosition() - 1;
                        if (realIndex < 0) {
                            return;
                        }
                        // The selection changes even when the checks below return early.
                        selectedIndex = realIndex;

                        if (trailers == null || trailers.size() <= 0) {
                            return;
                        }
                        if (selectedIndex < 0 || selectedIndex >= trailers.size()) {
                            return;
                        }
                        listener.onTrailerSelected(trailers.get(selectedIndex));
                        // A full refresh rebinds the header and both the old and new highlighted
                        // rows.
                        notifyDataSetChanged();
                    }
                }
            });
        }
        
        final MovieTrailerListAdapter getOuter() {
            return MovieTrailerListAdapter.this;
        }

    }

    public static final Parcelable.Creator<MovieTrailerListAdapter> CREATOR = new Parcelable.Creator<MovieTrailerListAdapter>() {
        public MovieTrailerListAdapter createFromParcel(Parcel parcel) {
            return new MovieTrailerListAdapter(parcel);
        }
        
        public MovieTrailerListAdapter[] newArray(int size) {
            return new MovieTrailerListAdapter[size];
        }
    };

    /**
     * 点击影片回调
     */
    public interface TrailerListener {

        void onRelevantMovieClick(long id, String movieName);

        void onTrailerSelected(final MovieTrailer trailer);
    }

    public MovieImageLoader imageLoader;

    public TrailerListener listener;

    // 所有视频列表
    public List<MovieTrailer> trailers = Collections.emptyList();

    public int selectedIndex;
    
    public MovieTrailerListAdapter() {
    }

    /**
     * Rejects null. It neither resets selectedIndex nor notifies, so callers must keep the index
     * in range and refresh the view themselves.
     */
    public void setTrailers(List<MovieTrailer> trailers) {
        Preconditions.checkNotNull(trailers);
        this.trailers = trailers;
    }

    /**
     * Returns null for an empty list or an out-of-range selection.
     */
    public MovieTrailer getSelectedTrailer() {
        if (trailers != null && !trailers.isEmpty()) {
            if (trailers.size() > selectedIndex && selectedIndex >= 0) {
                return trailers.get(selectedIndex);
            }

        }
        return null;
    }
    
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getItemCount() {

        // An empty list shows no header either. Otherwise one row is added for the header, so 3
        // trailers give 4 rows.
        if (trailers.size() == 0) {
            return 0;
        }

        return trailers.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // No range check here: selectedIndex must be valid whenever the list is non-empty.
            MovieTrailer movieTrailer = trailers.get(selectedIndex);
            headerViewHolder.infoBlock.bind(movieTrailer);

            headerViewHolder.nameView.setText(movieTrailer.movieName);


            headerViewHolder.wishCountView.setText(String.valueOf(movieTrailer.wishCount));


            // Counts every trailer, including the selected one.
            headerViewHolder.trailerCountView.setText(CopyWriterStore.getInstance().getFormattedString(R.string.movie_trailer_count, trailers.size()));

            return;
        }
        
        // position 0 reserved for header view
        int realIndex = position - 1;

        ItemViewHolder vh = (ItemViewHolder) holder;
        MovieTrailer trailer = trailers.get(realIndex);

        // A blank URL skips loading, and the recycled ImageView keeps its current drawable.
        if (trailer.image != null && trailer.image.trim().length() > 0) {
            imageLoader.loadImage(holder.itemView.getContext(), trailer.image, "/200.120/", vh.imageView);
        }

        vh.infoBlock.bind(trailer);

        // The label is shown only for non-trailer types.
        if (trailer.type == MovieTrailer.TYPE_TRAILER) {
            vh.typeView.setVisibility(View.GONE);
        } else {
            vh.typeView.setVisibility(View.VISIBLE);
            vh.typeView.setText(trailer.getTypeString());
        }

        // Both branches set all three views because holders are recycled between rows.
        if (selectedIndex == realIndex) {
            vh.maskView.setImageResource(R.drawable.movie_trailer_image_mask);
            vh.playTagView.setVisibility(View.GONE);
            vh.playingHintView.setVisibility(View.VISIBLE);
        } else {
            // Resource 0 clears the mask.
            vh.maskView.setImageResource(0);
            vh.playTagView.setVisibility(View.VISIBLE);
            vh.playingHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must match getItemViewType: 0 is the header, 1 is a trailer row.
        switch (viewType) {
            case 0:
                View headerView = inflater.inflate(R.layout.movie_header_trailers, parent, false);
                vh = new HeaderViewHolder(headerView);
                break;
            case 1:
                View itemView = inflater.inflate(R.layout.movie_item_trailer_list, parent, false);
                vh = new ItemViewHolder(itemView);
                break;
            default:
                throw new AssertionError();
        }
        return vh;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * The constructor reads these fields back in the same order. The listener and image loader are
     * not written and must be set again after restoring.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(trailers);
        parcel.writeInt(selectedIndex);
    }

    public MovieTrailerListAdapter(Parcel parcel) {
        trailers = new ArrayList<>();
        // MovieTrailer is Serializable, which is how writeList stored each element.
        parcel.readList(trailers, MovieTrailer.class.getClassLoader());
        selectedIndex = parcel.readInt();
    }

    public void setListener(TrailerListener listener) {
        this.listener = listener;
    }
    
    /**
     * The first trailer with a matching id wins. With no match, the selection and view stay as
     * they were.
     */
    public void selectById(final long videoId) {
        for (int i = 0; i < trailers.size(); i++) {
            if (trailers.get(i).id == videoId) {
                selectedIndex = i;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setImageLoader(MovieImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}
