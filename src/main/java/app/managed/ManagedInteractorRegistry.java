/*
 * Fans each lifecycle call out to every registered interactor, in registration order. Interactors
 * and their result listeners sit in two index-aligned lists, and their listeners are attached or
 * detached all together through addManagedDataListeners and removeManagedDataListeners. An
 * AtomicBoolean records whether listeners are attached, so a second attach, or a clear while
 * attached, fails fast. Optional hooks from ManagedLifecycle, MessageSink and ListenerLifecycle go
 * only to interactors that implement them.
 */
package app.managed;

import app.chat.callbacks.ResultCallback;
import app.interactor.LifecycleController;

import logging.Logger;

import ui.message.MessageSink;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ManagedInteractorRegistry implements LifecycleController, MessageSink, ManagedLifecycle, ManagedLifecycle.ListenerLifecycle {
	private final ArrayList<LifecycleController> interactors = new ArrayList<>();
	private final ArrayList<ResultCallback> listeners = new ArrayList<>();
	private final AtomicBoolean listenersAttached = new AtomicBoolean(false);

	/**
	 * When throwIfEmpty is false, an empty registry is only logged.
	 */
	public final void checkInteractorsRegistered(boolean throwIfEmpty) {
		if (interactors.isEmpty()) {
			String errorMsg = "No registered managed interactors found. Did you use registerManagedInteractors()?";
			if (throwIfEmpty) throw new IllegalStateException(errorMsg);
			else Logger.INSTANCE.log(errorMsg);
		}
	}

	/**
	 * Single-listener registration is refused so that listener pairing stays in the two lists.
	 */
	@Override public void registerListener(ResultCallback listener) {
		throw new UnsupportedOperationException("Direct adding of a listener is not supported: use addManagedDataListeners()");
	}
	@Override public void unregisterListener(ResultCallback listener) {
		throw new UnsupportedOperationException("Direct removing of a listener is not supported: use removeManagedDataListeners()");
	}

	// interactors and listeners are kept index-aligned
	public void registerManagedInteractor(LifecycleController interactor, ResultCallback listener) {
		// The sizes are checked before each add, since add and remove pair the interactor at index
		// n with the listener at index n.
		if (interactors.size() != listeners.size()) throw new IllegalStateException("Can't use registerManagedInteractor(Interactor,Listener) with old registerManagedInteractor(Interactor)");
		interactors.add(interactor);
		listeners.add(listener);
	}

	@Override public void load() {for (LifecycleController i: interactors) i.load();}
	@Override public void setActive(boolean active) {for (LifecycleController i: interactors) i.setActive(active);}
	@Override public void refreshData() {for (LifecycleController i: interactors) i.refreshData();}
	@Override public void reset() {for (LifecycleController i: interactors) i.reset();}
	@Override public void clear2() {for (LifecycleController i: interactors) i.clear2();}
	@Override public void clear() {
		for (LifecycleController i: interactors) if (i instanceof ManagedLifecycle) ((ManagedLifecycle)i).clear();
		// Nested ManagedLifecycle interactors are already cleared when this check throws, but the
		// lists are not yet emptied.
		if (listenersAttached.get()) throw new IllegalStateException("Managed listeners still added. Have you called removeManagedDataListeners()?");
		interactors.clear();
		listeners.clear();
	}
	@Override public void dismiss() {for (LifecycleController i: interactors) i.dismiss();}
	@Override public void onMessage(String message) {for (LifecycleController i: interactors) if (i instanceof MessageSink) ((MessageSink)i).onMessage(message);}
	@Override public void stop() {for (LifecycleController i: interactors) i.stop();}
	@Override public void onStop2() {for (LifecycleController i: interactors) if (i instanceof ManagedLifecycle) ((ManagedLifecycle)i).onStop2();}
	@Override public void start() {for (LifecycleController i: interactors) i.start();}

	@Override
	public void addManagedDataListeners() {
		for (LifecycleController i: interactors) if (i instanceof ListenerLifecycle) ((ListenerLifecycle)i).addManagedDataListeners();
		// The flag is set atomically after the nested registries attach. A second call therefore
		// throws, but only after those nested calls have run again.
		if (!listenersAttached.compareAndSet(false, true)) throw new IllegalStateException("Managed listeners already added. Are you calling addManagedDataListeners() twice?");
		int count=0;
		for (LifecycleController interactor: interactors) interactor.registerListener(listeners.get(count++));
	}
	@Override
	public void removeManagedDataListeners() {
		for (LifecycleController i: interactors) if (i instanceof ListenerLifecycle) ((ListenerLifecycle)i).removeManagedDataListeners();
		// Unlike add, this does not check the flag. It always resets it and unregisters each
		// paired listener.
		listenersAttached.set(false);
		int count=0;
		for (LifecycleController interactor: interactors) interactor.unregisterListener(listeners.get(count++));
	}
}
