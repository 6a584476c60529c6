package com.calbefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.R;
import com.calbefen.model.show.MYSaveRealNameUser;
import com.calbefen.util.MessageUtils;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.LoadingViewHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Saved real-name users, followed by an "add" row and a loading/complete footer row.
 */
public class MYRealNameUserAdapter extends AutoPagedAdapter<MYSaveRealNameUser> {

    public onRealNameListener mOnRealNameListener;
    /**
     * When the list holds this many users or more, the "add" row is dropped.
     */
    public static final int NAME_MAX = 10;
    /**
     * Number of buyers to pick. Selecting stops once mList reaches this size.
     */
    public int mRealNameNum;
    /**
     * Selected users, matched to rows by id rather than by reference.
     */
    public List<MYSaveRealNameUser> mList = new ArrayList<>();
    public Context context;

    public MYRealNameUserAdapter(Context context, List<MYSaveRealNameUser> userList, onRealNameListener onRealNameListener) {
        super(context, userList);
        this.context = context;
        this.mOnRealNameListener = onRealNameListener;
    }


    public void setRealNameNum(int num) {
        mRealNameNum = num;
    }

    /**
     * Copies the given list's entries; later changes to that list are not seen here.
     */
    public void setSelectedRealName(List<MYSaveRealNameUser> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getContentCount() {
        // Counts the users plus one extra row; with no users it is 1.
        if (mContents != null && mContents.size()!=0) {
            return mContents.size() + 1;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // Examples: 3 users give 5 rows (users, add, footer), 10 users give 11 rows (no add row),
        // and no users give 2 rows.
        if (mContents != null && mContents.size() != 0) {
            if (mContents.size() >= NAME_MAX) {
                return mContents.size() + 1;
            } else {
                return mContents.size() + 2;
            }
        } else {
            return 2;
        }
    }

    public static final int TYPE_ADD_REAL_NAME = 4;


    @Override
    public int getItemViewType(int position) {
        // The last row is the footer: type 3 once loading is complete, otherwise 2. The row before
        // it is the add row only while there are fewer than NAME_MAX users; with 10 users,
        // position 9 is a user row.
        if (position == getItemCount() - 1) {
            if (isLoadComplete) {
                return 3;
            }
            return 2;
        } else if (position == getItemCount() - 2 && (mContents == null || mContents.size() < NAME_MAX)) {
            return TYPE_ADD_REAL_NAME;
        }
        return 1;
    }





    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
        return new RealNameHoldView(LayoutInflater.from(context).inflate(R.layout.my_real_name_item_layout, parent, false), context, mOnRealNameListener);
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MYRealNameUserAdapter.RealNameHoldView) {
            MYSaveRealNameUser saveRealNameUser = getItem(position);
            ((RealNameHoldView) holder).setData(saveRealNameUser, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // loading, complete and add-item rows have nothing to bind
        if (getItemViewType(position) == 2) {

        } else if (getItemViewType(position) == 3) {

        } else if (getItemViewType(position) == TYPE_ADD_REAL_NAME) {

        } else {
            onBindData(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        // The type 2 footer is visible only while isNeedLoad is set. The type 3 footer, handled in
        // the last branch, hides once loading completes.
        if (type == 2) {
            View view = mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
            holder = new LoadingViewHolder(view);
            view.setVisibility(isNeedLoad ? View.VISIBLE : View.GONE);
        } else if (type == TYPE_ADD_REAL_NAME) {
            View view = mInflater.inflate(R.layout.my_real_name_add_layout, parent, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = MessageUtils.percentToPx(context, 50.0F);
            view.setLayoutParams(layoutParams);
            holder = new AddRealNameHoldView(view, context, mOnRealNameListener);
        } else if (type == 1){
            holder = onCreateHolder(parent, type);
        } else {
            View view = mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
            holder = new LoadingViewHolder(view);
            view.setVisibility(isLoadComplete ? View.GONE : View.VISIBLE);
        }
        return holder;
    }

    /**
     * 新增实名
     */
    public class AddRealNameHoldView extends RecyclerView.ViewHolder {
        public onRealNameListener mOnRealNameListener;
        public Context context;
        public View view;


        public AddRealNameHoldView(View view, Context context, onRealNameListener onRealNameListener) {
            super(view);
            this.context = context;
            mOnRealNameListener = onRealNameListener;
            this.view = view;
            view.setOnClickListener(v -> {
                if (mOnRealNameListener != null) {
                    mOnRealNameListener.onAddRealName();
                }
            });
        }
    }

    /**
     * 实名HoldView
     */
    public class RealNameHoldView extends RecyclerView.ViewHolder {
        public onRealNameListener mOnRealNameListener;
        public Context context;
        public MYSaveRealNameUser mUser;
        public int position;

        public View itemviewrealname;

        public TextView tvrealname;
        public TextView tvidnum;

        public ImageView selectedicon;
        public ImageView deleteicon;
        public View deleteview;
        public ImageView editicon;
        public View editview;

        public RealNameHoldView(View view, Context context, onRealNameListener onRealNameListener) {
            super(view);
            this.context = context;
            mOnRealNameListener = onRealNameListener;

            itemviewrealname = view.findViewById(R.id.item_view_real_name);

            tvrealname = view.findViewById(R.id.real_name);
            tvidnum = view.findViewById(R.id.id_num);

            selectedicon = view.findViewById(R.id.selected_user_icon);
            deleteicon = view.findViewById(R.id.delete_user_icon);
            editicon = view.findViewById(R.id.edit_user_icon);

            deleteview = view.findViewById(R.id.delete_user_ll);
            editview = view.findViewById(R.id.edit_user_ll);

            // Toggles selection. An already selected user is removed; otherwise the user is added
            // only while fewer than mRealNameNum are selected. When the selection is full, a
            // snackbar is shown and nothing is refreshed.
            selectedicon.setOnClickListener(v -> {
                if (getItem(position) == null) {
                    return;
                }
                boolean contains = false;
                for (MYSaveRealNameUser user : mList) {
                    if (user.id == getItem(position).id) {
                        contains = true;
                        mList.remove(user);
                        // Breaking right after the removal stops the for-each loop before it
                        // touches the modified list again.
                        break;
                    }
                }
                if (!contains) {
                    if (mRealNameNum != mList.size()) {
                        mList.add(getItem(position));
                    } else {
                        MessageUtils.showSnackbar(context,"购票人已选满了");
                        return;
                    }
                }
                notifyDataSetChanged();
            });
            // The listener is called without a null check, so the one passed to the constructor
            // must be non-null. It receives the user and position from the last bind.
            deleteview.setOnClickListener(v -> {
                mOnRealNameListener.onDeleteRealName(mUser, position);
            });

            editview.setOnClickListener(v -> {
                mOnRealNameListener.onEditRealName(mUser, position);
            });
        }

        /**
         * When the selection is full, unselected rows are dimmed (alpha 0.7 and the secondary text
         * color). Selected rows always show full opacity, black text and the checked icon.
         */
        private void setSelectedUser(MYSaveRealNameUser user,int position) {

            selectedicon.setImageResource(R.drawable.icon_check_normal);

            if (mRealNameNum == mList.size()) {
                tvrealname.setTextColor(context.getResources().getColor(R.color.second_text_color));
                tvidnum.setTextColor(context.getResources().getColor(R.color.second_text_color));
                itemviewrealname.setAlpha(0.7f);
            } else {
                tvrealname.setTextColor(context.getResources().getColor(R.color.black));
                tvidnum.setTextColor(context.getResources().getColor(R.color.black));
                itemviewrealname.setAlpha(1f);
            }

            for (MYSaveRealNameUser userlist : mList) {
                if (userlist.id == user.id) {
                    selectedicon.setImageResource(R.drawable.icon_check_selected);
                    itemviewrealname.setAlpha(1f);
                    tvrealname.setTextColor(context.getResources().getColor(R.color.black));
                    tvidnum.setTextColor(context.getResources().getColor(R.color.black));
                    break;
                }
            }

        }

        public void setData(MYSaveRealNameUser realNameUser,int position) {
            mUser = realNameUser;
            this.position = position;
            // Masks the first character: "Alice" becomes "*lice". userName must not be empty, or
            // substring throws.
            String name = "*" + realNameUser.userName.substring(1, realNameUser.userName.length());
            int twoIndex = 4;
            String idNum = realNameUser.idNumber;
            // keep the first and last four digits, mask the rest
            String middle = idNum.substring(twoIndex, idNum.length() - twoIndex);
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < middle.length(); i++) {
                builder.append("*");
            }
            String idNumber = idNum.substring(0, twoIndex) + builder + idNum.substring(idNum.length() - twoIndex, idNum.length());

            tvrealname.setText("姓名： " + name);
            tvidnum.setText("身份证： " + idNumber);

            //更新用户信息
            for (MYSaveRealNameUser user : mList) {
                if (user.id == realNameUser.id) {
                    // Swaps in the freshly bound object at the same index, so the selected list
                    // keeps its order but holds the latest data.
                    int index = mList.indexOf(user);
                    mList.remove(user);
                    mList.add(index, realNameUser);
                    break;
                }
            }

            setSelectedUser(realNameUser,position);
            // Called on every bind, not only when a user is added.
            mOnRealNameListener.onAddRealNameNum();
        }
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public List<MYSaveRealNameUser> getSelectedRealName() {
        return mList;
    }

    public void removeRealName(MYSaveRealNameUser user) {
        // Removing through the Iterator allows every entry with that id to be dropped during the
        // walk without a ConcurrentModificationException.
        Iterator<MYSaveRealNameUser> iterator = mList.iterator();
        while (iterator.hasNext()) {
            MYSaveRealNameUser userlist = iterator.next();
            if (userlist.id == user.id) {
                iterator.remove();
            }
        }
    }

    /**
     * 实名事件回调
     */
    public interface onRealNameListener {
        void onDeleteRealName(MYSaveRealNameUser user, int position);

        void onEditRealName(MYSaveRealNameUser user, int position);

        void onAddRealName();

        void onAddRealNameNum();
    }

}
