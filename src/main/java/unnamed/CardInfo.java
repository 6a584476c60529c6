package unnamed;

import java.io.Serializable;

/** An exchange ticket (兑换券) of the member: kind, name, format (2D, 3D, IMAX ...) and valid period. */
public class CardInfo implements Serializable {
    public String cardNo;
    public String cardName;
    public String cardType;
    public String format;
    public String amount;
    public String validFrom;
    public String validTo;
}
