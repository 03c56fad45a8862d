/*
 * Each static method assigns one package-private SettingsFragment field. The fragment reads these
 * fields from onCreate onward, so they must be set before it uses them there.
 */
package app.settings;

import analytics.ConversationsNavigator;
import chat.events.ContextHelper;

public abstract class SettingsFragmentInjector {
    public static void injectNavigator(final SettingsFragment instance, final ConversationsNavigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectEventBus(SettingsFragment instance, ContextHelper eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectPresenter(final SettingsFragment instance, final SettingsPresenter presenter) {
        instance.presenter = presenter;
    }
}
