/*
 * Matches when each query token is a prefix of at least one space-separated word of the lowercased
 * item text; e.g. "john smith" matches "sm jo" but not "mit".
 */
package app.widget.filter;

import java.util.Locale;

public class PrefixWordMatcher implements FilterableList.FilterMatcher {
    @Override
    public boolean matches(String itemText, String rawQuery, String[] explodedQuery) {

        String[] tokens = itemText.toLowerCase(Locale.getDefault()).split(" ");

        for (String queryToken : explodedQuery) {
            boolean found = false;

            for (String token : tokens) {
                if (token.startsWith(queryToken)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return false;
            }
        }

        return true;

    }
}
