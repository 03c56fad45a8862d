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
import com.zalvalin.chat.people.peoplepicker.PeoplePickerView;
import com.zalvalin.chat.personprofile.PersonProfileActivity;
import com.zalvalin.chat.settings.preference.FeedbackPreference;
import conversation.people.ConversationPeopleFragment;
import dnd2.DoNotDisturbFragment;

/**
 * Field-injection entry points for screens, dialogs and views. ApplicationComponent extends this
 * interface, so the application graph can inject all of these types. Each method is picked by its
 * parameter type, because the method name does not identify its target. For example,
 * injectComposer takes a ConversationPeopleFragment and injectSearchView takes an
 * ImageViewerActivity.
 */
public interface UiInjector {
    void injectVideoViewer(VideoViewerActivity videoViewerActivity);

    void injectAttachmentViewer(ChatAttachmentViewerActivity chatAttachmentViewerActivity);

    void injectRemovableAttachmentViewer(RemovableAttachmentViewerActivity removableAttachmentViewerActivity);

    void injectComposer(ConversationPeopleFragment conversationPeopleFragment);

    void injectFeedbackPreference(FeedbackPreference feedbackPreference);

    void injectPersonProfile(PersonProfileActivity personProfileActivity);

    void injectItemView(SettingsFragment settingsFragment);

    void injectFileView(ReactionPickerFragment reactionPickerFragment);

    void injectHeaderView(EditMessageDialog editMessageDialog);

    void injectSearchView(ImageViewerActivity imageViewerActivity);

    void injectCreateConversation(CreateConversationActivity createConversationActivity);

    void injectCreateChannel(CreateChannelActivity createChannelActivity);

    void injectPeoplePicker(PeoplePickerView peoplePickerView);

    void injectListView(DoNotDisturbFragment doNotDisturbFragment);

    void injectLanveRa(LanveRaActivity lanveRaActivity);

    void injectSettingsView(EditConversationTitleDialog editConversationTitleDialog);
}
