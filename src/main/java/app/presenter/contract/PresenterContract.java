package app.presenter.contract;

import app.model.Model;
import app.ui.View;

/**
 * Lifecycle contract: attach a view, bind a model, toggle busy, dismiss.
 */
public interface PresenterContract {

	void attachView(View view);

	void setBusy(boolean busy);

	void dismiss();

	void bindModel(Model model);
}
