package prefs.factory;

/**
 * Whether this device's push token is registered with the chat server (TokenRegistrationBase).
 */
public interface Preferences {

    boolean isTokenRegistered();

    void setTokenRegistered(boolean registered);
}
