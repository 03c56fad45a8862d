package contract;

import app.viewbinding.LabelRowBinding;

/**
 * Exposes a single LabelRowBinding through getRouter.
 */
public interface ComponentProvider {
    LabelRowBinding getDndIndicator();
}
