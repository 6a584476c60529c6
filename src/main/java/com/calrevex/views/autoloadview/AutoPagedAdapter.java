package com.calrevex.views.autoloadview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.model.Cinema;
import com.calrevex.model.drama.Theatre;
import com.calrevex.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over a list of items plus one trailing footer row, which shows either a loading view or
 * an end spacer. The footer is always present, even with no items.
 */
public abstract class AutoPagedAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_LOADING = 2;
    public static final int TYPE_END = 3;

    public List<T> mContents;
    protected List<T> mCinema;
    protected List<T> mTheatre;
    public HashMap<String, String> mKeysMap;

    public LayoutInflater mInflater;
    public Context context;
    public boolean isLoadComplete;
    public boolean isNeedLoad;

    public AutoPagedAdapter(Context context, List<T> contents) {
        // When a patch is installed for this method, the call is routed to it and the body below
        // is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{context, contents}, (Object)this, changeQuickRedirect, false, "db931ff96821bceb151ef409380e7841", 6917529027641081856L, new Class[]{Context.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, contents}, (Object)this, changeQuickRedirect, false, "db931ff96821bceb151ef409380e7841", new Class[]{Context.class, List.class}, Void.TYPE);
            return;
        }
        // The footer starts in loading mode and visible. A null list leaves the lists null, and
        // getItemCount then reports just the footer.
        this.isLoadComplete = false;
        this.isNeedLoad = true;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.fillData(contents);
    }

    public abstract void onBindData(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    private void initKeysMap(boolean isClear) {
        if (PatchProxy.isSupport(new Object[]{new Byte((byte)(isClear ? 1 : 0))}, (Object)this, changeQuickRedirect, false, "bbdfd8844e4f5f9a9998b08c886e67d3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte)(isClear ? 1 : 0))}, (Object)this, changeQuickRedirect, false, "bbdfd8844e4f5f9a9998b08c886e67d3", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (this.mKeysMap == null) {
            this.mKeysMap = new HashMap();
        }
        if (isClear) {
            this.mKeysMap.clear();
        }

    }

    /**
     * Appends rather than replaces. Null data is ignored and no list is created. mCinema and
     * mTheatre keep the Cinema and Theatre items of mContents in the order they were appended.
     */
    private void fillData(List<T> data) {
        if (PatchProxy.isSupport(new Object[]{data}, (Object)this, changeQuickRedirect, false, "1008020f473be3b9221e330f2e981a54", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, (Object)this, changeQuickRedirect, false, "1008020f473be3b9221e330f2e981a54", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (data != null) {
            if (this.mContents == null) {
                this.mContents = new ArrayList();
            }

            if (this.mCinema == null) {
                this.mCinema = new ArrayList();
            }

            if (this.mTheatre == null) {
                this.mTheatre = new ArrayList();
            }

            // The keys map is created here if needed but never cleared, so keys carry over between
            // pages.
            this.initKeysMap(false);

            for (T model : data) {
                // Returning true skips the model. The default keeps every item, so duplicates are
                // appended.
                if (!this.isExist(model)) {
                    this.mContents.add(model);
                    if (model instanceof Cinema) {
                        this.mCinema.add(model);
                    }

                    if (model instanceof Theatre) {
                        this.mTheatre.add(model);
                    }
                }
            }
        }

    }

    public void setNeedLoadView(boolean isNeedLoad) {
        this.isNeedLoad = isNeedLoad;
    }

    /**
     * Duplicate check used by fillData. The base version reports nothing as existing.
     */
    public boolean isExist(T model) {
        return false;
    }

    public void addData(List<T> data) {
        if (PatchProxy.isSupport(new Object[]{data}, (Object)this, changeQuickRedirect, false, "1da2286740d6e83e5772ce06e3ef068d", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, (Object)this, changeQuickRedirect, false, "1da2286740d6e83e5772ce06e3ef068d", new Class[]{List.class}, Void.TYPE);
            return;
        }
        this.fillData(data);
    }

    /**
     * Non-null data is appended exactly as in addData. Null data only clears the keys map and
     * leaves the items in place.
     */
    public void updataData(List<T> data) {
        if (PatchProxy.isSupport(new Object[]{data}, (Object)this, changeQuickRedirect, false, "72e7d6f4fc3d772a34ce558c55fded00", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, (Object)this, changeQuickRedirect, false, "72e7d6f4fc3d772a34ce558c55fded00", new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (this.mContents == null) {
            this.mContents = new ArrayList();
        }

        if (this.mCinema == null) {
            this.mCinema = new ArrayList();
        }

        if (this.mTheatre == null) {
            this.mTheatre = new ArrayList();
        }

        if (data != null) {
            this.fillData(data);
        } else {
            this.initKeysMap(true);
        }

    }

    /**
     * Replaces the lists with new instances instead of clearing them, so any outside reference to
     * the old mContents still holds the old items. Resetting isLoadComplete puts the footer back
     * into loading mode.
     */
    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], (Object)this, changeQuickRedirect, false, "554876cfafbea5808d05b2cacf4b6fa8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object)this, changeQuickRedirect, false, "554876cfafbea5808d05b2cacf4b6fa8", new Class[0], Void.TYPE);
            return;
        }
        this.mContents = new ArrayList();
        this.mCinema = new ArrayList();
        this.mTheatre = new ArrayList();
        this.initKeysMap(true);
        this.isLoadComplete = false;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, (Object)this, changeQuickRedirect, false, "1c7f344e1205a7d04de6461e4dbdfb05", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, (Object)this, changeQuickRedirect, false, "1c7f344e1205a7d04de6461e4dbdfb05", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else {
            switch (viewType) {
                case TYPE_LOADING:
                    View view = this.mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
                    holder = new LoadingViewHolder(view);
                    // Visibility is read from isNeedLoad only when this holder is created. Binding
                    // never changes it, so setNeedLoadView affects only holders created
                    // afterwards.
                    view.setVisibility(this.isNeedLoad ? View.VISIBLE : View.GONE);
                    break;
                // A full-width spacer, 10dp high, with no content.
                case TYPE_END:
                    View defaltView = new View(this.context);
                    ViewGroup.LayoutParams defaultParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.context, 10.0F));
                    defaltView.setLayoutParams(defaultParams);
                    holder = new DefaultCommnetBaseViewHolder(defaltView);
                    break;
                default:
                    // Everything else is a content row, built by the subclass.
                    holder = this.onCreateHolder(parent, viewType);
            }

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, (Object)this, changeQuickRedirect, false, "966370ac9a9fb1204219b0f2af5a0a27", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, (Object)this, changeQuickRedirect, false, "966370ac9a9fb1204219b0f2af5a0a27", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (this.getItemViewType(position) != TYPE_LOADING && this.getItemViewType(position) != TYPE_END) {
            this.onBindData(holder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "f913ec93f22c67939a16ef1fa1efc7cf", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "f913ec93f22c67939a16ef1fa1efc7cf", new Class[]{Integer.TYPE}, Integer.TYPE);
        } else {
            // Every row except the last is TYPE_CONTENT.
            int type = 1;
            // With 5 items the count is 6, so position 5 is the footer. With no items, position 0
            // is the footer.
            if (position == this.getItemCount() - 1) {
                if (this.isLoadComplete) {
                    type = TYPE_END;
                } else {
                    type = TYPE_LOADING;
                }
            }

            return type;
        }
    }

    @Override
    public int getItemCount() {
        // Item count plus one for the footer. A null or empty list gives 1.
        return PatchProxy.isSupport(new Object[0], (Object)this, changeQuickRedirect, false, "03bc030aab718db0309e64f3ee860467", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], (Object)this, changeQuickRedirect, false, "03bc030aab718db0309e64f3ee860467", new Class[0], Integer.TYPE) : (this.mContents != null && this.mContents.size() != 0 ? this.mContents.size() + 1 : 1);
    }

    /**
     * Counts items only, without the footer.
     */
    public int getContentCount() {
        return PatchProxy.isSupport(new Object[0], (Object)this, changeQuickRedirect, false, "304290bad80ea5d56679b65e4a284dea", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], (Object)this, changeQuickRedirect, false, "304290bad80ea5d56679b65e4a284dea", new Class[0], Integer.TYPE) : (this.mContents != null ? this.mContents.size() : 0);
    }

    public int getTheatreCount() {
        return PatchProxy.isSupport(new Object[0], (Object)this, changeQuickRedirect, false, "0549d2746f09c90d865d4ea1b823619b", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], (Object)this, changeQuickRedirect, false, "0549d2746f09c90d865d4ea1b823619b", new Class[0], Integer.TYPE) : (this.mTheatre != null ? this.mTheatre.size() : 0);
    }

    public int getCinemaCount() {
        return PatchProxy.isSupport(new Object[0], (Object)this, changeQuickRedirect, false, "6dabddc9965a0826ed4f211ff2a5ffa3", 4611686018427387904L, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], (Object)this, changeQuickRedirect, false, "6dabddc9965a0826ed4f211ff2a5ffa3", new Class[0], Integer.TYPE) : (this.mCinema != null ? this.mCinema.size() : 0);
    }

    public T getItem(int position) {
        // Returns null for any position outside the items, including the footer position.
        return (T) (PatchProxy.isSupport(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "ce5f1fb13380c2d65b2c25fcd3964e30", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class) ? PatchProxy.accessDispatch(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "ce5f1fb13380c2d65b2c25fcd3964e30", new Class[]{Integer.TYPE}, Object.class) : (position >= 0 && this.mContents != null && position < this.mContents.size() ? this.mContents.get(position) : null));
    }

    /**
     * Switches the footer from loading to end and redraws everything.
     */
    public void loadComplete() {
        if (PatchProxy.isSupport(new Object[0], (Object)this, changeQuickRedirect, false, "7e2f1e671fcf54de85a0ff307021214c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object)this, changeQuickRedirect, false, "7e2f1e671fcf54de85a0ff307021214c", new Class[0], Void.TYPE);
            return;
        }
        this.isLoadComplete = true;
        this.notifyDataSetChanged();
    }

    public void removeItemAndNotifyDatasetChanged(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "9976017546dbea631e129d40320c6327", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, (Object)this, changeQuickRedirect, false, "9976017546dbea631e129d40320c6327", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only mContents is changed here. mCinema and mTheatre are left as they are.
        if (position < this.getContentCount() && position >= 0) {
            this.mContents.remove(position);
        }

        this.notifyItemRemoved(position);
    }

    public void removeItemAndNotifyDatasetChanged(T item) {
        if (PatchProxy.isSupport(new Object[]{item}, (Object)this, changeQuickRedirect, false, "ac92ecaef80cc3bc6b2b09d4acf0598b", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, (Object)this, changeQuickRedirect, false, "ac92ecaef80cc3bc6b2b09d4acf0598b", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (item != null && this.mContents != null && this.mContents.size() > 0) {
            // indexOf compares with equals and finds the first match, so only that one entry is
            // removed.
            int pos = this.mContents.indexOf(item);
            if (pos >= 0) {
                if (item instanceof Cinema) {
                    if (this.mCinema != null) {
                        this.mCinema.remove(item);
                    }
                } else if (item instanceof Theatre && this.mTheatre != null) {
                    this.mTheatre.remove(item);
                }

                this.removeItemAndNotifyDatasetChanged(pos);
            }
        }

    }
}
