/*
 * Renders chat users as rows in the mention suggestion list, using the contact row layout.
 * createViewHolder binds the inflated view and wraps it in a PersonViewHolder that keeps the row's
 * subviews. bindView casts the item to ChatUserModel and the holder to PersonViewHolder. The
 * holder then fills in the avatar, handle, name, online and DND state and custom status, and
 * highlights the current filter text. Item ids come from the user's id.
 */
package mentions;

import com.zalvalin.chat.R;
import app.ui.util.ViewAnimations;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvalin.chat.ui.ChatImageView;
import com.zalvalin.chat.ui.StatusIndicatorView;

import app.text.util.SafeStrings;
import app.text.util.StringChecks;

import app.viewbinding.ContactRowBinding;
import app.viewbinding.StatsBinding;
import app.viewbinding.StatusBinding;

import items.ItemAdapter;
import items.ItemViewHolder;

import app.status.StatusUiModel;
import app.text2.HighlightUtils;
import chat.ChatUserModel;

/**
 * An item delegate for mention search that is based on the {@link R.layout#contact_row}
 * layout.
 */
public final class PersonMentionDelegate implements ItemAdapter {

    /**
     * Takes the row's child views from the binding once, so later binds can set them directly.
     */
    private static final class PersonViewHolder extends ItemViewHolder {
        private final ChatImageView avatarImage;
        private final TextView handleView;
        private final TextView nameView;
        private final ViewGroup onlineStatusOutline;
        private final StatusIndicatorView onlineStatusIndicator;
        private final View handleSeparator;
        private final StatsBinding customStatusContainer;
        private final StatusBinding statusContainer;

        public PersonViewHolder(View view, ContactRowBinding binding) {
            super(view);
            avatarImage = binding.avatar;
            handleView = binding.subtitle;
            handleSeparator = binding.divider;
            nameView = binding.name;
            statusContainer = binding.statusIndicator;
            onlineStatusOutline = statusContainer.frame;
            onlineStatusIndicator = binding.statusIndicator.indicator;
            customStatusContainer = binding.statusBlock;

            // Done once here because the outline frame belongs to this row for the holder's whole
            // life.
            onlineStatusIndicator.setVisibilityContainer(onlineStatusOutline);
        }

        /**
         * A null model only hides the custom-status block. The texts from an earlier bind stay in
         * place but are not visible. A non-null model fills emoji, body and formatted time, then
         * shows the block.
         */
        private void bindCustomStatus(StatusUiModel model) {
            if (model != null) {
                customStatusContainer.subtitleText.setText(model.getEmoji());
                customStatusContainer.valueText.setText(model.getBody());
                customStatusContainer.titleText.setText(model.formatTime(view.getResources()));
            }
            ViewAnimations.setViewVisibility(customStatusContainer.getRoot(), model != null);
        }

        public void bind(ChatUserModel personUiModel, CharSequence sequence) {
            avatarImage.load(
                    personUiModel.getTitle(),
                    R.drawable.avatar_profile
            );
            CharSequence handleString = SafeStrings.toStringOrEmpty(personUiModel.getHandle());
            // The display name is shown only when the handle is not blank. A user without a handle
            // therefore shows an empty name as well.
            CharSequence nameString = StringChecks.BLANK.matches(personUiModel.getHandle())
                    ? "" : personUiModel.getDisplayName();

            // Highlighting runs only for a non-empty filter. A null or empty filter leaves both
            // texts plain.
            if (sequence != null && sequence.length() != 0) {
                handleString = HighlightUtils.highlight(handleString, sequence);
                nameString = HighlightUtils.highlight(nameString, sequence);
            }
            handleView.setText(handleString);
            nameView.setText(nameString);
            // The separator shows only when there is a name to separate from the handle.
            ViewAnimations.setViewVisibility(handleSeparator, !TextUtils.isEmpty(nameString));

            onlineStatusIndicator.setStatus(personUiModel.getOnlineStatus());
            onlineStatusIndicator.setActiveState(personUiModel.isDndEnabled());

            StatusUiModel status = personUiModel.getCustomStatus();
            bindCustomStatus(status);
        }
    }

    @Override
    public void bindView(
            ItemViewHolder viewHolder,
            Object personUiModel,
            CharSequence filter
    ) {
        bindPerson(viewHolder, (ChatUserModel) personUiModel, filter);
    }

    public void bindPerson(
            ItemViewHolder viewHolder,
            ChatUserModel personUiModel,
            CharSequence filter
    ) {
        // The cast assumes the holder was created by createViewHolder. Any other holder throws
        // ClassCastException.
        PersonViewHolder personViewHolder = (PersonViewHolder) viewHolder;
        personViewHolder.bind(personUiModel, filter);
    }

    @Override
    public long getItemId2(Object item) {
        return getItemId((ChatUserModel) item);
    }

    public long getItemId(ChatUserModel item) {
        return item.getId();
    }

    @Override
    public int getItemCount() {
        return R.layout.contact_row;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        // The view must be a contact row, since the binding looks up that layout's children.
        ContactRowBinding binding = ContactRowBinding.bind(view);
        return new PersonViewHolder(view, binding);
    }
}
