/*
 * Supplies the empty-state helper stored in ConversationsListDependencies. get delegates to the
 * static provideEmptyScreenHelper, which reads the helper from the dependencies on each call and
 * passes it through e_2.d before casting it to ConversationsEmptyState.
 */
package conversationslist.presentation;

import com.zalvalin.chat.conversationslist.ConversationsEmptyState;

import pe.c_2;
import pe.e_2;

public final class EmptyScreenHelperProvider implements c_2 {
    private final ConversationsListDependencies dependencies;

    public EmptyScreenHelperProvider(ConversationsListDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public ConversationsEmptyState get() {
        return provideEmptyScreenHelper(dependencies);
    }

    public static EmptyScreenHelperProvider create(ConversationsListDependencies dependencies) {
        return new EmptyScreenHelperProvider(dependencies);
    }

    public static ConversationsEmptyState provideEmptyScreenHelper(ConversationsListDependencies instance) {
        return (ConversationsEmptyState) e_2.d(instance.getEmptyScreenHelper());
    }
}
