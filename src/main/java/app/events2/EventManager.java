package app.events2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import app.eventbus.EventSubscriber;
import i0.a_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public abstract class EventManager {

	protected final a_2 broadcastManager;

	protected EventManager(Context context) {
		// Only the application context is handed on, not the one passed in.
		this.broadcastManager = a_2.b(context.getApplicationContext());
	}

	public void sendEvent(Enum<?> event, Parcelable data) {
		// Action is "event-manager." plus the enum name, e.g. FOO gives "event-manager.FOO";
		// same-named constants of different enum types share an action.
		Intent intent = new Intent(eventAction(event.name()));
		if (data != null) {
			// Without data no extra is set and subscribers receive null.
			intent.putExtra("data", data);
		}
		this.broadcastManager.d(intent);
	}

	protected String eventAction(String name) {
		return "event-manager." + name;
	}

	public BroadcastReceiver registerReceiver(final Enum<?> event, final EventSubscriber subscriber) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The subscriber gets the registered enum, not one read from the intent.
				subscriber.onEvent(event, intent.getParcelableExtra("data"));
			}
		};
		this.broadcastManager.c(receiver, new IntentFilter(eventAction(event.name())));
		return receiver;
	}

	/**
	 * One receiver per event; keep the returned set to unregister later.
	 */
	public Set<BroadcastReceiver> registerReceivers(EventSubscriber subscriber, Collection<? extends Enum<?>> events) {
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
		this.broadcastManager.e(receiver);
	}

	public void unregisterReceivers(Collection<BroadcastReceiver> receivers) {
		// A null collection is a no-op.
		if (receivers != null) {
			for (BroadcastReceiver receiver : receivers) {
				unregisterReceiver(receiver);
			}
		}
	}
}
