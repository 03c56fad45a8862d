package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Animates added and removed message rows; a changed row (status, reactions) is rebound in place
 * without a cross-fade.
 */
public class MessageItemAnimator extends DefaultItemAnimator {
    public MessageItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
