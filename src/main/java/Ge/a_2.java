/*
 * Sits between an upstream source and the downstream sh.b_2, handing itself downstream as the
 * object it requests from and cancels through. Items, errors and completion go out through the f_2
 * helpers, which receive this instance and the shared errors holder. Requests and cancellation go
 * through He.c_2 with the subscription reference and the requested counter. A second a call or a
 * non-positive request cancels and sends an exception downstream instead.
 */
package Ge;

import Ie.f_2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import qe.b_2;

import streams.c_2;

public class a_2 extends AtomicInteger implements b_2, c_2 {

    final sh.b_2 downstream;

    final Ie.b_2 errors;

    final AtomicLong requested;

    final AtomicReference subscription;

    final AtomicBoolean subscribed;

    volatile boolean done;

    public a_2(sh.b_2 actual) {
        this.downstream = actual;
        this.errors = new Ie.b_2();
        this.requested = new AtomicLong();
        this.subscription = new AtomicReference();
        this.subscribed = new AtomicBoolean();
    }

    @Override
    public void a(c_2 s) {
        // compareAndSet lets exactly one a call through even when calls race; the wrapper is
        // handed downstream before the upstream s is passed to He.c_2.g, and any later s is
        // cancelled, as rule 2.12 in the message requires.
        if (this.subscribed.compareAndSet(false, true)) {
            this.downstream.a(this);
            He.c_2.g(this.subscription, this.requested, s);
        } else {
            s.cancel();
            cancel();
            onError(new IllegalStateException("§2.12 violated: onSubscribe must be called at most once"));
        }
    }

    @Override
    public void e(Object t) {
        f_2.f(this.downstream, t, this, this.errors);
    }

    @Override
    public void onError(Throwable t) {
        this.done = true;
        f_2.d(this.downstream, t, this, this.errors);
    }

    @Override
    public void b() {
        this.done = true;
        f_2.b(this.downstream, this, this.errors);
    }

    @Override
    public void n(long n) {
        // Zero and negative amounts both take this branch, e.g. n(0) cancels and reports an
        // IllegalArgumentException naming 0.
        if (n <= 0) {
            cancel();
            onError(new IllegalArgumentException("§3.9 violated: positive request amount required but it was " + n));
        } else {
            He.c_2.c(this.subscription, this.requested, n);
        }
    }

    @Override
    public void cancel() {
        // Once onError or b has set done, cancel no longer touches the subscription reference.
        if (!this.done) {
            He.c_2.a(this.subscription);
        }
    }

}
