/*
 * Narrows Callable so that call() declares no checked exception.
 */
package ye;

import java.util.concurrent.Callable;

public interface e_2 extends Callable {
    @Override
    Object call();
}
