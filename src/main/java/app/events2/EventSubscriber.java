package app.events2;

import android.os.Parcelable;

/**
 * Receives the events an EventManager delivers: the event (a ChatEvent) and its payload, or null.
 */
public interface EventSubscriber {
    void onEvent(Object event, Parcelable data);
}
