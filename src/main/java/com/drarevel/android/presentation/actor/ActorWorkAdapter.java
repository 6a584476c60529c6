package com.drarevel.android.presentation.actor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.ItemDelegateAdapter;
import com.drarevel.android.common.view.recyclerview.adapter.ItemViewProvider;
import com.drarevel.android.domain.actor.repository.model.ActorWork;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.router.medium.ActivityLauncher;
import com.drarevel.android.router.medium.MediumRouter;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists an actor's works grouped into sections by title, and also supplies the section header
 * views as the ItemViewProvider.
 */
public class ActorWorkAdapter extends ItemDelegateAdapter<ActorWork> implements ItemViewProvider {

    public MediumRouter router;
    public long actorId;

    public ActorWorkAdapter(Context context, List<ActorWork> data, long actorId) {
        super(context, data);
        this.router = ProviderLoader.load(context, MediumRouter.class);
        this.actorId = actorId;
    }

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // All items share one layout, so there is a single view type.
        return 0;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.actor_work_adapter, parent, false);
    }

    // Position of the section header that the given item belongs to.
    @Override
    public int getItemSpan(int position) {
        // Walks back to the nearest section start. For titles A, A, B, B, position 3 returns 2.
        for(int i=position;i>=0;i--) {
            if(isEnabled(i)) {
                return i;
            }
        }
        // Reached only for a negative position or an empty list, because position 0 is a section
        // start whenever the list has items.
        return 0;
    }

    @Override
    public void bindItemView(final AdapterViewHolder holder, final int position) {
        // True only for the first item of each section.
        boolean showTime = isEnabled(position);
        final ActorWork item = getItem(position);
        if (!TextUtils.isEmpty(item.avatar)) {
            imageLoader.load((ImageView) holder.findViewById(R.id.avatar), ImageUrlUtils.resizeWithSizes(item.avatar , new int[]{70,95}));
        } else {
            ((ImageView)holder.findViewById(R.id.avatar)).setImageDrawable(imageLoader.getLoadingPlaceHolder());
        }
        holder.setText(R.id.tv_movie_name, item.name);
        holder.setText(R.id.tv_wishnumber, item.desc);

        // Only a section start shows the title in the time view. Other items keep it invisible.
        if (showTime) {
            holder.setMargin(R.id.time, 0);
            holder.setText(R.id.time, item.title);
        } else {
            holder.setMargin(R.id.time, 4);
        }

        // The first item gets a 15dp left margin. The last item, when it is not also the first,
        // gets a 10dp right margin. All others get a 5dp left margin. Each branch resets the right
        // margin because holders are reused.
        ViewGroup.MarginLayoutParams lp =  (ViewGroup.MarginLayoutParams)holder.itemView.getLayoutParams();
        if (lp != null) {
            // A one-item list takes the position 0 branch, because of the position != 0 check.
            if (position == getItemCount() - 1 && position != 0) {
                lp.rightMargin = DisplayUtils.dpToPx(10);
                lp.leftMargin = DisplayUtils.dpToPx(5);
            } else if (position == 0){
                lp.rightMargin = 0;
                lp.leftMargin = DisplayUtils.dpToPx(15);
            } else {
                lp.rightMargin = 0;
                lp.leftMargin = DisplayUtils.dpToPx(5);
            }
        }
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> val = new HashMap<>();
                val.put("actorId", actorId);
                val.put("movieId", item.id);
                // Index is the adapter position captured when this view was bound.
                val.put("index", position);
                ProviderLoader.load(context, IAnalyseClient.class).logMge("b_y57ko89a", val);
                MediumRouter.MovieDetailParams params = new MediumRouter.MovieDetailParams();
                params.movieId = item.id;
                params.movieName = item.name;
                ActivityLauncher.startActivitySafely(view.getContext(), router.movieDetail(params));
            }
        });
    }

    // An item starts a new section when its title differs from the previous item's.
    @Override
    public boolean isEnabled(int position) {
        // Positions at or past getCount() never start a section. From position 1 on, the previous
        // item's title must be non-null.
        return position < getCount() && (position == 0 || position > 0 && !getItem(position - 1).title.equals(getItem(position).title));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated header layout's root must be a TextView for the cast below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_actor_list, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).title);
        convertView.setPadding(DisplayUtils.dpToPx(5), 0, 0, 0);

        return convertView;
    }

}
