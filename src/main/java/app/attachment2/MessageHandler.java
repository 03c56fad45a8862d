/*
 * Download callback that shows a fixed toast on the attached view when a value result arrives;
 * with no view set, nothing is shown.
 */
package app.attachment2;

import app.download.DownloadService;
import app.data.params.DataParams;
import lifecycle.LifecycleListener;

import kotlin.jvm.internal.l_2;

public final class MessageHandler extends DownloadService.ParamsCallbackBase {
    private LifecycleListener view;

    public void showMessage(long j, DataParams params) {
        l_2.e(params, "params");
        LifecycleListener viewAttached = this.view;
        if (viewAttached != null) {
            viewAttached.showToast(2131951961, true);
        }
    }

    public final LifecycleListener getView() {
        return this.view;
    }

    public final void setView(LifecycleListener view2) {
        this.view = view2;
    }

    @Override
    public void onValueResult(Object obj, DataParams params) {
        // The result must be a Number; its long value is passed to showMessage, which does not
        // display it.
        showMessage(((Number) obj).longValue(), params);
    }
}
