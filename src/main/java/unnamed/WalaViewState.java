package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * What the wala rows of a list show beyond their data, kept while the rows are recycled: which
 * walas are opened up (full text) and which have played their appearing animation.
 */
public class WalaViewState extends AdapterConfig {
    private final Set<String> expanded = new HashSet<String>();
    private final Set<String> animated = new HashSet<String>();

    public boolean isExpanded(String id) {
        return id != null && expanded.contains(id);
    }

    public void setExpanded(String id, boolean open) {
        if (id == null) {
            return;
        }
        if (open) {
            expanded.add(id);
        } else {
            expanded.remove(id);
        }
    }

    /** Whether the row of the wala still has to play its appearing animation (true once). */
    public boolean shouldAnimate(String id) {
        return id != null && animated.add(id);
    }

    public void clear() {
        expanded.clear();
        animated.clear();
    }
}
