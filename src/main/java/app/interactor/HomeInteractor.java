package app.interactor;

import app.chat.callbacks.ResultCallback;

import kotlin.jvm.functions.Function0;

/**
 * The main screen's interactor: the launching conversation, the Google Play services check and
 * the onboarding, reported to its listeners.
 */
public interface HomeInteractor extends LifecycleController {

    /**
     * The check asks the screen whether Google Play services are available.
     */
    void setServicesCheck(Function0<Boolean> servicesCheck);

    /**
     * False once the screen is ready: the pending checks then run.
     */
    void setFetching(boolean fetching);

    void openLaunchingConversation(long conversationId);

    interface Listener extends ResultCallback {
        void onConversationSelected(long conversationId);

        /** The onboarding is due. */
        void onNewChat();

        /** Google Play services are missing: the user is asked to fix them in the settings. */
        void onSettingsRequested();
    }
}
