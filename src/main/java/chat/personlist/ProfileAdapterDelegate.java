/*
 * Adapter delegate for person rows in row_person_profile. It creates ProfileViewHolder rows with
 * itself as their ViewHolderActions and binds PersonItem data into them. Row and avatar actions go
 * on to a ProfileActionListener, which in BaseConversationFragment is the presenter.
 */
package chat.personlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.R;
import model.PersonItem;
import adapter.AdapterDelegate;
import transition.SharedElement;

public class ProfileAdapterDelegate extends AdapterDelegate implements ProfileViewHolder.ViewHolderActions {

    private final ProfileActionListener listener;
    private final int placeholderColor;

    public ProfileAdapterDelegate(Context context, ProfileActionListener listener) {
        this.listener = listener;
        // Resolved once with the context's theme and given to every view holder as the avatar
        // placeholder colour.
        placeholderColor = ResourcesCompat.getColor(context.getResources(), R.color.gray, context.getTheme());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item, int position, boolean payloadsNotEmpty) {
        // Holders must come from createViewHolder and items must be PersonItem, or these casts
        // throw ClassCastException.
        bindProfile((ProfileViewHolder) viewHolder, (PersonItem) item, position, payloadsNotEmpty);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        bindItemActions((ProfileViewHolder) viewHolder, position, (PersonItem) item);
    }

    /**
     * Position and payload flag are unused; the whole row is rebound each time.
     */
    public void bindProfile(ProfileViewHolder holder, PersonItem person, int position, boolean payloadsNotEmpty) {
        holder.bindPerson(person);
    }

    @Override
    public ProfileViewHolder createViewHolder(View view) {
        return new ProfileViewHolder(view, this, placeholderColor);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_person_profile;
    }

    /**
     * Hands the item to the listener's onPersonClick, where the presenter decides whether a chat
     * opens.
     */
    public void bindItemActions(ProfileViewHolder holder, int position, PersonItem person) {
        listener.onPersonClick(person);
    }

    /**
     * Reached when the avatar is clicked while the status indicator is visible; the holder
     * supplies both avatar and status as shared elements.
     */
    @Override
    public void onTransitionClicked(PersonItem person, SharedElement... transitionVIews) {
        listener.onPersonTransition(person, transitionVIews);
    }

    @Override
    public void onImageClicked(PersonItem person, ImageView view) {
        listener.onPersonImageClick(person, view);
    }

    public interface ProfileActionListener {

        void onPersonClick(PersonItem person);

        void onPersonTransition(PersonItem person, SharedElement... transitionViews);

        void onPersonImageClick(PersonItem person, View image);
    }
}
