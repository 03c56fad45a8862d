/*
 * Holds one integer constant, layoutId, for code that refers to it.
 */
package lottie;

public abstract class LayoutIds {

    public static final int layoutId = 2130969433;
}
