/*
 * Provides ReactionApi objects; get creates a new one on every call. The provider itself is a
 * single shared instance reached through getInstance.
 */
package chat.reactions2;

import pe.c_2;

public final class ReactionApiProvider implements c_2 {
    @Override
    public ReactionApi get() {
        // Each call returns a fresh ReactionApi; nothing is cached.
        return create();
    }

    // Lazily initialised singleton instance.
    private abstract static class Holder {
        static final ReactionApiProvider INSTANCE = new ReactionApiProvider();
    }

    public static ReactionApiProvider getInstance() {
        return Holder.INSTANCE;
    }

    public static ReactionApi create() {
        return new ReactionApi();
    }
}
