package model;

import java.util.List;

/**
 * A processor whose UI model is a list (one UI model per entity).
 */
public interface ListModel extends xd.ProcessingStep {

    List getUiModels();

    @Override
    default Object getUiModel() {
        return getUiModels();
    }
}
