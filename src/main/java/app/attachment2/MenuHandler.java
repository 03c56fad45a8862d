/*
 * Contract for preparing an options menu and handling a selected item id.
 */
package app.attachment2;

import android.view.Menu;

public interface MenuHandler {
    boolean handleMenuItem(int i);

    boolean prepareMenu(Menu menu);
}
