package com.calrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrevex.R;
import com.calrevex.model.Actor;
import com.calbefen.view.autoloadview.AutoPagedAdapter;

import java.util.List;

/**
 * Reuses the movie preview row layout for actors. The role name goes in heightView, and the score
 * view is never looked up.
 */
public class ActorAdapter extends AutoPagedAdapter<Actor> {

    public Context context;

    public ActorAdapter(Context context, List<Actor> actors) {
        super(context, actors);
        this.context = context;
    }

    @Override
    public int getItemViewType(int viewType) {
        return 1;
    }

    @Override
    public int getItemCount() {
        if (mContents == null || mContents.size() == 0) {
            return 0;
        }
        return mContents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder keeps the context so it can read the logo dimension in bind.
        return new ActorViewHolder(LayoutInflater.from(context).inflate(R.layout.movie_preview_white_background, parent, false), context);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ActorViewHolder) {
            Actor item = getItem(position);
            ((ActorViewHolder) holder).bind(item);
        }

    }

    public static class ActorViewHolder extends RecyclerView.ViewHolder {

        public Context context;
        public TextView nameView;
        public TextView englishNameView;
        public TextView heightView;
        public ImageView logoView;

        public ActorViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            nameView = (TextView) view.findViewById(R.id.wala_comment_detail_movie_name);
            englishNameView = (TextView) view.findViewById(R.id.wala_comment_detail_movie_englishname);
            heightView = (TextView) view.findViewById(R.id.wala_comment_detail_movie_hight);
            logoView = (ImageView) view.findViewById(R.id.wala_comment_detail_movie_logo);
        }

        /**
         * The logo's parent in this layout must be a RelativeLayout, or the LayoutParams cast
         * throws. The width comes from the movie_preview_logo_height dimension.
         */
        public void bind(final Actor item) {
            // Clicks are consumed without any action
            itemView.setOnClickListener(v -> {
            });
            heightView.setText(item.getParsedRoleName());
            nameView.setText(item.actorName);
            englishNameView.setText(item.englishName);
            ((RelativeLayout.LayoutParams) logoView.getLayoutParams()).width = context.getResources().getDimensionPixelSize(R.dimen.movie_preview_logo_height);
        }
    }
}
