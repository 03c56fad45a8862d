package attachment;

import android.net.Uri;

import androidx.core.app.ShareCompat;

/**
 * Takes what another app shared into the new-conversation screen: the text goes to the input and
 * the first shared file becomes the attachment.
 */
public class AttachmentHelper {

    public interface Callbacks {
        void onInputTextChanged(CharSequence text);

        void onUriSelected(Uri uri);

        void onStatusChanged(int statusRes);
    }

    private final ShareCompat.IntentReader reader;
    private final Callbacks callbacks;

    public AttachmentHelper(ShareCompat.IntentReader reader, Callbacks callbacks) {
        this.reader = reader;
        this.callbacks = callbacks;
    }

    public void initialize() {
        if (!reader.isShareIntent()) {
            return;
        }
        CharSequence text = reader.getText();
        if (text != null) {
            callbacks.onInputTextChanged(text);
        }
        if (reader.getStreamCount() > 0) {
            callbacks.onUriSelected(reader.getStream(0));
        }
    }
}
