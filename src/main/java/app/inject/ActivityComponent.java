/*
 * Declares an activity-level component that extends ProfileComponent with access to an
 * AppComponent, an onboarding runner and the active account repository, plus two void methods that
 * take an existing GlobalSessionController or TeamworkAuthenticatorService. ComponentBuilder
 * describes building one from a Context, an ActivityConfig and two parent components, and
 * LaunchpadApplicationDelegate reads one through FACTORY.get().
 */
package app.inject;

import com.zalvalin.chat.business.launchpad.service.TeamworkAuthenticatorService;

import android.content.Context;

import app.account3.GlobalSessionController;
import app.account.session.ActiveAccountRepository;
import app.components.AppComponent;
import app.di2.DefaultComponent;
import app.provider.OnboardingUpdateRunner;
import authenticator.ActivityConfig;
import component.ComponentProvider;
import component.SingletonComponent;

public interface ActivityComponent extends ProfileComponent {

    ComponentHolder FACTORY = ComponentHolder.INSTANCE;

    /**
     * The same holder, under the name BaseApplication uses.
     */
    ComponentHolder Companion = FACTORY;

    /**
     * The private constructor leaves INSTANCE as the only holder, so FACTORY and Companion always
     * name the same object.
     */
    final class ComponentHolder extends SingletonComponent<ActivityComponent> {

        static final ComponentHolder INSTANCE = new ComponentHolder();

        private ComponentHolder() {
        }

    }

    AppComponent getTeamsStore();


    void injectLaunchpad(GlobalSessionController globalLifecycleDelegate);

    OnboardingUpdateRunner getRemoteConfig();

    ActiveAccountRepository getAnalyticsTracker();

    void injectAuthenticator(TeamworkAuthenticatorService teamworkAuthenticatorService);

    interface ComponentBuilder {
        ActivityComponent build(
                Context context,
                ActivityConfig moduleUser,
                DefaultComponent mainComponent,
                ComponentProvider componentManager
        );
    }

}
