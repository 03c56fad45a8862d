/*
 * Four drawable resource IDs kept as literal int constants in an abstract holder.
 */
package app.ids;

public abstract class DrawableIds {
  public final static int firstDrawable = 0x7f02001e;
  public final static int secondDrawable = 0x7f02001f;
  public final static int thirdDrawable = 0x7f020020;
  public final static int fourthDrawable = 0x7f020021;
}
