/*
 * Provider that reads a user agent String from its injected provider on each get call and returns
 * a new UserAgentInterceptor built around it by HttpModule. It is typically paired with
 * UserAgentFactory's output.
 */
package app.di7;

import pe.c_2;

import pe.e_2;

import pe.f_2;

import useragent.UserAgentInterceptor;

public final class UserAgentInterceptorFactory implements c_2 {

    private final f_2 provider;

    public UserAgentInterceptorFactory(f_2 provider) {
        this.provider = provider;
    }

    public static UserAgentInterceptorFactory create(f_2 provider) {
        return new UserAgentInterceptorFactory(provider);
    }

    public static UserAgentInterceptor provideUserAgentInterceptor(String userAgent) {
        return (UserAgentInterceptor) e_2.d(HttpModule.INSTANCE.provideUserAgentInterceptor(userAgent));
    }

    @Override
    public UserAgentInterceptor get() {
        return provideUserAgentInterceptor((String) this.provider.get());
    }
}
