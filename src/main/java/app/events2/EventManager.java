/*
 * Sends enum-named events inside the app through LocalBroadcastManager and lets subscribers listen
 * for them. Each event becomes an Intent whose action comes from the enum constant's name, with an
 * optional Parcelable under the "data" extra. Each registration creates its own BroadcastReceiver,
 * which hands the event and its payload to the subscriber. The manager does not track receivers,
 * so callers must keep the ones returned and pass them back to an unregister method. The short
 * methods at the end are other names for these same operations.
 */
package app.events2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import app.events2.EventSubscriber;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class EventManager {

	protected final LocalBroadcastManager broadcastManager;

	protected EventManager(Context context) {
		// LocalBroadcastManager.getInstance returns one shared instance per process, so every
		// EventManager sends and receives through the same broadcaster.
		this.broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
	}

	public void sendEvent(Enum<?> event, Parcelable data) {
		Intent intent = new Intent(eventAction(event.name()));
		if (data != null) {
			intent.putExtra("data", data);
		}
		this.broadcastManager.sendBroadcast(intent);
	}

	/**
	 * Only the enum name is used, so constants with the same name in two different enum types map
	 * to the same action and reach each other's receivers. Example: an event named SAVED becomes
	 * "event-manager.SAVED".
	 */
	protected String eventAction(String name) {
		return "event-manager." + name;
	}

	public BroadcastReceiver registerReceiver(final Enum<?> event, final EventSubscriber subscriber) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The payload is null when the event was sent without data.
				subscriber.onEvent(event, intent.getParcelableExtra("data"));
			}
		};
		this.broadcastManager.registerReceiver(receiver, new IntentFilter(eventAction(event.name())));
		return receiver;
	}

	public Set<BroadcastReceiver> registerReceivers(EventSubscriber subscriber, Collection<? extends Enum<?>> events) {
		// Each registration creates a distinct receiver, so the set holds one receiver for each
		// event passed in; an event listed twice is also registered twice.
		Set<BroadcastReceiver> registeredReceivers = new HashSet<BroadcastReceiver>();
		for (Enum<?> event : events) {
			registeredReceivers.add(registerReceiver(event, subscriber));
		}
		return registeredReceivers;
	}

	public Set<BroadcastReceiver> registerReceivers(EventSubscriber subscriber, Enum<?>... events) {
		return registerReceivers(subscriber, Arrays.asList(events));
	}

	public void unregisterReceiver(BroadcastReceiver receiver) {
		this.broadcastManager.unregisterReceiver(receiver);
	}

	public void unregisterReceivers(Collection<BroadcastReceiver> receivers) {
		if (receivers != null) {
			for (BroadcastReceiver receiver : receivers) {
				unregisterReceiver(receiver);
			}
		}
	}

	// The names the callers use; each hands on to the members above. The payload of an event is
	// a Parcelable (or null).

	public void post(Enum<?> event, Object data) {
		// A data object that is not Parcelable makes this cast throw ClassCastException.
		sendEvent(event, (Parcelable) data);
	}

	public void publish(Enum<?> event, Object data) {
		sendEvent(event, (Parcelable) data);
	}

	public void fire(Enum<?> event, Object data) {
		sendEvent(event, (Parcelable) data);
	}

	public void dispatch(Enum<?> event, Object data) {
		sendEvent(event, (Parcelable) data);
	}

	public void postEvent(Enum<?> event, Object data) {
		sendEvent(event, (Parcelable) data);
	}

	public BroadcastReceiver register(Enum<?> event, EventSubscriber subscriber) {
		return registerReceiver(event, subscriber);
	}

	public void unregister(BroadcastReceiver receiver) {
		unregisterReceiver(receiver);
	}

	public Set<BroadcastReceiver> subscribe(EventSubscriber subscriber, Enum<?>... events) {
		return registerReceivers(subscriber, events);
	}

	public Set<BroadcastReceiver> subscribe(EventSubscriber subscriber, Collection<? extends Enum<?>> events) {
		return registerReceivers(subscriber, events);
	}

	public Set<BroadcastReceiver> registerMultiple(EventSubscriber subscriber, Enum<?>... events) {
		return registerReceivers(subscriber, events);
	}

	public Set<BroadcastReceiver> registerMultiple(EventSubscriber subscriber, Collection<? extends Enum<?>> events) {
		return registerReceivers(subscriber, events);
	}

	/**
	 * Takes the set subscribe or registerMultiple returned; null is a no-op.
	 */
	public void unsubscribe(Collection<?> receivers) {
		if (receivers != null) {
			for (Object receiver : receivers) {
				// Each element must be a BroadcastReceiver, or this cast throws
				// ClassCastException.
				unregisterReceiver((BroadcastReceiver) receiver);
			}
		}
	}

	public void unregisterMultiple(Collection<?> receivers) {
		unsubscribe(receivers);
	}
}
