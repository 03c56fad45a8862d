package mapping;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ItemMaps {
    private ItemMaps() {
    }

    /**
     * The items by their key, in list order; a later item with the same key replaces an earlier.
     */
    public static Map byKey(KeyExtractor extractor, List items) {
        Map map = new LinkedHashMap();
        for (Object item : items) {
            map.put(extractor.keyFor(item), item);
        }
        return map;
    }

    public static Map fromList(KeyExtractor extractor, List items) {
        return byKey(extractor, items);
    }
}
