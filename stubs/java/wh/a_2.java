package wh;

import timber.log.Timber;

/**
 * Adapter: wh.a_2 is the obfuscated name the app uses for timber.log.Timber. The static methods
 * and the members of the Forest (field a) carry the obfuscated names the callers use; each hands on
 * to the Timber method of the same log level and arguments.
 */
public final class a_2 {
    /** Timber.Forest. */
    public static final b_2 a = new b_2(Timber.Forest);

    private a_2() {
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void f(Throwable t) {
        Timber.e(t);
    }

    public static void g(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void h(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void j(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void k(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void l(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void m(Throwable t) {
        Timber.w(t);
    }

    public static void n(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    /** Timber.DebugTree. */
    public static class a_3 extends Timber.DebugTree {
    }

    /** Timber.Forest, or the tree Timber.tag returns. */
    public static final class b_2 {
        private final Timber.Tree tree;

        b_2(Timber.Tree tree) {
            this.tree = tree;
        }

        public void a(String message, Object... args) {
            tree.d(message, args);
        }

        public void d(Throwable t) {
            tree.e(t);
        }

        public void e(Throwable t, String message, Object... args) {
            tree.e(t, message, args);
        }

        public void j(String message, Object... args) {
            tree.i(message, args);
        }

        public void l(Throwable t, String message, Object... args) {
            tree.i(t, message, args);
        }

        public void r(String message, Object... args) {
            tree.v(message, args);
        }

        public void t(String message, Object... args) {
            tree.w(message, args);
        }

        public void u(Throwable t) {
            tree.w(t);
        }

        public void v(Throwable t, String message, Object... args) {
            tree.w(t, message, args);
        }

        /** Timber.plant. */
        public void w(Timber.Tree tree) {
            Timber.plant(tree);
        }

        /** Timber.tag: the next call on the returned tree logs under the tag. */
        public b_2 x(String tag) {
            return new b_2(Timber.tag(tag));
        }
    }
}
