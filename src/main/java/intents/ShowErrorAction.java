/*
 * Wraps a view as a no-argument callback that shows an error toast on that view when invoked.
 * openLinkInCustomTab passes it to the share fallback.
 */
package intents;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import lifecycle.LifecycleListener;

public final class ShowErrorAction implements Function0 {
   final LifecycleListener view;

   public ShowErrorAction(LifecycleListener view) {
      this.view = view;
   }

   public final void showErrorMessage() {
      this.view.showToast(2131951964, true);
   }

   @Override
   public Object invoke() {
      this.showErrorMessage();
      return Unit.INSTANCE;
   }
}
