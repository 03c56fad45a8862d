/*
 * Supplies list options from ConversationsListDependencies. Unlike the comparator and empty-state
 * providers, each get reaches createMarkdownRenderer, which builds a new object, so every call
 * starts from a freshly built instance.
 */
package conversationslist.presentation;

import app.search.render2.UnfilteredListOptions;

import pe.c_2;
import pe.e_2;

public final class MarkdownRendererProvider implements c_2 {
    private final ConversationsListDependencies dependencies;

    public MarkdownRendererProvider(ConversationsListDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public UnfilteredListOptions get() {
        return provideMarkdownRenderer(dependencies);
    }

    public static MarkdownRendererProvider create(ConversationsListDependencies dependencies) {
        return new MarkdownRendererProvider(dependencies);
    }

    public static UnfilteredListOptions provideMarkdownRenderer(ConversationsListDependencies instance) {
        return (UnfilteredListOptions) e_2.d(instance.createMarkdownRenderer());
    }
}
