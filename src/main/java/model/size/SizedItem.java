/*
 * Base item whose width and height are fixed at construction and exposed through final getters;
 * the constructor accepts any int, including zero or negative values, without checks.
 */
package model.size;

import model.BaseItem;

public abstract class SizedItem extends BaseItem {
    private final int width;
    private final int height;
    public SizedItem(final int width, final int height) {
        super();
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
