/*
 * Presenter that also handles back presses and view destruction.
 */
package contract;

import mvp.Presenter;

public interface ScreenController extends Presenter {
    void onBackPressed();

    void onDestroyView();
}
