/*
 * Serializable event that carries a cinema's new state, plus the cinema it concerns in data. Both
 * fields stay null when the no-argument constructor is used.
 */
package unnamed;

import java.io.Serializable;

/** Event: the state of a cinema changed (followed, collected ...); data names the cinema. */
public class CinemaStateEvent implements Serializable {
    public String state;
    public String data;

    public CinemaStateEvent() {
    }

    public CinemaStateEvent(String state, String data) {
        this.state = state;
        this.data = data;
    }
}
