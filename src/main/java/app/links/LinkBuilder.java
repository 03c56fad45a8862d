/*
 * Builds a Uri from a domain and a path; LinkProvider passes it the active account's chat URL.
 */
package app.links;

import android.net.Uri;

public interface LinkBuilder {

    Uri buildUri(String domain, String path);
}
