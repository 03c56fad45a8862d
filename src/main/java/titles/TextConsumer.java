/*
 * Accepts a CharSequence of text through setText2.
 */
package titles;

public interface TextConsumer {
    void setText2(CharSequence text);
}
