/*
 * Optional hooks that the registry forwards only to interactors implementing them.
 */
package app.managed;

public interface ManagedLifecycle {
	void clear();
	void onStop2();

	interface ListenerLifecycle {
		void removeManagedDataListeners();
		void addManagedDataListeners();
	}
}
