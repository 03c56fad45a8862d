/*
 * Supplies an integer content id; AndroidContentId returns a fixed platform value.
 */
package app.ui.content;

public interface ContentIdProvider {

    int getContentId();
}
