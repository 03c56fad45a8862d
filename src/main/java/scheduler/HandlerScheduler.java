/*
 * Runs Runnables on the thread of an Android Handler. e posts a single delayed Message whose
 * callback is a ScheduledRunnable, which is also returned as the handle for cancelling it. c
 * creates a HandlerWorker that posts the same way but tags each Message with itself, so disposing
 * the worker drops all of its pending work at once. The async flag marks each posted message
 * asynchronous.
 */
package scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import qe.f_2;

import te.c_2;

final class HandlerScheduler extends f_2 {
    private final boolean async;
    private final Handler handler;

    HandlerScheduler(Handler handler, boolean z) {
        this.handler = handler;
        this.async = z;
    }

    @Override // qe.f_2
    public f_2.b_2 c() {
        return new HandlerWorker(this.handler, this.async);
    }

    @Override // qe.f_2
    public te.b_2 e(Runnable runnable, long j, TimeUnit timeUnit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        }
        if (timeUnit == null) {
            throw new NullPointerException("unit == null");
        }
        Runnable wrappedRunnable = Le.a_2.s(runnable);
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, wrappedRunnable);
        // Obtaining the Message with a callback makes the Handler run scheduledRunnable itself
        // when the message is dispatched, instead of passing it to handleMessage.
        Message message = Message.obtain(this.handler, scheduledRunnable);
        // Asynchronous messages are not held back by a synchronization barrier in the Looper's
        // queue.
        if (this.async) {
            message.setAsynchronous(true);
        }
        // TimeUnit.toMillis truncates, so a delay of 1500 microseconds becomes 1 ms, and a zero
        // delay queues the message without waiting.
        this.handler.sendMessageDelayed(message, timeUnit.toMillis(j));
        return scheduledRunnable;
    }

    private static final class ScheduledRunnable implements Runnable, te.b_2 {
        private volatile boolean disposed;
        private final Handler handler;
        private final Runnable runnable;

        ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override // te.b_2
        public void c() {
            // removeCallbacks drops a message that is still queued; a run that has already started
            // is not interrupted.
            this.handler.removeCallbacks(this);
            this.disposed = true;
        }

        @Override // te.b_2
        public boolean i() {
            return this.disposed;
        }

        @Override // java.lang.Runnable
        public void run() {
            try {
                this.runnable.run();
            } catch (Throwable th) {
                // A Throwable from the task is passed to Le.a_2.q instead of propagating out of
                // the Handler's dispatch.
                Le.a_2.q(th);
            }
        }
    }

    private static final class HandlerWorker extends f_2.b_2 {
        private final boolean async;
        private volatile boolean disposed;
        private final Handler handler;

        HandlerWorker(Handler handler, boolean z) {
            this.handler = handler;
            this.async = z;
        }

        @Override // qe.f_2.b_2
        public void c() {
            // The flag is set before the messages are removed, so a d call racing with disposal
            // sees it at its second check and takes back what it just posted.
            this.disposed = true;
            this.handler.removeCallbacksAndMessages(this);
        }

        @Override // qe.f_2.b_2
        public te.b_2 d(Runnable runnable, long j, TimeUnit timeUnit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            }
            if (timeUnit == null) {
                throw new NullPointerException("unit == null");
            }
            if (this.disposed) {
                // Nothing is posted once the worker is disposed; c_2.a() is returned instead of a
                // ScheduledRunnable.
                return c_2.a();
            }
            Runnable wrappedRunnable = Le.a_2.s(runnable);
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, wrappedRunnable);
            Message message = Message.obtain(this.handler, scheduledRunnable);
            // tagged with the worker so that disposing it removes all of its messages
            message.obj = this;
            if (this.async) {
                message.setAsynchronous(true);
            }
            this.handler.sendMessageDelayed(message, timeUnit.toMillis(j));
            // Checked again after posting because c can run on another thread between the first
            // check and sendMessageDelayed. In that case the message just queued is removed here.
            if (!this.disposed) {
                return scheduledRunnable;
            }
            this.handler.removeCallbacks(scheduledRunnable);
            return c_2.a();
        }

        @Override
        public boolean i() {
            return this.disposed;
        }
    }
}
