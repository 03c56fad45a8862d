package app.ids;

/**
 * Attribute resource ids; the four values are consecutive integers.
 */
public abstract class AttrIds {
  public final static int primaryAttr = 0x7f01001e;
  public final static int secondaryAttr = 0x7f01001f;
  public final static int tertiaryAttr = 0x7f010020;
  public final static int quaternaryAttr = 0x7f010021;
}
