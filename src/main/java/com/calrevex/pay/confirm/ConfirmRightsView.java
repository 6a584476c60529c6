package com.calrevex.pay.confirm;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.calrevex.R;
import com.calrevex.model.RightsFeed;
import com.zalnovan.pay.activity.YPPayOrderActivity;
import com.zalnovan.pay.model.goods.Rights;
import com.zalnovan.pay.model.goods.RightsGroup;

import unnamed.ConfirmOrderCallback;
import unnamed.ImageLoader;
import unnamed.OrderCallback;

public class ConfirmRightsView {
    @BindView(R.id.more_arrow)
    public ImageView mArrow;

    @BindView(R.id.title)
    public TextView mGoodsTitle;

    @BindView(R.id.more_count)
    public TextView mMoreCountText;

    @BindView(R.id.right_des_btn)
    public View mRightItemView;

    @BindView(R.id.right_icon)
    public ImageView mLogo;

    @BindView(R.id.right_price)
    public TextView mRightPrice;

    @BindView(R.id.right_title)
    public TextView mRightTitle;

    @BindView(R.id.right_des)
    public TextView mRightDes;

    @BindView(R.id.right_check_btn)
    public CheckBox mRightCheckbox;

    @BindView(R.id.rights_limit_prompt)
    public TextView mRightsLimitPrompt;

    /**
     * When set, the checkbox refuses changes and shows the redemption warning.
     */
    private boolean locked;

    /**
     * The feed of the rights shown through setData; null for rights shown in a group.
     */
    private RightsFeed rightsFeed;

    private Space space;
    private ViewStub stub;
    private View rightsView;
    private Resources resources;
    private ImageLoader imageLoader;
    private ConfirmOrderCallback listener;
    private Activity activity;

    /**
     * Only looks up the stub and the spacer. The rights layout is inflated on the first showRights
     * call that receives a non-null RightsInfo.
     */
    public ConfirmRightsView(Activity activity, ConfirmOrderCallback confirmOrderCallback) {
        this.listener = confirmOrderCallback;
        stub = (ViewStub) activity.findViewById(R.id.stub_rights);
        space = (Space) activity.findViewById(R.id.rights_space);
        imageLoader = ImageLoader.getInstance(activity);

        this.activity = activity;

        resources = activity.getResources();
    }

    /**
     * A null info does nothing. The stub is inflated and bound only once, and later calls refresh
     * the content.
     */
    public void showRights(RightsInfo info) {
        if (info != null) {
            if (rightsView == null) {
                rightsView = stub.inflate();
                space.setVisibility(View.VISIBLE);
                ButterKnife.bind(this, rightsView);
                mGoodsTitle.setText("\u6dfb\u52a0\u6743\u76ca");
            }
            // The count and arrow appear only when there are several rights, for example count 2.
            if (info.count > 1) {
                mMoreCountText.setText(resources.getString(R.string.order_confirm_more_count, info.count));
                mArrow.setVisibility(View.VISIBLE);
                mMoreCountText.setVisibility(View.VISIBLE);
            } else {
                mArrow.setVisibility(View.GONE);
                mMoreCountText.setVisibility(View.GONE);
            }
            // Skips the image load when the logo's tag already equals the URL.
            CharSequence oldImageUrl = (CharSequence) mLogo.getTag();
            if (!TextUtils.equals(oldImageUrl, info.logoUrl)) {
                ViewGroup.LayoutParams params = mLogo.getLayoutParams();
                imageLoader.loadImage(mLogo, info.logoUrl, params.width, params.height);
            }
            mRightTitle.setText(info.title);
            mRightDes.setText(info.des);
            // A price of 0 or less shows fixed text instead of a formatted amount.
            if (info.price > 0) {
                mRightPrice.setText(resources.getString(R.string.placeholder_d_rmb, info.price));
            } else {
                mRightPrice.setText("\u514d\u8d39");
            }
            // These tags must be set before setChecked below, because onCheckedChanged reads them
            // when the state changes.
            mRightCheckbox.setTag(R.id.right_group, info.group);
            mRightCheckbox.setTag(R.id.right_item_name, info.rights);
            // onClicked reads this tag back to get the Rights for the detail button.
            mRightItemView.setTag(info.rights);

            mRightCheckbox.setChecked(info.checked);
            mRightsLimitPrompt.setVisibility(info.limitPromptVisible ? View.VISIBLE : View.GONE);
        }
    }

    public View getRightsView() {
        return rightsView;
    }

    @OnClick({R.id.more_btn, R.id.right_des_btn})
    public void onClicked(View view) {
        // Both ids reach this one handler, and the view id tells them apart.
        if (R.id.more_btn == view.getId()) {
            listener.onMoreRightClicked(view);
        } else if (R.id.right_des_btn == view.getId()) {
            listener.onRightDetailClicked(view, (Rights) view.getTag());
        }
    }

    /**
     * When checked, reports the tagged group and rights. When unchecked, reports null for both,
     * which clears the selection. Rights shown through setData are reported with their feed
     * instead, to the order callback.
     */
    @OnCheckedChanged(R.id.right_check_btn)
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (locked) {
            // Undoes the user's toggle. CompoundButton does not call the listener again for a
            // change made inside its own listener, so the undo does not come back here.
            button.setChecked(!checked);
            YPPayOrderActivity.showRedemptionWarning(activity);
        } else if (rightsFeed != null && listener instanceof OrderCallback) {
            ((OrderCallback) listener).onRightsChanged(checked ? rightsFeed : null,
                    checked ? (Rights) button.getTag(R.id.right_item_name) : null);
        } else if (checked) {
            listener.onRightSelected(
                    (RightsGroup) button.getTag(R.id.right_group),
                    (Rights) button.getTag(R.id.right_item_name));
        } else {
            listener.onRightSelected(null, null);
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Shows the rights offer as an order confirmation fills it in. A null data changes nothing;
     * a disabled offer shows its limit prompt.
     */
    public void setData(RightsData data) {
        if (data == null) {
            return;
        }
        rightsFeed = data.rightsFeed;
        RightsInfo info = new RightsInfo();
        info.logoUrl = data.logo;
        info.title = data.name;
        info.des = data.goodsName;
        info.price = data.unitPrice;
        info.count = data.itemCount;
        info.checked = data.checked;
        info.rights = data.rights;
        info.limitPromptVisible = !data.enabled;
        showRights(info);
    }

    public static class RightsData {
        public com.calrevex.model.RightsFeed rightsFeed;
        public Rights rights;
        public String logo;
        public String name;
        public String goodsName;
        public int unitPrice;
        public boolean enabled;
        public boolean checked;
        /** How many rights the order offers. */
        public int itemCount;
    }

    public static class RightsInfo {
        public String logoUrl;
        public String title;
        public String des;
        public int price;
        public int count;
        public boolean checked;
        public RightsGroup group;
        public Rights rights;

        // 是否需要显示限制条件提示
        public boolean limitPromptVisible;
    }
}
