package unnamed;

/** Told by a list of the old detail screens that something it shows changed (data: the item). */
public interface ActionListener {
    void onAction(Object data);
}
