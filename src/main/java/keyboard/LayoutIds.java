/*
 * Holds one layout resource id constant for the keyboard package.
 */
package keyboard;

public abstract class LayoutIds {

    public static final int layoutId = 0x7f0d00be;
}
