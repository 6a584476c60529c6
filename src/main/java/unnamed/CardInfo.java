/*
 * Copies the pay model's card list into CardInfo objects that the older card pages read. from()
 * walks the source list in order and copies each card's number, amount, validity range, name, kind
 * and edition onto a new CardInfo. A null list gives an empty list and null entries are skipped,
 * so the result never holds null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An exchange ticket (兑换券) of the member as the older card pages read it: a PayCard with its
 * kind, name and format (2D, 3D, IMAX ...), i.e. com.calrevex.model.pay.PayCard's cardType, name
 * and edition.
 */
public class CardInfo extends PayCard {
    public String cardName;
    public String cardType;
    public String format;

    /** The cards of the pay model under these names (null: empty). */
    public static List<CardInfo> from(List<com.calrevex.model.pay.PayCard> cards) {
        // A new list is always returned, so callers may change it without touching the source
        // cards.
        List<CardInfo> list = new ArrayList<CardInfo>();
        if (cards == null) {
            return list;
        }
        for (com.calrevex.model.pay.PayCard card : cards) {
            if (card == null) {
                continue;
            }
            CardInfo info = new CardInfo();
            info.cardNo = card.cardNo;
            // The source field names differ from the target ones; each line maps one field across,
            // and edition becomes format.
            info.amount = card.amout;
            info.validFrom = card.timefrom;
            info.validTo = card.timeto;
            info.cardName = card.name;
            info.cardType = card.cardType;
            info.format = card.edition;
            list.add(info);
        }
        return list;
    }
}
