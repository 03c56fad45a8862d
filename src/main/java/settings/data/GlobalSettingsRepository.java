/*
 * Forwards global-settings reads and updates to the ServiceHolder service, cast to
 * GlobalSettingsApi, and returns its ApiCall.
 */
package settings.data;

import app.network.call.ServiceHolder;
import app.network.api.ApiCall;
import com.zalvalin.chat.data.api.settings.request.GlobalSettingsRequest;
import kotlin.jvm.internal.l_2;

public final class GlobalSettingsRepository extends ServiceHolder implements GlobalSettingsApi {
    public GlobalSettingsRepository() {
    }

    @Override
    public ApiCall updateGlobalSettings(GlobalSettingsRequest request) {
        l_2.e(request, "request");
        // The cast throws ClassCastException if getService returns an object that is not a
        // GlobalSettingsApi.
        return ((GlobalSettingsApi) getService()).updateGlobalSettings(request);
    }

    @Override
    public ApiCall getGlobalSettings() {
        return ((GlobalSettingsApi) getService()).getGlobalSettings();
    }
}
