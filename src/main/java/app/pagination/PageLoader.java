/*
 * Contract for loading pages of message models asynchronously and reporting results or errors to a
 * single callback.
 */
package app.pagination;

import java.util.List;

public interface PageLoader {
    void cancel();

    void loadPage(int page, long messageQueueTtl, String queryModifier);

    void setCallback(Callback callback);

    int getPageSize();

    interface Callback {
        void onSuccess(List models);

        void onError(Exception e);
    }
}
