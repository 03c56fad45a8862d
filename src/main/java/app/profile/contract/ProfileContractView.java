/*
 * Declares what the profile presenter may ask of its screen. The abstract methods are the screen's
 * own; each default method only renames one of them for the presenter, so an implementation
 * supplies just the abstract ones. LifecycleListener adds the lifecycle callbacks and showToast.
 */
package app.profile.contract;

import android.net.Uri;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.zalvalin.chat.R;

import java.util.List;

import lifecycle.LifecycleListener;

/**
 * The person profile screen (PersonProfileActivity's PersonProfileView). The presenter's names
 * for the calls are default methods handing on to the screen's.
 */
public interface ProfileContractView extends LifecycleListener {

    void showErrorMessage(int errorMessage);

    void setFabClickListener(View.OnClickListener clickListener);

    /**
     * The person's name.
     */
    void setTitle(String title);

    void setJobTitle(String jobTitle);

    /**
     * The do-not-disturb state of the presence indicator.
     */
    void setOnline(boolean online);

    void setStatus(String status);

    void setHeroImage(String heroImageUri);

    void setFabVisible(boolean visible);

    void onPaletteReady(Palette palette);

    void setItems(List<Object> uiModels);

    void openConversation(long personId, long conversationId, String conversationTitle);

    void showGenericError();

    void openItem(Uri itemUri);

    /**
     * Chat is offered through the floating action button, so enabling chat only shows or hides it.
     */
    default void setChatEnabled(boolean enabled) {
        setFabVisible(enabled);
    }

    default void setDisplayName(String displayName) {
        setTitle(displayName);
    }

    /**
     * The flag reaches setOnline unchanged, so true there means do-not-disturb is on.
     */
    default void setDndEnabled(boolean dndEnabled) {
        setOnline(dndEnabled);
    }

    default void setOnlineStatus(String onlineStatus) {
        setStatus(onlineStatus);
    }

    /**
     * The raw list is passed on unchecked; its items must be the UI models setItems expects.
     */
    @SuppressWarnings("unchecked")
    default void setContactDetails(List contactDetails) {
        setItems(contactDetails);
    }

    default void openLink(Uri uri) {
        openItem(uri);
    }

    /**
     * The only default here that calls an inherited method: showToast comes from
     * LifecycleListener.
     */
    default void showCopiedMessage() {
        showToast(R.string.copied_text_to_clipboard, false);
    }

    default void setAvatarUrl(String avatarUrl) {
        setHeroImage(avatarUrl);
    }

    /**
     * Takes a palette, not an image, and forwards it to onPaletteReady.
     */
    default void setAvatarBitmap(Palette palette) {
        onPaletteReady(palette);
    }

    default void showChatFor(long personId, long conversationId, String title) {
        openConversation(personId, conversationId, title);
    }

    default void setOnChatClickListener(View.OnClickListener clickListener) {
        setFabClickListener(clickListener);
    }
}
