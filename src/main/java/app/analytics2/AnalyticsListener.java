/*
 * Turns analytics connector messages into breadcrumb events. It reads the event name and its
 * params bundle and hands each event to one of two handlers, chosen by the origin stored in the
 * params. Both handlers are set after construction through the setters; until a handler is set,
 * events meant for it are dropped by dispatchTo.
 */
package app.analytics2;

import android.os.Bundle;

import c5.a_2;

import h5.g_2;

import breadcrumbs.b_2;

import java.util.Locale;

class AnalyticsListener implements a_2.b_2 {

    private b_2 otherListener;
    private b_2 crashlyticsListener;

    private static void dispatchTo(b_2 sink, String s, Bundle b) {
        if (sink == null) {
            return;
        }
        sink.b(s, b);
    }

    private void dispatch(String s, Bundle b) {
        // A params value of "clx" under key "_o" selects crashlyticsListener; any other value, or
        // no key at all, selects otherListener.
        boolean isCrashlyticsString = "clx".equals(b.getString("_o"));
        dispatchTo(isCrashlyticsString ? crashlyticsListener : otherListener, s, b);
    }

    @Override
    public void a(int i, Bundle bundle) {
        g_2.f().i(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", i, bundle));
        // Messages without a bundle or a "name" entry are ignored. A missing "params" bundle
        // becomes an empty one, so dispatch always has a Bundle to read.
        if (bundle != null) {
            String string = bundle.getString("name");
            if (string != null) {
                Bundle params = bundle.getBundle("params");
                if (params == null) {
                    params = new Bundle();
                }
                dispatch(string, params);
            }
        }
    }

    public void setOtherListener(b_2 otherListener) {
        this.otherListener = otherListener;
    }

    public void setCrashlyticsListener(b_2 crashlyticsListener) {
        this.crashlyticsListener = crashlyticsListener;
    }
}
