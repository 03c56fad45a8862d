/*
 * Provides ReactionMapper objects; get builds a new mapper on every call, while the provider
 * itself is one shared instance reached through getInstance.
 */
package chat.reactions2;

import pe.c_2;

public final class ReactionMapperProvider implements c_2 {
    @Override
    public ReactionMapper get() {
        // No mapper is cached; each call returns a new instance.
        return create();
    }

    // Lazily initialised singleton instance.
    private abstract static class Holder {
        static final ReactionMapperProvider INSTANCE = new ReactionMapperProvider();
    }

    public static ReactionMapperProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static ReactionMapper create() {
        return new ReactionMapper();
    }
}
