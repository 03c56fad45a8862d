/*
 * Static setters that write dependencies straight into MainActivity's fields, one setter per
 * field. Each method's target is the field its body assigns, not the one its name suggests:
 * setNavigator fills chatAnalytics, setTabController fills deepLinkPresenter, setDrawerHelper
 * fills notificationsPermissionPresenter and setSessionHelper fills presenter. Values, including
 * null, are stored as given and overwrite the previous one.
 */
package main;

import com.zalvalin.chat.main.MainActivity;
import com.zalvalin.chat.main.MainPresenterView;

import analytics.ConversationsNavigator;

import app.deeplink.DeepLinkHandler;

import push.PushNotificationsView;

public abstract class MainActivityFieldSetter {
    public static void setNavigator(MainActivity mainActivity, ConversationsNavigator conversationsNavigator) {
        mainActivity.chatAnalytics = conversationsNavigator;
    }

    public static void setTabController(MainActivity mainActivity, DeepLinkHandler deepLinkHandler) {
        mainActivity.deepLinkPresenter = deepLinkHandler;
    }

    public static void setDrawerHelper(MainActivity mainActivity, PushNotificationsView pushNotificationsView) {
        mainActivity.notificationsPermissionPresenter = pushNotificationsView;
    }

    public static void setSessionHelper(MainActivity mainActivity, MainPresenterView sessionHelper) {
        mainActivity.presenter = sessionHelper;
    }
}
