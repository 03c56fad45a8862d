/*
 * Starts a coroutine from block with a receiver. It builds a continuation with We.b_2.a, passes it
 * through We.b_2.c, then calls its i with n_2.b(u_2.a).
 */
package coroutine;

import Re.n_2;
import Re.u_2;

import app.functions.p_2;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineStarter {

    public static final void startCoroutine(p_2 block, Object receiver, Continuation completion) {
        Intrinsics.e(block, "<this>");
        Intrinsics.e(completion, "completion");
        Continuation intercepted = We.b_2.c(We.b_2.a(block, receiver, completion));
        n_2.a_2 companion = n_2.q;
        intercepted.i(n_2.b(u_2.a));
    }
}
