package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnovan.pay.model.vipcard.VipCardInfo;

import java.math.BigDecimal;

/** One vip card offered for sale: its title, valid period and price, with a mark when chosen. */
public class VipCardItem extends LinearLayout {
    private final VipCardInfo info;
    private final RadioButton check;

    public VipCardItem(Context context, VipCardInfo info) {
        super(context);
        this.info = info;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setText(info == null ? "" : info.getTitle());
        texts.addView(title);
        if (info != null && info.getValidPeriod() != null) {
            TextView period = new TextView(context);
            period.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            period.setTextColor(Color.parseColor("#999999"));
            period.setText(info.getValidPeriod());
            texts.addView(period);
        }
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView price = new TextView(context);
        price.setTextColor(Color.parseColor("#ff5200"));
        price.setText("¥" + getPrice());
        addView(price);
        check = new RadioButton(context);
        check.setClickable(false);
        check.setFocusable(false);
        addView(check);
    }

    public VipCardInfo getVipCardInfo() {
        return info;
    }

    /** The price in yuan. */
    public float getPrice() {
        if (info == null) {
            return 0f;
        }
        return new BigDecimal(info.getPrice()).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public void setItemChecked(boolean checked) {
        check.setChecked(checked);
    }
}
