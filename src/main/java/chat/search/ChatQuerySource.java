/*
 * Contract for lookups returning entries that match a query string, or every entry.
 */
package chat.search;

import java.util.List;

public interface ChatQuerySource {

    List findByQuery(String query);

    List getAll();
}
