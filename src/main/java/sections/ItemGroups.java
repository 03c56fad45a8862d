/*
 * Groups items in one pass: a LinkedHashMap from key to Group keeps the keys in first-seen order,
 * and each item is appended to its key's group in input order. The result is iterable, and its
 * size is the number of distinct keys.
 */
package sections;

import com.annimon.stream.function.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Items grouped by a key, groups in first-seen order.
 */
public class ItemGroups implements Iterable<ItemGroups.Group> {

  private final List<Group> groups;

  private ItemGroups(List<Group> groups) {
    this.groups = groups;
  }

  /**
   * Example: items x, y, z with keys A, B, A give group A [x, z] and then group B [y]. An empty
   * list gives no groups, and a null key forms one group of its own.
   */
  public static ItemGroups group(List items, Function<Object, String> keyOf) {
    Map<String, Group> byKey = new LinkedHashMap<>();
    for (Object item : items) {
      String key = keyOf.apply(item);
      Group group = byKey.get(key);
      if (group == null) {
        group = new Group(key);
        byKey.put(key, group);
      }
      group.items.add(item);
    }
    return new ItemGroups(new ArrayList<>(byKey.values()));
  }

  public int size() {
    return groups.size();
  }

  @Override
  public Iterator<Group> iterator() {
    return groups.iterator();
  }

  public static class Group {

    private final String key;
    private final List<Object> items = new ArrayList<>();

    Group(String key) {
      this.key = key;
    }

    public String getKey() {
      return key;
    }

    /**
     * Returns the group's own list, not a copy, so changes to it change the group.
     */
    public List<Object> items() {
      return items;
    }
  }
}
