/*
 * Screen contract that combines Presenter and LanveRaListener with calls to show or hide an
 * editor, refresh, read the page count and get the panel controller.
 */
package app.profile.ui;

import mvp.Presenter;
import app.list.ListScrollListener;
import app.panel.PanelController;
import lanvera.LanveRaListener;

public interface ProfileScreen extends Presenter, LanveRaListener {
	void showEditor(ListScrollListener listener);
	void hideEditor();
	PanelController getRouter();
	void refresh();
	int getPageCount();
}
