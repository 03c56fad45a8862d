package chat.personlist;

import com.zalvalin.chat.R;
import com.zalvalin.chat.common.empty.EmptyScreenHelper;

@SuppressWarnings({"unused"})
public final class PersonEmptyScreenHelper extends EmptyScreenHelper {

    @Override
    protected int getIconResId() {
        return R.drawable.ic_contact_empty_state;
    }

    @Override
    protected int getTitleResId() {
        return R.string.contacts_empty_title;
    }

    // true selects the custom detail message and false the default one.
    public final void showEmptyState(boolean customMessage) {
        int resId = customMessage ? R.string.contacts_empty_detail_custom : R.string.contacts_empty_detail;
        emptyStateDetail.setText(resId);
    }
}
