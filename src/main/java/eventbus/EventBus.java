/*
 * Event bus that maps each event type to its subscribers and the executor each subscriber runs on.
 * Events posted before drainPending are held in a queue. drainPending takes that queue once and
 * posts each held event. After that, post looks up subscribers and runs one DispatchTask per
 * subscriber on that subscriber's executor.
 */
package eventbus;

import A5.a_2;
import A5.b_2;

import eventbus.A_2;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements A5.d_2, A5.c_2 {
    private final Map subscribers = new HashMap();
    private Queue pendingEvents = new ArrayDeque();
    private final Executor executor;

    EventBus(Executor executor) {
        this.executor = executor;
    }

    public static void dispatch(Map.Entry entry, a_2 event) {
        ((b_2) entry.getKey()).a(event);
    }

    private synchronized Set findSubscribers(a_2 event) {
        throw null;
    }

    @Override
    public synchronized void a(Class eventType, Executor executor, b_2 subscriber) {
        A_2.b(eventType);
        A_2.b(subscriber);
        A_2.b(executor);
        if (!subscribers.containsKey(eventType)) {
            subscribers.put(eventType, new ConcurrentHashMap());
        }
        ((ConcurrentHashMap) subscribers.get(eventType)).put(subscriber, executor);
    }

    @Override
    public void b(Class eventType, b_2 subscriber) {
        // Registration without an executor uses the one given to the constructor.
        a(eventType, this.executor, subscriber);
    }

    void drainPending() {
        Collection pending;
        synchronized (this) {
            // Taking the queue and nulling the field in one locked step makes draining happen
            // once; a second call finds null and does nothing.
            pending = this.pendingEvents;
            if (pending != null) {
                this.pendingEvents = null;
            } else {
                pending = null;
            }
        }
        if (pending != null) {
            for (Object event : pending) {
                android.support.v4.media.session.b_2.a(event);
                post((a_2) event);
            }
        }
    }

    public void post(a_2 event) {
        A_2.b(event);
        synchronized (this) {
            // While pending events are still queued, new events are queued as well.
            Queue pending = this.pendingEvents;
            if (pending != null) {
                pending.add(event);
                return;
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) findSubscribers(event)) {
            ((Executor) entry.getValue()).execute(new DispatchTask(entry, event));
        }
    }
}
