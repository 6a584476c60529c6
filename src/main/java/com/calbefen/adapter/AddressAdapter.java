package com.calbefen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.R;
import com.calbefen.base.BaseActivity;
import com.calbefen.model.MemberAddress;
import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calbefen.view.autoloadview.AutoPagedAdapter;
import com.calbefen.view.autoloadview.LoadingViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Paged address list. View type 1 is an address row; any other type is the loading footer.
 */
public class AddressAdapter extends AutoPagedAdapter<MemberAddress> {
    /**
     * Static, so it is shared by every adapter instance and keeps its last value, 0 at first,
     * across lists. Binding a default row sets it, and a successful default change moves it.
     */
    public static int defaultIndex;

    public interface onAddressListener {
        void onDeleteAddress(String addressid, int position);

        void onEditAddress(MemberAddress address, int position);

        void onDefaultAddress(String addressid);

        void onSelectedAddress(MemberAddress mMemberAddress);
    }

    public Context context;
    public onAddressListener mOnAddressListener;
    public boolean mHideAddressNumber = false;

    public AddressAdapter(Context context, List<MemberAddress> totalList, onAddressListener onAddressListener, boolean hideAddressNumber) {
        super(context, totalList);
        this.context = context;
        mOnAddressListener = onAddressListener;
        mHideAddressNumber = hideAddressNumber;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressHoldView) {
            MemberAddress address = getItem(position);
            ((AddressHoldView) holder).setData(address, position, mHideAddressNumber);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            holder = new AddressHoldView(LayoutInflater.from(context).inflate(R.layout.address_item_layout, parent, false), context, mOnAddressListener);
        } else {
            View view = mInflater.inflate(R.layout.walalist_loading_layout, parent, false);
            holder = new LoadingViewHolder(view);// with loading footerview
            // Footer visibility is decided only when the holder is created, not on rebind.
            view.setVisibility(isLoadComplete ? View.GONE : View.VISIBLE);
        }
        return holder;
    }


    public class AddressHoldView extends RecyclerView.ViewHolder {
        public TextView tvrealname;
        public TextView tvaddress;
        public TextView tvmobile;
        public TextView tvdefaultaddress;
        public TextView tvEditAddress;
        public ImageView defaulticon;
        public ImageView deleteicon;
        public ImageView editicon;
        public View defaultview;
        public View deleteview;
        public View editview;
        public MemberAddress mAddress;
        public CompositeSubscription mSubscription;
        public Context context;
        public onAddressListener mOnAddressListener;
        public int position;

        public AddressHoldView(View itemView, Context context, onAddressListener onAddressListener) {
            super(itemView);
            mSubscription = new CompositeSubscription();
            this.context = context;
            this.mOnAddressListener = onAddressListener;
            tvrealname = (TextView) itemView.findViewById(R.id.realname);
            tvaddress = (TextView) itemView.findViewById(R.id.address);
            tvmobile = (TextView) itemView.findViewById(R.id.mobile);
            tvdefaultaddress = (TextView) itemView.findViewById(R.id.defaultaddress_tv);

            defaulticon = (ImageView) itemView.findViewById(R.id.defaultaddress_icon);
            deleteicon = (ImageView) itemView.findViewById(R.id.delete_address_icon);
            editicon = (ImageView) itemView.findViewById(R.id.edit_address_icon);

            defaultview = itemView.findViewById(R.id.defaultaddress_ll);
            deleteview = itemView.findViewById(R.id.delete_address_ll);
            editview = itemView.findViewById(R.id.edit_address_ll);
            tvEditAddress = itemView.findViewById(R.id.edit_address_txt);

            defaultview.setOnClickListener(v -> {
                // Does nothing if no item sits at defaultIndex. Only a non-default address sends a
                // request, so tapping the current default is a no-op.
                if (getItem(defaultIndex) == null) {
                    return;
                }
                if (!mAddress.defaultAddress) {
                    defaultAddress(mAddress);
                }
            });
            deleteview.setOnClickListener(v -> {
                        // position is the index given at the last bind, not a live adapter
                        // position.
                        mOnAddressListener.onDeleteAddress(mAddress.addressid, position);
                    }
            );
            editview.setOnClickListener(v -> {
                        mOnAddressListener.onEditAddress(mAddress, position);
                    }
            );

            editicon.setOnClickListener(v -> {
                        mOnAddressListener.onEditAddress(mAddress, position);
                    }
            );
            tvEditAddress.setOnClickListener(v -> {
                        mOnAddressListener.onEditAddress(mAddress, position);
                    }
            );

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mOnAddressListener !=null) {
                        mOnAddressListener.onSelectedAddress(mAddress);
                    }
                }
            });
        }

        /**
         * On success, clears the old default, flips this row, refreshes both rows and moves
         * defaultIndex. A failure response shows its message, while a thrown error only hides the
         * loading dialog.
         */
        private void defaultAddress(final MemberAddress address) {
            ((BaseActivity) context).mthis.showLoading("正在保存,请稍后");
            mSubscription.add(
                    DramaApiHolder.getInstance()
                            .getDefaultApi()
                            .rxCreateAddress(prepareParams(address))
                            .compose(RxTransformers.applySchedulers())
                            .subscribe(addAddressWrapper -> {
                                if (addAddressWrapper != null && addAddressWrapper.success()) {
                                    MessageUtils.showSnackbar(context, "更新成功！");
                                    // When this row was already at defaultIndex, the toggle below
                                    // sets its flag, so clearing it here is skipped.
                                    if (defaultIndex != position) {
                                        (getItem(defaultIndex)).defaultAddress = false;
                                    }
                                    notifyItemChanged(defaultIndex);
                                    // getItem(position) is the same object as mAddress from
                                    // setData. Because this runs only for non-default rows, the
                                    // toggle makes it the default.
                                    getItem(position).defaultAddress = !getItem(position).defaultAddress;
                                    setDefaultAddress(mAddress.defaultAddress, position);
                                    notifyItemChanged(position);
                                    // Set after the refresh calls, which rebind later; setData
                                    // also reassigns it when the new default row binds.
                                    defaultIndex = position;
                                    mOnAddressListener.onDefaultAddress(mAddress.addressid);
                                    ((BaseActivity) context).mthis.dismissloading();
                                } else {
                                    MessageUtils.showSnackbar((BaseActivity) context, addAddressWrapper != null ? addAddressWrapper.getMsg() : "出错了！");
                                    ((BaseActivity) context).mthis.dismissloading();
                                }
                            }, throwable -> {
                                ((BaseActivity) context).mthis.dismissloading();
                            }));
        }

        private Map<String, String> prepareParams(MemberAddress address) {
            Map<String, String> params = new HashMap<>();
            // Sends 0 when the address is already default and 1 otherwise. The click handler calls
            // this only for non-default addresses, so it sends 1.
            params.put("isDefault", Integer.toString(address.defaultAddress == true ? 0 : 1));
            params.put("provinceName", address.provincename);
            params.put("provinceRegionCode", address.provincecode);
            params.put("cityName", address.cityname);
            params.put("cityRegionCode", address.cityid);
            params.put("districtName", address.countyname);
            params.put("districtRegionCode", address.countyId);
            params.put("recipientMobileNo", address.mobile);
            params.put("recipientName", address.realname);
            params.put("detailedAddress", address.address);
            // Reads mAddress rather than the argument; they are the same object here. The id is
            // omitted when null.
            if (mAddress.addressid != null) {
                params.put("recipientAddressId", mAddress.addressid);
            }
            params.put("token", UserManager.getInstance().getToken());
            return params;
        }

        /**
         * The selected icon needs both the default flag and position equal to defaultIndex. The
         * text color is the same in both branches.
         */
        private void setDefaultAddress(boolean isDefault, int position) {
            if (isDefault && position == defaultIndex) {
                defaulticon.setImageResource(R.drawable.icon_check_selected);
                tvdefaultaddress.setTextColor(context.getResources().getColor(R.color.common_t3));
            } else {
                defaulticon.setImageResource(R.drawable.icon_check_normal);
                tvdefaultaddress.setTextColor(context.getResources().getColor(R.color.common_t3));
            }
        }

        public void setData(MemberAddress address, int postion, boolean hideAddressNumer) {
            this.mAddress = address;
            this.position = postion;
            tvrealname.setText(address.realname);
            // With hideAddressNumber set, digits in the address and the phone number are masked
            // for display only; the unmasked values stay in mAddress.
            tvaddress.setText(hideAddressNumer ? StringUtils.maskDigits(mAddress.full_addr) : mAddress.full_addr);
            tvmobile.setText(hideAddressNumer ? StringUtils.maskPhoneNumber(mAddress.mobile) : mAddress.mobile);
            // If several rows are marked default, the last one bound sets defaultIndex.
            if (address.defaultAddress) {
                defaultIndex = postion;
            }
            setDefaultAddress(address.defaultAddress, postion);
        }

    }

}
