package com.calrevex.pay.confirm;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevex.R;
import com.calrevex.pay.ConfirmEventClick;
import com.zalnovan.pay.model.goods.Goods;

import unnamed.ConfirmOrderCallback;
import unnamed.ImageLoader;

/**
 * The goods section stays uninflated and its bound fields stay null until showGoods receives a
 * non-null GoodsInfo.
 */
public class ConfirmGoodsView implements PayOrderCountView.OnNumChangedListener {
    @BindView(R.id.logo)
    public ImageView mLogo;

    @BindView(R.id.goods_name)
    public TextView mGoodsName;

    @BindView(R.id.goods_des)
    public TextView mGoodsDes;

    @BindView(R.id.more_count)
    public TextView mMoreText;

    @BindView(R.id.more_count_right)
    public ImageView mGoodsRight;

    @BindView(R.id.title)
    public TextView mGoodsTitle;

    @BindView(R.id.goods_price)
    public TextView mGoodsUnitPrice;

    @BindView(R.id.pay_count_view)
    public PayOrderCountView mPayCountView;

    private Space space;
    private ViewStub stub;
    private ImageLoader imageLoader;
    private Resources resources;
    private ConfirmOrderCallback listener;

    private View goodsView;

    /**
     * Only looks up the stub and the spacer here. The goods layout itself is inflated later, in
     * showGoods.
     */
    public ConfirmGoodsView(Activity activity, ConfirmOrderCallback confirmOrderCallback) {
        stub = (ViewStub) activity.findViewById(R.id.stub_goods);
        space = (Space) activity.findViewById(R.id.goods_space);

        imageLoader = ImageLoader.getInstance(activity);
        resources = activity.getResources();
        this.listener = confirmOrderCallback;
    }

    /**
     * 是否已选择了格瓦拉兑换（兑换了不可以再购买商品）
     */
    public void setHasSelectGWRRedu2(boolean b) {
        if (mPayCountView != null) {
            mPayCountView.setHasSelectGWRRedu(b);
        }
    }

    /**
     * A null info does nothing. The first non-null call inflates the stub once and binds the
     * views. Later calls only refresh the content.
     */
    public void showGoods(GoodsInfo info) {
        if (info != null) {
            if (goodsView == null) {
                goodsView = stub.inflate();
                space.setVisibility(View.VISIBLE);
                ButterKnife.bind(this, goodsView);
                mGoodsTitle.setText("\u8d85\u503c\u5356\u54c1");
            }
            // The "more" text and its arrow appear only when there are several goods, for example
            // goodsCount 3.
            if (info.goodsCount <= 1) {
                mMoreText.setVisibility(View.GONE);
                mGoodsRight.setVisibility(View.GONE);
            } else {
                mMoreText.setVisibility(View.VISIBLE);
                mGoodsRight.setVisibility(View.VISIBLE);
                mMoreText.setText(resources.getString(R.string.order_confirm_more_count, info.goodsCount));
            }
            // Skips a new image load when the logo's tag already equals the URL.
            CharSequence oldUrl = (CharSequence) mLogo.getTag();
            if (!TextUtils.equals(oldUrl, info.logoUrl)) {
                ViewGroup.LayoutParams params = mLogo.getLayoutParams();
                imageLoader.loadImage(mLogo, info.logoUrl, params.width, params.height);
            }
            mGoodsName.setText(info.name);
            mGoodsDes.setText(info.description);
            mGoodsUnitPrice.setText(resources.getString(R.string.placeholder_rmb, info.price));

            // A maxCount of 0 or less keeps the previous maximum, which starts at
            // Integer.MAX_VALUE.
            if (info.maxCount > 0) {
                mPayCountView.setMaxValue(info.maxCount);
            }
            // The count is set without notifying and before the listener is attached, so filling
            // the view never reports a change.
            mPayCountView.setCountAndNotify(info.selectedCount, false);
            mPayCountView.setOnNumChangedListener(this);
            // onNumChanged reads this tag back to know which goods changed.
            mPayCountView.setTag(info.goods);
        }
    }

    @OnClick(R.id.more_btn)
    public void onMoreClick(View view) {
        // Acts only while the arrow is visible, which means goodsCount is above 1.
        if (mGoodsRight != null && mGoodsRight.getVisibility() == View.VISIBLE) {
            listener.onMoreGoodsClicked(view);
        }
    }

    public View getGoodsView() {
        return goodsView;
    }

    @Override
    public void onNumChanged(PayOrderCountView view, int count, int oldCount) {
        // Passes the new count to the callback and to event tracking together with the old count.
        Goods goods = (Goods) view.getTag();
        listener.onGoodsCountChanged(goods, count);

        ConfirmEventClick.onGoodsChanged(view.getContext(), goods, count, oldCount);
    }

    /**
     * Shows the goods as an order confirmation fills them in: the counts and the price are
     * numbers here. A null data changes nothing; a disabled one locks the count.
     */
    public void setData(GoodsData data) {
        if (data == null) {
            return;
        }
        GoodsInfo info = new GoodsInfo();
        info.goods = data.goods;
        info.logoUrl = data.logo;
        info.name = data.name;
        info.description = data.summary;
        info.price = String.valueOf(data.unitPrice);
        info.maxCount = data.maxBuy;
        info.goodsCount = data.itemCount;
        info.selectedCount = data.count;
        showGoods(info);
        if (mPayCountView != null) {
            mPayCountView.setEnabled(data.enabled);
            mPayCountView.setVisibility(data.checked ? View.VISIBLE : View.GONE);
        }
    }

    public static class GoodsData {
        public Goods goods;
        /** The number of this goods chosen. */
        public int count;
        public String name;
        public String summary;
        public String logo;
        public int unitPrice;
        public int maxBuy;
        public boolean enabled;
        /** Whether the count control shows. */
        public boolean checked;
        /** How many goods the order offers. */
        public int itemCount;
    }

    public static class GoodsInfo {
        public Goods goods;
        public String logoUrl;
        public String name;
        public String description;
        public String price;
        public int maxCount;
        public int goodsCount;
        public int selectedCount;
    }
}
