/*
 * Holds int resource IDs as constants: four fixed literal attribute values and four copied from
 * fields of the app's generated R.attr class rather than written as literals.
 */
package app.ids;

public abstract class AttrIds {
  public final static int primaryAttr = 0x7f01001e;
  public final static int secondaryAttr = 0x7f01001f;
  public final static int tertiaryAttr = 0x7f010020;
  public final static int quaternaryAttr = 0x7f010021;
  // Theme attributes ThemedCheckBox reads (the MaterialCheckBox ones of the Material library).
  public final static int themedCheckBoxStyle = com.zalvalin.chat.R.attr.checkboxStyle;
  public final static int colorChecked = com.zalvalin.chat.R.attr.colorControlActivated;
  public final static int colorUnchecked = com.zalvalin.chat.R.attr.colorOnSurface;
  public final static int colorBase = com.zalvalin.chat.R.attr.colorSurface;
}
