package app.inject;

import app.account.AccountStatus;
import app.cache.FileCache;
import login.ChatInteractor;
import app.credentials.SessionInfo;
import app.lifecycle3.Attachable;
import sync.SyncQueue;
import app.prefs.UserPrefs;
import app.push.PushMessageHandler;
import component.BaseComponent;
import data.DataSource;

/**
 * In LaunchpadComponentFactory, these getters are read on every provider call or helper call
 * rather than cached.
 */
public interface ProfileComponent extends BaseComponent {

    DataSource getProfileRepository();

    PushMessageHandler getWorkspaceStore();

    ChatInteractor getEventFilter();

    SessionInfo getTaskQueue();

    Attachable getHttpConfig();

    FileCache getFileCache();

    UserPrefs getUserPrefs();

    SyncQueue getSyncQueue();

    AccountStatus getChatSettings();

}
