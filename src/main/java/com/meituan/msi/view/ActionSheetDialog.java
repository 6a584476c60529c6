package com.meituan.msi.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.msi.R;
import com.meituan.msi.util.ColorUtils;
import com.meituan.msi.util.ScreenUtils;

import java.util.List;

public class ActionSheetDialog extends Dialog {
    public OnItemClickListener listener;
    public LinearLayout container;

    public int itemPaddingH;
    public int itemPaddingV;
    public int itemTextSize;

    public ActionSheetDialog(Context context) {
        this(context, R.style.ModalDialog);
    }

    public ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * Sizes are read once here and reused for every item built in showItems.
     */
    public final void initViews(Context context) {
        container = (LinearLayout) View.inflate(context, R.layout.msi_action_sheet_dialog, null);
        setContentView(container);
        itemPaddingH = context.getResources().getDimensionPixelSize(R.dimen.action_sheet_item_lr_padding);
        itemPaddingV = context.getResources().getDimensionPixelSize(R.dimen.action_sheet_item_tb_padding);
        // Read as an integer and later applied in sp units, not as a dimension.
        itemTextSize = context.getResources().getInteger(R.integer.action_sheet_item_text_sp);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the sheet from scratch. For a null or empty list the container stays empty, and the
     * cancel row is not added either.
     */
    public void showItems(List<String> itemList, int itemTextColor) {
        container.removeAllViews();
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        int size = itemList.size();
        for (int index = 0; index < size; index++) {
            TextView item;
            item = new TextView(getContext());
            item.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
            item.setGravity(Gravity.CENTER);
            item.setTextColor(itemTextColor);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
            item.setText(itemList.get(index));
            // The list index is stored in the tag so the shared click logic can report which row
            // was tapped.
            item.setTag(index);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick((int) v.getTag(), v);
                    }
                    // Dismisses after notifying, so the listener runs while the dialog is still
                    // showing.
                    dismiss();
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // A 1px divider goes only between rows, never after the last one.
            if (index != size - 1) {
                View divider = new View(getContext());
                divider.setBackgroundColor(ColorUtils.parseColor("#e5e5e5"));
                container.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
        }
        View divider = new View(getContext());
        divider.setBackgroundColor(ColorUtils.parseColor("#c0c0c0"));
        // A thicker 10px band separates the item rows from the cancel row.
        container.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));

        TextView item = new TextView(getContext());
        item.setPadding(itemPaddingH, itemPaddingV, itemPaddingH, itemPaddingV);
        item.setTextColor(itemTextColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
        item.setText("取消");
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Cancel reports index -1, which is distinct from every row index starting at
                    // 0.
                    listener.onItemClick(-1, v);
                }
                dismiss();
            }
        });
        container.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public interface OnItemClickListener {
        void onItemClick(int itemIndex, View itemView);
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are ignored, so dismiss can be called at any time without
        // crashing.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window width is set after showing, from the current screen width.
        lp.width = ScreenUtils.getScreenWidth(getContext()) - itemPaddingH - itemPaddingV;
        window.setAttributes(lp);
        // Anchors the sheet to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
    }
}
