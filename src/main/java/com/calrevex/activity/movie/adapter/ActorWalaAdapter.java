package com.calrevex.activity.movie.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.model.Actor;
import com.calrevex.model.Comment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * A comment list whose row 0 can show an actor header view, using view type TYPE_ACTOR_INFO.
 */
public class ActorWalaAdapter extends WalaAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_ACTOR_INFO = 101;
    private View mHeaderView;

    public ActorWalaAdapter(Context context, List<Comment> comments, int picSize) {
        super(context, comments, picSize);
        if (PatchProxy.isSupport(new Object[]{context, comments, new Integer(picSize)}, this, changeQuickRedirect, false, "9622512f330efe3207fad06f0525421a", 6917529027641081856L, new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, comments, new Integer(picSize)}, this, changeQuickRedirect, false, "9622512f330efe3207fad06f0525421a", new Class[]{Context.class, List.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * The header is used only by view holders created after this call.
     */
    public void setHeadView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "867057fbd1d6b94d6e8f3196299eb174", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "867057fbd1d6b94d6e8f3196299eb174", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.mHeaderView = view;
        this.notifyItemChanged(0);
    }

    public RecyclerView.ViewHolder onChildCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "63f7fe912b9e64de53a3fa50f83130db", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "63f7fe912b9e64de53a3fa50f83130db", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // Type 14 is remapped to 70 before the parent creates the holder. This must match the same
        // remap in getItemViewType.
        if (viewType == 14) {
            viewType = 70;
        }
        RecyclerView.ViewHolder holder = super.onChildCreateViewHolder(parent, viewType);
        // The parent's holder is still created but is replaced by the header holder. The literal
        // 101 must stay equal to TYPE_ACTOR_INFO. Without a header, the parent's holder for 101 is
        // kept.
        if (viewType == 101 && this.mHeaderView != null) {
            holder = new ActorWalaAdapter.ListHolder(this.mHeaderView);
        }
        return holder;
    }

    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b450d67d7151d6c4ba97355b50cb95ef", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "b450d67d7151d6c4ba97355b50cb95ef", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        int type = super.getItemViewType(position);
        // Type 14 always becomes 70, even at position 0. Only a position 0 whose parent type is
        // not 14 becomes the header type.
        if (type == 14) {
            type = 70;
        } else if (position == 0) {
            type = 101;
        }
        return type;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "56e9945f8b88a42f3fb1ceb089574265", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "56e9945f8b88a42f3fb1ceb089574265", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.getItemViewType(position);
        super.onBindViewHolder(holder, position);
    }

    public void setActor(Actor actor) {
        if (PatchProxy.isSupport(new Object[]{actor}, this, changeQuickRedirect, false, "8d58d24e13c60897b0552061a544a8ca", 4611686018427387904L, new Class[]{Actor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actor}, this, changeQuickRedirect, false, "8d58d24e13c60897b0552061a544a8ca", new Class[]{Actor.class}, Void.TYPE);
            return;
        }
        super.setActor(actor);
    }

    /**
     * Wraps the supplied header view as-is, with no binding of its own.
     */
    public class ListHolder extends RecyclerView.ViewHolder {
        public ListHolder(View itemView) {
            super(itemView);
            if(itemView == mHeaderView){}
        }
    }
}
