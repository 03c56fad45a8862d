/*
 * Extends AccountMarker with a single boolean query, isDeleted.
 */
package app.paging2;

public interface DeletablePage extends AccountMarker {
    boolean isDeleted();
}
