/*
 * Extends LaunchpadComponent with a VersionUpdateRunner getter and two void inject methods, and
 * declares SubcomponentFactory, which LaunchpadComponentFactory.factory() implements. A single
 * SubcomponentInit holder, also named Companion, is reset whenever LaunchpadComponent's holder is
 * reset.
 */
package app.inject;

import android.content.Context;

import app.account3.AccountSessionController;
import app.di2.AppComponent;
import app.provider.VersionUpdateRunner;
import component.ComponentBase;

public interface LaunchpadSubcomponent extends LaunchpadComponent {

    SubcomponentInit INSTANCE = SubcomponentInit.INSTANCE;

    /**
     * The same holder, under the name the account controller and BaseApplication use.
     */
    SubcomponentInit Companion = INSTANCE;

    /**
     * The private constructor leaves INSTANCE as the only holder, and it adds no reset logic of
     * its own.
     */
    final class SubcomponentInit extends ComponentBase<LaunchpadSubcomponent> {

        static final SubcomponentInit INSTANCE = new SubcomponentInit();

        private SubcomponentInit() {
        }

    }

    VersionUpdateRunner getSessionStore();

    void injectChatModule(app.components.AppComponent chatService);

    void injectMainActivity(AccountSessionController accountSessionController);


    interface SubcomponentFactory {
        LaunchpadSubcomponent create(
                Context context,
                ProfileComponent userComponent,
                AppComponent appComponent);
    }

}
