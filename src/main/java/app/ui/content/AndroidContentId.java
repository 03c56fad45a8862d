/*
 * Singleton ContentIdProvider reached through INSTANCE, since the constructor is private; it
 * always returns one fixed view id.
 */
package app.ui.content;

public final class AndroidContentId implements ContentIdProvider {

    public static final AndroidContentId INSTANCE = new AndroidContentId();

    private AndroidContentId() {}

    @Override
    public int getContentId() {
        // android.R.id.content
        return 16908290;
    }
}
