package app.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives each registered item class a view type (its registration index). An item takes the type
 * of its own class, or else of the first registered superclass or interface.
 */
public class ViewTypeRegistry {
    private final List<Class<?>> types = new ArrayList<>();

    public int register(Class<?> type) {
        types.add(type);
        return types.size() - 1;
    }

    public int viewTypeOf(Class<?> itemClass) {
        int exact = types.indexOf(itemClass);
        if (exact >= 0) {
            return exact;
        }
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        throw new IllegalStateException("No delegate registered for " + itemClass.getName());
    }
}
