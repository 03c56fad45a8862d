package app.picker.resources;

/**
 * These literal resource ids are valid only for this build's resources.
 */
public abstract class ResourceIds {
    public static final int resIconPrimary = 2131230885;
    public static final int resIconSecondary = 2131230980;
    public static final int resIconTertiary = 2131230993;
    /** The dialog window background, the same drawable ViewStyler uses as resIconPrimary. */
    public static final int dialogBackground = resIconPrimary;
}
