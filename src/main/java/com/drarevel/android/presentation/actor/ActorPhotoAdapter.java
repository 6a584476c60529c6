package com.drarevel.android.presentation.actor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarevel.android.common.view.gallery.PhotoItem;
import com.drarevel.android.common.view.recyclerview.adapter.AdapterViewHolder;
import com.drarevel.android.common.view.recyclerview.adapter.ItemDelegateAdapter;
import com.drarevel.android.image.service.quality.ImageUrlUtils;
import com.drarevel.android.presentation.actor.gallery.ActorGalleryImageActivity;
import com.drarevel.android.service.mge.IAnalyseClient;
import com.drarevel.android.serviceloader.ProviderLoader;
import com.drarevel.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are photo URL strings. A click opens the gallery over photos at the same position, so both
 * lists are indexed alike.
 */
public class ActorPhotoAdapter extends ItemDelegateAdapter<String> {

    public ArrayList<PhotoItem> photos;
    public long actorId;

    public ActorPhotoAdapter(Context context, long actorId, List<String> data, ArrayList<PhotoItem> photos) {
        super(context, data);
        this.photos = photos;
        this.actorId = actorId;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.actor_pic_item, parent, false);
    }

    @Override
    public void bindItemView(AdapterViewHolder holder, final int position) {
        // The first item gets a 15dp left margin and the rest 7dp; the last gets 15dp right. A
        // single item gets 15dp on both sides. Both margins are set on every bind because views
        // are reused.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            if (position == getItemCount() - 1) {
                layoutParams.rightMargin = DisplayUtils.dpToPx(15.0F);
            } else {
                layoutParams.rightMargin = 0;
            }

            if (position == 0) {
                layoutParams.leftMargin = DisplayUtils.dpToPx(15.0F);
            } else {
                layoutParams.leftMargin = DisplayUtils.dpToPx(7.0F);
            }
        }
        holder.itemView.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs actorId and the clicked index before opening the gallery.
                Map<String, Object> map = new HashMap<>();
                map.put("actorId", actorId);
                // The position captured at bind time is used, not the holder's position at click
                // time.
                map.put("index", position);
                IAnalyseClient analyseClient = ProviderLoader.load(context, IAnalyseClient.class);
                analyseClient.logMge("b_vwvom0if", map);

                Intent intent = ActorGalleryImageActivity.createIntent(v.getContext(), actorId, photos, position);
                // When no intent comes back, the click only logs.
                if (intent != null) {
                    ActorPhotoAdapter.this.context.startActivity(intent);
                }
            }
        });
        // Loads the image resized to 90x90 through its URL.
        imageLoader.load((ImageView) holder.findViewById(R.id.avatar), ImageUrlUtils.resizeWithSizes(getItem(position), new int[]{90, 90}));
    }
}
