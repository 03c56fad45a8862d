/*
 * Two static setters that write the accountsRepo and pushNotificationsRepo fields of a
 * TokenRegistrationWorker. Each call overwrites the field's current value, and neither checks for
 * null.
 */
package app.push.workers;

import app.account.session.ActiveAccountRepository;
import com.zalvalin.chat.data.notification.worker.TokenRegistrationWorker;
import requests.PushTokenRepository;

public abstract class TokenWorkerAccessor {

    public static void injectTokenApi(TokenRegistrationWorker instance, ActiveAccountRepository accountsRepo) {
        instance.accountsRepo = accountsRepo;
    }

    public static void injectTokenRepository(TokenRegistrationWorker instance, PushTokenRepository pushNotificationsRepo) {
        instance.pushNotificationsRepo = pushNotificationsRepo;
    }
}
