package com.calrevex.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevex.R;
import com.calrevex.model.drama.DramaPlayPrice;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Quantity stepper with minus and plus buttons. Bundle mode applies when a price is set, it is not
 * retail, it has a discount and it is not a reserve. In bundle mode each tap moves by
 * discount.quantity and the text shows sets (套); otherwise it moves by 1 and shows tickets (张).
 * With a bundle of 3, a quantity of 6 shows "2套" and a plus tap makes it 9, shown as "3套".
 */
public class SelectNumberView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView mMinus;  // the button for subtraction operation
    private ImageView mPlus;   // the button for addition operation
    private TextView mTvQuantity;   // shows the quantity
    private int mQuantity = 1;

    // 最大值
    private int mMax = Integer.MAX_VALUE;
    // 最小值
    private int mMin = 1;

    private DramaPlayPrice mDramaPlayPrice;

    private ISelectCallback mSelectCB;

    private IPlusMiunsOnClickListener mIPlusMiunsOnClickListener;

    /**
     * 为 true 时，数量到达最小值也不将减号置灰
     */
    public boolean minus = false;

    /**
     * Set to true by a minus tap when the quantity is already at or below mMin. init, plus and
     * reset set it back to false.
     */
    public boolean clearData = false;

    public SelectNumberView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "986682b4fb03820e7e087c9cd4cdcd42", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "986682b4fb03820e7e087c9cd4cdcd42", new Class[]{Context.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    public SelectNumberView(Context context, int quantity) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(quantity)}, this, changeQuickRedirect, false, "90dd90e5474a108f09aaa32751dfaac2", 6917529027641081856L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(quantity)}, this, changeQuickRedirect, false, "90dd90e5474a108f09aaa32751dfaac2", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.mQuantity = quantity;
            init(context);
        }
    }

    public SelectNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "544412c7744e2ff37a871c6f47e7d0ed", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "544412c7744e2ff37a871c6f47e7d0ed", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            init(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelectNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d6addc4f4c87251ad562921174476829", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "d6addc4f4c87251ad562921174476829", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            init(context);
        }
    }

    private void init(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "50ac9dc31e0856d3768e755067e0214d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "50ac9dc31e0856d3768e755067e0214d", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.select_number, this);
        mPlus = (ImageView) layout.findViewById(R.id.iv_plus);
        mMinus = (ImageView) layout.findViewById(R.id.iv_minus);
        mTvQuantity = (TextView) layout.findViewById(R.id.tv_quantity);
        // init runs only from the constructors, before setDramaPlayPrice can be called. The text
        // built here is therefore always the ticket form.
        if (mDramaPlayPrice != null && mDramaPlayPrice.isRetail() == false && mDramaPlayPrice.discount != null && !mDramaPlayPrice.isReserve()) {
            int disCount = Integer.valueOf(mDramaPlayPrice.discount.quantity);
            mTvQuantity.setText(String.valueOf(mQuantity / disCount) + "套");
        } else {
            mTvQuantity.setText(String.valueOf(mQuantity) + "张");
        }

        // The checks here use the default limits, mMin 1 and mMax Integer.MAX_VALUE. Limits set
        // later change the icons only on a tap, setQuantity or reset.
        if (mQuantity == mMin && !minus) {
            mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus_grey));
        }
        if (mQuantity == mMax) {
            mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus_grey));
        }

        // minus() updates the quantity and reports onResult before the onMinus listener is called.
        mMinus.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                minus();
                if (mIPlusMiunsOnClickListener != null) {
                    mIPlusMiunsOnClickListener.onMinus();
                }
            }
        });

        mPlus.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                plus();
                if (mIPlusMiunsOnClickListener != null) {
                    mIPlusMiunsOnClickListener.onPlus();
                }
            }
        });
        clearData = false;
    }

    private void plus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff4f2391f0005dd6302cdf43586f9db6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff4f2391f0005dd6302cdf43586f9db6", new Class[0], Void.TYPE);
        } else {
            if (mQuantity < mMax) {
                if (mDramaPlayPrice != null && mDramaPlayPrice.isRetail() == false && mDramaPlayPrice.discount != null && !mDramaPlayPrice.isReserve()) {
                    // A bundle step can pass mMax. With max 10 and a bundle of 3, a plus tap at 9
                    // gives 12; the >= check below still greys the plus icon.
                    mQuantity += Integer.valueOf(mDramaPlayPrice.discount.quantity);
                } else {
                    mQuantity++;
                }

                if (mQuantity >= mMax) {
                    mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus_grey));
                }
            } else {
                // setSelectCallback must be called before any tap, because onMaxQuantity and
                // onResult are called here without a null check.
                mSelectCB.onMaxQuantity();
            }
            clearData = false;
            if (mQuantity > mMin) {
                mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus));
            }
            if (mDramaPlayPrice != null && mDramaPlayPrice.isRetail() == false && mDramaPlayPrice.discount != null && !mDramaPlayPrice.isReserve()) {
                // Integer division: a quantity of 7 with a bundle of 3 shows "2套". The bundle size
                // must be nonzero.
                int disCount = Integer.valueOf(mDramaPlayPrice.discount.quantity);
                mTvQuantity.setText(String.valueOf(mQuantity / disCount) + "套");
            } else {
                mTvQuantity.setText(String.valueOf(mQuantity) + "张");
            }

            // Runs even when the quantity stayed at mMax, so the callback receives the same value
            // again.
            mSelectCB.onResult(mQuantity);
        } 
    }

    private void minus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "591d4e202ebaaed17881ca38cd201133", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "591d4e202ebaaed17881ca38cd201133", new Class[0], Void.TYPE);
            return;
        }
        if (mQuantity <= mMin) {
            clearData = true;
        }
        if (mQuantity > mMin) {
            if (mDramaPlayPrice != null && mDramaPlayPrice.isRetail() == false && mDramaPlayPrice.discount != null && !mDramaPlayPrice.isReserve()) {
                int quantity  = Integer.valueOf(mDramaPlayPrice.discount.quantity);
                // A bundle step can go below mMin. With min 1 and a bundle of 3, a minus tap at 3
                // gives 0.
                mQuantity = mQuantity - quantity;
            } else {
                mQuantity--;
            }
        } 
        // The public minus flag keeps the minus icon active at the minimum. Taps stay enabled
        // either way.
        if (mQuantity <= mMin && !minus) {
            mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus_grey));
        }

        if (mQuantity < mMax) {
            mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus));
        }
        if (mDramaPlayPrice != null && mDramaPlayPrice.isRetail() == false && mDramaPlayPrice.discount != null && !mDramaPlayPrice.isReserve()) {
            int disCount = Integer.valueOf(mDramaPlayPrice.discount.quantity);
            mTvQuantity.setText(String.valueOf(mQuantity / disCount) + "套");
        } else {
            mTvQuantity.setText(String.valueOf(mQuantity) + "张");
        }
        mSelectCB.onResult(mQuantity);
    }

    public void setMaxLimit(int limit) {
        this.mMax = limit;
    }

    public int getMaxLimit() {
        return mMax;
    }

    public void setMinLimit(int limit) {
        this.mMin = limit;
    }

    /**
     * 设置张数选择监听
     *
     * @param selectCB 张数选择监听
     */
    public void setSelectCallback(ISelectCallback selectCB) {
        this.mSelectCB = selectCB;
    }

    /**
     * 得到当前选择的张数
     *
     * @return 当前选择的张数
     */
    public int getQuantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        if (PatchProxy.isSupport(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "f7ab55f5186014ef1cd3188e2c4b955a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(quantity)}, this, changeQuickRedirect, false, "f7ab55f5186014ef1cd3188e2c4b955a", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // No clamping: any value is taken as given.
        this.mQuantity = quantity;
        if (mDramaPlayPrice != null && mDramaPlayPrice.isRetail() == false && mDramaPlayPrice.discount != null && !mDramaPlayPrice.isReserve()) {
            int disCount = Integer.valueOf(mDramaPlayPrice.discount.quantity);
            mTvQuantity.setText(String.valueOf(mQuantity / disCount) + "套");
        } else {
            mTvQuantity.setText(String.valueOf(mQuantity) + "张");
        }
        // The icons grey only on exact equality here, unlike plus and minus, which use >= and <=.
        if (mQuantity == mMin && !minus) {
            mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus_grey));
        } else {
            mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus));
        }
        if (mQuantity == mMax) {
            mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus_grey));
        } else {
            mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus));
        }
    }
    /**
     * 重置
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91e830acee61b400146d3780baf37ff1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91e830acee61b400146d3780baf37ff1", new Class[0], Void.TYPE);
            return;
        }
        // Undoes the non-clickable state left by setDisable.
        mMinus.setClickable(true);
        mPlus.setClickable(true);
        clearData = false;
        if (mDramaPlayPrice != null && mDramaPlayPrice.isRetail() == false && mDramaPlayPrice.discount != null && !mDramaPlayPrice.isReserve()) {
            int disCount = Integer.valueOf(mDramaPlayPrice.discount.quantity);
            // In bundle mode, mMin counts sets. With min 1 and a bundle of 3, the quantity becomes
            // 3 and the text shows "1套".
            mQuantity = mMin * disCount;
            mTvQuantity.setText(String.valueOf(mMin) + "套");
        } else {
            mQuantity = mMin;
            mTvQuantity.setText(String.valueOf(mMin) + "张");
        }
        // In bundle mode the quantity is mMin times the bundle size. With a bundle above 1 and
        // mMin positive, it is not equal to mMin, so the minus icon stays active.
        if (mQuantity == mMin && !minus) {
            mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus_grey));
        } else {
            mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus));
        }
        if (mQuantity == mMax) {
            mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus_grey));
        } else {
            mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus));
        }
    }

    /**
     * Greys both buttons and makes them non-clickable; only reset makes them clickable again. The
     * quantity and the callbacks are left as they are.
     */
    public void setDisable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "51c4f74584f1cf3ffddb26431081586f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "51c4f74584f1cf3ffddb26431081586f", new Class[0], Void.TYPE);
        } else {
            mMinus.setImageDrawable(getResources().getDrawable(R.drawable.minus_grey));
            mMinus.setClickable(false);
            mPlus.setImageDrawable(getResources().getDrawable(R.drawable.plus_grey));
            mPlus.setClickable(false);
        }
    }

    public void setColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2fdea6016c347de38e886dee9bcd52d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2fdea6016c347de38e886dee9bcd52d", new Class[0], Void.TYPE);
        } else {
            mTvQuantity.setTextColor(Color.parseColor("#666666"));
        }
    }

    public void setDramaPlayPrice(DramaPlayPrice mDramaPlayPrice) {
        this.mDramaPlayPrice = mDramaPlayPrice;
    }

    public void setIPlusMiunsOnClickListener(IPlusMiunsOnClickListener mIPlusMiunsOnClickListener) {
        this.mIPlusMiunsOnClickListener = mIPlusMiunsOnClickListener;
    }

    // 返回点击结果的接口
    public interface ISelectCallback {
        /**
         * 返回当前的结果
         *
         * @param number 购买的数量
         */
        void onResult(int number);

        /**
         * 已达到最大购买量
         */
        void onMaxQuantity();

    }

    // 减去、增加按钮的点击监听
    public interface IPlusMiunsOnClickListener {

        void onMinus();

        void onPlus();
    }
}
