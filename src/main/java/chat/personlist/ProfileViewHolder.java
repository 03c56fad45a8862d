/*
 * View holder for a person row. The constructor looks up the name, subtitle, avatar, label and
 * online-status views once and wires up avatar clicks and row touches. bindPerson stores the
 * person and fills every view, so a recycled row shows no stale data. The click handler uses that
 * stored person to choose between a two-element shared transition and a plain image click.
 */
package chat.personlist;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatImageView;
import com.zalvalin.chat.ui.StatusIndicatorView;
import model.PersonItem;
import app.image.ImageViewUtils;
import options.ImageOptions;
import transition.SharedElement;

public class ProfileViewHolder extends RecyclerView.ViewHolder {

    private final TextView nameView;
    private final TextView handleView;
    private final ChatImageView imageView;
    private final TextView titleView;
    private final StatusIndicatorView statusView;

    private final ImageOptions imageLoader;
    /**
     * Null until the first bindPerson, so avatar clicks before then are ignored.
     */
    private PersonItem person;

    public ProfileViewHolder(View view, ViewHolderActions actions) {
        // Passes -1 as the placeholder colour.
        this(view, actions, -1);
    }

    ProfileViewHolder(View view, final ViewHolderActions actions, int placeholderColor) {
        super(view);
        nameView = view.findViewById(R.id.text_title);
        handleView = view.findViewById(R.id.text_subtitle);
        imageView = view.findViewById(R.id.imageview_avatar);
        titleView = view.findViewById(R.id.text_label);
        ViewGroup container = view.findViewById(R.id.online_status_container);
        statusView = (StatusIndicatorView) container.findViewById(R.id.online_status);
        statusView.setVisibilityContainer(container);
        imageView.setOnClickListener(v -> handleImageClick(actions, v));
        imageView.setDispatchTouchToParent(false);
        // Row touches go to the status indicator, and its handleTouchEvent result decides whether
        // the touch is consumed.
        view.setOnTouchListener(this::onTouched);
        imageLoader = new ImageOptions().setEnabled(true).setPlaceholderColor(placeholderColor);
    }

    private void handleImageClick(ViewHolderActions actions, View v) {
        if (person != null) {
            // With the status indicator visible, the avatar and the indicator both travel as named
            // shared elements; otherwise only the avatar is reported through onImageClicked.
            if (statusView.getVisibility() == View.VISIBLE) {
                SharedElement elem1 = new SharedElement(imageView, "profile_image_transition");
                SharedElement elem2 = new SharedElement(statusView, "profile_status_transition");
                actions.onTransitionClicked(person, elem1, elem2);
            } else {
                actions.onImageClicked(person, imageView);
            }
        }
    }

    private boolean onTouched(View v, MotionEvent event) {
        return statusView.handleTouchEvent(event);
    }

    public void bindPerson(PersonItem person) {
        this.person = person;
        String url = person.getImageUrl();
        ImageViewUtils.setImageOrClear(url, imageView, imageLoader);
        imageView.setSmallImageURI(url);
        nameView.setText(person.getName());
        // The subtitle view shows the job title, not the handle.
        handleView.setText(person.getJobTitle());
        statusView.setStatus(person.getOnlineStatus());
        statusView.setActiveState(person.isDndEnabled());

        // Set to null when the person has no status info, so a recycled row does not keep another
        // person's status text.
        titleView.setText(person.getStatusInfo() != null
                ? person.getStatusInfo().getStatusText()
                : null);
    }

    public interface ViewHolderActions {
        void onImageClicked(PersonItem person, ImageView image);

        void onTransitionClicked(PersonItem person, SharedElement... transitionVIews);
    }
}
