/*
 * Combines c_2 with RxJava's Disposable and adds no members.
 */
package ye;

import io.reactivex.rxjava3.disposables.Disposable;

public interface b_2 extends c_2, Disposable {
}
