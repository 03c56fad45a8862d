package chat.personlist;

import android.view.View;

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

    private boolean bound;

    /**
     * Binds the empty-state views inside this container.
     */
    public final void setContainer(View container) {
        bind(container);
        bound = true;
    }

    /**
     * Unbinds the views; a helper that is not bound is left alone.
     */
    public final void release() {
        if (bound) {
            unbind();
            bound = false;
        }
    }

    /**
     * Clears the detail text before a new state is shown.
     */
    public final void reset() {
        if (emptyStateDetail != null) {
            emptyStateDetail.setText(null);
        }
    }

    /**
     * Shows the icon and the title.
     */
    public final void attach() {
        applyIcon();
        applyTitle();
    }

    // true selects the custom detail message and false the default one.
    public final void showEmptyState(boolean customMessage) {
        int resId = customMessage ? R.string.contacts_empty_detail_custom : R.string.contacts_empty_detail;
        if (emptyStateDetail != null) {
            emptyStateDetail.setText(resId);
        }
    }
}
