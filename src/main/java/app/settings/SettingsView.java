/*
 * The calls SettingsPresenter makes on the settings screen. It also brings in the DND actions and
 * resources, which showUsernameError uses.
 */
package app.settings;

import com.zalvalin.launchpad.entity.account.TeamworkAccount;

import app.dnd.ui.DndActionListener;
import app.dnd.ui.DoNotDisturbOptions;
import app.resources2.ResourcesProvider;

interface SettingsView extends DndActionListener, ResourcesProvider {
    void showAccount(TeamworkAccount account);

    void setAvatarVisible(boolean visible);

    void showSaveError();

    /**
     * The id is the request code that later returns to presenter.handleResult.
     */
    void showDndDialog(DoNotDisturbOptions dnd, int id);

    void setEmailNotificationsChecked(boolean enabled);

    void showHandleUpdated();

    void setVersion(String buildName);

    void showDndError();

    void setUsername(String username);

    void showLogoutProgress(String name);

    void showToast(String message);
}
