package custom;

import app.status.StatusUiModel;

/**
 * A person model that carries the person's custom status (null when none is set).
 */
public interface CustomStatusAware {

    StatusUiModel getCustomStatus();
}
