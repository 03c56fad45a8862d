/*
 * View contract for the launcher with loading and error states.
 */
package app.home;

public interface LauncherView {

    void showLoading();

    void showError();
}
