/*
 * Declares a factory that builds an O_2 from a module, an fqName and a storageManager. The nested
 * a_2, reached through constant a, holds one E_2 built with the factory's name. b_2 is a singleton
 * that passes each argument with its name to Intrinsics.e, then returns a new r_2.
 */
package descriptors;

import kotlin.jvm.internal.Intrinsics;
import vf.O_2;

public interface PackageViewDescriptorFactory {
    a_2 a = a_2.a;

    O_2 a(x_2 module, Uf.c_2 fqName, kg.n_2 storageManager);

    final class a_2 {
        static final a_2 a = new a_2();
        private static final vf.E_2 b = new vf.E_2("PackageViewDescriptorFactory");

        private a_2() {
        }

        public final vf.E_2 a() {
            return b;
        }
    }

    final class b_2 implements PackageViewDescriptorFactory {
        public static final PackageViewDescriptorFactory.b_2 b = new PackageViewDescriptorFactory.b_2();

        private b_2() {
        }

        @Override
        public O_2 a(x_2 module, Uf.c_2 fqName, kg.n_2 storageManager) {
            Intrinsics.e(module, "module");
            Intrinsics.e(fqName, "fqName");
            Intrinsics.e(storageManager, "storageManager");
            return new r_2(module, fqName, storageManager);
        }
    }
}
