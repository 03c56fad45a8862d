/*
 * Fluent holder of image settings: each setter stores its value and returns this, so calls chain.
 */
package options;

public class ImageOptions {

    private boolean enabled;
    private int placeholderColor;

    public ImageOptions setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ImageOptions setPlaceholderColor(int placeholderColor) {
        this.placeholderColor = placeholderColor;
        return this;
    }
}
