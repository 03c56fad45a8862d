/*
 * Static setters that assign dependencies straight into LanveRaActivity's fields: injectTracker
 * sets chatAnalytics and injectPresenter sets lanveRaPresenter. Neither checks for null, and they
 * can be called in either order.
 */
package lanvera;

import analytics.ConversationsNavigator;

import app.profile.ui.ProfileScreen;

import com.zalvalin.chat.lanvera.view.LanveRaActivity;

public abstract class LanveRaActivityInjector {

    public static void injectTracker(LanveRaActivity lanveRaActivity, ConversationsNavigator ca) {
        lanveRaActivity.chatAnalytics = ca;
    }

    public static void injectPresenter(LanveRaActivity lanveRaActivity, ProfileScreen lanveRaPresenter) {
        lanveRaActivity.lanveRaPresenter = lanveRaPresenter;
    }
}
