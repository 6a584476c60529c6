/*
 * Each overload builds an array of labels and the index of the row to check, then shows a
 * single-choice dialog. Picking a row closes the dialog and reports the item at that index through
 * the callback; "取消" reports nothing. When there is nothing to list, no dialog appears. The goods
 * overload lists the list as given. The rights overload first flattens every group's rights into
 * one list, so a row index maps back to both the rights item and its group.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalnovan.pay.model.goods.Goods;
import com.zalnovan.pay.model.goods.Rights;
import com.zalnovan.pay.model.goods.RightsGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" lists of the order confirmation: every snack offered or every rights item, as a
 * single-choice dialog with the current choice checked; the chosen one goes back to the screen
 * through its ConfirmOrderCallback.
 */
public final class MoreOptionsLauncher {
    private MoreOptionsLauncher() {
    }

    /** All goods, the selected one at selectedIndex; reports onGoodsSelected(goods, index). */
    public static void open(Context context, final List<Goods> goodsList, Goods selected, int selectedIndex,
                            final ConfirmOrderCallback callback) {
        if (goodsList == null || goodsList.isEmpty()) {
            return;
        }
        String[] names = new String[goodsList.size()];
        // -1 leaves no row checked. The selected goods is matched by identity, not by equality.
        int checked = -1;
        for (int i = 0; i < goodsList.size(); i++) {
            Goods goods = goodsList.get(i);
            names[i] = label(goods);
            if (goods == selected) {
                checked = i;
            }
        }
        // selectedIndex is used only when the selected goods is not found and the index is in
        // range. With 3 goods, index 1 checks row 1, while index 5 checks nothing.
        if (checked < 0 && selectedIndex >= 0 && selectedIndex < names.length) {
            checked = selectedIndex;
        }
        new AlertDialog.Builder(context)
                .setTitle("选择小食")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which indexes names and goodsList alike, because both were filled in the
                        // same order.
                        callback.onGoodsSelected(goodsList.get(which), which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** The rights of all groups, the selected one checked; reports onRightsSelected(group, rights). */
    public static void open(Context context, List<RightsGroup> groups, RightsGroup selectedGroup, Rights selected,
                            final ConfirmOrderCallback callback) {
        if (groups == null) {
            return;
        }
        // owners and items are parallel lists: owners.get(i) is the group that items.get(i) came
        // from, so one dialog index finds both.
        final List<RightsGroup> owners = new ArrayList<RightsGroup>();
        final List<Rights> items = new ArrayList<Rights>();
        for (RightsGroup group : groups) {
            // Null groups and groups without a rights list are skipped; a group whose list is
            // empty adds no rows.
            if (group == null || group.goodsList == null) {
                continue;
            }
            for (Rights rights : group.goodsList) {
                owners.add(group);
                items.add(rights);
            }
        }
        // When no group adds any rights, no dialog is shown at all.
        if (items.isEmpty()) {
            return;
        }
        String[] names = new String[items.size()];
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            Rights rights = items.get(i);
            String groupName = owners.get(i).name;
            // Rights are passed to label(Goods), so each one is a kind of Goods. A named group
            // prefixes its name and " · " to the goods label.
            names[i] = (groupName != null && groupName.length() > 0 ? groupName + " · " : "") + label(rights);
            // Both the rights and its group must match by identity, so a rights item listed under
            // two groups is checked only under selectedGroup. Unlike goods, there is no fallback
            // by index.
            if (rights == selected && owners.get(i) == selectedGroup) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("选择权益")
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onRightsSelected(owners.get(which), items.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static String label(Goods goods) {
        // A non-empty goodsName is used, otherwise name. The price is appended after two spaces
        // and "¥" only when it is non-empty: goodsName "Popcorn" with price "20" gives "Popcorn
        // ¥20".
        String name = goods.goodsName != null && goods.goodsName.length() > 0 ? goods.goodsName : goods.name;
        String price = goods.getSellPrice();
        return price != null && price.length() > 0 ? name + "  ¥" + price : name;
    }
}
