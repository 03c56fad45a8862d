package callbacks3;

/**
 * Where the chat client reports an account error it needs the user to act on (ApiErrorInterceptor,
 * through ErrorInterceptorSetter): the process-wide component gives it, GlobalSessionController
 * sets the callbacks once the process starts.
 */
public interface SubscriptionErrorNotifier {
    void setInterceptor(ActionCallbacks interceptor);
}
