package theme;

/**
 * A screen with a name of its own; the name keys its presenters and its log lines.
 */
public interface ThemeAware {

    String getScreenName();
}
