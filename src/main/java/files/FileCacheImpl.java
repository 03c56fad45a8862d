package files;

import app.account.AccountStatus;
import app.chat.callbacks.ResultCallback;
import app.interactor.BaseDataInteractor;
import app.interactor.HomeInteractor;
import app.provider.OnboardingUpdateRunner;

import kotlin.jvm.functions.Function0;

import requests.PushTokenRepository;

/**
 * The main screen's interactor: once the screen is ready it checks Google Play services and
 * whether the onboarding is due, and it hands the launching conversation to the listeners.
 */
public final class FileCacheImpl extends BaseDataInteractor implements HomeInteractor {
    private final AccountStatus accountStatus;
    private final OnboardingUpdateRunner onboarding;
    private Function0<Boolean> servicesCheck;

    /**
     * The push token repository is taken for the component's sake; the token itself is
     * registered by the push workers.
     */
    public FileCacheImpl(AccountStatus accountStatus, OnboardingUpdateRunner onboarding, PushTokenRepository pushTokenRepository) {
        super();
        this.accountStatus = accountStatus;
        this.onboarding = onboarding;
    }

    @Override
    public void setServicesCheck(Function0<Boolean> servicesCheck) {
        this.servicesCheck = servicesCheck;
    }

    @Override
    public void setFetching(boolean fetching) {
        if (!fetching) {
            runChecks();
        }
    }

    @Override
    public void openLaunchingConversation(long conversationId) {
        for (ResultCallback listener : getListeners()) {
            if (listener instanceof HomeInteractor.Listener) {
                ((HomeInteractor.Listener) listener).onConversationSelected(conversationId);
            }
        }
    }

    /**
     * Play services first; the onboarding shows once for an active account and is then marked
     * as seen.
     */
    private void runChecks() {
        boolean servicesAvailable = servicesCheck == null || servicesCheck.invoke();
        boolean showOnboarding = accountStatus.isActive() && onboarding.isOnboardingShown();
        if (showOnboarding) {
            onboarding.setOnboardingShown(false);
        }
        for (ResultCallback listener : getListeners()) {
            if (listener instanceof HomeInteractor.Listener) {
                if (!servicesAvailable) {
                    ((HomeInteractor.Listener) listener).onSettingsRequested();
                }
                if (showOnboarding) {
                    ((HomeInteractor.Listener) listener).onNewChat();
                }
            }
        }
    }
}
