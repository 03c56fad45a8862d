// Adapter: the name app.provider.Provider used by the app for dagger.internal.Factory, the factory role of dagger.internal.Factory (implemented by the
// app's *Factory/*Provider classes). It is a pe.c_2, so such a factory fits every provider name.
package app.provider;

public interface Provider<T> extends pe.c_2<T> {
}
