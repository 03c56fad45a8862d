package async;

/**
 * Handed to an account listener's asynchronous logout action: the action calls it once when it is
 * done, and the logout goes on when every action has (BaseLogoutInteractor).
 */
public interface AsyncAction {
    void countDown();

    /**
     * The name AccountPushSubscriber uses for countDown.
     */
    default void run() {
        countDown();
    }
}
