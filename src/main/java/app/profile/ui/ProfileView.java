package app.profile.ui;

import debounce.Debouncer;
import app.resources2.ResourcesProvider;
import app.base.BaseView;

import com.zalvalin.chat.lanvera.model.ChannelUiModel;

import java.util.List;

public interface ProfileView extends BaseView, Debouncer.Listener, ResourcesProvider {
	/**
	 * The second argument adds a loading row after the items (more pages to come).
	 */
	void showItems(List<ChannelUiModel> items, boolean showLoadingIndicator);

	void showMessage(int messageRes);

	void setTitle(int titleRes);

	void showLoading();

	void showEmpty();

	void hideEmpty();
}
