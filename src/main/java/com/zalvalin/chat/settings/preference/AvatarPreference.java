/*
 * Shows a settings row with an avatar, a primary and a secondary label and a check mark, and
 * forwards taps to an AvatarCallback. The setters only store values in fields, and
 * onBindViewHolder copies them into the row's views on each bind, so a value set before binding
 * appears at the next bind. A tap on the whole row asks the callback to prepare a shared-element
 * transition on the avatar. A tap on the avatar or the check mark calls onImageClick or
 * onCheckClick. The avatar and check-mark views are kept from the last bind and are null before
 * the first one.
 */
package com.zalvalin.chat.settings.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.zalvalin.chat.R;
import com.zalvalin.chat.ui.ChatImageView;

public class AvatarPreference extends Preference implements View.OnClickListener {

    private ChatImageView avatarView;
    private ImageView checkMark;
    private String avatarUri;
    private String secondaryText;
    private String primaryText;
    /**
     * Applied to the check mark's selected state, both at bind time and by setSelectedState.
     */
    private boolean selected;
    private AvatarCallback listener;

    public AvatarPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setLayoutResource(R.layout.preference_avatar);
    }

    public AvatarPreference(final Context context, final AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public void setListener(AvatarCallback listener) {
        this.listener = listener;
    }

    /**
     * If the row is already bound, the new state reaches the check mark at once; otherwise it is
     * applied at the next bind.
     */
    public void setSelectedState(boolean selected) {
        this.selected = selected;
        bindClickable(checkMark);
    }

    /**
     * Returns quietly on null so it can be called before the first bind; it also re-attaches the
     * click listener each time.
     */
    private void bindClickable(View clickable) {
        if (clickable == null) {
            return;
        }
        clickable.setOnClickListener(this);
        clickable.setSelected(selected);
    }

    public void setAvatarUri(String uri) {
        this.avatarUri = uri;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        final View view = holder.itemView;
        avatarView = (ChatImageView) view.findViewById(R.id.imgVew_avatar);
        avatarView.setLegacyVisibilityHandlingEnabled(true);
        // The same transition name is passed to both callbacks, so the receiving screen can match
        // this view as the shared element.
        ViewCompat.setTransitionName(avatarView, "profile_image_transition");
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
            // A null URI leaves the view's current image in place.
            if (avatarUri != null) {
                avatarView.setImageURI(avatarUri);
            }
        }
        setTextIfPresent((TextView) view.findViewById(R.id.label_primary), primaryText);
        setTextIfPresent((TextView) view.findViewById(R.id.label_secondary), secondaryText);
        checkMark = (ImageView) view.findViewById(R.id.check_mark);
        bindClickable(checkMark);
        super.onBindViewHolder(holder);
    }

    /**
     * A label is only written when both the view and the text exist; null text keeps whatever the
     * layout shows.
     */
    private void setTextIfPresent(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }

    @Override
    protected void onClick() {
        if (listener != null && avatarView != null) {
            listener.onTransitionPrepare(avatarView, "profile_image_transition");
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.imgVew_avatar:
                if (listener != null && avatarView != null) {
                    listener.onImageClick(avatarView, "profile_image_transition");
                }
                break;
            case R.id.check_mark:
                if (listener != null) {
                    listener.onCheckClick();
                }
                break;
        }
    }

    public interface AvatarCallback {
        void onTransitionPrepare(View view, String transitionName);

        void onImageClick(View view, String transitionName);

        void onCheckClick();
    }
}
