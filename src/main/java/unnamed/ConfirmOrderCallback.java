package unnamed;

import android.view.View;

import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;
import com.zalnovan.pay.model.goods.RightsGroup;

/**
 * What the order confirmation's goods and rights views report to their screen. The views call
 * the first five methods; screens implement them, or the shorter names they forward to.
 */
public interface ConfirmOrderCallback {
    default void onGoodsCountChanged(Goods goods, int count) {
        onGoodsChanged(goods, count);
    }

    default void onMoreGoodsClicked(View view) {
        onMoreGoodsClick(view);
    }

    default void onMoreRightClicked(View view) {
        onMoreRightsClick(view);
    }

    default void onRightDetailClicked(View view, Rights rights) {
        onRightDetailsClick(view, rights);
    }

    /** A right was chosen in a group (both null: the choice was cleared). */
    default void onRightSelected(RightsGroup group, Rights rights) {
        onRightsSelected(group, rights);
    }

    /** A right was chosen, in the rights view or the list of all rights (both null: cleared). */
    default void onRightsSelected(RightsGroup group, Rights rights) {
    }

    /** A goods item was chosen in the list of all goods (MoreOptionsLauncher), with its index. */
    default void onGoodsSelected(Goods goods, int position) {
    }

    default void onGoodsChanged(Goods goods, int count) {
    }

    default void onMoreGoodsClick(View view) {
    }

    default void onMoreRightsClick(View view) {
    }

    default void onRightDetailsClick(View view, Rights rights) {
        onRightDetailsClicked(view, rights);
    }

    default void onRightDetailsClicked(View view, Rights rights) {
    }
}
