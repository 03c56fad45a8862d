/*
 * Supplies '@' mention suggestions for chat users. It recognizes a mention token, keeps users
 * whose handle or display name contains the query, and turns a chosen user into "@handle". Ranking
 * and highlighting go to the shared PersonFilter.
 */
package mentions;

import java.util.Locale;
import java.util.regex.Pattern;

import app.search.filter.CharItemFilter;
import app.text2.PatternComparator;
import chat.ChatUserModel;

public class MentionSuggester extends CharItemFilter {

    private final Pattern mentionPattern;
    private final PersonFilter filter;

    public MentionSuggester() {
        super('@');
        // The mention must follow the start, whitespace or '>', and group 2 captures the word. In
        // "hi @bob" it captures "bob", but "a@b" does not match.
        mentionPattern = Pattern.compile("(^|\\s|>)@(\\w+)");
        filter = new PersonFilter();
    }

    @Override
    public Pattern pattern() {
        return mentionPattern;
    }

    @Override
    public PatternComparator highlighter() {
        return filter;
    }

    @Override
    public boolean matches(Object p, CharSequence constraint) {
        return matchesQuery((ChatUserModel) p, constraint);
    }

    public boolean matchesQuery(ChatUserModel p, CharSequence constraint) {
        // Both sides are lower-cased in the default locale, so matching ignores case. An empty
        // constraint matches every user.
        Locale locale = Locale.getDefault();
        String query = constraint.toString()
                .toLowerCase(locale);
        return p
                .getHandle()
                .toLowerCase(locale)
                .contains(query)
                || p
                .getDisplayName()
                .toString()
                .toLowerCase(locale)
                .contains(query);
    }

    @Override
    public CharSequence toText(Object item) {
        return mentionText((ChatUserModel) item);
    }

    public CharSequence mentionText(ChatUserModel item) {
        return "@" + item.getHandle();
    }

}
