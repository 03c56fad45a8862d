/*
 * Declares the calls a presenter accepts: attaching a view that is told about authorization
 * failures, switching a busy state, dismissing, and binding a model.
 */
package app.presenter.contract;

import app.model.Model;
import app.listener.OnAuthorizationFailureListener;

public interface PresenterContract {

	void attachView(OnAuthorizationFailureListener view);

	void setBusy(boolean busy);

	void dismiss();

	void bindModel(Model model);
}
