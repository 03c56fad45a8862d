package app.profile.ui;

import debounce.Debouncer;
import app.resources2.ResourcesProvider;
import app.base.BaseView;

import java.util.List;

public interface ProfileView extends BaseView, Debouncer.Listener, ResourcesProvider {
	/**
	 * animate selects whether the change is animated; the list is raw-typed.
	 */
	void showItems(List items, boolean animate);

	void showMessage(int messageRes);

	void setTitle(int titleRes);

	void showLoading();
}
