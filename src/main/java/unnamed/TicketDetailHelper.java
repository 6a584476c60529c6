package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.zalnovan.pay.model.coupon.PayBaseCoupon;

/** Shows a ticket's details (what it is for, where and until when it can be used). */
public final class TicketDetailHelper {
    private TicketDetailHelper() {
    }

    public static void start(Context context, PayBaseCoupon ticket) {
        if (context == null || ticket == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        line(sb, null, ticket.getDescription());
        line(sb, "有效期", ticket.getTimeExplain());
        line(sb, "适用影片", ticket.movieNames);
        line(sb, "适用影院", ticket.cinemaNames);
        line(sb, "适用城市", ticket.cityNames);
        line(sb, "说明", ticket.getRemark());
        line(sb, "券号", ticket.cardPass);
        new AlertDialog.Builder(context)
                .setTitle(!TextUtils.isEmpty(ticket.getName()) ? ticket.getName() : ticket.getTitle())
                .setMessage(sb.toString())
                .setPositiveButton("确定", null)
                .show();
    }

    private static void line(StringBuilder sb, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (sb.length() > 0) {
            sb.append('\n');
        }
        if (label != null) {
            sb.append(label).append('：');
        }
        sb.append(value);
    }
}
