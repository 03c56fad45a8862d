package ui.tokens;

import items.ItemAdapter;
import app.search.filter.ItemFilter;

import java.util.List;

/**
 * Keeps track of the user typed tokens and executes the callback when a token was added/removed.
 * The token validation logic is contained in the token filter.
 * <p>
 * The matching only occurs when both listener and pattern are not null, and is performed asynchronously
 * off the UI thread.
 */
public interface TokenAdapter {

    void setTokenListener(final TokenListener tokenListener);

    /**
     * Items are applied off the UI thread. The shown list empties and is re-matched later, once
     * the main-thread step runs.
     */
    void setItemsAsync(final List<?> items);

    abstract class TokenAdapterFactory {

        /**
         * Both arguments are required. A null binder or filter fails here with
         * IllegalArgumentException instead of failing later inside the adapter.
         */
        public static TokenAdapter create(final ItemAdapter binder, final ItemFilter tokenFilter) {
            if (binder == null || tokenFilter == null) {
                throw new IllegalArgumentException("View binder and token filter must not be null");
            }

            return new TokenAdapterImpl(binder, tokenFilter);
        }
    }
}
