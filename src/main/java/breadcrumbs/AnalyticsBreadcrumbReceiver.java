/*
 * Turns analytics events into breadcrumb strings and forwards them to one registered j5.a_2
 * receiver. a() stores the receiver. b() serializes the event name and Bundle as JSON with "name"
 * and "parameters" keys, adds the "$A$:" prefix and passes the result on. Events that arrive
 * before registration are dropped without a log.
 */
package breadcrumbs;

import android.os.Bundle;

import h5.g_2;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBreadcrumbReceiver implements i5.b_2, j5.b_2 {
    private j5.a_2 receiver;

    private static String toJsonEvent(String name, Bundle bundle) throws JSONException {
        JSONObject data = new JSONObject();
        JSONObject parameters = new JSONObject();
        // Each bundle entry becomes one JSON parameter, keyed by its bundle key.
        for (String key: bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        data.put("name", name);
        data.put("parameters", parameters);
        return data.toString();
    }

    @Override
    public void a(j5.a_2 receiver) {
        this.receiver = receiver;
        g_2.f().b("Registered Firebase Analytics event receiver for breadcrumbs");
    }

    @Override
    public void b(String name, Bundle bundle) {
        // Reading the field into a local makes the null check and the call use the same receiver,
        // even if a() replaces it in between.
        j5.a_2 receiver = this.receiver;
        if (receiver != null) {
            try {
                receiver.a("$A$:" + AnalyticsBreadcrumbReceiver.toJsonEvent(name, bundle));
            } catch (JSONException e) {
                g_2.f().k("Unable to serialize Firebase Analytics event to breadcrumb.");
            }
        }
    }
}
