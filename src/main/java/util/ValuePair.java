package util;

import android.net.Uri;

import androidx.core.util.Pair;

/**
 * A draft of the conversation screen: its text (first) and the attached file (second), either may
 * be null.
 */
public class ValuePair extends Pair<String, Uri> {
    public ValuePair(String draft, Uri uri) {
        super(draft, uri);
    }
}
