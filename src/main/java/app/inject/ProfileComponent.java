/*
 * Declares what the profile-level component exposes on top of ComponentProvider.
 * LaunchpadComponentFactory reads getTaskQueue, getHttpConfig, getEventFilter and
 * getWorkspaceStore, each through a null check, to build session providers and to fill
 * AccountSessionController.
 */
package app.inject;

import app.account.AccountStatus;
import app.interactor.HomeInteractor;
import login.ChatInteractor;
import app.credentials.SessionInfo;
import app.lifecycle3.Attachable;
import sync.SyncQueue;
import prefs.UserPrefs;
import app.push.PushMessageHandler;
import component.ComponentProvider;
import data.DataSource;

public interface ProfileComponent extends ComponentProvider {

    DataSource getProfileRepository();

    PushMessageHandler getWorkspaceStore();

    ChatInteractor getEventFilter();

    SessionInfo getTaskQueue();

    Attachable getHttpConfig();

    HomeInteractor getFileCache();

    UserPrefs getUserPrefs();

    SyncQueue getSyncQueue();

    AccountStatus getChatSettings();

}
