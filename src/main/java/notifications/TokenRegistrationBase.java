/*
 * Registers and unregisters this device's Firebase push token with the server through pushApi. It
 * keeps a registered flag in preferences so later background registrations can be skipped. The
 * three public DataRequest builders each wrap a private action, registerToken2 or
 * unregisterToken2, in a RequestPipeline.SourceBuilder and hand it to DataRequests.asRequest with
 * the shared requestProcessor. Those actions are synchronous: fetchFirebaseToken blocks on
 * Tasks.await and each API call runs through execute(). Subclasses supply the request bodies, and
 * incoming push payloads are delegated to the injected converter.
 */
package notifications;

import androidx.work.WorkManager;

import app.push2.PushRegistrationApi;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvalin.chat.data.notification.worker.TokenRegistrationWorker;
import com.zalvalin.data.api.network.TeamworkHttpException;
import com.zalvalin.data.api.network.response.TeamworkResponse;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;
import com.zalvalin.data.repository.request.RequestPipeline;

import data.requests.DataRequests;

import errors.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import prefs.factory.Preferences;

import requests.ReactionsSync;

import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public abstract class TokenRegistrationBase implements ReactionsSync {
    private final WorkManager workManager;
    private final DataRequestProcessor requestProcessor;
    private final PushRegistrationApi pushApi;
    private final NotificationConverter converter;
    /**
     * Holds the registered flag read by shouldRegister; it is set only after a successful register
     * call and cleared at the start of every unregister.
     */
    private final Preferences preferences;

    protected TokenRegistrationBase(
            WorkManager workManager,
            DataRequestProcessor requestProcessor,
            PushRegistrationApi pushNotificationsApi,
            NotificationConverter notificationsConverter,
            Preferences preferences
    ) {
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
        Intrinsics.checkNotNullParameter(pushNotificationsApi, "pushNotificationsApi");
        Intrinsics.checkNotNullParameter(notificationsConverter, "notificationsConverter");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.workManager = workManager;
        this.requestProcessor = requestProcessor;
        this.pushApi = pushNotificationsApi;
        this.converter = notificationsConverter;
        this.preferences = preferences;
    }

    /**
     * Static bridge that lets the getLatestReactions lambda reach the private instance method; the
     * boolean result is boxed.
     */
    private static final Boolean unregisterTokenAction(TokenRegistrationBase reactionsSync) {
        return reactionsSync.unregisterToken2();
    }

    private static final String unregisterCacheKey() {
        return "token:unregister";
    }

    /**
     * Maps a register failure to the action's result. An HTTP 400 from TeamworkHttpException
     * counts as success and returns true, though the preferences flag is not set on that path.
     * Cancellations and all other errors are logged at error level and return false.
     */
    private final boolean handleRegisterError(Throwable error) {
        if (isAlreadyRegisteredError(error)) {
            Timber.Forest.w(error, "Error registering with Firebase: token might already be registered for this user");
            return true;
        } else if (ErrorLogger.isCancellation(error)) {
            Timber.Forest logWriter = Timber.Forest;
            logWriter.e(error, "Error registering with Firebase, request was cancelled: " + error.getMessage());
            return false;
        } else {
            Timber.Forest logWriter2 = Timber.Forest;
            logWriter2.e(error, "Error registering with Firebase: " + error.getMessage());
            return false;
        }
    }

    /**
     * Unregister failures are only logged: cancellations at info level, anything else as a warning
     * with the throwable. The caller returns false either way.
     */
    private final void handleUnregisterError(Throwable error) {
        if (ErrorLogger.isCancellation(error)) {
            Timber.Forest logWriter = Timber.Forest;
            logWriter.i("Firebase: unregister token failed, request was cancelled: " + error.getMessage());
        } else {
            Timber.Forest logWriter2 = Timber.Forest;
            logWriter2.w(error, "Firebase: unregister token failed ('" + error.getMessage() + "')");
        }
    }

    /**
     * Blocks the calling thread until Firebase yields the current token. A failed task surfaces as
     * ExecutionException and an interrupted wait as InterruptedException, and the register and
     * unregister actions catch both.
     */
    protected String fetchFirebaseToken() throws InterruptedException, ExecutionException {
        Object await = Tasks.await(FirebaseMessaging.getInstance().getToken());
        Intrinsics.checkNotNullExpressionValue(await, "await(...)");
        return (String) await;

    }

    /**
     * Only a TeamworkHttpException whose error code is exactly 400 qualifies; any other status or
     * exception type is an ordinary failure.
     */
    private final boolean isAlreadyRegisteredError(Throwable throwable) {
        return throwable instanceof TeamworkHttpException && ((TeamworkHttpException)throwable).getErrorCode() == 400;
    }

    /**
     * A null token means a background registration: it is skipped when preferences already record
     * one, and otherwise the current Firebase token is fetched. A token that is passed in always
     * goes to the server. For example, a null token with the flag true returns true with no
     * network call, while a given token with the flag true still registers.
     */
    private final boolean registerToken2(String token) {
        if (!shouldRegister(token)) {
            Timber.Forest.d("Already registered for pushes, skipping!");
            return true;
        }
        try {
            String tokenToUse = token == null ? fetchFirebaseToken() : token;
            Object request = createRegisterRequest(tokenToUse);
            // execute() runs the call synchronously, and the flag is set only if it returns
            // without throwing, so after a failure a later null-token attempt is still allowed to
            // retry.
            this.pushApi.register(request).execute();
            Timber.Forest logWriter = Timber.Forest;
            logWriter.i("Firebase: device registered with Firebase successfully");
            markTokenRegistered();
            return true;
        } catch (Exception e) {
            // Catches failures from the token fetch, request creation and the API call alike;
            // handleRegisterError classifies the unwrapped throwable.
            Throwable unwrapped = ErrorLogger.unwrap(e);
            return handleRegisterError(unwrapped);
        }
    }

    private final void markTokenRegistered() {
        this.preferences.setTokenRegistered(true);
    }

    private static final Boolean registerTokenAction(TokenRegistrationBase resReactions) {
        return resReactions.registerToken2(null);
    }

    private static final String registerCacheKey() {
        return "token:register";
    }

    private final boolean shouldRegister(String token) {
        return token != null || !this.preferences.isTokenRegistered();
    }

    private final boolean unregisterToken2() {
        // Cleared before any network work, so even a failed unregister leaves the flag false and
        // the next getPendingReactions run registers again.
        this.preferences.setTokenRegistered(false);
        try {
            String token = fetchFirebaseToken();
            Object request = createUnregisterRequest(token);
            // The response is not inspected; success means only that execute() returned without
            // throwing.
            TeamworkResponse response = (TeamworkResponse) this.pushApi.unregister(request).execute();
        } catch (Exception e) {
            Throwable unwrapped = ErrorLogger.unwrap(e);
            handleUnregisterError(unwrapped);
            return false;
        }
        Timber.Forest.i("Firebase: device unregistered successfully");
        return true;
    }

    /**
     * No setup or teardown is needed here; both lifecycle hooks are empty.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void scheduleTokenRegistration() {
        // Schedules background registration through the worker; FirebaseTokenRegistrar cancels
        // that work by tag before unregistering.
        TokenRegistrationWorker.Companion.schedule(workManager);
    }

    @Override
    public Object handlePush(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        try {
            return this.converter.convert(remoteMessage);
        } catch (Exception e) {
            Timber.Forest logWriter = Timber.Forest;
            logWriter.e(e, "Error converting push notification with data: " + remoteMessage.getData());
            throw e;
        }
    }

    /**
     * Builds the unregister request: the source action runs unregisterToken2, and the fallback
     * action supplies the key "token:unregister". The lambdas are only stored here; when they run
     * depends on the request pipeline.
     */
    @Override
    public DataRequest.DataRequestBuilder getLatestReactions() {
        DataRequestProcessor requestProcessor = this.requestProcessor;
        TokenRegistrationBase reactionsSync = this;
        RequestPipeline.SourceBuilder sourceBuilder = new RequestPipeline.SourceBuilder()
                .withContextName("unregisterToken()")
                .withDefaultContext()
                .withSourceAction(() -> unregisterTokenAction(reactionsSync))
                .withFallbackAction(() -> unregisterCacheKey());
        Intrinsics.checkNotNullExpressionValue(sourceBuilder, "cacheRequestAction(...)");
        return DataRequests.asRequest(requestProcessor, sourceBuilder);
    }

    @Override
    public DataRequest.DataRequestBuilder getPendingReactions() {
        // Registers with a null token, so when preferences already record a registration it
        // returns true without contacting the server.
        DataRequestProcessor requestProcessor = this.requestProcessor;
        TokenRegistrationBase reactionsSync = this;

        RequestPipeline.SourceBuilder sourceBuilder = new RequestPipeline.SourceBuilder()
                .withContextName("registerToken()")
                .withDefaultContext()
                .withSourceAction(() -> registerTokenAction(reactionsSync))
                .withFallbackAction(() -> registerCacheKey());
        Intrinsics.checkNotNullExpressionValue(sourceBuilder, "cacheRequestAction(...)");
        return DataRequests.asRequest(requestProcessor, sourceBuilder);
    }

    @Override
    public DataRequest.DataRequestBuilder getReactionsForKey(String token) {
        // Registers an explicitly supplied token, bypassing the preferences check, and shares the
        // "token:register" key with getPendingReactions.
        Intrinsics.checkNotNullParameter(token, "token");

        DataRequestProcessor requestProcessor = this.requestProcessor;
        TokenRegistrationBase resReactions = this;

        RequestPipeline.SourceBuilder sourceBuilder = new RequestPipeline.SourceBuilder()
                .withContextName("registerToken(String)")
                .withDefaultContext()
                .withSourceAction(() -> registerTokenWithValue(resReactions, token))
                .withFallbackAction(() -> registerTokenCacheKey());
        Intrinsics.checkNotNullExpressionValue(sourceBuilder, "cacheRequestAction(...)");
        return DataRequests.asRequest(requestProcessor, sourceBuilder);
    }

    private static final Boolean registerTokenWithValue(TokenRegistrationBase resReactions, String str) {
        return resReactions.registerToken2(str);
    }

    private static final String registerTokenCacheKey() {
        return "token:register";
    }

    /**
     * Subclasses turn the token into the body passed to pushApi.register and pushApi.unregister.
     */
    protected abstract Object createRegisterRequest(String str);

    protected abstract Object createUnregisterRequest(String str);
}
