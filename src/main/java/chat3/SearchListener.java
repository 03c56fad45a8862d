/*
 * Receives each changed search query as a string through onQueryChanged.
 */
package chat3;

public interface SearchListener {
    void onQueryChanged(String newQuery);
}
