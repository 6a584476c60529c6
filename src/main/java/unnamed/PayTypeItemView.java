/*
 * Builds one selectable pay type row in code: a horizontal line of icon, name with optional
 * description and a check mark, then a one-pixel divider below. The row reads its PayTypeItem once
 * at construction, so a changed item needs a new view. The check state is driven only from outside
 * through setItemChecked, and the list owner decides which rows show a divider.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/**
 * One row of a pay type list: the pay type's icon, name and description, a check mark for the
 * chosen one, and a divider under it.
 */
public class PayTypeItemView extends LinearLayout implements PayTypeOption {
    private final PayTypeItem payType;
    private final RadioButton check;
    private final View divider;

    public PayTypeItemView(Context context, PayTypeItem payType) {
        super(context);
        this.payType = payType;
        setOrientation(VERTICAL);
        // 12dp converted to pixels serves as the row padding, the text column padding and the
        // divider's left inset, so the divider lines up with the icon.
        int pad = dp(12);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        ImageView icon = new ImageView(context);
        row.addView(icon, new LayoutParams(dp(28), dp(28)));
        // Without an item or an icon address the icon is GONE, so the text column moves to the
        // left edge instead of leaving a 28dp gap.
        if (payType != null && !TextUtils.isEmpty(payType.getPayIcon())) {
            ImageLoader.getInstance(context).loadImage(payType.getPayIcon(), context, icon);
        } else {
            icon.setVisibility(GONE);
        }

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        name.setTextColor(Color.parseColor("#333333"));
        // A null item still builds a row, with an empty name and no description.
        name.setText(payType == null ? "" : payType.getPayname());
        texts.addView(name);
        if (payType != null && !TextUtils.isEmpty(payType.getPaydesc())) {
            TextView desc = new TextView(context);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            desc.setTextColor(Color.parseColor("#999999"));
            desc.setText(payType.getPaydesc());
            texts.addView(desc);
        }
        // Width 0 with weight 1 lets the text column take all the space left between the icon and
        // the check mark.
        row.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        check = new RadioButton(context);
        // Not clickable or focusable, so taps reach the row's listener and the button never
        // toggles itself.
        check.setClickable(false);
        check.setFocusable(false);
        row.addView(check);
        addView(row);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = pad;
        addView(divider, lp);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    public PayTypeItem getPayType() {
        return payType;
    }

    public void setItemChecked(boolean checked) {
        check.setChecked(checked);
    }

    public boolean isItemChecked() {
        return check.isChecked();
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }
}
