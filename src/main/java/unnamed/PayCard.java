package unnamed;

import java.io.Serializable;

/** A voucher (抵值券) of the member: number, value and valid period. */
public class PayCard implements Serializable {
    public String cardNo;
    public String amount;
    public String validFrom;
    public String validTo;
}
