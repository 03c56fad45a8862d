package config;

import app.paging2.DeletablePage;

/**
 * An error policy that also removes the items a list load reports deleted.
 */
public interface DeletionHandler extends ErrorPolicy {
    void removeDeleted(DeletablePage item);
}
