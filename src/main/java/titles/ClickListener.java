/*
 * Single callback, onSubmit, taking no arguments and returning nothing.
 */
package titles;

public interface ClickListener {
    void onSubmit();
}
