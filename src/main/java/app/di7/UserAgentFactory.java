/*
 * Provider that reads a Context from its injected provider and returns the user agent string
 * ChatNetworkConfigurator reports for it, through HttpModule and e_2.d.
 */
package app.di7;

import android.content.Context;

import pe.c_2;
import pe.e_2;
import pe.f_2;

public final class UserAgentFactory implements c_2 {

    private final f_2 provider;

    public UserAgentFactory(f_2 context) {
        this.provider = context;
    }

    public static UserAgentFactory create(f_2 context) {
        return new UserAgentFactory(context);
    }

    public static String provideUserAgent(Context context) {
        return (String) e_2.d(HttpModule.INSTANCE.provideUserAgent(context));
    }

    @Override
    public String get() {
        return provideUserAgent((Context) this.provider.get());
    }
}
