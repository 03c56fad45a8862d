package sections;

import collections.MapUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Collectors;
import stream.Streams;

/**
 * Build a list of sections. A section is a header followed
 * by a list of items.
 */
public abstract class SectionMapper {

  /**
   * Group all items which are not an {@link Item} by the header generated for them.
   * Key of the map is the header text
   * Value of the map is the list of items sharing that header, in encounter order
   */
  public static Map groupSections(HeaderGenerator headerGenerator, List items) {

    // Item entries are left out entirely. The LinkedHashMap keeps headers in first-seen order, so
    // sections appear in input order.
    Map grouped = (Map) Streams
      .of(items)
      .filter(item -> !(item instanceof Item))
      .collect(Collectors.groupingBy(item -> headerGenerator.generateHeader(item), LinkedHashMap::new, Collectors.toList()));
    // Callers call size() on the result, so an empty map stands in for null.
    return grouped != null? grouped : MapUtils.emptyMap();

  }

}
