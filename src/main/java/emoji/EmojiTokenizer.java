package emoji;

import app.search.filter.CharItemFilter;
import app.text2.PatternComparator;

/**
 * ':' is the trigger character handed to the base filter.
 */
public class EmojiTokenizer extends CharItemFilter {

  private final QueryPositionComparator comparator = new QueryPositionComparator();

  public EmojiTokenizer() {
    super(':');
  }

  @Override
  public CharSequence toText(Object item) {
    return wrap((String) item);
  }

  @Override
  public PatternComparator highlighter() {
    return comparator;
  }

  /**
   * The shortcode already carries its colons (":smile:"), so it goes in as it is.
   */
  public CharSequence wrap(String name) {
    return name;
  }
}
