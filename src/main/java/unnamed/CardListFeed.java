package unnamed;

import com.calrevex.model.Feed;

import java.util.ArrayList;
import java.util.List;

/** The member's exchange tickets. */
public class CardListFeed extends Feed {
    public List<CardInfo> cards = new ArrayList<CardInfo>();

    public List<CardInfo> getCards() {
        return cards;
    }
}
