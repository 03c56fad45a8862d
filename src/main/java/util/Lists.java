package util;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public final class Lists {

    private Lists() {
    }

    /**
     * The ids of first that second does not hold, in first's order: [1, 2, 3] and [1, 3] give [2].
     */
    public static List diffListsById(List first, List second) {
        List diff = new ArrayList();
        for (Object id : first) {
            if (!second.contains(id)) {
                diff.add(id);
            }
        }
        return diff;
    }
}
