package com.jaldaria.show.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.activity.movie.adapter.viewholder.DefaultCommnetBaseViewHolder;
import com.calrevex.util.DensityUtil;
import com.calrevex.views.autoloadview.AutoPagedAdapter;
import com.calrevex.views.autoloadview.LoadingViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.jaldaria.show.model.MYSaveRealNameUser;

import java.util.Iterator;
import java.util.List;

public class MYRealNameUserAdapter extends AutoPagedAdapter<MYSaveRealNameUser> {
    /**
     * When PatchProxy reports a patch for a method, each method here dispatches the call to it and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Selected users, held apart from the displayed contents and matched by id only.
     */
    public List<MYSaveRealNameUser> mList;
    public MYRealNameUserAdapter.onRealNameListener mOnRealNameListener;
    /**
     * Must differ from view types 1, 2 and 3 used by getItemViewType.
     */
    public static final int TYPE_ADD_REAL_NAME = 4;
    private static final int NAME_MAX = 10;
    private Context context;

    public MYRealNameUserAdapter(Context context, List<MYSaveRealNameUser> list, MYRealNameUserAdapter.onRealNameListener monrealnamelistener) {
        super(context, list);
        if (PatchProxy.isSupport(new Object[]{context, list, monrealnamelistener}, this, changeQuickRedirect, false, "6a8b0c085f2f6f058261ffed2f22f468", 6917529027641081856L, new Class[]{Context.class, List.class, MYRealNameUserAdapter.onRealNameListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, list, monrealnamelistener}, this, changeQuickRedirect, false, "6a8b0c085f2f6f058261ffed2f22f468", new Class[]{Context.class, List.class, MYRealNameUserAdapter.onRealNameListener.class}, Void.TYPE);
        } else {
            this.context = context;
            this.mOnRealNameListener = monrealnamelistener;
        }
    }

    public void setSelectedRealName(List<MYSaveRealNameUser> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "a5a0507422c0c5d17da5b699096c76f5", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "a5a0507422c0c5d17da5b699096c76f5", new Class[]{List.class}, Void.TYPE);
        } else {
            // Keeps the caller's list object as the selection and redraws all rows so each check
            // icon is recomputed.
            this.mList = list;
            notifyDataSetChanged();
        }
    }

    public List<MYSaveRealNameUser> getSelectedRealName() {
        return this.mList;
    }

    public void removeRealName(MYSaveRealNameUser mysaverealnameuser) {
        if (PatchProxy.isSupport(new Object[]{mysaverealnameuser}, this, changeQuickRedirect, false, "496401d59f57f77e96745af0d75483c9", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mysaverealnameuser}, this, changeQuickRedirect, false, "496401d59f57f77e96745af0d75483c9", new Class[]{MYSaveRealNameUser.class}, Void.TYPE);
        } else {
            // Removes every selected entry with the same id. The iterator's remove is what allows
            // deleting while looping. The list is not redrawn here.
            Iterator<MYSaveRealNameUser> iterator = this.mList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id == mysaverealnameuser.id) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "309a808eadae5d8ca5fb475dcbc282ff", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "309a808eadae5d8ca5fb475dcbc282ff", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Only user rows take data, and other holders are passed over.
            if(holder instanceof RealNameHoldView){
                MYSaveRealNameUser item = getItem(position);
                ((RealNameHoldView)holder).setData(item,position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewtype) {
        return PatchProxy.isSupport(new Object[]{parent, new Integer(viewtype)}, this, changeQuickRedirect, false, "e88d634db588a85b186dde28cb543fc2", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class) ? (RecyclerView.ViewHolder)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewtype)}, this, changeQuickRedirect, false, "e88d634db588a85b186dde28cb543fc2", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class) : new RealNameHoldView(LayoutInflater.from(this.context).inflate(R.layout.my_real_name_item_layout, parent, false), this.context, this.mOnRealNameListener);

    }



    @Override
    public int getItemCount() {
        // Row count keeps one footer row at the end, and one add row before it while fewer than 10
        // users are shown. Empty or null content gives 2 rows (add row and footer). 3 users give 5
        // rows, and 10 users give 11 with no add row. This must stay in step with getItemViewType.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da3871bf96ad15b737e9b52b57b71547", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da3871bf96ad15b737e9b52b57b71547", new Class[0], Integer.TYPE)).intValue() : (this.mContents != null && this.mContents.size() != 0 ? (this.mContents.size() >= 10 ? this.mContents.size() + 1 : this.mContents.size() + 2) : 2);
    }

    @Override
    public int getContentCount() {
        // One more than the content size, or 1 when there is no content.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63aa0e35fe262f6aad191ffe576329a7", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63aa0e35fe262f6aad191ffe576329a7", new Class[0], Integer.TYPE)).intValue() : (this.mContents != null && this.mContents.size() != 0 ? this.mContents.size() + 1 : 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "7ff6f7f67f306fab9cdd61a8b1039681", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "7ff6f7f67f306fab9cdd61a8b1039681", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (this.getItemViewType(position) != TYPE_LOADING && this.getItemViewType(position) != TYPE_END && this.getItemViewType(position) != TYPE_ADD_REAL_NAME) {
            this.onBindData(holder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        Object holder;
        RelativeLayout.LayoutParams layoutParams1 ;
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewtype)}, this, changeQuickRedirect, false, "ed7f0f24ad85893be1dd276c63196f91", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            holder = (RecyclerView.ViewHolder)PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewtype)}, this, changeQuickRedirect, false, "ed7f0f24ad85893be1dd276c63196f91", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        } else if (viewtype == TYPE_LOADING) {
            View loadingView = this.mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
            holder = new LoadingViewHolder(loadingView);
            // The loading footer is still laid out but hidden when no further page is to be
            // loaded.
            if (this.isNeedLoad) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else if (viewtype == TYPE_END) {
            View spacerView = new View(this.context);
            // The spacer is a full-width blank 10dp high.
            spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this.context, 10.0F)));
            holder = new DefaultCommnetBaseViewHolder(spacerView);
        } else if(viewtype == TYPE_ADD_REAL_NAME){
            View addRowView = this.mInflater.inflate(R.layout.my_real_name_add_layout, parent, false);
            // Full width and wrap-content height, with a 50dp margin below the add row.
            layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.bottomMargin = DensityUtil.dpToPx(this.context,50F);
            addRowView.setLayoutParams(layoutParams1);
            holder = new AddRealNameHoldView(addRowView, this.context, this.mOnRealNameListener);
        } else {
            holder = this.onCreateHolder(parent, viewtype);
        }
        return (RecyclerView.ViewHolder)holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is the footer: a spacer (3) once loading is complete, otherwise the loading
        // row (2). The row before it is the add row only while fewer than 10 users exist, and
        // every other row is a user row (1). With 3 users, positions 0 to 2 are users, 3 is the
        // add row and 4 is the footer.
        return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e5af805eac5b21ed2021347a16915381", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e5af805eac5b21ed2021347a16915381", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue() : (position == this.getItemCount() - 1 ? (this.isLoadComplete ? TYPE_END : TYPE_LOADING) : (position == this.getItemCount() - 2 && (this.mContents == null || this.mContents.size() < 10) ? TYPE_ADD_REAL_NAME : TYPE_CONTENT));
    }

    /**
     * Row for one saved user, showing the masked name and id number, a select check, and edit and
     * delete actions.
     */
    public class RealNameHoldView extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private onRealNameListener mOnRealNameListener;
        private ImageView selectedicon;
        private ImageView deleteicon;
        private ImageView editicon;
        private TextView tvrealname;
        private TextView tvidnum;
        private MYSaveRealNameUser mUser;
        private View deleteview;
        private View editview;

        private int position;

        public RealNameHoldView(View view, Context context, onRealNameListener onrealnamelistener) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{MYRealNameUserAdapter.this, view, context, onrealnamelistener}, this, changeQuickRedirect, false, "9cca387210ed1d34a93e70e5edd39665", 6917529027641081856L, new Class[]{MYRealNameUserAdapter.class, View.class, Context.class, onRealNameListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MYRealNameUserAdapter.this, view, context, onrealnamelistener}, this, changeQuickRedirect, false, "9cca387210ed1d34a93e70e5edd39665", new Class[]{MYRealNameUserAdapter.class, View.class, Context.class, onRealNameListener.class}, Void.TYPE);
            } else {
                this.context = context;
                this.mOnRealNameListener = onrealnamelistener;
                this.tvrealname = (TextView)view.findViewById(R.id.real_name);
                this.tvidnum = (TextView)view.findViewById(R.id.id_num);
                this.selectedicon = (ImageView)view.findViewById(R.id.selected_user_icon);
                this.deleteicon = (ImageView)view.findViewById(R.id.delete_user_icon);
                this.editicon = (ImageView)view.findViewById(R.id.edit_user_icon);
                this.deleteview = view.findViewById(R.id.delete_user_ll);
                this.editview = view.findViewById(R.id.edit_user_ll);
                this.selectedicon.setOnClickListener((View v) -> {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "f4e8e997b72e46fbf9dabb28fd92bc1e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "f4e8e997b72e46fbf9dabb28fd92bc1e", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Position here is the holder field set by the last setData call, not a
                        // position looked up at click time.
                        if(MYRealNameUserAdapter.this.getItem(position) == null) return;
                        boolean flag = false;
                        // Toggles selection by id: the first match is removed, and if there is
                        // none the bound user is added. The break is needed, since continuing a
                        // for-each after removing from the list throws
                        // ConcurrentModificationException.
                        for (MYSaveRealNameUser item:MYRealNameUserAdapter.this.mList){
                            if(item.id == MYRealNameUserAdapter.this.getItem(position).id){
                                flag = true;
                                MYRealNameUserAdapter.this.mList.remove(item);
                                break;
                            }
                        }
                        if(!flag){
                            MYRealNameUserAdapter.this.mList.add(MYRealNameUserAdapter.this.getItem(position));
                        }
                        setSelectedUser(MYRealNameUserAdapter.this.getItem(position),position);
                    }
                });
                this.deleteview.setOnClickListener((View v) -> {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5f3a626ff33c22623f99c93abd745597", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5f3a626ff33c22623f99c93abd745597", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // mUser and position come from the last setData call. The listener is
                        // called without a null check, unlike on the add row.
                        mOnRealNameListener.onDeleteRealName(mUser,position);
                    }
                });
                this.editview.setOnClickListener((View v) -> {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e6b5cb85dbde91d458ed6d8f221bd8a1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e6b5cb85dbde91d458ed6d8f221bd8a1", new Class[]{View.class}, Void.TYPE);
                    } else {
                        mOnRealNameListener.onEditRealName(mUser,position);
                    }
                });
            }
        }

        public void setData(MYSaveRealNameUser myuser,int position){
            if (PatchProxy.isSupport(new Object[]{myuser,new Integer(position)}, this, changeQuickRedirect, false, "e10b009878411eac5bfdfb102641e792", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class , int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{myuser,new Integer(position)}, this, changeQuickRedirect, false, "e10b009878411eac5bfdfb102641e792", new Class[]{MYSaveRealNameUser.class , int.class}, Void.TYPE);
            } else {
                mUser = myuser;
                this.position = position;
                String oldname = myuser.userName;
                // Replaces the first character with "*", so a three-character name shows as "*"
                // plus its last two. An empty or null name throws here.
                String newname =  "*"+oldname.substring(1, oldname.length());

                //处理身份证
                String oldidnum = myuser.idNumber;
                // Keeps the first four and last four characters and stars the rest, so an
                // 18-character number shows 4 characters, 10 stars, then 4 characters. A number
                // shorter than 8 characters throws.
                String headid = oldidnum.substring(0,4);
                String tailid = oldidnum.substring(oldidnum.length() - 4,oldidnum.length());
                String middleid = oldidnum.substring(4,oldidnum.length() - 4);
                String maskedMiddleId = new String();
                for (int i = 0; i < middleid.length(); i ++){
                    maskedMiddleId += "*";
                }

                String newidnum = headid+""+maskedMiddleId+""+tailid;

                tvrealname.setText("姓名： "+newname);
                tvidnum.setText("身份证： "+newidnum);

                // Swaps the selected entry with the same id for the freshly bound object, which
                // moves it to the end of mList. mList must be set through setSelectedRealName
                // before any row binds. The break avoids ConcurrentModificationException.
                for (MYSaveRealNameUser item:mList){
                    if(item.id == myuser.id){
                        mList.remove(item);
                        mList.add(myuser);
                        break;
                    }
                }
                setSelectedUser(myuser,position);
            }
        }

        private void setSelectedUser(MYSaveRealNameUser myuser,int position){
            if (PatchProxy.isSupport(new Object[]{myuser,new Integer(position)}, this, changeQuickRedirect, false, "9c974bfdff79e64090203d5dc6183649", 4611686018427387904L, new Class[]{MYSaveRealNameUser.class , int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{myuser,new Integer(position)}, this, changeQuickRedirect, false, "9c974bfdff79e64090203d5dc6183649", new Class[]{MYSaveRealNameUser.class , int.class}, Void.TYPE);
            } else {
                // Resets to unchecked first, because holders are recycled and may still show the
                // previous row's check.
                selectedicon.setImageResource(R.drawable.icon_check_normal);
                for (MYSaveRealNameUser item:mList){
                    if(item.id == myuser.id){
                        selectedicon.setImageResource(R.drawable.icon_check_selected);
                        break;
                    }
                }
            }
        }
    }

    public class AddRealNameHoldView extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private onRealNameListener mOnRealNameListener;
        private View view;

        public AddRealNameHoldView(View view, Context context, onRealNameListener onrealnamelistener) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{MYRealNameUserAdapter.this, view, context, onrealnamelistener}, this, changeQuickRedirect, false, "60e50ea5f0ccb2788e3e8ba9d161bd2b", 6917529027641081856L, new Class[]{MYRealNameUserAdapter.class, View.class, Context.class, onRealNameListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MYRealNameUserAdapter.this, view, context, onrealnamelistener}, this, changeQuickRedirect, false, "60e50ea5f0ccb2788e3e8ba9d161bd2b", new Class[]{MYRealNameUserAdapter.class, View.class, Context.class, onRealNameListener.class}, Void.TYPE);
            } else {
                this.context = context;
                this.mOnRealNameListener = onrealnamelistener;
                this.view = view;
                this.view.setOnClickListener((View v) -> {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "076239015b5ed2816e2731b1bca6801d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "076239015b5ed2816e2731b1bca6801d", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Clicks on the add row are ignored when no listener was given.
                        if(mOnRealNameListener != null){
                            mOnRealNameListener.onAddRealName();
                        }
                    }
                });
            }

        }
    }

    public interface onRealNameListener{
        void onAddRealName();
        /**
         * des is the adapter position the row was last bound at.
         */
        void onEditRealName(MYSaveRealNameUser saverealnameuser,int des);
        void onDeleteRealName(MYSaveRealNameUser saverealnameuser,int des);

    }
}
