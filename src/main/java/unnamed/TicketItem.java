package unnamed;

import com.zalnovan.pay.model.coupon.PayBaseCoupon;

/** One row of the user's ticket list: a ticket, or (without one) a section header. */
public class TicketItem {
    public final PayBaseCoupon ticket;
    public final String header;

    public TicketItem(PayBaseCoupon ticket) {
        this.ticket = ticket;
        this.header = null;
    }

    public TicketItem(String header) {
        this.ticket = null;
        this.header = header;
    }

    public boolean isHeader() {
        return ticket == null;
    }
}
