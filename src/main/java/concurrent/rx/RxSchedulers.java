/*
 * Creates the shared RxJava schedulers once, in the static initialiser. Apart from the trampoline
 * scheduler, each one is built inside a nested holder class and reached through a Callable, and
 * that Callable, not the scheduler itself, is what gets handed to RxJavaPlugins. Only the
 * computation and io schedulers have public getters.
 */
package concurrent.rx;

import Fe.b_2;
import Fe.c_2;
import Fe.d_2;
import Fe.l_2;
import Fe.m_2;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public abstract class RxSchedulers {
    static final Scheduler singleScheduler;
    static final Scheduler computationScheduler;
    static final Scheduler ioScheduler;
    static final Scheduler trampolineScheduler;
    static final Scheduler newThreadScheduler;
    static {
        singleScheduler = RxJavaPlugins.h(new SingleCallable());
        computationScheduler = RxJavaPlugins.e(new ComputationCallable());
        ioScheduler = RxJavaPlugins.f(new IoCallable());
        // The trampoline scheduler comes straight from m_2.f(), with no Callable or holder.
        trampolineScheduler = m_2.f();
        newThreadScheduler = RxJavaPlugins.g(new NewThreadCallable());
    }

    /**
     * Each call passes the stored computation scheduler through RxJavaPlugins.p instead of
     * returning the field directly; the io getter does the same with RxJavaPlugins.r.
     */
    public static Scheduler getComputationScheduler() {
        return RxJavaPlugins.p(RxSchedulers.computationScheduler);
    }

    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.r(RxSchedulers.ioScheduler);
    }

    static final class ComputationCallable implements Callable {
        @Override
        public Scheduler call() {
            return ComputationHolder.scheduler;
        }
    }

    /**
     * Java runs this static block only when scheduler is first read, from
     * ComputationCallable.call(), so b_2 is built no earlier; the io, new-thread and single
     * holders work the same way.
     */
    abstract static class ComputationHolder {
        static final Scheduler scheduler;
        static {
            scheduler = new b_2();
        }
    }

    static final class IoCallable implements Callable {
        @Override
        public Scheduler call() {
            return IoHolder.scheduler;
        }
    }

    abstract static class IoHolder {
        static final Scheduler scheduler;
        static {
            scheduler = new c_2();
        }
    }

    static final class NewThreadCallable implements Callable {
        @Override
        public Scheduler call() {
            return NewThreadHolder.scheduler;
        }
    }

    abstract static class NewThreadHolder {
        static final Scheduler scheduler;
        static {
            scheduler = new d_2();
        }
    }

    static final class SingleCallable implements Callable {
        @Override
        public Scheduler call() {
            return SingleHolder.scheduler;
        }
    }

    abstract static class SingleHolder {
        static final Scheduler scheduler;
        static {
            scheduler = new l_2();
        }
    }

}
