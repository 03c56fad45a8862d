// Adapter: the obfuscated name pe.c_2 used by the app for dagger.internal.Factory.
// A Factory is a Provider: c_2 is a pe.Provider and so a pe.f_2 and every other provider name of
// the app; the factory-role names (inject.Provider, pe.Factory, ...) extend it.
package pe;

public interface c_2<T> extends dagger.internal.Factory<T>, Provider<T> {
}
