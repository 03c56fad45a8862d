/*
 * Supplies the icon and title resources that the base empty-screen helper displays, and fills that
 * helper's detail text view with the prompt string.
 */
package app.chat.conversation;

import com.zalvalin.chat.R;
import com.zalvalin.chat.common.empty.EmptyScreenHelper;

public class ConversationEmptyStateHelper extends EmptyScreenHelper {
    @Override
    protected int getIconResId() {
        return R.drawable.ic_primary_new;
    }

    @Override
    protected int getTitleResId() {
        return R.string.you_are_start_a_new_conversation;
    }

    void updateDetailText() {
        this.emptyStateDetail.setText(R.string.write_first_message);
    }
}
