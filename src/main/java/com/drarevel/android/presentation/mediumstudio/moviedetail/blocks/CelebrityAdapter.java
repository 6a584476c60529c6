package com.drarevel.android.presentation.mediumstudio.moviedetail.blocks;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.common.model.Actor;
import com.drarevel.android.domain.repository.mediumstudio.moviedetail.model.MovieActors;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.mediumstudio.R;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CelebrityAdapter extends RecyclerView.Adapter<CelebrityViewHolder> {

    public Context context;
    public ImageLoader imageLoader;
    public long movieId;

    /**
     * Directors come first and other actors after them. The counts stay 0 when a list is null, so
     * a missing list adds no items.
     */
    public List<Actor> directors;
    public List<Actor> otherActors;
    public int directorCount = 0;
    public int actorCount = 0;

    /**
     * Binding runs before the context is set, which works because bindActors does not use the
     * context. The actors argument must be non-null.
     */
    public CelebrityAdapter(MovieActors actors, Context context) {
        bindActors(actors);
        this.context = context;
        imageLoader = ProviderLoader.load(context, ImageLoader.class);
    }

    /*
        导演排在列表前面
     */
    public final boolean isDirectorPosition(int position) {
        return position < directorCount;
    }

    @Override
    public int getItemCount() {
        // Example: 2 directors and 5 actors give 7 items. Positions 0 and 1 are directors, and
        // positions 2 to 6 map to actors 0 to 4.
        return directorCount + actorCount;
    }

    @Override
    public void onBindViewHolder(CelebrityViewHolder holder, final int position) {

        final Actor celebrity;
        if (isDirectorPosition(position)) {
            celebrity = directors.get(position);
        } else {
            // Shift by directorCount so the first actor position maps to index 0.
            celebrity = otherActors.get(position - directorCount);
        }

        // Avatars are requested resized to 70 by 95. An empty avatar shows the gray placeholder.
        if (!TextUtils.isEmpty(celebrity.getAvatar())) {
            imageLoader.loadWithPlaceHoderAndError(
                    holder.avatarView,
                    ImageUrlUtils.resizeWithSizes(celebrity.getAvatar(), new int[]{70,95}),
                    R.drawable.bg_default_cat_gray,
                    R.drawable.bg_default_load_fail);
        } else {
            imageLoader.load(holder.avatarView, R.drawable.bg_default_cat_gray);
        }

        String actorName = "";
        // Prefer the Chinese name, then the English name, else show an empty name.
        if (!TextUtils.isEmpty(celebrity.getCnm())) {
            actorName = celebrity.getCnm();
        } else if (!TextUtils.isEmpty(celebrity.getEnm())) {
            actorName = celebrity.getEnm();
        }
        holder.nameView.setText(actorName);

        String roleName = "";
        // When cr is 1 the roles text is wrapped in the movie_role string. Other cr values show
        // the raw roles.
        if (!TextUtils.isEmpty(celebrity.getRoles())) {
            if (celebrity.getCr() == 1) {
                roleName = context.getString(R.string.movie_role,celebrity.getRoles());
                holder.roleView.setText(roleName);
            } else {
                holder.roleView.setText(celebrity.getRoles());
            }
        } else {
            // With no roles text, only cr 2 shows "导演". Otherwise the text is set to empty so a
            // recycled holder does not keep an old role.
            if (celebrity.getCr() == 2) {
                holder.roleView.setText("导演");
            }else{
                holder.roleView.setText("");
            }
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.rootView.getLayoutParams();
        // The last-item check runs first but excludes position 0. A single item therefore gets the
        // 15dp left margin of the first item, not the last-item margins.
        if (params != null) {
            // 最后一个 margin 和其他的不一样
            if(position == getItemCount() -1 && position != 0) {
                params.rightMargin = DisplayUtils.dpToPx(4f);
                params.leftMargin  = DisplayUtils.dpToPx(4);
            } else if (position == 0) {
                params.rightMargin = 0;
                params.leftMargin = DisplayUtils.dpToPx(15);
            } else if (position == directorCount) {
                params.rightMargin = 0;
                params.leftMargin = DisplayUtils.dpToPx(4);
            } else{
                params.rightMargin = 0;
                params.leftMargin = DisplayUtils.dpToPx(4);
            }
        }
        holder.rootView.setLayoutParams(params);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("movieId", movieId);
                map.put("actorId", celebrity.getId());
                // The logged index is the adapter position captured when this holder was bound.
                map.put("index", position);
                ProviderLoader.load(v.getContext(), IAnalyseClient.class).logMge("b_upuva3e5", map);

                MediumRouter router = ProviderLoader.load(context,MediumRouter.class);
                MediumRouter.ActorDetailParams params = new MediumRouter.ActorDetailParams();
                params.actorId = celebrity.getId();
                ActivityLauncher.startActivitySafely(context,
                        router.actorDetail(params));

            }
        });
    }

    @Override
    public CelebrityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_celebrity, parent, false);
        return new CelebrityViewHolder(root);
    }

    public final void bindActors(MovieActors actors) {
        // A null list leaves the previous list and count in place.
        if (actors.directors != null) {
            directors = actors.directors;
            directorCount = directors.size();
        }

        if (actors.actors != null) {
            actorCount = actors.actors.size();
            otherActors = actors.actors;
        }

        movieId = actors.movieId;
    }
}
