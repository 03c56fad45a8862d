package intents;

import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open an e-mail draft in the user's mail app.
 */
public final class EmailIntents {
    private EmailIntents() {
    }

    /**
     * A chooser over the mail apps, with the draft addressed to the given address.
     */
    public static Intent create(String chooserTitle, String address, String subject, String body) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);
        return Intent.createChooser(email, chooserTitle);
    }
}
