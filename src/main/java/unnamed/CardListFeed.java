/*
 * Turns the cards of PayCardFeed into CardInfo objects through CardInfo.from each time they are
 * asked for.
 */
package unnamed;

import java.util.List;

/** The member's exchange tickets (member.cardList): the cards of PayCardFeed with their kind, name and format. */
public class CardListFeed extends PayCardFeed {

    @Override
    public List<CardInfo> getCards() {
        // The cards are converted again on every call, so changes to payCards() are picked up.
        return CardInfo.from(payCards());
    }
}
