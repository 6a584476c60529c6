package unnamed;

import com.calrevex.model.RightsFeed;
import com.zalnovan.pay.model.goods.Rights;

/**
 * What an order confirmation screen gets from its goods and rights views (see
 * {@link ConfirmOrderCallback}), and the rights item chosen in a rights feed.
 */
public interface OrderCallback extends ConfirmOrderCallback {

    /** A rights item of a rights feed was chosen (both null: the choice was cleared). */
    default void onRightsChanged(RightsFeed rightsFeed, Rights rights) {
    }
}
