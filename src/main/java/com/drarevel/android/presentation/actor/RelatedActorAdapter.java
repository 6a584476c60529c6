package com.drarevel.android.presentation.actor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarevel.android.domain.actor.repository.model.RelatedActor;
import com.drarevel.android.image.service.ImageLoader;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows actors related to actorId. Tapping one logs the click and opens that actor's detail page.
 */
public class RelatedActorAdapter extends RecyclerView.Adapter<RelatedActorAdapter.RelatedActorViewHolder> {

    public ImageLoader imageLoader;
    public List<RelatedActor> actors;
    public Context context;
    public MediumRouter router;
    public long actorId;

    /**
     * The list is kept as passed and must not be null, since getItemCount reads its size. Changes
     * made to it later need a notify call to show.
     */
    public RelatedActorAdapter(List<RelatedActor> actors, Context context, long actorId) {
        this.actors = actors;
        this.context = context;
        this.actorId = actorId;
        // The image loader and router are looked up once per adapter, not on each bind.
        this.imageLoader = ProviderLoader.load(context, ImageLoader.class);
        this.router = ProviderLoader.load(context, MediumRouter.class);
    }


    /**
     * Holds the child views so binding does not search the layout again.
     */
    public static class RelatedActorViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameView;
        public TextView relationView;
        public View container;

        public RelatedActorViewHolder(View itemView) {
            super(itemView);
            // The whole item view is the click target.
            container = itemView;
            avatar = (ImageView)itemView.findViewById(R.id.avatar);
            nameView = (TextView)itemView.findViewById(R.id.name);
            relationView = (TextView)itemView.findViewById(R.id.relation);
        }
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    @Override
    public void onBindViewHolder(RelatedActorViewHolder holder, final int position) {
        final RelatedActor actor = actors.get(position);
        // A non-empty avatar loads resized, with a gray default while loading and a fail image on
        // error. An empty avatar gets the empty placeholder and no request.
        if (!TextUtils.isEmpty(actor.avatar)) {
            imageLoader.loadWithPlaceHoderAndError(holder.avatar, ImageUrlUtils.resizeWithSizes(actor.avatar , new int[]{85,115}), R.drawable.actor_avatar_default_gray, R.drawable.bg_default_load_fail);
        } else {
            holder.avatar.setImageDrawable(imageLoader.getEmptyPlaceHolder());
        }
        String name = actor.name;
        holder.nameView.setText(name);
        holder.relationView.setText(actor.relation);
        // Each bind sets a new listener that replaces the reused view's old one. The actor and
        // position are fixed at bind time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> val = new HashMap<>();
                val.put("actorId", actorId);
                val.put("relatedId", actor.id);
                val.put("index", position);
                ProviderLoader.load(context, IAnalyseClient.class).logMge("b_phmqgp37", val);
                MediumRouter.ActorDetailParams params = new MediumRouter.ActorDetailParams();
                params.actorId = actor.id;
                ActivityLauncher.startActivitySafely(view.getContext(), router.actorDetail(params));
            }
        });
    }

    @Override
    public RelatedActorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RelatedActorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.actor_related_actor_item, parent, false));
    }
}
