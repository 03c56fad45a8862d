// Adapter: the name factory.InstanceFactory used by the app for dagger.internal.Factory, the factory role of dagger.internal.Factory (implemented by the
// app's *Factory/*Provider classes). It is a pe.c_2, so such a factory fits every provider name.
package factory;

public interface InstanceFactory<T> extends pe.c_2<T> {
}
