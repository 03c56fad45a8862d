package filters;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * Decides whether a conversation is shown in a list.
 */
public interface ConversationFilter extends Predicate<Object> {
}
