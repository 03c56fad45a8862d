/*
 * Contract for a login-aware screen handler: attaching to an IxsaNor, setting its title, saving
 * and restoring Bundle state, reporting pending changes, labels, tokens and reloads.
 */
package app.viewstate;

import android.os.Bundle;

import app.ixsanor.IxsaNor;
import app.auth.login.LoginListenerRegistry;

public interface ViewStateHandler extends LoginListenerRegistry  {

    void attach(IxsaNor ixsaNor);

    void setTitle(String title);

    void restoreState(Bundle state);

    void saveState(Bundle state);

    boolean hasPendingChanges();

    boolean applyFlag(boolean isHeaderAllowed);

    String getLabel();

    String getToken();

    void reload();

    boolean canHandle(String token);
}
