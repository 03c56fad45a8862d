// Adapter: the name factory.InstanceProvider used by the app for dagger.internal.Provider, the provider role of dagger.internal.Provider (what factories hold and call get() on).
// Every factory adapter (pe.c_2 and the factory-role names) is a subtype, so a factory or a
// DoubleCheck-wrapped provider can be handed wherever this type is asked for.
package factory;

public interface InstanceProvider<T> extends dagger.internal.Provider<T> {
}
