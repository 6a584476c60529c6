package unnamed;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

/** The member's vouchers. */
public class PayCardFeed extends Feed {
    public List<PayCard> cards = new ArrayList<PayCard>();

    public List<PayCard> getCards() {
        return cards;
    }
}
