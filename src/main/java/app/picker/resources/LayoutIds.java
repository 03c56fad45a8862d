/*
 * Holds one int constant, layoutRes, for use by other code.
 */
package app.picker.resources;

public abstract class LayoutIds {
    public static final int layoutRes = 2131427351;
}
