package org.teldetix.playsdk.listener;

/**
 * Callbacks of the player's settings popup.
 */
public interface PopupListener {
    /** The popup was closed. */
    void OnPopupBack();

    /**
     * An entry was chosen: action is the MessageID code (31 picture size, 32 resolution), value
     * the chosen size or rate code, extra an extra argument, data the chosen item (the _R of a
     * resolution) or null.
     */
    default void onItemSelected(int action, int value, int extra, Object data) {
    }
}
