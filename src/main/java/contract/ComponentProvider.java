package contract;

import app.viewbinding.LabelRowBinding;

/**
 * Exposes the main screen's DND banner row (a LabelRowBinding) through getDndIndicator.
 */
public interface ComponentProvider {
    LabelRowBinding getDndIndicator();
}
