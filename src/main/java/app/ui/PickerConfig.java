/*
 * Picker configuration that supplies PickerBase with fixed title, icon and subtitle resource ids.
 */
package app.ui;

import picker.PickerBase;

public final class PickerConfig extends PickerBase {
    @Override
    protected int getTitleResId() {
        return 2131952295;
    }

    @Override
    protected int getIconResId() {
        return 2131230992;
    }

    @Override
    protected int getSubtitleResId() {
        return 2131952296;
    }
}
