/*
 * A serializable event holding a followed-state change: the item's id, its new state, its list
 * row, and a type code whose values are chosen by the senders.
 */
package unnamed;

import java.io.Serializable;

/** Event: the user followed (or stopped following) a thing; position is its list row (-1: none). */
public class FavorEvent implements Serializable {
    public String id;
    public boolean favor;
    public int position;
    public int type;

    public FavorEvent(String id, boolean favor, int position, int type) {
        this.id = id;
        this.favor = favor;
        this.position = position;
        this.type = type;
    }
}
