package app.chat.prefs;

/**
 * The account preferences holder the push handler is given (DefaultComponent.getEventStore, an
 * AppContextHolder); nothing calls a method on it.
 */
public interface AccountPreferences {
}
