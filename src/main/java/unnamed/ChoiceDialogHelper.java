/*
 * Builds single-choice dialogs for the order confirmation screen. The rights variant flattens
 * every rights item of every feed into two parallel lists, so that a chosen index maps back to
 * both the item and its feed. The goods variant lists goods with their unit price. In both, the
 * current choice is pre-checked by object identity. Tapping an item dismisses the dialog and
 * reports the choice to the callback, and Cancel reports nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calrevex.model.RightsFeed;
import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" choices of the order confirmation: every rights item of every rights feed, or every
 * goods, as a single-choice dialog with the current one checked; the choice goes to the
 * callback (onRightsChanged / onGoodsChanged with one piece).
 */
public final class ChoiceDialogHelper {
    private ChoiceDialogHelper() {
    }

    /** Rights choices; reports onRightsChanged(feed, rights). */
    public static void show(Activity activity, List<RightsFeed> feeds, Rights selected, RightsFeed selectedFeed,
                            final OrderCallback callback) {
        if (feeds == null) {
            return;
        }
        // owners.get(i) is the feed of items.get(i); both lists grow together, so one index
        // identifies the pair.
        final List<RightsFeed> owners = new ArrayList<RightsFeed>();
        final List<Rights> items = new ArrayList<Rights>();
        for (RightsFeed feed : feeds) {
            if (feed == null || feed.mRights == null) {
                continue;
            }
            for (Rights rights : feed.mRights) {
                owners.add(feed);
                items.add(rights);
            }
        }
        // When no feed has any rights, no dialog is shown and the callback is never called.
        if (items.isEmpty()) {
            return;
        }
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            String feedName = owners.get(i).name;
            // With a feed name the label is "name · goods"; with an empty or null name it is just
            // the goods name.
            names[i] = (feedName != null && feedName.length() > 0 ? feedName + " · " : "") + items.get(i).goodsName;
            // Matching uses ==, so the entry is checked only when both the same Rights object and
            // the same feed object were passed in; otherwise checked stays -1 and nothing is
            // pre-selected.
            if (items.get(i) == selected && owners.get(i) == selectedFeed) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择权益")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onRightsChanged(owners.get(which), items.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Goods choices; reports onGoodsChanged(goods, 1), or the count kept when the same goods is chosen again. */
    public static void show(Activity activity, final List<Goods> goodsList, final Goods selected, final int selectedCount,
                            final OrderCallback callback) {
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }
        String[] names = new String[goodsList.size()];
        int checked = -1;
        for (int i = 0; i < goodsList.size(); i++) {
            Goods goods = goodsList.get(i);
            // The price is appended only when it is non-empty, for example a unitPrice of "25"
            // gives "goodsName  ¥25".
            names[i] = goods.goodsName + (goods.unitPrice != null && goods.unitPrice.length() > 0 ? "  ¥" + goods.unitPrice : "");
            if (goods == selected) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择卖品")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Goods goods = goodsList.get(which);
                        // Picking the goods already selected with count 3 keeps 3; picking any
                        // other goods, or the same one when the count is 0, starts at 1.
                        callback.onGoodsChanged(goods, goods == selected && selectedCount > 0 ? selectedCount : 1);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
