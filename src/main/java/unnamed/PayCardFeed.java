/*
 * Gives the feed's cards in the older PayCard shape, converting whatever payCards returns through
 * CardInfo.from.
 */
package unnamed;

import com.calrevex.model.Feed;

import java.util.List;

/**
 * The member's cards (member.cardList, api type 25) as the older card pages read them. The
 * answer is parsed into com.calrevex.model.pay.PayCardFeed, which is this feed with its cards
 * given by payCards(); getCards() shows them under the older names.
 */
public class PayCardFeed extends Feed {

    /** The cards as the pay model holds them (com.calrevex.model.pay.PayCardFeed gives its list). */
    protected List<com.calrevex.model.pay.PayCard> payCards() {
        // Null here; a subclass overriding it supplies the list that getCards converts.
        return null;
    }

    public List<? extends PayCard> getCards() {
        return CardInfo.from(payCards());
    }
}
