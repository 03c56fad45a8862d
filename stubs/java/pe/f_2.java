// Adapter: the obfuscated name pe.f_2 used by the app for dagger.internal.Provider.
// The app names dagger's Provider under several more names (inject.ObjectProvider,
// factory.InstanceProvider, ...); its component code hands an f_2 to factories that ask for
// those, so f_2 extends all of them. pe.Provider and pe.c_2 (and so every factory) are f_2s.
package pe;

public interface f_2<T> extends dagger.internal.Provider<T>,
        inject.ObjectProvider<T>, inject.InstanceProvider<T>, app.di.ObjectProvider<T>,
        app.provider.ObjectProvider<T>, provider.ObjectProvider<T>, providers.ObjectProvider<T>,
        di.ObjectProvider<T>, factory.InstanceProvider<T> {
}
