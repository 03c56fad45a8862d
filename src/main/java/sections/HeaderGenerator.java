package sections;

/**
 * To be used by {@link SectionMapper}
 */
public interface HeaderGenerator {

  /**
   * Called once per entry; entries with equal headers end up in one section.
   */
  String generateHeader(Object item);

}
