/*
 * Dagger-style factory that builds a new FirebaseTokenRegistrar each time get() is called, pulling
 * one fresh value from each of its six providers in constructor order. The static create method
 * only wraps the providers, and createRegistrar is the plain constructor call that get() delegates
 * to. No instance is cached here, so repeated get() calls yield distinct registrars, each with
 * whatever its providers return at that moment.
 */
package notifications;

import android.content.Context;

import androidx.work.WorkManager;

import com.zalvalin.data.repository.request.DataRequestProcessor;

import dagger.internal.Provider;

import device.PushNotificationsApi;

import pe.c_2;

import prefs.factory.Preferences;

public final class FirebaseTokenRegistrarFactory implements c_2<FirebaseTokenRegistrar> {

    /**
     * Each provider is queried once per get() call and never during construction of this factory.
     */
    private final Provider<Context> contextProvider;
    private final Provider<WorkManager> workManagerProvider;
    private final Provider<DataRequestProcessor> requestProcessorProvider;
    private final Provider<PushNotificationsApi> pushApiProvider;
    private final Provider<FirebaseNotificationConverter> converterProvider;
    private final Provider<Preferences> preferencesProvider;

    public FirebaseTokenRegistrarFactory(
            Provider<Context> contextProvider,
            Provider<WorkManager> workManagerProvider,
            Provider<DataRequestProcessor> requestProcessorProvider,
            Provider<PushNotificationsApi> pushApiProvider,
            Provider<FirebaseNotificationConverter> converterProvider,
            Provider<Preferences> preferencesProvider
    ) {
        this.contextProvider = contextProvider;
        this.workManagerProvider = workManagerProvider;
        this.requestProcessorProvider = requestProcessorProvider;
        this.pushApiProvider = pushApiProvider;
        this.converterProvider = converterProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Equivalent to the constructor; it adds no checks and no caching.
     */
    public static FirebaseTokenRegistrarFactory create(
            Provider<Context> contextProvider,
            Provider<WorkManager> workManagerProvider,
            Provider<DataRequestProcessor> requestProcessorProvider,
            Provider<PushNotificationsApi> pushApiProvider,
            Provider<FirebaseNotificationConverter> converterProvider,
            Provider<Preferences> preferencesProvider) {
        return new FirebaseTokenRegistrarFactory(
                contextProvider,
                workManagerProvider,
                requestProcessorProvider,
                pushApiProvider,
                converterProvider,
                preferencesProvider
        );
    }

    /**
     * Argument order must match the FirebaseTokenRegistrar constructor, which null-checks every
     * argument through Intrinsics, so any null argument makes construction throw.
     */
    public static FirebaseTokenRegistrar createRegistrar(
            Context appContext,
            WorkManager workManager,
            DataRequestProcessor requestProcessor,
            PushNotificationsApi pushNotificationsApi,
            FirebaseNotificationConverter converter,
            Preferences preferences) {
        return new FirebaseTokenRegistrar(
                appContext,
                workManager,
                requestProcessor,
                pushNotificationsApi,
                converter,
                preferences
        );
    }

    @Override
    public FirebaseTokenRegistrar get() {
        // Resolves all six dependencies at call time, so a provider that throws aborts the call
        // before any registrar is constructed.
        return createRegistrar(
                this.contextProvider.get(),
                this.workManagerProvider.get(),
                this.requestProcessorProvider.get(),
                this.pushApiProvider.get(),
                this.converterProvider.get(),
                this.preferencesProvider.get()
        );
    }
}
