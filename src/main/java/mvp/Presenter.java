package mvp;

import android.os.Bundle;

/**
 * A presenter bound to a screen through a PresenterHost. The screen's arguments are set before
 * onCreate.
 */
public interface Presenter extends PresenterLifecycle {

    void setParameters(Bundle parameters);
}
