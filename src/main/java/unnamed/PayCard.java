/*
 * Plain serializable holder of a voucher's four text fields; amount and dates stay unparsed text.
 */
package unnamed;

import java.io.Serializable;

/**
 * A voucher (抵值券) of the member as the older card pages read it: number, value and valid
 * period (com.calrevex.model.pay.PayCard's cardNo, amout, timefrom, timeto).
 */
public class PayCard implements Serializable {
    public String cardNo;
    public String amount;
    public String validFrom;
    public String validTo;
}
