/*
 * Sets a title from either an int resource id or a CharSequence.
 */
package titles;

public interface TitleSetter {
    void setTitle(int resId);

    void setTitle(CharSequence title);
}
