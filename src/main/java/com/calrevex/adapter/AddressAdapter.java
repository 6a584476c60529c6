/*
 * Binds MemberAddress rows from an inflated layout and routes their buttons. Edit (three views
 * share one handler), delete and a tap on the row go straight to OnAddressListener, while the
 * default toggle calls the server itself through makeDefault. The static defaultIndex is written
 * by setData whenever a bound address is flagged default and by makeDefault on success;
 * makeDefault reads it to unmark the previous default row. Each holder keeps its own subscription
 * set plus the address and position of its last bind, which the click handlers use.
 */
package com.calrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calbefen.net.DramaApiHolder;
import com.calbefen.net.RxTransformers;
import com.calbefen.util.MessageUtils;
import com.calbefen.util.StringUtils;
import com.calbefen.util.UserManager;
import com.calrevex.R;
import com.calrevex.base.AbstractBaseActivity;
import com.calrevex.model.MemberAddress;
import com.calrevex.views.autoloadview.AutoPagedAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * The member's delivery addresses (UserAcceptAddressActivity): name, address and phone per row
 * (digits masked when hideAddressNumber is set), a default mark that can be moved to another
 * address (saved on the server at once), and edit / delete / select handed to the listener. The
 * same list as the show module's com.calbefen.adapter.AddressAdapter, over this app's types.
 */
public class AddressAdapter extends AutoPagedAdapter<MemberAddress> {

    /** Position of the default address; shared by every list, as its twin does. */
    public static int defaultIndex;

    public interface OnAddressListener {
        void onEditAddress(MemberAddress address, int position);

        void onDeleteAddress(String addressId, int position);

        void onDefaultAddress(String addressId);

        void onSelectedAddress(MemberAddress address);
    }

    private final OnAddressListener mOnAddressListener;
    /**
     * Fixed per adapter and passed into every setData call.
     */
    private final boolean mHideAddressNumber;

    public AddressAdapter(Context context, List<MemberAddress> list, OnAddressListener listener, boolean hideAddressNumber) {
        super(context, list);
        this.mOnAddressListener = listener;
        this.mHideAddressNumber = hideAddressNumber;
    }

    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressHoldView) {
            ((AddressHoldView) holder).setData(getItem(position), position, mHideAddressNumber);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.address_item_layout, parent, false);
        return new AddressHoldView(view);
    }

    public class AddressHoldView extends RecyclerView.ViewHolder {
        private final TextView tvRealName;
        private final TextView tvAddress;
        private final TextView tvMobile;
        private final TextView tvDefaultAddress;
        private final ImageView defaultIcon;
        /**
         * Collects the default-address requests made from this holder.
         */
        private final CompositeSubscription mSubscription = new CompositeSubscription();
        private MemberAddress mAddress;
        /**
         * Position as of the last bind, not asked for at click time; it feeds the callbacks and
         * defaultIndex.
         */
        private int position;

        public AddressHoldView(View itemView) {
            super(itemView);
            tvRealName = (TextView) itemView.findViewById(R.id.realname);
            tvAddress = (TextView) itemView.findViewById(R.id.address);
            tvMobile = (TextView) itemView.findViewById(R.id.mobile);
            tvDefaultAddress = (TextView) itemView.findViewById(R.id.defaultaddress_tv);
            defaultIcon = (ImageView) itemView.findViewById(R.id.defaultaddress_icon);
            View editIcon = itemView.findViewById(R.id.edit_address_icon);
            View defaultView = itemView.findViewById(R.id.defaultaddress_ll);
            View deleteView = itemView.findViewById(R.id.delete_address_ll);
            View editView = itemView.findViewById(R.id.edit_address_ll);
            View editText = itemView.findViewById(R.id.edit_address_txt);

            defaultView.setOnClickListener(v -> {
                // Only another address than the default one is saved as the new default.
                if (mAddress != null && !mAddress.defaultAddress) {
                    makeDefault(mAddress);
                }
            });
            deleteView.setOnClickListener(v -> {
                if (mOnAddressListener != null) {
                    // Reports the id and the bound position; removing the row is left to the
                    // listener.
                    mOnAddressListener.onDeleteAddress(mAddress.addressid, position);
                }
            });
            View.OnClickListener edit = v -> {
                if (mOnAddressListener != null) {
                    mOnAddressListener.onEditAddress(mAddress, position);
                }
            };
            editView.setOnClickListener(edit);
            editIcon.setOnClickListener(edit);
            editText.setOnClickListener(edit);
            itemView.setOnClickListener(v -> {
                if (mOnAddressListener != null) {
                    mOnAddressListener.onSelectedAddress(mAddress);
                }
            });
        }

        /**
         * Saves address as the default: on success the old default row is cleared, this row is
         * marked and the listener told; a refused save shows the server's message.
         */
        private void makeDefault(final MemberAddress address) {
            // The loading dialog is shown only when the context is an AbstractBaseActivity;
            // otherwise the request runs without one.
            final AbstractBaseActivity activity = context instanceof AbstractBaseActivity ? (AbstractBaseActivity) context : null;
            if (activity != null) {
                activity.showLoading("正在保存,请稍后");
            }
            // Sends the whole address through rxCreateAddress with isDefault set, so every field
            // goes to the server, not only the flag.
            mSubscription.add(DramaApiHolder.getInstance()
                    .getDefaultApi()
                    .rxCreateAddress(prepareParams(address))
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(wrapper -> {
                        // The dialog is closed in both the success and the error callback.
                        if (activity != null) {
                            activity.dismissloading();
                        }
                        if (wrapper != null && wrapper.success()) {
                            MessageUtils.showSnackbar(context, "更新成功！");
                            // Example: the default is at 2 and the user picks 5. Row 2 is
                            // unflagged and redrawn, row 5 is flagged and redrawn, and
                            // defaultIndex becomes 5. When defaultIndex already equals this row,
                            // only this row is redrawn.
                            MemberAddress oldDefault = getItem(defaultIndex);
                            if (defaultIndex != position && oldDefault != null) {
                                oldDefault.defaultAddress = false;
                                notifyItemChanged(defaultIndex);
                            }
                            address.defaultAddress = true;
                            defaultIndex = position;
                            notifyItemChanged(position);
                            if (mOnAddressListener != null) {
                                mOnAddressListener.onDefaultAddress(address.addressid);
                            }
                        } else {
                            MessageUtils.showSnackbar(context, wrapper != null ? wrapper.getMsg() : "出错了！");
                        }
                    }, throwable -> {
                        if (activity != null) {
                            activity.dismissloading();
                        }
                    }));
        }

        private Map<String, String> prepareParams(MemberAddress address) {
            Map<String, String> params = new HashMap<>();
            // isDefault is always 1 here, and recipientAddressId is added only for an address that
            // already has an id.
            params.put("isDefault", "1");
            params.put("provinceName", address.provincename);
            params.put("provinceRegionCode", address.provincecode);
            params.put("cityName", address.cityname);
            params.put("cityRegionCode", address.cityid);
            params.put("districtName", address.countyname);
            params.put("districtRegionCode", address.countyId);
            params.put("recipientMobileNo", address.mobile);
            params.put("recipientName", address.realname);
            params.put("detailedAddress", address.address);
            if (address.addressid != null) {
                params.put("recipientAddressId", address.addressid);
            }
            // The current user's token goes with the request.
            params.put("token", UserManager.getInstance().getToken());
            return params;
        }

        private void showDefault(boolean isDefault) {
            defaultIcon.setImageResource(isDefault ? R.drawable.icon_check_selected : R.drawable.icon_check_normal);
            // Only the icon follows isDefault; the label colour is the same either way.
            tvDefaultAddress.setTextColor(context.getResources().getColor(R.color.common_t3));
        }

        void setData(MemberAddress address, int position, boolean hideAddressNumber) {
            this.mAddress = address;
            this.position = position;
            tvRealName.setText(address.realname);
            tvAddress.setText(hideAddressNumber ? StringUtils.maskDigits(address.full_addr) : address.full_addr);
            tvMobile.setText(hideAddressNumber ? StringUtils.maskPhoneNumber(address.mobile) : address.mobile);
            // Binding a default row records its position, and a row not flagged default leaves
            // defaultIndex as it was.
            if (address.defaultAddress) {
                defaultIndex = position;
            }
            showDefault(address.defaultAddress);
        }
    }
}
