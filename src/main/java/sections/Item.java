package sections;

public class Item {

  /**
   * Used both as the displayed text and as the source of the row id.
   */
  public final String text;

  public Item(String text) {
    this.text = text;
  }

  /**
   * Whether the text of this item is empty
   */
  public boolean isBlank() {
    // Only a zero-length text counts as blank; whitespace-only text is kept.
    return text.isEmpty();
  }

}
