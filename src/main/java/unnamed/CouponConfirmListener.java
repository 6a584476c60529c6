package unnamed;

import com.calrevex.views.EditDialog;
import com.zalnovan.pay.activity.YPPayOrderActivity;

/** The confirm of the voucher code dialog of the movie pay screen: exchanges the code entered. */
public final class CouponConfirmListener {
    private CouponConfirmListener() {
    }

    public static EditDialog.OnConfirmClickListener create(final YPPayOrderActivity activity) {
        return new EditDialog.OnConfirmClickListener() {
            @Override
            public void onClick(String code) {
                YPPayOrderActivity.submitVoucherCode(activity, code);
            }
        };
    }
}
