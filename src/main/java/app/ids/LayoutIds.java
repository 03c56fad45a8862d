/*
 * Three layout resource IDs kept as literal int constants.
 */
package app.ids;

public abstract class LayoutIds {
  public final static int firstLayout = 0x7f0b0004;
  public final static int secondLayout = 0x7f0b0036;
  public final static int thirdLayout = 0x7f0b0042;
}
