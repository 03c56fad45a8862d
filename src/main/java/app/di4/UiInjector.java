package app.di4;

import app.attachment2.ImageViewerActivity;
import app.chat.editmessage.EditMessageDialog;
import app.conversation.title.EditConversationTitleDialog;
import app.reactions.ReactionPickerFragment;
import app.settings.SettingsFragment;
import com.zalvalin.chat.lanvera.view.LanveRaActivity;
import com.zalvalin.chat.common.attachment.RemovableAttachmentViewerActivity;
import com.zalvalin.chat.createchannel.CreateChannelActivity;
import com.zalvalin.chat.createconversation.CreateConversationActivity;
import com.zalvalin.chat.imageviewer.ChatAttachmentViewerActivity;
import com.zalvalin.chat.imageviewer.video.VideoViewerActivity;
import com.zalvalin.chat.people.peoplepicker.PeoplePickerFragment;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.settings.preference.FeedbackPreference;
import conversation.people.ConversationPeopleFragment;
import dnd2.DoNotDisturbFragment;

/**
 * Field-injection entry points for screens, dialogs and views. ApplicationComponent extends this
 * interface, so the application graph can inject all of these types. Each method is picked by its
 * parameter type, because the method name does not identify its target. For example,
 * injectComposer takes a ConversationPeopleFragment and inject is overloaded for several screens.
 */
public interface UiInjector {
    void inject(VideoViewerActivity videoViewerActivity);

    void inject(ChatAttachmentViewerActivity chatAttachmentViewerActivity);

    void inject(RemovableAttachmentViewerActivity removableAttachmentViewerActivity);

    void injectComposer(ConversationPeopleFragment conversationPeopleFragment);

    void injectFeedbackPreference(FeedbackPreference feedbackPreference);

    void injectPersonProfile(PersonProfileActivity personProfileActivity);

    void injectItemView(SettingsFragment settingsFragment);

    void inject(ReactionPickerFragment reactionPickerFragment);

    void injectEditMessageDialog(EditMessageDialog editMessageDialog);

    void inject(ImageViewerActivity imageViewerActivity);

    void injectCreateConversation(CreateConversationActivity createConversationActivity);

    void injectCreateChannel(CreateChannelActivity createChannelActivity);

    void injectPeoplePicker(PeoplePickerFragment peoplePickerView);

    void injectListView(DoNotDisturbFragment doNotDisturbFragment);

    void injectLanveRa(LanveRaActivity lanveRaActivity);

    void injectEditTitle(EditConversationTitleDialog editConversationTitleDialog);
}
