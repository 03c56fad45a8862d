/*
 * Supplies the comparator held by ConversationsListDependencies. Both get and the static
 * provideComparator read it afresh on each call and pass it through e_2.d before the cast.
 */
package conversationslist.presentation;

import pe.c_2;
import pe.e_2;

import java.util.Comparator;

public final class ComparatorProvider implements c_2 {
    private final ConversationsListDependencies dependencies;

    public ComparatorProvider(ConversationsListDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Comparator get() {
        return provideComparator(dependencies);
    }

    public static ComparatorProvider create(ConversationsListDependencies dependencies) {
        return new ComparatorProvider(dependencies);
    }

    public static Comparator provideComparator(ConversationsListDependencies instance) {
        return (Comparator) e_2.d(instance.getComparator());
    }
}
